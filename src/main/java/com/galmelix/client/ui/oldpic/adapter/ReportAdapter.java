/*
 * Shows a list of image URLs as rounded thumbnails. Tapping one opens CompareActivity with the
 * whole URL list and an index computed from the tapped position.
 */
package com.galmelix.client.ui.oldpic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.ui.oldpic.CompareActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.transformation.RoundBitmapBaseRateTransformation;

public class ReportAdapter extends RecycleBaseAdapter<String> {
    public ReportAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportHolder(inflateView(parent.getContext(), R.layout.item_old_pic_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The URL is read before the holder type is checked, so position must be a valid list
        // index.
        String url = mItemList.get(position);
        if (holder instanceof ReportHolder) {
            ReportHolder reportHolder = (ReportHolder)holder;
            CommonImageLoader.getLoader(holder.itemView.getContext())
                    .load(url)
                    .placeholder(R.mipmap.old_pic_default2)
                    .displayCustomStyleImage(reportHolder.iv, new RoundBitmapBaseRateTransformation(0.13f));
            reportHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer division maps two adjacent positions to one index: positions 0 and 1
                    // give 0, 2 and 3 give 1, and 4 gives 2. The position is the one captured at
                    // bind time.
                    CompareActivity.launchAct(v.getContext(), getItemList(), position / 2);
                }
            });
        }
    }

    private class ReportHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ReportHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
