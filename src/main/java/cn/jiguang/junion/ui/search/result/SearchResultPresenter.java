/*
 * Links SearchResultFragment and SearchResultModel: search, refresh and load-more go to the model,
 * and the model's results and errors are posted to the fragment on the UI thread. A tapped result
 * opens JGLittleVideoActivity with a page config that carries the keyword, the current page, the
 * whole result list and the tapped position. That lets playback continue from that point in the
 * search results.
 */
package cn.jiguang.junion.ui.search.result;

import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.YLLittleType;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends BasePresenter<SearchResultFragment, SearchResultModel> {

    public void onMediaClick(MediaInfo mediaInfo, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The model's page and list are read when the runnable runs, and the adapter
                // position indexes into that same list.
                LittlePageConfig pc = new LittlePageConfig()
                        .setKeyword(getKeyword())
                        .setVideoType(2)
                        .setNowPage(model.getPage())
                        .setMediaList(getMediaList())
                        .setNowPosition(position)
                        .setLittleType(YLLittleType.SEARCH)
                        .setNowVideoId(mediaInfo.getVideo_id());

                JGLittleVideoActivity.start(view.get().getContext(), pc);
            }
        });
    }

    private String getKeyword() {
        return model.getKeyword();
    }

    public void search(String keyword) {
        // Every search from this screen uses category 2.
        model.startSearch(keyword, 2);
    }

    public void refresh() {
        model.refresh();
    }

    public void loadMore() {
        model.loadNextPage();
    }

    public void showError(String msg) {
        // The toast is shown first, then the spinner stops on the UI thread; the page rollback
        // after a failed load-more happens in the model.
        toast(msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.get().stopRefreshing();
            }
        });
    }

    public void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.get().showEmpty();
            }
        });

    }

    public void showResults(final List<MediaInfo> mediaList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.get().showMediaList(mediaList);
            }
        });
    }

    /**
     * Same as showResults plus a 200 px scroll after each load-more page.
     */
    public void appendResults(final List<MediaInfo> mediaList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.get().showMediaList(mediaList);
                view.get().scrollDown();
            }
        });
    }

    public ArrayList<MediaInfo> getMediaList() {
        return model.getMediaList();
    }

    public boolean hasMore() {
        return model.hasMore();
    }
}
