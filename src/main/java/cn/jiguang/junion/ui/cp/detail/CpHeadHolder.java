/*
 * Header row of the provider page: avatar, name, description, video and fan counts, a follow
 * button and a list-style icon. The fragment creates a single instance, gives it a
 * ViewClickListener, and pushes data into it through bindProvider, updateFollow and setStyle,
 * because the adapter's bind call leaves it untouched. Taps on the follow button and the style
 * icon are forwarded to that listener, which the presenter tells apart by view id.
 */
package cn.jiguang.junion.ui.cp.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.click.DebouncedClickListener;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.configs.JGUIConfig;

import java.util.List;

public class CpHeadHolder extends ItemViewHolder<Object> {

    private TextView nickName;
    private TextView desc;
    private TextView videoCount;
    private TextView followCount;
    private TextView followButton;
    private ImageView avatar;
    private ImageView listStyleIcon;
    /**
     * Set by the fragment's header factory; taps that arrive while it is null are dropped.
     */
    private ViewClickListener listener;

    public CpHeadHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_cpdetail_head);
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }


    /**
     * Every colour here is a resource id read from JGUIConfig and resolved through ContextCompat.
     */
    @Override
    protected void initView() {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                JGUIConfig.getInstance().getCpHeadBackColor()));
        itemView.findViewById(R.id.video_head).setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                JGUIConfig.getInstance().getCpContentColor()));
        avatar = itemView.findViewById(R.id.iv_header);
        nickName = itemView.findViewById(R.id.nick_name);
        nickName.setTextColor(ContextCompat.getColor(itemView.getContext(),
                JGUIConfig.getInstance().getCpAuthorColor()));
        listStyleIcon = itemView.findViewById(R.id.im_list_style);
        desc = itemView.findViewById(R.id.desc);
        desc.setTextColor(ContextCompat.getColor(itemView.getContext(),
                JGUIConfig.getInstance().getCpDescColor()));
        videoCount = itemView.findViewById(R.id.num_video);
        followCount = itemView.findViewById(R.id.num_follow);
        followButton = itemView.findViewById(R.id.tv_follow);
        // The follow button shows only for logged-in users when the feed configuration enables
        // following; otherwise it is GONE and takes no space.
        if (JGUser.getInstance().isLogin() && FeedConfig.getInstance().getFollowShow()) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
        // Follow taps pass through DebouncedClickListener built with 1000L, while the style icon
        // forwards every tap directly.
        followButton.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        listStyleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        TextView inner = itemView.findViewById(R.id.tv_follow_text);
        inner.setTextColor(ContextCompat.getColor(itemView.getContext(),
                JGUIConfig.getInstance().getCpAuthorColor()));
        TextView title = itemView.findViewById(R.id.video_container_title);
        title.setTextColor(ContextCompat.getColor(itemView.getContext(),
                JGUIConfig.getInstance().getCpAuthorColor()));
        followCount.setTextColor(ContextCompat.getColor(itemView.getContext(),
                JGUIConfig.getInstance().getCpAuthorColor()));
    }

    /**
     * Left empty because header content is set through bindProvider and updateFollow, not through
     * the adapter.
     */
    @Override
    public void bind(Object item, List<Object> totalData) {

    }


    /**
     * Does nothing before initView has found the icon; style 2 shows one icon and any other value
     * shows the other.
     */
    void setStyle(int style) {
        if (listStyleIcon == null)
            return;
        if (style == 2) {
            listStyleIcon.setImageResource(R.drawable.jg_icon_ugc_style);
        } else {
            listStyleIcon.setImageResource(R.drawable.jg_icon_pgc_style);
        }
    }

    /**
     * A null provider leaves the previous content in place. An empty description falls back to a
     * fixed placeholder sentence, and both counts go through NumberFormatter.formatCount.
     */
    void bindProvider(Provider provider) {
        if (provider != null) {
            ImageLoader2.loadAvatar(avatar, provider.getAvatar());
            nickName.setText(provider.getName());
            desc.setText(provider.getAword());
            if (TextUtils.isEmpty(provider.getAword())) {
                desc.setText("这个人很懒，什么都没有留下");
            }
            followCount.setText(NumberFormatter.formatCount(provider.getFans()));
            videoCount.setText(NumberFormatter.formatCount(provider.getVideos()));
        }
    }

    /**
     * The followed and unfollowed states use different text colours and backgrounds. The fan count
     * is refreshed too, because followProvider changes it.
     */
    void updateFollow(Provider provider) {
        if (provider != null) {
            if (provider.isFollowd()) {
                followButton.setText("");
                followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.jg_color_9));
                followButton.setBackgroundResource(R.drawable.jg_ui_bg_cp_followed);
            } else {
                followButton.setText("");
                followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.jg_FF5698F5));
                followButton.setBackgroundResource(R.drawable.jg_ui_bg_cp_follow);
            }
            followCount.setText(NumberFormatter.formatCount(provider.getFans()));
        }
    }

}
