package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdShareData;
import com.ab.ads.abadinterface.listener.ABAdLandingPageListener;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.entity.AdData;
import com.ab.ads.landing.AdLandingCallbackHolder;
import com.tencent.smtt.sdk.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 5, the landing pages on the system WebView and on X5, with the download bar, the share
 * hook and the landing page listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest extends AbAdsTestBase {

    private final List<String> events = new ArrayList<>();

    private final ABAdLandingPageListener landingListener = new ABAdLandingPageListener() {
        @Override
        public void onAdLandingPageShow() {
            events.add("page shown");
        }

        @Override
        public void onAdLandingPageDismiss() {
            events.add("page closed");
        }

        @Override
        public void onAdClicked(View view, ABAdNativeData data) {
        }

        @Override
        public void onAdShow(View view) {
        }
    };

    private Intent page(Class<? extends Activity> screen) {
        AdData data = new AdData();
        data.SetLandingUrl(server.url("/abads/media/landing.html"));
        data.SetClickUrl(server.url("/abads/ad/click?placementId=native_download&creativeUid=cr-download-1&flag=landing"));
        data.SetIconUrl(server.url("/abads/media/icon.png"));
        data.SetTitle("Coupon Hunter");
        data.SetDesc("Install and save");
        data.SetDownloadUrl(server.url("/abads/media/couponhunter.apk"));
        data.SetAppName("couponhunter");
        data.SetPkgName("com.example.couponhunter");
        return new Intent(host, screen).putExtra(ABAdWebActivity.EXTRA_AD_DATA, data);
    }

    @Test
    public void systemWebViewLandingPage() throws Exception {
        AdLandingCallbackHolder.setLandingPageListener(landingListener);
        final List<ABAdShareData> shared = new ArrayList<>();
        ABAdSDKManager.getInstance().setShareListener(new ABShareListener() {
            @Override
            public void onShareResource(ABAdShareData data, Activity activity) {
                shared.add(data);
            }
        });
        ActivityController<ABAdWebActivity> controller = Robolectric.buildActivity(ABAdWebActivity.class, page(ABAdWebActivity.class)).setup();
        ABAdWebActivity screen = controller.get();
        assertEquals("[page shown]", events.toString());
        WebView webView = (WebView) ((FrameLayout) screen.findViewById(R.id.fl_web_container)).getChildAt(0);
        assertEquals(server.url("/abads/media/landing.html"), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.float_layer).getVisibility());
        assertEquals("Coupon Hunter", ((TextView) screen.findViewById(R.id.float_layer_title)).getText().toString());

        // a link in the page: the first check, a hidden suffix, matches every url, so no link is followed
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals(server.url("/abads/media/landing.html"), shadowOf(webView).getLastLoadedUrl());

        // the page's script hands its share info to the host
        screen.new Android().setUrlInfo("https://example.com/p", "Half price", "https://example.com/p.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Half price", shared.get(0).getDesc());
        assertEquals("https://example.com/p.png", shared.get(0).getImgUrl());

        // the share button offers the page to the system share sheet
        screen.findViewById(R.id.web_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        // the download bar checks the storage permission under hidden names first: no download
        screen.findViewById(R.id.float_layer_download).performClick();
        assertNull(shadowOf(screen).getNextStartedService());

        screen.findViewById(R.id.web_close).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("[page shown, page closed]", events.toString());
    }

    @Test
    public void x5LandingPage() {
        AdLandingCallbackHolder.setLandingPageListener(landingListener);
        ActivityController<ABAdX5WebActivity> controller = Robolectric.buildActivity(ABAdX5WebActivity.class, page(ABAdX5WebActivity.class)).setup();
        ABAdX5WebActivity screen = controller.get();
        assertEquals("[page shown]", events.toString());
        com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) ((FrameLayout) screen.findViewById(R.id.fl_web_container)).getChildAt(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.float_layer).getVisibility());
        // without the X5 core TBS runs on the system WebView
        WebView inner = (WebView) webView.getView();
        assertEquals(server.url("/abads/media/landing.html"), shadowOf(inner).getLastLoadedUrl());
        screen.findViewById(R.id.web_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void x5LandingPageLoadsTheUrlWithoutSpaces() {
        Intent intent = page(ABAdX5WebActivity.class);
        AdData data = (AdData) intent.getSerializableExtra(ABAdWebActivity.EXTRA_AD_DATA);
        data.SetLandingUrl(" " + server.url("/abads/media/landing.html"));
        ABAdX5WebActivity screen = Robolectric.buildActivity(ABAdX5WebActivity.class, intent.putExtra(ABAdWebActivity.EXTRA_AD_DATA, data)).setup().get();
        com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) ((FrameLayout) screen.findViewById(R.id.fl_web_container)).getChildAt(0);
        assertEquals(server.url("/abads/media/landing.html"), shadowOf((WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void x5OldFileChooserWithoutCaptureOpensTheChooser() {
        ABAdX5WebActivity screen = Robolectric.buildActivity(ABAdX5WebActivity.class, page(ABAdX5WebActivity.class)).setup().get();
        com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) ((FrameLayout) screen.findViewById(R.id.fl_web_container)).getChildAt(0);
        final List<Uri> answers = new ArrayList<>();
        webView.getWebChromeClient().openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                answers.add(uri);
            }
        }, "image/*", "");
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the user backs out: the page hears nothing chosen and may ask again
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("[null]", answers.toString());
    }
}
