/*
 * Shows an ad landing page in a WebView inside this activity, with a title bar for navigation and
 * sharing, plus an app-download floating bar and a video player that appear only when the ad data
 * has the matching fields. onCreate creates the WebView and then calls loadIntentData,
 * setupWebView, setupDownloadLayer and setupVideoAd in that order, so the AdData read from the
 * intent is in place before anything uses it. When a page asks for a file, the WebChromeClient
 * starts a chooser or camera activity and stores the page's callback in a field. onActivityResult
 * then hands the returned Uri to that callback and clears it. Page scripts can call the nested
 * Android bridge to share the page, and a static landing callback is told when the page is resumed
 * and when the activity is destroyed.
 */
package com.ab.ads.abnativead;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.StringDecoder;
import com.ab.ads.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdShareData;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.entity.AdData;
import com.ab.ads.landing.AdImageSaver;
import com.ab.ads.landing.AdLandingCallbackHolder;
import com.ab.ads.landing.AdUrlHandler;
import com.ab.ads.landing.WebViewUtils;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.ab.ads.view.AdAlertDialog;
import com.ab.ads.view.ImageActionDialog;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.ToastUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.io.File;

public class ABAdWebActivity extends AppCompatActivity {


    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{},
            "");
    /**
     * Intent extra key under which loadIntentData reads the serialized AdData; whoever starts this
     * activity must put the ad data under this same key.
     */
    public static final String EXTRA_AD_DATA = StringDecoder.decode(new byte[]{}, "");
    private WebView webView;
    /**
     * Click-tracking url taken from the ad data; it is reported each time a permitted download tap
     * starts the download service.
     */
    private String clickUrl;
    /**
     * First url loaded by the WebView after setupWebView strips its spaces; the default share in
     * the bridge also sends this value rather than the current page url.
     */
    private String landingUrl;
    private TextView titleView;
    private AdData adData;
    /**
     * Pending answer for a page file input on Lollipop and later. It is stored when a chooser or
     * capture activity starts, and deliverFileResult or onChooserResult sets it back to null after
     * handing it a value.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private AdAlertDialog jsDialog;
    /**
     * Set by the alert's button; the dismiss listener reads it to decide between confirm and
     * cancel on the JsResult.
     */
    private boolean dialogConfirmed;
    /**
     * Single-Uri callback form that deliverFileResult uses below Lollipop, and that the
     * file-request branch of onActivityResult uses when no array callback is pending.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Request codes that onActivityResult uses to tell image capture, file chooser and video
     * capture results apart; the three values must stay distinct.
     */
    private static final int REQUEST_CODE_IMAGE = 100;
    private static final int REQUEST_CODE_FILE = 5173;
    private static final int REQUEST_CODE_Video = 120;
    /**
     * Output Uri handed to the camera app; an OK image result delivers this Uri without reading
     * the result intent.
     */
    private Uri captureImageUri;
    /**
     * Output Uri for video capture, used only when the video result intent carries no data Uri of
     * its own.
     */
    private Uri captureVideoUri;
    private Handler handler;
    private ImageActionDialog imageDialog;
    /**
     * Tracks the voice icon state; false means sound on, which matches the voice-on icon set when
     * the video view is built.
     */
    private boolean isMuted = false;
    /**
     * Set when the WebView reports a download and cleared when a non-web url is handed to
     * AdUrlHandler.
     */
    private boolean downloadStarted = false;
    private boolean initialized = false;
    private File tempFile = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, "") + SystemClock.currentThreadTimeMillis() + StringDecoder.decode(new byte[]{}, ""));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_web);
        FrameLayout flWebContainer = (FrameLayout) findViewById(R.id.fl_web_container);
        // The WebView is built in code and added to the container. If building it throws and the
        // stack trace contains a decoded marker, a toast is shown and the activity finishes before
        // any other setup runs.
        try {

            webView = new WebView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            flWebContainer.addView(webView);

        } catch (Exception e) {
            String error = Log.getStackTraceString(e);
            if (error.contains(StringDecoder.decode(new byte[]{}, ""))) {
                ToastUtils.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
                finish();
                return;
            }
            // Any other construction failure is only logged, and setup continues.
            LogUtils.e(Log.getStackTraceString(e), true);
        }
        // The order matters: loadIntentData fills adData, landingUrl and clickUrl, which the three
        // setup methods after it all read.
        loadIntentData();
        setupWebView();
        setupDownloadLayer();
        setupVideoAd();
        handler = new Handler();

    }

    /**
     * Builds the video section only when the ad has a video url; without one, the video views keep
     * the visibility given in the layout.
     */
    private void setupVideoAd() {
        final String url = adData.GetVideoUrl();
        if (url == null) {
            return;
        }
        Image coverImg = adData.GetCoverImg();
        final int videoPos = adData.GetVideoPos();
        ABAdNativeVideoPolicy policy = adData.GetVideoPolicy();
        final ADVideoView videoView = new ADVideoView(this, url, coverImg, videoPos, policy);
        // Starts with setVolume(true), which is paired with the voice-on icon below and with
        // isMuted starting as false.
        videoView.setVolume(true);
        final ImageView voiceIcon = (ImageView) findViewById(R.id.video_voice);
        voiceIcon.setVisibility(View.VISIBLE);
        voiceIcon.setImageResource(R.drawable.ab_img_voice_on);
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.setVolume(isMuted);
                voiceIcon.setImageResource(isMuted ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
                isMuted = !isMuted;

            }
        });
        FrameLayout llContainer = (FrameLayout) findViewById(R.id.video_holder);
        // The video fills the width of its holder and takes the height it needs.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llContainer.addView(videoView, layoutParams);
        RelativeLayout relate = (RelativeLayout) findViewById(R.id.video_relate);
        // The surrounding layout is made visible only after the video view is attached.
        relate.setVisibility(View.VISIBLE);
    }

    /**
     * Whether the floating download bar is shown depends only on the icon url; its other fields
     * are read and bound only after that check passes.
     */
    private void setupDownloadLayer() {
        if (adData.GetIconUrl() == null) {
            return;
        }
        final String downloadUrl = adData.GetDownloadUrl();
        final String iconUrl = adData.GetIconUrl();
        final String title = adData.GetTitle();
        final String desc = adData.GetDesc();
        final String appName = adData.GetAppName();
        final String pkgName = adData.GetPkgName();
        View float_layer = findViewById(R.id.float_layer);
        float_layer.setVisibility(View.VISIBLE);
        // An empty click listener makes the layer clickable, so it consumes taps and they do not
        // fall through to the WebView beneath it.
        float_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ImageView icon = (ImageView) findViewById(R.id.float_layer_icon);
        TextView float_layer_title = (TextView) findViewById(R.id.float_layer_title);
        TextView float_layer_desc = (TextView) findViewById(R.id.float_layer_desc);
        TextView float_layer_download = (TextView) findViewById(R.id.float_layer_download);
        GlideUtils.getInstance().load(this, iconUrl, icon);
        float_layer_title.setText(title);
        float_layer_desc.setText(desc);
        float_layer_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the storage permission check fails, the tap only logs a warning and returns;
                // nothing is reported or started.
                if (!CheckPermissionUtils.verifyStoragePermissions(ABAdWebActivity.this)) {
                    LogUtils.w(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
                    return;
                }
                // The click is reported before the service starts, so each permitted tap sends one
                // report however the download turns out.
                BellaLorManager.getInstance().getReporter().reportClick(clickUrl);
                Intent intent = new Intent(ABAdWebActivity.this, DownloadService.class);
                // The download url, app name and package name are passed to DownloadService under
                // three decoded extra keys, and the service looks them up by those keys.
                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), downloadUrl);
                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), appName);
                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), pkgName);
                startService(intent);
            }
        });

    }

    /**
     * Reads the serialized AdData and caches its landing and click urls. If getIntent returns
     * null, all three fields stay null.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            adData = (AdData) intent.getSerializableExtra(EXTRA_AD_DATA);
            landingUrl = adData.GetLandingUrl();
            clickUrl = adData.GetClickUrl();
        }

    }


    /**
     * Wires the title bar buttons, sets up the WebView settings, clients and listeners, and only
     * then loads the landing url, so every handler is in place before the first page starts.
     */
    private void setupWebView() {
        titleView = (TextView) findViewById(R.id.web_title);
        final ImageView back = (ImageView) findViewById(R.id.web_back);
        final ImageView forward = (ImageView) findViewById(R.id.web_forward);
        ImageView close = (ImageView) findViewById(R.id.web_close);
        ImageView share = (ImageView) findViewById(R.id.web_share);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WebView is cleared and destroyed before finish; after destroy the view must
                // not be touched again.
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and forward do nothing at the ends of the history; onPageFinished keeps
                // their icons in step with canGoBack and canGoForward.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewUtils.share(webView);
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        // Exposes the Android bridge to page scripts under a decoded name; setUrlInfo is the only
        // method on it that scripts can call.
        webView.addJavascriptInterface(new Android(), StringDecoder.decode(new byte[]{}, ""));
        WebSettings settings = webView.getSettings();
        // Cached resources are used whenever present, even if stale, and the network is used only
        // for what is not cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, ""));
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        // Text zoom is fixed at 100 percent, so the system font size setting does not change how
        // pages are laid out.
        settings.setTextZoom(100);
        // Pages are laid out at the width their viewport asks for and then zoomed out to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // File access is allowed, but from API 16 pages loaded from file urls may not reach other
        // origins or other local files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, http resources on https pages follow compatibility mode and
            // third-party cookies are accepted, because the defaults for both are stricter at that
            // level.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new WebViewClient() {
            // After each page finishes loading, the back and forward icons switch to their
            // highlighted images when the history allows that move. The outer field is named
            // explicitly because the parameter shadows it.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (ABAdWebActivity.this.webView.canGoBack()) {
                    back.setImageResource(R.drawable.ab_web_back_click);
                } else {
                    back.setImageResource(R.drawable.ab_web_back);
                }
                if (ABAdWebActivity.this.webView.canGoForward()) {
                    forward.setImageResource(R.drawable.ab_web_forward_click);
                } else {
                    forward.setImageResource(R.drawable.ab_web_forward);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                // Any certificate error cancels the load, so pages with invalid certificates are
                // not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + url, false);
                if (url == null) return false;
                try {
                    if (url.endsWith(StringDecoder.decode(new byte[]{}, ""))) {
                        return true;
                    } else if (url.startsWith(StringDecoder.decode(new byte[]{}, "")) || url.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                        if (url.contains(StringDecoder.decode(new byte[]{}, ""))) return false;
                        else if (url.endsWith(StringDecoder.decode(new byte[]{}, ""))) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), uri);
                            startActivity(intent);
                            return true;
                        } else {
                            // The url is loaded explicitly and true is returned, so navigation
                            // stays in this WebView.
                            webView.loadUrl(url);
                            return true;
                        }

                    } else {
                        // Urls outside the handled prefixes go to AdUrlHandler; downloadStarted is
                        // cleared here and set again only by the download listener.
                        AdUrlHandler.openUrl(ABAdWebActivity.this, url);
                        downloadStarted = false;
                        return true;
                    }
                } catch (Exception e) {
                    LogUtils.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
                    return false;
                }

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {


            // The view a page asks to show full screen is never attached, so page video stays
            // inline.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page title fills the title bar; the default share later uses that same text
                // as its chooser title.
                titleView.setText(s);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);

            }

            @Override
            public boolean onJsAlert(WebView browserView, String browserUrl, String message, final JsResult jsPromptResult) {
                jsDialog = new AdAlertDialog(ABAdWebActivity.this);
                jsDialog.setMessage(message);
                jsDialog.setButtonCount(1);
                jsDialog.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new AdAlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        jsDialog.dismiss();
                        dialogConfirmed = true;
                    }
                });
                jsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dialogConfirmed) {
                            // Confirm only after the button was tapped; any dismissal while
                            // dialogConfirmed is still false cancels the alert.
                            jsPromptResult.confirm();
                        } else {
                            jsPromptResult.cancel();
                        }
                    }
                });
                jsDialog.show();
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                final boolean isCaptrue = fileChooserParams.isCaptureEnabled();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes == null || acceptTypes.length <= 0) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                if (!isCaptrue) {
                    // Stored before the chooser starts, so onActivityResult can find it.
                    ABAdWebActivity.this.filePathCallback = filePathCallback;
                    ABAdWebActivity.this.openFileChooser();
                    return true;
                }
                boolean isVideo = false;
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains(StringDecoder.decode(new byte[]{}, ""))) {
                        isVideo = true;
                        break;
                    }
                }
                if (isVideo) {
                    // The callback is stored only once the capture activity has started; if it
                    // fails to start, the callback gets null right away.
                    if (launchVideoCapture()) {
                        ABAdWebActivity.this.filePathCallback = filePathCallback;
                        return true;
                    } else {
                        filePathCallback.onReceiveValue(null);
                        return true;
                    }
                }
                boolean isImage = false;
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains(StringDecoder.decode(new byte[]{}, ""))) {
                        isImage = true;
                        break;
                    }
                }
                if (isImage) {
                    if (launchImageCapture()) {
                        ABAdWebActivity.this.filePathCallback = filePathCallback;
                        return true;
                    } else {
                        filePathCallback.onReceiveValue(null);
                        return true;
                    }
                }

                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        imageDialog = new ImageActionDialog(ABAdWebActivity.this);
                        imageDialog.setActionListener(new ImageActionDialog.ActionListener() {
                            @Override
                            public void onSaveImage() {
                                // Saving runs on a new thread so it stays off the UI thread; the
                                // image url comes from the hit test taken when the press happened.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdImageSaver.saveImage(hitTestResult.getExtra(), ABAdWebActivity.this);

                                    }
                                });
                                thread.start();

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        imageDialog.show();
                        return true;
                    } else return false;
                } catch (Exception e) {
                    return false;
                }


            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), uri);
                startActivity(intent);
                downloadStarted = true;
            }
        });
        landingUrl = landingUrl.replaceAll(" ", "");
        webView.loadUrl(landingUrl);
    }

    /**
     * Creates a timestamp-named file in the external cache when the storage state equals a decoded
     * value, otherwise in the internal cache, and asks an outside activity to write the image
     * there. Returns true only when the permission is granted, an activity resolves and it starts;
     * in every other case it returns false and the caller answers the page with null.
     */
    private boolean launchImageCapture() {
        String sdStatus = Environment.getExternalStorageState();
        File cacheDir = null;
        if (StringDecoder.decode(new byte[]{}, "").equals(sdStatus)) {
            cacheDir = getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        File path = new File(cacheDir, System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, ""));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // From API 24 on, the file is shared through FileProvider with a read grant, because file
        // Uris may not be passed to other apps from that level. The authority built here must
        // match a provider the app declares. Older versions pass the file Uri directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            captureImageUri = FileProvider.getUriForFile(this, getPackageName() + StringDecoder.decode(new byte[]{}, ""), path);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), captureImageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureImageUri = Uri.fromFile(path);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), captureImageUri);
            intent.addCategory(StringDecoder.decode(new byte[]{}, ""));
        }
        // If the permission named by the decoded string is not granted, a toast is shown and false
        // is returned; no permission request is made here.
        if (ContextCompat.checkSelfPermission(ABAdWebActivity.this, StringDecoder.decode(new byte[]{}, "")) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
        } else {
            // resolveActivity guards against devices with no matching app, where
            // startActivityForResult would throw.
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivityForResult(intent, REQUEST_CODE_IMAGE);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;

    }


    /**
     * Starts a system chooser for a content-picking intent whose action, category and type are
     * decoded values; the answer comes back under REQUEST_CODE_FILE.
     */
    private void openFileChooser() {
        Intent i = new Intent(StringDecoder.decode(new byte[]{}, ""));
        i.addCategory(StringDecoder.decode(new byte[]{}, ""));
        i.setType(StringDecoder.decode(new byte[]{}, ""));
        startActivityForResult(Intent.createChooser(i, StringDecoder.decode(new byte[]{}, "")), REQUEST_CODE_FILE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Follows the same flow as launchImageCapture, but for a video file under REQUEST_CODE_Video,
     * and it adds an integer extra of 5 under a decoded key.
     */
    private boolean launchVideoCapture() {
        String sdStatus = Environment.getExternalStorageState();
        File dir = null;
        if (StringDecoder.decode(new byte[]{}, "").equals(sdStatus)) {
            dir = getExternalCacheDir();
        }
        if (dir == null) {
            dir = getCacheDir();
        }
        File videoFile = new File(dir, System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, ""));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), 5);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            captureVideoUri = FileProvider.getUriForFile(this, getPackageName() + StringDecoder.decode(new byte[]{}, ""), videoFile);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), captureVideoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureVideoUri = Uri.fromFile(videoFile);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), captureVideoUri);
            intent.addCategory(StringDecoder.decode(new byte[]{}, ""));
        }
        if (ContextCompat.checkSelfPermission(ABAdWebActivity.this, StringDecoder.decode(new byte[]{}, "")) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
        } else {
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivityForResult(intent, REQUEST_CODE_Video);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri result;
        if (requestCode == REQUEST_CODE_Video && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                result = intent.getData();
            } else {
                result = null;
            }

            deliverFileResult(result == null ? captureVideoUri : result);
        } else if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK) {
            deliverFileResult(captureImageUri);
        } else if (requestCode == REQUEST_CODE_FILE && resultCode == Activity.RESULT_OK) {
            // With no pending callback there is nothing to answer.
            if (uploadCallback == null && filePathCallback == null) {
                return;
            }
            Uri chosenUri = intent == null ? null : intent.getData();

            if (filePathCallback != null) {
                onChooserResult(requestCode, resultCode, intent);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(chosenUri);
                uploadCallback = null;
            }
        } else {
            resetFileCallbacks();
        }

    }

    /**
     * Answers whichever callbacks are pending with null, so the page's file input learns that
     * nothing was chosen.
     */
    private void resetFileCallbacks() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
    }

    /**
     * On Lollipop and later, wraps the single Uri in an array for filePathCallback; below that,
     * passes it directly to uploadCallback. A null Uri becomes a null answer, and the callback
     * that was used is cleared.
     */
    private void deliverFileResult(Uri loadedUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (filePathCallback != null) {
                if (loadedUri != null) {
                    filePathCallback.onReceiveValue(new Uri[]{loadedUri});
                } else {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
            }
        } else {
            if (uploadCallback != null) {
                if (loadedUri != null) {
                    uploadCallback.onReceiveValue(loadedUri);
                } else {
                    uploadCallback.onReceiveValue(null);
                }
                uploadCallback = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AdLandingCallbackHolder.callback != null) {
            AdLandingCallbackHolder.callback.onAdLandingPageShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageDialog != null) {
            imageDialog.dismiss();
        }
        if (AdLandingCallbackHolder.callback != null) {
            AdLandingCallbackHolder.callback.onAdLandingPageDismiss();
        }
    }

    /***
     * 在JS中调用Android代码
     *
     */
    public final class Android {

        /**
         * Page scripts call this on a WebView background thread, so the work is posted with
         * runOnUiThread; the webView getters and startActivity must run on the UI thread.
         */
        @JavascriptInterface
        public void setUrlInfo(final String url, final String desc, final String imgUrl) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, ""), Thread.currentThread().getName(), true);
            runOnUiThread(new Runnable() {
                public void run() {
                    // When a share listener is configured, it receives an ABAdShareData. An empty
                    // desc falls back to the current page url and an empty imgUrl to the ad's show
                    // image, while the landing url and title always come from the WebView's
                    // current page.
                    if (BellaLorManager.getInstance().getConfig().getShareListener() != null) {
                        ABAdShareData initData = new ABAdShareData();
                        if (!StringUtils.isEmpty(desc)) {
                            initData.setDesc(desc);
                        } else {
                            initData.setDesc(webView.getUrl());
                        }
                        if (!StringUtils.isEmpty(imgUrl)) {
                            initData.setImgUrl(imgUrl);
                        } else {
                            initData.setImgUrl(adData.GetShowImgUrl());
                        }
                        initData.setLandingUrl(webView.getUrl());
                        initData.setTitle(webView.getTitle());
                        BellaLorManager
                                .getInstance()
                                .getConfig()
                                .getShareListener()
                                .onShareResource(initData,
                                        ABAdWebActivity.this);
                    } else {
                        // 默认分享
                        Intent shareIntent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                        // Without a listener, a plain share intent carries the original
                        // landingUrl, not the current page url, and the chooser title is the title
                        // bar text.
                        shareIntent.setType(StringDecoder.decode(new byte[]{}, ""));
                        shareIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), landingUrl);
                        startActivity(Intent.createChooser(shareIntent, titleView
                                .getText()));
                    }
                }
            });
        }
    }
}
