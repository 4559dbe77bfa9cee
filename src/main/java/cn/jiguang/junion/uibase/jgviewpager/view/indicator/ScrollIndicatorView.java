package cn.jiguang.junion.uibase.jgviewpager.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.jiguang.junion.transition.ColorTransitionBuilder;

/**
 * A scrolling row of tabs; the selected tab is styled by the transition and scrolled into view,
 * and a tapped tab is reported to the listener.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private final LinearLayout tabs;
    private ColorTransitionBuilder transition;
    private OnItemSelectListener listener;
    private int current = 0;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(ColorTransitionBuilder transition) {
        this.transition = transition;
        update();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    ViewGroup getTabContainer() {
        return tabs;
    }

    void setTabs(java.util.List<View> views) {
        tabs.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            View tab = views.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            tabs.addView(tab);
        }
        update();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        current = position;
        update();
        final View tab = position >= 0 && position < tabs.getChildCount() ? tabs.getChildAt(position) : null;
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    private void update() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == current);
            if (transition != null) {
                transition.apply(tab, i == current);
            }
        }
    }
}
