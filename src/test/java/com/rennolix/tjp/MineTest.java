package com.rennolix.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennolix.tjp.activity.bellalor.BellalorActivity;
import com.rennolix.tjp.activity.bellalor.BellalorRewardActivity;
import com.rennolix.tjp.activity.college.EssayInfoActivity;
import com.rennolix.tjp.activity.college.EssayListByIdActivity;
import com.rennolix.tjp.activity.coupon.CouponIndexActivity;
import com.rennolix.tjp.activity.coupon.CouponInfoActivity;
import com.rennolix.tjp.activity.coupon.CouponOrderActivity;
import com.rennolix.tjp.activity.coupon.CouponRechargeAccountActivity;
import com.rennolix.tjp.activity.coupon.CouponUseInfoActivity;
import com.rennolix.tjp.activity.topflow.TopFlowActivity;
import com.rennolix.tjp.activity.topflow.TopFlowRewardActivity;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.fragment.menu.VideoMenuFragment;
import com.rennolix.tjp.fragment.web.WebFragment;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.utils.MenuUtils;
import com.rennolix.tjp.utils.QRCodeParseUtils;
import com.rennolix.tjp.yunzhong.activity.YzEssayActivity;
import com.rennolix.tjp.yunzhong.activity.YzFansActivity;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.YzMainActivity;
import com.rennolix.tjp.yunzhong.activity.YzMessageActivity;
import com.rennolix.tjp.yunzhong.activity.YzMyEarningsActivity;
import com.rennolix.tjp.yunzhong.activity.YzMyPosterActivity;
import com.rennolix.tjp.yunzhong.activity.YzOrderActivity;
import com.rennolix.tjp.yunzhong.activity.YzPromoteOrderActivity;
import com.rennolix.tjp.yunzhong.activity.YzWithdrawalActivity;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.pay.YzPayH5Activity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;
import com.garbefen.topflowengine.entity.AppConfig;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.openapi.TopFlowSDK;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.junion.ui.category.ChannelFragment;
import cn.jiguang.junion.ui.little.JGLittleVideoFragment;

/**
 * The Mine screens, the college, the video tabs, the coupons and the reward tasks against the
 * stand-in Yz and Byn servers, then their rules.
 */
@RunWith(Screens.Runner.class)
public class MineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Test
    public void mineTabShowsTheUserAndOpensItsScreens() {
        login();
        main();
        screens.tap("我的");
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("李云", "YZ1001", "1", "36.80", "1.20", "20.00", "8.60", "22.40")));
        screens.tap("复制");
        assertEquals("YZ1001", clipboard());
        screens.tap("隐藏");
        assertTrue(texts().contains("******"));
        screens.tap("显示");
        Object[][] buttons = {{"我的收益", YzMyEarningsActivity.class}, {"我的订单", YzOrderActivity.class},
                {"推广订单", YzPromoteOrderActivity.class}, {"我的粉丝", YzFansActivity.class}, {"邀请海报", YzMyPosterActivity.class},
                {"新手指引", YzEssayActivity.class}, {"消息", YzMessageActivity.class}, {"提现", YzWithdrawalActivity.class}};
        for (Object[] button : buttons) {
            assertEquals(button[1], screens.tap((String) button[0]).getClass());
            back();
        }
        // The user's is_advertise shows the task centre's ad.
        assertEquals(TopFlowActivity.class, screens.tap(screens.top().findViewById(R.id.advertLin)).getClass());
    }

    @Test
    public void mineScreensShowTheUsersFansAndMessages() {
        login();
        screens.start(new Intent(app, YzFansActivity.class));
        assertTrue(screens.await(1000) instanceof YzFansActivity);
        assertTrue(texts().containsAll(Arrays.asList("王小鹿", "138****0002")));
        screens.start(new Intent(app, YzMessageActivity.class));
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("系统通知", "收益到账")));
        assertFalse("another user's message", texts().contains("欢迎加入"));
    }

    @Test
    public void posterSavesAndSharesTheInviteCode() {
        assertTrue(savePoster().isFile());
        // The share goes through the share screen base to WeChat (not installed here).
        screens.tap("分享给好友");
        assertEquals(YzMyPosterActivity.class, screens.top().getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePostersQrCodeReadsAsTheInviteCode() {
        assertEquals("YZ1001", QRCodeParseUtils.syncDecodeQRCode(savePoster().getPath()));
    }

    @Test
    public void collegeTabListsCategoriesAndOpensTheirEssays() {
        main();
        screens.tap("学院");
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("新手入门", "什么是自购省钱", "推广技巧", "常见问题")));
        assertEquals(EssayListByIdActivity.class, screens.tap("推广技巧").getClass());
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("邀请好友的三种方式", "海报分享指南")));
        assertFalse(texts().contains("什么是自购省钱"));
        assertEquals(EssayInfoActivity.class, screens.tap("海报分享指南").getClass());
        assertTrue(texts().contains("海报分享指南"));
    }

    @Test
    public void videoTabsShowTheVideoSdksOwnScreens() {
        screens.await(1500);
        screens.launch();
        screens.tap("同意");
        screens.tap("继续");
        screens.tap("允许");
        assertEquals(YzMainActivity.class, screens.await(500).getClass());
        screens.tap("视频");
        screens.await(3000);
        assertTrue(child(VideoMenuFragment.class) instanceof ChannelFragment);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("推荐", "搞笑")));
        screens.tap("小视频");
        screens.await(2000);
        assertTrue(child(VideoMenuFragment.class) instanceof JGLittleVideoFragment);
        // The tab types no screen stands for open their url as a web page.
        for (String type : new String[]{"shopTab", "communityTab", "selfShopTab"}) {
            assertTrue(MenuUtils.getInstance(app).buildTabMenuFragment(type, "店铺", "http://127.0.0.1/x") instanceof WebFragment);
        }
    }

    @Test
    public void couponsFromTheBrandsToTheCodesOfAnOrder() throws Exception {
        login();
        screens.start(new Intent(app, CouponIndexActivity.class));
        screens.await(1000);
        screens.tap("影音会员");
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("影音会员直充", "影音会员兑换码")));
        assertEquals(CouponInfoActivity.class, screens.tap("影音会员兑换码").getClass());
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("2种规格", "周卡兑换码", "年卡兑换码", "¥6.00", "官方价¥10.00")));
        screens.tap("+");
        screens.tap("卡券首页");
        assertEquals(CouponIndexActivity.class, screens.top().getClass());
        back();
        // A card SKU orders at once; the cashier's Alipay hand-off answers unpaid.
        screens.tap("立即购买");
        assertEquals(YzPayH5Activity.class, screens.await(1000).getClass());
        assertTrue(texts().contains("收银台"));
        WebView web = screens.find(WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Screens.request("https://mapi.alipay.com/gateway.do?out_trade_no=1"));
        screens.settle(0);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        back();
        assertEquals(CouponOrderActivity.class, screens.tap("卡券订单").getClass());
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("影音会员兑换码 周卡兑换码", "¥12.00 待支付", "奶茶兑换券 中杯")));
        screens.tap("奶茶兑换券 中杯");
        assertEquals(CouponUseInfoActivity.class, screens.await(1000).getClass());
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("TEA88421031", "TEA88421032")));
        screens.tap(screens.top().findViewById(R.id.itemBtn));
        assertEquals("TEA88421031", clipboard());
    }

    @Test
    public void couponCentreRecreatedKeepsOneList() {
        ActivityController<CouponIndexActivity> coupons = Robolectric.buildActivity(CouponIndexActivity.class).setup();
        coupons.recreate();
        assertEquals(1, coupons.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void taskCentresRewardAVerifiedVideoOnceADay() throws Exception {
        login();
        screens.await(1500);
        // The engine's platforms weighted to the plain video stand-in, which rewards when closed.
        AppConfig.initialized = false;
        TopFlowSDK.getInstance().init(app, "tjp_topflow_test", new OnInitListener() {
            public void onSuccess() {
            }

            public void onFail(ErrorMessage error) {
            }
        });
        screens.await(500);
        screens.start(new Intent(app, TopFlowActivity.class));
        screens.await(1000);
        assertTrue(texts().contains("完成任务领取奖励，已领取0次"));
        screens.tap("看视频");
        ViewGroup ad = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ad.getChildAt(1).performClick();
        screens.await(1000);
        assertEquals("奖励已到账：+100金币", ShadowToast.getTextOfLatestToast());
        screens.tap("看视频");
        ad = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ad.getChildAt(1).performClick();
        screens.await(1000);
        assertEquals("今日已领取，明天再来", ShadowToast.getTextOfLatestToast());
        assertEquals(TopFlowRewardActivity.class, screens.tap("奖励记录").getClass());
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("看视频+100金币", "+100金币")));
        back();
        // Another task opens the task centre for the user.
        screens.tap("任务中心+每日签到领红包");
        assertEquals("TaskCenterMainOneActivity", screens.await(1500).getClass().getSimpleName());
    }

    @Test
    public void bellalorTaskCentreStopsWithoutTheAdServerAndRewardsNothing() throws Exception {
        login("13800000002", "yz654321");
        screens.start(new Intent(app, BellalorActivity.class));
        screens.await(1000);
        assertTrue(texts().contains("完成任务领取奖励，已领取0次"));
        screens.tap("看视频");
        screens.await(1500);
        // Nothing in the app initialises the ad SDK (and its init stops at the hidden database
        // name before it takes the server address, README), so the video request has no server
        // (run alone: "no protocol: ad/get"; after the SDK's own tests, their stopped server).
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("加载广告失败=java.net."));
        // No reward video reached onRewardVerify, so no reward was asked for.
        assertEquals(0, call("/yz/api/advert/flyers/log", "page=1", YzSpImp.getInstance(app).getToken())
                .getAsJsonObject("data").getAsJsonArray("data").size());
        assertEquals(BellalorRewardActivity.class, screens.tap("奖励记录").getClass());
        back();
        assertEquals(WebActivity.class, screens.tap("任务中心+每日签到领红包").getClass());
        assertTrue(texts().contains("任务中心+每日签到领红包"));
    }

    @Test
    public void couponQuantityAndTypeRules() throws Exception {
        login("13800000002", "yz654321");
        screens.start(new Intent(app, CouponInfoActivity.class).putExtra("0", 101));
        screens.await(1000);
        // A direct-recharge SKU is bought one at a time, to an account asked for first.
        screens.tap("+");
        assertEquals("直充类型每次最大购买数为1", ShadowToast.getTextOfLatestToast());
        screens.tap("-");
        assertEquals("1", text(R.id.couponQuantity));
        assertEquals(CouponRechargeAccountActivity.class, screens.tap("立即购买").getClass());
        screens.type(R.id.accountEt, "13800000001");
        screens.tap("确定");
        assertEquals(CouponInfoActivity.class, screens.top().getClass());
        screens.tap("立即购买");
        assertNotNull(screens.find("确定充值-账户【13800000001】"));
        screens.tap("确定");
        assertEquals(YzPayH5Activity.class, screens.await(1000).getClass());
        back();
        // A sold-out SKU cannot be bought.
        screens.start(new Intent(app, CouponInfoActivity.class).putExtra("0", 102));
        screens.await(1000);
        screens.tap("年卡兑换码");
        assertFalse(screens.top().findViewById(R.id.buyBtn).isEnabled());
    }

    @Test
    public void loginGates() throws Exception {
        main();
        assertEquals(YzLoginActivity.class, screens.tap("我的").getClass());
        back();
        screens.start(new Intent(app, CouponInfoActivity.class).putExtra("0", 201));
        screens.await(1000);
        assertTrue(texts().contains("奶茶兑换券 中杯") || texts().contains("中杯"));
        assertEquals(YzLoginActivity.class, screens.tap("立即购买").getClass());
    }

    @Test
    public void withdrawalsAreCheckedAgainstTheBalanceAndLowerIt() throws Exception {
        login("13800000002", "yz654321");
        screens.start(new Intent(app, YzWithdrawalActivity.class));
        screens.await(1000);
        assertTrue(texts().contains("5.00"));
        screens.type(R.id.amountEt, "5.01");
        screens.tap("提现");
        screens.await(1000);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        screens.type(R.id.amountEt, "2.50");
        screens.tap("提现");
        screens.await(1000);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(texts().contains("2.50"));
    }

    @Test
    public void ordersHaveOneTabPerChannel() {
        login();
        screens.start(new Intent(app, YzOrderActivity.class));
        screens.await(1000);
        assertTrue(texts().containsAll(Arrays.asList("全部", "淘宝", "京东", "拼多多", "唯品会")));
        assertTrue(texts().containsAll(Arrays.asList("纯棉短袖T恤", "无线蓝牙耳机", "抽纸24包")));
        screens.tap("京东");
        screens.await(1000);
        assertTrue(texts().contains("无线蓝牙耳机"));
        assertFalse(texts().contains("纯棉短袖T恤"));
        screens.tap("唯品会");
        screens.await(1000);
        assertTrue(texts().contains("运动跑鞋"));
        assertFalse(texts().contains("无线蓝牙耳机"));
        screens.start(new Intent(app, YzPromoteOrderActivity.class));
        screens.await(1000);
        assertFalse("the promote channels have no 唯品会", texts().contains("唯品会"));
        assertTrue(texts().containsAll(Arrays.asList("保温水杯", "洗衣凝珠")));
        screens.tap("拼多多");
        screens.await(1000);
        assertEquals(texts().toString(), Arrays.asList(true, false), Arrays.asList(texts().contains("洗衣凝珠"), texts().contains("保温水杯")));
    }

    @Test
    public void ordersLoadMoreAppendsTheNextPageAndRefreshStartsAgain() {
        login();
        screens.start(new Intent(app, YzOrderActivity.class));
        screens.await(1000);
        RecyclerView list = screens.top().findViewById(R.id.recyclerView);
        TwinklingRefreshLayout refresh = screens.find(TwinklingRefreshLayout.class);
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.startLoadMore();
        screens.await(1000);
        assertEquals(11, list.getAdapter().getItemCount());
        // Past the last page the list stays; pulling down asks for page 1 again.
        refresh.startLoadMore();
        screens.await(1000);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getAdapter().getItemCount());
        refresh.startRefresh();
        screens.await(1000);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Logs 13800000001 in with the server and stores the token and user, as the login screen does. */
    private void login() {
        login("13800000001", "yz123456");
    }

    /**
     * The tests share one server: those that change a user's balance or rewards log the second
     * user in.
     */
    private void login(String phone, String password) {
        try {
            String token = call("/yz/api/login/password", "phone=" + phone + "&password=" + password, null)
                    .getAsJsonObject("data").get("token").getAsString();
            YzSpImp.getInstance(app).setToken(token);
            YzSpImp.getInstance(app).setUserModel(new Gson().fromJson(call("/yz/api/user/info", "", token).get("data"), YzUserModel.class));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private java.io.File savePoster() {
        login();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        screens.start(new Intent(app, YzMyPosterActivity.class));
        screens.await(1000);
        assertTrue(texts().contains("邀请码：YZ1001"));
        screens.tap("保存海报");
        assertEquals("海报已保存", ShadowToast.getTextOfLatestToast());
        return new java.io.File(android.os.Environment.getExternalStorageDirectory(), "tjp/img/poster_YZ1001.png");
    }

    /** The Yz main screen after the stored consent and the splash, with the page setting stored. */
    private void main() {
        screens.await(1500);
        SpImp.getInstance(app).setFirstLogin(true);
        screens.launch();
        assertEquals(YzMainActivity.class, screens.settle(2000).getClass());
    }

    private Object child(Class<?> parent) {
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) screens.top()).getSupportFragmentManager().getFragments()) {
            if (parent.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getChildFragmentManager().getFragments().get(0);
            }
        }
        return null;
    }

    private List<String> texts() {
        return screens.texts();
    }

    private void back() {
        screens.top().finish();
        screens.settle(0);
    }

    private String text(int id) {
        return ((android.widget.TextView) screens.top().findViewById(id)).getText().toString();
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Posts a form to the stand-in server (path from its root) and reads the envelope. */
    private static JsonObject call(String path, String form, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("yz.server").replace("/yz", "") + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (InputStream body = in) {
            return JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
