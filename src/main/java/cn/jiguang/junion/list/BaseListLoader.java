/*
 * Drives paged loading of a list: a subclass must set pageInfo and implement requestData, and
 * loadNextPage asks for the next page only while pageInfo reports that loading has started and
 * more items remain.
 */
package cn.jiguang.junion.list;

import android.util.Log;

import java.util.List;

public abstract class BaseListLoader<T> {
    private static final String TAG = PageCallback.class.getSimpleName();


    protected PageInfo<T> pageInfo;

    private PageCallback<T> callback;

    public void setCallback(PageCallback<T> pageCallback) {
        this.callback = pageCallback;
    }

    /**
     * Throws IllegalArgumentException if pageInfo is unset; when no more pages remain it calls
     * finishLoading instead of requesting data.
     */
    public void loadNextPage() {
        checkPageInfo();
        if (!pageInfo.isStarted()) {
            Log.e(TAG, "query next page not start");
            return;
        }
        if (!loadNextIfAvailable()) {
            pageInfo.finishLoading();
        }
    }

    private void checkPageInfo() {
        if (pageInfo == null) {
            throw new IllegalArgumentException(" mListPageInfo has not been initialized.");
        }
    }

    private boolean loadNextIfAvailable() {
        if (!pageInfo.hasMore()){
            return false;
        }

        requestData();
        return true;
    }

    protected void appendItems(List<T> items, boolean isLate) {
        pageInfo.appendItems(items, isLate);
    }

    /**
     * Sends a fresh PageQuery with the current pageInfo; with no callback set the notification is
     * dropped.
     */
    protected void requestPage() {
        notifyCallback(new PageQuery());
    }


    protected void notifyCallback(PageQuery query) {
        if (callback != null) {
            callback.onPageLoaded(pageInfo, query);
        }
    }

    public PageInfo<T> getPageInfo() {
        return pageInfo;
    }


    public interface PageCallback<T> {

        void onPageLoaded(PageInfo<T> entity, PageQuery query);
    }

    protected abstract void requestData();
}
