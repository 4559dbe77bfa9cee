package com.rennolix.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.rennolix.tjp.activity.MainActivity;
import com.rennolix.tjp.activity.SettingActivity;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.activity.topflow.TopFlowActivity;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.yunzhong.activity.YzShareActivity;
import com.rennolix.tjp.yunzhong.activity.YzWebOrcImageActivity;
import com.rennolix.tjp.yunzhong.model.share.YzShareModel;
import com.rennolix.tjp.activity.UpdateAppActivity;
import com.rennolix.tjp.activity.privacy.PrivacyConfirmActivity;
import com.rennolix.tjp.activity.privacy.PrivacyTipsActivity;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.wxapi.WXEntryActivity;
import com.rennolix.tjp.wxapi.WXPayEntryActivity;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.YzMainActivity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's start, consent, tab host, login, settings and web page, as MyApp and the manifest
 * join them, against the stand-in Yz server.
 */
@RunWith(Screens.Runner.class)
public class AppShellTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Test
    public void startUpStoresTheUpdateAndThePageSetting() {
        screens.await(1500);
        // The server's version_code 50 is above the installed 49.
        assertTrue(SpImp.getInstance(app).isUpdateApp());
        assertTrue(SpImp.getInstance(app).getUpdateAppJson().contains("\"version_code\":50"));
        assertEquals(1, YzSpImp.getInstance(app).getMemberCancelStatus());
        assertTrue(YzSpImp.getInstance(app).getCpsMenu().contains("bottom_menu"));
    }

    @Test
    public void consentAgreedOpensTheYzMainScreenEvenWithThePermissionRefused() {
        assertEquals(PrivacyConfirmActivity.class, screens.launch().getClass());
        screens.tap("同意");
        screens.tap("继续");
        screens.tap("拒绝");
        assertEquals(YzMainActivity.class, screens.await(500).getClass());
        assertTrue(SpImp.getInstance(app).isFirstLogin());
        assertTrue(screens.texts().containsAll(java.util.Arrays.asList("首页", "商城", "课程", "我的")));
    }

    @Test
    public void consentRefusedClosesTheApp() {
        screens.launch();
        screens.tap("不同意");
        assertEquals(PrivacyTipsActivity.class, screens.top().getClass());
        screens.tap("退出应用");
        assertNull(screens.top());
        assertFalse(SpImp.getInstance(app).isFirstLogin());
    }

    @Test
    public void storedConsentOpensTheMainScreenAfterTheSplash() {
        SpImp.getInstance(app).setFirstLogin(true);
        screens.launch();
        assertEquals("StartActivity", screens.settle(1500).getClass().getSimpleName());
        assertEquals(YzMainActivity.class, screens.settle(400).getClass());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoMainScreen() {
        SpImp.getInstance(app).setFirstLogin(true);
        screens.launch();
        screens.top().finish();
        screens.settle(0);
        assertNull(screens.settle(2000));
    }

    @Test
    public void aLoginTabOpensTheLoginScreenAndBackAsksTwice() {
        SpImp.getInstance(app).setFirstLogin(true);
        screens.launch();
        Activity main = screens.await(2500);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 商城 is an H5 tab marked for login.
        assertEquals(YzLoginActivity.class, screens.tap("商城").getClass());
    }

    @Test
    public void aWebTabWithoutHistoryGoesBackToTheFirstTab() {
        login();
        SpImp.getInstance(app).setFirstLogin(true);
        screens.launch();
        MainActivity main = (MainActivity) screens.await(2500);
        screens.tap("商城");
        assertTrue(main.getCurrentFragment().isWebType());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screens.settle(0);
        assertFalse(main.isFinishing());
        assertEquals("homeTab", main.getCurrentFragment().getMenuType());
    }

    @Test
    public void passwordLoginStoresTheUserAndSendsThePushToken() throws Exception {
        SpImp.getInstance(app).setFirstLogin(true);
        screens.launch();
        screens.await(2500);
        String token = SpImp.getInstance(app).getXgPushToken();
        assertFalse(token.isEmpty());
        login();
        assertEquals(1001, YzSpImp.getInstance(app).getUserModel().getId());
        assertTrue(get("/records/users").contains(token));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        screens.start(new Intent(app, YzLoginActivity.class));
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13800000001");
        screens.type(R.id.passwordEt, "wrong-pass");
        screens.tap("登录");
        screens.await(1000);
        assertNull(YzSpImp.getInstance(app).getUserModel());
        assertEquals(YzLoginActivity.class, screens.top().getClass());
    }

    @Test
    public void smsLoginUsesTheCodeTheServerSent() throws Exception {
        screens.start(new Intent(app, YzLoginActivity.class));
        screens.tap("验证码登录");
        screens.type(R.id.phoneEt, "13800000001");
        screens.tap("获取验证码");
        screens.await(1000);
        String sms = get("/records/sms?phone=13800000001");
        screens.type(R.id.codeEt, sms.replaceAll("(?s).*\"code\":\"?(\\d+).*", "$1"));
        screens.tap("登录");
        screens.await(1500);
        assertEquals(1001, YzSpImp.getInstance(app).getUserModel().getId());
    }

    @Test
    public void weChatCodeFromTheEntryScreenLogsIn() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1001";
        entry.onResp(resp);
        screens.start(new Intent(app, YzLoginActivity.class));
        screens.await(1500);
        assertEquals(1001, YzSpImp.getInstance(app).getUserModel().getId());
    }

    @Test
    public void aWeChatPaymentThatSucceedsOpensTheRedirectPage() throws Exception {
        login();
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("0", System.getProperty("yz.server") + "/files/none.html").putExtra("1", "商城")).setup();
        WebView web = Screens.find(page.get().getWindow().getDecorView(), WebView.class);
        call(shadowOf(web).getJavascriptInterface("cps"), "wxPayAndroid", "{\"order_pay_id\":\"P202400001\"}");
        screens.await(1000);
        // WeChat covers the page, hands its answer to WXPayEntryActivity, and the page comes back.
        page.pause().stop();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        page.restart().resume();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/files/paid.html"));
    }

    @Test
    public void settingsOfferUpdateAndCancellationAndLogOut() {
        login();
        screens.await(500);
        screens.start(new Intent(app, SettingActivity.class));
        assertNotNull(screens.find("注销账号"));
        screens.tap("检查更新");
        assertEquals(UpdateAppActivity.class, screens.await(1000).getClass());
        assertTrue(screens.texts().toString().contains("更新"));
        screens.top().finish();
        screens.settle(0);
        screens.tap("退出登录");
        screens.tap("确定");
        assertNull(YzSpImp.getInstance(app).getUserModel());
        assertEquals(YzMainActivity.class, screens.top().getClass());
    }

    @Test
    public void aCancelledAccountIsLoggedOutAndCannotLogInAgain() throws Exception {
        screens.start(new Intent(app, YzLoginActivity.class));
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13800000002");
        screens.type(R.id.passwordEt, "yz654321");
        screens.tap("登录");
        screens.await(1500);
        assertNotNull(YzSpImp.getInstance(app).getUserModel());
        screens.start(new Intent(app, SettingActivity.class));
        screens.tap("注销账号");
        screens.tap("确认注销");
        screens.tap("确定");
        screens.await(1000);
        assertNull(YzSpImp.getInstance(app).getUserModel());
        assertEquals(YzMainActivity.class, screens.top().getClass());
        screens.start(new Intent(app, YzLoginActivity.class));
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13800000002");
        screens.type(R.id.passwordEt, "yz654321");
        screens.tap("登录");
        screens.await(1000);
        assertNull(YzSpImp.getInstance(app).getUserModel());
    }

    @Test
    public void theCancellationRowNeedsTheServersSwitch() {
        screens.await(1500);
        YzSpImp.getInstance(app).setMemberCancelStatus(0);
        screens.start(new Intent(app, SettingActivity.class));
        assertNull(screens.find("注销账号"));
    }

    @Test
    public void webPageShowsItsTitleAndHandsOffOtherSchemes() {
        Intent intent = new Intent(app, WebActivity.class).putExtra("0", System.getProperty("yz.server") + "/files/none.html").putExtra("1", "活动页");
        screens.start(intent);
        assertNotNull(screens.find("活动页"));
        WebView web = screens.find(WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Screens.request("tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Screens.request("weixin://wap/pay?x=1"));
        assertEquals("weixin://wap/pay?x=1", shadowOf(app).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Screens.request("https://wx.tenpay.com/cgi-bin/pay"));
        assertEquals(getString(R.string.yz_domain), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void theScriptBridgeOpensLoginShareAndTheTaskScreen() throws Exception {
        screens.start(new Intent(app, WebActivity.class).putExtra("0", System.getProperty("yz.server") + "/files/none.html").putExtra("1", "活动页"));
        Object cps = shadowOf(screens.find(WebView.class)).getJavascriptInterface("cps");
        call(cps, "toLogin");
        assertEquals(YzLoginActivity.class, screens.settle(0).getClass());
        screens.top().finish();
        screens.settle(0);
        call(cps, "shareByH5Android", "{\"title\":\"好物分享\",\"link\":\"http://127.0.0.1/x\"}");
        assertEquals(YzShareActivity.class, screens.settle(0).getClass());
        screens.top().finish();
        screens.settle(0);
        // a page of another site is not shared for
        screens.find(WebView.class).loadUrl("http://other.example/page.html");
        call(cps, "shareByH5Android", "{\"title\":\"好物分享\",\"link\":\"http://127.0.0.1/x\"}");
        assertEquals(WebActivity.class, screens.settle(0).getClass());
        call(cps, "toUrlAndroid", "{}");
        assertEquals(TopFlowActivity.class, screens.settle(0).getClass());
    }

    @Test
    public void aBynLoginRoutesToTheBynScreens() {
        screens.start(new Intent(app, LoginActivity.class));
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13900000001");
        screens.type(R.id.passwordEt, "byn123456");
        screens.tap("登录");
        screens.await(1500);
        assertTrue(TjpUtils.bynLogin(app));
        assertNotNull(BynSpImpV3.getInstance(app).getUserModel());
        SpImp.getInstance(app).setFirstLogin(true);
        screens.launch();
        assertEquals(MainActivity.class, screens.settle(2000).getClass());
    }

    @Test
    public void theUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        ((MyApp) app).initSdk();
        screens.await(1500);
        screens.start(new Intent(app, UpdateAppActivity.class));
        screens.tap("更新");
        for (int i = 0; i < 60 && screens.outside.isEmpty(); i++) {
            screens.await(100);
        }
        Intent install = screens.outside.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertEquals(get("/files/tjp.apk"), new String(java.nio.file.Files.readAllBytes(new java.io.File(app.getFilesDir(), "apk/tjp.apk").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQrCodeInAPageImageOpensItsLinkAndOtherTextIsOfferedForCopy() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        screens.start(imageSheet(qr("http://127.0.0.1/qr-target")));
        screens.tap("识别二维码");
        assertEquals(WebActivity.class, screens.await(1500).getClass());
        assertEquals("http://127.0.0.1/qr-target", screens.top().getIntent().getStringExtra("0"));
        screens.start(imageSheet(qr("TJP-CODE-42")));
        screens.tap("识别二维码");
        screens.await(1500);
        screens.tap("复制");
        assertEquals("TJP-CODE-42", ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    private Intent imageSheet(String path) {
        YzShareModel model = new YzShareModel();
        model.setPath(path);
        return new Intent(app, YzWebOrcImageActivity.class).putExtra("0", model);
    }

    private String qr(String text) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(240, 240, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
            }
        }
        java.io.File file = new java.io.File(app.getFilesDir(), text.hashCode() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void call(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String getString(int id) {
        return app.getString(id);
    }

    private void login() {
        screens.start(new Intent(app, YzLoginActivity.class));
        screens.tap("密码登录");
        screens.type(R.id.phoneEt, "13800000001");
        screens.type(R.id.passwordEt, "yz123456");
        screens.tap("登录");
        screens.await(1500);
        assertNotNull(YzSpImp.getInstance(app).getUserModel());
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("yz.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
