/*
 * Sits between the feed fragment and its model. It forwards load requests, turns model results
 * into adapter updates, error states and messages, and opens creator pages or the video player.
 * Every view update goes through runOnView and viewRef. The first load, triggered from onLoad,
 * uses loadMore (type 2), and the model handles it as a full replace while the list is still
 * empty.
 */
package cn.jiguang.junion.ui.littlevideo;

import android.view.View;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.cp.CpDetailActivity;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.YLLittleType;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class KSLittleVideoPresenter extends BasePresenter<KSLittleVideoFragment, KSLittleVideoModel> {

    /**
     * Read from the fragment arguments in onAttach and checked by the fragment in
     * initTopContainer.
     */
    boolean showSearch;

    @Override
    protected void onAttach() {
        super.onAttach();
        runOnView(new Runnable() {
            @Override
            public void run() {
                if (viewRef.get().getArguments() != null) {
                    showSearch = viewRef.get().getArguments().getBoolean("show_search");
                }
            }
        });
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        loadMore();
    }

    void loadMore() {
        model.loadMore();
    }

    void refresh() {
        model.refresh();
    }

    void loadFirst() {
        model.loadFirst();
    }

    public boolean handleHeadClick(View v, int position, MediaInfo item) {
        // Only taps on the ic_head view open the creator page. It passes the item's provider and
        // 2, and returns true so the fragment skips openVideo.
        if (v.getId() == R.id.ic_head) {
            CpDetailActivity.start(v.getContext(), item.getProvider(), 2);
            return true;
        }
        return false;
    }

    public void openVideo(View v, int position, MediaInfo item) {
        // Positions outside the current list, including the footer, are ignored.
        if (position < 0 || position >= getMediaList().size()) {
            return;
        }

        List<MediaInfo> medias = getMediaList();
        List<MediaInfo> littleMedias = new ArrayList<>();
        // Copies the items from the tapped position to the end into a new list, so the player
        // starts at the tapped video. With 10 items and position 3, items 3 to 9 are passed, which
        // is 7 videos.
        for (int i = 0; i < medias.size(); i++) {
            if (i >= position) {
                littleMedias.add(medias.get(i));
            }
        }

        LittlePageConfig config = new LittlePageConfig().setLittleType(YLLittleType.KS).setMediaList(littleMedias);
        JGLittleVideoActivity.start(v.getContext(), config);
    }

    public void onDataLoaded(final boolean replace, final int positionStart, final int itemCount) {
        runOnView(new Runnable() {
            @Override
            public void run() {
                viewRef.get().stopRefresh();
                // A replace redraws the whole adapter. Otherwise only the new range is inserted,
                // which keeps the existing rows in place.
                if (replace) {
                    viewRef.get().adapter.notifyDataChanged();
                } else {
                    viewRef.get().adapter.insertRange(positionStart, itemCount);
                }
            }
        });
    }

    /**
     * The model passes code, serverCode and msg in that order, and only the third argument is
     * shown. An empty list gets the NONET state; a non-empty list gets DISMISS instead.
     */
    public void onLoadError(int errorCode, final String msg, final String cpMsg) {
        runOnView(new Runnable() {
            @Override
            public void run() {
                if (getMediaList().size() == 0) {
                    viewRef.get().onError(LoadingView.Type.NONET, cpMsg);
                } else {
                    viewRef.get().onError(LoadingView.Type.DISMISS, cpMsg);
                }
            }
        });
    }

    public List<MediaInfo> getMediaList() {
        return model.getMediaList();
    }

    public void onMessage(final String msg) {
        runOnView(new Runnable() {
            @Override
            public void run() {
                // The refresh spinner is stopped first, so an empty result does not leave it
                // spinning.
                viewRef.get().stopRefresh();
                showMessage(msg);
            }
        });
    }
}
