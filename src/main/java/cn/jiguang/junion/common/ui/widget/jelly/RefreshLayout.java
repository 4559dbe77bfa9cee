/*
 * Configures JellyLayout as a ready-made refresh view. Its initViews enables both pulls, inflates
 * the same progress-and-label layout into the header and footer, and installs a state listener
 * that forwards refresh and load-more events to a RefreshListener. Each state change is posted to
 * the view's message queue, where setRefreshState switches the progress bars and labels. The
 * enable setters and setHeaderDefaultText update the inflated widgets, so they rely on initViews,
 * which each constructor calls.
 */
package cn.jiguang.junion.common.ui.widget.jelly;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import cn.jiguang.junion.R;
import cn.jiguang.junion.view.ViewFactory;

public class RefreshLayout extends JellyLayout {

    private ProgressBar headerProgress;
    private TextView headerText;
    private ProgressBar footerProgress;
    private TextView footerText;
    private RefreshListener refreshListener;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    /**
     * Label shown in the header while refresh is turned off; setHeaderDefaultText replaces it.
     */
    private String headerDefaultText = "暂时没有更多了";
    private String footerDefaultText = "暂时没有更多了";

    public RefreshLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs after JellyLayout's own setup has added the header and footer containers. Both enables
     * are passed true, which skips the widget updates in the overrides; those widgets stay null
     * until the factories below run.
     */
    public void initViews(Context context) {
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
        setHeaderFactory(new ViewFactory() {
            @Override
            public View createView(ViewGroup root) {
                // The widgets are kept in fields so setRefreshState can update them later, and the
                // spinner starts hidden.
                View view = LayoutInflater.from(root.getContext()).inflate(R.layout.jg_refresh_head_layout, root, false);
                headerLayout = view.findViewById(R.id.root_layout);
                headerProgress = view.findViewById(R.id.loading);
                headerText = view.findViewById(R.id.loading_text);
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                return view;
            }
        }).setFooterFactory(new ViewFactory() {
            @Override
            public View createView(ViewGroup root) {
                View view = LayoutInflater.from(root.getContext()).inflate(R.layout.jg_refresh_head_layout, root, false);
                footerLayout = view.findViewById(R.id.root_layout);
                footerProgress = view.findViewById(R.id.loading);
                footerText = view.findViewById(R.id.loading_text);
                footerProgress.setVisibility(View.GONE);
                footerText.setText("加载更多");
                return view;
            }
        }).setStateListener(new JellyStateListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }

            @Override
            public void onStateChanged(final JellyState state) {
                // Posting moves the label update onto the view's message queue, so it runs after
                // the current scroll or animator callback returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshState(state);
                    }
                });
            }
        });
    }

    public RefreshLayout setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    private void setRefreshState(JellyState state) {
        // States without a case, such as SCROLL, leave the labels unchanged while dragging.
        switch (state) {
            case NORMAL:
                if (refreshEnabled) {
                    //恢复为刷新状态
                    headerProgress.setVisibility(View.GONE);
                    headerText.setText("下拉刷新");
                }
                if (loadMoreEnabled) {
                    //恢复为加载更多状态
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText("加载更多");
                }
                break;
            case REFRESH:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新");
                break;
            case LOAD_MORE:
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText("正在加载");
                break;
            case RESET:
                // animateBack reports RESET first, so these finished labels show during the spring
                // back until NORMAL restores the prompts.
                if (refreshEnabled) {
                    headerProgress.setVisibility(View.GONE);
                    headerText.setText("刷新完成");
                }
                if (loadMoreEnabled) {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText("加载完成");
                }
                break;
        }
    }

    @Override
    public JellyLayout setRefreshEnabled(boolean enabled) {
        // Disabling hides the spinner and shows headerDefaultText; this touches the header
        // widgets, so it only works after initViews has run.
        if (!enabled) {
            headerProgress.setVisibility(View.GONE);
            headerText.setText(headerDefaultText);
        }
        return super.setRefreshEnabled(enabled);
    }

    public JellyLayout setHeaderDefaultText(String text) {
        // Null or empty text is ignored, keeping the previous default.
        if (!TextUtils.isEmpty(text)) {
            headerDefaultText = text;
            headerText.setText(text);
        }
        return this;
    }

    @Override
    public JellyLayout setLoadMoreEnabled(boolean enabled) {
        // Disabling hides the footer spinner and shows a fixed no-more label.
        if (!enabled) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText("暂时没有更多了");
        }
        return super.setLoadMoreEnabled(enabled);
    }

    public void setHeaderBackGround(@ColorRes int resId) {
        // headerLayout stays null until the header factory has run; before that the call does
        // nothing.
        if (headerLayout != null) {
            headerLayout.setBackgroundResource(resId);
        }
    }

    public void setFooterBackGround(@ColorRes int resId) {
        if (footerLayout != null) {
            footerLayout.setBackgroundResource(resId);
        }
    }

}
