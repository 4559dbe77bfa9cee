/*
 * Builds the bottom tab list from the CPS page settings when a stored menu string is present, and
 * otherwise leaves the menu to the parent's default. Each settings menu entry becomes one
 * TabMenuModel with its index, its own title, type, url and colors, the shared bottom colors and a
 * shared colored-background flag. The first tab is then selected. Any exception during this build
 * hands control to the parent's default instead.
 */
package com.rennolix.tjp.yunzhong.fragment;

import android.text.TextUtils;

import com.rennolix.tjp.fragment.TabMenuFragment;
import com.rennolix.tjp.model.TabMenuModel;
import com.rennolix.tjp.yunzhong.model.cps.YzCpsPageMenuModel;
import com.rennolix.tjp.yunzhong.model.cps.YzCpsPageSettingModel;
import com.rennolix.tjp.yunzhong.utils.theme.YzThemeUtils;

import java.util.ArrayList;

public class YzTabMenuFragment extends TabMenuFragment {

    @Override
    public void onFragmentCreate() {
        // The list is recreated on every call, so tabs from an earlier call are not carried over.
        tabMenuModelList = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so either value means there is no custom
        // menu.
        if (TextUtils.isEmpty(yzSpImp.getCpsMenu())) {
            super.onFragmentCreate();
        } else {
            try {
                YzCpsPageSettingModel yzCpsPageSettingModel = YzThemeUtils.getInstance(getContext()).getYzCpsPageSettingModel();
                // Only the exact value 1 turns it on; for example 0 or 2 gives false for every
                // tab.
                boolean showColorBg = yzCpsPageSettingModel != null &&  yzCpsPageSettingModel.getBottom_button_color_open_state() == 1;
                // A null settings object or a null bottom_menu throws here and reaches the catch
                // below.
                for (int i = 0; i < yzCpsPageSettingModel.getBottom_menu().size(); i++) {
                    tabMenuModelList.add(
                            new TabMenuModel(i,
                                    yzCpsPageSettingModel.getBottom_menu().get(i).getTitle(),
                                    yzCpsPageSettingModel.getBottom_menu().get(i).getType(),
                                    yzCpsPageSettingModel.getBottom_default_color(),
                                    yzCpsPageSettingModel.getBottom_select_color(),
                                    yzCpsPageSettingModel.getBottom_menu().get(i).getUrl(),
                                    yzCpsPageSettingModel.getBottom_menu().get(i).getSelect_top_color(),
                                    yzCpsPageSettingModel.getBottom_menu().get(i).getSelect_bottom_color(),
                                    yzCpsPageSettingModel.getBottom_menu().get(i).getDefault_top_color(),
                                    yzCpsPageSettingModel.getBottom_menu().get(i).getDefault_bottom_color(),
                                    showColorBg));
                }
                // With an empty bottom_menu, get(0) throws, so the default menu is used.
                setTabMenuModel(tabMenuModelList.get(0));
            } catch (Exception e) {
                // missing or malformed menu settings: fall back to the default menu
                e.printStackTrace();
                super.onFragmentCreate();
            }
        }
    }
}
