/*
 * Serves media items one at a time from a local queue that is filled by paged network requests.
 * loadStream fetches when the queue is empty and otherwise hands the queue to a picker; a
 * successful fetch appends the page and dispatches straight away. setOption copies the refresh and
 * obtain modes, but the picker is built from the obtain mode only on the first dispatch and then
 * kept, so a later mode change does not replace it. The callback receives the picked item together
 * with the live queue.
 */
package cn.jiguang.junion.ui.stream.model;

import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.request.DataRequestManager;
import cn.jiguang.junion.ui.stream.StreamCallback;
import cn.jiguang.junion.ui.stream.StreamOption;

import java.util.LinkedList;
import java.util.List;

/**
 * 视频流数据API
 */
public final class MediaStreamModel implements StreamModel<MediaInfo> {

    private StreamOption option;
    private LinkedList<MediaInfo> mediaList = new LinkedList<>();
    private ItemPicker<MediaInfo> picker;
    /**
     * The default 2 is not 1, so pickers read items without removing them until an option sets
     * refresh mode 1.
     */
    private int refreshMode = 2;
    /**
     * The default 3 falls to the switch's default branch in createPicker, which gives a
     * FirstItemPicker.
     */
    private int dataObtainMode = 3;
    private int sourceType;

    public MediaStreamModel(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void loadStream(StreamCallback<MediaInfo> cb) {
        if (mediaList == null || mediaList.isEmpty()) {
            fetchMedia(cb);
        } else {
            dispatchNext(refreshMode, dataObtainMode, mediaList, cb);
        }
    }

    @Override
    public void setOption(StreamOption option) {
        this.option = option;
        applyOption(option);
    }

    @Override
    public void addMedia(List<MediaInfo> nextMedia) {
        if (nextMedia != null) {
            mediaList.addAll(nextMedia);
        }
    }

    private void applyOption(StreamOption option) {
        if (option == null) {
            return;
        }
        // A null option returns early above and keeps the current modes rather than resetting
        // them.
        refreshMode = option.getRefreshMode();
        dataObtainMode = option.getDataObtainMode();
    }

    public void fetchMedia(final StreamCallback<MediaInfo> cb) {
        // Without an option, one item is requested and no channel id is sent.
        int num = 1;
        String channelId = null;
        if (option != null) {
            num = option.getNum();
            channelId = option.getChannel_id();
        }

        DataRequestManager.getInstance().requestPagedMediaList(sourceType, num, channelId,
                new ResponseCallback<MediaList>() {
                    @Override
                    public void onSuccess(MediaList mediaInfoList) {
                        // A missing or empty page adds nothing, and the callback is not called for
                        // this load.
                        if (mediaInfoList == null || mediaInfoList.getData() == null || mediaInfoList.getData().isEmpty()) {
                            return;
                        }
                        mediaList.addAll(mediaInfoList.getData());
                        dispatchNext(refreshMode, dataObtainMode, mediaList, cb);
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                    }
                }
        );
    }

    private void dispatchNext(int refreshMode, int dataObtainMode, LinkedList<MediaInfo> remain,
                              StreamCallback<MediaInfo> cb) {
        if (picker == null) {
            picker = createPicker(dataObtainMode);
        }
        // Example: with refresh mode 1 and three queued items, FirstItemPicker removes the head,
        // so the callback gets that item and a queue of two.
        cb.onResult(picker.pick(remain, refreshMode), remain);
    }

    /**
     * 通过数据获取模式创建数据提取器
     */
    private ItemPicker<MediaInfo> createPicker(int mode) {
        ItemPicker<MediaInfo> picker;
        // Mode 5 gives RandomItemPicker and mode 4 gives RotatingItemPicker; every other value
        // gives FirstItemPicker.
        switch (mode) {
            case 5:
                picker = new RandomItemPicker<>();
                break;
            case 4:
                picker = new RotatingItemPicker<>();
                break;
            default:
                picker = new FirstItemPicker<>();
                break;
        }
        return picker;
    }

}
