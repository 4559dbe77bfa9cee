package cn.jiguang.junion.event;

import cn.jiguang.junion.data.entity.MediaInfo;

/**
 * Another episode of an album was picked.
 */
public class MediaChangedEvent {

    private final MediaInfo mediaInfo;

    public MediaChangedEvent(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
