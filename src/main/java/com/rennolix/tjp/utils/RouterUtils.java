/*
 * Holds the path strings that identify each screen as a destination. Every value has the form
 * "/activity/" followed by a name, so all screens share one "activity" group. Callers refer to
 * these constants rather than typing the path, so a screen's path is defined in one place. The
 * values are all distinct, which lets each path pick out a single screen.
 */
package com.rennolix.tjp.utils;

public class RouterUtils {

    /**
     * These are compile-time constant strings, so Java copies their values into the code that uses
     * them. After changing a value, every class that uses it must be recompiled, or it will keep
     * the old path.
     */
    public static final String ROUTER_MAIN_ACTIVITY = "/activity/MainActivity";
    public static final String ROUTER_PRIVACY_AGREEMENT_ACTIVITY = "/activity/PrivacyAgreementActivity";
    public static final String ROUTER_START_ACTIVITY = "/activity/StartActivity";
    public static final String ROUTER_LOGIN_ACTIVITY = "/activity/LoginActivity";
    public static final String ROUTER_REGISTER_ACTIVITY = "/activity/RegisterActivity";
    public static final String ROUTER_MINE_ACTIVITY = "/activity/MineActivity";
    public static final String ROUTER_COLLECT_ACTIVITY = "/activity/CollectActivity";
    public static final String ROUTER_BELLALOR_ACTIVITY = "/activity/BellalorActivity";
    public static final String ROUTER_BELLALOR_REWARD_ACTIVITY = "/activity/BellalorRewardActivity";
    public static final String ROUTER_COUPON_LIST_ACTIVITY = "/activity/CouponListActivity";
    public static final String ROUTER_ORDER_ACTIVITY = "/activity/OrderActivity";
    public static final String ROUTER_COUPON_ORDER_ACTIVITY = "/activity/CouponOrderActivity";
    /**
     * The value here is "RouterWebActivity", not "WebActivity" as the constant name suggests. Use
     * the string value when matching this path to its screen.
     */
    public static final String ROUTER_WEB_ACTIVITY = "/activity/RouterWebActivity";
    public static final String ROUTER_GOODS_INFO_ACTIVITY = "/activity/GoodsInfoActivity";
    public static final String ROUTER_SETTING_ACTIVITY = "/activity/SettingActivity";
    public static final String ROUTER_ESSAY_INFO_ACTIVITY = "/activity/EssayInfoActivity";
    /**
     * As with the web route, the value has a "Router" prefix that the constant name lacks. Any
     * screen registered under this path must use "/activity/RouterEssayListActivity" exactly.
     */
    public static final String ROUTER_ESSAY_LIST_ACTIVITY = "/activity/RouterEssayListActivity";
    public static final String ROUTER_ESSAY_LIST_BY_ID_ACTIVITY = "/activity/EssayListByIdActivity";
    public static final String ROUTER_SHARE_ACTIVITY = "/activity/ShareActivity";
    public static final String ROUTER_SHARE_GOODS_ACTIVITY = "/activity/ShareGoodsActivity";
    public static final String ROUTER_GOODS_LIST_BY_SEARCH_ACTIVITY = "/activity/GoodsListBySearchActivity";
    public static final String ROUTER_SEARCH_MAIN_ACTIVITY = "/activity/SearchMainActivity";
    public static final String ROUTER_GOODS_LIST_BY_FLASH_SALES_ACTIVITY = "/activity/GoodsListByFlashSalesActivity";
    public static final String ROUTER_CANCELLATION_ACTIVITY = "/activity/CancellationActivity";
    public static final String ROUTER_UPDATE_APP_ACTIVITY = "/activity/UpdateAppActivity";
    public static final String ROUTER_CATEGORY_ACTIVITY = "/activity/CategoryActivity";
    public static final String ROUTER_COMMUNITY_ACTIVITY = "/activity/CommunityActivity";
    public static final String ROUTER_GOODS_LIST_BY_CATEGORY_ACTIVITY = "/activity/GoodsListByCategoryActivity";
    public static final String ROUTER_GOODS_IMG_ACTIVITY = "/activity/GoodsImgActivity";
    public static final String ROUTER_TARGET_ACTIVITY = "/activity/TargetActivity";
    /**
     * When adding a constant, keep the "/activity/" prefix and give it a value that no other
     * constant uses, so that each path still identifies a single screen.
     */
    public static final String ROUTER_COUPON_USE_INFO_ACTIVITY = "/activity/CouponUseInfoActivity";


    /**
     * The constants from here down to the promote-order route all carry the same Yz prefix in both
     * name and value. They are kept apart from the routes above, but they still share the
     * "/activity/" group.
     */
    public static final String ROUTER_YZ_REGISTER_ACTIVITY = "/activity/YzRegisterActivity";
    public static final String ROUTER_YZ_LOGIN_ACTIVITY = "/activity/YzLoginActivity";
    public static final String ROUTER_YZ_MY_EARNINGS_ACTIVITY = "/activity/YzMyEarningsActivity";
    public static final String ROUTER_YZ_FANS_ACTIVITY = "/activity/YzFansActivity";
    public static final String ROUTER_YZ_ORDER_ACTIVITY = "/activity/YzOrderActivity";
    public static final String ROUTER_YZ_WITHDRAWAL_ACTIVITY = "/activity/YzWithdrawalActivity";
    public static final String ROUTER_YZ_MESSAGE_ACTIVITY = "/activity/YzMessageActivity";
    public static final String ROUTER_YZ_WEB_ORC_IMAGE_ACTIVITY = "/activity/YzWebOrcImageActivity";
    public static final String ROUTER_YZ_MAIN_ACTIVITY = "/activity/YzMainActivity";
    /**
     * This is the third value with a "Router" prefix that its constant name leaves out. The value
     * is "RouterYzShopActivity", so look it up by value.
     */
    public static final String ROUTER_YZ_SHOP_ACTIVITY = "/activity/RouterYzShopActivity";
    public static final String ROUTER_YZ_MY_POSTER_ACTIVITY = "/activity/YzMyPosterActivity";
    public static final String ROUTER_YZ_ESSAY_ACTIVITY = "/activity/YzEssayActivity";
    public static final String ROUTER_YZ_SHARE_ACTIVITY = "/activity/YzShareActivity";
    public static final String ROUTER_YZ_PROMOTE_ORDER_ACTIVITY = "/activity/YzPromoteOrderActivity";

    /**
     * The remaining routes follow the usual pattern, in which the value matches the constant name
     * without the ROUTER_ prefix.
     */
    public static final String ROUTER_USER_AGREEMENT_ACTIVITY = "/activity/UserAgreementActivity";
    public static final String ROUTER_MY_POSTER_ACTIVITY = "/activity/MyPosterActivity";
    public static final String ROUTER_AI_SEARCH_ACTIVITY = "/activity/AiSearchActivity";
    public static final String ROUTER_AI_SEARCH_OTHER_ACTIVITY = "/activity/AiSearchOtherActivity";
    public static final String ROUTER_AI_CHANGE_LINK_ACTIVITY = "/activity/AiChangeLinkActivity";
    public static final String ROUTER_COUPON_INDEX_ACTIVITY = "/activity/CouponIndexActivity";
    public static final String ROUTER_COUPON_INFO_ACTIVITY = "/activity/CouponInfoActivity";
    public static final String ROUTER_MY_EARNINGS_ACTIVITY = "/activity/MyEarningsActivity";
    public static final String ROUTER_TRANSFORM_ACTIVITY = "/activity/TransformActivity";

}
