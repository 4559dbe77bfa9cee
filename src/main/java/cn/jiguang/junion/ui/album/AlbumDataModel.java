/*
 * Activity-scoped ViewModel holding an album's loaded items, the selected item, whether more pages
 * exist before and after, and the listeners told of selection changes and page inserts.
 * addMediaPage updates the list before notifying, so listeners already see the new contents.
 */
package cn.jiguang.junion.ui.album;

import androidx.lifecycle.ViewModel;

import cn.jiguang.junion.data.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumDataModel extends ViewModel {

    /**
     * Both flags start true so the first load in each direction is allowed. addMediaPage then sets
     * each from the size of the page it receives.
     */
    public boolean hasMoreBefore = true;
    public boolean hasMoreAfter = true;

    // 当前选中影片
    public MediaInfo currentMedia;
    public List<MediaInfo> mediaList = new ArrayList<>();

    private List<AlbumDataListener> listeners = new ArrayList<>();


    /**
     * Leaves the list untouched when no item is selected.
     */
    public void resetListToCurrent() {
        if (currentMedia != null) {
            getMediaList().clear();
            getMediaList().add(currentMedia);
        }
    }

    public void addListener(AlbumDataListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    /**
     * Nulling the list makes later notifications skip; addListener recreates it on demand.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public void setCurrentMedia(MediaInfo currentMedia) {
        this.currentMedia = currentMedia;
        notifyMediaSelected(currentMedia);
    }

    /**
     * A null selection is stored but never announced.
     */
    private void notifyMediaSelected(MediaInfo currentMedia) {
        if (this.currentMedia == null) {
            return;
        }

        if (listeners != null && listeners.size() > 0) {
            for (AlbumDataListener listener : listeners) {
                listener.onCurrentMediaChanged(currentMedia);
            }
        }
    }

    public List<MediaInfo> getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

    public MediaInfo getFirstMedia() {
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        }
        return mediaList.get(0);
    }

    public MediaInfo getLastMedia() {
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        }
        return mediaList.get(mediaList.size() - 1);
    }

    // type 0：插入到前面的一页，type 1：追加到后面的一页
    public void addMediaPage(int type, List<MediaInfo> data) {
        // A page shorter than 8 marks that end exhausted; for example, a prepended page of 5 sets
        // hasMoreBefore false. Prepended items start at index 0. Appended ones start at the old
        // size, so 10 items plus a page of 8 report index 10, size 8. Any other type is ignored.
        if (type == 0) {
            hasMoreBefore = data.size() >= 8;
            getMediaList().addAll(0, data);
            notifyPageInserted(type, data, 0, data.size());
        } else if (type == 1) {
            hasMoreAfter = data.size() >= 8;
            int index = mediaList.size();
            getMediaList().addAll(data);
            notifyPageInserted(type, data, index, data.size());
        }

    }

    private void notifyPageInserted(int type, List<MediaInfo> data, int index, int size) {
        if (listeners != null && listeners.size() > 0) {
            for (AlbumDataListener listener : listeners) {
                listener.onPageInserted(type, data, index, size);
            }
        }
    }

}
