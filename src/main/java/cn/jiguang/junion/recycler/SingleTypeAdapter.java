/*
 * Adapter for a single data item type, with at most one header row before the data and one footer
 * row after it. View types come from fixed hashCode offsets for the header, the footer and a
 * default, or from an optional ItemTypeResolver. createItemViewHolder maps a type back to the
 * header, footer or item factory and gives each holder the click listeners. It can serve a
 * RecyclerView on its own, or be registered in MultiTypeAdapter, which calls getItemClass,
 * resolveViewType, createItemViewHolder and the attach hooks directly. Attaching and detaching
 * toggles the holder's selected flag, and binding near the end fires the load-more listener.
 */
package cn.jiguang.junion.recycler;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import cn.jiguang.junion.listener.OnItemChildClickListener;
import cn.jiguang.junion.listener.OnItemClickListener;

public class SingleTypeAdapter<D> extends RecyclerView.Adapter {
    private RecyclerView recyclerView;
    private List<D> data;
    private ViewHolderFactory<D> itemFactory;
    private ViewHolderFactory headerFactory;
    private ViewHolderFactory footerFactory;
    private ItemTypeResolver<D> typeResolver;
    private OnItemClickListener<D> itemClickListener;
    private OnItemChildClickListener<D> itemChildClickListener;
    private WindowAttachListener attachListener;
    private LoadMoreListener loadMoreListener;

    /**
     * With a hashCode of 1000, the header type is 999, the default item type 1001 and the footer
     * type 997. A resolver that returns 999 or 997 gets a header or footer holder whenever that
     * factory is set.
     */
    private int headerType = hashCode() - 1;
    private int unknownType = hashCode() + 1;
    private int footerType = hashCode() - 3;

    private int loadMoreThreshold = 4;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position, @NonNull List payloads) {
        bindItemWithPayloads((ItemViewHolder<D>) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemAttached((ItemViewHolder<D>) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onItemDetached((ItemViewHolder<D>) holder);
    }

    /**
     * Tries the item factory, then the click listener, then the child-click listener, and reads
     * the first type argument of the first interface that object's class directly implements. An
     * anonymous new ViewHolderFactory<Video>(){...} yields Video, while an implementation whose
     * first interface is not parameterized makes the cast throw ClassCastException. With all three
     * unset, it throws IllegalArgumentException.
     */
    public Class getItemClass() {
        Class dataClass = null;
        if (itemFactory != null) {
            ParameterizedType parameterizedType = (ParameterizedType) itemFactory.getClass().getGenericInterfaces()[0];
            dataClass = (Class) parameterizedType.getActualTypeArguments()[0];
        } else if (itemClickListener != null) {
            ParameterizedType parameterizedType = (ParameterizedType) itemClickListener.getClass().getGenericInterfaces()[0];
            dataClass = (Class) parameterizedType.getActualTypeArguments()[0];
        } else if (itemChildClickListener != null) {
            ParameterizedType parameterizedType = (ParameterizedType) itemChildClickListener.getClass().getGenericInterfaces()[0];
            dataClass = (Class) parameterizedType.getActualTypeArguments()[0];
        } else {
            throw new IllegalArgumentException("无法获取具体item类型");
        }

        return dataClass;
    }

    /**
     * The header holder may use any item type; it is stored raw and bound with a null item.
     */
    public <H> SingleTypeAdapter<D> setHeaderFactory(ViewHolderFactory<H> factory) {

        headerFactory = factory;
        return this;
    }

    public SingleTypeAdapter<D> setItemFactory(ViewHolderFactory<D> factory) {
        itemFactory = factory;
        return this;
    }

    public <F> SingleTypeAdapter<D> setFooterFactory(ViewHolderFactory<F> factory) {
        footerFactory = factory;
        return this;
    }

    public SingleTypeAdapter<D> setTypeResolver(ItemTypeResolver<D> resolver) {
        typeResolver = resolver;
        return this;
    }

    public SingleTypeAdapter<D> setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
        return this;
    }

    public SingleTypeAdapter<D> setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener =loadMoreListener;
        return this;
    }

    public SingleTypeAdapter<D> setItemClickListener(OnItemClickListener<D> listener) {
        itemClickListener = listener;
        return this;
    }

    public SingleTypeAdapter<D> setItemChildClickListener(OnItemChildClickListener<D> listener) {
        itemChildClickListener = listener;
        return this;
    }

    public SingleTypeAdapter<D> setAttachListener(WindowAttachListener listener) {
        attachListener = listener;
        return this;
    }

    /**
     * A header or footer type with no matching factory falls through to the item factory.
     * Listeners are injected into every holder, including header and footer ones, so clicks there
     * report their position with a null item.
     */
    @NonNull
    public ItemViewHolder<D> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (headerFactory == null && itemFactory == null && footerFactory == null) {
            throw new IllegalArgumentException("所有item构造器不可以都是null");
        }
        ItemViewHolder<D> holder = null;
        if (viewType == headerType && headerFactory != null) {
            holder = headerFactory.createViewHolder(parent.getContext(), parent, viewType);
        } else if (viewType == footerType && footerFactory != null) {
            holder = footerFactory.createViewHolder(parent.getContext(), parent, viewType);
        } else if (itemFactory != null) {
            holder = itemFactory.createViewHolder(parent.getContext(), parent, viewType);
        }
        if (holder == null) {
            throw new IllegalArgumentException();
        }
        if (itemClickListener != null) {
            holder.setItemClickListener(itemClickListener);
        }
        if (itemChildClickListener != null) {
            holder.setItemChildClickListener(itemChildClickListener);
        }

        return holder;
    }

    public void bindItem(@NonNull ItemViewHolder<D> holder, @SuppressLint({"RecyclerView"}) int position) {
        if(isNearEnd(position)){
            if(canLoadMore()){
                loadMoreListener.onLoadMore();
            }
        }
        holder.position = position;
        // Header and footer rows receive a null item together with the whole data list.
        if (getItemViewType(position) == headerType && headerFactory != null) {
            holder.bind(null, data);
        } else if (getItemViewType(position) == footerType && footerFactory != null) {
            holder.bind(null, data);
        } else {
            // Turns the adapter position into a data index when a header occupies row 0.
            if (headerFactory != null) {
                --position;
            }
            if (data != null && position < data.size()) {
                holder.bind(data.get(position), data);
                holder.item = data.get(position);
            }
        }
    }

    private boolean canLoadMore(){
        return loadMoreListener != null && loadMoreListener.hasMore();
    }

    public void bindItemWithPayloads(@NonNull ItemViewHolder<D> holder, @SuppressLint({"RecyclerView"}) int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.position = position;
            if (headerFactory != null) {
                --position;
            }
            // The position >= 0 check rejects the header row, which would otherwise map to index
            // -1.
            if (data != null && position >= 0 && position < data.size()) {
                holder.bindWithPayloads(data.get(position), data, payloads);
                holder.item = data.get(position);
            }
        }
    }

    public SingleTypeAdapter<D> setData(List<D> data) {
        this.data = data;
        if (recyclerView != null) {
            if (!recyclerView.isComputingLayout()) {
                notifyDataChanged();
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChanged();
                    }
                });
            }
        }
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * A header and a footer each add one row, so a null or empty list with both set still gives
     * two rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (headerFactory != null) {
            ++count;
        }
        if (footerFactory != null) {
            ++count;
        }
        if (data != null) {
            count += data.size();
        }
        return count;
    }

    /**
     * Same rule as in MultiTypeAdapter: rows after the first three that lie within
     * loadMoreThreshold of the end trigger loading.
     */
    private boolean isNearEnd(int position){
        return position > 2 && position >= getItemCount() - loadMoreThreshold;
    }

    @Override
    public int getItemViewType(int position) {
        int dataCount = 0;
        if (data != null) {
            dataCount = data.size();
        }
        if (position == 0 && headerFactory != null) {
            return headerType;
        }
        // The footer sits right after the data. With a header and 5 items, it is at position 6,
        // and positions 1 to 5 map to data indexes 0 to 4.
        if (footerFactory != null && position == dataCount + (headerFactory != null ? 1 : 0)) {
            return footerType;
        }
        if (headerFactory != null) {
            --position;
        }
        if (data != null) {
            // The resolver receives the data index, not the adapter position.
            return resolveViewType(data.get(position), position);
        }
        return unknownType;
    }

    /**
     * 通过typeResolver得到item的viewType，未设置时返回默认类型。
     */
    int resolveViewType(D item, int position) {
        if (typeResolver != null) {
            return typeResolver.resolveViewType(item, position);
        } else {
            return unknownType;
        }
    }

    public final void notifyDataChanged() {
        if (recyclerView != null) {
            if (!recyclerView.isComputingLayout()) {
                this.notifyDataSetChanged();
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public final void insertRange(final int start, final int count) {
        if (recyclerView != null) {
            if (!recyclerView.isComputingLayout()) {
                this.notifyItemRangeInserted(start, count);
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemRangeInserted(start, count);
                    }
                });
            }
        }
    }

    /**
     * Marks the holder selected while its view is attached, then notifies the optional listener;
     * MultiTypeAdapter reaches this through its own attach hook.
     */
    public void onItemAttached(ItemViewHolder<D> holder) {
        super.onViewAttachedToWindow(holder);
        holder.select();
        if (attachListener != null) {
            attachListener.onViewAttached(holder);
        }
    }

    public void onItemDetached(ItemViewHolder<D> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.deselect();
        if (attachListener != null) {
            attachListener.onViewDetached(holder);
        }
    }

}
