/*
 * Fills a RecyclerView with one row per chartlet collection, each showing the collection's preview
 * picture, and keeps at most one row highlighted. Tapping a row clears every flag in the selection
 * list and sets the tapped one. It then reports the position through OnceClickListener and redraws
 * every row so the grey background moves to it. setData and the list constructor both reset the
 * selection to the first entry.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.ui.chartlet.bean.ChartletCollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴图集合列表适配器
 */
public class ChartletCollectionsAdapter extends RecyclerView.Adapter<ChartletCollectionsAdapter.MyViewHolder> {
    private Context mContext;
    private List<ChartletCollectionBean> chartletCollections;
    private OnceClickListener mOnceClickListener;
    /**
     * One flag per collection, true for the highlighted one. It is built in setData or by the
     * constructor that takes a list, so binding depends on one of them having run.
     */
    private List<Boolean> isClickList;

    public ChartletCollectionsAdapter(Context context) {
        mContext = context;
    }

    /**
     * The first entry starts selected; a null list leaves the flag list empty instead of null.
     */
    public ChartletCollectionsAdapter(Context context, List<ChartletCollectionBean> chartletCollections) {
        mContext = context;
        this.chartletCollections = chartletCollections;
        isClickList = new ArrayList<>();
        if (chartletCollections != null) {
            for (int i = 0; i < chartletCollections.size(); i++) {
                isClickList.add(i == 0);
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pe_item_collection_recycler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The bean's resource id is applied as the row image's background, not as its image
        // source.
        holder.iv0.setBackgroundResource(chartletCollections.get(position).getChartletCollectionMicroPicId());
        holder.rl0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags before setting the tapped one leaves a single highlighted
                // row; e.g. flags [true, false, false] become [false, false, true] after a tap on
                // position 2.
                for (int i = 0; i < isClickList.size(); i++) {
                    isClickList.set(i, false);
                }
                isClickList.set(position, true);
                mOnceClickListener.onceClick(position);
                // A full refresh is needed because the previously highlighted row must also be
                // rebound to turn white, not just the tapped one.
                notifyDataSetChanged();
            }
        });
        // The colour is set on every bind because a recycled holder keeps the background of the
        // row it showed before.
        if (isClickList.get(position)) {
            holder.rl0.setBackgroundColor(mContext.getResources().getColor(R.color.pe_chartlet_gray));
        } else {
            holder.rl0.setBackgroundColor(mContext.getResources().getColor(R.color.pe_chartlet_white));
        }
    }

    @Override
    public int getItemCount() {
        return chartletCollections.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl0;
        ImageView iv0;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl0 = itemView.findViewById(R.id.item_collection_recycler_rl0);
            iv0 = itemView.findViewById(R.id.item_collection_recycler_iv0);
        }
    }

    public void setOnceClickListener(OnceClickListener mOnceClickListener) {
        this.mOnceClickListener = mOnceClickListener;
    }

    public interface OnceClickListener {
        public void onceClick(int position);
    }

    /**
     * Replaces the data and rebuilds the flags with only index 0 true, so any earlier selection is
     * dropped. Unlike the constructor, this reads size() without a null check, so the list must be
     * non-null.
     */
    public void setData(List<ChartletCollectionBean> chartletCollections) {
        this.chartletCollections = chartletCollections;
        isClickList = new ArrayList<>();
        for (int i = 0; i < chartletCollections.size(); i++) {
            if (i == 0) {
                isClickList.add(true);
            } else {
                isClickList.add(false);
            }
        }
        notifyDataSetChanged();
    }
}
