/*
 * Adds a header row and an always-present footer row around another RecyclerView adapter, shifting
 * positions so the inner adapter sees only its own indices. Item count, view type, creation and
 * binding all go through headerCount(), so setting or clearing the header view moves every inner
 * position by one. The footer's content is rebuilt on each bind from the empty, noMoreData,
 * loadMoreEnable and loading flags, and binding it is what fires the load-more listener. The
 * setters only change fields, so the footer shows a new state once it is bound again, for example
 * after a notify call on this wrapper.
 */
package com.galmelix.client.view.listwidget.multitype.wrapper;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter with a refresh header row (first) and a footer row (last). The footer shows the load-more
 * view while more may come, and asks for the next page when it comes into view; it shows the empty tips when the
 * list is empty and nothing while there is no more data.
 */
public class LoadMoreWrapper2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values near Integer.MAX_VALUE keep the header and footer types apart from the inner
     * adapter's view types as long as those stay below them.
     */
    private static final int TYPE_HEADER = Integer.MAX_VALUE - 1;
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 2;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final RecyclerView.Adapter inner;
    private View headerView;
    private View loadMoreView;
    private int loadMoreLayoutId;
    private boolean loadMoreEnable = true;
    /**
     * Set when a page is requested and cleared only by stopLoad(), so at most one request is out
     * between stopLoad() calls.
     */
    private boolean loading;
    private boolean noMoreData;
    private boolean empty;
    private String emptyTips = "";
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreWrapper2(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
    }

    public void setLoadMoreLayoutId(int layoutId) {
        loadMoreLayoutId = layoutId;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void stopLoad() {
        loading = false;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmptyTips(String emptyTips) {
        this.emptyTips = emptyTips;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One footer is always counted. With a header and 10 inner items the count is 12: header
        // at 0, inner items at 1 to 10 and footer at 11. An empty inner list with no header gives
        // a count of 1.
        return headerCount() + inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Inner positions are shifted back by the header so the inner adapter gets its own 0-based
        // indices.
        return inner.getItemViewType(position - headerCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            // Each footer holder gets a fresh empty frame, and bindFooter fills it every time it
            // is bound.
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER) {
            return;
        }
        if (type == TYPE_FOOTER) {
            bindFooter((FrameLayout) holder.itemView);
            return;
        }
        inner.onBindViewHolder(holder, position - headerCount());
    }

    private void bindFooter(FrameLayout footer) {
        footer.removeAllViews();
        // Empty wins over every other state: the tips show even if load more is disabled or more
        // data may come.
        if (empty) {
            TextView tips = new TextView(footer.getContext());
            tips.setGravity(Gravity.CENTER);
            tips.setPadding(0, 48, 0, 48);
            tips.setText(emptyTips);
            footer.addView(tips);
            return;
        }
        // No more data, disabled load more or no inner items leave the footer blank and request
        // nothing.
        if (!loadMoreEnable || noMoreData || inner.getItemCount() == 0) {
            return;
        }
        // A set view is preferred over the layout id. With neither, no view is added, but the
        // request below still runs.
        View view = loadMoreView != null ? loadMoreView : loadMoreLayoutId != 0
                ? LayoutInflater.from(footer.getContext()).inflate(loadMoreLayoutId, footer, false) : null;
        if (view != null) {
            // The one shared load-more view may still sit in an earlier footer frame, and a view
            // can have only one parent, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            footer.addView(view);
        }
        if (!loading && onLoadMoreListener != null) {
            // The flag is set before calling out, so a rebind during the callback does not request
            // again.
            loading = true;
            onLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            // Header and footer take a whole row. Inner rows keep the previous lookup's span,
            // which is asked with the inner position.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : old.getSpanSize(position - headerCount());
                }
            });
        }
    }
}
