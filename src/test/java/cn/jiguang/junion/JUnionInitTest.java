package cn.jiguang.junion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.HttpRequest;
import cn.jiguang.junion.common.LocalStorage;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.config.SdkState;
import cn.jiguang.junion.control.ControlManager;
import cn.jiguang.junion.data.entity.ChannelList;
import cn.jiguang.junion.data.net.Path;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.inf.RequestCallback;
import cn.jiguang.junion.jgad.service.AdConfigService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK init through JUnionInterface against the stand-in servers: control config, service
 * addresses, signing, ad config; the control kill switch; requests refused before init.
 */
@RunWith(RobolectricTestRunner.class)
public class JUnionInitTest {

    @Test
    public void initFetchesControlConfigAndAdConfigAndSignsRequests() throws Exception {
        Application app = JUnionTestSupport.initSdk();
        // With no fresh config stored, init fetches and stores it; the next init applies its
        // addresses.
        ControlManager.init(app);
        JUnionTestSupport.await(() -> !LocalStorage.getControlConfig("").isEmpty());
        ControlManager.init(app);
        assertTrue(Urls.getCommonUrl(Path.VIDEO_FEED).startsWith(JUnionTestSupport.server().url("/junion/api")));
        assertEquals("stub", ControlManager.getContentServiceName());
        // The ad config arrives encrypted and is applied.
        JUnionTestSupport.await(() -> AdConfigService.AdReporter.getPageConfig("feed1") != null);
        assertEquals(2, AdConfigService.AdReporter.getPageConfig("feed1").getFirst_pos());
        // A signed content request is accepted: the web channel is dropped.
        final List<ChannelList> got = new ArrayList<>();
        VideoApi.getChannelList(new ResponseCallback<ChannelList>() {
            @Override
            public void onSuccess(ChannelList data) {
                got.add(data);
            }
        });
        JUnionTestSupport.await(() -> !got.isEmpty());
        assertEquals(3, got.get(0).getData().size());
    }

    @Test
    public void mobileNetworksAreSentAsMobile() throws Exception {
        Application app = JUnionTestSupport.initSdk();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED);
        info.setSubtype(TelephonyManager.NETWORK_TYPE_NR, "NR");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // the network type code the requests carry: 6 for 5G, 2 for a mobile network of no listed kind
        assertEquals(6, FSDevice.WifiUtils.getNetworkTypeCode(app));
        info.setSubtype(TelephonyManager.NETWORK_TYPE_GSM, "GSM");
        shadowOf(info).setSubType(TelephonyManager.NETWORK_TYPE_GSM);
        assertEquals(2, FSDevice.WifiUtils.getNetworkTypeCode(app));
    }

    @Test
    public void controlConfigThatTurnsTheSdkOffRefusesIt() throws Exception {
        Application app = JUnionTestSupport.initSdk();
        JSONObject request = new JSONObject().put("app_key", "off-app");
        Pair<Integer, String> answer = new HttpRequest(System.getProperty("junion.config.server")
                + "/vaas/config/v1/android").post(request.toString(), "off-app", true, null);
        assertEquals(200, (int) answer.first);
        LocalStorage.init(app);
        LocalStorage.saveControlConfig(answer.second);
        ControlManager.init(app);
        final List<Integer> codes = new ArrayList<>();
        ControlManager.checkControl(app, new RequestCallback() {
            @Override
            public void onSuccess() {
                codes.add(0);
            }

            @Override
            public void onError(int code, String msg) {
                codes.add(code);
            }
        });
        assertEquals(9002, (int) codes.get(0));
        LocalStorage.saveControlConfig("");
        ControlManager.init(app);
    }

    @Test
    public void storedControlConfigWithoutReportSwitchesStillApplies() throws Exception {
        Application app = JUnionTestSupport.initSdk();
        Pair<Integer, String> answer = new HttpRequest(System.getProperty("junion.config.server")
                + "/vaas/config/v1/android").post(new JSONObject().put("app_key", "on-app").toString(), "on-app", true, null);
        JSONObject config = new JSONObject(answer.second);
        config.getJSONArray("suppliers").getJSONObject(0).remove("report");
        LocalStorage.init(app);
        LocalStorage.saveControlConfig(config.toString());
        ControlManager.init(app);
        assertEquals("stub", ControlManager.getContentServiceName());
        LocalStorage.saveControlConfig("");
        ControlManager.init(app);
    }

    @Test
    public void requestsBeforeInitAreRefused() throws Exception {
        JUnionTestSupport.initSdk();
        final List<String> failures = new ArrayList<>();
        SdkState.initialized = false;
        try {
            VideoApi.getChannelList(new ResponseCallback<ChannelList>() {
                @Override
                public void onSuccess(ChannelList data) {
                    failures.add("ok");
                }

                @Override
                public void onFailure(int code, String serverCode, String msg) {
                    failures.add(code + " " + msg);
                }
            });
            JUnionTestSupport.await(() -> !failures.isEmpty());
        } finally {
            SdkState.initialized = true;
        }
        assertNotNull(failures.get(0));
        assertEquals("900 网络错误，请检查后重试", failures.get(0));
    }
}
