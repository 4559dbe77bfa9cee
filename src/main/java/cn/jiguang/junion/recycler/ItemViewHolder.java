/*
 * Base holder that keeps the bound item, its adapter position and a selected flag, and routes
 * clicks to listeners supplied by the adapter. The constructor wires the whole row to onClick and
 * calls initView, which runs before any subclass field initializers, so subclasses should look up
 * views there without relying on their own initialized fields. The adapters set position and item
 * on each bind and inject listeners through the package-private setters. Child views report clicks
 * either through attachClickListener, which sends them to onClick, or through notifyChildClick and
 * notifyChildLongClick.
 */
package cn.jiguang.junion.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import cn.jiguang.junion.listener.OnItemChildClickListener;
import cn.jiguang.junion.listener.OnItemClickListener;

public abstract class ItemViewHolder<D> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set on window attach and cleared on detach by SingleTypeAdapter.
     */
    protected boolean selected = false;
    protected D item;
    /**
     * Adapter position including any header rows, written by the adapter before each bind.
     */
    protected int position = 0;
    private OnItemClickListener<D> itemClickListener;
    private OnItemChildClickListener<D> itemChildClickListener;

    /**
     * Reads the first type argument of the direct superclass, so a subclass declared as extending
     * ItemViewHolder<Video> yields Video; if the direct superclass is not parameterized, the cast
     * throws ClassCastException. MultiTypeAdapter hashes this class to find the owning adapter on
     * attach and detach.
     */
    Class getItemClass() {
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        Class ownClass = (Class) parameterizedType.getActualTypeArguments()[0];
        return ownClass;
    }

    public D getItem() {
        return item;
    }

    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        initView();
    }

    public ItemViewHolder(Context context, @LayoutRes int layoutId) {
        // Inflating with a null root drops the layout_* attributes of the layout's root view.
        this(View.inflate(context, layoutId, null));
    }

    public ItemViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // Passing parent with attachToRoot false keeps the root's layout params but leaves
        // attaching the view to RecyclerView.
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    protected abstract void initView();

    /**
     * 用实际的数据刷新view
     */
    public abstract void bind(D data, List<D> dataList);

    /**
     * 用实际的数据刷新view
     */
    public void bindWithPayloads(D data, List<D> dataList, List<Object> payloads) {

    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    /**
     * Routes the child's clicks into onClick, so they are reported as whole-item clicks rather
     * than child clicks.
     */
    public void attachClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    void setItemClickListener(OnItemClickListener<D> listener) {
        itemClickListener = listener;
    }

    void setItemChildClickListener(OnItemChildClickListener<D> listener) {
        itemChildClickListener = listener;
    }

    public int getItemPosition() {
        return position;
    }

    /**
     * Reports the position and item from the last bind; header and footer holders keep item null
     * because the adapters assign it only for data rows.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position, item);
        }
    }

    public void notifyChildClick(View view) {
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(view, position, item);
        }
    }

    public void notifyChildLongClick(View view) {
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildLongClick(view, position, item);
        }
    }

}
