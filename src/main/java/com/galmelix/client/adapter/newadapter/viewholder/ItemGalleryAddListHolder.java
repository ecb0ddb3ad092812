/*
 * Binds one equipment entry into a swipe-to-delete row. setData picks an icon, a status text and a
 * launch status from the bean's type and status. It allows swiping only for status 2 or 3, and
 * sends taps on other rows to the equipment details screen. The constructor runs initView first,
 * so every view setData writes to is looked up before the first bind. btnDelete is public so the
 * owning adapter can attach the delete action itself.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.thirdparty.view.SwipeMenuLayout;
import com.galmelix.client.ui.igallery.MyIGalleryEquDetailsActivity;

/**
 * 带滑动删除的item
 */
public class ItemGalleryAddListHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView igalleryStatusDescIv;
    private TextView igalleryOwnerDescTv;
    private TextView igalleryStatusDescTv;

    /**
     * Public and given no listener here; whoever creates the holder wires the delete action to it.
     */
    public Button btnDelete;
    private SwipeMenuLayout swipeLayout;
    private View itemViewLayout;

    private void initView(View view) {
        igalleryStatusDescIv = (ImageView) view.findViewById(R.id.igallery_status_desc_iv);
        igalleryOwnerDescTv = (TextView) view.findViewById(R.id.igallery_owner_desc_tv);
        igalleryStatusDescTv = (TextView) view.findViewById(R.id.igallery_status_desc_tv);
        btnDelete = (Button) view.findViewById(R.id.btn_delete);
        swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.igallery_swipe_layout);
        itemViewLayout = view.findViewById(R.id.igallery_list_ietem_layout);
    }

    public ItemGalleryAddListHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);
    }

    /**
     * mContext must be an Activity, because the click handler casts it before launching the
     * details screen. A null bean changes nothing, so a recycled row keeps showing its previous
     * data.
     */
    public void setData(final Context mContext, final IGalleryEquipmentBean iGalleryEquipmentBean) {
        if (iGalleryEquipmentBean != null) {
            igalleryOwnerDescTv.setText(iGalleryEquipmentBean.getTitle());
            int imageBgRes = 0;
            // Final and assigned in every branch so the click listener below can capture it: 2 for
            // type 1, then 3, 4 or 5 for status 1, 2 and any other status.
            final int launchStatus;
            // Type 1 picks its icon without looking at status, but status still controls swiping
            // and clicking further down. For example, type 1 with bluetooth "1" shows the
            // bluetooth master icon with an empty status text.
            if (iGalleryEquipmentBean.getType() == 1) {//主设备
                imageBgRes = R.mipmap.my_master_igallery_add;
                if ("1".equals(iGalleryEquipmentBean.getBluetooth())) {
                    imageBgRes = R.mipmap.my_master_igallery_bluetooth_add;
                }
                igalleryStatusDescTv.setText("");
                launchStatus = 2;
            } else {
                if (iGalleryEquipmentBean.getStatus() == 1) {//从设备
                    imageBgRes = R.mipmap.my_slave_igallery_add;
                    if ("1".equals(iGalleryEquipmentBean.getBluetooth())) {
                        imageBgRes = R.mipmap.my_slave_igallery_bluetooth_add;
                    }
                    igalleryStatusDescTv.setText("");
                    launchStatus = 3;
                } else if (iGalleryEquipmentBean.getStatus() == 2) {//申请中
                    imageBgRes = R.mipmap.my_process_igallery_add;
                    igalleryStatusDescTv.setText(R.string.activity_gallery_add_process_txt);
                    launchStatus = 4;
                } else {//被拒绝
                    imageBgRes = R.mipmap.my_refused_igallery_add;
                    igalleryStatusDescTv.setText(R.string.activity_gallery_add_refuse_txt);
                    launchStatus = 5;
                }
            }
            igalleryStatusDescIv.setImageResource(imageBgRes);
            // Set on every bind, not only when true, because the row is recycled and would
            // otherwise keep the previous item's swipe setting.
            if (iGalleryEquipmentBean.getStatus() == 2 || iGalleryEquipmentBean.getStatus() == 3) {
                swipeLayout.setSwipeEnable(true);
            } else {
                swipeLayout.setSwipeEnable(false);
            }
            itemViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with status 2 or 3 stay put. Any other status, including type 1
                    // entries, opens details with the launch status chosen above.
                    if (iGalleryEquipmentBean.getStatus() == 2 || iGalleryEquipmentBean.getStatus() == 3) {
                        //拒绝和申请中的状态,就不进入跳转页面

                    } else {
                        //跳转到设备详情页面
                        MyIGalleryEquDetailsActivity.launch((Activity) mContext, iGalleryEquipmentBean, launchStatus);
                    }
                }
            });
        }
    }


}
