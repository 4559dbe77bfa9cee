/*
 * Fetches the followed providers and their videos for the logged-in user, and sends a video's like
 * state, reporting results to the presenter object held by BaseModel. Each request is skipped when
 * no user is logged in. The followLoading and mediaLoading flags allow only one request of each
 * kind at a time. The page field selects which video page loadMedia asks for.
 */
package cn.jiguang.junion.ui.follow;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.BaseEntity;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.data.entity.FollowCpListEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.user.JGUser;

import java.util.ArrayList;
import java.util.List;

public class FollowPresenter extends BaseModel<FollowPresenter2> {

    /**
     * Set while the provider request is in flight and cleared in both callbacks.
     */
    boolean followLoading = false;
    int page = 1;
    boolean mediaLoading = false;
    /**
     * Reset to false before each page-1 request.
     */
    boolean hasMoreMedia = false;

    List<MediaInfo> mediaList = new ArrayList<>();
    List<Provider> providerList = new ArrayList<>();

    void loadFollowCps() {
        if (!JGUser.getInstance().isLogin()) {
            return;
        }
        if (followLoading) {
            return;
        }
        followLoading = true;
        // On success the flag is cleared only after onCpListLoaded returns; on failure nothing is
        // reported and the flag is just cleared.
        VideoApi.getFollowCpList(JGUser.getInstance().getUserHash(), 5, 1, new ResponseCallback<FollowCpListEntity>() {
            @Override
            public void onSuccess(FollowCpListEntity result) {
                presenter.onCpListLoaded(result);
                followLoading = false;
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                followLoading = false;
            }
        });
    }

    public void loadMedia() {
        if(!JGUser.getInstance().isLogin()) {
            return;
        }
        if (mediaLoading) {
            return;
        }
        mediaLoading = true;
        // A first-page request starts with no known further pages.
        if (page == 1) {
            hasMoreMedia = false;
        }
        VideoApi.getFollowCpVideos(JGUser.getInstance().getUserHash(), page, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList result) {
                // Cleared before the result is passed on, so the presenter may start the next page
                // from inside onVideoListLoaded.
                mediaLoading = false;
                presenter.onVideoListLoaded(result);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                mediaLoading = false;
                // Every kind of failure is reported with the same fixed message.
                presenter.onLoadFailed("网络错误，请稍后再试");
            }
        });
    }

    void sendLikeState(MediaInfo item) {
        if(!JGUser.getInstance().isLogin()) {
            return;
        }
        // Sends the item's current like flag as the wanted state. Both callbacks are empty, so a
        // failed request leaves the local state as it is.
        VideoApi.likeUgcVideo(item.getVideo_id(), item.getIsLike(),
                JGUser.getInstance().getUserHash(), new ResponseCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                    }
                });
    }
}
