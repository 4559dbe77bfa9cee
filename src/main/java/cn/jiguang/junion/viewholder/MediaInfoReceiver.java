package cn.jiguang.junion.viewholder;

import cn.jiguang.junion.data.entity.MediaInfo;

/**
 * Takes a newly opened video.
 */
public interface MediaInfoReceiver {
    void onReceiveMedia(MediaInfo mediaInfo);
}
