package cn.jiguang.junion.uibase.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that shows a page's full-screen video in a container above the web view and
 * takes it away again.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    private final ViewGroup videoContainer;
    private View customView;
    private CustomViewCallback customViewCallback;

    public VideoEnabledWebChromeClient(ViewGroup videoContainer) {
        this.videoContainer = videoContainer;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (videoContainer == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (customView != null && videoContainer != null) {
            videoContainer.removeView(customView);
            videoContainer.setVisibility(View.GONE);
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
    }
}
