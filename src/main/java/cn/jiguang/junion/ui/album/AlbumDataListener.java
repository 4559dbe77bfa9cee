/*
 * Receives AlbumDataModel's notices of a new current item and of each inserted page.
 */
package cn.jiguang.junion.ui.album;

import cn.jiguang.junion.data.entity.MediaInfo;

import java.util.List;

public interface AlbumDataListener {

    void onCurrentMediaChanged(MediaInfo currentMedia);

    void onPageInserted(int type, List<MediaInfo> mediaList, int index, int size);

}
