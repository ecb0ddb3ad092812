/*
 * Adapts a list of E2AppInfoBean items to app rows, each built from an item layout binding inside
 * AppViewHolder. Binding a row loads the icon with rounded corners, shortens long descriptions,
 * sets the title and styles a status badge from the resource ids chosen by getAppStatusInfo. A row
 * tap forwards the bound item to the E2AppItemListener set by the owning screen, which decides
 * what to do with it.
 */
package com.galmelix.client.e2.appmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.databinding.ItemListAppBinding;
import com.galmelix.client.e2.bean.E2AppInfoBean;
import com.galmelix.client.thirdparty.utils.DensityUtils;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class E2AppListAdapter extends RecycleBaseAdapter<E2AppInfoBean> {

    /**
     * Optional: while it is null, row taps are ignored by the check in onBindViewHolder.
     */
    private E2AppItemListener mE2AppItemListener;


    public E2AppListAdapter(Context context) {
        super(context);
    }

    public void setE2AppItemListener(E2AppItemListener e2AppItemListener){
        mE2AppItemListener = e2AppItemListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ItemListAppBinding vto = ItemListAppBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new AppViewHolder(vto);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof AppViewHolder) {
            E2AppInfoBean e2AppItemBean = getItem(position);
            ((AppViewHolder) holder).bindData(e2AppItemBean);
            // A new listener is set on each bind and captures that position's item, so a recycled
            // row reports the item it now shows, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mE2AppItemListener != null){
                        mE2AppItemListener.clickCallBack(e2AppItemBean);
                    }
                }
            });
        }
    }

    public interface E2AppItemListener{
        /**
         *
         * param e2AppItemBean app 信息数据
         */
        void clickCallBack(E2AppInfoBean e2AppItemBean);
    }


    class AppViewHolder extends RecyclerView.ViewHolder {

        private ItemListAppBinding mItemListAppBinding;
        /**
         * The 10 dp corner radius is converted to pixels once per holder and reused on every bind.
         */
        private int cornerPx;

        public AppViewHolder(ItemListAppBinding itemListAppBinding) {
            super(itemListAppBinding.getRoot());
            mItemListAppBinding = itemListAppBinding;
            cornerPx = DensityUtils.dip2px(itemView.getContext(), 10);
        }

        public void bindData(E2AppInfoBean e2AppItemBean) {
            // 加载ICON
            CommonImageLoader.getLoader(itemView.getContext())
                    .load(e2AppItemBean.iconImage)
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .centerInside()
                    .displayRoundCornerImage(cornerPx, mItemListAppBinding.ivIcon);
            // 描述
            if (e2AppItemBean.description.length() > 18){
                // Descriptions longer than 18 characters keep the first 18 plus "...": a
                // 25-character text is shown as 21 characters, while one of 18 or fewer is shown
                // whole.
                String desc = e2AppItemBean.description.substring(0,18) + "...";
                mItemListAppBinding.tvAppDesc.setText(desc);
            } else {
                mItemListAppBinding.tvAppDesc.setText(e2AppItemBean.description);
            }
            mItemListAppBinding.tvAppName.setText(e2AppItemBean.title);
            // 设置状态
            int[] statusInfos = getAppStatusInfo(e2AppItemBean.appStatus);
            // statusInfos holds three resource ids: index 0 is the label string, 1 the text colour
            // and 2 the background drawable.
            mItemListAppBinding.tvAppStatus.setText(statusInfos[0]);
            mItemListAppBinding.tvAppStatus.setTextColor(ContextCompat.getColor(itemView.getContext(),statusInfos[1]));
            mItemListAppBinding.tvAppStatus.setBackgroundResource(statusInfos[2]);
        }


        /**
         * Maps a status code to its badge resources. Codes 3 and 5 share the text colour and
         * stroked background and differ only in label, 4 and 6 likewise share theirs, and any
         * unmatched code, such as 0, falls back to the same look as 1.
         */
        private int[] getAppStatusInfo(int status){
            // A new array is built on each call, so a caller can keep the result without it being
            // changed by a later bind.
            int[] ids = new int[3];
            switch (status){
                case 1:
                    ids[0] = R.string.e2_app_status_recommend;
                    ids[1] = R.color.white;
                    ids[2] = R.drawable.bg_1299b6_corner_24;
                    break;
                case 2:
                    ids[0] = R.string.e2_app_status_installing;
                    ids[1] = R.color.white;
                    ids[2] = R.drawable.bg_21e959_corner_24;
                    break;
                case 3:
                    ids[0] = R.string.e2_app_status_watting;
                    ids[1] = R.color.color_1299b6;
                    ids[2] = R.drawable.bg_button_small_white_blue_stroke;
                    break;
                case 4:
                    ids[0] = R.string.e2_app_status_uninstalling;
                    ids[1] = R.color.white;
                    ids[2] = R.drawable.bg_fc7575_corner_24;
                    break;
                case 5:
                    ids[0] = R.string.e2_app_status_running;
                    ids[1] = R.color.color_1299b6;
                    ids[2] = R.drawable.bg_button_small_white_blue_stroke;
                    break;
                case 6:
                    ids[0] = R.string.e2_app_status_forbid;
                    ids[1] = R.color.white;
                    ids[2] = R.drawable.bg_fc7575_corner_24;
                    break;
                default:
                    ids[0] = R.string.e2_app_status_recommend;
                    ids[1] = R.color.white;
                    ids[2] = R.drawable.bg_1299b6_corner_24;
                    break;
            }
            return ids;
        }
    }

}
