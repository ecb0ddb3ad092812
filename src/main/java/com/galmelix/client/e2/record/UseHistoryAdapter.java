/*
 * Binds per-app usage records to rows that show a rounded icon, the app name, a progress bar with
 * a percentage, and the usage time formatted by TimeUtils.
 */
package com.galmelix.client.e2.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.databinding.ItemUseHistoryBinding;
import com.galmelix.client.e2.bean.E2ParentUsageRecordBean;
import com.galmelix.client.thirdparty.utils.DensityUtils;
import com.galmelix.client.util.TimeUtils;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class UseHistoryAdapter extends RecycleBaseAdapter<E2ParentUsageRecordBean> {
    public UseHistoryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemUseHistoryBinding binding = ItemUseHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserHistoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof UserHistoryViewHolder){
            ((UserHistoryViewHolder)holder).bindData(getItem(position));
        }
    }

    class UserHistoryViewHolder extends RecyclerView.ViewHolder{

        private ItemUseHistoryBinding binding;
        public UserHistoryViewHolder(ItemUseHistoryBinding itemUseHistoryBinding) {
            super(itemUseHistoryBinding.getRoot());
            binding=itemUseHistoryBinding;

        }

        public void bindData(E2ParentUsageRecordBean e2ParentUsageRecordBean) {
            // Corner radius for the icon: 10 dp converted to pixels for this device.
            int dp5 = DensityUtils.dip2px(itemView.getContext(), 10);
            CommonImageLoader.getLoader(itemView.getContext()).load(e2ParentUsageRecordBean.icon).placeholder(R.drawable.default_bg_cdb3dd).centerCrop().displayRoundCornerImage(dp5,binding.ivIcon);
            binding.tvAppName.setText(e2ParentUsageRecordBean.appName);
            // The percentage may arrive with a trailing "%". It is stripped and written back into
            // the bean, so later binds find the value already clean.
            if(e2ParentUsageRecordBean.percentage.contains("%")){
                e2ParentUsageRecordBean.percentage = e2ParentUsageRecordBean.percentage.replaceAll("%","");
            }
            // Parses the number and truncates it for the bar; for example, "37.80%" becomes
            // "37.80" and gives progress 37.
            binding.progress.setProgress((int) Float.parseFloat(e2ParentUsageRecordBean.percentage));
            // The bar is hidden only when the text is exactly "0.00"; a value such as "0" leaves
            // it visible.
            binding.progress.setVisibility(e2ParentUsageRecordBean.percentage.equals("0.00")?View.INVISIBLE:View.VISIBLE);

            // The "%" is added back for display only.
            binding.tvPercent.setText(e2ParentUsageRecordBean.percentage+"%");
            binding.tvTime.setText(TimeUtils.getEnglishUnitTime(e2ParentUsageRecordBean.time,false));
        }
    }
}
