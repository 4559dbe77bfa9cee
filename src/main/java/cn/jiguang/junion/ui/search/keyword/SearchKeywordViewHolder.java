/*
 * Binds one keyword suggestion row: initView looks up the title TextView once, and bind shows the
 * entity's spannable text so any styling in the span reaches the row, ignoring the payload list.
 */
package cn.jiguang.junion.ui.search.keyword;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

public class SearchKeywordViewHolder extends ItemViewHolder<SearchEntity> {

    TextView titleView;

    public SearchKeywordViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(context, root, layoutRes);
    }

    @Override
    protected void initView() {
        titleView = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bind(SearchEntity entity, List<SearchEntity> payload) {
        titleView.setText(entity.getSpannableText());
    }
}
