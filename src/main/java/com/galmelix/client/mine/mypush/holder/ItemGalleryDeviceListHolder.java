/*
 * Binds one gallery device row, choosing its status icon and text from the bean's type and status,
 * and on tap asks the server whether anything was pushed to that device before opening its work
 * list. The check sends GetPushWorkListApi for the device's macId through HttpEngine; a non-empty
 * folder list opens DeviceWorkListActivity, an empty one shows a tip, and errors go to
 * HandleExceptionUtil. Type 2 rows only show a toast, and other types do nothing on tap.
 */
package com.galmelix.client.mine.mypush.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bluetooth.ToastUtil;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.GetPushWorkListApi;
import com.galmelix.client.mine.mypush.model.FolderDataBean;
import com.galmelix.client.mine.mypush.ui.DeviceWorkListActivity;
import com.galmelix.client.mine.mypush.ui.PushDeviceListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class ItemGalleryDeviceListHolder extends RecyclerView.ViewHolder{
    private ImageView igalleryStatusDescIv;
    private TextView igalleryOwnerDescTv;
    private TextView igalleryStatusDescTv;
    private View itemView;

    /**
     * Set to true by hasPushHistory once a non-empty folder list comes back; nothing in this class
     * clears it.
     */
    private boolean hasPush = false;

    private void initView(View view){
        igalleryStatusDescIv = view.findViewById(R.id.igallery_status_desc_iv);
        igalleryOwnerDescTv = view.findViewById(R.id.igallery_owner_desc_tv);
        igalleryStatusDescTv = view.findViewById(R.id.igallery_status_desc_tv);
    }

    public ItemGalleryDeviceListHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);
    }

    /**
     * Type 1 gets the master icon and no status text whatever its status; for other types status 1
     * shows the slave icon, 2 the in-process text and any other value the refused text.
     */
    public void setData(Context mContext, IGalleryEquipmentBean iGalleryEquipmentBean){
        if(iGalleryEquipmentBean!=null){
            igalleryOwnerDescTv.setText(iGalleryEquipmentBean.getTitle());
            int bgId = 0;
            if(iGalleryEquipmentBean.getType() == 1){
                bgId = R.mipmap.my_master_igallery_add;
                igalleryStatusDescTv.setText("");
            }else if(iGalleryEquipmentBean.getStatus() == 1){
                bgId = R.mipmap.my_slave_igallery_add;
                igalleryStatusDescTv.setText("");
            }else if(iGalleryEquipmentBean.getStatus() == 2){
                bgId = R.mipmap.my_process_igallery_add;
                igalleryStatusDescTv.setText(R.string.activity_gallery_add_process_txt);
            }else{
                bgId = R.mipmap.my_refused_igallery_add;
                igalleryStatusDescTv.setText(R.string.activity_gallery_add_refuse_txt);
            }
            igalleryStatusDescIv.setImageResource(bgId);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap behaviour depends only on type, so a type 1 row runs the server check
                    // whatever its status.
                    if(iGalleryEquipmentBean.getType() == 1){
                        //主绑定，去跳转设备的作品列表页面
                        hasPushHistory(mContext, iGalleryEquipmentBean);
                    }else if(iGalleryEquipmentBean.getType() == 2){
                        //副从绑定，谈提示
                        Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                        toast.setText(mContext.getString(R.string.not_main_bind_tips));
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * 判断已经推送过了
     */
    private void hasPushHistory(Context mContext, IGalleryEquipmentBean iGalleryEquipmentBean){
        // The request is keyed by the device macId, the same id then passed to the work list.
        GetPushWorkListApi getPushWorkListApi = new GetPushWorkListApi(iGalleryEquipmentBean.getMacId());
        HttpEngine.getInstance().doHttpRequest(getPushWorkListApi, new HttpRequestListener<GalleryBaseModel<FolderDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FolderDataBean> model, String path) {
                FolderDataBean folderDataBean = model.getData();
                // Null data, a null list or an empty list all count as never pushed. The launch
                // casts mContext to PushDeviceListActivity, so this holder must be bound from that
                // activity.
                if(folderDataBean!=null && folderDataBean.getFolderList()!=null && folderDataBean.getFolderList().size()>0){
                    hasPush = true;
                    DeviceWorkListActivity.launch((PushDeviceListActivity) mContext, iGalleryEquipmentBean.getTitle(), iGalleryEquipmentBean.getMacId());
                }else{
                    //没推
                    ToastUtil.showMsg(mContext, R.string.no_push_history_tips);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors and server failures share one handler; the failed case reads
                // the response header, so model must be non-null there.
                HandleExceptionUtil.handleException(e, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<FolderDataBean> model, String path) {
                HandleExceptionUtil.handleException(model.getResHeader(), mContext);
            }
        });
    }
}
