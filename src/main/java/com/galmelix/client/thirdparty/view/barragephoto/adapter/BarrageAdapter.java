package com.galmelix.client.thirdparty.view.barragephoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.thirdparty.view.barragephoto.ui.BarrageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the barrage items and makes their views; the {@link BarrageView} it is set on takes the
 * items one after the other and runs them across the screen.
 */
public abstract class BarrageAdapter<T> {
    protected final AdapterListener<T> mListener;
    protected final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private BarrageView mBarrageView;
    /** Items handed out so far; with repeats it runs past the list size. */
    private int mIndex;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        this.mListener = listener;
        this.mContext = context;
    }

    public void addList(List<T> list) {
        mDataList.addAll(list);
    }

    /** Stops launching items and holds the running ones where they are. */
    public void pause() {
        if (mBarrageView != null) {
            mBarrageView.pause();
        }
    }

    /** Lets paused items run on and launches further items. */
    public void restart() {
        if (mBarrageView != null) {
            mBarrageView.restart();
        }
    }

    /** Layout of an item; it is also the item's view type. */
    public abstract int getItemLayout(T t);

    protected abstract BarrageViewHolder<T> onCreateViewHolder(View view, int viewType);

    public void attachView(BarrageView barrageView) {
        this.mBarrageView = barrageView;
    }

    /**
     * The next item to show, or null when there is none: the list is empty or, with a repeat
     * count of n (not -1), it has been shown n times.
     */
    public T peekNext(int repeat) {
        if (mDataList.isEmpty()) {
            return null;
        }
        if (repeat >= 0 && mIndex >= mDataList.size() * Math.max(repeat, 1)) {
            return null;
        }
        return mDataList.get(mIndex % mDataList.size());
    }

    /** Marks the item from {@link #peekNext} as shown. */
    public void moveNext() {
        mIndex++;
    }

    /** Inflates and binds the view of one item; a tap tells the listener when clickable. */
    public View createItemView(ViewGroup parent, final T data, boolean clickable) {
        int layout = getItemLayout(data);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        final BarrageViewHolder<T> holder = onCreateViewHolder(view, layout);
        holder.bind(data);
        if (clickable && mListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(holder, data);
                }
            });
        }
        return view;
    }

    public abstract static class BarrageViewHolder<T> {
        public final View itemView;
        protected T mData;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public T getData() {
            return mData;
        }

        void bind(T data) {
            mData = data;
            onBind(data);
        }

        protected abstract void onBind(T data);
    }
}
