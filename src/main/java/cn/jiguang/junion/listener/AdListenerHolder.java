/*
 * Process-wide holder for a single JGAdListener, created lazily; setListener replaces any previous
 * listener and returns the holder for chaining, and clearListener drops it so getListener returns
 * null.
 */
package cn.jiguang.junion.listener;

import cn.jiguang.junion.jgad.JGAdListener;

public class AdListenerHolder {

    private JGAdListener listener;

    private static volatile AdListenerHolder instance;

    private AdListenerHolder() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AdListenerHolder getInstance() {
        if (instance == null) {
            synchronized (AdListenerHolder.class) {
                if (instance == null) {
                    instance = new AdListenerHolder();
                }
            }
        }
        return instance;
    }

    public AdListenerHolder setListener(JGAdListener listener) {
        this.listener = listener;
        return this;
    }


    public JGAdListener getListener() {
        return listener;
    }

    public void clearListener() {
        listener = null;
    }
}
