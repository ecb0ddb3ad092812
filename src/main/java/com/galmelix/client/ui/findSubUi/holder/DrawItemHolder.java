/*
 * Binds one drawing-list entry to a list row: it sizes the cover to the screen, loads the cover
 * and the uploader's avatar, fills in the title, view count, audio marker and tag, and sets up
 * taps. The constructor looks up each child view once. setData runs on every bind and sets all
 * three click listeners again, so a recycled row never keeps an earlier entry's handlers. A tap on
 * the cover goes either to the picture-story screen or to the supplied DrawClick, depending on the
 * entry's picture-book flag.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class DrawItemHolder extends RecyclerView.ViewHolder{
    private Context context;
    private TextView tagTv,drawNameTv,userNameTv,seeNumsTv;
    private ImageView drawIv,audioIv,userIv;
    public DrawItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        drawIv = itemView.findViewById(R.id.drawIv);
        seeNumsTv = itemView.findViewById(R.id.see_num);
        audioIv = itemView.findViewById(R.id.audioIv);
        tagTv = itemView.findViewById(R.id.tagTv);
        drawNameTv = itemView.findViewById(R.id.drawNameTv);
        userNameTv = itemView.findViewById(R.id.userNameTv);
        userIv = itemView.findViewById(R.id.userIv);
    }
    public void setData(DrawingListBean bean, int pos, DrawClick drawClick) {
        // Cover width is the screen width minus a 15dp margin on each side, recomputed on every
        // bind.
        int width = ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context,15) * 2;
        // Height keeps a 356:660 ratio to the width, truncated to int; a width of 1000px gives
        // (int)539.39 = 539px.
        int height = (int) (356F * width / 660F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        drawIv.setLayoutParams(params);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context,bean.getImage(),drawIv,R.drawable.default_bg_cdb3dd,2.5F);
        drawNameTv.setText(bean.getTitle());
        // The audio icon shows only when ifAudio is exactly the string "1"; null or any other
        // value hides it.
        if("1".equals(bean.getIfAudio())) {
            audioIv.setVisibility(View.VISIBLE);
        } else {
            audioIv.setVisibility(View.GONE);
        }
        // An empty count clears the text. A non-empty browseNum must be integer text, or parseInt
        // throws NumberFormatException.
        if (CommonUtils.notEmpty(bean.getBrowseNum())){
            int seeNum = Integer.parseInt(bean.getBrowseNum());
            seeNumsTv.setText(NumberTransformUtil.intChangeToStr(seeNum));
        } else {
            seeNumsTv.setText("");
        }
        ImageLoaderV4.getInstance().displayCircleImage(context,bean.getUploaderAvatar(),userIv,R.mipmap.default_user_img);
        userNameTv.setText(bean.getUploader());
        // The uploader's name and avatar both open the uploader's profile with the same arguments.
        userNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailInfoActivity.launch(context,bean.getUploaderId(),-1,"");
            }
        });
        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailInfoActivity.launch(context,bean.getUploaderId(),-1,"");
            }
        });
        drawIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picture-book entries open the story detail screen and return early, so drawClick
                // never hears about them.
                if("1".equals(bean.getIfPictureBook())){
                    PicStoryDetailsActivity.launch(context,bean.getDrawlistId());
                    return;
                }

                // Other entries go to drawClick with their id and the position captured at bind
                // time; with a null drawClick the tap does nothing.
                if(drawClick!=null){
                    //图鉴
                    drawClick.drawItemClick(bean.getDrawlistId(),pos);
                }
            }
        });

        // The tag reads the same picture-book flag as the click routing, so the label and the
        // destination agree.
        if ("1".equals(bean.getIfPictureBook())) {
            tagTv.setText(R.string.picture_story_text);
        } else {
            tagTv.setText(R.string.draw_text);
        }

    }



}
