/*
 * Connects the provider page fragment to its model. It reads the fragment arguments, starts the
 * three loads once the view exists, and turns model callbacks into UI updates posted to the main
 * thread. It also owns listStyle, which drives both the span lookup and the adapter view type. A
 * successful follow toggle is applied to the local provider and posted as events.
 */
package cn.jiguang.junion.ui.cp.detail;

import android.os.Bundle;
import android.view.View;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.provider2.FollowRefreshEvent;
import cn.jiguang.junion.provider2.ProviderHolder;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;

import java.util.List;

public class CpDetailPresenter extends BasePresenter<CpDetailFragment, CpDetailModel> {


    /**
     * Starts equal to videoType and flips between 1 and 2 on each tap of the style icon.
     */
    int listStyle; //1单列 2多列

    @Override
    protected void onCreate() {
        super.onCreate();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The video type defaults to 1 when the key is missing; without any arguments,
                // provider stays null and listStyle stays 0.
                Bundle bundle = viewRef.get().getArguments();
                if (bundle != null) {
                    model.provider = (Provider) bundle.getSerializable("Provider");
                    model.videoType = bundle.getInt("VideoType", 1);
                    listStyle = model.videoType;
                }
            }
        });
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Shows the argument provider at once, then requests fresh details, the first page and the
        // follow state; their callbacks later overwrite the header.
        viewRef.get().showProvider(model.provider);
        viewRef.get().setListStyle(model.videoType);
        model.loadProviderInfo();
        loadMore();
        model.loadFollowState();
    }

    void loadMore() {
        model.loadNextPage();
    }

    public void onLoadFailed(String errMsg) {
        showToast("");
    }


    /**
     * start and length are adapter positions computed by the model; the footer state is set before
     * the rows are inserted.
     */
    public void onPageLoaded(final int start, final int length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewRef.get().setLoadingState(model.hasMore);
                viewRef.get().adapter.insertRange(start, length);
            }
        });
    }


    public void onProviderLoaded(final Provider provider) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewRef.get().showProvider(provider);
            }
        });
    }

    public void onFollowChanged(final Provider provider) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewRef.get().updateFollowState(provider);
            }
        });
    }

    public void onFollowFailed() {

    }

    public List<MediaInfo> getMediaList() {
        return model.mediaList;
    }

    public boolean isLittleVideo() {
        return model.videoType == 2;
    }

    public boolean isGridStyle() {
        return listStyle == 2;
    }

    /**
     * Runs on the UI thread. A style value other than 1 or 2 is left as it is but still reapplied.
     */
    public void onViewClick(final View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view.getId() == R.id.im_list_style) {
                    if (listStyle == 1) {
                        listStyle = 2;
                    } else if (listStyle == 2) {
                        listStyle = 1;
                    }
                    viewRef.get().setListStyle(listStyle);
                } else if (view.getId() == R.id.tv_follow) {
                    requestFollow(getProvider());
                }
            }
        });

    }

    private void requestFollow(Provider provider) {
        if (provider == null)
            return;
        model.sendFollow(provider);
    }

    public int getVideoType() {
        return model.videoType;
    }

    /**
     * Runs after the server accepted the follow request. It flips the flag and adjusts the fan
     * count: an unfollowed provider with 10 fans becomes followed with 11. ProviderHolder and
     * FollowRefreshEvent are posted on EventBus2 for any subscribers, and the report carries 1 for
     * followed and 0 for unfollowed.
     */
    public void followProvider(Provider provider) {
        provider.setFollowd(!provider.isFollowd());
        provider.setFans(provider.getFans() + (provider.isFollowd() ? 1 : -1));
        onFollowChanged(provider);
        ProviderHolder holder = new ProviderHolder();
        holder.setProvider(provider);
        EventBus2.getInstance().post(holder);
        EventBus2.getInstance().post(new FollowRefreshEvent());
        ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_FOLLOW, provider.getId(),"", provider.isFollowd() ? 1 : 0);
    }

    public boolean hasMore() {
        return model.hasMore;
    }

    public Provider getProvider() {
        return model.provider;
    }

    public int getPage() {
        return model.page;
    }
}
