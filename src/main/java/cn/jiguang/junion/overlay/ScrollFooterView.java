/*
 * Builds a footer view through a subclass and, when the parent is a RelativeLayout, pins it to the
 * parent's bottom at 36dp tall, sending its clicks to an optional listener. After
 * bindRecyclerView, each list scroll shifts this frame by the scroll distance and fades it.
 * animateAlpha runs a separate one-off fade on the same frame.
 */
package cn.jiguang.junion.overlay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.common.util.ScreenUtils;

public abstract class ScrollFooterView extends FrameLayout {

    protected RecyclerView recyclerView;
    protected View footerView;
    protected OnClickListener clickListener;

    public void setListener(OnClickListener l) {
        clickListener = l;
    }

    public ScrollFooterView(@NonNull Context context, ViewGroup parent) {
        super(context);
        initView(context, parent);
    }


    private void initView(Context context, ViewGroup parent) {

        // createView is abstract and runs during construction, so fields that a subclass
        // initialises in its own constructor are not yet set when it is called.
        this.footerView = createView(context, parent);

        // For any other parent type the footer is created but not attached here.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(parent.getContext(), 36));
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(footerView, rlp);
        }

        // The listener is read at click time, so setListener may be called before or after
        // construction; with none set, clicks are ignored.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    protected abstract View createView(Context context, ViewGroup parent);

    public void bindRecyclerView(RecyclerView rv) {

        this.recyclerView = rv;
        // A null list only clears the stored reference and adds no listener; each call with a
        // non-null list adds another scroll listener without removing earlier ones.
        if (rv != null) {

            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    ScrollFooterView view = ScrollFooterView.this;

                    // follow the list scroll and fade out relative to the screen height
                    view.setTranslationY(view.getTranslationY() - dy);
                    float screenHeight = ScreenUtils.getScreenHeight(getContext());
                    // Translation accumulates minus each dy, so alpha falls linearly with total
                    // downward scroll: with a 2000px screen and 500px scrolled down, translation
                    // is -500 and alpha is (-500 + 2000) / 2000 = 0.75.
                    float alpha = (view.getTranslationY() + screenHeight) / screenHeight;

                    view.setAlpha(alpha);
                }
            });
        }
    }


    public void animateAlpha(float from, float to, long duration) {

        // The property name resolves to setAlpha on this frame, not on footerView.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Alpha", from, to);
        animator.setDuration(duration);
        animator.start();
    }
}
