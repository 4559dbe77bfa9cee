/*
 * Hosts the bottom tab bar and swaps page fragments into the main area. findViewById() commits a
 * TabMenuFragment into the menu container, and onCreate then selects the tab named by that
 * fragment's model. Later taps arrive through menuChangeCallback, which holds back login-only tabs
 * before setTabSelection hides every built page and shows the chosen one, building it on first
 * use. The current page is kept so the back key and the page-level menu callback can route to a
 * web page, return to tab 0 or exit.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.TabMenuFragment;
import com.rennolix.tjp.model.TabMenuModel;
import com.rennolix.tjp.utils.MenuUtils;
import com.tencent.android.tpush.XGPushManager;

public class MainActivity extends BaseProjectFragmentActivity {
    private LinearLayout menuLin;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    protected TabMenuFragment tabMenuFragment;

    private BaseMenuFragment currentFragment;
    /**
     * Last tab index accepted through menuChangeCallback; it stays 0 until a tab is chosen there.
     */
    private int indexTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabSelection();
        initXGPush();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.main_activity);
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void findViewById() {
        menuLin = (LinearLayout) findViewById(R.id.menuLin);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        initTabMenuFragment();
        // The fragment added is the one held in tabMenuFragment. commitNow attaches it
        // synchronously, so initTabSelection can read its model right after.
        fragmentTransaction.add(R.id.menuLin, initTabMenuFragment());
        fragmentTransaction.commitNow();
    }

    @Override
    public void setListener() {

    }

    public TabMenuFragment initTabMenuFragment() {
        tabMenuFragment = new TabMenuFragment();
        tabMenuFragment.setMenuChangeCallback(menuChangeCallback);
        return tabMenuFragment;
    }

    /**
     * Requires findViewById() to have run first, because tabMenuFragment is created there.
     */
    protected void initTabSelection() {
        setTabSelection(tabMenuFragment.getTabMenuModel().getId());
    }

    protected TabMenuFragment.MenuChangeCallback menuChangeCallback = new TabMenuFragment.MenuChangeCallback() {
        @Override
        public boolean menuChange(int index, TabMenuModel tabMenuModel) {
            // A login-only tab with no user info opens the login screen and returns false, leaving
            // indexTemp and the shown page unchanged.
            if (tabMenuModel.isLogin()) {
                if (isUserInfo()) {
                    indexTemp = index;
                    setTabSelection(index);
                    return true;
                } else {
                    // 跳转到登录页
                    jumpActivity(getLoginActivity());
                    return false;
                }
            }
            indexTemp = index;
            setTabSelection(index);
            return true;
        }
    };


    /**
     * Uses index both as a position in the tab list and as a check against that entry's id, and
     * when the two differ every page is left hidden. For example, index 2 selects list entry 2 and
     * proceeds only if that entry's id is 2.
     */
    private void setTabSelection(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        TabMenuModel tabMenuModel = tabMenuFragment.getTabMenuModelList().get(index);
        menuLin.setVisibility(tabMenuModel.isShowBottomMenu() ? View.VISIBLE : View.GONE);

        if (tabMenuModel.getId() == index) {
            if (tabMenuModel.getFragment() == null) {
                tabMenuModel.setFragment(MenuUtils.getInstance(this, menuCallback).buildTabMenuFragment(tabMenuModel.getTabType(), tabMenuModel.getName(), tabMenuModel.getUrl()));
                // A tab type MenuUtils cannot build gives null, and the page stays empty.
                if (tabMenuModel.getFragment() != null) {
                    fragmentTransaction.add(R.id.mainView, tabMenuModel.getFragment());
                }
            } else {
                // Hide and show do not move a fragment through its lifecycle, so onResume is
                // called by hand to refresh a page that is shown again.
                fragmentTransaction.show(tabMenuModel.getFragment());
                if (tabMenuModel.getFragment().isAdded()) {
                    tabMenuModel.getFragment().onResume();
                }
            }
            setCurrentFragment(tabMenuModel.getFragment());
        }
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        for (TabMenuModel tabMenuModel : tabMenuFragment.getTabMenuModelList()) {
            if (tabMenuModel.getFragment() != null) {
                transaction.hide(tabMenuModel.getFragment());
            }
        }
    }

    private BaseMenuFragment.MenuCallback menuCallback = new BaseMenuFragment.MenuCallback() {
        @Override
        public void menuCallback(String s) {
            // On tab 0 with a web page current, the callback exits the app; from any other state
            // it switches back to tab 0.
            if (indexTemp == 0 && currentFragment != null && currentFragment.isWebType()) {
                exit();
                return;
            }
            tabMenuFragment.switchTabMenuView(0);
        }
    };

    public BaseMenuFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseMenuFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a web page, back is handed to that page and never reaches the default handling; on
        // any other page it calls exit(). All other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null && currentFragment.isWebType()) {
                currentFragment.onKeyDown(keyCode, event);
                return false;
            } else {
                exit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initXGPush() {
        XGPushManager.registerPush(this);
    }

}
