/*
 * Fetches feed pages for the current channel through VideoApi, merges them into the list the
 * presenter shows, and tracks which entry is playing. The three public loaders differ only in the
 * type code they pass to requestMedia. The callback clears the in-flight flag, then either reports
 * an empty page to the presenter or hands the items to applyMediaList. Each response, empty or
 * not, also reports its item count to ReportManager.
 */
package cn.jiguang.junion.ui.feed;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.BaseEntity;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.data.entity.Channel;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.data.net.Path;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.reprotlib.ReportManager;

import java.util.ArrayList;
import java.util.List;

public class FeedModel2 extends BaseModel<FeedPresenter> {
    /**
     * This is a raw list that may hold entries other than MediaInfo, which is why
     * setCurrentPosition checks the element type before casting.
     */
    List mediaList = new ArrayList();
    // 当前播放的mediaInfo
    MediaInfo currentMedia;
    Channel channel;
    /**
     * Set while a request is in flight. Further loader calls return at once until a callback
     * clears it, so a refresh issued during a load-more is dropped, not queued.
     */
    private boolean loading = false;
    private int currentPosition = -1;
    /**
     * Highest non-negative position ever selected; it only grows.
     */
    private int maxPosition = 0;

    protected List getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }


    public void refreshData(){
        requestMedia(2);
    }

    public void reloadData(){
        requestMedia(1);
    }

    public void loadMore(){
        requestMedia(0);
    }


    private void requestMedia(final int type) {
        // Without a channel no request is made and the loading flag is left untouched.
        if (channel == null) {
            Logger.log("FeedModel", "频道数据为空");
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        VideoApi.getFeedList(channel.getId(), type, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                loading = false;
                if (mediaList == null || mediaList.getData() == null || mediaList.getData().size() <= 0) {
                    ((FeedPresenter)presenter).dismissLoading();
                    ((FeedPresenter)presenter).showMessage("没有更多数据了");
                    ReportManager.getInstance().reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
                } else {
                    applyMediaList(type, mediaList.getData());
                    ReportManager.getInstance().reportVideoFeed(0, mediaList.getData().size(), Path.VIDEO_FEED.getPath());
                }

            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                loading = false;
                ((FeedPresenter)presenter).dismissLoading();
                ((FeedPresenter)presenter).showMessage(msg);
                ReportManager.getInstance().reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
            }
        });
    }

    // 0 appends more items, 1 and 2 replace the current list
    private void applyMediaList(int type, List<MediaInfo> mediaList) {
        switch (type) {
            // For an appended page, start is the old size. With 10 items and 5 new ones,
            // onFeedLoaded gets (false, 10, 5), so only the new range is announced.
            case 0: {
                int start = getMediaList().size();
                presenter.loadFeedAds(mediaList,false);
                getMediaList().addAll(mediaList);
                presenter.onFeedLoaded(false, start, mediaList.size());

                break;
            }

            case 2:
            case 1: {
                // Old entries are cleared first, so the new page starts at index 0.
                getMediaList().clear();
                presenter.loadFeedAds(mediaList,true);
                getMediaList().addAll(mediaList);
                presenter.onFeedLoaded(true, 0, mediaList.size());
                break;
            }
        }

    }




    public void setCurrentPosition(int currentPosition) {
        // A position at or past the list size is ignored and the old position stays. A negative
        // one is stored but neither updates maxPosition nor starts playback.
        if (currentPosition >= mediaList.size()) {
            return;
        }
        this.currentPosition = currentPosition;
        if (currentPosition < 0) {
            return;
        }

        if (this.maxPosition < this.currentPosition) {
            this.maxPosition = this.currentPosition;
        }
        // Entries that are not MediaInfo clear currentMedia and still notify the presenter, with
        // null.
        if (this.mediaList.get(currentPosition) instanceof MediaInfo) {
            this.currentMedia = (MediaInfo) this.mediaList.get(currentPosition);
            presenter.onPlayVideo(this.currentPosition, this.currentMedia);
        } else {
            this.currentMedia =null;
            presenter.onPlayVideo(this.currentPosition, (MediaInfo) null);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }




    public void likeMedia(MediaInfo mediaInfo) {
        // Nothing is sent unless the user is logged in. The current isLike value is passed as is,
        // and the response is not acted on.
        if (JGUser.getInstance().isLogin()) {
            VideoApi.likeUgcVideo(mediaInfo.getVideo_id(), mediaInfo.getIsLike(), JGUser.getInstance().getUserHash(), new ResponseCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity data) {
                }

                @Override
                public void onFailure(int code, String serverCode, String msg) {

                }
            });
        }
    }
}
