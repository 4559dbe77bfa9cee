/*
 * Binds one followed provider in the header strip: its name, avatar and author text colour. The
 * provider is also stored as a tag on the row view under R.id.jg_cp, so code that holds only the
 * view can get the provider back.
 */
package cn.jiguang.junion.ui.follow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.configs.FeedConfig;

import java.util.List;

public class FollowProviderHolder extends ItemViewHolder<Provider> {
    private ImageView im_cp;
    private TextView tv_cp;

    public FollowProviderHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_follow_head_holder);
    }

    @Override
    protected void initView() {
        im_cp = itemView.findViewById(R.id.image_avatar);
        tv_cp = itemView.findViewById(R.id.nick_name);
    }

    @Override
    public void bind(Provider item, List<Provider> payloads) {
        tv_cp.setText(item.getName());
        ImageLoader2.loadAvatar(im_cp, item.getAvatar());
        itemView.setTag(R.id.jg_cp, item);

        // The colour is read from FeedConfig on every bind, so a change in the config shows on the
        // next bind.
        tv_cp.setTextColor(ContextCompat.getColor(tv_cp.getContext(), FeedConfig.getInstance().getTextAuthorColor()));
    }
}
