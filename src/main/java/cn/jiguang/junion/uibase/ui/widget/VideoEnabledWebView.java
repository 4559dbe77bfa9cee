/*
 * A WebView that turns on JavaScript whenever a chrome client is set and registers a script bridge
 * before its first page load. Page script can call the bridge to close a custom video view through
 * the stored VideoEnabledWebChromeClient, if one was set. During each touch gesture it tracks
 * vertical scroll. On finger up after a real scroll, it reports the distance moved and how far
 * down the content the visible area now reaches.
 */
package cn.jiguang.junion.uibase.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class VideoEnabledWebView extends WebView {

    /**
     * Scroll offset at the start of the current gesture.
     */
    private int initialScrollY = Integer.MIN_VALUE;
    private int currentScrollY = 0;
    private boolean scrolling = false;
    private OnScrollListener scrollListener;
    private VideoEnabledWebChromeClient customViewClient;
    private boolean jsInterfaceAdded = false;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is enabled on every call, whatever type the client is.
        getSettings().setJavaScriptEnabled(true);
        // Only a VideoEnabledWebChromeClient is kept; setting another client type leaves the
        // stored one as it was.
        if(client instanceof VideoEnabledWebChromeClient){
            customViewClient = (VideoEnabledWebChromeClient) client;
        }

        super.setWebChromeClient(client);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Every load path injects first, and the flag makes later loads skip the registration.
        injectJsInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        injectJsInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        injectJsInterface();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        injectJsInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    private void injectJsInterface(){
        if(!jsInterfaceAdded){
            // Page script reaches the bridge under the name "_VideoEnabledWebView".
            addJavascriptInterface(new JsInterface(), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Integer.MIN_VALUE means "unset" and is reset on ACTION_DOWN, so the first scroll change
        // of a gesture records its starting offset.
        if (initialScrollY == Integer.MIN_VALUE) {
            initialScrollY = oldt;
        }
        currentScrollY = t;

        // Moves of 5 px or less from the gesture's start are not counted as scrolling.
        if (Math.abs(currentScrollY - initialScrollY) > 5) {
            scrolling = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialScrollY = Integer.MIN_VALUE;
            scrolling = false;
        }

        // Example: content 3000 px, view height 1000 px, scroll Y 1500 gives (1500+1000)/3000 ≈
        // 0.83; overscroll past the end would exceed 1, so it is clamped.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (scrolling) {
                if (scrollListener != null) {
                    // Positive when the content moved down from where the gesture started,
                    // negative when it moved back up.
                    scrollListener.onScrollDistance(currentScrollY - initialScrollY);
                    // getContentHeight is scaled by the zoom factor so it can be compared with
                    // view pixels.
                    float contentHeight = getContentHeight() * getScale();
                    if(contentHeight == 0) contentHeight = getHeight() + Math.abs(currentScrollY - initialScrollY);// 内容高度未知时按可见高度加滚动距离估算
                    float visibleHeight = getHeight();
                    float progress = (Math.abs(currentScrollY) + visibleHeight) / contentHeight;
                    if (progress > 1) {
                        progress = 1;
                    }
                    scrollListener.onScrollProgress(progress);
                }
            }
        }

        // The event still goes to WebView, so its own scrolling and clicks keep working.
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrollProgress(float progress);
        void onScrollDistance(int scrollDis);
    }

    public class JsInterface {
        @JavascriptInterface
        public void notifyVideoEnd() {
            Log.d("___", "GOT IT");
            // JavaScript bridge methods run on a background thread, so the view call is posted to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (customViewClient != null) {
                        customViewClient.onHideCustomView();
                    }
                }
            });
        }

    }

}
