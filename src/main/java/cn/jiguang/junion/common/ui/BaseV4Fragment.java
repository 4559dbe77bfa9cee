package cn.jiguang.junion.common.ui;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Fragment that knows whether it is really shown: resumed, visible to the user (pager), not
 * hidden, and inside a parent that is shown. onShow is called on every change of that.
 */
public class BaseV4Fragment extends Fragment {

    protected boolean isResume = false;
    protected boolean isVisibleToUser = true;
    protected boolean isParentVisibleToUser = true;
    protected boolean isHidden = false;
    private boolean shown = false;

    public boolean isShow() {
        return shown;
    }

    protected void onShow(boolean isShow) {
        for (Fragment child : getChildList()) {
            if (child instanceof BaseV4Fragment) {
                BaseV4Fragment f = (BaseV4Fragment) child;
                f.isParentVisibleToUser = isShow;
                f.updateShown();
            }
        }
    }

    private List<Fragment> getChildList() {
        return isAdded() ? getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList();
    }

    void updateShown() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseV4Fragment) {
            isParentVisibleToUser = ((BaseV4Fragment) parent).isShow();
        }
        boolean now = isResume && isVisibleToUser && isParentVisibleToUser && !isHidden;
        if (now != shown) {
            shown = now;
            onShow(now);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        updateShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        updateShown();
    }
}
