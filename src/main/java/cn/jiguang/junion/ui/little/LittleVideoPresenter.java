/*
 * Wraps a page source for the little-video player. setLittleType picks a concrete source subclass
 * by page type, keeps it in the model field and attaches the current presenter. After that, paging
 * (loadMedia through fetchMedia), topic access and media selection are forwarded to that delegate.
 * Loaded items accumulate in mediaList, and setCurrentIndex walks that list and tells the
 * presenter what to play. The other methods call VideoApi for likes, follow state, comment counts
 * and topics, update the MediaInfo or Provider objects in place, then ask the presenter to refresh
 * the matching item; setLittleType must run before anything that dereferences model.
 */
package cn.jiguang.junion.ui.little;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.BaseEntity;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.data.entity.CpIsFollowEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.entity.TopicList;
import cn.jiguang.junion.data.entity.UgcIsLike;
import cn.jiguang.junion.data.entity.comment.CommentListEntity;
import cn.jiguang.junion.data.net.Path;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.littlesource.AlbumPageSource;
import cn.jiguang.junion.littlesource.AuthorPageSource;
import cn.jiguang.junion.littlesource.KeywordPageSource;
import cn.jiguang.junion.littlesource.RecommendPageSource;
import cn.jiguang.junion.provider2.FollowRefreshEvent;
import cn.jiguang.junion.provider2.ProviderHolder;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.ui.little.relate.RelatePageSource;
import cn.jiguang.junion.ui.little.topic.TopicLittlePage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LittleVideoPresenter extends BaseModel<LittleVideoPresenter2> {
    public final String TAG = "LITTLE_MODEL";
    int currentIndex = -1;//正在播放的index
    MediaInfo currentMedia;//正在播放的视频
    TopicList topicList;//当前展示的话题
    TopicList.TopicEntity currentTopic;
    /**
     * Delegate chosen by setLittleType; topicList and currentTopic are read and written on this
     * object rather than on this instance.
     */
    private LittleVideoPresenter model;
    /**
     * Only grows; setCurrentIndex raises it whenever a higher index is selected.
     */
    private int maxIndex = 0;//最多滑到的index
    YLLittleType littleType = YLLittleType.LITTLE_VIDEO;

    /**
     * 根据类型选择不同source
     */
    void setLittleType(YLLittleType littleType) {
        // A null type keeps the previous type and delegate; each non-null call replaces the
        // delegate with a fresh one.
        if (littleType == null) {
            return;
        }
        this.littleType = littleType;
        switch (littleType) {
            case CP:
                model = new AuthorPageSource();
                break;
            case ALBUM:
                model = new AlbumPageSource();
                break;
            case SEARCH:
                model = new KeywordPageSource();
                break;
            case TOPIC:
                model = new TopicLittlePage();
                break;
            case RELATE:
                model = new RelatePageSource();
                break;
            // Every type not listed, including the default LITTLE_VIDEO, falls back to
            // RecommendPageSource.
            default:
                model = new RecommendPageSource();
                break;
        }
        model.attach(presenter);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public LittleVideoPresenter() {
    }

    /**
     * Raw list, so entries that are not MediaInfo can be held; setCurrentIndex checks the type of
     * each entry before playing it.
     */
    List mediaList = new ArrayList<>();

    public void loadMedia(int page, LittlePageConfig pageConfig) {
        // The loading flag drops overlapping requests. It is cleared in both callbacks and in
        // fetchMedia when no delegate exists; otherwise every later load would be ignored.
        if (loading) {
            return;
        }
        loading = true;
        fetchMedia(page, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList_) {
                loading = false;
                if (mediaList_.getData() != null) {
                    // length is taken after page 1 clears the list, so a fresh load reports a
                    // start of 0.
                    if (page == 1)
                        mediaList.clear();
                    int length = mediaList.size();
                    // The presenter hears about the new items before they are appended to
                    // mediaList.
                    presenter.onMediaListChanged(mediaList_.getData());
                    int addSize = mediaList_.getData().size();
                    mediaList.addAll(mediaList_.getData());
                    // A first page, or page 2 arriving into an empty list, counts as a full reset
                    // and puts the selection back to -1. Any other page is reported as an append:
                    // page 3 with 20 held and 10 new gives onDataUpdated(false, 20, 10).
                    if (page == 1) {
                        currentIndex = -1;
                        presenter.onDataUpdated(true, length, addSize);
                    } else if (page == 2 && length == 0){
                        currentIndex = -1;
                        presenter.onDataUpdated(true, length, addSize);
                    } else
                        presenter.onDataUpdated(false, length, addSize);
                    ReportManager.getInstance().reportVideoFeed(0,addSize, Path.VIDEO_UGC_FEED.getPath());
                } else {
                    presenter.showMessage("没有视频啦～");
                    ReportManager.getInstance().reportVideoFeed(0,0, Path.VIDEO_UGC_FEED.getPath());
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                loading = false;
                ReportManager.getInstance().reportVideoFeed(0,0, Path.VIDEO_UGC_FEED.getPath());
                presenter.finishRefresh();
                if (!TextUtils.isEmpty(msg)) {
                    presenter.showMessage(msg);
                }
            }
        }, pageConfig);
    }
    /**
     * Without a delegate no request is made, so the loading flag and the refresh indicator are
     * reset here instead of in a callback.
     */
    protected void fetchMedia(int page , ResponseCallback<MediaList> callback, LittlePageConfig pageConfig){
        if(model!=null) {
            model.fetchMedia(page, callback, pageConfig);
        }
        else{
            loading = false;
            presenter.finishRefresh();
        }
    }

    @Override
    public void release() {
        super.release();
        if(model!=null)
            model.release();
    }

    public void setCurrentIndex(int index) {
        // Out-of-range and already-current indices are ignored, so the presenter is not told twice
        // about the same index.
        if (index < 0 || index >= mediaList.size())
            return;
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        if (maxIndex < currentIndex)
            maxIndex = currentIndex;
        // For an entry that is not MediaInfo, the presenter gets a null media and the delegate is
        // not notified.
        if (mediaList.get(index) instanceof MediaInfo) {
            currentMedia = (MediaInfo) mediaList.get(currentIndex);
            presenter.playVideo2(currentIndex, currentMedia);
            model.onMediaSelected(currentIndex, currentMedia);
        }else{
            currentMedia = null;
            presenter.playVideo2(currentIndex, (MediaInfo) null);
        }
    }

    public void likeMedia(MediaInfo mediaInfo, int position, int videoPos) {
        // Does nothing when the user is not logged in. On success the local like flag and count
        // are flipped, e.g. isLike 0 with 5 likes becomes 1 with 6.
        if (JGUser.getInstance().isLogin()) {
            VideoApi.likeUgcVideo(mediaInfo.getVideo_id(), position, JGUser.getInstance().getUserHash(), new ResponseCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    if (mediaInfo.getIsLike() == 0) {
                        mediaInfo.setIsLike(1);
                        mediaInfo.setLike_num(mediaInfo.getLike_num() + 1);
                    } else {
                        mediaInfo.setIsLike(0);
                        mediaInfo.setLike_num(mediaInfo.getLike_num() - 1);
                    }
                    presenter.refreshLikeItem(videoPos);

                }

                @Override
                public void onFailure(int code, String serverCode, String msg) {
                    presenter.showMessage(msg);
                }
            });
        }
    }

    public void checkLikeStatus(int adapterPosition, MediaInfo bodyBean) {
        if (!JGUser.getInstance().isLogin())
            return;
        VideoApi.checkUgcLike(bodyBean.getVideo_id(), JGUser.getInstance().getUserHash(), new ResponseCallback<UgcIsLike>() {
            @Override
            public void onSuccess(UgcIsLike description) {
                // The item is refreshed even when the response holds no video entry; its like flag
                // then stays unchanged.
                if (!description.getData().video.isEmpty()) {
                    bodyBean.setIsLike(description.getData().video.get(0).islike);
                }
                presenter.refreshLikeItem(adapterPosition);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
            }
        });
    }

    public void checkFollowStatus(int adapterPosition, MediaInfo bodyBean) {
        if (bodyBean == null)
            return;
        Provider provider = bodyBean.getProvider();
        if (provider == null
                || TextUtils.isEmpty(provider.getId())) {
            return;
        }
        VideoApi.checkFollowCp(provider.getId(), JGUser.getInstance().getUserHash(), new ResponseCallback<CpIsFollowEntity>() {
            @Override
            public void onSuccess(CpIsFollowEntity description) {
                // Only a successful response with at least one cp entry updates the provider;
                // islike 1 marks it followed.
                if (description.isOk() && description.getData().cp.size() > 0) {
                    provider.setFollowd(description.getData().cp.get(0).islike==1);
                    presenter.refreshFollowItem(adapterPosition);
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
            }
        });
    }

    public void loadCommentCount(int videoPos, MediaInfo mediaInfo) {
        VideoApi.getCommentList(mediaInfo.getVideo_id(), "", 1, new ResponseCallback<CommentListEntity>() {
            @Override
            public void onSuccess(CommentListEntity statusCode) {
                // The count is the size of the first comment page returned, not a separate total.
                if (statusCode.getData() != null && statusCode.getData().getComments() != null) {
                    mediaInfo.setComment_num(statusCode.getData().getComments().size());
                    presenter.refreshCommentItem(videoPos);
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {

            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {

            }
        });
    }

    /**
     * 关注、取消关注cp
     */
    public void followProvider(Provider provider, int adapterPosition) {
        int followSignal;
        // The signal is 1 when the provider is currently marked followed and 0 otherwise; the
        // local flag is flipped only after the request succeeds.
        if (provider.isFollowd()) {
            followSignal = 1;
        } else {
            followSignal = 0;
        }
        VideoApi.followUser(provider.getId(), followSignal, JGUser.getInstance().getUserHash(), new ResponseCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity description) {
                provider.setFollowd(!provider.isFollowd());
                //同步cp状态
                ProviderHolder holder = new ProviderHolder();
                holder.setProvider(provider);
                // Posting a ProviderHolder lets other listeners copy the new follow state of this
                // provider.
                EventBus2.getInstance().post(holder);
                //刷新关注页面
                EventBus2.getInstance().post(new FollowRefreshEvent());

            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {

            }
        });
    }

    public TopicList getTopicList() {
        // Reads the delegate's topicList, so a list stored by loadTopics shows up here only when
        // loadTopics ran on that delegate.
        return model.topicList;
    }

    /**
     * 汇总所有话题下的视频
     */
    public List<MediaInfo> getTopicVideos() {
        List<MediaInfo> res = new ArrayList<>();
        TopicList tList = getTopicList();
        if (tList != null && tList.getTopicList() != null) {
            for (TopicList.TopicEntity te : tList.getTopicList()) {
                if (te.getVideo_list() != null)
                    res.addAll(te.getVideo_list());
            }
        }

        return res;
    }

    /**
     * 加载话题列表
     */
    protected void loadTopics(LittlePageConfig config) {
        VideoApi.getTopicList(2, new ResponseCallback<TopicList>() {
            @Override
            public void onSuccess(TopicList topicList) {
                // Each topic is stamped with its index in the response through setTopicPos and
                // copied into a new TopicList. A null or empty reply leaves the previous list
                // untouched, but updateTopicEnter is still called.
                if (topicList != null && topicList.getTopicList() != null && !topicList.getTopicList().isEmpty()) {
                    LittleVideoPresenter.this.topicList = new TopicList();
                    List<TopicList.TopicEntity> likeTopicEntities = new ArrayList<>();
                    for (int i = 0; i < topicList.getTopicList().size(); i++) {
                        topicList.getTopicList().get(i).setTopicPos(i);
                        likeTopicEntities.add(topicList.getTopicList().get(i));
                    }
                    LittleVideoPresenter.this.topicList.setTopicList(likeTopicEntities);
                }
                presenter.updateTopicEnter();
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                Logger.e(TAG, "话题获取失败：" + msg);
            }
        });
    }

    public boolean hasTopics() {
        TopicList topics = getTopicList();
        if (topics == null || topics.getTopicList() == null || topics.getTopicList().isEmpty())
            return false;
        else
            return true;
    }

    /**
     * Values that are not a TopicList are ignored; an accepted list is stored on the delegate.
     */
    public void setTopicList(Serializable topicList) {
        if (topicList instanceof TopicList)
            model.topicList = (TopicList) topicList;
    }

    public TopicList.TopicEntity getCurrentTopic() {
        return model.currentTopic;
    }

    public void setCurrentTopic(TopicList.TopicEntity topicEntity) {
        this.model.currentTopic = topicEntity;
    }

    private boolean loading = false;

    /**
     * Empty hook; setCurrentIndex calls it on the delegate so a source subclass can react to the
     * selected media.
     */
    protected void onMediaSelected(int index, MediaInfo mediaInfo) {

    }
}
