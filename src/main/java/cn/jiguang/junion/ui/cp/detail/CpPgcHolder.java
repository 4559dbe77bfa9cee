/*
 * Single-column row holder that shows a video's rounded cover, title, provider name and formatted
 * duration, with text colours taken from JGUIConfig.
 */
package cn.jiguang.junion.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.configs.JGUIConfig;

import java.util.List;

public class CpPgcHolder extends ItemViewHolder<MediaInfo> {

  public ImageView cover;
  public TextView title;
  public TextView desc;
  private TextView duration;

  public CpPgcHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_item_cp_pgc);
    }

    @Override
    public void initView() {
        cover = itemView.findViewById(R.id.still);
        title = (TextView) itemView.findViewById(R.id.tv_ad_title);
        desc = (TextView) itemView.findViewById(R.id.tv_ad_desc);
        duration = itemView.findViewById(R.id.tv_duration);

        title.setTextColor(ContextCompat.getColor(title.getContext(),
                JGUIConfig.getInstance().getCpAuthorColor()));

        desc.setTextColor(ContextCompat.getColor(desc.getContext(),
                JGUIConfig.getInstance().getCpDescColor()));
    }

    @Override
    public void bind(MediaInfo item, List<MediaInfo> totalData) {
        if (item != null) {
        title.setText(item.getTitle());
        // The description slot shows the provider name and falls back to empty text when the
        // provider or its name is null.
        String pTitle = item.getProvider() == null?"":item.getProvider().getName();
            desc.setText(pTitle == null? "": pTitle);
        // Corners are rounded by 5dp converted to pixels, and a placeholder drawable shows while
        // the image loads.
        ImageLoader2.loadRounded(cover, item.getImage(), ScreenUtils.dpToPx(cover.getContext(), 5),
                R.drawable.jg_ui_bg_video_place_holder);
        duration.setText(TimeFormatter.formatDuration(item.getDuration()));
        }
    }

}
