/*
 * Shows one chartlet picture per row in a RecyclerView and reports taps by adapter position
 * through OnceClickListener. Unlike the collections adapter it keeps no selection state: setData
 * swaps the list and redraws every row.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.ui.chartlet.bean.ChartletBean;

import java.util.List;

/**
 * 贴图列表适配器
 */
public class ChartletsAdapter extends RecyclerView.Adapter<ChartletsAdapter.MyViewHolder> {
    private Context mContext;
    private List<ChartletBean> chartlets;
    private OnceClickListener mOnceClickListener;

    public ChartletsAdapter(Context context) {
        mContext = context;
    }

    public ChartletsAdapter(Context context, List<ChartletBean> chartlets) {
        mContext = context;
        this.chartlets = chartlets;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pe_item_pics_recycler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The bean's resource id becomes the ImageView's background rather than its image source.
        holder.iv0.setBackgroundResource(chartlets.get(position).getChartletPicId());
        // Only taps on the image itself are reported, using the position this holder was last
        // bound to.
        holder.iv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnceClickListener.onceClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must come from the list constructor or setData before the RecyclerView asks for
        // a count, since size() is read directly.
        return chartlets.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv0;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv0 = itemView.findViewById(R.id.item_pics_recycler_iv0);
        }
    }

    public void setOnceClickListener(OnceClickListener mOnceClickListener) {
        this.mOnceClickListener = mOnceClickListener;
    }

    public interface OnceClickListener {
        public void onceClick(int position);
    }

    /**
     * The adapter stores the given list itself and rebinds the whole range.
     */
    public void setData(List<ChartletBean> chartlets) {
        this.chartlets = chartlets;
        notifyDataSetChanged();
    }
}
