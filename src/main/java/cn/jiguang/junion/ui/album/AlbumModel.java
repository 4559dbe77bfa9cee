/*
 * Pages an album's items around the current one and writes them into the shared AlbumDataModel. A
 * load takes the album id and order number of the first or last loaded item and asks VideoApi for
 * the page before or after it. On success the page goes into the data model, whose listeners
 * update the view; failures go to the presenter's onLoadFailed. setDataModel must be called first,
 * since most methods read the data model without a null check.
 */
package cn.jiguang.junion.ui.album;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.data.entity.MediaAlbumInfo;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;

import java.util.List;

public class AlbumModel extends BaseModel<AlbumPopPresenter> {

    private AlbumDataModel dataModel;

    public void setDataModel(AlbumDataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Seeds an empty list with the opened item so paging has an anchor.
     */
    public void addIfEmpty(MediaInfo mediaInfo) {
        if (dataModel == null) {
            return;
        }
        List<MediaInfo> mediaList = dataModel.getMediaList();
        if (mediaList.isEmpty()) {
            mediaList.add(mediaInfo);
        }
    }

    public MediaInfo getCurrentMedia() {
        return dataModel.currentMedia;
    }

    /**
     * Sets the selection directly and, unlike selectMedia, notifies no listeners.
     */
    public void assignCurrentMedia(MediaInfo mediaInfo) {
        dataModel.currentMedia = mediaInfo;
    }

    public void selectMedia(MediaInfo currentMedia) {
        if (dataModel != null) {
            dataModel.setCurrentMedia(currentMedia);
        }
    }

    public void loadBefore(MediaInfo mediaInfo) {
        loadAlbumPage(mediaInfo, 0);
    }

    public void loadAfter(MediaInfo mediaInfo) {
        loadAlbumPage(mediaInfo, 1);
    }

    private void loadAlbumPage(MediaInfo mediaInfo, int type) {
        // An item without album info cannot anchor a page request, so no request is made.
        if (mediaInfo == null || mediaInfo.getAlbumInfo() == null) {
            return;
        }
        MediaAlbumInfo albumInfo = mediaInfo.getAlbumInfo();
        requestAlbumMedia(albumInfo.getAlbum_id(), albumInfo.getOrder_num(), type);
    }

    private void requestAlbumMedia(String album_id, int index, int type) {
        VideoApi.getUgcAlbumVideos(album_id, index, type, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList result) {
                // A response without data is reported as a JSON format error rather than as an
                // empty page.
                if (result != null && result.getData() != null) {
                    dataModel.addMediaPage(type, result.getData());
                } else {
                    presenter.onLoadFailed(new Throwable("Json 格式错误"));
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                presenter.onLoadFailed(new Throwable("网络错误，请稍后再试"));
            }
        });
    }

    @Override
    public void release() {

    }

    public List<MediaInfo> getMediaList() {
        return dataModel.getMediaList();
    }

    public boolean canLoadBefore() {
        return dataModel.hasMoreBefore;
    }

    public boolean canLoadAfter() {
        return dataModel.hasMoreAfter;
    }
}
