/*
 * Provides a pull-to-refresh and pull-to-load container. As a nested-scrolling parent, it turns
 * vertical touch drags from a scrolling child into a signed offset and scrolls itself by minus
 * that offset. The offset is positive when the content is pulled down to reveal the header and
 * negative when pulled up to reveal the footer. onNestedPreScroll first takes back any existing
 * offset, onNestedScroll adds damped overscroll, and onStopNestedScroll then chooses REFRESH,
 * LOAD_MORE or a spring back. Every state change goes through setState, which notifies the
 * listener, and finishRefreshing ends a refresh or load by animating back to NORMAL.
 */
package cn.jiguang.junion.common.ui.widget.jelly;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;

import cn.jiguang.junion.view.ViewFactory;

public class JellyLayout extends RelativeLayout implements NestedScrollingParent2 {
    //下拉刷新开关
    protected boolean refreshEnabled = false;
    //上拉加载开关
    protected boolean loadMoreEnabled = false;
    public RelativeLayout header;
    private RelativeLayout footer;
    private ViewFactory headerFactory;
    private ViewFactory footerFactory;
    private JellyState state = JellyState.NORMAL;
    private JellyStateListener listener;
    private int headerHeight = 0;
    private int footerHeight = 0;
    /**
     * Signed pull distance in pixels, kept within [-footerHeight, headerHeight] by the scroll
     * callbacks; the spring-back animator also writes it, frame by frame.
     */
    private float offset = 0;

    /**
     * Last target seen at nested scroll start or stop; finishRefreshing depends on it, so calling
     * that before any nested scroll has happened does nothing.
     */
    private View nestedTarget;

    public JellyLayout(Context context) {
        super(context);
        initViews(context);
    }

    public JellyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JellyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        header = new RelativeLayout(context);
        footer = new RelativeLayout(context);

        // Both containers wrap their content, so their heights come from the factory views; the
        // footer is pinned to the bottom edge.
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(header, headerParams);

        LayoutParams footerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(footer, footerParams);
    }

    public JellyLayout setHeaderFactory(ViewFactory factory) {
        headerFactory = factory;
        if (headerFactory != null) {
            // Calling this again adds a second child, because the header's existing children are
            // kept.
            header.addView(headerFactory.createView(header));
        }
        return this;
    }

    public JellyLayout setFooterFactory(ViewFactory factory) {
        footerFactory = factory;
        if (footerFactory != null) {
            footer.addView(footerFactory.createView(footer));
        }
        return this;
    }

    public JellyLayout setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public JellyLayout setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    public JellyLayout setStateListener(JellyStateListener stateListener) {
        this.listener = stateListener;
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Heights are read again on every layout pass. In NORMAL, the header is shifted up and the
        // footer down by their own heights, so each sits just outside the visible area until
        // scrollTo pulls it in. In other states the translation is left as it was.
        headerHeight = header.getHeight();
        footerHeight = footer.getHeight();
        if (state == JellyState.NORMAL) {
            header.setTranslationY(-(float) headerHeight);
            footer.setTranslationY((float) footerHeight);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Kept so finishRefreshing can later animate back against the same scrolling child.
        this.nestedTarget = target;
        // Only vertical-only scrolls are accepted; a combined-axis scroll (3) is refused.
        return ViewCompat.SCROLL_AXIS_VERTICAL == axes;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        this.nestedTarget = target;
        // Only touch stops decide the outcome, and the thresholds use integer math. For example,
        // headerHeight 100 gives 100*8/10 = 80, so a pull past 80 px with refresh enabled enters
        // REFRESH and leaves the offset where it is until finishRefreshing.
        if (type == ViewCompat.TYPE_TOUCH) {
            if (offset > headerHeight * 8 / 10 && refreshEnabled) {
                // 刷新
                setState(JellyState.REFRESH);
            } else if (offset < -footerHeight * 8 / 10 && loadMoreEnabled) {
                // 加载更多
                setState(JellyState.LOAD_MORE);
            } else {
                // 回弹
                animateBack(target);
            }
        }
    }

    public void finishRefreshing() {
        if (nestedTarget != null) {
            animateBack(nestedTarget);
        }
    }

    private void animateBack(View target) {
        // RESET is reported before any movement, so the listener can show a finished label. A zero
        // offset skips the animator and goes straight to NORMAL.
        setState(JellyState.RESET);
        if (offset == 0) {
            setState(JellyState.NORMAL);
            return;
        }
        // Animates the offset from its current value to 0 over 200 ms with acceleration, scrolling
        // on each frame. NORMAL is set on the frame whose value is exactly 0, the animator's end
        // value.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                scrollTo(0, -(int) offset);
                if (offset == 0) {
                    setState(JellyState.NORMAL);
                }
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // On older platforms the fling is reported as not consumed instead of being passed to the
        // ViewGroup implementation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.onNestedPreFling(target, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.onNestedFling(target, velocityX, velocityY, consumed);
        }
        return false;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Drags are ignored while the state's value is above SCROLL's. Non-touch (fling) scrolling
        // never moves the header or footer.
        if (this.state.value > JellyState.SCROLL.value) {
            return;
        }
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        float ratio = 1;
        // Resistance grows with the pull. With headerHeight 100 and offset 50, ratio ≈ 1 -
        // 50/100.8 ≈ 0.50, so an unconsumed dy of -10 adds about 5 px; as the offset nears 100,
        // ratio nears 0.
        if (offset > 0) {
            // 添加阻尼效果
            ratio = 1f - offset / (headerHeight + 0.8f);
        }
        if (offset < 0) {
            // 添加阻尼效果
            ratio = 1f + offset / (footerHeight + 0.8f);
        }
        float delta = dyUnconsumed * ratio;
        // Pulling past the top gives a negative dyUnconsumed, so subtracting it raises the offset;
        // the clamps below cap it at the header or footer height.
        offset -= delta;
        if (offset > headerHeight) {
            offset = headerHeight;
        }
        if (offset < -footerHeight) {
            offset = -footerHeight;
        }
        // The offset is cast to int before scrolling, and scrolling to minus it moves the content
        // down for a positive offset, bringing the translated header into view.
        scrollTo(0, -(int) offset);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (this.state.value > JellyState.SCROLL.value) {
            return;
        }
        // Every accepted drag enters SCROLL, but listeners hear about it only when the state
        // actually changes.
        setState(JellyState.SCROLL);
        // 反向滑动时先消耗已有的偏移量，直到回到原点
        if (offset != 0) {
            if (offset > 0 && dy > 0) {
                // Example: with offset 30 and dy 50, 30 - 50 < 0, so 30 px is consumed, the offset
                // returns to 0 and the child receives the other 20. With dy 10, all 10 are
                // consumed and the offset becomes 20.
                if (offset - dy < 0) {
                    consumed[1] = (int) offset;
                    offset = 0;
                } else {
                    consumed[1] = dy;
                    offset -= dy;
                }
            }
            if (offset < 0 && dy < 0) {
                // Mirror case for an upward pull: offset -30 and dy -50 consume -30 and reset the
                // offset to 0.
                if (offset - dy > 0) {
                    consumed[1] = (int) offset;
                    offset = 0;
                } else {
                    consumed[1] = dy;
                    offset -= dy;
                }
            }
        }
        if (offset > headerHeight) {
            offset = headerHeight;
        }
        if (offset < -footerHeight) {
            offset = -footerHeight;
        }
        scrollTo(0, -(int) offset);
    }

    private void setState(JellyState state) {
        // Setting the current state again is ignored. On a change, onStateChanged fires first,
        // then onRefresh or onLoadMore for those two states.
        if (this.state != state) {
            this.state = state;
            if (listener != null) {
                listener.onStateChanged(state);
                if (state == JellyState.REFRESH) {
                    listener.onRefresh();
                }
                if (state == JellyState.LOAD_MORE) {
                    listener.onLoadMore();
                }
            }
        }
    }
}
