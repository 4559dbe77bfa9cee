package cn.jiguang.junion.data.net;

/**
 * Paths of the content, comment, ad-config and report endpoints. Paths marked signed get the
 * common parameters and the request signature from ApiClient; the comment paths carry their own
 * signature (CommonParams) and the report path none.
 */
public enum Path {
    BOOT_APPINIT("/app/init", true),
    VIDEO_AD_CONFIG("/ad/config", true),
    VIDEO_CHANNEL_LIST("/video/channels", true),
    VIDEO_FEED("/video/feed", true),
    VIDEO_UGC_FEED("/video/ugc/feed", true),
    VIDEO_RELATE("/video/relate", true),
    VIDEO_DETAIL("/video/detail", true),
    VIDEO_CP_INFO("/cp/info", true),
    VIDEO_CP_VIDEO("/cp/videos", true),
    VIDEO_PLAY("/video/play", true),
    VIDEO_SEARCH("/video/search", true),
    VIDEO_TOPIC("/video/topics", true),
    VIDEO_UGC_ALBUM("/video/ugc/album", true),
    VIDEO_SUB_FEED("/video/subfeed", true),
    VIDEO_HOT("/video/hot", true),
    COMMU_USER_LOGIN("/user/login", true),
    COMMU_USER_CHECK_TOKEN("/user/token", true),
    COMMU_USER_FOLLOW("/user/follow", true),
    COMMU_USER_CHECK_FOLLOW("/user/follow/check", true),
    FOLLOW_CP_LIST("/user/follow/cps", true),
    FOLLOW_CP_VIDEO("/user/follow/videos", true),
    LIKE_UGC_VIDEO("/video/like", true),
    CHECK_UGC_LIKE("/video/like/check", true),
    COMMENT_ADD_COMMENT("/comment/add", false),
    COMMENT_COMMENT_LIST("/comment/list", false),
    COMMENT_LIKE_COMMENT("/comment/like", false),
    COMMENT_REPLY_LIST("/comment/replies", false),
    COMMENT_DEL_COMMENT("/comment/delete", false),
    REPORT_LOG("/report/log", false);

    private final String path;
    private final boolean signed;

    Path(String path, boolean signed) {
        this.path = path;
        this.signed = signed;
    }

    public String getPath() {
        return path;
    }

    /**
     * Whether a request to this encoded path is signed: true when it ends with a signed path.
     */
    public static boolean needSign(String encodedPath) {
        if (encodedPath == null) {
            return false;
        }
        for (Path p : values()) {
            if (p.signed && encodedPath.endsWith(p.path)) {
                return true;
            }
        }
        return false;
    }
}
