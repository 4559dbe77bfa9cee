/*
 * Popup fragment listing the album's items over the player page, with list and style supplied by
 * its presenter. Pulling down loads the previous page and load-more loads the next; inserted pages
 * come back through updateItems and onLoadSuccess. Tapping an item selects it in the shared data
 * model, reports the click and hides the popup. dismiss hides the fragment rather than removing
 * it, so showing it again reuses the same list.
 */
package cn.jiguang.junion.ui.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.ui.widget.jelly.RefreshLayout;
import cn.jiguang.junion.common.ui.widget.jelly.RefreshListener;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.common.util.ViewUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;

public final class AlbumPopFragment extends JGBaseFragment<AlbumPopPresenter> {

    private SingleTypeAdapter<MediaInfo> adapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * The style and current item travel in the arguments, where the presenter reads them under the
     * keys style and current_media.
     */
    public static AlbumPopFragment newInstance(@AlbumItemHolder.Style int style, MediaInfo mediaInfo) {
        AlbumPopFragment retValue = new AlbumPopFragment();
        Bundle data = new Bundle();
        data.putInt("style", style);
        data.putSerializable("current_media", mediaInfo);
        retValue.setArguments(data);
        return retValue;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_fragment_little_album_fragment, null);

    }

    @Override
    public void initView(View view) {

        // Tapping the root view hides the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView albumName = view.findViewById(R.id.text_album_title);
        if (presenter.getCurrentMedia() != null && presenter.getCurrentMedia().getAlbumInfo() != null) {
            albumName.setText(presenter.getCurrentMedia().getAlbumInfo().getDisplay());
        }

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Both directions start enabled; onLoadSuccess switches each one off once the model
        // reports no more pages that way.
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setHeaderBackGround(R.color.transparent);
        refreshLayout.setFooterBackGround(R.color.transparent);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // 这里并非下拉，而是加载上一页
                presenter.loadPreviousPage();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });

        recyclerView = view.findViewById(R.id.recycle_view);

        // Each holder gets the presenter's style and data model at creation, so every row can size
        // its cover and highlight the current item.
        adapter = new SingleTypeAdapter<MediaInfo>().setItemFactory(new ViewHolderFactory<MediaInfo>() {
            @Override
            public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                AlbumItemHolder holder = new AlbumItemHolder(context, parent, R.layout.jg_item_album);
                holder.applyStyle(presenter.getStyle());
                holder.setDataModel(presenter.getDataModel());
                return holder;
            }
        }).setItemClickListener(new OnItemClickListener<MediaInfo>() {
            @Override
            public void onItemClick(View view, int position, MediaInfo data) {
                if (data == null) {
                    return;
                }

                // Selection goes through the data model, whose listener scrolls the list and posts
                // a media-changed event before the popup hides.
                presenter.selectMedia(data);

                // The click is reported only for items that carry album info.
                if (data.getAlbumInfo() != null) {
                    ReportManager.getInstance().reportAlbum(UserEvent.ALBUM_VIDEO_CLICK, data.getReferpage(), data.getAlbumInfo().getAlbum_id(), data.getVideo_id());
                }

                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter.setData(presenter.getMediaList());
    }

    public void dismiss() {
        ViewUtils.FragmentSwitcher.with(getFragmentManager())
                .animate()
                .hide2(this);
    }

    @Override
    protected void onShow(boolean initialDraw) {
        super.onShow(initialDraw);
        // On the first show the list is refreshed and scrolled so the current item sits 110 dp
        // below the top.
        if (initialDraw) {
            adapter.notifyDataChanged();
            layoutManager.scrollToPositionWithOffset(presenter.getCurrentIndex(), ScreenUtils.dpToPx(recyclerView.getContext(), 110));
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the popup is shown, back hides it and consumes the press; otherwise the base class
        // decides.
        if (isShow()) {
            dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    void updateItems(int index, int size) {
        // An empty insert only refreshes the list. Otherwise the rows are inserted and any fling
        // is stopped. After 300 ms the list scrolls 200 px toward the new rows: up for a page
        // prepended at index 0, down for an appended page.
        if (size == 0) {
            adapter.notifyDataChanged();
        } else {
            adapter.insertRange(index, size);
            recyclerView.stopScroll();
            if (index == 0) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollBy(0, -200);
                    }
                }, 300);
            } else {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollBy(0, 200);
                    }
                }, 300);
            }
        }
    }

    public void showToast(String message) {
        ToastUtil.show(getContext(), message);
    }

    void onLoadSuccess() {
        // Stops the refresh or load-more indicator and disables each direction the model marks
        // exhausted. A disabled direction is never re-enabled here.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            if (!presenter.canLoadBefore()) {
                refreshLayout.setRefreshEnabled(false);
            }

            if (!presenter.canLoadAfter()) {
                refreshLayout.setLoadMoreEnabled(false);
            }
        }
    }

    void onLoadError() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    void scrollToCurrent() {
        // Unlike the first show, this puts the current item flush with the top.
        layoutManager.scrollToPositionWithOffset(presenter.getCurrentIndex(), ScreenUtils.dpToPx(recyclerView.getContext(), 0));
    }
}
