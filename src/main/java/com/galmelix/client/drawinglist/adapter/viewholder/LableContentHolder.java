/*
 * Binds one label row: the title text, a rounded centre-cropped image and a select indicator drawn
 * from the bean's isChecked string.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.LastLabelBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class LableContentHolder extends RecyclerView.ViewHolder {

    /**
     * Holder-local flag reached through getChecked and setChecked. setData neither reads nor
     * changes it, so it can differ from the indicator drawn from the bean.
     */
    private boolean checked = false;

    private TextView content;
    private ImageView lablePic;
    private Context mContext;
    public ImageView selectButton;


    public LableContentHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        content = itemView.findViewById(R.id.lable_content);
        selectButton = itemView.findViewById(R.id.select_pic);
        lablePic = itemView.findViewById(R.id.lable);
    }

    public void setData(LastLabelBean lastLabelBean){
        content.setText(lastLabelBean.getTitle());
        // Loads the label image with the default drawing-list background as placeholder and passes
        // 8 as the last argument.
        ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext,lastLabelBean.getImage(),lablePic, R.drawable.drawing_list_bg_default,8);
        // Only the exact string "1" shows select_yes; null, empty or any other value shows
        // select_no.
        if ("1".equals(lastLabelBean.getIsChecked())){
            selectButton.setBackground(mContext.getResources().getDrawable(R.mipmap.select_yes));
        }else {
            selectButton.setBackground(mContext.getResources().getDrawable(R.mipmap.select_no));
        }
    }

    public boolean getChecked(){
        return checked;
    }

    public void setChecked(boolean checked){
        this.checked = checked;
    }
}
