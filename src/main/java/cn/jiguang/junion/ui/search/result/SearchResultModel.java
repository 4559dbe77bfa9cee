/*
 * Holds the search state and the accumulated result list, and fetches pages of 8 videos through
 * VideoApi.searchVideos. startSearch stores the keyword and category and then refreshes. refresh
 * restarts at page 1 with an emptied list, and loadNextPage appends the following page. Results
 * and errors go to the presenter, which posts them to the view. One list instance is kept, cleared
 * on refresh and handed out by getMediaList, so the presenter and the adapter work on the same
 * growing list.
 */
package cn.jiguang.junion.ui.search.result;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;

import java.util.ArrayList;

public class SearchResultModel extends BaseModel<SearchResultPresenter> {

    private String keyword;
    private int category;
    /**
     * One-based number of the page last requested.
     */
    private int page = 1;

    private ArrayList<MediaInfo> mediaList = new ArrayList<>();
    /**
     * Reset to true by refresh; set to false by an empty page, or in loadNextPage by a page with
     * fewer than 8 items, and read by the fragment to enable load-more.
     */
    private boolean hasMore = true;

    public void startSearch(String keyword, int category) {
        this.keyword = keyword;
        this.category = category;
        refresh();
    }

    public void refresh() {
        page = 1;
        hasMore = true;
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        } else {
            mediaList.clear();
        }
        (presenter).showResults(mediaList);
        requestPage(keyword, category, page, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                if (mediaList != null && mediaList.getData() != null) {
                    // An empty first page means no results: load-more ends and the view only stops
                    // its spinner.
                    if (mediaList.getData().isEmpty()) {
                        hasMore = false;
                        presenter.showEmpty();
                        return;
                    }
                    // The callback parameter hides the field, so the accumulated list is reached
                    // as SearchResultModel.this.mediaList.
                    SearchResultModel.this.mediaList.addAll(mediaList.getData());
                    presenter.showResults(SearchResultModel.this.mediaList);
                } else {
                    // A null response or null data shows a fixed error message; page is still 1,
                    // so there is nothing to roll back.
                    presenter.showError("数据返回异常");
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                presenter.showError(msg);
            }
        });
    }

    public void loadNextPage() {

        // The page number advances before the request and goes back when the request fails, so
        // the next load-more asks for the same page. After a refresh (page 1), the first
        // load-more asks for page 2.
        page++;
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }

        requestPage(keyword, category, page, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                if (mediaList != null && mediaList.getData() != null) {
                    // An empty page ends load-more and hands the unchanged list back to the view.
                    if (!mediaList.getData().isEmpty()) {
                        // less than page size
                        hasMore = mediaList.getData().size() >= 8;
                        // A full page of 8 keeps load-more on, while a page of 5 turns it off; the
                        // 8 matches the page size requested in requestPage.
                        SearchResultModel.this.mediaList.addAll(mediaList.getData());
                        presenter.appendResults(SearchResultModel.this.mediaList);
                    } else {
                        hasMore = false;
                        presenter.showResults(SearchResultModel.this.mediaList);
                    }
                } else {
                    // A null response rolls the page back in the same way as a failed request.
                    page--;
                    presenter.showError("数据返回异常");
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                page--;
                presenter.showError(msg);
            }
        });
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void requestPage(String keyword, int category, int page, ResponseCallback<MediaList> callback) {
        // The page size of 8 must stay equal to the 8 that loadNextPage compares against when it
        // sets hasMore.
        VideoApi.searchVideos(keyword, category, page, 8, callback);
    }

    /**
     * Returns the live list, not a copy; the presenter passes it to the video page when a result
     * is tapped.
     */
    public ArrayList<MediaInfo> getMediaList() {
        return mediaList;
    }

    public int getPage() {
        return page;
    }

    public String getKeyword() {
        return keyword;
    }
}
