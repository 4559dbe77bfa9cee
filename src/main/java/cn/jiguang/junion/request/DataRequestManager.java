/*
 * Singleton front for video list requests that passes the caller's arguments to VideoApi, clamping
 * the paging values first.
 */
package cn.jiguang.junion.request;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;

public class DataRequestManager {
    private final String requestTag;

    private DataRequestManager() {
        requestTag = "DATA_REQUEST";
    }

    private volatile static DataRequestManager instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static DataRequestManager getInstance() {
        if (instance == null) {
            synchronized (DataRequestManager.class) {
                if (instance == null) {
                    instance = new DataRequestManager();
                }
            }
        }
        return instance;
    }

    public void requestMediaList(String id, final ResponseCallback<MediaList> callback) {
        VideoApi.getRelatedVideos(id, callback);
    }

    /**
     * Keeps pos at 0 or 1 and size within 1..8, e.g. pos 5 becomes 0, size 0 becomes 1 and size 20
     * becomes 8; the device's hud id is added to the request.
     */
    public void requestPagedMediaList(int pos, int size, String title, ResponseCallback<MediaList> callback) {
        if (pos != 0 && pos != 1) {
            pos = 0;
        }

        if (size < 1) {
            size = 1;
        } else if (size > 8){
            size = 8;
        }
        VideoApi.getSubFeed(DeviceIdManager.getInstance().getHudId(), pos, size, title, callback);
    }


}
