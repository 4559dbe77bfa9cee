package cn.jiguang.junion.ui.little.relate;

import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.LittleVideoPresenter;

/**
 * Source of a related-videos page: the list comes with the page config, so there is nothing more
 * to fetch.
 */
public class RelatePageSource extends LittleVideoPresenter {

    @Override
    protected void fetchMedia(int loadType, ResponseCallback<MediaList> callback, LittlePageConfig pageConfig) {
        callback.onFailure(0, "", "");
    }
}
