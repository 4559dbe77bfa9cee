/*
 * Supplies search results to the little-video pager, requesting forward pages of 8 videos for the
 * config's keyword and video type; loadTypes 1 and 2 fail at once.
 */
package cn.jiguang.junion.littlesource;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.LittleVideoPresenter;

import java.util.HashMap;

public class KeywordPageSource extends LittleVideoPresenter {

    @Override
    protected void fetchMedia(int loadType, ResponseCallback<MediaList> callback, LittlePageConfig littlePageConfig) {
        if(loadType == 2) {
            callback.onFailure(0,"0","");
            return;
        } else if(loadType == 1) {
            callback.onFailure(0,"0","");
            return;
        }
        if(littlePageConfig != null && !TextUtils.isEmpty(littlePageConfig.keyword)) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("keyword",littlePageConfig.keyword);
            paramsMap.put("video_type",String.valueOf(littlePageConfig.videoType));
            // This put also advances nowPage, which searchVideos then reads, so starting from 0
            // the request is for page 1; without this line paging would not advance.
            paramsMap.put("pg",String.valueOf(++littlePageConfig.nowPage));
            paramsMap.put("sz","8");
            VideoApi.searchVideos(littlePageConfig.keyword, littlePageConfig.videoType, littlePageConfig.nowPage, 8, callback);
        }else {
            callback.onFailure(0,"0","请求非法！");
        }
    }

}
