package cn.jiguang.junion.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.common.net.NetRequest;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web page screen and the bridge its scripts call: the page loads with the bridge under its
 * name, the device id and user values come back, a request made for the page answers through its
 * callback, a recommended video opens the detail screen, and the page can close itself.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void pageGetsTheBridgeAndItsCallsWork() throws Exception {
        JUnionTestSupport.initSdk();
        String url = JUnionTestSupport.server().url("/junion/static/img/cover.png");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebActivity.start(host, url, "活动");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = JUnionTestSupport.find(screen.getWindow().getDecorView(), WebView.class).get(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface(WebActivity.JS_NAME);

        assertEquals(DeviceIdManager.getInstance().getHudId(), bridge.getUDID(""));
        JGUser.getInstance().logout();
        assertEquals("", bridge.getYltoken());
        JGUser.getInstance().login("小红", "", "13800000000", "web-test-user");
        JUnionTestSupport.await(() -> JGUser.getInstance().isLogin());
        assertTrue(bridge.getUserParams().contains(JGUser.getInstance().getUser().getYltoken()));

        // a request for the page: the answer goes to the named script function
        bridge.onSendH5Request("{\"url\":\"" + JUnionTestSupport.server().url("/junion/static/video/hot") + "\"}", "onHot");
        JUnionTestSupport.await(() -> shadow.getLastEvaluatedJavascript() != null
                && shadow.getLastEvaluatedJavascript().startsWith("javascript:onHot('1',"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"video_id\":\"v"));
        // no request to another host, and a page of another site gets no token
        bridge.onSendH5Request("{\"url\":\"" + JUnionTestSupport.server().url("/junion/static/video/hot").replace("127.0.0.1", "localhost") + "\"}", "onOther");
        web.loadUrl("http://other.example/page.html");
        assertEquals("", bridge.getYltoken());
        JUnionTestSupport.settle(500);
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("javascript:onHot("));

        bridge.onRecommendVideoInfo("{\"video_id\":\"v2\"}", "");
        JUnionTestSupport.settle(100);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), detail.getComponent().getClassName());

        // a general jump with no value opens nothing
        bridge.invoke("");
        assertNull(shadowOf(screen).getNextStartedActivity());

        bridge.closePage("{}");
        assertTrue(screen.isFinishing());
        JGUser.getInstance().logout();
        JUnionTestSupport.settle(500);
    }

    /**
     * The ad pages' bridge: device id, a request for the page answered through its callback, and
     * the device's place.
     */
    @Test
    public void adPageBridgeAnswersItsCalls() throws Exception {
        JUnionTestSupport.initSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        cn.jiguang.junion.uibase.ui.widget.VideoEnabledWebView web = new cn.jiguang.junion.uibase.ui.widget.VideoEnabledWebView(host);
        host.setContentView(web);
        cn.jiguang.junion.jgad.web.JsBridge bridge = new cn.jiguang.junion.jgad.web.JsBridge(() -> host, web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(DeviceIdManager.getInstance().getHudId(), bridge.getUDID("{}"));

        bridge.onSendH5Request("{\"url\":\"" + JUnionTestSupport.server().url("/junion/static/video/hot") + "\"}", "onHot");
        JUnionTestSupport.await(() -> shadow.getLastEvaluatedJavascript() != null
                && shadow.getLastEvaluatedJavascript().startsWith("javascript:onHot('1',"));
        bridge.onSendH5Request("{\"url\":\"" + JUnionTestSupport.server().url("/junion/static/video/hot").replace("127.0.0.1", "localhost") + "\"}", "onOther");
        JUnionTestSupport.settle(500);
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("javascript:onHot("));

        bridge.getDeviceRealTimeInfo("{}", "onPlace");
        JUnionTestSupport.await(() -> shadow.getLastEvaluatedJavascript().startsWith("javascript:onPlace('1','success',"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("point"));

        // a page of another site gets no token
        JGUser.getInstance().login("小红", "", "13800000000", "web-test-user");
        JUnionTestSupport.await(() -> JGUser.getInstance().isLogin());
        web.loadUrl("http://other.example/ad.html");
        assertEquals("", bridge.getYltoken());
        JGUser.getInstance().logout();
        JUnionTestSupport.settle(500);
    }

    /**
     * A page request's text answer reaches its callback on the main thread, as every other answer
     * does, so the callback may touch the page.
     */
    @Test
    public void textAnswerArrivesOnTheMainThread() throws Exception {
        JUnionTestSupport.initSdk();
        Thread main = Thread.currentThread();
        List<String> calls = new CopyOnWriteArrayList<>();
        NetRequest.INSTANCE.get(JUnionTestSupport.server().url("/junion/static/video/hot"), null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                calls.add("success on main: " + (Thread.currentThread() == main));
            }
        });
        JUnionTestSupport.await(() -> !calls.isEmpty());
        assertEquals(List.of("success on main: true"), calls);
    }
}
