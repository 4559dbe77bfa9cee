/*
 * Presenter behind the album popup. It takes the AlbumDataModel from the hosting activity's
 * ViewModel store, so it shares the list and selection set up by the activity's presenter, and
 * registers itself as that model's listener. On start it requests the pages on both sides of the
 * loaded items. Inserted pages and selection changes come back through the listener methods and
 * are forwarded to the fragment on the view.
 */
package cn.jiguang.junion.ui.album;

import androidx.lifecycle.ViewModelProvider;

import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.event.MediaChangedEvent;

import java.util.List;

public class AlbumPopPresenter extends BasePresenter<AlbumPopFragment, AlbumModel> implements AlbumDataListener {

    private int style;

    AlbumDataModel dataModel;

    @Override
    protected void onCreate() {
        super.onCreate();
        bindDataModel();
        // The arguments come from AlbumPopFragment.newInstance. The current item is assigned
        // without notifying listeners, then seeds the list if it is still empty.
        if (viewRef.get().getArguments() != null) {
            model.assignCurrentMedia((MediaInfo) viewRef.get().getArguments().getSerializable("current_media"));
            style = viewRef.get().getArguments().getInt("style");
        }
        model.addIfEmpty(model.getCurrentMedia());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both requests are anchored on the list's current ends, fetching the page before the
        // first item and the page after the last.
        loadPreviousPage();
        loadNextPage();
    }

    private void bindDataModel() {
        runOnView(new Runnable() {
            @Override
            public void run() {
                ViewModelProvider viewModelProvider = new ViewModelProvider(viewRef.get().requireActivity(),
                        ViewModelProvider.AndroidViewModelFactory.getInstance(viewRef.get().requireActivity().getApplication()));
                dataModel = viewModelProvider.get(AlbumDataModel.class);
                dataModel.addListener(AlbumPopPresenter.this);
                model.setDataModel(dataModel);
            }
        });
    }

    public MediaInfo getCurrentMedia() {
        return model.getCurrentMedia();
    }

    public int getStyle() {
        return style;
    }

    public void loadPreviousPage() {
        List<MediaInfo> mediaList = model.getMediaList();
        // With an empty list there is no anchor, so no request is made.
        if (mediaList != null && mediaList.size() > 0) {
            model.loadBefore(mediaList.get(0));
        }
    }

    public void loadNextPage() {
        List<MediaInfo> mediaList = model.getMediaList();
        if (mediaList != null && mediaList.size() > 0) {
            model.loadAfter(mediaList.get(mediaList.size() - 1));
        }
    }


    public void onItemsInserted(final int index, final int size) {
        runOnView(new Runnable() {
            @Override
            public void run() {
                // onLoadSuccess runs first, so the indicator stops and exhausted directions are
                // disabled before the rows are inserted.
                viewRef.get().onLoadSuccess();
                viewRef.get().updateItems(index, size);
            }
        });
    }

    public void onLoadFailed(final Throwable throwable) {
        runOnView(new Runnable() {
            @Override
            public void run() {
                viewRef.get().onLoadError();
                viewRef.get().showToast(throwable.getMessage());
            }
        });
    }

    public List<MediaInfo> getMediaList() {
        return model.getMediaList();
    }

    public boolean canLoadBefore() {
        return model.canLoadBefore();
    }

    public boolean canLoadAfter() {
        return model.canLoadAfter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.release();
    }

    public int getCurrentIndex() {
        // indexOf compares with equals. An item missing from the list gives -1, which is clamped
        // to 0, so the view scrolls to the top.
        int index = 0;
        if (model.getCurrentMedia() != null) {
            index = Math.max(getMediaList().indexOf(model.getCurrentMedia()), 0);
        }
        return index;
    }

    public void scrollToCurrent() {
        runOnView(new Runnable() {
            @Override
            public void run() {
                viewRef.get().scrollToCurrent();
            }
        });
    }

    @Override
    public void onCurrentMediaChanged(MediaInfo currentMedia) {
        // Keeps the popup scrolled to the new item and posts a MediaChangedEvent for other
        // subscribers on the event bus.
        scrollToCurrent();
        EventBus2.getInstance().post(new MediaChangedEvent(currentMedia));
    }

    @Override
    public void onPageInserted(int type, List<MediaInfo> mediaList, int index, int size) {
        onItemsInserted(index, size);
    }

    public AlbumDataModel getDataModel() {
        return dataModel;
    }

    public void selectMedia(MediaInfo data) {
        model.selectMedia(data);
    }
}
