/*
 * Footer row below the feed. Through showStyle it shows a spinner with loading text, shows a
 * message without the spinner, or hides itself. It carries no data, so bind is empty and every
 * change comes from outside calls to showStyle.
 */
package cn.jiguang.junion.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jiguang.junion.R;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

public class LoadingFooterHolder extends ItemViewHolder<Object>{
    private ViewGroup footerContainer;
    private ProgressBar progressBar;
    private TextView loadingText;

    public LoadingFooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_feed_loading_footer);
    }
    /**
     * NONE hides the footer and LOADING shows the spinner. NO_DATA and NO_NET show only an
     * end-of-list or network-error message.
     */
    public enum Style {
        NONE, LOADING, NO_DATA, NO_NET
    }
    @Override
    protected void initView() {
        // Views are looked up once here; showStyle relies on them being found in the footer
        // layout.
        footerContainer = itemView.findViewById(R.id.root_layout);
        progressBar = itemView.findViewById(R.id.loading);
        loadingText = itemView.findViewById(R.id.loading_text);
    }

    public void showStyle(final Style style) {
        // Spinner and text are reset first so a reused holder drops its earlier state. NONE hides
        // the whole container, and the other styles show it.
        footerContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
        if (style == Style.NONE) {
            footerContainer.setVisibility(View.GONE);
        } else if (style == Style.LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
        } else if (style == Style.NO_DATA) {
            progressBar.setVisibility(View.GONE);
            loadingText.setText("已经到底了~");
        } else if (style == Style.NO_NET) {
            progressBar.setVisibility(View.GONE);
            loadingText.setText("网络错误");
        }
    }

    /**
     * Footer state is not tied to data, so binding leaves it as last set by showStyle.
     */
    @Override
    public void bind(@Nullable Object data, List payloads) {

    }
}
