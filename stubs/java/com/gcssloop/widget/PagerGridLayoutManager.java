package com.gcssloop.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the pager grid layout manager (not served by any registry), written from the
 * app's callers: items are laid out in pages of rows x columns filling the list, pages side by
 * side; the list scrolls horizontally and comes to rest on the nearest page. The listener hears
 * the page count and the page shown.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageCount);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private PageListener pageListener;
    private RecyclerView recyclerView;
    private int offsetX;
    private int pageCount = -1;
    private int pageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        return Math.max(0, (pageCount - 1) * pageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int perPage = rows * columns;
        int pages = (state.getItemCount() + perPage - 1) / perPage;
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pages);
            }
        }
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler, state);
        updatePage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        int width = pageWidth();
        if (state != RecyclerView.SCROLL_STATE_IDLE || width <= 0) {
            return;
        }
        int rest = Math.round((float) offsetX / width) * width - offsetX;
        if (rest != 0 && recyclerView != null) {
            recyclerView.smoothScrollBy(rest, 0);
        } else {
            updatePage();
        }
    }

    private void updatePage() {
        int width = pageWidth();
        int page = width <= 0 ? 0 : Math.round((float) offsetX / width);
        if (page != pageIndex && pageCount > 0) {
            pageIndex = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    /** Lays out the items of the pages that show at the current offset. */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int itemWidth = width / columns;
        int itemHeight = height / rows;
        int perPage = rows * columns;
        Rect insets = new Rect();
        for (int i = 0; width > 0 && height > 0 && i < state.getItemCount(); i++) {
            int index = i % perPage;
            int left = getPaddingLeft() + (i / perPage) * width + (index % columns) * itemWidth - offsetX;
            if (left + itemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + (index / columns) * itemHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left + insets.left, top + insets.top,
                    left + itemWidth - insets.right, top + itemHeight - insets.bottom);
        }
        while (!recycler.getScrapList().isEmpty()) {
            recycler.recycleView(recycler.getScrapList().get(0).itemView);
        }
    }
}
