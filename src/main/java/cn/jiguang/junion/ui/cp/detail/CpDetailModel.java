/*
 * Holds the provider page's state and makes its network calls through VideoApi: paged video
 * loading, provider details, follow state and follow toggling. Results go to CpDetailPresenter,
 * which moves UI work to the main thread. The presenter fills provider and videoType from the
 * fragment arguments, and loadNextPage needs provider to be set.
 */
package cn.jiguang.junion.ui.cp.detail;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.BaseEntity;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.data.entity.CpInfo;
import cn.jiguang.junion.data.entity.CpIsFollowEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.user.JGUser;

import java.util.ArrayList;
import java.util.List;

public class CpDetailModel extends BaseModel<CpDetailPresenter> {


    Provider provider;
    int videoType;
    List<MediaInfo> mediaList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it only advances after a successful response with
     * non-null data.
     */
    int page = 1;
    /**
     * Prevents overlapping page requests; both callbacks clear it.
     */
    boolean isLoading;
    boolean hasMore;


    /**
     * Requests the next page of 20 items, or returns at once if a request is still running.
     */
    void loadNextPage() {
        if (isLoading)
            return;
        isLoading = true;
        // A first-page request clears hasMore until its response arrives.
        if (page == 1) {
            hasMore = false;
        }
        VideoApi.getCpVideoList(provider.getId(), 20, page, videoType, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                isLoading = false;
                if (data != null && data.getData() != null) {
                    // A full page of 20 means more may follow; a page of 13 results sets hasMore
                    // to false.
                    hasMore = data.getData().size() >= 20;
                    page++;
                    // Plus one because the header holds adapter position 0: with 20 items already
                    // loaded, the new page is inserted from position 21.
                    int start = mediaList.size() + 1;
                    mediaList.addAll(data.getData());
                    presenter.onPageLoaded(start, data.getData().size());
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                isLoading = false;
                presenter.onLoadFailed(msg);
            }
        });
    }

    void loadProviderInfo() {
        if (provider == null)
            return;
        VideoApi.getCpInfo(provider.getId(), new ResponseCallback<CpInfo>() {
            @Override
            public void onSuccess(CpInfo cpInfo) {
                // Replaces the provider from the arguments with the server copy, so later follow
                // calls use that copy.
                if (cpInfo.getData() != null) {
                    provider = cpInfo.getData();
                    presenter.onProviderLoaded(provider);
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
            }
        });
    }

    void loadFollowState() {
        if (!JGUser.getInstance().isLogin())
            return;
        if (provider == null)
            return;
        VideoApi.checkFollowCp(provider.getId(), JGUser.getInstance().getUserHash(), new ResponseCallback<CpIsFollowEntity>() {
            @Override
            public void onSuccess(CpIsFollowEntity entity) {
                // Only the first entry of the cp list is read, and islike 1 means followed.
                if (entity.isOk()) {
                    if (entity.getData().cp.size() > 0) {
                        provider.setFollowd(entity.getData().cp.get(0).islike == 1);
                        presenter.onFollowChanged(provider);
                    }
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {

            }
        });

    }

    void sendFollow(final Provider provider1) {
        if (JGUser.getInstance().isLogin()) {
            // Sends 1 when the provider is currently marked followed and 0 otherwise. The local
            // flag is only flipped in followProvider after the server accepts, and logged-out
            // users get no request and no callback.
            int like = provider1.isFollowd() ? 1 : 0;
            VideoApi.followUser(provider1.getId(), like, JGUser.getInstance().getUserHash(), new ResponseCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    presenter.followProvider(provider1);
                }

                @Override
                public void onFailure(int code, String serverCode, String msg) {
                    presenter.onFollowFailed();
                }
            });
        }


    }
}
