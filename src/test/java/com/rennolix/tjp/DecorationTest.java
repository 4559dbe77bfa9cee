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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rennolix.tjp.activity.CategoryActivity;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByFlashSalesActivity;
import com.rennolix.tjp.activity.SearchMainActivity;
import com.rennolix.tjp.activity.coupon.CouponInfoActivity;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.adapter.coupon.CouponListAdapter;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.decoration.callback.CPSCallback;
import com.rennolix.tjp.decoration.model.DecorationData;
import com.rennolix.tjp.decoration.view.blank.CPSBlankView;
import com.rennolix.tjp.decoration.view.buttons.CPSButtonsView;
import com.rennolix.tjp.decoration.view.cube.CPSCubeView;
import com.rennolix.tjp.decoration.view.goods.cps.CPSGoodsListView;
import com.rennolix.tjp.decoration.view.goods.yz.YzGoodsListView;
import com.rennolix.tjp.decoration.view.goods.yz.data.GoodsDataModel;
import com.rennolix.tjp.decoration.view.notice.CPSNoticeView;
import com.rennolix.tjp.decoration.view.sales.CPSFlashSalesView;
import com.rennolix.tjp.decoration.view.slideshow.CPSSlideshowView;
import com.rennolix.tjp.decoration.view.title.CPSTitleView;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.YzMainActivity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The decorated home of the Yz channel (the home tab) and its modules, from the decoration the
 * stand-in Yz server serves (stubs/data/yz/decoration.json). The screens' tests run once the
 * decorated home's fragments are in the build (they join with activity/index/TargetActivity);
 * the modules' rules run on the views alone.
 */
@RunWith(Screens.Runner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DecorationTest {

    private static final String TARGET = "com.rennolix.tjp.activity.index.TargetActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    /** What the modules told the page, one line per call. */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void homeTabShowsTheModulesOfTheStoredDecoration() {
        home();
        assertTrue(YzSpImp.getInstance(app).getDecorateInfo().contains("U_suspendbutton"));
        // The top menu: its search bar and a tab per category after the home page's.
        shows("搜索商品，领券再买", "女装", "数码", "家居", "食品");
        shows("搜你想要的好物", "新人专享：首单立减 5 元", "签到有礼", "天天领", "好物商城", "今日精选", "每天十点上新",
                "10:00", "15:00", "抢购中", "任务中心", "今日推荐", "加厚保温杯 500ml", "无线蓝牙耳机",
                "影音会员直充", "精选好茶 礼盒装", "¥68.00");
        // The flash sales show the goods of the session on sale (15:00) only; the CPS list its goods.
        shows("¥79", "¥59", "降噪头戴式耳机", "快充数据线 三条装");
        assertFalse(screens.texts().contains("¥19.9"));
        // The suspend buttons fold out over the list.
        assertEquals(View.VISIBLE, screens.top().findViewById(R.id.parentBtn).getVisibility());
        assertEquals(View.VISIBLE, screens.top().findViewById(R.id.childBtn1).getVisibility());
        assertEquals(View.GONE, screens.top().findViewById(R.id.childBtn2).getVisibility());
        // A category's tab shows its page; the home tab the modules again.
        screens.tap("数码");
        screens.await(1500);
        shows("耳机", "智能穿戴");
        assertNull(screens.find("今日精选"));
        tapIn(R.id.cpsTopMenuView, "首页");
        shows("今日精选");
    }

    @Test
    public void pullToRefreshFetchesTheDecorationAgain() {
        screens.await(1500);
        YzSpImp.getInstance(app).setDecorateInfo("{\"datas\":[{\"component_key\":\"U_title\",\"remote_data\":{\"preview_color\":"
                + "{\"isColor\":\"1\",\"color\":\"#FFFFFF\"},\"show_title\":true,\"text_size\":16,\"text_color\":\"#333333\","
                + "\"text_align\":\"left\",\"title\":\"旧的首页\",\"second_text_color\":\"#999999\",\"second_text_align\":\"left\"}}]}");
        screens.start(new Intent(app, YzMainActivity.class));
        screens.await(500);
        // No top menu first: the module list alone.
        shows("旧的首页");
        assertNull(screens.find("今日精选"));
        screens.find(TwinklingRefreshLayout.class).startRefresh();
        screens.await(1500);
        assertTrue(YzSpImp.getInstance(app).getDecorateInfo().contains("U_topmenu"));
        assertNull(screens.find("旧的首页"));
        shows("今日精选", "新人专享：首单立减 5 元", "加厚保温杯 500ml");
    }

    @Test
    public void modulesReadTheirDataAsTheCodeReadsIt() {
        ViewGroup box = box();
        // Link kinds are strings: "1" is an H5 link, the number 1 (read "1.0") none.
        CPSButtonsView buttons = new CPSButtonsView(box.getContext());
        buttons.initButtons(remote("{\"button_number\":4,\"button_line\":\"1\",\"font_size\":12,\"font_color\":\"#333333\","
                + "\"desc_color\":\"#999999\",\"slides_default_color\":\"#DDDDDD\",\"slides_active_color\":\"#E8412C\","
                + "\"preview_color\":{\"isColor\":\"1\",\"color\":\"#FFFFFF\"},\"is_scroll\":false,\"list\":["
                + "{\"title\":\"甲\",\"is_minApp\":\"1\",\"h5_link\":\"http://127.0.0.1/a\"},"
                + "{\"title\":\"乙\",\"is_minApp\":1,\"h5_link\":\"http://127.0.0.1/b\"}]}"));
        buttons.setCpsCallback(record());
        add(box, buttons);
        click(buttons, "甲");
        click(buttons, "乙");
        assertEquals(List.of("link 0 http://127.0.0.1/a"), calls);
        // Without is_scroll a plain grid, with it pages of button_line rows and the dots.
        RecyclerView grid = buttons.findViewById(R.id.recyclerView);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, buttons.findViewById(R.id.galleryNavigator).getVisibility());
        CPSButtonsView paged = new CPSButtonsView(box.getContext());
        paged.initButtons(remote("{\"button_number\":2,\"button_line\":1,\"preview_color\":{\"isColor\":\"1\",\"color\":\"#FFFFFF\"},"
                + "\"font_color\":\"#333333\",\"desc_color\":\"#999999\",\"slides_default_color\":\"#DDDDDD\","
                + "\"slides_active_color\":\"#E8412C\",\"is_scroll\":true,\"list\":[{\"title\":\"一\"},{\"title\":\"二\"},{\"title\":\"三\"}]}"));
        assertTrue(((RecyclerView) paged.findViewById(R.id.recyclerView)).getLayoutManager() instanceof PagerGridLayoutManager);
        assertEquals(View.VISIBLE, paged.findViewById(R.id.galleryNavigator).getVisibility());

        // Sizes are numbers: a string of digits reads too. isColor is a string: the number 1 shows the image.
        float density = app.getResources().getDisplayMetrics().density;
        CPSBlankView blank = new CPSBlankView(box.getContext());
        blank.initBlank(remote("{\"search_height\":\"20\",\"preview_color\":{\"isColor\":\"1\",\"color\":\"#FF0000\"}}"));
        assertEquals(Math.round(20 * density), blank.findViewById(R.id.rootView).getLayoutParams().height);
        assertEquals(View.GONE, blank.findViewById(R.id.viewImageView).getVisibility());
        CPSBlankView blank2 = new CPSBlankView(box.getContext());
        blank2.initBlank(remote("{\"search_height\":20,\"preview_color\":{\"isColor\":1,\"color\":\"#FF0000\"}}"));
        assertEquals(Math.round(20 * density), blank2.findViewById(R.id.rootView).getLayoutParams().height);
        assertEquals(View.VISIBLE, blank2.findViewById(R.id.viewImageView).getVisibility());
        // Without preview_color a title still shows its text.
        CPSTitleView title = new CPSTitleView(box.getContext());
        title.initTitle(remote("{\"show_title\":true,\"text_size\":16,\"text_color\":\"#333333\",\"text_align\":\"left\","
                + "\"title\":\"标题\",\"second_text_color\":\"#999999\",\"second_text_align\":\"left\"}"));
        assertEquals("标题", ((TextView) title.findViewById(R.id.title)).getText().toString());

        // The app target's numbers (target_type, need_login) read from strings or numbers alike.
        calls.clear();
        CPSCubeView cube = new CPSCubeView(box.getContext());
        String value = "{\"value\":{\"is_minApp\":\"6\",\"app_data\":{\"title\":\"会员\",\"target_type\":\"1\",\"need_login\":\"1\",\"target\":{\"url\":\"u\"}}}}";
        String value2 = "{\"value\":{\"is_minApp\":\"6\",\"app_data\":{\"title\":\"专区\",\"target_type\":1,\"need_login\":0}}}";
        cube.initCube(remote("{\"preview_color\":\"#FFFFFF\",\"margin\":8,\"picture\":{\"cudeSelected\":[" + value + "," + value2 + ","
                + value + "," + value2 + "]}}"));
        cube.setCpsCallback(record());
        cube.findViewById(R.id.imageView1).performClick();
        cube.findViewById(R.id.imageView2).performClick();
        assertEquals(List.of("app 0 会员 1 1 {url=u}", "app 1 专区 1 0 null"), calls);

        // Layout choices are strings: the number 4 chooses none.
        YzGoodsListView yzGoods = new YzGoodsListView(box.getContext());
        yzGoods.initGoods(remote("{\"preview_color\":\"#F5F5F5\",\"sort_style\":{\"choose_icon\":\"4\"},\"list\":{\"data\":["
                + "{\"id\":\"301\",\"name\":\"好茶\",\"price\":\"68.00\"}]},\"content_list\":[\"name\"],\"show_price_text\":true}"));
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) yzGoods.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
        YzGoodsListView yzRow = new YzGoodsListView(box.getContext());
        yzRow.initGoods(remote("{\"preview_color\":\"#F5F5F5\",\"sort_style\":{\"choose_icon\":5},\"list\":{\"data\":[]}}"));
        assertNull(((RecyclerView) yzRow.findViewById(R.id.recyclerView)).getLayoutManager());
        // The goods id is a number, from a string or a number.
        calls.clear();
        yzGoods.setCpsCallback(record());
        add(box, yzGoods);
        click(yzGoods, "好茶");
        assertEquals(List.of("yz 0 301 好茶"), calls);

        CPSGoodsListView coupons = new CPSGoodsListView(box.getContext());
        coupons.initGoods(remote("{\"preview_color\":\"#F5F5F5\",\"sort_style\":\"1\",\"choose_good_style\":\"4\",\"brand_list\":[]}"));
        assertTrue(((RecyclerView) coupons.findViewById(R.id.recyclerView)).getAdapter() instanceof CouponListAdapter);
        CPSGoodsListView none = new CPSGoodsListView(box.getContext());
        none.initGoods(remote("{\"preview_color\":\"#F5F5F5\",\"sort_style\":\"1\",\"choose_good_style\":4,\"brand_list\":[]}"));
        assertNull(((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter());

        // A session's status is a number ("1" reads too): the last one on sale shows its goods.
        CPSFlashSalesView sales = new CPSFlashSalesView(box.getContext());
        sales.initFlashSales(remote("{\"title_color\":\"#E8412C\",\"preview_color\":\"#FFFFFF\",\"font_bg_color\":\"#E8412C\","
                + "\"font_color\":\"#FFFFFF\",\"font_default_color\":\"#333333\",\"app_data\":["
                + "{\"status\":\"1\",\"show_time\":\"10:00\",\"desc\":\"抢购中\",\"data\":[{\"title\":\"甲\"},{\"title\":\"乙\"}]},"
                + "{\"status\":0,\"show_time\":\"20:00\",\"desc\":\"即将开始\",\"data\":[{\"title\":\"丙\"}]}]}"));
        assertEquals(2, ((RecyclerView) sales.findViewById(R.id.goodsRecyclerView)).getAdapter().getItemCount());

        // is_scroll: the notice scrolls, else it stands still.
        CPSNoticeView scrolling = new CPSNoticeView(box.getContext());
        scrolling.initNotice(remote(notice(true)));
        assertEquals(View.VISIBLE, scrolling.findViewById(R.id.noticeTv).getVisibility());
        assertEquals(View.GONE, scrolling.findViewById(R.id.noticeTv2).getVisibility());
        CPSNoticeView still = new CPSNoticeView(box.getContext());
        still.initNotice(remote(notice(false)));
        assertEquals(View.GONE, still.findViewById(R.id.noticeTv).getVisibility());
        assertEquals("通知", ((TextView) still.findViewById(R.id.noticeTv2)).getText().toString());

        // The slideshow moves on by itself every 3 s.
        CPSSlideshowView slides = new CPSSlideshowView(box.getContext());
        slides.initSlideshow(remote("{\"bg_color\":\"#FFFFFF\",\"slides_default_color\":\"#DDDDDD\",\"slides_active_color\":\"#E8412C\","
                + "\"list\":[{\"image\":\"\"},{\"image\":\"\"}]}"));
        add(box, slides);
        ViewPager pager = slides.findViewById(R.id.bannerViewPager);
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        // A slide without a link type does nothing when tapped.
        calls.clear();
        slides.setCpsCallback(record());
        pager.getChildAt(0).performClick();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aCubeTapOnAnImageWithNoEntryDoesNothing() {
        ViewGroup box = box();
        CPSCubeView cube = new CPSCubeView(box.getContext());
        cube.setCpsCallback(record());
        // Before any picture list, and past the end of a list of two.
        cube.findViewById(R.id.imageView1).performClick();
        cube.initCube(remote("{\"preview_color\":\"#FFFFFF\",\"margin\":8,\"picture\":{\"cudeSelected\":["
                + "{\"value\":{\"is_minApp\":\"1\",\"h5_link\":\"a\"}},{\"value\":{\"is_minApp\":\"1\",\"h5_link\":\"b\"}}]}}"));
        cube.findViewById(R.id.imageView3).performClick();
        cube.findViewById(R.id.imageView2).performClick();
        assertEquals(List.of("link 1 b"), calls);
    }

    @Test
    public void needLoginAsksForALoginFirst() {
        home();
        // need_login 0 opens the target at once.
        screens.tap("9块9");
        assertTarget(1, "9块9包邮", "/files/mall.html");
        back();
        // need_login 1 asks for the login, then goes on to the target.
        assertEquals(YzLoginActivity.class, screens.tap("签到有礼").getClass());
        screens.tap("密码登录");
        screens.type("请输入手机号", "13800000001");
        screens.type("请输入密码", "yz123456");
        screens.tap("登录");
        screens.await(1500);
        assertTarget(1, "签到有礼", "/files/task.html");
        back();
        // Logged in, it opens at once.
        screens.tap("签到有礼");
        assertTarget(1, "签到有礼", "/files/task.html");
    }

    @Test
    public void tapsReachTheirTargets() {
        home();
        String base = System.getProperty("yz.server");
        assertEquals(SearchMainActivity.class, screens.tap("搜索商品，领券再买").getClass());
        back();
        assertEquals(CategoryActivity.class, screens.tap("分类").getClass());
        back();
        assertWeb(screens.tap("好物商城"), base + "/files/mall.html");
        assertWeb(screens.tap("新人专享：首单立减 5 元"), base + "/files/task.html");
        screens.tap("加厚保温杯 500ml");
        // (the detail's answers come before going back)
        Activity goods = screens.await(1500);
        assertEquals(GoodsInfoActivity.class, goods.getClass());
        assertEquals(1, goods.getIntent().getIntExtra("0", 0));
        assertEquals("600000000001", goods.getIntent().getStringExtra("1"));
        back();
        screens.tap("影音会员直充");
        Activity coupon = screens.await(1500);
        assertEquals(CouponInfoActivity.class, coupon.getClass());
        assertEquals(101, coupon.getIntent().getIntExtra("0", 0));
        back();
        assertWeb(screens.tap("精选好茶 礼盒装"), String.format(app.getString(R.string.yz_goods_info_original_url),
                app.getString(R.string.yz_domain), 301, app.getString(R.string.yz_i)));
        assertEquals(GoodsListByFlashSalesActivity.class, screens.tap("抢购中").getClass());
        back();
        // The mini program goes to WeChat (none here): the page stays.
        assertEquals(YzMainActivity.class, screens.tap("好物小程序").getClass());
        // The suspend buttons: a call, a page.
        screens.tap(screens.top().findViewById(R.id.childBtn0));
        assertEquals("tel:4000000000", screens.outside.get(screens.outside.size() - 1).getDataString());
        assertWeb(screens.tap(screens.top().findViewById(R.id.childBtn1)), base + "/files/task.html");
        // The task centre asks for a login first.
        assertEquals(YzLoginActivity.class, screens.tap("任务中心").getClass());
    }

    /** The Yz channel's home tab, with the decoration MyApp stored at the start. */
    private void home() {
        screens.await(1500);
        screens.start(new Intent(app, YzMainActivity.class));
        screens.await(1000);
    }

    private void back() {
        screens.top().finish();
        screens.settle(0);
    }

    private void assertTarget(int type, String title, String url) {
        Activity target = screens.top();
        assertEquals(TARGET, target.getClass().getName());
        assertEquals(type, target.getIntent().getIntExtra("0", 0));
        assertEquals(title, target.getIntent().getStringExtra("2"));
        assertTrue(((Map<?, ?>) target.getIntent().getSerializableExtra("1")).get("url").toString().endsWith(url));
    }

    private void assertWeb(Activity web, String url) {
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(url, web.getIntent().getStringExtra("0"));
        back();
    }

    private static String notice(boolean scroll) {
        return "{\"search_height\":36,\"is_scroll\":" + scroll + ",\"search_title\":\"通知\",\"font_size\":13,"
                + "\"font_color\":\"#E8412C\",\"is_showIcon\":true,\"preview_color\":{\"isColor\":\"1\",\"color\":\"#FFF7E6\"}}";
    }

    /** A module's remote_data as the page has it: the decoration JSON read by Gson. */
    private static Object remote(String remoteData) {
        DecorationData data = new Gson().fromJson("{\"datas\":[{\"component_key\":\"U\",\"remote_data\":" + remoteData + "}]}",
                DecorationData.class);
        return data.getDatas().get(0).getRemote_data();
    }

    private ViewGroup box() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return box;
    }

    private static void add(ViewGroup box, View view) {
        box.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item (the nearest clickable ancestor) of the view showing the text. */
    private static void click(View root, String text) {
        View view = Screens.find(root, text, true);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void tapIn(int id, String text) {
        screens.tap(Screens.find(screens.top().findViewById(id), text, true));
    }

    private CPSCallback record() {
        return new CPSCallback() {
            @Override
            public void onCPSSearchViewConnectCallback(String hint) {
                calls.add("search " + hint);
            }

            @Override
            public void onCPSSearchViewCategoryConnectCallback() {
                calls.add("category");
            }

            @Override
            public void onCPSBannerAdvConnectCallback(String id, String app_name, FrameLayout advContainer) {
                calls.add("adv " + id);
            }

            @Override
            public void onCPSBynCouponConnectCallback(int position, BynCouponModelV3 model) {
                calls.add("coupon " + position + " " + model.getGoods_id());
            }

            @Override
            public void onCPSBynGoodsConnectCallback(int position, BynGoodsModelV3 model) {
                calls.add("goods " + position + " " + model.getItem_id());
            }

            @Override
            public void onCPSViewInternalLinkConnectCallback(int position, String url) {
                calls.add("link " + position + " " + url);
            }

            @Override
            public void onCPSViewMiniAppConnectCallback(int position, String mini_id, String mini_route) {
                calls.add("mini " + position + " " + mini_id);
            }

            @Override
            public void onCPSViewAppConnectCallback(int position, String indexKey, int index, int login, Object value) {
                calls.add("app " + position + " " + indexKey + " " + index + " " + login + " " + value);
            }

            @Override
            public void onCPSSimpleGraphViewTaskCenterConnectCallback(int position) {
                calls.add("graph " + position);
            }

            @Override
            public void onCPSFlashSalesViewConnectCallback() {
                calls.add("flash");
            }

            @Override
            public void onYzGoodsConnectCallback(int position, GoodsDataModel model) {
                calls.add("yz " + position + " " + model.getId() + " " + model.getName());
            }
        };
    }

    /** Each text is shown (or shown within a longer text). */
    private void shows(String... texts) {
        for (String text : texts) {
            assertNotNull("not shown: " + text + " in " + screens.texts(), screens.find(text));
        }
    }
}
