/*
 * Combines several SingleTypeAdapter instances into one RecyclerView adapter, keyed by the hash of
 * the item class each one handles, and places any number of header and footer rows around the
 * data. getItemViewType finds the adapter for an item, either by exact class or by the first
 * assignable registered class, asks it for a view type, and records which class hash produced that
 * type so createItemViewHolder can find the same adapter again. This relies on RecyclerView
 * calling getItemViewType before it creates a holder of that type. Binding, load-more triggering
 * and attach callbacks are handled here, and the notify helpers post the notification when the
 * RecyclerView is mid-layout.
 */
package cn.jiguang.junion.recycler;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter {
    private RecyclerView recyclerView;
    private List data;
    /**
     * Key is the hashCode of the adapter's item class; registering a second adapter for the same
     * class replaces the first.
     */
    private SparseArray<SingleTypeAdapter<ItemViewHolder>> singleTypeAdapters = new SparseArray<>();
    /**
     * 存放RecyclerView的ItemType与item类的hashCode的对应关系。
     * Key：RecyclerView ItemType
     * Value：item类的hashCode
     */
    private SparseIntArray classHashByViewType = new SparseIntArray();
    /**
     * Keys are footerTypeBase plus the footer's index, so ascending key order matches the order
     * footers were added.
     */
    private SparseArray<ViewHolderFactory> footerFactories = new SparseArray<>();
    /**
     * Keys are headerTypeBase plus the header's index; getItemViewType relies on that ascending
     * order to map position to key.
     */
    private SparseArray<ViewHolderFactory> headerFactories = new SparseArray<>();
    /**
     * Headers get types hashCode-1048576, -1048575, and so on, and footers get hashCode-1,
     * hashCode, and so on. If an item view type equals one of these keys, createItemViewHolder
     * builds a header or footer holder instead, because it checks those maps first.
     */
    private int headerTypeBase = hashCode() - 1024 * 1024;
    private int footerTypeBase = hashCode() - 1;

    private WindowAttachListener attachListener;

    private LoadMoreListener loadMoreListener;
    /**
     * Number of rows from the end at which binding starts asking the load-more listener for data.
     */
    private int loadMoreThreshold = 4;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position, @NonNull List payloads) {
        bindItemWithPayloads((ItemViewHolder) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemAttached((ItemViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onItemDetached((ItemViewHolder) holder);
    }

    /**
     * getItemClass on each adapter throws IllegalArgumentException if that adapter has no item
     * factory and no click listeners.
     */
    public MultiTypeAdapter registerAdapters(SingleTypeAdapter... adapters) {

        for (SingleTypeAdapter adapter : adapters) {
            singleTypeAdapters.put(adapter.getItemClass().hashCode(), adapter);
        }
        return this;
    }

    /**
     * The first header gets headerTypeBase, the second headerTypeBase+1; a null factory is
     * ignored.
     */
    public <H> MultiTypeAdapter addHeader(ViewHolderFactory<H> factory) {

        if (factory != null) {
            int viewType = getHeaderCount() + headerTypeBase;
            headerFactories.put(viewType, factory);
        }

        return this;
    }

    public <F> MultiTypeAdapter addFooter(ViewHolderFactory<F> factory) {
        if (factory != null) {
            int viewType = getFooterCount() + footerTypeBase;
            footerFactories.put(viewType, factory);
        }

        return this;
    }

    public MultiTypeAdapter setAttachListener(WindowAttachListener listener) {
        attachListener = listener;
        return this;
    }

    public MultiTypeAdapter setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
        return this;
    }

    public MultiTypeAdapter setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        return this;
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        if (headerFactories.get(viewType) != null) {
            holder = headerFactories.get(viewType).createViewHolder(parent.getContext(), parent, viewType);
        } else if (footerFactories.get(viewType) != null) {
            holder = footerFactories.get(viewType).createViewHolder(parent.getContext(), parent, viewType);
        } else {
            SingleTypeAdapter<?> itemAdapter = singleTypeAdapters.get(classHashByViewType.get(viewType));
            if (itemAdapter == null) {
                throw new IllegalArgumentException("this type not found");
            }
            holder = itemAdapter.createItemViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * Position is stored before the header and footer checks so those holders also know where they
     * are. The load-more check runs before those checks too, so a footer near the end can trigger
     * it. With 1 header, 20 data rows, 1 footer and threshold 4, the count is 22 and binding any
     * position from 18 to 21 calls onLoadMore while hasMore is true, once per bind.
     */
    public void bindItem(@NonNull ItemViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        holder.position = position;
        if (isNearEnd(position)) {
            if (canLoadMore()) {
                loadMoreListener.onLoadMore();
            }
        }
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Converts the adapter position to a data index by removing the header rows ahead of it.
        int localPosition = position - getHeaderCount();
        if (data != null && localPosition < data.size()) {
            holder.bind(data.get(localPosition), data);
            // item is assigned after bind, so inside bind() the holder still holds its previous
            // item, which may come from a recycled row.
            holder.item = data.get(localPosition);
        }
    }

    /**
     * An empty payload list goes to RecyclerView's default three-argument onBindViewHolder, which
     * calls the two-argument overload and so reaches bindItem. The partial path skips the
     * load-more check.
     */
    public void bindItemWithPayloads(@NonNull ItemViewHolder holder, @SuppressLint({"RecyclerView"}) int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.position = position;
            int localPosition = position - getHeaderCount();
            if (data != null && localPosition < data.size()) {
                holder.bindWithPayloads(data.get(localPosition), data, payloads);
                holder.item = data.get(localPosition);
            }
        }
    }

    /**
     * The position > 2 condition keeps the first three rows from triggering a load. With 5 rows
     * and threshold 4, the size rule alone would allow positions 1 to 4, but only 3 and 4 trigger.
     */
    private boolean isNearEnd(int position) {
        return position > 2 && position >= getItemCount() - loadMoreThreshold;
    }

    private boolean canLoadMore() {
        return loadMoreListener != null && loadMoreListener.hasMore();
    }

    /**
     * Keeps a reference to the given list and notifies only while attached to a RecyclerView.
     * Before attachment, RecyclerView reads the new count when it first lays out.
     */
    public MultiTypeAdapter setData(List data) {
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
     * Headers plus footers plus data rows; a null list counts as zero data rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (headerFactories != null) {
            count += getHeaderCount();
        }
        if (footerFactories != null) {
            count += getFooterCount();
        }
        if (data != null) {
            count += data.size();
        }
        return count;
    }

    private int getHeaderCount() {
        return headerFactories != null ? headerFactories.size() : 0;
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private int getFooterCount() {
        return footerFactories != null ? footerFactories.size() : 0;
    }

    /**
     * Every position at or past the last data row counts as a footer, so callers must pass
     * positions below getItemCount.
     */
    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + (data != null ? data.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt indexes the keys in ascending order, and because header keys are base plus
            // index, header n gets the nth added factory.
            return headerFactories.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Index among the footers. With 2 headers and 10 data rows, position 12 maps to footer
            // 0, key footerTypeBase.
            return footerFactories.keyAt(position - getHeaderCount() - (data != null ? data.size() : 0));
        }
        int localPosition = position - getHeaderCount();
        if (data == null) {
            return -1;
        }
        Class itemClass = data.get(localPosition).getClass();

        int classHash = itemClass.hashCode();

        SingleTypeAdapter itemAdapter = singleTypeAdapters.get(classHash);

        // 没有精确匹配时，找一个能接收该item子类的adapter
        if (itemAdapter == null) {
            // The search runs in SparseArray key order, which is ascending class hash rather than
            // registration order, so when several registered classes are supertypes of the item,
            // the one with the smallest hash wins.
            for (int i = 0; i < singleTypeAdapters.size(); i++) {
                Class realClass = singleTypeAdapters.valueAt(i).getItemClass();
                if (realClass.isAssignableFrom(itemClass)) {
                    classHash = realClass.hashCode();
                    itemAdapter = singleTypeAdapters.get(classHash);
                    break;
                }
            }

        }
        if (itemAdapter == null) {
            return -1;
        }

        int viewType = itemAdapter.resolveViewType(data.get(localPosition), localPosition);
        // Records the mapping that createItemViewHolder reads. If two adapters resolve to the same
        // view type, the later call overwrites it, and holders of that type are then built by
        // whichever adapter was recorded last.
        classHashByViewType.put(viewType, classHash);

        return viewType;
    }

    /**
     * RecyclerView throws IllegalStateException when notified while it computes layout, so in that
     * case the notification is posted to run after the current pass. When the adapter is detached,
     * nothing is notified.
     */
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

    /**
     * position is an adapter position, so header rows must be included in it.
     */
    public final void refreshItem(final int position) {
        if (recyclerView != null) {
            if (!recyclerView.isComputingLayout()) {
                this.notifyItemChanged(position);
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(position);
                    }
                });
            }
        }
    }

    public final void refreshRange(int start, int count) {
        if (recyclerView != null) {
            if (!recyclerView.isComputingLayout()) {
                this.notifyItemRangeChanged(start, count);
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemRangeChanged(start, count);
                    }
                });
            }
        }
    }

    /**
     * start is an adapter position including header rows; the data list must already contain the
     * new items when this runs.
     */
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

    public final void removeItem(final int position) {
        if (recyclerView != null) {
            if (!recyclerView.isComputingLayout()) {
                this.notifyItemRemoved(position);
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemRemoved(position);
                    }
                });
            }
        }
    }

    /**
     * Finds the owning SingleTypeAdapter by the hash of the holder's generic argument. Holders
     * whose argument is not a registered class, such as most header and footer holders, skip that
     * call, so their selected flag does not change. The adapter-wide attachListener is notified in
     * every case.
     */
    public void onItemAttached(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SingleTypeAdapter singleTypeAdapter = singleTypeAdapters.get(holder.getItemClass().hashCode());
        if (singleTypeAdapter != null) {
            singleTypeAdapter.onItemAttached(holder);
        }
        if (attachListener != null) {
            attachListener.onViewAttached(holder);
        }
    }

    /**
     * Mirrors onItemAttached: the owning adapter deselects the holder, then the adapter-wide
     * listener is notified.
     */
    public void onItemDetached(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SingleTypeAdapter singleTypeAdapter = singleTypeAdapters.get(holder.getItemClass().hashCode());
        if (singleTypeAdapter != null) {
            singleTypeAdapter.onItemDetached(holder);
        }
        if (attachListener != null) {
            attachListener.onViewDetached(holder);
        }
    }

}
