package cn.jiguang.junion.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of a DelegateAdapter: it creates and binds its own holders.
 */
public abstract class BaseAdapter {

    public abstract RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position, Object item);

    /**
     * Whether this delegate shows the item; the first delegate that does gets it.
     */
    public boolean handles(Object item) {
        return true;
    }
}
