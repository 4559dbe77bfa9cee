/*
 * Supplies an author's videos to the little-video pager, loading only forward pages of 20 for the
 * author id in the page config; loadTypes 1 and 2 fail at once through the callback.
 */
package cn.jiguang.junion.littlesource;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.LittleVideoPresenter;

public class AuthorPageSource extends LittleVideoPresenter {

    @Override
    protected void fetchMedia(int loadType, ResponseCallback<MediaList> callback, LittlePageConfig littlePageConfig) {
        // 作者id主页
        if(loadType == 2) {
            callback.onFailure(0,"","");
            return;
        } else if(loadType == 1) {
            callback.onFailure(0,"","");
            return;
        }

        // nowPage is advanced before the call, so starting from 0 the first request asks for page
        // 1; it stays advanced even if the request fails.
        if(littlePageConfig != null && !TextUtils.isEmpty(littlePageConfig.cpId)) {
            littlePageConfig.nowPage += 1;
            VideoApi.getCpVideoList(littlePageConfig.cpId, 20, littlePageConfig.nowPage, littlePageConfig.videoType, callback);
        }else {
            callback.onFailure(0,"","作者id非法！");
            Logger.error("LITTLE_MODEL","cpId 不能为空 ！！！");
        }
    }

}
