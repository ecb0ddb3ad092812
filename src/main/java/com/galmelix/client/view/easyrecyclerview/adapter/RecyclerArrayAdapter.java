/*
 * Adapts a list of items to a RecyclerView and lays out, in order, header rows, data rows, footer
 * rows and at most one load-more row. Each header and footer index is encoded into a negative
 * view-type range, so onCreateViewHolder and onBindViewHolder can find the matching ItemView
 * again. Data rows use subclass types from getViewType and subclass holders from
 * OnCreateViewHolder. The load-more row's content follows moreState, and moreRequested limits
 * onMoreShow to one call until a new page, clear or a state change resets it. Item clicks are
 * reported as data positions, with headers not counted.
 */
package com.galmelix.client.view.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * List adapter with header and footer views and a load-more footer. The footer shows the "more" view while
 * more pages may come ({@link OnMoreListener#onMoreShow()} asks for the next one when it comes into view), the
 * "no more" view after {@link #stopMore()} and the error view after {@link #pauseMore()}; {@link #resumeMore()}
 * goes back to "more".
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Header i gets type TYPE_HEADER - i and footer i gets TYPE_FOOTER - i, so the third header
     * (index 2) is -100002. The ranges stay apart only while there are fewer than 100000 headers
     * or footers. Subclass types from getViewType must stay above TYPE_HEADER, or they will be
     * read as header, footer or more rows.
     */
    private static final int TYPE_HEADER = -100000;
    private static final int TYPE_FOOTER = -200000;
    private static final int TYPE_MORE = -300000;

    /**
     * The load-more row stays NONE until setMore runs. After that it moves between MORE, NO_MORE
     * and ERROR through the state methods.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    /**
     * The List constructor stores the caller's list as given, so outside changes to it appear only
     * after a notify call.
     */
    protected List<T> mObjects;
    protected Context mContext;
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();

    private int moreLayout, noMoreLayout, errorLayout;
    private OnMoreListener onMoreListener;
    private OnNoMoreListener onNoMoreListener;
    private OnErrorListener onErrorListener;
    private int moreState = STATE_NONE;
    /**
     * Set once onMoreShow has been called for the current MORE state. A non-empty addAll, clear
     * and each state change reset it, so the next bind of the more row asks again.
     */
    private boolean moreRequested;
    /**
     * Stored in onAttachedToRecyclerView so that setMoreState can tell whether the list is in the
     * middle of a layout.
     */
    private RecyclerView recyclerView;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * A header or footer row: onCreateView builds its view once per holder, and onBindView
     * receives that view on every bind.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        // Copies the array into a new ArrayList, because the list from Arrays.asList has a fixed
        // size and add or remove would throw on it.
        this(context, new ArrayList<>(Arrays.asList(objects)));
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    /**
     * Builds holders for data rows only; viewType is whatever this subclass's getViewType
     * returned.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Receives a data position with headers already subtracted; by default every data row shares
     * type 0.
     */
    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The position passed in is already a data position, so it indexes mObjects directly.
        holder.setData(getItem(position));
    }

    public Context getContext() {
        return mContext;
    }

    // ---------------------------------------------------------------- data

    public void add(T object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        // A null collection adds nothing but still refreshes the list. An empty page leaves
        // moreRequested set, so it does not trigger another onMoreShow on the next bind.
        if (collection != null) {
            mObjects.addAll(collection);
            if (!collection.isEmpty()) {
                moreRequested = false;  // a page came: the "more" footer asks for the next one when it shows again
            }
        }
        notifyDataSetChanged();
    }

    public void insert(T object, int index) {
        // The index counts into mObjects, not adapter positions; an index out of range throws
        // IndexOutOfBoundsException from the list.
        mObjects.add(index, object);
        notifyDataSetChanged();
    }

    public void insertAll(Collection<? extends T> collection, int index) {
        mObjects.addAll(index, collection);
        notifyDataSetChanged();
    }

    public void update(T object, int pos) {
        mObjects.set(pos, object);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        clear();
    }

    /**
     * Empties the data; the load-more footer starts over as "more".
     */
    public void clear() {
        mObjects.clear();
        // The more row returns to MORE only once setMore has supplied a listener; before that the
        // state stays as it was.
        if (onMoreListener != null) {
            moreState = STATE_MORE;
            moreRequested = false;
        }
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Returns the live backing list, not a copy, so changes made through it need a notify call
        // to appear.
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public int getCount() {
        return mObjects.size();
    }

    public void notifyItemRangeChangedLocked(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    // ---------------------------------------------------------------- headers and footers

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeHeader(ItemView view) {
        // Removing a header shifts the indexes of the headers after it, and with them their view
        // types, so those rows are rebuilt from the ItemView now at each index.
        headers.remove(view);
        notifyDataSetChanged();
    }

    public void removeFooter(ItemView view) {
        footers.remove(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---------------------------------------------------------------- load more

    public void setMore(int res, OnMoreListener listener) {
        // Turns load-more on; the row itself appears only once the list holds data (see
        // hasMoreFooter).
        moreLayout = res;
        onMoreListener = listener;
        moreState = STATE_MORE;
        notifyDataSetChanged();
    }

    /**
     * Sets only the layout and listener; the state changes through stopMore. A zero layout keeps
     * the row hidden while in NO_MORE.
     */
    public void setNoMore(int res, OnNoMoreListener listener) {
        noMoreLayout = res;
        onNoMoreListener = listener;
    }

    public void setNoMore(int res) {
        setNoMore(res, null);
    }

    /**
     * Sets only the layout and listener; the state changes through pauseMore. A zero layout hides
     * the row while in ERROR.
     */
    public void setError(int res, OnErrorListener listener) {
        errorLayout = res;
        onErrorListener = listener;
    }

    public void setError(int res) {
        setError(res, null);
    }

    public void stopMore() {
        setMoreState(STATE_NO_MORE);
    }

    public void pauseMore() {
        setMoreState(STATE_ERROR);
    }

    public void resumeMore() {
        setMoreState(STATE_MORE);
    }

    private void setMoreState(int state) {
        // Before setMore there is no listener, so the state calls do nothing and the row stays
        // hidden.
        if (onMoreListener == null) {
            return;
        }
        moreState = state;
        moreRequested = false;
        // Called from onMoreShow while the list binds its footer, the change waits for that layout to end.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }

    private boolean hasMoreFooter() {
        // The row shows only after setMore and while there is data; in NO_MORE or ERROR it also
        // needs a layout for that state. For example, after stopMore with no setNoMore layout,
        // getItemCount drops by one and the row disappears.
        return moreState != STATE_NONE && !mObjects.isEmpty()
                && (moreState != STATE_NO_MORE || noMoreLayout != 0)
                && (moreState != STATE_ERROR || errorLayout != 0);
    }

    // ---------------------------------------------------------------- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public final int getItemCount() {
        // Counts the rows in order: headers, data, footers, then the single more row when
        // hasMoreFooter allows it.
        return headers.size() + mObjects.size() + footers.size() + (hasMoreFooter() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Walks the blocks in the same order as getItemCount, subtracting each block's size. With
        // 2 headers, 5 items and 1 footer, position 7 becomes footer 0 (type -200000) and position
        // 8 becomes TYPE_MORE.
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position < mObjects.size()) {
            return getViewType(position);
        }
        position -= mObjects.size();
        if (position < footers.size()) {
            return TYPE_FOOTER - position;
        }
        return TYPE_MORE;
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses the encoding from getItemViewType. Types from -100000 down to -199999 are
        // headers and types from -200000 down to -299999 are footers; the index is the distance
        // from the top of the range.
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new StateViewHolder(headers.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_MORE) {
            return new StateViewHolder(footers.get(TYPE_FOOTER - viewType).onCreateView(parent));
        }
        if (viewType == TYPE_MORE) {
            // The footer spans the list's width, so its row is tapped anywhere across it.
            View frame = new android.widget.FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The frame stays empty here. bindMore fills it for the current state on every bind,
            // so one holder serves all three states.
            return new StateViewHolder(frame);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        // Click listeners are attached only when a holder is created, so a listener set after rows
        // exist reaches only holders created later.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The holder's position is read at click time, so items inserted above are
                // accounted for. A stale holder returns NO_POSITION (-1), which stays negative
                // after subtracting headers, so its tap is dropped.
                int position = holder.getAdapterPosition() - headers.size();
                if (position >= 0 && position < mObjects.size()) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition() - headers.size();
                // A long press counts as handled only when it lands on a data row and the listener
                // returns true.
                return position >= 0 && position < mObjects.size() && onItemLongClickListener.onItemLongClick(position);
            });
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Branches on the holder's type rather than recomputing it from position. Data rows get
        // position minus headers, which is the data position.
        int type = holder.getItemViewType();
        if (type <= TYPE_HEADER && type > TYPE_FOOTER) {
            headers.get(TYPE_HEADER - type).onBindView(holder.itemView);
        } else if (type <= TYPE_FOOTER && type > TYPE_MORE) {
            footers.get(TYPE_FOOTER - type).onBindView(holder.itemView);
        } else if (type == TYPE_MORE) {
            bindMore((ViewGroup) holder.itemView);
        } else {
            OnBindViewHolder(holder, position - headers.size());
        }
    }

    private void bindMore(ViewGroup container) {
        // Emptied first because the same holder may have shown another state's layout before.
        container.removeAllViews();
        // A zero layout leaves the frame empty but still wires its click listener.
        int layout = moreState == STATE_NO_MORE ? noMoreLayout : moreState == STATE_ERROR ? errorLayout : moreLayout;
        if (layout != 0) {
            LayoutInflater.from(container.getContext()).inflate(layout, container, true);
        }
        // In MORE, a tap always calls onMoreClick, but onMoreShow fires only on the first bind
        // since the last reset. Rebinding the row while scrolling does not repeat the request.
        if (moreState == STATE_MORE) {
            container.setOnClickListener(v -> onMoreListener.onMoreClick());
            if (!moreRequested) {
                moreRequested = true;
                onMoreListener.onMoreShow();
            }
        } else if (moreState == STATE_NO_MORE) {
            container.setOnClickListener(v -> {
                if (onNoMoreListener != null) {
                    onNoMoreListener.onNoMoreClick();
                }
            });
            // Unlike onMoreShow, the no-more and error show callbacks run on every bind of the
            // row.
            if (onNoMoreListener != null) {
                onNoMoreListener.onNoMoreShow();
            }
        } else {
            container.setOnClickListener(v -> {
                if (onErrorListener != null) {
                    onErrorListener.onErrorClick();
                }
            });
            if (onErrorListener != null) {
                onErrorListener.onErrorShow();
            }
        }
    }

    /**
     * Headers, footers and the load-more footer span the whole width of grid layouts.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Wraps the existing span lookup instead of replacing it. Every type at or below
        // TYPE_HEADER (headers, footers and the more row) takes all spans, and other rows keep
        // their old sizes. The check runs only at attach, so a GridLayoutManager set afterwards
        // does not get this lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type <= TYPE_HEADER ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so the full-span flag is set on each header, footer
        // or more row as it attaches.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getItemViewType() <= TYPE_HEADER) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * Holder for header, footer and more rows. Its setData is the empty default, and
     * onBindViewHolder never calls it for these types.
     */
    private static class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
