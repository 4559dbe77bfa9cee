/*
 * Hosts an AgentWeb WebView page that, by default, loads the URL of the TargetType1 target passed
 * under argument key "1", signing it first when it lies on the yz_domain. Page links go through
 * mWebViewClient, which hands mail, phone, WeChat and Alipay links to other apps or the Alipay
 * SDK. The page's scripts reach native code through the "cps" JSInterface, which can open login,
 * share, a WeChat mini program or WeChat Pay. Payment results return by two routes: Alipay H5
 * results through payHandler, and WeChat Pay through a code read back in onResume, where
 * wxPayParaModel picks the page to reload. Closing goes to finishCallback when one is set,
 * otherwise to finishActivity, which in a tab hands control to the menu callback.
 */
package com.rennolix.tjp.fragment.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jfc.app.customviewlibs.utils.SoftKeyBoardListener;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.topflow.TopFlowActivity;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.target.TargetType1;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.utils.Utils;
import com.rennolix.tjp.web.WebLayout;
import com.rennolix.tjp.wxapi.sp.WxSpImp;
import com.rennolix.tjp.yunzhong.YzUtils;
import com.rennolix.tjp.yunzhong.activity.YzShareActivity;
import com.rennolix.tjp.yunzhong.activity.YzWebOrcImageActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.pay.OrderPayInfoModel;
import com.rennolix.tjp.yunzhong.model.pay.wx.WxPayParaModel;
import com.rennolix.tjp.yunzhong.model.share.YzShareModel;
import com.rennolix.tjp.yunzhong.model.target.YzTargetType;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.order.YzOrderUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses can change what is loaded and shown by overriding getUrl, isLoadData and hideShare.
 * The fields url, title and wxPayParaModel carry state from page and payment callbacks to later
 * share and reload steps.
 */
public class WebFragment extends BaseMenuFragment {

    /**
     * Built in findFragmentViewById and null before it; onKeyDown, shareWebPage, payHandler and
     * wxPayCallback dereference it without a check, so they need the view to have been created.
     */
    protected AgentWeb mAgentWeb;

    /**
     * Returning false for every request leaves each permission prompt to AgentWeb; the same object
     * is later read back by the downloader through mAgentWeb.getPermissionInterceptor().
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            return false;
        }
    };

    /**
     * The URL of the page that last reported a title. shareWebPage prefers it to the WebView's
     * current URL, and it stays null in loadData mode or before the first title arrives.
     */
    private String url;
    /**
     * The raw serializable under argument key "1", kept only so it can be converted into
     * targetType1.
     */
    private Object target;
    /**
     * Null when there are no arguments; in that case getUrl returns "" and the title falls back to
     * argument "2".
     */
    private TargetType1 targetType1;
    /**
     * Set from argument "2" and then replaced by each non-empty page title in onReceivedTitle.
     */
    private String title;
    private LinearLayout mLinearLayout;
    /**
     * When set, the close button, back() and the back key call it instead of finishActivity, so an
     * embedding screen decides what closing means.
     */
    private ConnectCallback finishCallback;

    @Override
    public void onFragmentCreate() {
        // With no arguments, target and targetType1 stay null and setFragmentListener takes the
        // title from its fallbacks.
        if (getArguments() != null) {
            target = getArguments().getSerializable("1");
            ObjectMapper m1 = new ObjectMapper();
            // Jackson's convertValue maps the serialized object's properties onto TargetType1, and
            // it throws IllegalArgumentException when they cannot be mapped.
            targetType1 = m1.convertValue(target, TargetType1.class);
        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // AgentWeb inserts its WebView into this layout with match-parent LinearLayout params, so
        // the container must be a LinearLayout.
        mLinearLayout = (LinearLayout) view.findViewById(R.id.mLinearLayout);
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()//使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setAgentWebWebSettings(getSettings())//设置 IAgentWebSettings。
                .setPermissionInterceptor(permissionInterceptor)//权限拦截
                .setMainFrameErrorView(R.layout.error_404 ,-1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .get();

        // The marker is appended straight onto the end of the default user agent with no
        // separator, so pages see it as part of the last token.
        mAgentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(
                mAgentWeb.getWebCreator().getWebView().getSettings().getUserAgentString() + "yz_cps01");
        // Wide viewport, overview mode and single-column layout together make pages fit the screen
        // width instead of opening zoomed in.
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Registered after ready() but before the first load, so scripts on the first page can
        // already call window.cps methods.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("cps", new JSInterface());
        // In this class isLoadData is false, so getUrl's URL is loaded. A subclass returning true
        // must make getUrl return HTML markup, which is then rendered through loadData.
        if (isLoadData()) {
            mAgentWeb.getUrlLoader().loadData(getUrl(), "text/html", "utf-8");
        } else {
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        }


    }

    @Override
    public void setFragmentListener() {
        // Title precedence: the target's title, or "网页" when the target has an empty title; then
        // argument "2"; then "网页". onReceivedTitle later replaces it with the page's own title.
        if (targetType1 != null) {
            setTitleView(TextUtils.isEmpty(targetType1.getTitle()) ? "网页" : targetType1.getTitle());
        } else if (getArguments() != null) {
            title = getArguments().getString("2");
            setTitleView(title);
        } else {
            setTitleView("网页");
        }

        setLeft1Btn(R.drawable.icon_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button follows the same rule as back(): finishCallback if set,
                // otherwise finishActivity.
                if (finishCallback == null) {
                    finishActivity();
                } else {
                    finishCallback.finishCallback();
                }
            }
        });
        // Sharing from the button passes an empty path, so no screenshot file is attached and the
        // share carries only the title and link.
        if (!hideShare()) {
            setRight1Btn(R.drawable.icon_share_2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareWebPage("");
                }
            });
        }

        // Both callbacks are empty, so keyboard changes cause no layout work here.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });

        //长按保存图片
        mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView webView = (WebView) view;
                // getHitTestResult describes the element under the last touch, which is what was
                // long-pressed.
                WebView.HitTestResult result = webView.getHitTestResult();
                int type = result.getType();
                // 5, 6 and 8 are the HitTestResult image types (IMAGE_TYPE, IMAGE_ANCHOR_TYPE and
                // SRC_IMAGE_ANCHOR_TYPE); for them getExtra holds the image source.
                if (type == 5 || type == 6 || type == 8) {
                    Map<String, Object> map = new HashMap<>();
                    YzShareModel yzShareModel = new YzShareModel();
                    // Only all-lowercase or all-uppercase http or https prefixes count as a link;
                    // any other source goes to the bitmap branch, where Utils.stringToBitmap
                    // converts the string and the image is saved to a timestamped file.
                    if (result.getExtra().startsWith("https") || result.getExtra().startsWith("HTTPS")
                            || result.getExtra().startsWith("http") || result.getExtra().startsWith("HTTP")) {
                        yzShareModel.setImgUrl(result.getExtra());
                        map.put("0", yzShareModel);
                        jumpActivity(YzWebOrcImageActivity.class, false, map);
                    } else {
                        // When any of the four permissions is missing, this long press only
                        // triggers the request, and the user must long-press again after granting.
                        if (checkPublishPermission()) {
                            String path = Utils.saveBitmap(Utils.stringToBitmap(result.getExtra()), System.currentTimeMillis() + ".png");
                            yzShareModel.setPath(path);
                            map.put("0", yzShareModel);
                            jumpActivity(YzWebOrcImageActivity.class, false, map);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the WebView's own long-press
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Override to return true when the right-hand share button should not be added.
     */
    public boolean hideShare() {
        return false;
    }

    /**
     * Also as a tab, the page takes the back key itself.
     */
    @Override
    public boolean isWebType() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object obj) {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.target_web_fragment;
    }

    @Override
    public void onFragmentActivityCreated() {
        // The title bar color is applied both here and in onResume, so it is set again after
        // another screen has been on top.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setSysTranslucentTitleColor(0, getRoot_view(), true);
        // Every resume checks for a WeChat Pay result, because the WeChat app returns to this
        // screen after paying.
        wxPayCallback();
    }

    class JSInterface {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toLogin() {
            // Request code 1000 is matched in onActivityResult, which reloads getUrl() after a
            // successful login so that the signed URL uses the new user.
            onStartActivityForResult(1000, getLoginActivity());
        }

        /**
         * 合作伙伴分享
         *
         * @param data
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void shareByH5Android(final String data) {
            onYzPage(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    // The page's JSON is parsed with the gson instance the fragment inherits; on
                    // success, YzShareActivity opens with request code 2000, as the share button
                    // does.
                    YzShareModel yzShareModel = gson.fromJson(data, YzShareModel.class);
                    map.put("0", yzShareModel);
                    onStartActivityForResult(2000, YzShareActivity.class, map);
                }
            });
        }

        /**
         * 返回
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void routeBackUrlAndroid() {
            // back() posts to the UI thread, so calling it from the JavaScript thread is allowed.
            back();
        }

        /**
         * 跳转小程序
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void miniWXAndroid(final String data) {
            onYzPage(new Runnable() {
                @Override
                public void run() {
                    miniWxPay(data);
                }
            });
        }

        /**
         * 微信支付
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void wxPayAndroid(final String data) {
            onYzPage(new Runnable() {
                @Override
                public void run() {
                    wxPayInitPara(data);
                }
            });
        }

        /**
         * 跳转页面
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toUrlAndroid(String data) {
            // The data argument is ignored; every call opens TopFlowActivity.
            jumpActivity(TopFlowActivity.class);
        }

        /**
         * Runs a call on the main thread, and only while the page shown is on the Yz host (the
         * host of yz_domain, where the mall pages are loaded from); other pages get nothing.
         */
        private void onYzPage(final Runnable call) {
            final WebView webView = mAgentWeb.getWebCreator().getWebView();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Only the host is compared, not the scheme or port. With no current URL,
                    // String.valueOf gives "null", whose parsed host is null, so the call is
                    // dropped.
                    String host = Uri.parse(String.valueOf(webView.getUrl())).getHost();
                    if (host != null && host.equals(Uri.parse(webView.getContext().getString(R.string.yz_domain)).getHost())) {
                        call.run();
                    }
                }
            });
        }

    }

    /**
     * For a URL under yz_domain with a Byn token present, yz_sign_url is filled with the URL,
     * byn_app_key, user id, timestamp and sign, in that order, and then passed through
     * BynUtils.getHttpsUrl. Any other URL only goes through getHttpsUrl, and with no target the
     * result is "".
     */
    public String getUrl() {
        if (targetType1 != null && !TextUtils.isEmpty(targetType1.getUrl())) {
            String url = targetType1.getUrl();
            if (url.startsWith(getString(R.string.yz_domain)) && !TjpUtils.isEmptyBynToken(getContext())) {
                return BynUtils.getHttpsUrl(String.format(getString(R.string.yz_sign_url), url, getResources().getString(R.string.byn_app_key),
                        getLoginUserId(), YzUtils.getTimestamp(), YzUtils.getSing(getContext())));
            } else {
                return BynUtils.getHttpsUrl(targetType1.getUrl());
            }
        }
        return "";
    }

    /**
     * Override to return true so that getUrl's result is rendered as HTML markup instead of
     * fetched as a URL.
     */
    public boolean isLoadData() {
        return false;
    }


    /**
     * Checks run in order and the first match wins: mailto, tel, any URL containing the tenpay
     * address, the weixin scheme, Alipay app links, the two Alipay H5 hosts, then plain http(s).
     * An exception, such as no app handling an intent, is only logged, and the URL falls through
     * to the default handling.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            try {

                Uri uri = request.getUrl();
                String url = uri.toString();
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                    return true;
                }
                if (uri.toString().startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                    return true;
                }

                // The URL is loaded here with a Referer header equal to yz_domain, and returning
                // true stops the WebView from loading it a second time without the header.
                if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", getResources().getString(R.string.yz_domain));
                    webView.loadUrl(url, extraHeaders);
                    return true;
                }

                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Matching "platformapi/startapp" anywhere in the URL also catches Alipay launch
                // links that use other schemes, such as intent URLs.
                if (url.startsWith("alipays://") || (url.contains("platformapi/startapp"))) {
                    startAlipayActivity(url);
                    return true;
                }

                //处理http和https开头的url
                if (url.startsWith("https://mapi.alipay.com") || url.startsWith("https://mclient.alipay.com")) {
                    // toPay gives the Alipay SDK the first chance at these hosts, and the WebView
                    // loads the URL only if the SDK declines it.
                    toPay(url, webView);
                    return true;
                }
                // The "http" prefix also covers "https", so every web link is left to AgentWeb's
                // client.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldOverrideUrlLoading(webView, request);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any other scheme reaches AgentWeb's default client, which the builder set to ask the
            // user before opening another app.
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    private void startAlipayActivity(String url) {


        try {
            Intent intent;
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector, and adding BROWSABLE, makes the system choose
            // the target from the action, data and categories, not from a class named inside the
            // URL.
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // In loadData mode the page has no real URL, so neither url nor the title is taken
            // from it.
            if (!isLoadData()) {
                System.out.println("url=" + view.getUrl());
                url = view.getUrl();
                // An empty title keeps the previous one, so the bar never goes blank while a page
                // loads.
                if (!TextUtils.isEmpty(title)) {
                    WebFragment.this.title = title;
                    setTitleView(WebFragment.this.title);
                }

            }
        }
    };

    /**
     * Steps back through the WebView's history when it can; only when there is nothing to go back
     * to does it close through finishCallback or finishActivity.
     */
    public void back() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    if (!mAgentWeb.back()) {
                        if (finishCallback == null) {
                            finishActivity();
                        } else {
                            finishCallback.finishCallback();
                        }
                    }
                } else {
                    if (finishCallback == null) {
                        finishActivity();
                    } else {
                        finishCallback.finishCallback();
                    }
                }
            }
        });
    }

    /**
     * handleKeyEvent consumes the back key while there is page history. Otherwise the back key
     * closes the page, and false is still returned, so the host activity may process the key too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mAgentWeb.handleKeyEvent(keyCode, event) 方法处理了 回退按键
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (finishCallback == null) {
                    finishActivity();
                } else {
                    finishCallback.finishCallback();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** In a tab, where the page would close, the main screen's menu callback takes over. */
    @Override
    public void finishActivity() {
        // menuCallback and menuType come from BaseMenuFragment; they are non-null only when this
        // page is shown as a tab.
        if (menuCallback == null) {
            super.finishActivity();
        } else {
            menuCallback.menuCallback(menuType);
        }
    }

    /**
     * Implemented by an embedding screen that wants to handle closing itself; set it through
     * setFinishCallback before the user can close the page.
     */
    public interface ConnectCallback {
        void finishCallback();
    }

    public void setFinishCallback(ConnectCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * setDownloader reads the AgentWeb instance stored by bindAgentWebSupport, so AgentWeb must
     * bind this object before it installs the downloader.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            /**
             * 实现以下方法之后，可以监听下载结果，进度等。
             *
             * @param webView
             * @param downloadListener
             * @return WebListenerManager
             */

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView,
                        new DefaultDownloadImpl(WebFragment.this.getActivity(), webView, mAgentWeb.getPermissionInterceptor()) {

                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // The returned instance is not used. The request is built through
                                // DownloadImpl.with on the application context, with a retry count
                                // of 5 and a block time of 100000.
                                DownloadImpl.getInstance(WebFragment.this.getContext());
                                return DownloadImpl.with(WebFragment.this.getActivity().getApplicationContext())
                                        .url(url)
                                        .quickProgress()
                                        .addHeader("", "")
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5).setBlockMaxTime(100000L);
                            }

                            @Override
                            protected void taskEnqueue(ResourceRequest resourceRequest) {
                                // Each adapter method only calls super, so start, progress and
                                // result keep the library's default behavior, including its
                                // notification indicator.
                                resourceRequest.enqueue(new DownloadListenerAdapter() {

                                    @Override
                                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                    }

                                    @Override
                                    @DownloadingListener.MainThread
                                    public void onProgress(String url, long downloaded, long length, long usedTime) {
                                        super.onProgress(url, downloaded, length, usedTime);
                                    }

                                    @Override
                                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                        return super.onResult(throwable, path, url, extra);
                                    }
                                });
                            }
                        }
                );
            }
        };
    }


    /**
     * 0x100 is 256; checkPublishPermission asks the activity for permissions with this code, so
     * the grant result goes to the activity, not to this fragment.
     */
    public static final int REQ_PERMISSION_CODE = 0x00000100;//权限请求码

    /**
     * Set by takeScreenShot, and onActivityResult needs it to turn the granted result into a
     * MediaProjection.
     */
    private MediaProjectionManager mediaProjectionManager;
    private Image image;
    private MediaProjection mediaProjection;


    /**
     * 获取截屏权限
     */
    public void takeScreenShot() {
        // The user must approve the capture in the system dialog, and the result comes back to
        // onActivityResult under EVENT_SCREENSHOT.
        mediaProjectionManager = (MediaProjectionManager) getContext().getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), EVENT_SCREENSHOT);
    }

    /**
     * 根据获取的权限数据，创建MediaProjection对象，通过MediaProjection对象来截屏
     */
    //Screen shot permits the MediaProjection object to return
    public static final int EVENT_SCREENSHOT = 0x00000016;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Only a successful login reload and a granted screenshot are handled here; every other
        // result goes only to super.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (mAgentWeb != null) {
                mAgentWeb.getWebCreator().getWebView().loadUrl(getUrl());
            }
        } else if (requestCode == EVENT_SCREENSHOT && resultCode == Activity.RESULT_OK) {
            final DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // The reader is sized to the full display in RGBA_8888 and can hold up to two images,
            // so the latest frame can be taken while another is queued.
            final ImageReader mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, intent); //  RESULT_CODE为第一步获取的resultCode
            // AUTO_MIRROR makes the virtual display copy the default screen into the reader's
            // surface.
            final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                    width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);
            //延时后再读取截屏图像
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        //获取最后的缓冲区图像
                        image = mImageReader.acquireLatestImage();
                        if (image != null) {
                            Image.Plane[] planes = image.getPlanes();
                            ByteBuffer buffer = planes[0].getBuffer();
                            int width = image.getWidth();
                            int height = image.getHeight();
                            Log.e("whh0914", "image width=" + width + ", height=" + height);
                            int pixelStride = planes[0].getPixelStride();
                            int rowStride = planes[0].getRowStride();
                            // Rows can be longer than the visible width. For example, width 1080
                            // with pixelStride 4 and rowStride 4352 gives 4352 − 4320 = 32 bytes
                            // of padding, that is 8 extra pixels, so the bitmap is 1088 wide and
                            // copyPixelsFromBuffer matches the buffer row for row.
                            int rowPadding = rowStride - pixelStride * width;
                            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(buffer);
                            // Scaling to the bitmap's own size keeps the padded width, so the
                            // saved image is as wide as the buffer rows.
                            Bitmap bm = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                            if (bm != null) {
                                Log.e("whh0914", "屏幕截图成功!");
                                //图片保存本地
                                String path = Utils.saveBitmap(bm, System.currentTimeMillis() + ".png");
                                // The saved file's path becomes the share's image path, so this
                                // share carries the screenshot.
                                shareWebPage(path);
                            }
                            bm.recycle();
                        }
                    } catch (Exception e) {
                        Log.e("whh0914", "截图出现异常：" + e.toString());
                    } finally {
                        // Each capture is used once: the image, reader, virtual display and
                        // projection are all released, whether the capture worked or threw.
                        if (image != null) {
                            image.close();
                        }

                        if (mImageReader != null) {
                            mImageReader.close();
                        }
                        if (virtualDisplay != null) {
                            virtualDisplay.release();
                        }
                        mImageReader.setOnImageAvailableListener(null, null);
                        mediaProjection.stop();
                    }
                }
            }, 100);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The link is built from the last page that reported a title, or the WebView's current URL
     * when there is none. Any exception, such as mAgentWeb being null, is only logged and the
     * share screen does not open.
     */
    private void shareWebPage(String path) {
        try {
            YzShareModel yzShareModel = new YzShareModel();
            yzShareModel.setTitle(mAgentWeb.getWebCreator().getWebView().getTitle());
            yzShareModel.setDesc("");
            yzShareModel.setImgUrl("");
            yzShareModel.setPath(path);
            yzShareModel.setLink(getShareUrl(TextUtils.isEmpty(url) ? mAgentWeb.getWebCreator().getWebView().getUrl() : url));
            Map<String, Object> map = new HashMap<>();
            map.put("0", yzShareModel);
            onStartActivityForResult(2000, YzShareActivity.class, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only URLs under yz_domain are changed. For example, ".../p?a=1" with user 42 becomes
     * ".../p?a=1&mid=42", and ".../p?mid=7" becomes ".../p?mid=42". Other URLs, and null, are
     * returned as they are.
     */
    private String getShareUrl(String url) {
        if (url != null && url.startsWith(getString(R.string.yz_domain))) {
            Uri uri = Uri.parse(url);
            String mid = uri.getQueryParameter("mid");
            if (TextUtils.isEmpty(mid)) {
                return url + (url.contains("?") ? "&" : "?") + "mid=" + getLoginUserId();
            } else {
                return replace(url, "mid", String.valueOf(getLoginUserId()));
            }
        }
        return url;
    }


    /**
     * Each "param=" followed by text up to the next "&" is replaced. For example,
     * replace("p?mid=7&k=1", "mid", "42") gives "p?mid=42&k=1". An empty path or param returns the
     * path unchanged.
     */
    public static String replace(String path, String param, String value) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(param)) {
            String regex = "(" + param + "=[^&]*)";
            path = path.replaceAll(regex, param + "=" + value);
        }
        return path;
    }


    /**
     * Returns true only when all four permissions are already granted. Otherwise it requests just
     * the missing ones and returns false right away, without waiting for the user's answer.
     */
    public boolean checkPublishPermission() {
        boolean flag = true;
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(getActivity(),
                    permissions.toArray(new String[1]),
                    REQ_PERMISSION_CODE);
            flag = false;
        }
        return flag;
    }

    /**
     * The no-argument Handler is tied to the looper of the thread that creates the fragment. what
     * 1 means success and 0 failure, and both reload the SDK's return URL, or getUrl() when it is
     * empty.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String returnUrl = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    showToast("支付失败");
                    mAgentWeb.getWebCreator().getWebView().loadUrl(TextUtils.isEmpty(returnUrl) ? getUrl() : returnUrl);
                    break;
                case 1:
                    mAgentWeb.getWebCreator().getWebView().loadUrl(TextUtils.isEmpty(returnUrl) ? getUrl() : returnUrl);
                    showToast("支付成功");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void toPay(final String orderInfo, WebView webView) {
        final PayTask alipay = new PayTask(getActivity());
        // payInterceptorWithUrl returns true when the Alipay SDK takes over the URL. Its result
        // then arrives in onPayResult, where only result code "9000" goes to the success branch.
        if (!alipay.payInterceptorWithUrl(orderInfo, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                Message msg = new Message();
                msg.obj = result.getReturnUrl();
                if (result.getResultCode().equals("9000")) {
                    msg.what = 1;

                } else {
                    msg.what = 0;
                }
                payHandler.sendMessage(msg);
            }
        })) {
            //非支付宝支付
            webView.loadUrl(orderInfo);
        }

    }


    /**
     * A new IWXAPI is created for each mini program or payment request. wxPayParaModel keeps the
     * last payment's parameters so that wxPayCallback can choose its redirect after the WeChat app
     * returns.
     */
    private IWXAPI api;
    private WxPayParaModel wxPayParaModel;

    /**
     * 微信支付小程序跳转
     */
    private void miniWxPay(String data) {
        // Empty data or a parse error shows a toast. Valid JSON without both a mini program id and
        // a route returns silently.
        if (TextUtils.isEmpty(data)) {
            showToast("支付参数错误");
            return;
        }
        try {
            YzTargetType yzTargetType = gson.fromJson(data, YzTargetType.class);
            if (TextUtils.isEmpty(yzTargetType.getMini_id()) || TextUtils.isEmpty(yzTargetType.getMini_route())) {
                return;
            }
            intentWXMiniProgram(yzTargetType);
        } catch (Exception e) {
            e.getMessage();
            showToast("支付参数错误");
        }
    }

    private void intentWXMiniProgram(YzTargetType yzTargetType) {
        // The API is created with the wx_app_id resource and is not registered here before sendReq
        // is called.
        api = WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // 填小程序原始id
                req.userName = yzTargetType.getMini_id();
                //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.path = yzTargetType.getMini_route();
                //可选打开 开发版，体验版和正式版
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        }).start();
    }

    /**
     * 微信支付初始化参数
     */
    private void wxPayInitPara(String data) {
        // Flow: parse the order pay id, show a loading dialog, and ask the server for WeChat
        // payment parameters. On success the response data becomes a WxPayParaModel that wxPay
        // sends, on failure the server message is shown, and onComplete closes the dialog in
        // either case.
        if (TextUtils.isEmpty(data)) {
            showToast("支付参数错误");
            return;
        }
        final OrderPayInfoModel orderPayInfoModel = gson.fromJson(data, OrderPayInfoModel.class);
        showSweetDialogLoading("处理中...");
        YzOrderUtils.getInstance(getContext()).orderPayByWx(getLoginUserId(), orderPayInfoModel.getOrder_pay_id(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, YzBaseModel yzBaseModel) {
                WxPayParaModel wxPayParaModel = gson.fromJson(yzBaseModel.data, WxPayParaModel.class);
                wxPay(wxPayParaModel);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

        });
    }

    /**
     * 微信支付接口对接
     */
    public void wxPay(final WxPayParaModel para) {
        // Storing the parameters first lets wxPayCallback, run on the next onResume, find the
        // payment's redirect URL.
        wxPayParaModel = para;
        api = WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id), false);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = para.getConfig().getAppId();
                req.partnerId = para.getConfig().getPartnerid();
                req.prepayId = para.getConfig().getPrepayId();
                // The package value and sign type are fixed, while the other fields come from the
                // server's config, whose paySign must have been made over these same values.
                req.packageValue = "Sign=WXPay";
                req.signType = "MD5";
                req.nonceStr = para.getConfig().getNonceStr();
                req.timeStamp = para.getConfig().getTimestamp();
                req.sign = para.getConfig().getPaySign();
                api.sendReq(req);
            }
        });

    }

    private void wxPayCallback() {
        // The pay code is stored through WxSpImp by whatever handles the WeChat response, and this
        // method reads it back.
        String code = WxSpImp.getInstance(getContext()).getPayCode();
        if (!TextUtils.isEmpty(code)) {
            // WxSpImp.init() is called before the code is acted on, and it is called whether or
            // not the payment succeeded.
            WxSpImp.getInstance(getContext()).init();
            if (Integer.parseInt(code) == 0) {
                // Only a code of 0 with a known wxPayParaModel reloads the page; other codes, or
                // no saved payment, leave the page as it is.
                if (wxPayParaModel != null) {
                    String url = wxPayParaModel.getRedirect_url();
                    if (TextUtils.isEmpty(url)) {
                        // With no redirect URL from the server, the page falls back to yz_mall_url
                        // filled with yz_domain and yz_i, and it is signed like getUrl's URLs when
                        // a Byn token exists, but not passed through getHttpsUrl.
                        url = String.format(getResources().getString(R.string.yz_mall_url), getResources().getString(R.string.yz_domain), getResources().getString(R.string.yz_i));
                        if (url.startsWith(getString(R.string.yz_domain)) && !TjpUtils.isEmptyBynToken(getContext())) {
                            url = String.format(getString(R.string.yz_sign_url), url, getResources().getString(R.string.byn_app_key),
                                    getLoginUserId(), YzUtils.getTimestamp(), YzUtils.getSing(getContext()));
                        }
                    }
                    mAgentWeb.getWebCreator().getWebView().loadUrl(url);
                }
            }
        }
    }
}
