/*
 * Lists the user's device entries, each row with a delete button and each taking the full grid
 * width. A delete tap opens a confirmation dialog. Confirming sends a DelRejectedDevicesApi
 * request built from the entry's mac id, the current account id and a type chosen from the entry's
 * status. On success the entry is flagged for refresh and posted on the default EventBus; the
 * adapter itself does not remove the row from mItemList.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryAddListHolder;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.DelRejectedDevicesApi;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class IGalleryAddListAdapter extends RecycleBaseAdapter<IGalleryEquipmentBean>{
    public IGalleryAddListAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context =parent.getContext();
        Logger.YMM().e("haitian","viewType ="+viewType);
        // Every row uses the same swipe-list layout, whatever its view type.
        return new ItemGalleryAddListHolder(inflateView(context, R.layout.activity_my_igallery_swipe_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IGalleryEquipmentBean mIGalleryEquipmentBean =mItemList.get(position);
        if (holder instanceof ItemGalleryAddListHolder) {
            ItemGalleryAddListHolder holder1 = (ItemGalleryAddListHolder) holder;
            holder1.setData(mContext, mIGalleryEquipmentBean);
            // A new listener is set on each bind, so the closure holds the bean at this position.
            holder1.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					final DeleteConfirmDialog deleteConfirmDialog =new DeleteConfirmDialog(mContext,mContext.getString(R.string.del_comfirm_tips),"");
					deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteConfirmDialog.dismissDialog();
							// Cancel rebinds all rows without changing any data.
							notifyDataSetChanged();
						}
					});
					deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteConfirmDialog.dismissDialog();
							// Type "2" is sent for entries with status 2, and "1" for any other
							// status.
							String type="1";
							if (mIGalleryEquipmentBean.getStatus()==2){
								type="2";
							}
							DelRejectedDevicesApi mDelRejectedDevicesApi=new DelRejectedDevicesApi(mIGalleryEquipmentBean.getMacId(), UserInfoUtil.getInstance().getAccountid(),type);
							HttpEngine.getInstance().doHttpRequest(mDelRejectedDevicesApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
								@Override
								public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> mGalleryBaseModel, String msg) {
									// The bean itself is posted as the event, with needRefresh set
									// to true beforehand.
									mIGalleryEquipmentBean.setNeedRefresh(true);
									EventBus.getDefault().post(mIGalleryEquipmentBean);
								}

								// Neither an error nor a failed response changes the bean or the
								// list.
								@Override
								public void onError(Throwable e) {

								}

								@Override
								public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> galleryBaseModel, String msg) {

								}
							});
						}
					});
					deleteConfirmDialog.showDialog();

                }
            });
        }

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Every position spans the full column count, so a grid lays out one entry per line.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
