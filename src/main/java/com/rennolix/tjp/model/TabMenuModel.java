/*
 * Describes one bottom navigation tab: its title, normal and selected icons, type key, optional
 * page url, title colours, login and bottom-menu flags, and, for the raised style, top and bottom
 * icons with their colours. Two constructors take icons and a type directly. The other two take an
 * index from 1 to 19 and read the icons, tabType and flags from a fixed table, so the same index
 * always yields the same kind of tab. Every field has a plain getter and setter, so a later setter
 * call replaces whatever a constructor chose.
 */
package com.rennolix.tjp.model;

import android.text.TextUtils;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseMenuFragment;

public class TabMenuModel {
	private int id;
	private String name;
	private int iconNormal;
	private int iconSelected;
	/**
	 * Raised-style icons, filled only by the 11-argument constructor for an index from 1 to 19;
	 * they stay 0 in every other case.
	 */
	private int topIcon;
	private int bottomIcon;
	/**
	 * Type key; the index constructors choose it, e.g. "homeTab" for index 1 or "liveH5Tab" for
	 * 10, and leave it null when no case matches.
	 */
	private String tabType;
	/**
	 * Fallback title colour: the index constructors keep this value when given a null or empty
	 * colour, and the direct constructors never change it.
	 */
	private String titleDefaultColor = "#777777";
	private String titleSelectColor = "#777777";
	/**
	 * No constructor sets this, so it stays null until setFragment is called.
	 */
	private BaseMenuFragment fragment;
	/**
	 * False unless it is set by the six-argument direct constructor, by an index from 7 to 19 in
	 * either index constructor, or by setLogin.
	 */
	private boolean isLogin = false;
	/**
	 * Starts true; the index constructors clear it for index 8 to 19, and the direct constructors
	 * leave it true.
	 */
	private boolean isShowBottomMenu = true;
	/**
	 * Set only for an index from 1 to 19 or through setUrl; both direct constructors leave it
	 * null.
	 */
	private String url;
	/**
	 * Defaults for the raised style's four colours; only the 11-argument constructor replaces
	 * them, and it does so without any check.
	 */
	private String selectTopColor = "#9B8467";
	private String selectBottomColor = "#DAD1BE";
	private String defaultTopColor = "#DFC19C";
	private String defaultBottomColor = "#DFC19C";
	/**
	 * Set only by the 11-argument constructor or by setTint; false otherwise.
	 */
	private boolean isTint;

	/**
	 * Builds a tab from explicit icon resources and a type; url stays null, topIcon and bottomIcon
	 * stay 0, isLogin is false and all default colours are kept.
	 */
	public TabMenuModel(int id, String name, int iconNormal, int iconSelected, String tabType) {
		super();
		this.id = id;
		this.name = name;
		this.iconNormal = iconNormal;
		this.iconSelected = iconSelected;
		this.tabType = tabType;
	}

	/**
	 * Same as the five-argument constructor, plus an explicit isLogin.
	 */
	public TabMenuModel(int id, String name, int iconNormal, int iconSelected, String tabType, boolean isLogin) {
		super();
		this.id = id;
		this.name = name;
		this.iconNormal = iconNormal;
		this.iconSelected = iconSelected;
		this.tabType = tabType;
		this.isLogin = isLogin;
	}

	/****************** H5导航条 **********************/
	public TabMenuModel(int id, String name, int index, String titleDefaultColor, String titleSelectColor, String url) {
		// Derives most of the tab from index: only id, name and the two title colours come
		// straight from the arguments, and url is stored only when index is 1 to 19. topIcon and
		// bottomIcon stay 0 with this constructor.
		super();
		this.id = id;
		this.name = name;
		// TextUtils.isEmpty treats null and "" alike, so either keeps the "#777777" default; e.g.
		// ("", "#FF0000") gives default "#777777" and selected "#FF0000".
		this.titleDefaultColor = TextUtils.isEmpty(titleDefaultColor) ? this.titleDefaultColor : titleDefaultColor;
		this.titleSelectColor = TextUtils.isEmpty(titleSelectColor) ? this.titleSelectColor : titleSelectColor;
		// An index outside 1 to 19 matches no case: both icons stay 0, tabType and url stay null
		// and the flags keep their defaults, so the caller gets a tab with no type.
		switch (index) {
			// Indexes 1 to 6 set only icons, tabType and url, so these tabs keep isLogin false and
			// the bottom menu shown.
			case 1:
				this.iconNormal = R.drawable.icon_tabbar_index;
				this.iconSelected = R.drawable.icon_tabbar_index_select;
				this.tabType = "homeTab";
				this.url = url;
				break;
			case 2:
				this.iconNormal = R.drawable.icon_tabbar_shop;
				this.iconSelected = R.drawable.icon_tabbar_shop_select;
				this.tabType = "shopTab";
				this.url = url;
				break;
			case 3:
				this.iconNormal = R.drawable.icon_tabbar_short_video;
				this.iconSelected = R.drawable.icon_tabbar_short_video_select;
				this.tabType = "wonderfulVideoTab";
				this.url = url;
				break;
			case 4:
				this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
				this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
				this.tabType = "shortVideoTab";
				this.url = url;
				break;
			case 5:
				this.iconNormal = R.drawable.icon_tabbar_community;
				this.iconSelected = R.drawable.icon_tabbar_community_select;
				this.tabType = "communityTab";
				this.url = url;
				break;
			case 6:
				this.iconNormal = R.drawable.icon_tabbar_college;
				this.iconSelected = R.drawable.icon_tabbar_college_select;
				this.tabType = "collegeTab";
				this.url = url;
				break;
			// Index 7 is the first that requires login yet keeps the bottom menu; e.g. index 7
			// gives tabType "mineTab", isLogin true and isShowBottomMenu true.
			case 7:
				this.iconNormal = R.drawable.icon_tabbar_mine;
				this.iconSelected = R.drawable.icon_tabbar_mine_select;
				this.tabType = "mineTab";
				this.url = url;
				this.isLogin = true;
				break;
			// Every index from 8 to 19 sets both isLogin true and isShowBottomMenu false; the
			// cases differ only in icons and tabType.
			case 8:
				this.iconNormal = R.drawable.icon_tabbar_self_shop;
				this.iconSelected = R.drawable.icon_tabbar_self_shop_select;
				this.tabType = "selfShopTab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			// Index 9 reuses the short video icons of index 3, so the two tabs look alike and
			// differ only by tabType.
			case 9:
				this.iconNormal = R.drawable.icon_tabbar_short_video;
				this.iconSelected = R.drawable.icon_tabbar_short_video_select;
				this.tabType = "shortVideoH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 10:
				this.iconNormal = R.drawable.icon_tabbar_live;
				this.iconSelected = R.drawable.icon_tabbar_live_select;
				this.tabType = "liveH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 11:
				this.iconNormal = R.drawable.icon_tabbar_micro_community;
				this.iconSelected = R.drawable.icon_tabbar_micro_community_select;
				this.tabType = "microCommunityH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 12:
				this.iconNormal = R.drawable.icon_tabbar_shop_h5;
				this.iconSelected = R.drawable.icon_tabbar_shop_h5_select;
				this.tabType = "shopH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 13:
				this.iconNormal = R.drawable.icon_tabbar_hotel;
				this.iconSelected = R.drawable.icon_tabbar_hotel_select;
				this.tabType = "hotelH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 14:
				this.iconNormal = R.drawable.icon_tabbar_factionalism;
				this.iconSelected = R.drawable.icon_tabbar_factionalism_select;
				this.tabType = "factionalismH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 15:
				this.iconNormal = R.drawable.icon_tabbar_course;
				this.iconSelected = R.drawable.icon_tabbar_course_select;
				this.tabType = "courseH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 16:
				this.iconNormal = R.drawable.icon_tabbar_article;
				this.iconSelected = R.drawable.icon_tabbar_article_select;
				this.tabType = "articleH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 17:
				this.iconNormal = R.drawable.icon_tabbar_project;
				this.iconSelected = R.drawable.icon_tabbar_project_select;
				this.tabType = "projectH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 18:
				this.iconNormal = R.drawable.icon_tabbar_promotion_center;
				this.iconSelected = R.drawable.icon_tabbar_promotion_center_select;
				this.tabType = "promotionCenterH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 19:
				this.iconNormal = R.drawable.icon_tabbar_member_center;
				this.iconSelected = R.drawable.icon_tabbar_member_center_select;
				this.tabType = "memberCenterH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
		}
	}

	/****************** 凸起导航栏 **********************/
	public TabMenuModel(int id, String name, int index, String titleDefaultColor, String titleSelectColor, String url, String selectTopColor, String selectBottomColor, String defaultTopColor, String defaultBottomColor, boolean isTint) {
		//isTint true 代表中间凸起 false代表中间不凸起
		this.isTint = isTint;
		// Follows the same index table as the six-argument constructor, sets isLogin and
		// isShowBottomMenu for the same indexes, and adds a top and a bottom icon per index;
		// isTint is kept for any index, even one outside 1 to 19.
		this.id = id;
		this.name = name;
		this.titleDefaultColor = TextUtils.isEmpty(titleDefaultColor) ? this.titleDefaultColor : titleDefaultColor;
		this.titleSelectColor = TextUtils.isEmpty(titleSelectColor) ? this.titleSelectColor : titleSelectColor;
		// For an index that matches no case, topIcon and bottomIcon stay 0 like the other icons,
		// while the four colour arguments below are still applied.
		switch (index) {
			case 1:
				this.iconNormal = R.drawable.icon_tabbar_index;
				this.iconSelected = R.drawable.icon_tabbar_index_select;
				this.topIcon = R.drawable.icon_tabbar_index_top;
				this.bottomIcon = R.drawable.icon_tabbar_index_bottom;
				this.tabType = "homeTab";
				this.url = url;
				break;
			case 2:
				this.iconNormal = R.drawable.icon_tabbar_shop;
				this.iconSelected = R.drawable.icon_tabbar_shop_select;
				this.topIcon = R.drawable.icon_tabbar_shop_top;
				this.bottomIcon = R.drawable.icon_tabbar_shop_bottom;
				this.tabType = "shopTab";
				this.url = url;
				break;
			case 3:
				this.iconNormal = R.drawable.icon_tabbar_short_video;
				this.iconSelected = R.drawable.icon_tabbar_short_video_select;
				this.topIcon = R.drawable.icon_tabbar_short_video_top;
				this.bottomIcon = R.drawable.icon_tabbar_short_video_bottom;
				this.tabType = "wonderfulVideoTab";
				this.url = url;
				break;
			case 4:
				this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
				this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
				this.topIcon = R.drawable.icon_tabbar_wonderful_video_top;
				this.bottomIcon = R.drawable.icon_tabbar_wonderful_video_bottom;
				this.tabType = "shortVideoTab";
				this.url = url;
				break;
			case 5:
				this.iconNormal = R.drawable.icon_tabbar_community;
				this.iconSelected = R.drawable.icon_tabbar_community_select;
				this.topIcon = R.drawable.icon_tabbar_community_top;
				this.bottomIcon = R.drawable.icon_tabbar_community_bottom;
				this.tabType = "communityTab";
				this.url = url;
				break;
			case 6:
				this.iconNormal = R.drawable.icon_tabbar_college;
				this.iconSelected = R.drawable.icon_tabbar_college_select;
				this.topIcon = R.drawable.icon_tabbar_college_top;
				this.bottomIcon = R.drawable.icon_tabbar_college_bottom;
				this.tabType = "collegeTab";
				this.url = url;
				break;
			case 7:
				this.iconNormal = R.drawable.icon_tabbar_mine;
				this.iconSelected = R.drawable.icon_tabbar_mine_select;
				this.topIcon = R.drawable.icon_tabbar_mine_top;
				this.bottomIcon = R.drawable.icon_tabbar_mine_bottom;
				this.tabType = "mineTab";
				this.url = url;
				this.isLogin = true;
				break;
			case 8:
				this.iconNormal = R.drawable.icon_tabbar_self_shop;
				this.iconSelected = R.drawable.icon_tabbar_self_shop_select;
				this.topIcon = R.drawable.icon_tabbar_self_shop_top;
				this.bottomIcon = R.drawable.icon_tabbar_self_shop_bottom;
				this.tabType = "selfShopTab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 9:
				this.iconNormal = R.drawable.icon_tabbar_short_video;
				this.iconSelected = R.drawable.icon_tabbar_short_video_select;
				this.topIcon = R.drawable.icon_tabbar_short_video_top;
				this.bottomIcon = R.drawable.icon_tabbar_short_video_bottom;
				this.tabType = "shortVideoH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 10:
				this.iconNormal = R.drawable.icon_tabbar_live;
				this.iconSelected = R.drawable.icon_tabbar_live_select;
				this.topIcon = R.drawable.icon_tabbar_live_top;
				this.bottomIcon = R.drawable.icon_tabbar_live_bottom;
				this.tabType = "liveH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 11:
				this.iconNormal = R.drawable.icon_tabbar_micro_community;
				this.iconSelected = R.drawable.icon_tabbar_micro_community_select;
				this.topIcon = R.drawable.icon_tabbar_micro_community_top;
				this.bottomIcon = R.drawable.icon_tabbar_micro_community_bottom;
				this.tabType = "microCommunityH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 12:
				this.iconNormal = R.drawable.icon_tabbar_shop_h5;
				this.iconSelected = R.drawable.icon_tabbar_shop_h5_select;
				this.topIcon = R.drawable.icon_tabbar_shop_h5_top;
				this.bottomIcon = R.drawable.icon_tabbar_shop_h5_bottom;
				this.tabType = "shopH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 13:
				this.iconNormal = R.drawable.icon_tabbar_hotel;
				this.iconSelected = R.drawable.icon_tabbar_hotel_select;
				this.topIcon = R.drawable.icon_tabbar_hotel_top;
				this.bottomIcon = R.drawable.icon_tabbar_hotel_bottom;
				this.tabType = "hotelH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 14:
				this.iconNormal = R.drawable.icon_tabbar_factionalism;
				this.iconSelected = R.drawable.icon_tabbar_factionalism_select;
				this.topIcon = R.drawable.icon_tabbar_factionalism_top;
				this.bottomIcon = R.drawable.icon_tabbar_factionalism_bottom;
				this.tabType = "factionalismH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 15:
				this.iconNormal = R.drawable.icon_tabbar_course;
				this.iconSelected = R.drawable.icon_tabbar_course_select;
				this.topIcon = R.drawable.icon_tabbar_course_top;
				this.bottomIcon = R.drawable.icon_tabbar_course_bottom;
				this.tabType = "courseH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 16:
				this.iconNormal = R.drawable.icon_tabbar_article;
				this.iconSelected = R.drawable.icon_tabbar_article_select;
				this.topIcon = R.drawable.icon_tabbar_article_top;
				this.bottomIcon = R.drawable.icon_tabbar_article_bottom;
				this.tabType = "articleH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 17:
				this.iconNormal = R.drawable.icon_tabbar_project;
				this.iconSelected = R.drawable.icon_tabbar_project_select;
				this.topIcon = R.drawable.icon_tabbar_project_top;
				this.bottomIcon = R.drawable.icon_tabbar_project_bottom;
				this.tabType = "projectH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 18:
				this.iconNormal = R.drawable.icon_tabbar_promotion_center;
				this.iconSelected = R.drawable.icon_tabbar_promotion_center_select;
				this.topIcon = R.drawable.icon_tabbar_promotion_center_top;
				this.bottomIcon = R.drawable.icon_tabbar_promotion_center_bottom;
				this.tabType = "promotionCenterH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
			case 19:
				this.iconNormal = R.drawable.icon_tabbar_member_center;
				this.iconSelected = R.drawable.icon_tabbar_member_center_select;
				this.topIcon = R.drawable.icon_tabbar_member_center_top;
				this.bottomIcon = R.drawable.icon_tabbar_member_center_bottom;
				this.tabType = "memberCenterH5Tab";
				this.url = url;
				this.isLogin = true;
				this.isShowBottomMenu = false;
				break;
		}
		// These four are copied without the empty check used for the title colours, so a null
		// argument replaces the default; e.g. passing null for selectTopColor makes
		// getSelectTopColor return null instead of "#9B8467".
		this.selectTopColor = selectTopColor;
		this.selectBottomColor = selectBottomColor;
		this.defaultTopColor = defaultTopColor;
		this.defaultBottomColor = defaultBottomColor;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconNormal() {
		return iconNormal;
	}

	public void setIconNormal(int iconNormal) {
		this.iconNormal = iconNormal;
	}

	public int getIconSelected() {
		return iconSelected;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}

	public String getTabType() {
		return tabType;
	}

	public void setTabType(String tabType) {
		this.tabType = tabType;
	}

	public BaseMenuFragment getFragment() {
		return fragment;
	}

	/**
	 * The only place fragment is assigned; until this is called, getFragment returns null.
	 */
	public void setFragment(BaseMenuFragment fragment) {
		this.fragment = fragment;
	}

	public String getTitleDefaultColor() {
		return titleDefaultColor;
	}

	public void setTitleDefaultColor(String titleDefaultColor) {
		this.titleDefaultColor = titleDefaultColor;
	}

	public String getTitleSelectColor() {
		return titleSelectColor;
	}

	public void setTitleSelectColor(String titleSelectColor) {
		this.titleSelectColor = titleSelectColor;
	}

	public boolean isLogin() {
		return isLogin;
	}

	/**
	 * Replaces whatever the constructor derived from the index; e.g. setLogin(false) on an index 7
	 * tab makes it a tab that needs no login.
	 */
	public void setLogin(boolean login) {
		isLogin = login;
	}

	public boolean isShowBottomMenu() {
		return isShowBottomMenu;
	}

	/**
	 * Like setLogin, this replaces the value derived from the index, e.g. showing the bottom menu
	 * again for an index 8 to 19 tab.
	 */
	public void setShowBottomMenu(boolean showBottomMenu) {
		isShowBottomMenu = showBottomMenu;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTopIcon() {
		return topIcon;
	}

	public void setTopIcon(int topIcon) {
		this.topIcon = topIcon;
	}

	public int getBottomIcon() {
		return bottomIcon;
	}

	public void setBottomIcon(int bottomIcon) {
		this.bottomIcon = bottomIcon;
	}

	public boolean isTint() {
		return isTint;
	}

	public void setTint(boolean tint) {
		isTint = tint;
	}

	public String getSelectTopColor() {
		return selectTopColor;
	}

	public void setSelectTopColor(String selectTopColor) {
		this.selectTopColor = selectTopColor;
	}

	public String getSelectBottomColor() {
		return selectBottomColor;
	}

	public void setSelectBottomColor(String selectBottomColor) {
		this.selectBottomColor = selectBottomColor;
	}

	public String getDefaultTopColor() {
		return defaultTopColor;
	}

	public void setDefaultTopColor(String defaultTopColor) {
		this.defaultTopColor = defaultTopColor;
	}

	public String getDefaultBottomColor() {
		return defaultBottomColor;
	}

	public void setDefaultBottomColor(String defaultBottomColor) {
		this.defaultBottomColor = defaultBottomColor;
	}

	@Override
	public String toString() {
		// The text covers id, name, icons, type, title colours, fragment, both flags and url, but
		// leaves out isTint and the four raised-style colours.
		return "TabMenuModel{" +
				"id=" + id +
				", name='" + name + '\'' +
				", iconNormal=" + iconNormal +
				", iconSelected=" + iconSelected +
				", topIcon=" + topIcon +
				", bottomIcon=" + bottomIcon +
				", tabType='" + tabType + '\'' +
				", titleDefaultColor='" + titleDefaultColor + '\'' +
				", titleSelectColor='" + titleSelectColor + '\'' +
				", fragment=" + fragment +
				", isLogin=" + isLogin +
				", isShowBottomMenu=" + isShowBottomMenu +
				", url='" + url + '\'' +
				'}';
	}
}
