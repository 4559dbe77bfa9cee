/*
 * Presenter for the album page. It takes the AlbumDataModel from the activity's ViewModel store,
 * makes the intent's item the current one and cuts the list back to that item. The popup's
 * presenter uses the same store, so it starts paging from that item. onDestroy empties and
 * detaches the shared model.
 */
package cn.jiguang.junion.ui.album;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.data.entity.MediaInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LittleAlbumPresenter extends BasePresenter<LittleAlbumActivity, Object> {

    AlbumDataModel dataModel;

    @Override
    protected void onCreate() {
        super.onCreate();
        initViewModel();
        runOnView(new Runnable() {
            @Override
            public void run() {
                Intent intent = viewRef.get().getIntent();
                if (intent != null) {
                    // A missing data extra yields a null current item, and resetListToCurrent then
                    // leaves the list untouched.
                    dataModel.setCurrentMedia((MediaInfo) intent.getSerializableExtra("data"));
                    dataModel.resetListToCurrent();
                }
            }
        });
    }

    protected void initViewModel() {
        super.onStart();
        runOnView(new Runnable() {
            @Override
            public void run() {
                ViewModelProvider viewModelProvider = new ViewModelProvider(
                        viewRef.get(),
                        ViewModelProvider.AndroidViewModelFactory.getInstance(viewRef.get().getApplication())
                );
                dataModel = viewModelProvider.get(AlbumDataModel.class);
            }
        });
    }

    List<MediaInfo> getMediaList() {
        return dataModel.getMediaList();
    }

    /**
     * Deep-copies through a Gson JSON round trip. An empty list, a failed round trip or a null
     * result returns the original list itself.
     */
    List<MediaInfo> copyMediaList() {
        List<MediaInfo> originalList = getMediaList();
        if (originalList == null || originalList.isEmpty()) {
            return originalList;
        }
        List<MediaInfo> copyList = null;
        try {
            String response = new Gson().toJson(originalList);
            copyList = new Gson().fromJson(response, new TypeToken<List<MediaInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (copyList == null) {
            copyList = originalList;
        }

        return copyList;
    }

    /**
     * Compares by reference and returns the first item that is not the current object. Returns
     * null when the list is empty or holds only the current item.
     */
    MediaInfo findOtherMedia() {
        List<MediaInfo> mediaList = getMediaList();
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        }
        for (MediaInfo mediaInfo : mediaList) {
            if (getCurrentMedia() != mediaInfo) {
                return mediaInfo;
            }
        }
        return null;
    }

    MediaInfo getCurrentMedia() {
        return dataModel.currentMedia;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list, selection and listeners, because the model lives in the activity's
        // store and is shared with the popup's presenter.
        if (dataModel != null) {
            if (dataModel.mediaList != null) {
                dataModel.mediaList.clear();
                dataModel.mediaList = null;
            }
            dataModel.currentMedia = null;
            dataModel.clearListeners();
        }
        dataModel = null;
    }
}
