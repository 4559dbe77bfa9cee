/*
 * Headless child fragment that turns its host's visibility and view teardown into
 * AdLifecycleListener calls. onShow(true) maps to onResume, onShow(false) to onPause, and
 * onDestroyView to onDestroy. After onDestroy the listener is dropped, so no further events reach
 * it.
 */
package cn.jiguang.junion.jgad.manager;

import cn.jiguang.junion.common.ui.BaseV4Fragment;
import cn.jiguang.junion.common.util.Logger;

public class AdSupportManagerFragment extends BaseV4Fragment {
    private AdLifecycleListener listener;

    public void setListener(AdLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (listener != null) {
            listener.onDestroy();
        }

        listener = null;
    }

    @Override
    protected void onShow(boolean isShow) {
        Logger.error("AD_FRAGMENT", isResume + "  " + isVisibleToUser + "  " + isParentVisibleToUser + "  " + !isHidden);
        super.onShow(isShow);
        if (listener != null) {
            if (isShow) {
                listener.onResume();
            } else {
                listener.onPause();
            }
        }
    }

}
