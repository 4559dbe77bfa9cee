package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the TwinklingRefreshLayout library (not served by any registry), written from
 * the app's callers: a FrameLayout around the list. Pulling down at the list's top starts a
 * refresh, pulling up at its end a load-more (when enabled); startRefresh/startLoadMore do the
 * same from code. The header view shows at the top while refreshing, until finishRefreshing.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private View headerView;
    private boolean enableLoadmore = true;
    private RefreshListenerAdapter listener;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            removeView(this.headerView);
        }
        this.headerView = headerView;
        headerView.setVisibility(GONE);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (enableLoadmore && listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            View content = getChildAt(0);
            float pull = event.getY() - downY;
            float minPull = 64 * getResources().getDisplayMetrics().density;
            if (pull > minPull && !content.canScrollVertically(-1)) {
                startRefresh();
            } else if (-pull > minPull && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
