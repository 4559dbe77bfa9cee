package com.rennolix.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.coupon.CouponInfoActivity;
import com.rennolix.tjp.activity.coupon.CouponListActivity;
import com.rennolix.tjp.activity.MainActivity;
import com.rennolix.tjp.activity.index.TargetActivity;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.index.v3.BynIndexUtilsV3;
import com.rennolix.tjp.fragment.coupon.CouponIndexFragment;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentJd;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentPdd;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentTb;
import com.rennolix.tjp.fragment.target.TargetAlbumGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetAlbumListFragment;
import com.rennolix.tjp.fragment.target.TargetGoodsInfoFragment;
import com.rennolix.tjp.fragment.target.TargetLifeFragment;
import com.rennolix.tjp.fragment.target.TargetMallFragment;
import com.rennolix.tjp.fragment.target.TargetTbGoodsMaterialFragment;
import com.rennolix.tjp.fragment.target.TargetWebFragment;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.yunzhong.model.target.YzTargetType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The home tiles' target screen (TargetActivity) against the stand-in Byn and Yz servers: one
 * test per group of its branches, the back key on a web target, and the Byn index page whose
 * tiles open it.
 */
@RunWith(Screens.Runner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TargetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Test
    public void webAndPathTargetsShowTheirPages() {
        String page = System.getProperty("byn.server") + "/files/detail.html";
        open(1, map("title", "夏日好物节", "url", page), "");
        assertEquals(TargetWebFragment.class, shown().getClass());
        assertEquals(page, loadedUrl());
        shows("夏日好物节");
        YzTargetType web = new YzTargetType();
        web.setWeb_url(page);
        web.setWeb_title("活动页");
        open(-4, web, "横幅");
        assertEquals(TargetWebFragment.class, shown().getClass());
        assertEquals(page, loadedUrl());
        shows("活动页");
        open(13, map("path", "mall_index"), "商城");
        assertEquals(TargetMallFragment.class, shown().getClass());
        assertEquals(String.format(app.getString(R.string.yz_mall_url), app.getString(R.string.yz_domain), app.getString(R.string.yz_i)), loadedUrl());
        open(13, map("path", "coupon_index"), "领券中心");
        assertEquals(CouponIndexFragment.class, shown().getClass());
        shows("影音会员", "美食饮品");
        YzTargetType route = new YzTargetType();
        route.setApp_route("coupon_index");
        open(-5, route, "");
        assertEquals(CouponIndexFragment.class, shown().getClass());
        screens.tap("美食饮品");
        assertEquals(CouponListActivity.class, screens.await(1000).getClass());
    }

    @Test
    public void goodsTargetsListTheGoodsOfTheirCalls() {
        open(3, map(), "高佣精选");
        assertEquals("快充数据线 三条装", titles().get(0));
        shows("高佣精选");
        open(4, map(), "9.9包邮");
        assertEquals(Arrays.asList("辣条 大礼包", "湿巾 10包"), titles());
        open(5, map(), "拼多多");
        assertEquals(Arrays.asList("抽纸 24包", "新鲜苹果 5斤"), titles());
        open(6, map(), "京东");
        assertEquals(Arrays.asList("无线蓝牙耳机", "运动蓝牙耳机 挂耳式", "机械键盘 红轴"), titles());
        open(7, map("id", "2"), "零食小铺");
        assertEquals(TargetAlbumGoodsFragment.class, shown().getClass());
        assertEquals(Arrays.asList("手撕面包 整箱", "每日坚果 30包", "辣条 大礼包", "新鲜苹果 5斤"), titles());
        // A material is one of the server's activity lists, paged by 20.
        open(10, map("id", "3"), "连衣裙");
        assertEquals(TargetTbGoodsMaterialFragment.class, shown().getClass());
        assertEquals(20, titles().size());
        loadMore();
        assertEquals(21, titles().size());
        // The platform tiles (mode 1) list the platform's goods.
        open(-1, map("list_type", "1"), "淘宝");
        assertEquals(GoodsListFragmentTb.class, shown().getClass());
        assertEquals(20, titles().size());
        loadMore();
        loadMore();
        assertEquals(44, titles().size());
        open(-2, map("list_type", "2"), "京东");
        assertEquals(GoodsListFragmentJd.class, shown().getClass());
        assertEquals(3, titles().size());
        open(-3, map("list_type", "3"), "拼多多");
        assertEquals(GoodsListFragmentPdd.class, shown().getClass());
        assertEquals(Arrays.asList("抽纸 24包", "新鲜苹果 5斤"), titles());
        // Lists: 1 a material, 2 and 3 the list id as keyword, 4 the Pinduoduo one by sales.
        open(-10, list("1", "2"), "");
        assertEquals(TargetTbGoodsMaterialFragment.class, shown().getClass());
        assertEquals(6, titles().size());
        open(-10, list("2", "耳机"), "");
        assertEquals(GoodsListFragmentJd.class, shown().getClass());
        assertEquals(Arrays.asList("无线蓝牙耳机", "运动蓝牙耳机 挂耳式"), titles());
        open(-10, list("3", "苹果"), "");
        assertEquals(Arrays.asList("新鲜苹果 5斤"), titles());
        open(-10, list("4", ""), "");
        assertEquals(GoodsListFragmentPdd.class, shown().getClass());
        assertEquals(Arrays.asList("新鲜苹果 5斤", "抽纸 24包"), titles());
        open(-11, album("1", "1"), "专辑");
        assertEquals(TargetAlbumListFragment.class, shown().getClass());
        assertEquals(Arrays.asList("加厚保温杯 500ml", "快充数据线 三条装", "便携蓝牙音箱", "湿巾 10包"), titles());
        open(-11, album("2", "2"), "专辑");
        assertEquals(TargetAlbumGoodsFragment.class, shown().getClass());
        assertEquals(4, titles().size());
        screens.tap("新鲜苹果 5斤");
        assertEquals(GoodsInfoActivity.class, screens.await(1000).getClass());
        assertEquals(3, screens.top().getIntent().getIntExtra("0", 0));
        open(2, map("platform_id", 1, "item_id", "600000000001"), "");
        assertEquals(TargetGoodsInfoFragment.class, shown().getClass());
        shows("加厚保温杯 500ml", "杯壶旗舰店");
    }

    @Test
    public void lookupsOpenWhatTheyFindOrCloseWithTheMessage() {
        YzTargetType brand = new YzTargetType();
        brand.setBrand_id(1);
        assertEquals(CouponListActivity.class, open(-7, brand, "").getClass());
        shows("影音会员");
        brand.setBrand_id(99);
        assertNull(open(-7, brand, ""));
        assertEquals("品牌不存在", ShadowToast.getTextOfLatestToast());
        YzTargetType coupon = new YzTargetType();
        coupon.setBrand_goods_id(101);
        assertEquals(CouponInfoActivity.class, open(-8, coupon, "").getClass());
        assertEquals(101, screens.top().getIntent().getIntExtra("0", 0));
        coupon.setBrand_goods_id(999);
        assertNull(open(-8, coupon, ""));
        assertEquals("卡券不存在", ShadowToast.getTextOfLatestToast());
        // Activity promotion: the short link, from Taobao or JD; an ended or unknown one closes.
        open(-9, promote(1, "tb-summer"), "会场");
        assertEquals(TargetWebFragment.class, shown().getClass());
        assertTrue(loadedUrl().endsWith("/files/activity.html?id=tb-summer"));
        open(-9, promote(3, "jd-home"), "会场");
        assertTrue(loadedUrl().endsWith("/files/activity.html?id=jd-home"));
        assertNull(open(-9, promote(1, "tb-spring"), ""));
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        assertNull(open(-9, promote(3, "tb-summer"), ""));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertNull(open(-9, promote(2, "tb-summer"), ""));
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        // Lists and albums without their type close too.
        ShadowToast.reset();
        assertNull(open(-10, new YzTargetType(), ""));
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(open(-11, new YzTargetType(), ""));
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        // The mini program request goes to WeChat (not installed here) and the screen closes.
        YzTargetType mini = new YzTargetType();
        mini.setMini_id("gh_tjp");
        mini.setMini_route("pages/index");
        assertNull(open(-6, mini, ""));
    }

    @Test
    public void lifePathsShowTheirPagesAndAnOfflinePlatformCloses() {
        open(13, map("path", "life_104"), "电费");
        assertEquals(TargetLifeFragment.class, shown().getClass());
        assertTrue(loadedUrl().endsWith("/files/life.html?service=104"));
        shows("电费");
        open(13, map("path", "life_999"), "其他");
        assertEquals(TargetLifeFragment.class, shown().getClass());
        assertEquals("", loadedUrl());
        bynLogin();
        open(13, map("path", "life_000"), "加油");
        assertEquals(String.format(app.getString(R.string.gas_station_url), "tjp_byn_key", "tjp_byn_key_2001", "13900000001"), loadedUrl());
        open(13, map("path", "v3-life_1"), "外卖");
        assertTrue(loadedUrl().endsWith("/files/life.html?platform=1&uid=2001&phone=13900000001"));
        YzTargetType route = new YzTargetType();
        route.setApp_route("v3-life_2");
        assertNull(open(-5, route, ""));
        assertEquals("该服务已下线", ShadowToast.getTextOfLatestToast());
        // Another failure keeps the screen.
        assertEquals(TargetActivity.class, open(13, map("path", "v3-life_9"), "").getClass());
        assertEquals("平台不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackKeyGoesBackInAWebTargetThenClosesIt() {
        String page = System.getProperty("byn.server") + "/files/detail.html";
        Activity target = open(1, map("title", "夏日好物节", "url", page), "");
        WebView web = Screens.find(target.getWindow().getDecorView(), WebView.class);
        // A second page visited in it.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(page + "?next=1");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(target.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(page, web.getOriginalUrl());
        assertFalse(target.isFinishing());
        assertTrue(target.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(target.isFinishing());
    }

    @Test
    public void theBynIndexShowsItsSectionsAndATileOpensItsTarget() {
        SpImp.getInstance(app).setFirstLogin(true);
        screens.await(1500);
        // The Byn channel's home (a Byn login): the Yz channel's is the decorated home.
        bynLogin();
        screens.start(new Intent(app, MainActivity.class));
        screens.await(2000);
        shows("首页", "淘宝", "京东", "拼多多", "9.9包邮", "领券中心", "高佣精选", "京东好货", "00:00", "加厚保温杯 500ml");
        screens.tap("9.9包邮");
        assertEquals(TargetActivity.class, screens.await(1500).getClass());
        assertEquals(4, screens.top().getIntent().getIntExtra("0", 0));
        // The home and the hot goods asked at once: each answer reaches its own caller.
        List<String> home = new ArrayList<>(), hot = new ArrayList<>();
        BynIndexUtilsV3.getInstance(app).getIndexHome(answers(home));
        BynIndexUtilsV3.getInstance(app).getIndexHotGoods(1, answers(hot));
        screens.await(1500);
        assertTrue(home.toString(), home.size() == 1 && home.get(0).endsWith("/api/goods/home"));
        assertTrue(hot.toString(), hot.size() == 1 && hot.get(0).endsWith("/api/v3/goods/tb/own"));
    }

    /** A callback that notes the url of each success. */
    private static BynHttpCallback answers(final List<String> urls) {
        return new BynHttpCallback() {
            public void onSuccessCallback(String url, BynBaseModel model) { urls.add(url); }
            public void onSuccessCallback(String data) { }
            public void onFailureCallback(int code, String msg) { }
            public void onAuthorizationFailureCallback() { }
            public void onComplete() { }
        };
    }

    /**
     * Closes what is open, opens the target screen and lets its calls answer: the screen then on
     * top, null when the target screen closed.
     */
    private Activity open(int type, Serializable target, String title) {
        while (screens.top() != null) {
            screens.top().finish();
            screens.settle(0);
        }
        screens.start(new Intent(app, TargetActivity.class).putExtra("0", type).putExtra("1", target).putExtra("2", title));
        return screens.await(1200);
    }

    private static HashMap<String, Object> map(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static YzTargetType list(String type, String id) {
        YzTargetType list = new YzTargetType();
        list.setList_type(type);
        list.setList_id(id);
        return list;
    }

    private static YzTargetType album(String type, String id) {
        YzTargetType album = new YzTargetType();
        album.setAlbum_type(type);
        album.setAlbum_id(id);
        return album;
    }

    private static YzTargetType promote(int platform, String activity) {
        YzTargetType promote = new YzTargetType();
        promote.setAnother_plat(platform);
        promote.setActivity_info(activity);
        return promote;
    }

    private Fragment shown() {
        return ((FragmentActivity) screens.top()).getSupportFragmentManager().findFragmentById(R.id.mainView);
    }

    private String loadedUrl() {
        return shadowOf(screens.find(WebView.class)).getLastLoadedUrl();
    }

    /** The titles of the goods the top screen lists. */
    private List<String> titles() {
        RecyclerView.Adapter<?> adapter = screens.find(RecyclerView.class).getAdapter();
        List<BynGoodsModelV3> goods = adapter instanceof GoodsGridAdapter ? ((GoodsGridAdapter) adapter).getModels()
                : ((GoodsListAdapter) adapter).getModels();
        List<String> titles = new ArrayList<>();
        for (BynGoodsModelV3 model : goods) {
            titles.add(model.getTitle());
        }
        return titles;
    }

    private void loadMore() {
        screens.find(TwinklingRefreshLayout.class).startLoadMore();
        screens.await(1000);
    }

    private void bynLogin() {
        screens.start(new Intent(app, LoginActivity.class));
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13900000001");
        screens.type(R.id.passwordEt, "byn123456");
        screens.tap("登录");
        screens.await(1500);
    }

    /** Each text is shown (or shown within a longer text). */
    private void shows(String... texts) {
        for (String text : texts) {
            assertNotNull("not shown: " + text + " in " + screens.texts(), screens.find(text));
        }
    }
}
