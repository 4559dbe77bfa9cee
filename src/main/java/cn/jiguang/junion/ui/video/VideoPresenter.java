/*
 * Presents a single video page by carrying data between the JGVideoFragment view and the
 * VideoDataStore model. onCreate takes the MediaInfo and a show-comment flag from the fragment
 * arguments and stores the media in the model. onViewCreated then sets up the ad engines and asks
 * the model to load the provider, the full media and the related videos. onCreate has to run first
 * so the media is already in the model when syncMediaState reads it. Methods such as showMedia and
 * showProvider reach the view through runOnView, and the click handlers change the shared
 * MediaInfo in place and report user events through ReportManager.
 */
package cn.jiguang.junion.ui.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.manager.AdManager;
import cn.jiguang.junion.jgad.service.AdConfigService;
import cn.jiguang.junion.provider2.FollowRefreshEvent;
import cn.jiguang.junion.provider2.ProviderHolder;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.ui.comment.list.CommentDialog;
import cn.jiguang.junion.ui.configs.CommentConfigManager;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.cp.CpDetailActivity;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

import java.io.Serializable;
import java.util.List;

public class VideoPresenter extends BasePresenter<JGVideoFragment,VideoDataStore> {

    /**
     * These are created and requested once in onViewCreated. reloadAds resets and re-requests the
     * two banner engines and collAdEngine, but it never touches the interstitial.
     */
    private IJGAdEngine bannerAdEngine;
    private IJGAdEngine expressBannerAdEngine;
    private IJGAdEngine interstitialAdEngine;

    private IJGAdEngine collAdEngine;

    /**
     * Each stays null unless AdConfigService holds a page config for its ad name when the view is
     * created. Nothing in this class requests them; they are only handed out by the getters below.
     */
    private IJGAdEngine prePlayerAdEngine;
    private IJGAdEngine postPlayerAdEngine;
    private IJGAdEngine pausePlayerAdEngine;

    /**
     * Both managers attach to the same fragment. adManager only serves related-video ads in
     * loadRelatedAds and never gets a container. feedAdManager, bound to the inner player
     * container, creates every engine.
     */
    private AdManager adManager;
    private AdManager feedAdManager;
    /**
     * Set from the "show_comment" argument. When true, the comment dialog opens as soon as the
     * view is set up.
     */
    boolean showCommentOnStart = false;

    @Override
    protected void onCreate() {
        super.onCreate();
        runOnView(new Runnable() {
            @Override
            public void run() {
                // The arguments are optional. With no bundle the flag stays false, and a "data"
                // value of any type other than MediaInfo is ignored.
                Bundle bundle = viewRef.get().getArguments();
                if(bundle != null){
                    Serializable media = bundle.getSerializable("data");
                    if(media instanceof MediaInfo){
                        setCurrentMedia((MediaInfo) media);
                    }
                    showCommentOnStart = bundle.getBoolean("show_comment");
                }
            }
        });
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        runOnView(new Runnable() {
            @Override
            public void run() {
                adManager = AdManager.attach((Fragment) viewRef.get());
                feedAdManager = AdManager.attach((Fragment) viewRef.get());
                ViewGroup container = (ViewGroup) viewRef.get().rootLayout.findViewById(R.id.feed_player_container_inner);
                // The manager returned by setContainer replaces the attached one, so every
                // createEngine call below builds its engine against the inner player container.
                feedAdManager = feedAdManager.setContainer(container);
                //创建广告
                collAdEngine = feedAdManager.createEngine(JGAdConstants.AdName.COLL,"");
                collAdEngine.request(viewRef.get().getRelateContainer());

                bannerAdEngine = feedAdManager.createEngine(JGAdConstants.AdName.BANNER,"");
                bannerAdEngine.request(viewRef.get().getRecommendContainer());

                expressBannerAdEngine = feedAdManager.createEngine(JGAdConstants.AdName.EXPRESS_BANNER,"");
                expressBannerAdEngine.request(viewRef.get().getAdContainer());

                interstitialAdEngine = feedAdManager.createEngine(JGAdConstants.AdName.PLAYER_INTERSTITIAL,"");
                interstitialAdEngine.request(viewRef.get().getRootContainer());

                if (AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.PRE_PLAYER.value) != null) {
                    prePlayerAdEngine = feedAdManager.createEngine(JGAdConstants.AdName.PRE_PLAYER, "");
                }
                if (AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.POST_PLAYER.value) != null) {
                    postPlayerAdEngine = feedAdManager.createEngine(JGAdConstants.AdName.POST_PLAYER, "");
                }
                if (AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.PAUSE_PLAYER.value) != null) {
                    pausePlayerAdEngine = feedAdManager.createEngine(JGAdConstants.AdName.PAUSE_PLAYER, "");
                }

                // bindAdView runs only after all engines exist. syncMediaState then works from the
                // media stored in onCreate.
                viewRef.get().bindAdView();
                syncMediaState();
                if(showCommentOnStart){
                    // The flag is true inside this branch, so false is passed. An automatic open
                    // therefore skips the host's comment callbacks and cannot be cancelled by
                    // onCommentShow.
                    openComment(!showCommentOnStart);
                }
            }
        });
    }

    /**
     * Only engines that were created get a reset and a new request into the same containers used
     * in onViewCreated.
     */
    public void reloadAds() {
        if (collAdEngine != null) {
            collAdEngine.reset();
            collAdEngine.request(viewRef.get().getRelateContainer());
        }
        if (bannerAdEngine != null) {
            bannerAdEngine.reset();
            bannerAdEngine.request(viewRef.get().getRecommendContainer());
        }
        if (expressBannerAdEngine != null) {
            expressBannerAdEngine.reset();
            expressBannerAdEngine.request(viewRef.get().getAdContainer());
        }
    }



    void onError(String msg){

    }

    void setCurrentMedia(MediaInfo mediaInfo){
        model.setMedia(mediaInfo);
    }

    MediaInfo getCurrentMedia(){
        return model.getMedia();
    }

    /**
     * The cover is loaded straight from the current media before the model fetches the provider,
     * the full media and the related videos. All four calls read the same model media.
     */
    void syncMediaState(){
        viewRef.get().loadCover(model.getMedia());
        model.loadProvider(model.getMedia());
        model.loadMedia(model.getMedia());
        model.loadRelatedVideos(model.getMedia());
    }

    void showMedia(MediaInfo mediaInfo){
        runOnView(new Runnable() {
            @Override
            public void run() {
                viewRef.get().bindRelated(mediaInfo);
            }
        });
    }

    void showLoadingState(){
        runOnView(new Runnable() {
            @Override
            public void run() {
                viewRef.get().resetContent();
            }
        });
    }

    void showNoNetwork(String module){
        runOnView(new Runnable() {
            @Override
            public void run() {
                viewRef.get().showLoadingState(LoadingView.Type.NONET);
            }
        });

    }

    void showNoData(){
        viewRef.get().showLoadingState(LoadingView.Type.NODATA);
    }

    List getRelatedVideos(){
        return model.getRelatedVideos();
    }

    /**
     * destroyAll runs before appendAds, so RELATE ads are added to each new list only after the
     * manager's earlier ads are torn down. While adManager is not yet attached, nothing happens.
     */
    void loadRelatedAds(final List videos){
        runOnView(new Runnable() {
            @Override
            public void run() {
                if(adManager != null){
                    adManager.destroyAll();
                    adManager.appendAds(JGAdConstants.AdName.RELATE,videos);
                }
            }
        });
    }

    boolean hasAlbum(){
        return model.getMedia() != null && model.getMedia().getAlbumInfo() != null;
    }

    /**
     * Dispatches on the id of the clicked view. Any id other than the five handled here does
     * nothing.
     */
    void onItemClick(final View view, int position){
        runOnView(new Runnable() {
            @Override
            public void run() {
                if(view.getId() == R.id.ui_video_cp_h){
                    openCpDetail();
                }else if(view.getId() == R.id.layout_comment){
                    openComment(true);
                }else if(view.getId() == R.id.layout_praise){
                    toggleLike();
                }else if(view.getId() == R.id.layout_share){
                    shareVideo(view);
                }else if(view.getId() == R.id.bt_video_follow){
                    onFollowClick();
                }
            }
        });
    }

    /**
     * The follow request goes to the model first. The report passes 1 as its last argument,
     * whereas the share, CP and comment reports pass 0.
     */
    private void onFollowClick() {
        model.follow();
        if(getCurrentMedia()!=null){
            ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_FOLLOW,getCurrentMedia().getProvider().getId(),getCurrentMedia().getVideo_id(),1);
        }
    }


    /**
     * A registered share callback receives the context and the current media. The share report is
     * sent whether or not a callback exists, but only when the media has a provider.
     */
    private void shareVideo(View view){
        if (CommentConfigManager.getInstance().getShareCallback() != null) {
            CommentConfigManager.getInstance().getShareCallback().onShare(view.getContext(), getCurrentMedia());
        }
         if(getCurrentMedia()!=null&&getCurrentMedia().getProvider()!=null){
            ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_SHARE,getCurrentMedia().getProvider().getId(),getCurrentMedia().getVideo_id(),0);
         }
    }

    private void openCpDetail(){
        if(getCurrentMedia() != null){
            CpDetailActivity.start(viewRef.get().getActivity(), getCurrentMedia().getProvider(), 1);
            ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_CP,getCurrentMedia().getProvider().getId(),getCurrentMedia().getVideo_id(),0);
        }
    }

    /**
     * With checkCallback true, the host callback first hears onCommentClick, and then
     * onCommentShow can return true to stop the dialog. The dialog opens only when both the
     * fragment manager and the current media exist. The comment click is reported just before the
     * dialog is shown, with the comment type taken from CommentConfigManager.
     */
    private void openComment(boolean checkCallback){ //checkCallback 是否需要检查被动回调

        if (checkCallback) {
            if (FeedConfig.getInstance().getCommentCallback() != null) {
                if (getCurrentMedia() != null) {
                    FeedConfig.getInstance().getCommentCallback().onCommentClick(getCurrentMedia().getVideo_id());
                }
            }
            if (FeedConfig.getInstance().getCommentCallback() != null) {
                if (getCurrentMedia() != null) {
                    boolean isCancel = FeedConfig.getInstance().getCommentCallback().onCommentShow(getCurrentMedia().getVideo_id());
                    if (isCancel) {
                        return;
                    }
                }
            }
        }

        if(viewRef.get().getFragmentManager() != null && getCurrentMedia() != null){
            ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_COMMENT,getCurrentMedia().getProvider().getId(),getCurrentMedia().getVideo_id(),0);
            CommentDialog.newInstance(getCurrentMedia().getVideo_id(),
                    CommentConfigManager.getInstance().getCommentType().getValue(), 0).show(viewRef.get().requireFragmentManager(), CommentDialog.class.getSimpleName());
        }
    }
    /**
     * The host like callback receives the state the tap moves to, so a video that is already liked
     * yields false. Only a logged-in user's like reaches the model, but the local count and flag
     * flip in every case. For example, a liked video with 10 likes becomes 9 with isLike 0, and
     * showMedia then rebinds it.
     */
    private void toggleLike(){

        if (FeedConfig.getInstance().getLikeCallback() != null) {
            if (getCurrentMedia() != null) {
                FeedConfig.getInstance().getLikeCallback().onLike(getCurrentMedia().getVideo_id(), !getCurrentMedia().isLike());
            }
        }

        if(JGUser.getInstance().isLogin()){
            model.like(getCurrentMedia()); //点赞接口
        }

        if(getCurrentMedia().isLike()){
            getCurrentMedia().setLike_num(getCurrentMedia().getLike_num()-1);
            getCurrentMedia().setIsLike(0);
            showMedia(getCurrentMedia());
        }else {
            getCurrentMedia().setLike_num(getCurrentMedia().getLike_num()+1);
            getCurrentMedia().setIsLike(1);
            showMedia(getCurrentMedia());
        }
        // getIsLike() was just set to 0 or 1, so %2 reports 1 after a like and 0 after an unlike.
        if(getCurrentMedia()!=null&&getCurrentMedia().getProvider()!=null){
            ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_LIKE,getCurrentMedia().getProvider().getId(),getCurrentMedia().getVideo_id(),getCurrentMedia().getIsLike()%2);
        }
    }

    /**
     * Posts a ProviderHolder holding the followed provider, then a FollowRefreshEvent, on
     * EventBus2 so subscribers elsewhere can update their follow state.
     */
    void onFollowed(Provider provider){
        showToast("关注成功");
        ProviderHolder providerHolder = new ProviderHolder();
        providerHolder.setProvider(provider);
        EventBus2.getInstance().post(providerHolder);
        EventBus2.getInstance().post(new FollowRefreshEvent());
    }

    void showProvider(Provider provider){
        runOnView(new Runnable() {
            @Override
            public void run() {
                viewRef.get().bindProvider(provider);
            }
        });
    }

    /**
     * Null until onViewCreated runs, and it stays null if no PRE_PLAYER page config existed at
     * that point. The post and pause getters follow the same rule.
     */
    public IJGAdEngine getPrePlayerAdEngine() {
        return prePlayerAdEngine;
    }

    public IJGAdEngine getPostPlayerAdEngine() {
        return postPlayerAdEngine;
    }

    public IJGAdEngine getPausePlayerAdEngine() {
        return pausePlayerAdEngine;
    }
}
