package cn.jiguang.junion.uibase.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a shared list whose rows are built by delegates; the view type is
 * the index of the delegate that handles the item.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BaseAdapter> delegates = new ArrayList<>();
    private List items = new ArrayList();

    public void addDelegate(BaseAdapter delegate) {
        delegates.add(delegate);
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).handles(item)) {
                return i;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateItemHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).onBindItem(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
