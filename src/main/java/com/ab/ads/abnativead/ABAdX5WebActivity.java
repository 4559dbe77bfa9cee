/*
 * Shows an ad's landing page in an X5 WebView, using an AdData passed in the launching Intent,
 * with close, back, forward and share buttons, an optional app-download float layer and an
 * optional video header. onCreate creates the WebView before readIntentData fills adData and the
 * URLs, and the setup methods that follow read them. When the page asks for a file, the page's
 * callback is held in fileCallback or fileCallbackArray while a camera or chooser activity runs,
 * and onActivityResult routes the result back by request code. A JavaScript bridge object lets the
 * page start sharing, and lifecycle hooks report show and dismiss events to a static callback
 * holder.
 */
package com.ab.ads.abnativead;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

/**
 * 落地页H5页面
 */
public class ABAdX5WebActivity extends AppCompatActivity {

    /**
     * Created in onCreate and added to the layout container. The click listeners, the long-press
     * handler and the JavaScript bridge all reach the page through this field.
     */
    private WebView          webView;
    /**
     * Copied from adData in readIntentData. Spaces are removed before it is loaded, and the
     * bridge's fallback share sends it as an Intent extra.
     */
    private String           landingUrl;
    /**
     * Reported through the BellaLor reporter each time the float-layer download button passes its
     * permission check.
     */
    private String           clickUrl;
    private AdData           adData;
    private TextView         titleView;
    public static final String LOG_TAG = StringDecoder.decode (new byte[]{ },
                                                               "");
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still open.
     */
    private ImageActionDialog longClickDialog;

    /**
     * Holds the volume to apply on the next tap, the opposite of the current state. The video
     * starts with volume on and this flag false: the first tap applies false and shows the closed
     * icon, then flips the flag to true; the second tap applies true and shows the on icon.
     */
    private boolean     voiceOn               = false;
    /**
     * Intent extra key under which readIntentData expects the Serializable AdData.
     */
    public static final String EXTRA_AD_DATA = StringDecoder.decode (new byte[]{ },
                                                                      "");
    private Handler handler;

    /**
     * Request codes let onActivityResult tell the file chooser, photo capture and video capture
     * results apart.
     */
    private static final int RESULT_CHOOSE_FILE     = 5173;
    private static final int TAKE_CAMERA_PHOTO      = 100;
    /**
     * This is an SDK threshold compared with SDK_INT, not a request code. Builds above 23 (API 24
     * and up) get a FileProvider content URI, and older builds get a plain file URI.
     */
    private static final int TAKE_CAMERA_PHOTO_AFTR = 23;
    private static final int TAKE_CAMERA_VIDEO      = 120;

    /**
     * Pending single-Uri callback from the older openFileChooser path. It is set only after a
     * camera or chooser activity has been launched, and cleared once a result is delivered.
     */
    private ValueCallback<Uri>     fileCallback;
    /**
     * Pending Uri-array callback from onShowFileChooser. It is preferred over fileCallback when
     * both could receive a result.
     */
    private ValueCallback<Uri[]>   fileCallbackArray;
    /**
     * The alert currently shown for a page's JavaScript alert. It is replaced by a new dialog on
     * each onJsAlert call.
     */
    private AdAlertDialog          jsDialog;
    /**
     * Set by the dialog's positive button and read by the dismiss listener, which confirms the
     * JsResult if it is set and cancels it otherwise.
     */
    private boolean                jsConfirmed;
    /**
     * Set true when the download listener hands a URL to another activity, and set false when
     * shouldOverrideUrlLoading passes a URL to AdUrlHandler.
     */
    private boolean                downloadStarted = false;
    /**
     * The output location given to the camera app. A photo result is always read back from here
     * rather than from the returned Intent.
     */
    private Uri                    cameraImageUri;
    /**
     * The output location for video capture. onActivityResult uses it only when the returned
     * Intent carries no data Uri.
     */
    private Uri                    cameraVideoUri;
    /**
     * The path is built once per instance from the external storage directory and the calling
     * thread's CPU time in milliseconds, joined with decoded text.
     */
    private File                   tempFile = new File( Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode (new byte[]{ },
                                                                                                                                    "") + SystemClock.currentThreadTimeMillis() + StringDecoder.decode (new byte[]{ },
                                                                                                                                                                                                        "") );

    /**
     * The order matters: the WebView is created first, then readIntentData fills adData and
     * landingUrl, which setupWebView, setupFloatLayer and setupVideoAd all read.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.ab_activity_web_x5 );
        FrameLayout container = (FrameLayout) findViewById( R.id.fl_web_container );
        // The WebView is constructed inside try so that a failure while creating it can be handled
        // here.
        try {
            webView = new WebView( this );
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            webView.setLayoutParams( params );
            container.addView( webView );
        } catch ( Exception e ) {
            String msg = Log.getStackTraceString( e );
            // When the stack trace contains a specific decoded marker, a toast is shown and the
            // activity finishes. Returning skips the setup calls below, which need webView.
            if ( msg.contains( StringDecoder.decode (new byte[]{ },
                                                     "") ) ) {
                ToastUtils.getInstance().show( StringDecoder.decode (new byte[]{ },
                                                                     "") );
                finish();
                return;
            }

            // Any other construction failure is only logged, and setup goes on.
            LogUtils.e( Log.getStackTraceString( e ),
                        true );
        }
        readIntentData();
        setupWebView();
        setupFloatLayer();
        setupVideoAd();
        handler = new Handler();
    }

    /**
     * 配置视频广告
     */
    private void setupVideoAd() {
        // The video header is built only when adData has a non-null video URL. The ADVideoView
        // gets the cover image, the video position and the playback policy taken from the same
        // AdData.
        String videoUrl = adData.GetVideoUrl();
        // 没有视频地址，不显示视频广告
        if ( null == videoUrl ) {
            return;
        }

        Image                ad          = adData.GetCoverImg();
        int                  videoPos    = adData.GetVideoPos();
        ABAdNativeVideoPolicy videoPolicy = adData.GetVideoPolicy();
        final ADVideoView videoView = new ADVideoView( this,
                                                       videoUrl,
                                                       ad,
                                                       videoPos,
                                                       videoPolicy );

        // Playback starts with volume on to match the on icon. See voiceOn for how each tap
        // alternates the volume.
        videoView.setVolume( true );
        final ImageView voiceButton = findViewById( R.id.video_voice );
        voiceButton.setVisibility( View.VISIBLE );
        voiceButton.setImageResource( R.drawable.ab_img_voice_on );
        voiceButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                videoView.setVolume( voiceOn );
                voiceButton.setImageResource( voiceOn ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close );
                voiceOn = !voiceOn;
            }
        } );

        FrameLayout videoHolder = findViewById( R.id.video_holder );
        videoHolder.addView( videoView,
                             new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                                                           ViewGroup.LayoutParams.WRAP_CONTENT ) );
        // Shows the container, which stays hidden when there is no video URL because of the early
        // return above.
        RelativeLayout relate = findViewById( R.id.video_relate );
        relate.setVisibility( View.VISIBLE );
    }

    /**
     * 配置弹窗
     */
    private void setupFloatLayer() {
        // The float layer appears only when the ad has an icon URL. Otherwise it stays hidden and
        // its download button is never wired.
        if ( adData.GetIconUrl() == null ) {
            return;
        }
        final String downloadUrl = adData.GetDownloadUrl();
        String icon         = adData.GetIconUrl();
        String title        = adData.GetTitle();
        String desc         = adData.GetDesc();
        final String app_name     = adData.GetAppName();
        final String package_name = adData.GetPkgName();

        View layer = findViewById( R.id.float_layer );
        layer.setVisibility( View.VISIBLE );
        // The empty listener makes the layer clickable, so touches on it are consumed instead of
        // reaching views beneath it.
        layer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

            }
        } );
        ImageView floatIcon     = (ImageView) findViewById( R.id.float_layer_icon );
        TextView  floatTitle    = (TextView) findViewById( R.id.float_layer_title );
        TextView  floatDesc     = (TextView) findViewById( R.id.float_layer_desc );
        TextView  floatDownload = (TextView) findViewById( R.id.float_layer_download );
        GlideUtils.getInstance().load( this,
                                       icon,
                                       floatIcon );
        floatTitle.setText( title );
        floatDesc.setText( desc );

        floatDownload.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // If the storage permission check fails, only a warning is logged: the click is
                // not reported and no download service starts.
                if ( !CheckPermissionUtils.verifyStoragePermissions( ABAdX5WebActivity.this ) ) {
                    LogUtils.w( StringDecoder.decode (new byte[]{ },
                                                      ""),
                                StringDecoder.decode (new byte[]{ },
                                                      ""),
                                false );
                    return;
                }
                // The click is reported before the service is started, and every successful tap
                // reports again. DownloadService receives the download URL, app name and package
                // name under decoded extra keys.
                BellaLorManager.getInstance().getReporter().reportClick( clickUrl );
                Intent service = new Intent( ABAdX5WebActivity.this,
                                             DownloadService.class );
                service.putExtra( StringDecoder.decode (new byte[]{ },
                                                        ""),
                                  downloadUrl );
                service.putExtra( StringDecoder.decode (new byte[]{ },
                                                        ""),
                                  app_name );
                service.putExtra( StringDecoder.decode (new byte[]{ },
                                                        ""),
                                  package_name );
                startService( service );
            }
        } );
    }

    /**
     * 读取广告数据
     */
    private void readIntentData() {
        // Casts the Serializable extra to AdData and copies its landing and click URLs into fields
        // for later use.
        Intent intent = getIntent();
        if ( intent != null ) {
            adData = (AdData) intent.getSerializableExtra( EXTRA_AD_DATA );
            landingUrl = adData.GetLandingUrl();
            clickUrl = adData.GetClickUrl();
        }
    }

    /**
     * 配置WebView
     */
    private void setupWebView() {
        // Wires the toolbar, configures the X5 settings and installs the client, chrome client,
        // long-press handler and download handler. It finishes by loading landingUrl, so every
        // handler is in place before the first request.
        titleView = (TextView) findViewById( R.id.web_title );
        final ImageView back    = (ImageView) findViewById( R.id.web_back );
        final ImageView forward = (ImageView) findViewById( R.id.web_forward );
        ImageView close   = (ImageView) findViewById( R.id.web_close );
        ImageView shareContent = (ImageView) findViewById( R.id.web_share );

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Reloads, removes child views and destroys the WebView before finish(), so the
                // page is torn down before the activity closes.
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                finish();
            }
        } );
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Back and forward do nothing when history has no entry in that direction. Their
                // icons are refreshed in onPageFinished.
                if ( webView.canGoBack() ) {
                    webView.goBack();
                }
            }
        } );
        forward.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( webView.canGoForward() ) {
                    webView.goForward();
                }
            }
        } );
        shareContent.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                WebViewUtils.share( webView );
            }
        } );
        // getX5WebViewExtension can return null, so the scroll-bar fading setting is applied only
        // when an extension object exists.
        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        if ( x5WebViewExtension != null ) {
            x5WebViewExtension.setScrollBarFadingEnabled( false );
        }
        webView.setVerticalScrollBarEnabled( false );
        webView.setHorizontalScrollBarEnabled( false );
        // Exposes an Android instance to page script under a decoded name. Its setUrlInfo method
        // is the only entry point the bridge offers.
        webView.addJavascriptInterface( new Android(),
                                        StringDecoder.decode (new byte[]{ },
                                                              ""));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName( StringDecoder.decode (new byte[]{ },
                                                                      "") );
        webSettings.setPluginState( WebSettings.PluginState.ON );
        // JavaScript, DOM storage and database storage are on so script-driven pages can run, and
        // script may open windows without a user gesture.
        webSettings.setJavaScriptEnabled( true );
        webSettings.setJavaScriptCanOpenWindowsAutomatically( true );
        webSettings.setDomStorageEnabled( true );
        webSettings.setLoadsImagesAutomatically( true );
        webSettings.setDatabaseEnabled( true );
        webSettings.setLoadWithOverviewMode( false );
        webSettings.setSupportZoom( true );
        webSettings.setBuiltInZoomControls( true );
        // App cache is off and the cache mode is LOAD_NO_CACHE, so each load fetches from the
        // network instead of reusing cached responses.
        webSettings.setAppCacheEnabled( false );
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS );
        webSettings.setUseWideViewPort( true );
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            // On API 21 and up, subresources are loaded whatever their scheme relative to the
            // page.
            webSettings.setMixedContentMode( android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
        }
        webSettings.setAllowContentAccess( true );
        // File and content access are allowed, but on API 16 and up pages loaded from file URLs
        // cannot read other files or other origins.
        webSettings.setAllowFileAccess( true );
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
            webSettings.setAllowUniversalAccessFromFileURLs( false );
            webSettings.setAllowFileAccessFromFileURLs( false );
        }
        webSettings.setSupportZoom( true );
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            // Third-party cookies are accepted on API 21 and up.
            CookieManager.getInstance().setAcceptThirdPartyCookies( webView,
                                                                    true );
        }
        webView.setWebViewClient( new WebViewClient() {

            // Returning true means this method handled the URL and the WebView must not load it;
            // false lets the WebView load it normally. The URL is sorted by decoded suffix, prefix
            // and substring checks.
            @Override
            public boolean shouldOverrideUrlLoading( WebView webView, String url ) {
                LogUtils.e( StringDecoder.decode (new byte[]{ },
                                                  ""),
                            StringDecoder.decode (new byte[]{ },
                                                  "") + url,
                            false );
                 // A null URL is left to the WebView.
                 if ( url == null ) {
                 return false;
                 }
                 try {
                         // URLs ending with the first decoded suffix are swallowed: nothing is
                         // loaded and nothing is opened.
                         if ( url.endsWith( StringDecoder.decode (new byte[]{ },
                                                                  "") ) ) {
                                 return true;
                         } else if ( url.startsWith( StringDecoder.decode (new byte[]{ },
                                                                           "") ) || url.startsWith( StringDecoder.decode (new byte[]{ },
                                                                                                                          "") ) ) {
                                 // For URLs with either accepted prefix, a URL containing the
                                 // decoded marker is loaded by the WebView itself.
                                 if ( url.contains( StringDecoder.decode (new byte[]{ },
                                                                          "") ) ) {
                                         return false;
                                 }
                                 // A prefixed URL ending with this decoded suffix is opened by
                                 // another activity through an Intent with a decoded action.
                                 if ( url.endsWith( StringDecoder.decode (new byte[]{ },
                                                                          "") ) ) {
                                         Uri    uri       = Uri.parse( url );
                                         Intent otherAct = new Intent( StringDecoder.decode (new byte[]{ },
                                                                                             ""), uri );
                                         startActivity( otherAct );
                                         return true;
                                 } else {
                                         // Any other prefixed URL is loaded into this WebView, and
                                         // true is returned so the request is not handled twice.
                                         webView.loadUrl( url );
                                         return true;
                                 }
                         } else { // maybe a deep-link
                                 // URLs with neither prefix go to AdUrlHandler, and
                                 // downloadStarted is reset to false.
                                 AdUrlHandler.openUrl( ABAdX5WebActivity.this,
                                                            url );
                                 downloadStarted = false;
                                 return true;
                         }
                 } catch ( Exception e ) {
                     // Any exception is logged, and execution falls through to return false, which
                     // leaves the URL to the WebView.
                     LogUtils.e( StringDecoder.decode (new byte[]{ },
                                                       ""), StringDecoder.decode (new byte[]{ },
                                                                                  ""), false);
                 }
                
                 return false;
            }

            // Uses the activity's webView field rather than the callback parameter to pick the
            // highlighted or plain icon for back and forward after each page load.
            @Override
            public void onPageFinished( WebView webView, String s ) {
                super.onPageFinished( webView,
                                      s );
                if ( ABAdX5WebActivity.this.webView.canGoBack() ) {
                    back.setImageResource( R.drawable.ab_web_back_click );
                } else {
                    back.setImageResource( R.drawable.ab_web_back );
                }
                if ( ABAdX5WebActivity.this.webView.canGoForward() ) {
                    forward.setImageResource( R.drawable.ab_web_forward_click );
                } else {
                    forward.setImageResource( R.drawable.ab_web_forward );
                }
            }

            // Cancelling aborts any load that hits an SSL error; the page does not go ahead.
            @Override
            public void onReceivedSslError( WebView webView, SslErrorHandler sslErrorHandler, SslError sslError ) {
                sslErrorHandler.cancel();
            }
        } );
        webView.setWebChromeClient( new WebChromeClient() {
            // Requests to show a custom full-screen view are ignored and nothing is displayed.
            @Override
            public void onShowCustomView( View view, IX5WebChromeClient.CustomViewCallback customViewCallback ) {
            }

            @Override
            public void onProgressChanged( WebView view, int newProgress ) {
                super.onProgressChanged( view,
                                         newProgress );
            }

            // Replaces the default alert with a one-button AdAlertDialog and returns true to mark
            // the alert as handled. The JsResult is resolved in the dismiss listener, so whether
            // the button is pressed or the dialog is dismissed another way, the page is released.
            @Override
            public boolean onJsAlert( WebView webView, String url, String message, final JsResult jsResult ) {
                jsDialog = new AdAlertDialog( ABAdX5WebActivity.this );
                jsDialog.setMessage( message );
                jsDialog.setButtonCount( 1 );
                jsDialog.setPositiveButton( StringDecoder.decode (new byte[]{ },
                                                                  ""), new AdAlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        jsDialog.dismiss();
                        jsConfirmed = true;
                    }
                } );
                jsDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss( DialogInterface dialogInterface ) {
                        if ( jsConfirmed ) {
                            jsResult.confirm();
                        } else {
                            jsResult.cancel();
                        }
                    }
                } );
                jsDialog.show();
                return true;
            }

            // file upload callback for older WebView versions (hidden method)
            public void openFileChooser( ValueCallback<Uri> uploadFile, String acceptType, String capture ) {
                // This method is not an override, so it is reached only by WebView versions that
                // call it by name. A non-empty capture value plus an accept type matching the
                // first decoded marker starts video capture, and the second marker starts image
                // capture; any other case goes to the generic chooser. For example, an empty
                // capture value goes to the chooser whatever acceptType is.
                boolean requireCapture = !TextUtils.isEmpty( capture );
                if ( requireCapture && acceptType != null && acceptType.contains( StringDecoder.decode (new byte[]{ },
                                                                                                        "") ) ) {
                    // capture video
                    if ( launchVideoCapture() ) {
                        fileCallback = uploadFile;
                    } else {
                        // If the launch fails, null is sent straight back so the page is not left
                        // waiting, and the callback is never stored.
                        uploadFile.onReceiveValue( null );
                    }
                } else if ( requireCapture && acceptType != null && acceptType.contains( StringDecoder.decode (new byte[]{ },
                                                                                                               "") ) ) {
                    // capture image
                    if ( launchImageCapture() ) {
                        fileCallback = uploadFile;
                    } else {
                        uploadFile.onReceiveValue( null );
                    }
                } else {
                    fileCallback = uploadFile;
                    openFileChooser2();
                }
            }

            // An empty or null accept-type list falls back to the default chooser. With capture
            // enabled, a type matching the video marker starts video capture, a type matching the
            // image marker starts image capture, and a list matching neither falls back to the
            // default. Without capture, the app's own chooser opens. Returns true in every case
            // handled here.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser( WebView webView,
                                              final ValueCallback<Uri[]> uploadFile,
                                              WebChromeClient.FileChooserParams fileChooserParams ) {
                boolean isCapture = fileChooserParams.isCaptureEnabled();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if ( acceptTypes == null || acceptTypes.length <= 0 ) {
                    return super.onShowFileChooser( webView,
                                                    uploadFile,
                                                    fileChooserParams );
                } else {
                    if ( isCapture ) {
                        boolean isVideo = false;
                        // first make sure if it's a video
                        for ( String str : acceptTypes ) {
                            if ( str.contains( StringDecoder.decode (new byte[]{ },
                                                                     "") ) ) {
                                isVideo = true;
                                break;
                            }
                        }
                        if ( isVideo ) {
                            // launch video capture
                            if ( launchVideoCapture() ) {
                                fileCallbackArray = uploadFile;
                            } else {
                                uploadFile.onReceiveValue( null );
                            }
                        } else { // image capture
                            // The second scan reuses the same boolean as its match flag, so a
                            // match here routes to image capture.
                            for ( String str : acceptTypes ) {
                                if ( str.contains( StringDecoder.decode (new byte[]{ },
                                                                         "") ) ) {
                                    isVideo = true;
                                    break;
                                }
                            }
                            if ( isVideo ) {
                                // lanuch image capture
                                if ( launchImageCapture() ) {
                                    fileCallbackArray = uploadFile;
                                } else {
                                    uploadFile.onReceiveValue( null );
                                }
                            } else {
                                return super.onShowFileChooser( webView,
                                                                uploadFile,
                                                                fileChooserParams );
                            }
                        }
                    } else {
                        fileCallbackArray = uploadFile;
                        openFileChooser2();
                    }
                    return true;
                }
            }

            // Mirrors each page title into the toolbar's title view.
            @Override
            public void onReceivedTitle( WebView webView, String s ) {
                super.onReceivedTitle( webView,
                                       s );
                titleView.setText( s );
            }
        } );
        webView.setOnLongClickListener( new View.OnLongClickListener() {
            // Only a long press on an image opens the action dialog; returning false for other
            // targets leaves the press to the WebView. Saving runs on a new thread with the hit
            // test's extra value, so the UI thread is not blocked.
            @Override
            public boolean onLongClick( View view ) {
                try {
                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if ( hitTestResult == null || hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE ) {
                        return false;
                    }
                    longClickDialog = new ImageActionDialog( ABAdX5WebActivity.this );
                    longClickDialog.setActionListener( new ImageActionDialog.ActionListener() {

                        @Override
                        public void onSaveImage() {
                            Thread thread = new Thread( new Runnable() {

                                @Override
                                public void run() {
                                    AdImageSaver.saveImage( hitTestResult.getExtra(),
                                                            ABAdX5WebActivity.this );
                                }
                            } );
                            thread.start();

                        }

                        @Override
                        public void onCancel() {

                        }
                    } );
                    longClickDialog.show();
                    return true;
                } catch ( Exception ignored ) {
                }

                return false;
            }
        } );
        webView.setDownloadListener( new DownloadListener() {
            // Each download request is handed to another activity through an Intent with a decoded
            // action and the parsed URL, and downloadStarted is set.
            @Override
            public void onDownloadStart( String url, String userAgent, String contentDisposition, String mimetype, long contentLength ) {
                LogUtils.e( StringDecoder.decode (new byte[]{ },
                                                  ""),
                            StringDecoder.decode (new byte[]{ },
                                                  "") + url,
                            true );
                Uri    uri       = Uri.parse( url );
                Intent otherAct = new Intent( StringDecoder.decode (new byte[]{ },
                                                                    ""), uri );
                startActivity( otherAct );
                downloadStarted = true;
            }
        } );
        // replaceAll treats the single space as a regex that matches only the space character, so
        // every space is removed; for example "a b.html" becomes "ab.html".
        landingUrl = landingUrl.replaceAll( " ",
                                            "" );
        webView.loadUrl( landingUrl );
    }

    /**
     * Launch image capture
     *
     * @return is image capture launch successfully
     */
    private boolean launchImageCapture() {
        // Writes the photo to the external cache directory when the storage state equals a decoded
        // value, otherwise to the internal cache. The file is named by the current time in
        // milliseconds plus a decoded suffix.
        File photoDir = null;
        if ( StringDecoder.decode (new byte[]{ },
                                   "").equals( Environment.getExternalStorageState() ) ) {
            photoDir = getExternalCacheDir();
        }
        if ( photoDir == null ) {
            photoDir = getCacheDir();
        }
        File            capturePhoto  = new File( photoDir, System.currentTimeMillis() + StringDecoder.decode (new byte[]{ },
                                                                                                               "") );
        final Intent intent       = new Intent( StringDecoder.decode (new byte[]{ },
                                                                      ""));
        // On API 24 and up the output is a FileProvider URI with an authority made of the package
        // name plus a decoded suffix, and read permission is granted; on API 23 and below a file
        // URI is used instead.
        if ( Build.VERSION.SDK_INT > TAKE_CAMERA_PHOTO_AFTR ) {
            cameraImageUri = FileProvider.getUriForFile( this,
                                                         getPackageName() + StringDecoder.decode (new byte[]{ },
                                                                                                  ""), capturePhoto );

            intent.putExtra( StringDecoder.decode (new byte[]{ },
                                                   ""), cameraImageUri );
            intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

        } else {
            // just a ordinary path
            cameraImageUri = Uri.fromFile( capturePhoto );

            intent.putExtra( StringDecoder.decode (new byte[]{ },
                                                   ""),
                             cameraImageUri );
            intent.addCategory( StringDecoder.decode (new byte[]{ },
                                                      "") );
        }

        int permissionCheck = ContextCompat.checkSelfPermission( this,
                                                                 StringDecoder.decode (new byte[]{ },
                                                                                       "") );

        // The capture starts only if the permission is granted and some activity can resolve the
        // Intent. True means a result will come to onActivityResult; false tells the caller to
        // answer the page with null. A toast is shown only when the permission is missing.
        if ( permissionCheck == PackageManager.PERMISSION_GRANTED ) {
            if ( intent.resolveActivity( getPackageManager() ) != null ) {
                try {
                    startActivityForResult( intent,
                                            TAKE_CAMERA_PHOTO );
                    return true;
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.getInstance().show( StringDecoder.decode (new byte[]{ },
                                                                 "") );
        }

        return false;
    }

    /**
     * Launch video capture
     *
     * @return is video capture launch successfully
     */
    private boolean launchVideoCapture() {
        // Follows the same storage choice, naming, URI choice and permission check as
        // launchImageCapture, but stores its target in cameraVideoUri and uses the
        // TAKE_CAMERA_VIDEO request code.
        File photoDir = null;
        if ( StringDecoder.decode (new byte[]{ },
                                   "").equals( Environment.getExternalStorageState() ) ) {
            photoDir = getExternalCacheDir();
        }
        if ( photoDir == null ) {
            photoDir = getCacheDir();
        }
        File            capturePhoto  = new File( photoDir, System.currentTimeMillis() + StringDecoder.decode (new byte[]{ },
                                                                                                               "") );
        final Intent intent       = new Intent( StringDecoder.decode (new byte[]{ },
                                                                      ""));
        intent.putExtra( StringDecoder.decode (new byte[]{ },
                                               ""),
                         5 );
        if ( Build.VERSION.SDK_INT > TAKE_CAMERA_PHOTO_AFTR ) {
            cameraVideoUri = FileProvider.getUriForFile( this,
                                                         getPackageName() + StringDecoder.decode (new byte[]{ },
                                                                                                  ""), capturePhoto );
            intent.putExtra( StringDecoder.decode (new byte[]{ },
                                                   ""),
                             cameraVideoUri );
            intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
        } else {
            // just a ordinary path
            cameraVideoUri = Uri.fromFile( capturePhoto );
            intent.putExtra( StringDecoder.decode (new byte[]{ },
                                                   ""),
                             cameraVideoUri );
            intent.addCategory( StringDecoder.decode (new byte[]{ },
                                                      "") );
        }
        int permissionCheck = ContextCompat.checkSelfPermission( this,
                                                                 StringDecoder.decode (new byte[]{ },
                                                                                       "") );
        if ( permissionCheck == PackageManager.PERMISSION_GRANTED ) {
            if ( intent.resolveActivity( getPackageManager() ) != null ) {
                try {
                    startActivityForResult( intent,
                                            TAKE_CAMERA_VIDEO );
                    return true;
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.getInstance().show( StringDecoder.decode (new byte[]{ },
                                                                 "") );
        }

        return false;
    }

    /**
     * Matches request code and result together. Video prefers the Uri returned in the Intent and
     * falls back to cameraVideoUri; a photo always uses cameraImageUri; the chooser result goes to
     * the array or single callback. Any non-OK result or unknown request code sends null to
     * pending callbacks.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode,
                                resultCode,
                                data );
        if ( requestCode == TAKE_CAMERA_VIDEO && resultCode == RESULT_OK ) {
            Uri uri = null;
            if ( data != null ) {
                uri = data.getData();
            }
            if ( uri == null ) {
                uri = cameraVideoUri;
            }
            deliverFileResult( uri );
        } else if ( requestCode == TAKE_CAMERA_PHOTO && resultCode == RESULT_OK ) {
            Uri uri = cameraImageUri;
            deliverFileResult( uri );
        } else if ( requestCode == RESULT_CHOOSE_FILE && resultCode == RESULT_OK ) {
            if ( fileCallback != null || fileCallbackArray != null ) {
                Uri result = data == null ? null : data.getData();
                // The array callback takes priority, and deliverChooserResult re-reads data to
                // build a possibly multi-item array. The single callback gets only data.getData().
                if ( fileCallbackArray != null ) {
                    deliverChooserResult( requestCode,
                                          resultCode,
                                          data );
                } else if ( fileCallback != null ) {
                    fileCallback.onReceiveValue( result );
                    fileCallback = null;
                }
            }
        } else {
            // cancel all callback
            cancelFileCallbacks();
        }
    }

    /**
     * Deliver single file result back to view
     *
     * @param result the file uri
     */
    private void deliverFileResult( Uri result ) {
        // On API 21 and up, a pending array callback receives the Uri wrapped in a one-element
        // array; otherwise the single callback receives it directly. Each callback is set to null
        // after use, so a later result cannot reach the same callback twice.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileCallbackArray != null ) {
            if ( fileCallbackArray != null ) {
                if ( result != null ) {
                    Uri[] results = new Uri[]{ result };
                    fileCallbackArray.onReceiveValue( results );
                } else {
                    fileCallbackArray.onReceiveValue( null );
                }
                fileCallbackArray = null;
            }
        } else {
            if ( fileCallback != null ) {
                if ( result != null ) {
                    fileCallback.onReceiveValue( result );
                } else {
                    fileCallback.onReceiveValue( null );
                }
                fileCallback = null;
            }
        }
    }

    /**
     * open browser file chooser
     */
    private void openFileChooser2() {
        // Builds an Intent from a decoded action, category and type and wraps it in a system
        // chooser with a decoded title. The pick returns through onActivityResult with
        // RESULT_CHOOSE_FILE.
        final Intent i = new Intent( StringDecoder.decode (new byte[]{ },
                                                           "") );
        i.addCategory( StringDecoder.decode (new byte[]{ },
                                             "") );
        i.setType( StringDecoder.decode (new byte[]{ },
                                         "") );
        startActivityForResult( Intent.createChooser( i,
                                                      StringDecoder.decode (new byte[]{ },
                                                                            "") ), RESULT_CHOOSE_FILE );
    }

    /**
     * deliver the array-files result back to view
     *
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void deliverChooserResult( int requestCode, int resultCode, Intent data ) {
        // Builds the Uri array for the array callback. ClipData items fill an array first, but a
        // non-null data string then replaces it with a single entry; for example, two clip items
        // and a null data string give two Uris. Any result other than OK, or a null Intent,
        // delivers null.
        if ( requestCode == RESULT_CHOOSE_FILE ) {
            if ( fileCallbackArray != null ) {
                Uri[] results = null;
                if ( resultCode == RESULT_OK && data != null ) {
                    String dataString = data.getDataString();
                    ClipData clipData   = data.getClipData();
                    if ( clipData != null ) {
                        results = new Uri[clipData.getItemCount()];
                        for ( int i = 0; i < clipData.getItemCount(); i++ ) {
                            results[i] = clipData.getItemAt( i ).getUri();
                        }
                    }
                    if ( dataString != null ) {
                        results = new Uri[]{Uri.parse( dataString )};
                    }
                }

                fileCallbackArray.onReceiveValue( results );
                fileCallbackArray = null;
            }
        }
    }

    /**
     * cancel file callback when no result found
     */
    private void cancelFileCallbacks() {
        // Sends null to whichever callbacks are pending, which tells the page that no file was
        // chosen.
        if ( fileCallbackArray != null ) {
            fileCallbackArray.onReceiveValue( null );
        }
        if ( fileCallback != null ) {
            fileCallback.onReceiveValue( null );
        }
    }

    public final class Android {


        /**
         * Runs on a JavaScript thread, so the share work is posted to the UI thread, where the
         * WebView getters are used. If a share listener is configured, it receives an
         * ABAdShareData whose empty description falls back to the current URL and whose empty
         * image URL falls back to the ad's show image. Otherwise a system chooser sends
         * landingUrl, titled with the toolbar text.
         */
        @JavascriptInterface
        public void setUrlInfo( final String title, final String desc, final String imgUrl ) {

            // This method is called from JavaScript thread
            LogUtils.e( StringDecoder.decode (new byte[]{ },
                                              ""),
                        Thread.currentThread().getName(),
                        true );// web端点击分享回调

            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    if ( BellaLorManager.getInstance().getConfig().getShareListener() != null ) { //分享的主动权给到客户端
                        ABAdShareData shareData = new ABAdShareData();
                        if ( !StringUtils.isEmpty( desc ) ) {
                            shareData.setDesc( desc );
                        } else {
                            shareData.setDesc( webView.getUrl() );
                        }
                        if ( !StringUtils.isEmpty( imgUrl ) ) {
                            shareData.setImgUrl( imgUrl );
                        } else {
                            shareData.setImgUrl( adData.GetShowImgUrl() );
                        }
                        shareData.setLandingUrl( webView.getUrl() );
                        shareData.setTitle( webView.getTitle() );
                        BellaLorManager.getInstance().getConfig().getShareListener()
                                            .onShareResource( shareData,
                                                              ABAdX5WebActivity.this );
                    } else {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction( StringDecoder.decode (new byte[]{ },
                                                                    "") );
                        sendIntent.setType( StringDecoder.decode (new byte[]{ },
                                                                  "") );
                        sendIntent.putExtra( StringDecoder.decode (new byte[]{ },
                                                                   ""),
                                             landingUrl );
                        startActivity( Intent.createChooser( sendIntent,
                                                             titleView.getText() ) );
                    }
                }
            } );

        }
    }


    /**
     * Notifies the static landing callback, if one is set, on every resume, so the show event can
     * fire more than once for one page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ( AdLandingCallbackHolder.callback != null ) {
            AdLandingCallbackHolder.callback.onAdLandingPageShow();
        }
    }

    /**
     * Dismisses any open long-press dialog and reports the dismiss event to the static landing
     * callback when one is set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( longClickDialog != null ) {
            longClickDialog.dismiss();
        }
        if ( AdLandingCallbackHolder.callback != null ) {
            AdLandingCallbackHolder.callback.onAdLandingPageDismiss();
        }
    }

}
