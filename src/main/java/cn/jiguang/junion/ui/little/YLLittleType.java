package cn.jiguang.junion.ui.little;

/**
 * Where a little-video page gets its videos: recommendation, the two-column feed, a creator, an
 * album, a search, a topic or the related videos.
 */
public enum YLLittleType {
    LITTLE_VIDEO,
    KS,
    CP,
    ALBUM,
    SEARCH,
    TOPIC,
    RELATE
}
