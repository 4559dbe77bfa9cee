package cn.jiguang.junion.uibase.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and adds the load-more footer after its rows. In mode 2 the next page is
 * asked for as soon as the footer is shown; in mode 1 only by tapping it. The listener hears the
 * footer state: 1 loading, 2 no more data.
 */
public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MODE_CLICK = 1;
    public static final int MODE_AUTO = 2;
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    public interface LoadMoreListener {
        void loadMore();

        boolean hasMore();

        boolean isEmpty();

        void onStateChanged(int state);
    }

    private final RecyclerView.Adapter inner;
    private final LoadMoreView footer;
    private LoadMoreListener listener;
    private int mode = MODE_AUTO;
    private boolean loading = false;

    public LoadMoreWrapperAdapter(RecyclerView.Adapter adapter, LoadMoreView loadMoreView) {
        this.inner = adapter;
        this.footer = loadMoreView;
        // Any change to the rows ends the page request in flight.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                loading = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loading = false;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                loading = false;
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        boolean empty = listener == null || listener.isEmpty();
        return inner.getItemCount() + (empty ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        if (listener == null) {
            return;
        }
        if (!listener.hasMore()) {
            listener.onStateChanged(2);
        } else if (mode == MODE_AUTO && !loading) {
            loading = true;
            listener.onStateChanged(1);
            footer.setState(LoadMoreView.Type.LOADING);
            listener.loadMore();
        }
    }
}
