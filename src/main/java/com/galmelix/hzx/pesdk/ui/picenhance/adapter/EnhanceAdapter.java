/*
 * Binds a list of EnhanceBean entries to recycler rows that show a gray icon and a name, and
 * reports taps by position to a listener. The list comes from the two-argument constructor or
 * setData, and the listener from setOnceClickListener. The list must be set before the
 * RecyclerView asks for the item count, and the listener before the first tap.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;

import com.galmelix.hzx.pesdk.ui.picenhance.bean.EnhanceBean;

import java.util.List;

public class EnhanceAdapter extends RecyclerView.Adapter< EnhanceAdapter.MyViewHolder >{

    private Context mContext;
    private List<EnhanceBean> enhanceBeanList;
    private OnceClickListener mOnceClickListener;

    /**
     * Leaves the list unset, so setData has to run before this adapter is attached.
     */
    public EnhanceAdapter( Context context ){
        mContext = context;
    }

    public EnhanceAdapter( Context context, List<EnhanceBean> datas ){
        mContext = context;
        enhanceBeanList = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( mContext ).inflate( R.layout.pe_item_enhance_recycler, parent, false);
        MyViewHolder holder = new MyViewHolder( view );
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.imageView.setImageResource(enhanceBeanList.get(position).getEnhancePicId_gray());
        holder.textView.setText(enhanceBeanList.get(position).getEnhanceName());

        // The listener gets the position captured at bind time. After it returns, every row is
        // rebound so each can reflect the new state.
        holder.relativeLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnceClickListener.onceClick( position );
                notifyDataSetChanged();
            }
        } );

    }

    @Override
    public int getItemCount() {
        return enhanceBeanList.size();
    }

    /**
     * Looks up the icon, label and clickable container views once per inflated row so rebinding
     * can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout relativeLayout;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_enhance_recycler_iv0 );
            textView = view.findViewById(R.id.item_enhance_recycler_tv0);
            relativeLayout = view.findViewById(R.id.item_enhance_recycler_rl0);
        }
    }

    public interface OnceClickListener{
        void onceClick( int position );
    }

    public void setOnceClickListener( OnceClickListener onceClickListener ){
        mOnceClickListener = onceClickListener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to refresh.
     */
    public void setData( List<EnhanceBean> beans ){
        enhanceBeanList = beans;
    }
}
