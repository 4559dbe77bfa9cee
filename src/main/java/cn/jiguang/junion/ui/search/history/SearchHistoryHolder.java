package cn.jiguang.junion.ui.search.history;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

/**
 * A history keyword chip.
 */
public class SearchHistoryHolder extends ItemViewHolder<HistoryEntity> {

    private TextView textView;

    public SearchHistoryHolder(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }

    @Override
    protected void initView() {
        textView = itemView.findViewById(R.id.text_history);
    }

    @Override
    public void bind(HistoryEntity data, List<HistoryEntity> dataList) {
        textView.setText(data.getHistory());
    }
}
