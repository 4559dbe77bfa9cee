/*
 * Pages the UGC feed from VideoApi into one list, which is shared with the presenter and the
 * fragment's adapter. Type 0 is a first load, type 1 a refresh and type 2 a load-more. The loading
 * flag drops any request made while another is running. Both callbacks clear the flag before
 * handing the result to the presenter, so a follow-up load can start from there.
 */
package cn.jiguang.junion.ui.littlevideo;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class KSLittleVideoModel extends BaseModel<KSLittleVideoPresenter> {

    boolean loading = false;

    private List<MediaInfo> mediaList = new ArrayList<>();

    void loadMore() {
        // Type 2 is also the load the presenter issues first, from onLoad.
        loadData(2);
    }

    void refresh() {
        loadData(1);
    }

    void loadFirst() {
        loadData(0);
    }

    public void loadData(final int type) {
        if (loading) {
            return;
        }
        // Set before the request and cleared in both callbacks. A callback that never arrives
        // would block every later load.
        loading = true;
        VideoApi.getUgcFeedList(type, 8, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                loading = false;
                handleResult(data, type);

            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                loading = false;
                presenter.onLoadError(code, serverCode, msg);
            }
        });
    }

    private void handleResult(MediaList data, int type) {
        // An empty or null data list leaves mediaList untouched and only sends a message. The
        // response object itself is used without a null check.
        if (data.getData() != null && data.getData().size() > 0) {
            if (type == 1) {
                //刷新
                mediaList.clear();
            }
            // With 8 items already present and 8 more arriving, positionStart is 8 and itemCount
            // is 8, so the presenter inserts the range 8 to 15.
            int positionStart = mediaList.size();

            int itemCount = data.getData().size();

            mediaList.addAll(data.getData());

            if (type == 1) {
                presenter.onDataLoaded(true, positionStart, itemCount);
            } else {
                // A type 2 load into an empty list is treated like a refresh, so the adapter
                // redraws fully instead of inserting at 0.
                if (type == 2 && positionStart == 0) {
                    //加载更多的时候 第一次和首次加载同样的处理方式
                    presenter.onDataLoaded(true, positionStart, itemCount);
                } else {
                    presenter.onDataLoaded(false, positionStart, itemCount);

                }
            }

        } else {
            presenter.onMessage("没有视频啦～");
        }
    }

    public List<MediaInfo> getMediaList() {
        // Never returns null, so callers can check size() directly.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }
}
