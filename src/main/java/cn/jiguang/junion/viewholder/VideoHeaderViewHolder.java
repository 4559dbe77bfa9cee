/*
 * Builds the header shown with a video: title, provider name and avatar, follow button, like
 * count, comment and share panes, plus containers for an ad image and a banner that callers fill.
 * The layout, and which panes exist and react to clicks, are fixed from FeedConfig at
 * construction. The generic bind is empty, so callers push data through bindMediaInfo and
 * bindProvider. Every registered click goes to one ItemClickListener with the clicked view and
 * position.
 */
package cn.jiguang.junion.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.comment.CommentBinder;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.configs.CommentConfig;
import cn.jiguang.junion.ui.configs.CollectionConfigManager;
import cn.jiguang.junion.ui.configs.FeedConfig;

import java.util.List;

public class VideoHeaderViewHolder extends ItemViewHolder<Object> {


    private TextView titleView;
    private TextView cpNameView;
    private ImageView cpAvatarView;
    private Button followButton;

    private TextView praiseCountView;
    private ImageView praiseIconView;

    private ItemClickListener listener;

    private ViewGroup coolAdContainer;
    private ViewGroup bannerContainer;

    public VideoHeaderViewHolder(Context context, ViewGroup parent) {
        // getLayoutId must be static because it runs as an argument to the superclass constructor,
        // before the instance exists.
        super(context, parent, getLayoutId());
    }


    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 根据点赞、分享和合集的展示数量选择布局
     */
    private static int getLayoutId(){
        int layoutId = R.layout.jg_activity_video_header;
        int count = 0;
        if (FeedConfig.getInstance().isLikeShow()){
            count = count + 1;
        }
        if (FeedConfig.getInstance().isShareShow()){
            count = count + 1;
        }
        // Only a config value above zero counts as showing the album section.
        if (CollectionConfigManager.getInstance().getConfig().getValue() > 0) {
            count = count + 1;
        }
        // Fewer than three visible actions selects the alternate layout: likes on, share off and
        // an album value of 0 give a count of 1, so jg_activity_video_header2 is used.
        if (count < 3) {
            layoutId = R.layout.jg_activity_video_header2;
        }
        return layoutId;
    }

    @Override
    protected void initView() {
        coolAdContainer = itemView.findViewById(R.id.image_cool_ad);
        bannerContainer = itemView.findViewById(R.id.ui_banner);
        titleView = itemView.findViewById(R.id.ui_video_title);
        cpNameView = itemView.findViewById(R.id.ui_video_cp_name);
        cpAvatarView = itemView.findViewById(R.id.ui_video_cp_h);
        followButton = itemView.findViewById(R.id.bt_video_follow);
        praiseCountView = itemView.findViewById(R.id.tv_video_praise);
        praiseIconView = itemView.findViewById(R.id.iv_video_praise);
        // The follow button is always clickable, while bindProvider decides its visibility later.
        attachClickListener(followButton);

        // Avatar visibility is set here and again in bindMediaInfo; clicks on it are wired only
        // when the config allows, and that choice lasts for the holder's lifetime.
        cpAvatarView.setVisibility(FeedConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
        if (FeedConfig.getInstance().getAvatarClickable()) {
            attachClickListener(cpAvatarView);
        }

        View commentPane = itemView.findViewById(R.id.layout_comment);
        // Unlike praise and share, the comment pane is always shown and clickable.
        CommentBinder.bind(commentPane, CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue());

        attachClickListener(commentPane);

        View praisePane = itemView.findViewById(R.id.layout_praise);
        // Uses the same config flags as getLayoutId, so the hidden panes match the layout choice.
        if (FeedConfig.getInstance().isLikeShow()){
            praisePane.setVisibility(View.VISIBLE);
            attachClickListener(praisePane);
        }else{
            praisePane.setVisibility(View.GONE);
        }

        View sharePane = itemView.findViewById(R.id.layout_share);
        if (FeedConfig.getInstance().isShareShow()){
            sharePane.setVisibility(View.VISIBLE);
            attachClickListener(sharePane);
        }else{
            sharePane.setVisibility(View.GONE);
        }
    }


    @Override
    public void bind(Object item, List<Object> payloads) {

    }

    public void bindMediaInfo(MediaInfo info) {

        // Null info returns early and leaves the earlier content in place, and a null or empty
        // title shows as empty text.
        if (info == null) {
            return;
        }

        titleView.setText(TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle());

        // Avatar visibility is restored here from the feed config when a provider is present.
        if (info.getProvider() != null) {

            cpNameView.setVisibility(View.VISIBLE);
            cpAvatarView.setVisibility(FeedConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
            cpNameView.setText(TextUtils.isEmpty(info.getProvider().getName()) ? "" : info.getProvider().getName());
            ImageLoader2.loadAvatar(cpAvatarView, info.getProvider().getAvatar());
        } else {

            // The text is cleared as well as hidden, so a reused header shows no stale name.
            cpNameView.setText("");
            cpNameView.setVisibility(View.GONE);
            cpAvatarView.setVisibility(View.GONE);
        }

        // The icon is picked from isLike on every call, so both the liked and unliked states are
        // set explicitly.
        praiseCountView.setText(NumberFormatter.formatCount(info.getLike_num()));
        if (info.isLike()) {
            praiseIconView.setImageResource(R.drawable.jg_ui_ic_video_praised);
        } else {
            praiseIconView.setImageResource(R.drawable.jg_ui_ic_video_praise);
        }

    }

    /**
     * 绑定关注按钮
     */
    public void bindProvider(Provider provider) {

        // The follow button shows only when the user is logged in, the follow option is on, and
        // the provider is present and not yet followed; every other case hides it.
        if (!JGUser.getInstance().isLogin() || !FeedConfig.getInstance().getFollowShow()) {

            followButton.setVisibility(View.GONE);
        } else {

            if (provider != null) {

                if (!provider.isFollowd()) {

                    followButton.setVisibility(View.VISIBLE);
                } else {

                    followButton.setVisibility(View.GONE);
                }
            } else {

                followButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Clicks from the follow button, avatar, comment, praise and share panes all arrive here,
        // and v identifies which one.
        if (listener != null) {

            listener.onItemClick(v, position);
        }
    }

    /**
     * Returns the container found in initView, which is null if the chosen layout lacks that id.
     */
    public ViewGroup getCoolAdContainer() {
        return coolAdContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

}
