package cn.jiguang.junion.list;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state of a list: the items so far (null until a page arrived), the last page's items,
 * the next page number and whether more pages exist.
 */
public class PageInfo<T> {

    private final int pageSize;
    private List<T> allItems;
    private List<T> pageItems = new ArrayList<>();
    private int loadedPages = 0;
    private boolean hasMore = true;
    private boolean finished = false;

    public PageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Number of the next page to load, from 1.
     */
    public int getPage() {
        return loadedPages + 1;
    }

    public boolean isStarted() {
        return !finished;
    }

    public void finishLoading() {
        finished = true;
        hasMore = false;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Adds a loaded page; null stands for a failed load and adds nothing.
     */
    public void appendItems(List<T> items, boolean more) {
        if (items == null) {
            pageItems = new ArrayList<>();
            return;
        }
        if (allItems == null) {
            allItems = new ArrayList<>();
        }
        allItems.addAll(items);
        pageItems = items;
        loadedPages++;
        hasMore = more;
    }

    /**
     * Forgets the page that failed to load, so the same page is asked for again.
     */
    public void rollback() {
        pageItems = new ArrayList<>();
    }

    public void onLoadFailed() {
        rollback();
    }

    public List<T> getAllItems() {
        return allItems;
    }

    public List<T> getItems() {
        return allItems;
    }

    public List<T> getPageItems() {
        return pageItems;
    }
}
