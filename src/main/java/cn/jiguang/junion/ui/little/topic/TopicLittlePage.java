/*
 * Exposes the topic display flag and topic interval from PrefsConfig as static helpers on a
 * LittleVideoPresenter subclass. Its fetchMedia override has an empty body.
 */
package cn.jiguang.junion.ui.little.topic;

import cn.jiguang.junion.config.PrefsConfig;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.ui.little.LittleVideoPresenter;
import cn.jiguang.junion.ui.little.LittlePageConfig;

public class TopicLittlePage extends LittleVideoPresenter {


    public static boolean isTopicDisplay() {
        return PrefsConfig.isTopicDisplay();
    }

    public static int getTopicInterval() {
        return PrefsConfig.getTopicInterval();
    }

    @Override
    protected void fetchMedia(int type, ResponseCallback<MediaList> callback, LittlePageConfig pageConfig) {

    }
}
