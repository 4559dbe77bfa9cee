package cn.jiguang.junion.uibase.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiguang.junion.R;

/**
 * Footer of a paged list: "loading", "no more", or an error the user taps to retry.
 */
public class LoadMoreView extends TextView {

    public enum Type {
        LOADING,
        NODATA
    }

    public interface OnClickListener {
        void onLoadMoreClick();
    }

    private OnClickListener clickListener;
    private boolean error = false;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (error && clickListener != null) {
                    clickListener.onLoadMoreClick();
                }
            }
        });
        setState(Type.LOADING);
    }

    public void setState(Type type) {
        error = false;
        setVisibility(VISIBLE);
        setText(type == Type.LOADING ? R.string.jg_ub_loading : R.string.jg_ub_no_more);
    }

    public void showError() {
        error = true;
        setVisibility(VISIBLE);
        setText(R.string.jg_ub_load_more_error);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setClickLisener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
