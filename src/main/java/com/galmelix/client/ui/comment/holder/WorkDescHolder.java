/*
 * Binds one CommentTopModel to a list row that shows a work's image, name and author. setData
 * sizes the image from the screen height according to the work's plate value, then loads the
 * picture and fills the text. It hides the author line when the author is empty. Taps on the image
 * and on the author are passed to the caller's WorkClick.
 */
package com.galmelix.client.ui.comment.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class WorkDescHolder extends RecyclerView.ViewHolder {

    private TextView authorTv;
    private TextView nameTv;
    private ImageView img;
    private Context context;

    public WorkDescHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        img = itemView.findViewById(R.id.img);
        nameTv = itemView.findViewById(R.id.nameTv);
        authorTv = itemView.findViewById(R.id.authorTv);
    }

    public void setData(CommentTopModel workBean, WorkClick workClick) {
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // The cast needs the image's parent to be a LinearLayout; any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Only "1" takes the landscape branch: width is the full screen height and height is 9/16
        // of it, so a 1920 screen gives 1920 x 1080. Any other value, including null, falls to the
        // portrait branch.
        if ("1".equals(workBean.getWorkPlate())){
            // 横板
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            layoutParams.width = screenHeight;
            layoutParams.height = (int) (screenHeight/ 16.0f * 9);
        }else {// 竖板
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Portrait width is the screen height less 162dp, and height is 16/9 of that width. If
            // 162dp is 486px, a 1920 screen gives 1434 x 2549.
            layoutParams.width = (screenHeight - ScreenUtil.dip2px(context, 162f));
            layoutParams.height = (int) (layoutParams.width / 9.0f * 16);
        }
        img.setLayoutParams(layoutParams);
        ImageLoaderV4.getInstance().displayImage(context, workBean.getPicUrl(), img, R.drawable.default_bg_cdb3dd);
        nameTv.setText(workBean.getWorkName());
        if(TextUtils.isEmpty(workBean.getWorkAuthor())){
            authorTv.setVisibility(View.GONE);
        }else{
            authorTv.setText(workBean.getWorkAuthor());
            authorTv.setVisibility(View.VISIBLE);
        }
        // The listeners are set again on each bind so they capture the current workBean. A null
        // workClick turns both taps into no-ops.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(workClick != null){
                    workClick.imgClick();
                }
            }
        });
        authorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(workClick != null){
                    workClick.nickClick(workBean);
                }
            }
        });
    }

    /**
     * Lets the owner handle image taps without data, and author taps with the bound model.
     */
    public interface WorkClick{
        void imgClick();
        void nickClick(CommentTopModel topModel);
    }

}
