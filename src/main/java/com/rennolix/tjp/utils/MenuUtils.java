package com.rennolix.tjp.utils;

import android.content.Context;
import android.os.Bundle;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.model.target.TargetType1;
import com.rennolix.tjp.decoration.fragment.DecorationFragment;
import com.rennolix.tjp.decoration.fragment.DecorationHomeFragment;
import com.rennolix.tjp.fragment.home.HomeCategoryFragment;
import com.rennolix.tjp.fragment.home.IndexFragment;
import com.rennolix.tjp.fragment.menu.HomeFragment;
import com.rennolix.tjp.fragment.menu.CollegeFragment;
import com.rennolix.tjp.fragment.menu.MineFragment;
import com.rennolix.tjp.fragment.menu.VideoMenuFragment;
import com.rennolix.tjp.fragment.web.WebFragment;
import com.rennolix.tjp.yunzhong.fragment.YzMineFragment;

/**
 * Builds the fragment of a bottom tab from its tabType (see TabMenuModel).
 */
public class MenuUtils {

    private Context context;
    private BaseMenuFragment.MenuCallback menuCallback;

    private MenuUtils(Context context, BaseMenuFragment.MenuCallback menuCallback) {
        this.context = context;
        this.menuCallback = menuCallback;
    }

    public static MenuUtils getInstance(Context context, BaseMenuFragment.MenuCallback menuCallback) {
        return new MenuUtils(context, menuCallback);
    }

    public static MenuUtils getInstance(Context context) {
        return new MenuUtils(context, null);
    }

    /**
     * The H5 tabs (tabType ending in "H5Tab"), and the shop, community and self-shop tabs, which no
     * screen stands for, open their url in a web page; homeTab is the channel's home (the goods
     * home, or the decorated home on the Yz channel), mineTab the channel's Mine screen. Other types
     * without a screen give null.
     */
    public BaseMenuFragment buildTabMenuFragment(String tabType, String name, String url) {
        BaseMenuFragment fragment = null;
        if ("homeTab".equals(tabType)) {
            fragment = bynChannel() ? new HomeFragment() : new DecorationFragment();
        } else if ("mineTab".equals(tabType)) {
            fragment = bynChannel() ? new MineFragment() : new YzMineFragment();
        } else if ("collegeTab".equals(tabType)) {
            fragment = new CollegeFragment();
        } else if ("wonderfulVideoTab".equals(tabType) || "shortVideoTab".equals(tabType)) {
            fragment = new VideoMenuFragment();
        } else if (tabType != null && (tabType.endsWith("H5Tab") || tabType.equals("shopTab")
                || tabType.equals("communityTab") || tabType.equals("selfShopTab"))) {
            TargetType1 targetType1 = new TargetType1();
            targetType1.setTitle(name);
            targetType1.setUrl(url);
            Bundle bundle = new Bundle();
            bundle.putSerializable("1", targetType1);
            bundle.putString("2", name);
            fragment = new WebFragment();
            fragment.setArguments(bundle);
        }
        if (fragment != null) {
            fragment.setMenuType(tabType);
            fragment.setMenuCallback(menuCallback);
        }
        return fragment;
    }

    /**
     * The Byn screens serve a Byn login and a login_channel other than 0, as the base screens'
     * routing does; the Yz ones serve the rest.
     */
    private boolean bynChannel() {
        return TjpUtils.bynLogin(context) || Integer.parseInt(context.getString(R.string.login_channel)) != 0;
    }

    /**
     * The page of one category of the home strip (the host gives it the category as argument
     * "0"): its child categories and goods; the home category (-2) gets the index page
     * (IndexFragment), or the decorated home's modules on the Yz channel.
     */
    public BaseFragment buildHomeChildFragment(BynCategoryModelV3 category) {
        if (category.getId() == -2) {
            return bynChannel() ? new IndexFragment() : new DecorationHomeFragment();
        }
        return new HomeCategoryFragment();
    }
}
