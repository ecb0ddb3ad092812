/*
 * Layers a refreshable list under three state containers for progress, empty and error, and shows
 * exactly one of the four through show. A data observer follows the adapter and chooses between
 * the list and the empty view as the data changes. Pull-to-refresh stays off until a refresh
 * listener is set, and every switch of view also ends any refresh in progress.
 */
package com.galmelix.client.view.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.easyrecyclerview.pullrefresh.PullRefreshWrapper;

/**
 * A list inside a pull-to-refresh layout, with a progress view, an empty view and an error view in its place.
 * After {@link #setAdapterWithProgress} the progress view shows until the adapter's data first changes; then the
 * list shows, or the empty view when there is no data and one is set.
 */
public class EasyRecyclerView extends FrameLayout {
    /**
     * The list, held inside mPtrLayout.
     */
    protected FixedRecyclerView mRecycler;
    protected PullRefreshWrapper mPtrLayout;
    /**
     * The three state containers are hidden until chosen; each holds at most one content view.
     */
    protected FrameLayout mProgressView;
    protected FrameLayout mEmptyView;
    protected FrameLayout mErrorView;

    /**
     * Only full changes, insertions and removals trigger a recheck; range updates and moves do
     * not.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPtrLayout = new PullRefreshWrapper(context);
        // Pull-to-refresh stays off until setRefreshListener turns it on.
        mPtrLayout.setEnable(false);
        mRecycler = new FixedRecyclerView(context);
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The state containers are added after this, so they sit above the list.
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressView = addStateView(context);
        // The progress container starts with a centred spinner, which setProgressView replaces.
        mProgressView.addView(new ProgressImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mEmptyView = addStateView(context);
        mErrorView = addStateView(context);
    }

    private FrameLayout addStateView(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.removeItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    /**
     * Shows the list at once, whatever its data.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        swapAdapter(adapter);
        showRecycler();
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        swapAdapter(adapter);
        // The header views are made (and their fields bound) now, not on the list's first layout pass: a screen
        // whose first answer arrives before that pass fills its header at once. The pass takes them from the pool
        // and binds them again.
        if (adapter instanceof RecyclerArrayAdapter) {
            for (int i = 0; i < ((RecyclerArrayAdapter<?>) adapter).getHeaderCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(mRecycler, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                mRecycler.getRecycledViewPool().putRecycledView(holder);
            }
        }
        // The progress view is chosen only for a RecyclerArrayAdapter holding no data; any other
        // adapter shows the list.
        if (adapter instanceof RecyclerArrayAdapter && ((RecyclerArrayAdapter<?>) adapter).getCount() == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    @SuppressWarnings("unchecked")
    private void swapAdapter(RecyclerView.Adapter adapter) {
        // Unregistering keeps the old adapter's data changes from switching this view.
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    private void update() {
        RecyclerView.Adapter<?> adapter = mRecycler.getAdapter();
        // A RecyclerArrayAdapter is measured by getCount, any other adapter by getItemCount, and
        // no adapter counts as 0.
        int count = adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) adapter).getCount()
                : adapter == null ? 0 : adapter.getItemCount();
        // The empty view is shown only if something was put in it; otherwise an empty list is
        // shown. The error view is never chosen here.
        if (count == 0 && mEmptyView.getChildCount() > 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void setRefreshListener(PullRefreshListener listener) {
        // Turns pull-to-refresh on as well as setting the listener.
        mPtrLayout.setEnable(true);
        mPtrLayout.setPullRefreshListener(listener);
    }

    public void disableRefresh() {
        mPtrLayout.setForceRefreshEnable(false);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mPtrLayout.start();
        } else {
            mPtrLayout.finish();
        }
    }

    public void setEmptyView(int res) {
        setStateView(mEmptyView, res);
    }

    public void setEmptyView(View view) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(view);
    }

    public View getEmptyView() {
        // Returns the view that was set, or null when none was.
        return mEmptyView.getChildCount() > 0 ? mEmptyView.getChildAt(0) : null;
    }

    public void setErrorView(int res) {
        setStateView(mErrorView, res);
    }

    public void setErrorView(View view) {
        mErrorView.removeAllViews();
        mErrorView.addView(view);
    }

    public View getErrorView() {
        return mErrorView.getChildCount() > 0 ? mErrorView.getChildAt(0) : null;
    }

    public void setProgressView(int res) {
        setStateView(mProgressView, res);
    }

    private void setStateView(FrameLayout container, int res) {
        container.removeAllViews();
        // Inflates straight into the container, replacing whatever it held.
        LayoutInflater.from(getContext()).inflate(res, container, true);
    }

    private void show(View shown) {
        // Any refresh animation is ended on every switch of view.
        mPtrLayout.finish();
        mProgressView.setVisibility(shown == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(shown == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(shown == mErrorView ? VISIBLE : GONE);
        // The list becomes invisible rather than gone, so it keeps its place in the layout.
        mRecycler.setVisibility(shown == mRecycler ? VISIBLE : INVISIBLE);
    }

    public void showRecycler() {
        show(mRecycler);
    }

    public void showProgress() {
        show(mProgressView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }
}
