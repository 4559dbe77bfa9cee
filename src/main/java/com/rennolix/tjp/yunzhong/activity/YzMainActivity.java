package com.rennolix.tjp.yunzhong.activity;

import com.rennolix.tjp.activity.MainActivity;
import com.rennolix.tjp.fragment.TabMenuFragment;
import com.rennolix.tjp.yunzhong.fragment.YzTabMenuFragment;

/**
 * The main screen of the Yz channel: the tab bar comes from the stored page setting.
 */
public class YzMainActivity extends MainActivity {

    @Override
    public TabMenuFragment initTabMenuFragment() {
        tabMenuFragment = new YzTabMenuFragment();
        tabMenuFragment.setMenuChangeCallback(menuChangeCallback);
        return tabMenuFragment;
    }
}
