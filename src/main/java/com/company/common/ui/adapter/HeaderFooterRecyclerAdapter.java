/*
 * RecyclerView adapter that places one data list between optional header, footer, empty, loading
 * and load-more rows; each extra row is switched on by a non-zero layout resource. getItemCount
 * derives the row count from those resources and the data, and as a side effect sets the empty
 * flag and may clear loading. getItemViewType reads that flag. onCreateViewHolder inflates a
 * CachedViewHolder for the chosen layout, and onBindViewHolder routes each row to its onBind hook,
 * shifting data positions past a header. A scroll listener calls the load-more callback when
 * scrolling settles on the last row.
 */
package com.company.common.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public abstract class HeaderFooterRecyclerAdapter<T> extends RecyclerView.Adapter {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_LOAD_MORE = 3;
    public static final int TYPE_HEADER = 4;
    public static final int TYPE_FOOTER = 5;

    /**
     * Held by reference: the list constructor, setData and addAll on a null list keep the caller's
     * list itself.
     */
    private List<T> data;
    private int layoutRes;
    private Context context;
    /**
     * For each extra row, 0 means that row is turned off.
     */
    private int emptyLayoutRes = 0;
    private int loadingLayoutRes = 0;
    private int headerLayoutRes = 0;
    private int footerLayoutRes = 0;
    /**
     * Written by getItemCount on each call: true when data is null or has no items.
     */
    private boolean empty;
    private boolean loading = false;
    private int loadMoreLayoutRes = 0;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * A null item gives an empty list, not a list holding null.
     */
    public HeaderFooterRecyclerAdapter(Context context, T item, int layoutRes) {
        this(context, item == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(item)), layoutRes);
    }

    public HeaderFooterRecyclerAdapter(Context context, List<T> data, int layoutRes) {
        this.data = data;
        this.layoutRes = layoutRes;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because getItemCount then reports exactly one row, and that row must be
        // the loading row.
        if (loading && loadingLayoutRes != 0) {
            return TYPE_LOADING;
        }
        if (headerLayoutRes != 0 && position == 0) {
            return TYPE_HEADER;
        }
        // Uses empty as last set by getItemCount, which runs only below. With a header the empty
        // row sits at position 1, otherwise at 0.
        if (empty && emptyLayoutRes != 0) {
            if (headerLayoutRes != 0) {
                if (position == 1) return TYPE_EMPTY;
            } else if (position == 0) return TYPE_EMPTY;

        }
        int count = getItemCount();

        // Example: three items with header, footer and load-more give a count of 6, so position 0
        // is the header, 1 to 3 are items, 4 is the footer and 5 is load-more. While empty, the
        // load-more row is never chosen, but a footer still takes the last position.
        if (footerLayoutRes != 0 && loadMoreLayoutRes != 0 && !empty) {
            if (count - 2 == position) return TYPE_FOOTER;
            else if (count - 1 == position) return TYPE_LOAD_MORE;
        } else if (footerLayoutRes != 0 && count - 1 == position) return TYPE_FOOTER;
        else if (loadMoreLayoutRes != 0 && count - 1 == position && !empty) return TYPE_LOAD_MORE;

        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_EMPTY) {
            viewHolder = CachedViewHolder.create(this, context, parent, emptyLayoutRes);
        } else if (viewType == TYPE_LOADING) {
            viewHolder = CachedViewHolder.create(this, context, parent, loadingLayoutRes);
        } else if (viewType == TYPE_LOAD_MORE) {
            viewHolder = CachedViewHolder.create(this, context, parent, loadMoreLayoutRes);
        } else if (viewType == TYPE_HEADER) {
            viewHolder = CachedViewHolder.create(this, context, parent, headerLayoutRes);
        } else if (viewType == TYPE_FOOTER) {
            viewHolder = CachedViewHolder.create(this, context, parent, footerLayoutRes);
        } else {
            viewHolder = CachedViewHolder.create(this, context, parent, layoutRes);
        }

        // Holders created while no listener is set get no click handler. Existing handlers read
        // the field at click time, so a replacement listener reaches them.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    // Only data rows are shifted past the header, so the first item reports 0;
                    // other row types report their raw layout position.
                    if (viewHolder.getItemViewType() == TYPE_NORMAL && headerLayoutRes != 0) {
                        position -= 1;
                    }
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getItemViewType(), position);
                }
            });
        }

        return viewHolder;
    }

    /**
     * Called from CachedViewHolder.findView the first time each child id is found in a holder;
     * empty by default.
     */
    protected void onViewFound(CachedViewHolder viewHolder, View view, int viewId) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CachedViewHolder cvh = (CachedViewHolder) viewHolder;
        int viewType = viewHolder.getItemViewType();
        if (viewType == TYPE_HEADER) {
            onBindHeader(cvh);
        } else if (viewType == TYPE_EMPTY) {
            onBindEmpty(cvh);
        } else if (viewType == TYPE_LOADING) {
            onBindLoading(cvh);
        } else if (viewType == TYPE_LOAD_MORE) {
            onBindLoadMore(cvh);
        } else if (viewType == TYPE_FOOTER) {
            onBindFooter(cvh);
        } else {
            // Turns the adapter position into a data index. The bounds check skips binding when
            // the index falls past the data.
            if (headerLayoutRes != 0) position -= 1;
            if (position < data.size()) onBindItem(cvh, data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // If loading is set but no loading layout exists, the flag is cleared here so normal rows
        // show.
        if (loading) {
            if (loadingLayoutRes != 0) return 1;
            else loading = false;
        }
        int count;
        if (data == null || data.size() == 0) {
            // Example: no data with empty and header layouts gives 1 + 1 = 2 rows. Load-more is
            // counted only when data exists.
            count = emptyLayoutRes != 0 ? 1 : 0;
            empty = true;
        } else {
            count = data.size();
            empty = false;
            if (loadMoreLayoutRes != 0) count++;
        }

        if (headerLayoutRes != 0) {
            count++;
        }

        if (footerLayoutRes != 0) {
            count++;
        }

        return count;
    }

    protected void onBindHeader(CachedViewHolder viewHolder) {

    }

    protected void onBindFooter(CachedViewHolder viewHolder) {

    }

    protected void onBindEmpty(CachedViewHolder viewHolder) {
    }

    protected void onBindLoadMore(CachedViewHolder viewHolder) {

    }

    protected void onBindLoading(CachedViewHolder viewHolder) {
    }

    protected abstract void onBindItem(CachedViewHolder viewHolder, T item, int position);

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Created once and reused across attaches; onDetachedFromRecyclerView removes it.
        if (scrollListener == null) scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (loadMoreLayoutRes == 0 || loadMoreListener == null || empty) return;

                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) mLayoutManager;
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItem = llm.findLastVisibleItemPosition();
                    int visibleCount = recyclerView.getChildCount();
                    // Fires each time scrolling settles with the adapter's last row visible and at
                    // least one child laid out. Only LinearLayoutManager and its subclasses are
                    // handled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1) {
                        if (visibleCount > 0) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public HeaderFooterRecyclerAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
        return this;
    }

    /**
     * A null list is replaced by the given list; otherwise the items are appended. Every mutator
     * below except clear also resets loading.
     */
    public void addAll(List<T> items) {
        if (data == null) data = items;
        else data.addAll(items);
        notifyDataSetChanged();
        loading = false;
    }

    public void insert(int index, T item) {
        data.add(index, item);
        // Going from zero items to one swaps the empty row for data and load-more rows, so a full
        // refresh is sent instead of a single insert. Otherwise the index moves one past a header.
        if (data.size() == 1) notifyDataSetChanged();
        else notifyItemInserted(headerLayoutRes != 0 ? index + 1 : index);
        loading = false;
    }

    public void add(T item) {
        int index = data.size();
        data.add(index, item);
        if (data.size() == 1) notifyDataSetChanged();
        else notifyItemInserted(headerLayoutRes != 0 ? index + 1 : index);
        loading = false;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        data.remove(position);
        // Removing the last item brings back the empty row, hence the full refresh.
        if (data.isEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(headerLayoutRes != 0 ? position + 1 : position);
        loading = false;
    }

    public void removeItem(T item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            data.remove(position);
            if (data.isEmpty()) notifyDataSetChanged();
            else notifyItemRemoved(headerLayoutRes != 0 ? position + 1 : position);
            loading = false;
        }
    }

    /**
     * Indexes a fresh copy of the list; an out-of-range position throws IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        List<T> list = new ArrayList<>();
        list.addAll(data);
        return list.get(position);
    }

    /**
     * Returns a copy, so changes to it do not reach the adapter.
     */
    public List<T> getItems() {
        List<T> list = new ArrayList<>();
        list.addAll(data);
        return list;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
        loading = false;
    }

    public HeaderFooterRecyclerAdapter setEmptyLayout(int emptyLayoutRes) {
        this.emptyLayoutRes = emptyLayoutRes;
        return this;
    }

    public HeaderFooterRecyclerAdapter setLoadingLayout(int loadingLayoutRes) {
        this.loadingLayoutRes = loadingLayoutRes;
        return this;
    }

    /**
     * The flag is set right after the notify call, before the next layout pass reads the count.
     */
    public HeaderFooterRecyclerAdapter showLoading() {
        notifyDataSetChanged();
        loading = true;
        return this;
    }

    public HeaderFooterRecyclerAdapter setLoadMoreLayout(int loadMoreLayoutRes) {
        this.loadMoreLayoutRes = loadMoreLayoutRes;
        return this;
    }

    public HeaderFooterRecyclerAdapter setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        return this;
    }

    /**
     * Layout setters only store the id without notifying, so the row appears on the next refresh.
     */
    public HeaderFooterRecyclerAdapter setHeaderLayout(int headerLayoutRes) {
        this.headerLayoutRes = headerLayoutRes;
        return this;
    }

    public HeaderFooterRecyclerAdapter setFooterLayout(int footerLayoutRes) {
        this.footerLayoutRes = footerLayoutRes;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int viewType, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
