/*
 * Registers the screens of the app's "activity" route group with the ARouter library, so that a
 * string path can be turned into the Activity class to open. The single class implements
 * IRouteGroup, and its loadInto writes one RouteMeta per path into a map that the caller owns.
 * Nothing is kept in fields, so all state lives in that map, and calling loadInto again just
 * rewrites the same 54 entries. Every entry has the same shape: type ACTIVITY, group "activity",
 * no parameter-type map, priority -1 and extra Integer.MIN_VALUE. Only the destination class and
 * the two path strings differ.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rennolix.tjp.activity.router.RouterAiChangeLinkActivity;
import com.rennolix.tjp.activity.router.RouterAiSearchActivity;
import com.rennolix.tjp.activity.router.RouterAiSearchOtherActivity;
import com.rennolix.tjp.activity.router.RouterCategoryActivity;
import com.rennolix.tjp.activity.router.RouterCollectActivity;
import com.rennolix.tjp.activity.router.RouterCommunityActivity;
import com.rennolix.tjp.activity.router.RouterGoodsImgActivity;
import com.rennolix.tjp.activity.router.RouterGoodsInfoActivity;
import com.rennolix.tjp.activity.router.RouterGoodsListByCategoryActivity;
import com.rennolix.tjp.activity.router.RouterGoodsListByFlashSalesActivity;
import com.rennolix.tjp.activity.router.RouterGoodsListBySearchActivity;
import com.rennolix.tjp.activity.router.RouterMainActivity;
import com.rennolix.tjp.activity.router.RouterMineActivity;
import com.rennolix.tjp.activity.router.RouterMyEarningsActivity;
import com.rennolix.tjp.activity.router.RouterMyPosterActivity;
import com.rennolix.tjp.activity.router.RouterRegisterActivity;
import com.rennolix.tjp.activity.router.RouterSearchMainActivity;
import com.rennolix.tjp.activity.router.RouterSettingActivity;
import com.rennolix.tjp.activity.router.RouterShareActivity;
import com.rennolix.tjp.activity.router.RouterShareGoodsActivity;
import com.rennolix.tjp.activity.router.RouterStartActivity;
import com.rennolix.tjp.activity.router.RouterTransformActivity;
import com.rennolix.tjp.activity.router.RouterUpdateAppActivity;
import com.rennolix.tjp.activity.router.bellalor.RouterBellalorActivity;
import com.rennolix.tjp.activity.router.bellalor.RouterBellalorRewardActivity;
import com.rennolix.tjp.activity.router.cancellation.RouterCancellationActivity;
import com.rennolix.tjp.activity.router.college.RouterEssayInfoActivity;
import com.rennolix.tjp.activity.router.college.RouterEssayListActivity;
import com.rennolix.tjp.activity.router.college.RouterEssayListByIdActivity;
import com.rennolix.tjp.activity.router.coupon.RouterCouponIndexActivity;
import com.rennolix.tjp.activity.router.coupon.RouterCouponInfoActivity;
import com.rennolix.tjp.activity.router.coupon.RouterCouponListActivity;
import com.rennolix.tjp.activity.router.coupon.RouterCouponOrderActivity;
import com.rennolix.tjp.activity.router.coupon.RouterCouponUseInfoActivity;
import com.rennolix.tjp.activity.router.index.RouterTargetActivity;
import com.rennolix.tjp.activity.router.login.RouterLoginActivity;
import com.rennolix.tjp.activity.router.login.RouterPrivacyAgreementActivity;
import com.rennolix.tjp.activity.router.login.RouterUserAgreementActivity;
import com.rennolix.tjp.activity.router.order.RouterOrderActivity;
import com.rennolix.tjp.activity.router.web.RouterWebActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzEssayActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzFansActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzMainActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzMessageActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzMyEarningsActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzMyPosterActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzOrderActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzPromoteOrderActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzRegisterActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzShareActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzShopActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzWebOrcImageActivity;
import com.rennolix.tjp.yunzhong.activity.router.RouterYzWithdrawalActivity;

import java.util.Map;

/**
 * Has no fields and no constructor logic, so one instance can fill any number of maps. The only
 * way it works with the rest of the program is through the map passed to loadInto. Adding a screen
 * to this group means adding an import and one more put call in loadInto.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Fills atlas with path-to-RouteMeta pairs and returns nothing. It never clears or reads the
   * map, so entries already there under other keys survive. An entry under the same key as one of
   * these is replaced, because Map.put overwrites. A null atlas fails with a NullPointerException
   * on the first put, before any entry is added. All 54 keys below are distinct, so no call here
   * overwrites an earlier one from the same pass.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key, not the third argument, is what a lookup in atlas matches against. The third
    // argument is only stored inside the RouteMeta, and nothing here checks it against the key.
    // Here, for example, the key is "/activity/BellalorActivity" while the stored path is
    // "/activity/adbrightactivity". Renaming one of them leaves the other unchanged, so both must
    // be edited together if they are to agree.
    atlas.put("/activity/BellalorActivity", RouteMeta.build(RouteType.ACTIVITY, RouterBellalorActivity.class, "/activity/adbrightactivity", "activity", null, -1, -2147483648));
    // Same split as the entry above: the key ends in BellalorRewardActivity while the stored path
    // ends in adbrightrewardactivity. A caller that asks for the stored path string as a key will
    // get no entry from this map, because only the mixed-case key is put.
    atlas.put("/activity/BellalorRewardActivity", RouteMeta.build(RouteType.ACTIVITY, RouterBellalorRewardActivity.class, "/activity/adbrightrewardactivity", "activity", null, -1, -2147483648));
    // From here on, each stored path is the key in lower case. For instance
    // "/activity/AiChangeLinkActivity" is stored as "/activity/aichangelinkactivity". Keys are
    // still matched as written, with case counted, so "/activity/aichangelinkactivity" is not a
    // key in this map. The puts run in the alphabetical order of the stored paths. Their order has
    // no effect on which entry a key finds.
    atlas.put("/activity/AiChangeLinkActivity", RouteMeta.build(RouteType.ACTIVITY, RouterAiChangeLinkActivity.class, "/activity/aichangelinkactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/AiSearchActivity", RouteMeta.build(RouteType.ACTIVITY, RouterAiSearchActivity.class, "/activity/aisearchactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/AiSearchOtherActivity", RouteMeta.build(RouteType.ACTIVITY, RouterAiSearchOtherActivity.class, "/activity/aisearchotheractivity", "activity", null, -1, -2147483648));
    // The destination is given as a class literal, so each imported Router class must be on the
    // compile classpath. Deleting one of them breaks this file at compile time, not at lookup.
    atlas.put("/activity/CancellationActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCancellationActivity.class, "/activity/cancellationactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CategoryActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCategoryActivity.class, "/activity/categoryactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CollectActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCollectActivity.class, "/activity/collectactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CommunityActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCommunityActivity.class, "/activity/communityactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CouponIndexActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCouponIndexActivity.class, "/activity/couponindexactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CouponInfoActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCouponInfoActivity.class, "/activity/couponinfoactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CouponListActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCouponListActivity.class, "/activity/couponlistactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CouponOrderActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCouponOrderActivity.class, "/activity/couponorderactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/CouponUseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, RouterCouponUseInfoActivity.class, "/activity/couponuseinfoactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/EssayInfoActivity", RouteMeta.build(RouteType.ACTIVITY, RouterEssayInfoActivity.class, "/activity/essayinfoactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/EssayListByIdActivity", RouteMeta.build(RouteType.ACTIVITY, RouterEssayListByIdActivity.class, "/activity/essaylistbyidactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/GoodsImgActivity", RouteMeta.build(RouteType.ACTIVITY, RouterGoodsImgActivity.class, "/activity/goodsimgactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/GoodsInfoActivity", RouteMeta.build(RouteType.ACTIVITY, RouterGoodsInfoActivity.class, "/activity/goodsinfoactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/GoodsListByCategoryActivity", RouteMeta.build(RouteType.ACTIVITY, RouterGoodsListByCategoryActivity.class, "/activity/goodslistbycategoryactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/GoodsListByFlashSalesActivity", RouteMeta.build(RouteType.ACTIVITY, RouterGoodsListByFlashSalesActivity.class, "/activity/goodslistbyflashsalesactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/GoodsListBySearchActivity", RouteMeta.build(RouteType.ACTIVITY, RouterGoodsListBySearchActivity.class, "/activity/goodslistbysearchactivity", "activity", null, -1, -2147483648));
    // The group argument "activity" matches the first segment of every key. Each of the 54
    // RouteMeta objects here carries that same group name.
    atlas.put("/activity/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, RouterLoginActivity.class, "/activity/loginactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/MainActivity", RouteMeta.build(RouteType.ACTIVITY, RouterMainActivity.class, "/activity/mainactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/MineActivity", RouteMeta.build(RouteType.ACTIVITY, RouterMineActivity.class, "/activity/mineactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/MyEarningsActivity", RouteMeta.build(RouteType.ACTIVITY, RouterMyEarningsActivity.class, "/activity/myearningsactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/MyPosterActivity", RouteMeta.build(RouteType.ACTIVITY, RouterMyPosterActivity.class, "/activity/myposteractivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/OrderActivity", RouteMeta.build(RouteType.ACTIVITY, RouterOrderActivity.class, "/activity/orderactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/PrivacyAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, RouterPrivacyAgreementActivity.class, "/activity/privacyagreementactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RouterRegisterActivity.class, "/activity/registeractivity", "activity", null, -1, -2147483648));
    // This key keeps the Router prefix of its class name, unlike most keys above, which drop it.
    // Callers must use "/activity/RouterEssayListActivity" exactly. A
    // "/activity/EssayListActivity" key is not put anywhere in this method.
    atlas.put("/activity/RouterEssayListActivity", RouteMeta.build(RouteType.ACTIVITY, RouterEssayListActivity.class, "/activity/routeressaylistactivity", "activity", null, -1, -2147483648));
    // Like the entry above, this key keeps the class's Router prefix, and its stored path is that
    // key in lower case.
    atlas.put("/activity/RouterWebActivity", RouteMeta.build(RouteType.ACTIVITY, RouterWebActivity.class, "/activity/routerwebactivity", "activity", null, -1, -2147483648));
    // This is the one entry with a Yz class whose key keeps the Router prefix. The other Yz
    // entries further down use keys that start "/activity/Yz" without it.
    atlas.put("/activity/RouterYzShopActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzShopActivity.class, "/activity/routeryzshopactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/SearchMainActivity", RouteMeta.build(RouteType.ACTIVITY, RouterSearchMainActivity.class, "/activity/searchmainactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, RouterSettingActivity.class, "/activity/settingactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/ShareActivity", RouteMeta.build(RouteType.ACTIVITY, RouterShareActivity.class, "/activity/shareactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/ShareGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, RouterShareGoodsActivity.class, "/activity/sharegoodsactivity", "activity", null, -1, -2147483648));
    // Built with the same fixed arguments as every other entry. Only the class, key and stored
    // path differ from its neighbours.
    atlas.put("/activity/StartActivity", RouteMeta.build(RouteType.ACTIVITY, RouterStartActivity.class, "/activity/startactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/TargetActivity", RouteMeta.build(RouteType.ACTIVITY, RouterTargetActivity.class, "/activity/targetactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/TransformActivity", RouteMeta.build(RouteType.ACTIVITY, RouterTransformActivity.class, "/activity/transformactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/UpdateAppActivity", RouteMeta.build(RouteType.ACTIVITY, RouterUpdateAppActivity.class, "/activity/updateappactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/UserAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, RouterUserAgreementActivity.class, "/activity/useragreementactivity", "activity", null, -1, -2147483648));
    // From here to the end, the destinations are imported from the com.rennolix.tjp.yunzhong
    // package rather than com.rennolix.tjp.activity. They are still registered in the same
    // "activity" group with the same priority and extra values, so the map does not separate them
    // by package.
    atlas.put("/activity/YzEssayActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzEssayActivity.class, "/activity/yzessayactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzFansActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzFansActivity.class, "/activity/yzfansactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzLoginActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzLoginActivity.class, "/activity/yzloginactivity", "activity", null, -1, -2147483648));
    // Both a MainActivity key and a YzMainActivity key are present. They are separate keys
    // pointing at different classes, so choosing between them is up to the caller's path string.
    atlas.put("/activity/YzMainActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzMainActivity.class, "/activity/yzmainactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzMessageActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzMessageActivity.class, "/activity/yzmessageactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzMyEarningsActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzMyEarningsActivity.class, "/activity/yzmyearningsactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzMyPosterActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzMyPosterActivity.class, "/activity/yzmyposteractivity", "activity", null, -1, -2147483648));
    // YzOrderActivity and, two lines on, YzPromoteOrderActivity are distinct keys. The map matches
    // whole strings, so there is no prefix matching between them.
    atlas.put("/activity/YzOrderActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzOrderActivity.class, "/activity/yzorderactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzPromoteOrderActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzPromoteOrderActivity.class, "/activity/yzpromoteorderactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzRegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzRegisterActivity.class, "/activity/yzregisteractivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/YzShareActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzShareActivity.class, "/activity/yzshareactivity", "activity", null, -1, -2147483648));
    // The key and class name are used exactly as spelled here. Any caller must repeat
    // "/activity/YzWebOrcImageActivity" character for character to find this entry.
    atlas.put("/activity/YzWebOrcImageActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzWebOrcImageActivity.class, "/activity/yzweborcimageactivity", "activity", null, -1, -2147483648));
    // This is the last put, so once it returns all 54 keys are present in atlas. If an earlier put
    // throws, for example because the map refuses changes, the method stops there. The map is then
    // left with only the entries before the failing one.
    atlas.put("/activity/YzWithdrawalActivity", RouteMeta.build(RouteType.ACTIVITY, RouterYzWithdrawalActivity.class, "/activity/yzwithdrawalactivity", "activity", null, -1, -2147483648));
  }
}
