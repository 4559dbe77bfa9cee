package com.rennolix.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rennolix.tjp.activity.AiChangeLinkActivity;
import com.rennolix.tjp.activity.AiSearchActivity;
import com.rennolix.tjp.activity.AiSearchOtherActivity;
import com.rennolix.tjp.activity.CategoryActivity;
import com.rennolix.tjp.activity.CollectActivity;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByCategoryActivity;
import com.rennolix.tjp.activity.GoodsListByFlashSalesActivity;
import com.rennolix.tjp.activity.GoodsListBySearchActivity;
import com.rennolix.tjp.activity.SearchMainActivity;
import com.rennolix.tjp.activity.TransformActivity;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.fragment.goods.GoodsFragment;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.YzMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The goods screens (home, search, categories, flash sales, detail with favourites, the hand-off
 * to buy, the clipboard recognition) against the stand-in Byn server's goods.
 */
@RunWith(Screens.Runner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Test
    public void homeTabShowsTheCategoryStripAndACategorysPage() {
        SpImp.getInstance(app).setFirstLogin(true);
        screens.await(1500);
        // The Byn channel's home (the Yz one is the decorated home, DecorationTest).
        bynLogin();
        screens.start(new Intent(app, YzMainActivity.class));
        screens.await(1500);
        shows("首页", "女装", "数码", "家居", "食品");
        screens.tap("数码");
        screens.await(1500);
        shows("耳机", "智能穿戴", "降噪头戴式耳机", "综合", "销量");
        screens.tap("耳机");
        assertEquals(GoodsListByCategoryActivity.class, screens.await(1000).getClass());
        shows("降噪头戴式耳机");
        screens.top().finish();
        screens.settle(0);
        screens.tap("分类");
        assertEquals(CategoryActivity.class, screens.await(1000).getClass());
        screens.top().finish();
        screens.settle(0);
        screens.tap("搜索商品");
        assertEquals(SearchMainActivity.class, screens.top().getClass());
    }

    @Test
    public void searchPagesSortsAndShowsTheEmptyState() {
        screens.start(new Intent(app, SearchMainActivity.class));
        screens.type(R.id.searchEt, "连衣裙");
        screens.tap("搜索");
        assertEquals(GoodsListBySearchActivity.class, screens.await(1500).getClass());
        assertEquals(20, goodsCount());
        screens.find(TwinklingRefreshLayout.class).startLoadMore();
        screens.await(1000);
        assertEquals(23, goodsCount());
        screens.find(TwinklingRefreshLayout.class).startLoadMore();
        screens.await(1000);
        assertEquals(23, goodsCount());
        screens.tap("价格");
        screens.await(1000);
        assertEquals(20, goodsCount());
        assertTrue(screens.texts().contains("价格↑"));
        assertEquals("　　　格纹连衣裙", firstTitle());
        screens.tap("价格↑");
        screens.await(1000);
        assertEquals("　　　休闲连衣裙", firstTitle());
        // A new keyword searches again; one with no goods shows the empty state, whose reload asks
        // again.
        screens.type(R.id.searchEt, "没有这种商品");
        screens.tap("搜索");
        screens.await(1000);
        assertTrue(screens.texts().contains("很遗憾，没有找到此商品"));
        screens.tap("重新加载");
        screens.await(1000);
        assertTrue(screens.texts().contains("很遗憾，没有找到此商品"));
        screens.type(R.id.searchEt, "保温杯");
        screens.tap("搜索");
        screens.await(1000);
        assertFalse(screens.texts().contains("很遗憾，没有找到此商品"));
        shows("加厚保温杯 500ml", "儿童保温杯 带吸管");
    }

    @Test
    public void categoriesListChildrenAndTheirGoods() {
        screens.start(new Intent(app, CategoryActivity.class));
        screens.await(1000);
        shows("连衣裙", "T恤", "外套");
        screens.tap("食品");
        screens.await(300);
        shows("零食", "茶饮");
        assertFalse(screens.texts().contains("连衣裙"));
        screens.tap("茶饮");
        screens.await(1000);
        assertEquals(GoodsListByCategoryActivity.class, screens.top().getClass());
        shows("茶饮", "冻干咖啡 60颗", "茉莉花茶 罐装");
        assertEquals(2, goodsCount());
    }

    @Test
    public void flashSalesShowTheSessionsAndOpenTheGoods() {
        screens.start(new Intent(app, GoodsListByFlashSalesActivity.class));
        screens.await(1000);
        shows("00:00", "10:00", "15:00", "20:00", "抢购中");
        screens.tap("00:00");
        screens.await(300);
        shows("快充数据线 三条装", "已抢80%", "已抢完");
        screens.tap("马上抢");
        assertEquals(GoodsInfoActivity.class, screens.await(1000).getClass());
        assertNotNull(screens.find("快充数据线 三条装"));
    }

    @Test
    public void flashSalesShowTheCouponOfEachGoods() {
        screens.start(new Intent(app, GoodsListByFlashSalesActivity.class));
        screens.await(1000);
        screens.tap("00:00");
        screens.await(300);
        shows("5元券", "10元券");
    }

    @Test
    public void goodsDetailKeepsTheFavouriteOnTheServer() {
        bynLogin();
        detail(1, "600000000011");
        shows("碎花雪纺连衣裙 夏季新款", "99", "原价 ¥129", "30", "衣橱旗舰店",
                "立即领券", "省30元", "收益17.82元", "收藏", "展开");
        screens.tap("展开");
        assertNotNull(screens.find("收起"));
        screens.tap("收藏");
        screens.await(1000);
        assertNotNull(screens.find("已收藏"));
        screens.start(new Intent(app, CollectActivity.class));
        screens.await(1000);
        assertNotNull(screens.find("　　　碎花雪纺连衣裙 夏季新款"));
        screens.top().finish();
        screens.settle(0);
        // Opened again, the detail reads the mark from the server; taking it off empties the list.
        detail(1, "600000000011");
        screens.tap("已收藏");
        screens.await(1000);
        assertTrue(screens.texts().contains("收藏"));
        screens.start(new Intent(app, CollectActivity.class));
        screens.await(1000);
        assertNotNull(screens.find("还没有收藏的商品"));
    }

    @Test
    public void goodsDetailShowsTheGoodsWhenTheSimilarGoodsFail() throws Exception {
        String byn = System.getProperty("byn.server");
        System.setProperty("byn.server", "http://127.0.0.1:1/byn");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            GoodsFragment goods = new GoodsFragment();
            Bundle args = new Bundle();
            args.putSerializable("0", new Gson().fromJson("{\"item_id\":\"600000000011\",\"title\":\"碎花雪纺连衣裙 夏季新款\"}",
                    BynTBGoodsDetailModelV3.class));
            goods.setArguments(args);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
            RecyclerView list = host.findViewById(R.id.recyclerView);
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The header alone, with no similar goods under it.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            System.setProperty("byn.server", byn);
        }
    }

    @Test
    public void similarGoodsArrivingAfterTheDetailClosedAreDropped() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        GoodsFragment goods = new GoodsFragment();
        Bundle args = new Bundle();
        args.putSerializable("0", new Gson().fromJson("{\"item_id\":\"600000000011\",\"title\":\"碎花雪纺连衣裙 夏季新款\"}",
                BynTBGoodsDetailModelV3.class));
        goods.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        host.pause().stop().destroy();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The answer found no page to fill, and nothing threw.
        assertFalse(goods.isAdded());
    }

    @Test
    public void favouritesAndBuyingNeedALogin() {
        detail(1, "600000000011");
        screens.tap("收藏");
        screens.await(1000);
        assertNull(screens.find("已收藏"));
        assertNull(screens.find("收益17.82元"));
        screens.tap("立即领券");
        assertEquals(YzLoginActivity.class, screens.await(500).getClass());
        screens.start(new Intent(app, CollectActivity.class));
        assertEquals(YzLoginActivity.class, screens.await(1000).getClass());
        // After a Yz login (the Yz channel's) the goods calls carry its token and buying goes on.
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13800000001");
        screens.type(R.id.passwordEt, "yz123456");
        screens.tap("登录");
        screens.await(1500);
        detail(1, "600000000011");
        screens.tap("立即领券");
        assertEquals(TransformActivity.class, screens.await(1000).getClass());
    }

    @Test
    public void buyingHandsTaobaoGoodsToTheTradeSdkAndJdGoodsToTheJdApp() {
        bynLogin();
        detail(1, "600000000002");
        screens.tap("立即领券");
        assertEquals(TransformActivity.class, screens.await(1000).getClass());
        assertNotNull(screens.find("注意不要使用红包、集分宝下单，会无收益哦！"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent taobao = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertTrue(taobao.getDataString().endsWith("/files/coupon.html?item_id=600000000002&activity_id=act-002"));
        assertEquals(GoodsInfoActivity.class, screens.settle(0).getClass());
        screens.top().finish();
        screens.settle(0);
        detail(2, "100012043978");
        shows("无线蓝牙耳机", "数码自营");
        screens.tap("立即领券");
        assertNotNull(screens.await(1000).findViewById(R.id.tips));
        assertNotNull(screens.find("注意不要使用京券、京豆余额或E卡等虚拟货币，会导致你的收益减少哦！"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent jd = shadowOf(app).getNextStartedActivity();
        assertTrue(jd.getDataString().startsWith("openapp.jdmobile://virtual?params="));
        assertTrue(jd.getData().getQueryParameter("params").contains("\"skuId\":\"100012043978\""));
        assertEquals(GoodsInfoActivity.class, screens.settle(0).getClass());
    }

    @Test
    public void withoutTheJdAppTheHandOffStillCloses() {
        bynLogin();
        detail(2, "100012043978");
        screens.tap("立即领券");
        assertEquals(TransformActivity.class, screens.await(1000).getClass());
        shadowOf(app).checkActivities(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(GoodsInfoActivity.class, screens.settle(0).getClass());
    }

    @Test
    public void copiedTaobaoPasswordJdLinkAndTitleAreRecognised() {
        copy("复制这段￥AbCd1234Ef￥打开手淘", 0);
        screens.start(new Intent(app, SearchMainActivity.class));
        assertEquals(AiSearchActivity.class, screens.await(1500).getClass());
        assertNotNull(screens.find("加厚保温杯 500ml"));
        screens.tap("查看详情");
        assertEquals(GoodsInfoActivity.class, screens.await(1000).getClass());
        assertNotNull(screens.find("杯壶旗舰店"));
        copy("https://item.jd.com/100012043978.html", 0);
        screens.top().finish();
        screens.settle(0);
        assertEquals(AiSearchActivity.class, screens.await(1500).getClass());
        screens.tap("查看详情");
        screens.await(1000);
        assertNotNull(screens.find("数码自营"));
        copy("纯棉毛巾 三条装", 0);
        screens.top().finish();
        screens.settle(0);
        assertEquals(AiSearchActivity.class, screens.await(1500).getClass());
        assertNotNull(screens.find("纯棉毛巾 三条装"));
    }

    @Test
    public void otherTextOffersTheSearchAndTheClipsAgeAndRepeatAreChecked() {
        copy("保温", 0);
        screens.start(new Intent(app, SearchMainActivity.class));
        assertEquals(AiSearchOtherActivity.class, screens.await(1500).getClass());
        screens.tap("搜索");
        assertEquals(GoodsListBySearchActivity.class, screens.await(1500).getClass());
        shows("加厚保温杯 500ml");
        // Back on the screen below, the same clip is not searched twice.
        screens.top().finish();
        assertEquals(SearchMainActivity.class, screens.await(1500).getClass());
        // A clip over a minute old is left alone.
        copy("纯棉毛巾 三条装", 120000);
        screens.start(new Intent(app, SearchMainActivity.class));
        assertEquals(SearchMainActivity.class, screens.await(1500).getClass());
    }

    @Test
    public void aPastedLinkIsRecognisedOnTheChangeLinkScreen() {
        screens.start(new Intent(app, AiChangeLinkActivity.class));
        screens.type(R.id.linkEt, "看看这个 https://item.jd.com/100012043978.html");
        screens.tap("识别商品");
        assertEquals(AiSearchActivity.class, screens.await(1500).getClass());
        assertNotNull(screens.find("无线蓝牙耳机"));
    }

    private void detail(int platformId, String itemId) {
        screens.start(new Intent(app, GoodsInfoActivity.class).putExtra("0", platformId).putExtra("1", itemId).putExtra("2", ""));
        screens.await(1500);
    }

    private void bynLogin() {
        screens.start(new Intent(app, LoginActivity.class));
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13900000001");
        screens.type(R.id.passwordEt, "byn123456");
        screens.tap("登录");
        screens.await(1500);
        assertNotNull(BynSpImpV3.getInstance(app).getUserModel());
    }

    /**
     * Puts text on the clipboard, stamped age ms ago by the wall clock as the system's clipboard
     * stamps it (Robolectric's stamps it with the uptime clock).
     */
    private void copy(String text, long age) {
        ClipData clip = ClipData.newPlainText("text", text);
        app.getSystemService(ClipboardManager.class).setPrimaryClip(clip);
        clip.getDescription().setTimestamp(System.currentTimeMillis() - age);
    }

    /** How many goods the top screen's list holds (its header row aside). */
    private int goodsCount() {
        RecyclerView list = screens.top().findViewById(R.id.recyclerView);
        return list.getAdapter().getItemCount() - 1;
    }

    /** The title of the first goods row shown (titles with a mall tag start with three spaces). */
    private String firstTitle() {
        for (String text : screens.texts()) {
            if (text.startsWith("　　　")) {
                return text;
            }
        }
        return null;
    }

    /** Each text is shown (or shown within a longer text). */
    private void shows(String... texts) {
        for (String text : texts) {
            assertNotNull("not shown: " + text + " in " + screens.texts(), screens.find(text));
        }
    }
}
