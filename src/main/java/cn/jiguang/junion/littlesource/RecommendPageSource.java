/*
 * Supplies the recommended feed to the little-video pager, passing loadType straight to the feed
 * API with a page size of 8.
 */
package cn.jiguang.junion.littlesource;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.LittleVideoPresenter;

public class RecommendPageSource extends LittleVideoPresenter{

    private boolean isLoading = false;

    @Override
    protected void fetchMedia(int loadType, ResponseCallback<MediaList> callback, LittlePageConfig littlePageConfig) {
        // Only one request runs at a time; a call made while one is pending returns without
        // invoking its callback. The flag is cleared on both success and failure.
        if(isLoading) return;
        isLoading = true;
        // loadType 2 also calls loadTopics before the feed request.
        if (loadType == 2){
            loadTopics(littlePageConfig);
        }
        VideoApi.getUgcFeedList(loadType, 8, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList result) {
                isLoading = false;
                if(callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                isLoading = false;
                callback.onFailure(code, serverCode, msg);
            }
        });
    }

}
