/*
 * Feeds a little-video pager from an album. Paging requests go to the album video API, each result
 * is stored in an activity-scoped AlbumDataModel, and the model reports inserted pages and
 * current-media changes back through AlbumDataListener. Inserted media are spliced into the view's
 * list at the front or the back. A video selected in the pager is written back to the model, so
 * other holders of the same model can follow it.
 */
package cn.jiguang.junion.littlesource;

import androidx.lifecycle.ViewModelProvider;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.data.entity.MediaAlbumInfo;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.ui.album.AlbumDataListener;
import cn.jiguang.junion.ui.album.AlbumDataModel;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.LittleVideoPresenter;
import cn.jiguang.junion.ui.little.LittleVideoPresenter2;

import java.util.List;

public class AlbumPageSource extends LittleVideoPresenter implements AlbumDataListener {

    private AlbumDataModel albumDataModel;

    @Override
    public void attach(LittleVideoPresenter2 view) {
        super.attach(view);
        // Must come after super.attach, because initDataModel reads the activity from view.
        initDataModel();
    }

    private void initDataModel() {
        // Without an activity no model is created, and the load methods below then do nothing.
        if(view.getActivity2() == null) return;
        // Scoped to the activity, so every caller using the same activity gets this one
        // AlbumDataModel instance.
        albumDataModel = new ViewModelProvider(view.getActivity2(), ViewModelProvider.AndroidViewModelFactory.getInstance(view.getActivity2().getApplication())).get(AlbumDataModel.class);
        albumDataModel.addListener(this);
    }

    /**
     * loadType 0 requests the next page from the last media (page 1). loadType 1 requests the
     * first page from the first media (page 0). Any other type fails at once. For 0 and 1 the
     * callback is not used; results arrive through onPageInserted.
     */
    @Override
    protected void fetchMedia(int loadType, ResponseCallback<MediaList> callback, LittlePageConfig littlePageConfig) {
        if (loadType == 0) {
            loadNextAlbumPage();
        } else if(loadType == 1) {
            loadFirstAlbumPage();
        } else {
            callback.onFailure(0,"0","");
        }
    }

    public void loadFirstAlbumPage() {
        if(albumDataModel != null) {
            loadAlbumPage(albumDataModel.getFirstMedia(),0);
        }
    }

    public void loadNextAlbumPage() {
        if(albumDataModel != null) {
            loadAlbumPage(albumDataModel.getLastMedia(),1);
        }
    }

    private void loadAlbumPage(MediaInfo mediaInfo, int page) {
        // Requests are anchored on a media item's album id and order number; with no item or no
        // album info, nothing is requested and no callback runs.
        if (mediaInfo != null && mediaInfo.getAlbumInfo() != null) {
            MediaAlbumInfo mediaAlbumInfo = mediaInfo.getAlbumInfo();
            requestAlbum(mediaAlbumInfo.getAlbum_id(),mediaAlbumInfo.getOrder_num(),page);
        }
    }

    private void requestAlbum(String albumId, int order_num, int page) {
        VideoApi.getUgcAlbumVideos(albumId, order_num, page, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList result) {
                // A reply with no data is shown to the user as a parse error and is not stored.
                if(result != null && result.getData() != null) {
                    albumDataModel.addMediaPage(page,result.getData());
                }else {
                    view.showMessage("数据解析异常");
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                view.showMessage(msg);
            }
        });
    }

    @Override
    public void onCurrentMediaChanged(MediaInfo mediaInfo) {
        view.scrollToMedia(mediaInfo);
    }

    /**
     * Example: with 5 items already in the list and 3 arriving for loadType 1, cursor is 5 and
     * onDataUpdated reports 3 items from position 5. For loadType 0 the 3 go in at positions 0 to
     * 2 and the old items shift down. In every case the loading state is refreshed from the
     * model's hasMoreBefore and hasMoreAfter flags, even when the page is empty.
     */
    @Override
    public void onPageInserted(int loadType,List<MediaInfo> mediaInfos, int maxPage, int nowPage) {
        if(mediaInfos != null && !mediaInfos.isEmpty()) {
            if(loadType == 0) {
                view.onMediaListChanged(mediaInfos);
                view.getMediaList().addAll(0,mediaInfos);
                view.onDataUpdated(false,0,mediaInfos.size());
            }else if(loadType == 1) {
                // 有数据需要添加
                int cursor = view.getMediaList().size();// 添加新数据之前当前游标
                view.onMediaListChanged(mediaInfos);
                view.getMediaList().addAll(mediaInfos);
                view.onDataUpdated(false,cursor,mediaInfos.size());
            }
            view.updateLoadingState2(albumDataModel.hasMoreBefore,albumDataModel.hasMoreAfter);
        } else {
            // 没有数据
            view.updateLoadingState2(albumDataModel.hasMoreBefore,albumDataModel.hasMoreAfter);
        }
    }


    /**
     * The base class handles the selection first, and then the model is told which media is
     * current.
     */
    @Override
    protected void onMediaSelected(int position, MediaInfo mediaInfo) {
        super.onMediaSelected(position, mediaInfo);
        albumDataModel.setCurrentMedia(mediaInfo);
    }

}
