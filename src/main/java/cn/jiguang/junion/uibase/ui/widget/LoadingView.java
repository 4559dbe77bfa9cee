/*
 * A status panel that updateState switches between a loading spinner, three failure hints, an
 * empty state and hidden. The last type passed in is stored and decides what a click on the panel
 * does: only NODATA, FREQUENTLY and NONET call the retry listener. A styled attribute picks a dark
 * look once at construction. The text and image given through setEmpty and setEmptyDrawable are
 * stored and only applied the next time the EMPTY state is entered.
 */
package cn.jiguang.junion.uibase.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jiguang.junion.R;

public class LoadingView extends LinearLayout {

    private View loadingLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private View emptyLayout;
    private ImageView iconView;
    private View progressBar;
    private TextView hintText;
    private boolean blackStyle;
    private OnRetryListener retryListener;
    private String emptyMessage;
    private int emptyDrawableRes;
    private Type type = Type.LOADING;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // A null attrs yields the default false; the TypedArray is recycled as soon as the flag is
        // read.
        TypedArray myTypeArray = context.obtainStyledAttributes(attrs, R.styleable.jg_loading_view);
        blackStyle = myTypeArray.getBoolean(R.styleable.jg_loading_view_black_style, false);
        myTypeArray.recycle();

        initViews(context);
        initClickListener();
    }

    private void initViews(Context context){
        // Inflates into this layout as children, so the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.jg_ub_layout_loading, this);
        iconView = findViewById(R.id.icon);
        hintText = findViewById(R.id.hint);

        // The dark style sets the icon and hint colour once; later NONET and FREQUENTLY replace
        // the icon image, while NODATA keeps whichever image was set last.
        if (blackStyle) {
            iconView.setImageResource(R.drawable.jg_ub_ic_black_style_no_net);
            hintText.setTextColor(context.getResources().getColor(R.color.jg_color_6));
        }

        emptyLayout = findViewById(R.id.layout_empty);
        emptyImage = findViewById(R.id.image_empty);
        progressBar = findViewById(R.id.progress);
        loadingLayout = findViewById(R.id.loading_layout);
        emptyText = findViewById(R.id.tv_empty);

        // Default empty-state text until setEmpty replaces it.
        emptyMessage = context.getString(R.string.jg_ub_net_data);

    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks in LOADING, EMPTY or DISMISS fall through the switch and do nothing.
                if (type == null || retryListener == null) {
                    return;
                }
                switch (type) {
                    case NODATA:
                    case FREQUENTLY:
                    case NONET:
                        retryListener.onRetry();
                        break;
                }
            }
        });
    }

    /**
     * 展示加载中的提示
     */
    public void showLoading() {
        updateState(Type.LOADING);
    }

    public void hide() {
        // Only changes visibility and leaves type unchanged; getType reports DISMISS only when
        // hiding goes through updateState.
        setVisibility(GONE);
    }


    /**
     * 设置缺省提示文字
     *
     * @param message 提示语
     */
    public void setEmpty(String message) {
        // Only stored: if the panel is already showing EMPTY, the text on screen stays until
        // updateState(EMPTY) runs again.
        this.emptyMessage = message;
    }

    /**
     * 设置缺省提示图标
     *
     * @param emptyDrawable 提示图标
     */
    public void setEmptyDrawable(int emptyDrawable) {
        // 0 means no custom image; see the check in the EMPTY branch.
        this.emptyDrawableRes = emptyDrawable;
    }

    /**
     * 更新状态类型
     *
     * @param type 加载类型
     */
    public void updateState(Type type) {
        // A null type is treated as LOADING.
        if (type == null) {
            type = Type.LOADING;
        }
        // Made visible before the switch so every state ends visible except DISMISS, which hides
        // it again.
        this.setVisibility(VISIBLE);
        this.type = type;
        switch (type) {
            case NONET:
                loadingLayout.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.jg_ub_ic_loading_error);
                progressBar.setVisibility(GONE);
                hintText.setText(R.string.jg_ub_net_error);
                break;
            case NODATA:
                loadingLayout.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                hintText.setText(R.string.jg_ub_net_data);
                break;
            case FREQUENTLY:
                loadingLayout.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.jg_icon_frequently);
                progressBar.setVisibility(GONE);
                hintText.setText(R.string.jg_ub_net_frequently);
                break;
            case LOADING:
                loadingLayout.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                iconView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                hintText.setText(R.string.jg_ub_loading);
                break;
            case EMPTY:
                loadingLayout.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
                emptyText.setText(emptyMessage);

                // With id 0 the image is left alone, so it keeps the layout's drawable or one set
                // earlier.
                if (emptyDrawableRes != 0) {
                    emptyImage.setImageResource(emptyDrawableRes);
                }
                break;
            case DISMISS:
                hide();
                break;
            default:
                break;
        }
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;

    }

    /**
     * LOADING until updateState is first called, then the last type passed to it (null becomes
     * LOADING).
     */
    public Type getType() {
        return type;
    }

    public interface OnRetryListener {
        /**
         * 加载重试接口
         */
        void onRetry();
    }

    /**
     * 加载类型枚举
     * <li>加载中{@link #LOADING}
     * <li>加载成功，但无相关数据({@link #EMPTY})
     * <li>取消
     */
    public enum Type {
        /**
         * 加载中
         */
        LOADING,
        /**
         * 加载失败
         */
        NODATA,

        /**
         * 无网络
         */
        NONET,

        /**
         * 加载成功，但无相关数据 eg：搜索无结果
         */
        EMPTY,

        /**
         * 取消
         */
        DISMISS,
        /**
         * 刷新频繁
         */
        FREQUENTLY
    }

}
