/*
 * Binds one equipment row in a RecyclerView. The constructor looks up the row's views once and
 * saves the status text's original colours, and bind fills those views from an EquipmentBean. The
 * share type picks the icon and whether a status line shows, and for shared items so does the
 * authorisation string. A tap on the row opens FrameSettingActivity for that item. Holders are
 * recycled, so the saved colours let a later binding undo the c5 tint that an earlier rejected
 * item left on the same view.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.EquipmentBean;
import com.galmelix.client.ui.equipment.FrameSettingActivity;

public class ItemEquipmentHolder extends RecyclerView.ViewHolder{
    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;
    private RelativeLayout equipmentLayout;
    private ImageView infoIcon;
    private ColorStateList statusDefaultColors;

    /**
     * bind matches getshare_type() against these two values. Any other type only sets the name and
     * click handler, leaving the icon and status as the recycled view had them.
     */
    public static final int TYPE_MY = 0x01;
    public static final int TYPE_SHARE = TYPE_MY + 1;

    public ItemEquipmentHolder(View itemView) {
        super(itemView);
        equipmentLayout = (RelativeLayout) itemView.findViewById(R.id.equipment_list);
        iconView = (ImageView) itemView.findViewById(R.id.iv_equipment_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_equipment_name_list);
        statusView = (TextView) itemView.findViewById(R.id.tv_equipment_statu);
        // Captured before any bind changes the colour, so the waiting case can restore it after a
        // rejected item tinted this reused view.
        statusDefaultColors = statusView.getTextColors();
        infoIcon = (ImageView) itemView.findViewById(R.id.iv_equipment_info);
    }

    /**
     * A null bean changes nothing, so a recycled view keeps the text, icon and click handler of
     * its previous item.
     */
    public void bind(final Context context, final EquipmentBean bean){
        if (bean != null){
            nameView.setText(bean.gettitle());
            if (bean.getshare_type() == TYPE_MY){
                iconView.setImageResource(R.mipmap.equipment_icon_my);
                statusView.setVisibility(View.GONE);
            }else if (bean.getshare_type() == TYPE_SHARE){
                // getauthoris() is compared as a string. "2" shows the shared icon with no status,
                // "1" a rejection notice in colour c5, and "0" a waiting notice in the default
                // colours. Any other value leaves the icon and status untouched.
                if (bean.getauthoris().equals("2")){
                    iconView.setImageResource(R.mipmap.equipment_icon_share);
                    statusView.setVisibility(View.GONE);
                }else if (bean.getauthoris().equals("1")){
                    iconView.setImageResource(R.mipmap.equipment_icon);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("主绑定用户拒绝了你的申请");
                    statusView.setTextColor(context.getResources().getColor(R.color.c5));
                }else if (bean.getauthoris().equals("0")){
                    iconView.setImageResource(R.mipmap.equipment_icon);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("等待主绑用户同意");
                    statusView.setTextColor(statusDefaultColors);
                }
            }
            // The context is cast to Activity on every tap, so bind must be given an Activity
            // context. The row passes its e_id and share type plus the fixed value 2.
            equipmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameSettingActivity.start((Activity) context, bean.gete_id(), bean.getshare_type(), 2);
                }
            });
        }
    }
}
