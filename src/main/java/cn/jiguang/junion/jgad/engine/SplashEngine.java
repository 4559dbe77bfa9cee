package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.adapter.SplashAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;

/**
 * Engine of the full-screen splash ad with its skip countdown.
 */
public class SplashEngine extends BaseAdEngine {

    public SplashEngine(JGAdConstants.AdName name) {
        super(name);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new SplashAdAdapter(internalListener);
    }
}
