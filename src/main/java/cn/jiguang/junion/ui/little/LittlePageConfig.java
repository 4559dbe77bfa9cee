package cn.jiguang.junion.ui.little;

import cn.jiguang.junion.data.entity.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a little-video page shows: its type, the videos it starts with and which one is current,
 * whether ads and the album strip show, and the paging values of creator and search pages.
 */
public class LittlePageConfig implements Serializable {

    public ArrayList<MediaInfo> mediaList;
    public String nowVideoId;
    public int nowPosition;
    public boolean showTopContainer = false;
    public int albumViewState = 0;
    public YLLittleType littleType = YLLittleType.LITTLE_VIDEO;
    public boolean adEnable = true;
    public Serializable extra;
    public String cpId;
    public int nowPage = 0;
    public int videoType = 2;
    public String keyword;

    public static LittlePageConfig DefaultConfig() {
        return new LittlePageConfig();
    }

    public LittlePageConfig setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = mediaList == null ? null : new ArrayList<>(mediaList);
        return this;
    }

    public LittlePageConfig setNowVideoId(String nowVideoId) {
        this.nowVideoId = nowVideoId;
        return this;
    }

    public LittlePageConfig setNowPosition(int nowPosition) {
        this.nowPosition = nowPosition;
        return this;
    }

    public LittlePageConfig setLittleType(YLLittleType littleType) {
        this.littleType = littleType;
        return this;
    }

    public LittlePageConfig setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
        return this;
    }

    public LittlePageConfig setAlbumViewState(int albumViewState) {
        this.albumViewState = albumViewState;
        return this;
    }

    public LittlePageConfig setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public LittlePageConfig setNowPage(int nowPage) {
        this.nowPage = nowPage;
        return this;
    }

    public LittlePageConfig setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public LittlePageConfig setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public LittlePageConfig setExtra(Serializable extra) {
        this.extra = extra;
        return this;
    }
}
