/*
 * Static helpers that turn their arguments into a query map and send it as a GET request through
 * NetRequest.INSTANCE, each to a base URL from Urls plus a Path. Most methods pass the caller's
 * callback straight to the request. initApp, getChannelList and requestAd wrap the callback so
 * they can change the parsed result on success before passing it on. The comment methods first
 * merge their arguments into CommonParams and send the signed map. Several methods check a
 * required id, then log and return without ever invoking the callback.
 */
package cn.jiguang.junion.api;

import android.text.TextUtils;

import cn.jiguang.junion.common.net.BaseEntity;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.net.NetRequest;
import cn.jiguang.junion.data.entity.BaseEntityOld;
import cn.jiguang.junion.data.entity.Channel;
import cn.jiguang.junion.data.entity.ChannelList;
import cn.jiguang.junion.data.entity.CpInfo;
import cn.jiguang.junion.data.entity.CpIsFollowEntity;
import cn.jiguang.junion.data.entity.DomainEntity;
import cn.jiguang.junion.data.entity.FollowCpListEntity;
import cn.jiguang.junion.data.entity.InitEntity;
import cn.jiguang.junion.data.entity.MediaDetail;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.data.entity.PlayUrlList;
import cn.jiguang.junion.data.entity.TopicList;
import cn.jiguang.junion.data.entity.UgcIsLike;
import cn.jiguang.junion.data.entity.comment.AddCommentEntity;
import cn.jiguang.junion.data.entity.comment.CommentListEntity;
import cn.jiguang.junion.data.entity.comment.CommonParams;
import cn.jiguang.junion.data.entity.comment.ReplyListEntity;
import cn.jiguang.junion.data.entity.user.TokenValidWrapper;
import cn.jiguang.junion.data.entity.user.UserWrapper;
import cn.jiguang.junion.data.net.Path;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.jgad.entity.JGAdConfigEntity;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.request.AdRequestBody;
import cn.jiguang.junion.jgad.request.AdRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频信息拉取
 */
public class VideoApi {

    /**
     * 初始化
     */
    public static void initApp(ResponseCallback<InitEntity> callback) {
        // Only the platform parameter is sent, and the config base URL is used rather than the
        // common one.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        String url = Urls.getConfigUrl() + Path.BOOT_APPINIT.getPath();
        ResponseCallback<InitEntity> rc = new ResponseCallback<InitEntity>() {
            @Override
            public void onSuccess(InitEntity data) {
                // The four domain fields are nulled before the caller sees the entity, so any
                // values the server sent for them never reach the caller.
                DomainEntity domainEntity = data.getData();
                domainEntity.setService_domain(null);
                domainEntity.setReport_domain(null);
                domainEntity.setAd_domain(null);
                domainEntity.setInit_domain(null);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                // Failures and errors are forwarded unchanged; only the success result is altered.
                callback.onFailure(code, serverCode, msg);
            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {
                callback.onError(code, url, serverCode, logId, msg);
            }
        };
        NetRequest.INSTANCE.get(url, params, rc);
    }

    /**
     * 获取广告配置
     */
    public static void getAdConfig(String sid, ResponseCallback<JGAdConfigEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        // sid is optional: a null or empty value is left out of the query instead of being sent as
        // an empty parameter.
        if (!TextUtils.isEmpty(sid)) {
            params.put("sid", sid);
        }
        NetRequest.INSTANCE.get(Urls.getAdConfigUrl(Path.VIDEO_AD_CONFIG), params, callback);
    }

    /**
     * 获取频道列表
     */
    public static void getChannelList(ResponseCallback<ChannelList> callback) {
        ResponseCallback<ChannelList> rc = new ResponseCallback<ChannelList>() {
            @Override
            public void onSuccess(ChannelList data) {
                List<Channel> list = data.getData();
                // A null list passes through as is; otherwise the list is replaced with a filtered
                // copy.
                if (list != null) {
                    List<Channel> filterData = new ArrayList<>();
                    for (Channel channel : list) {
                        // Drops channels whose template is exactly web. A null template is kept,
                        // because equals is called on the literal. Example: templates [list, web,
                        // null] leave two channels.
                        if (!"web".equals(channel.getTemplate())) {
                            filterData.add(channel);
                        }
                    }
                    data.setData(filterData);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                callback.onFailure(code, serverCode, msg);
            }
        };
        // The channel list takes no query parameters, so null is passed.
        NetRequest.INSTANCE.get(Urls.getStaticUrl(Path.VIDEO_CHANNEL_LIST), null, rc);
    }

    /**
     * 获取视频列表
     *
     * @param channelId 频道id
     */
    public static void getFeedList(String channelId, int loadType, ResponseCallback<MediaList> callback) {
        // An empty channelId stops here after logging. The callback is never called, so a caller
        // waiting on it gets no reply.
        if (TextUtils.isEmpty(channelId)) {
            Logger.error("JUnionDataRequest", "channelId id 不能为空 ！！！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("load_type", String.valueOf(loadType));
        params.put("channel_id", channelId);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_FEED), params, callback);
    }

    /**
     * 获取Ugc视频列表
     */
    public static void getUgcFeedList(int loadType, int sz, ResponseCallback<MediaList> callback) {
        HashMap<String, String> params = new HashMap<>();
        // prid is always sent with the fixed value 10; only load_type and sz vary.
        params.put("prid", "10");
        params.put("load_type", String.valueOf(loadType));
        params.put("sz", String.valueOf(sz));
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_UGC_FEED), params, callback);
    }

    /**
     * 相关视频
     */
    public static void getRelatedVideos(String videoId, ResponseCallback<MediaList> callback) {
        // Same early return as getFeedList: an empty id sends no request and gets no callback.
        if (TextUtils.isEmpty(videoId)) {
            Logger.error("JUnionDataRequest", "videoId 不能为空 ！！！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // Related videos come from the static base URL, while the detail below uses the common
        // one.
        NetRequest.INSTANCE.get(Urls.getStaticUrl(Path.VIDEO_RELATE), params, callback);
    }

    /**
     * 视频详情
     */
    public static void getVideoDetail(String videoId, ResponseCallback<MediaDetail> callback) {
        if (TextUtils.isEmpty(videoId)) {
            Logger.error("JUnionDataRequest", "videoId 不能为空 ！！！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_DETAIL), params, callback);
    }

    /**
     * cp信息
     */
    public static void getCpInfo(String cpId, ResponseCallback<CpInfo> callback) {
        // cpId is not checked; it goes into the map as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_id", cpId);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_CP_INFO), params, callback);
    }

    /**
     * cp下视频列表
     */
    public static void getCpVideoList(String cpId, int size, int page, int videoType, ResponseCallback<MediaList> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_id", cpId);
        // Numbers become decimal strings by concatenation; for example, size 20 and page 1 are
        // sent as sz=20 and pg=1.
        params.put("sz", size + "");
        params.put("pg", page + "");
        params.put("video_type", videoType + "");
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), params, callback);
    }

    /**
     * 播放地址
     */
    public static void getPlayUrl(String id, ResponseCallback<PlayUrlList> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Playback URLs come from the core base URL, which no other call here uses.
        NetRequest.INSTANCE.get(Urls.getCoreUrl(Path.VIDEO_PLAY), params, callback);
    }

    /**
     * 搜索视频
     *
     * @param videoType 视频类型
     */
    public static void searchVideos(String keyword, int videoType, int page, int size, ResponseCallback<MediaList> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the video id calls above, the keyword is not checked for empty before the
        // request.
        params.put("keyword", keyword);
        params.put("video_type", videoType + "");
        params.put("pg", page + "");
        params.put("sz", size + "");
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_SEARCH), params, callback);
    }

    /**
     * 话题列表
     */
    public static void getTopicList(int videoType, ResponseCallback<TopicList> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_type", videoType + "");
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_TOPIC), params, callback);
    }

    /**
     * 获取Ugc专辑视频列表
     */
    public static void getUgcAlbumVideos(String albumId, int orderNum, int loadType, ResponseCallback<MediaList> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("order_num", String.valueOf(orderNum));
        // order_num and load_type are sent as decimal strings; albumId is not checked.
        params.put("load_type", String.valueOf(loadType));
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_UGC_ALBUM), params, callback);
    }

    /**
     * 用户登录
     */
    public static void loginUser(String nickname, String avatar, String phone, String uid, ResponseCallback<UserWrapper> callback) {
        Map<String, String> params = new HashMap<>();
        // None of the four user fields is checked before the request is sent.
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("phone", phone);
        params.put("user_id", uid);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.COMMU_USER_LOGIN), params, callback);
    }

    /**
     * 检测token
     */
    public static void checkToken(String token, ResponseCallback<TokenValidWrapper> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.COMMU_USER_CHECK_TOKEN), params, callback);
    }

    /**
     * 点赞UGC视频
     */
    public static void likeUgcVideo(String id, int isDel, String userHash, ResponseCallback<BaseEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // likeUgcVideo and followUser send the same id, is_del and user_hash keys and differ only
        // in Path.
        params.put("is_del", isDel + "");
        params.put("user_hash", userHash);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), params, callback);
    }

    /**
     * 检测是否点赞UGC视频
     */
    public static void checkUgcLike(String ids, String userHash, ResponseCallback<UgcIsLike> callback) {
        Map<String, String> params = new HashMap<>();
        // ids is a single string; any joining of several ids is left to the caller.
        params.put("ids", ids);
        params.put("user_hash", userHash);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.CHECK_UGC_LIKE), params, callback);
    }

    /**
     * 关注和取消关注
     */
    public static void followUser(String id, int isDel, String userHash, ResponseCallback<BaseEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("is_del", isDel + "");
        params.put("user_hash", userHash);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), params, callback);
    }

    /**
     * 检测关注
     */
    public static void checkFollowCp(String ids, String userHash, ResponseCallback<CpIsFollowEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("user_hash", userHash);
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), params, callback);
    }

    /**
     * 获取关注列表
     */
    public static void getFollowCpList(String userHash, int sz, int pg, ResponseCallback<FollowCpListEntity> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_hash", userHash);
        params.put("sz", sz + "");
        params.put("pg", pg + "");
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.FOLLOW_CP_LIST), params, callback);
    }

    /**
     * 获取关注cp视频列表
     */
    public static void getFollowCpVideos(String userHash, int pg, ResponseCallback<MediaList> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_hash", userHash);
        params.put("pg", pg + "");
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.FOLLOW_CP_VIDEO), params, callback);
    }

    /**
     * 添加评论，回复
     */
    public static void addComment(String videoId,
                                  String content,
                                  int contentType,
                                  String replyContentId,
                                  int commentOrReply,
                                  ResponseCallback<AddCommentEntity> callback) {
        // These keys are put over the common parameters below, so on a name clash the values here
        // win.
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("content", content);
        params.put("content_type", contentType + "");
        // The reply target goes under comment_id and the comment-or-reply choice under type, both
        // as given.
        params.put("comment_id", replyContentId);
        params.put("type", String.valueOf(commentOrReply));

        Map<String, String> common = CommonParams.getCommonParams();
        // Merging happens before signing, so the signature covers the common parameters and the
        // request parameters together.
        common.putAll(params);

        //参数签名
        Map<String, String> sign = CommonParams.sign(common);

        // The signed map, not params, is what is sent.
        NetRequest.INSTANCE.get(Urls.getCommentUrl(Path.COMMENT_ADD_COMMENT), sign, callback);
    }

    /**
     * 评论列表
     */
    public static void getCommentList(String videoId,
                                      String lastCommentId,
                                      int page,
                                      ResponseCallback<CommentListEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        // Paging uses both the last seen comment id and the page number.
        params.put("last_comment_id", lastCommentId);
        params.put("pg", String.valueOf(page));

        Map<String, String> common = CommonParams.getCommonParams();
        common.putAll(params);

        //参数签名
        Map<String, String> sign = CommonParams.sign(common);

        NetRequest.INSTANCE.get(Urls.getCommentUrl(Path.COMMENT_COMMENT_LIST), sign, callback);
    }

    /**
     * 点/取消赞评论
     */
    public static void likeComment(String videoId,
                                   String contentId,
                                   ResponseCallback<BaseEntityOld> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("comment_id", contentId);
        // Same merge-then-sign sequence as addComment, with only video_id and comment_id added.
        Map<String, String> common = CommonParams.getCommonParams();
        common.putAll(params);

        //参数签名
        Map<String, String> sign = CommonParams.sign(common);

        NetRequest.INSTANCE.get(Urls.getCommentUrl(Path.COMMENT_LIKE_COMMENT), sign, callback);
    }

    /**
     * 回复消息列表
     */
    public static void getReplyList(String videoId,
                                    String lastReplyId,
                                    String contentId,
                                    int page,
                                    ResponseCallback<ReplyListEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        // The last reply id goes under the same last_comment_id key the comment list uses, while
        // comment_id names the parent comment.
        params.put("last_comment_id", lastReplyId);
        params.put("comment_id", contentId);
        params.put("pg", String.valueOf(page));

        Map<String, String> common = CommonParams.getCommonParams();
        common.putAll(params);

        //参数签名
        Map<String, String> sign = CommonParams.sign(common);

        NetRequest.INSTANCE.get(Urls.getCommentUrl(Path.COMMENT_REPLY_LIST), sign, callback);
    }

    /**
     * 删除评论
     */
    public static void deleteComment(String videoId,
                                     String contentId,
                                     ResponseCallback<BaseEntityOld> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("comment_id", contentId);
        // Deleting sends the same two keys as likeComment; only the Path differs.
        Map<String, String> common = CommonParams.getCommonParams();
        common.putAll(params);

        //参数签名
        Map<String, String> sign = CommonParams.sign(common);

        NetRequest.INSTANCE.get(Urls.getCommentUrl(Path.COMMENT_DEL_COMMENT), sign, callback);
    }

    /**
     * 请求广告数据
     *
     * @param body    请求参数
     * @param impl    http回调
     */
    public static void requestAd(AdRequestBody body, ResponseCallback<JGAdEntity> impl) {
        ResponseCallback<JGAdEntity> rc = new ResponseCallback<JGAdEntity>() {

            @Override
            public void onSuccess(JGAdEntity data) {
                // The click and monitor URLs are cleared on every successful ad response before
                // the caller receives it.
                data.setClick_m_url(null);
                data.setMonitor_url(null);
                impl.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                impl.onFailure(code, serverCode, msg);
            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {
                impl.onError(code, url, serverCode, logId, msg);
            }
        };
        // The query map comes entirely from AdRequestHelper; this method adds no parameters of its
        // own.
        Map<String, String> requestParams = AdRequestHelper.buildRequestParams(body);
        NetRequest.INSTANCE.get(Urls.getAdUrl("/s?"), requestParams, rc);
    }

    /**
     * 获取更多推荐视频
     */
    public static void getSubFeed(String udid, int sz, int pg, String channelId, ResponseCallback<MediaList> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("udid", udid);
        params.put("type", sz + "");
        params.put("num", pg + "");
        // channel_id is optional and sent only when non-empty.
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channel_id", channelId);
        }
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_SUB_FEED), params, callback);
    }

    /**
     * 热门视频
     */
    public static void getHotVideos(Map<String, String> params, ResponseCallback<MediaList> callback) {
        // The caller builds the whole query map; nothing is added or checked here.
        NetRequest.INSTANCE.get(Urls.getCommonUrl(Path.VIDEO_HOT), params, callback);
    }
}
