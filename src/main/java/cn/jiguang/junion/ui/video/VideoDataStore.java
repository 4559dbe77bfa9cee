package cn.jiguang.junion.ui.video;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.BaseEntity;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.data.entity.CpInfo;
import cn.jiguang.junion.data.entity.CpIsFollowEntity;
import cn.jiguang.junion.data.entity.MediaDetail;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.user.JGUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the detail screen: the current video and its details, its creator (with the follow
 * state), and the related videos; follow and like go to the server from here.
 */
public class VideoDataStore extends BaseModel<VideoPresenter> {

    private MediaInfo media;
    private final List<Object> relatedVideos = new ArrayList<>();

    public void setMedia(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    private boolean isCurrent(MediaInfo mediaInfo) {
        return media != null && TextUtils.equals(media.getVideo_id(), mediaInfo.getVideo_id());
    }

    public List getRelatedVideos() {
        return relatedVideos;
    }

    /**
     * Loads the full details of the video; they replace the current video when it is still the
     * same one.
     */
    public void loadMedia(final MediaInfo mediaInfo) {
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getVideo_id())) {
            return;
        }
        VideoApi.getVideoDetail(mediaInfo.getVideo_id(), new ResponseCallback<MediaDetail>() {
            @Override
            public void onSuccess(MediaDetail data) {
                MediaInfo detail = data.getData();
                if (detail == null || !isCurrent(mediaInfo)) {
                    return;
                }
                if (detail.getProvider() == null) {
                    detail.setProvider(mediaInfo.getProvider());
                }
                media = detail;
                if (mediaInfo.getProvider() == null) {
                    loadProvider(detail);
                }
                presenter.showMedia(detail);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                if (code == 900) {
                    presenter.showNoNetwork("media");
                } else {
                    presenter.showNoData();
                }
            }
        });
    }

    /**
     * Loads the creator of the video, and whether the user follows them.
     */
    public void loadProvider(final MediaInfo mediaInfo) {
        if (mediaInfo == null || mediaInfo.getProvider() == null || TextUtils.isEmpty(mediaInfo.getProvider().getId())) {
            return;
        }
        final Provider provider = mediaInfo.getProvider();
        VideoApi.getCpInfo(provider.getId(), new ResponseCallback<CpInfo>() {
            @Override
            public void onSuccess(CpInfo data) {
                final Provider info = data.getData() != null ? data.getData() : provider;
                info.setFollowd(provider.isFollowd());
                mediaInfo.setProvider(info);
                presenter.showProvider(info);
                if (!JGUser.getInstance().isLogin()) {
                    return;
                }
                VideoApi.checkFollowCp(info.getId(), JGUser.getInstance().getUserHash(), new ResponseCallback<CpIsFollowEntity>() {
                    @Override
                    public void onSuccess(CpIsFollowEntity entity) {
                        if (entity.isOk() && !entity.getData().cp.isEmpty()) {
                            info.setFollowd(entity.getData().cp.get(0).islike == 1);
                            presenter.showProvider(info);
                        }
                    }
                });
            }
        });
    }

    public void loadRelatedVideos(final MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        VideoApi.getRelatedVideos(mediaInfo.getVideo_id(), new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                if (!isCurrent(mediaInfo)) {
                    return;
                }
                relatedVideos.clear();
                if (data.getData() != null) {
                    relatedVideos.addAll(data.getData());
                }
                presenter.loadRelatedAds(relatedVideos);
                presenter.showLoadingState();
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                if (relatedVideos.isEmpty()) {
                    presenter.showNoNetwork("related");
                }
            }
        });
    }

    /**
     * Follows the creator of the current video, or unfollows when already followed; needs a
     * logged-in user.
     */
    public void follow() {
        if (media == null || media.getProvider() == null) {
            return;
        }
        if (!JGUser.getInstance().isLogin()) {
            presenter.showToast("请先登录");
            return;
        }
        final Provider provider = media.getProvider();
        VideoApi.followUser(provider.getId(), provider.isFollowd() ? 1 : 0, JGUser.getInstance().getUserHash(),
                new ResponseCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        provider.setFollowd(!provider.isFollowd());
                        presenter.showProvider(provider);
                        if (provider.isFollowd()) {
                            presenter.onFollowed(provider);
                        }
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                        presenter.onError(msg);
                    }
                });
    }

    /**
     * Sends a like (or its removal when the video is liked) for the video.
     */
    public void like(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        VideoApi.likeUgcVideo(mediaInfo.getVideo_id(), mediaInfo.getIsLike(), JGUser.getInstance().getUserHash(),
                new ResponseCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                    }
                });
    }
}
