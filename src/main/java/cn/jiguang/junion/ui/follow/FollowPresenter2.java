/*
 * Drives the follow screen: init asks the model (a FollowPresenter) to load the followed-provider
 * list and the first media page. The model answers through onCpListLoaded, onVideoListLoaded or
 * onLoadFailed, and each of these switches to the UI thread before touching the FollowFragment.
 * The model's providerList, mediaList, page and hasMoreMedia are shared state: load callbacks
 * append to the lists and advance page, while clearData empties them and resets page to 1 so the
 * next loadMedia starts over.
 */
package cn.jiguang.junion.ui.follow;

import android.view.View;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.data.entity.FollowCpListEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.cp.CpDetailActivity;
import cn.jiguang.junion.ui.feed.LoadingFooterHolder;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.YLLittleType;

import java.util.ArrayList;
import java.util.List;

public class FollowPresenter2 extends BasePresenter<FollowFragment, FollowPresenter> {


    @Override
    protected void init() {
        super.init();
        model.loadFollowCps();
        model.loadMedia();
    }

    /**
     * Returns true when the clicked view is the provider header, comment, like or share child, and
     * false otherwise so the caller can handle the click itself.
     */
    public boolean onChildClick(View view, int position, MediaInfo mediaInfo) {
        if (view.getId() == R.id.layout_cp_header) {
            if (mediaInfo != null&&mediaInfo.getProvider()!=null) {
                CpDetailActivity.start(view.getContext(), mediaInfo.getProvider(),mediaInfo.getProvider().getType());
                ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_CP, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 0);
            }
            return true;
        }else if (view.getId() == R.id.rl_comment) {
            FeedConfig.jump(view.getContext(),mediaInfo);
            return true;
        }else if(view.getId()== R.id.rl_like){
            if (mediaInfo.getProvider() != null) {
                // The last report argument is the like state after toggling: isLike 0 gives
                // (0+1)%2 = 1, and isLike 1 gives 0.
                ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_LIKE, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), (mediaInfo.getIsLike()+1)%2);
            }
            model.sendLikeState(mediaInfo);
            return true;
        }else if(view.getId()==R.id.ic_share){
            if (mediaInfo.getProvider() != null) {
                ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_SHARE, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 0);
            }
            FeedConfig.getInstance().onShare(view.getContext(), mediaInfo);
            return true;
        }
        return false;
    }

    public void onItemClick(View view, int position, MediaInfo mediaInfo) {
        if(mediaInfo!=null){
            // Provider type 1 goes through FeedConfig.jump; every other item, including one with
            // no provider, opens the little-video page with a one-item list holding just this
            // media.
            if (mediaInfo.getProvider() != null && mediaInfo.getProvider().getType() == 1) {
                FeedConfig.jump(view.getContext(),mediaInfo);
            }
            else {
                List<MediaInfo> list = new ArrayList<>();
                list.add(mediaInfo);
                LittlePageConfig config = new LittlePageConfig()
                        .setLittleType(YLLittleType.KS)
                        .setMediaList(list);
                JGLittleVideoActivity.start(view.getContext(), config);
            }
        }
    }


    public void onCpListLoaded(FollowCpListEntity cpListEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing level or an empty cp list shows the empty view; otherwise the new
                // providers are appended and only that range is notified, e.g. 3 held plus 2
                // loaded gives notifyHeadRange(3, 2).
                if(cpListEntity==null||cpListEntity.getData()==null||cpListEntity.getData().cp==null||cpListEntity.getData().cp.isEmpty()){
                    viewRef.get().showEmptyView(true,"您还没有关注任何人");
                }else{
                    viewRef.get().showEmptyView(false,"您还没有关注任何人");
                    int pos = model.providerList.size();
                    model.providerList.addAll(cpListEntity.getData().cp);
                    viewRef.get().notifyHeadRange(pos,cpListEntity.getData().cp.size());

                }
            }
        });

    }

    public void refreshCpList() {
        // Reloads only the media feed through the model; the provider list is not fetched again
        // here.
        model.loadMedia();
    }

    public boolean hasMore() {
        // hasMoreMedia 为 true 表示已没有更多视频
        return !model.hasMoreMedia;
    }


    public void onVideoListLoaded(MediaList mediaList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh indicator is stopped first, so it clears on both the null-data
                // return below and the normal path.
                viewRef.get().refreshLayout.setRefreshing(false);
                if(mediaList==null||mediaList.getData()==null){
                    viewRef.get().footerHolder.showStyle(LoadingFooterHolder.Style.NO_DATA);
                    return;
                }
                // Insertion starts one past the list size, so adapter positions run one ahead of
                // mediaList indices: with 20 items held and 10 arriving, items 21 through 30 are
                // inserted.
                int from = model.mediaList.size()+1;
                model.mediaList.addAll(mediaList.getData());
                model.page += 1;
                // A page shorter than 10 items is taken as the last one: 7 items set the flag,
                // which hasMore reads as no more pages, and the footer switches to NO_DATA.
                if (mediaList.getData().size() < 10) {
                    model.hasMoreMedia = true;
                    viewRef.get().footerHolder.showStyle(LoadingFooterHolder.Style.NO_DATA);
                }
                viewRef.get().adapter.notifyItemRangeInserted(from, mediaList.getData().size());
            }
        });

    }

    public void onLoadFailed(String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(tip);
                viewRef.get().refreshLayout.setRefreshing(false);
                viewRef.get().showEmptyView(true,tip);
                viewRef.get().footerHolder.showStyle(LoadingFooterHolder.Style.NO_NET);

            }
        });

    }

    public List<Provider> getCpList() {
        return model.providerList;
    }

    /**
     * Resets the model's shared lists and paging without notifying any adapter.
     */
    public void clearData() {
        model.providerList.clear();
        model.mediaList.clear();
        model.page = 1;
    }

    public List<MediaInfo> getMediaList() {
        return model.mediaList;
    }
}
