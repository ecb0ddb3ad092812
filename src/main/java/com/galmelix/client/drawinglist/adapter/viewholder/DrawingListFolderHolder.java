/*
 * Binds a drawing-list folder card: a rounded cover, the browse count, the title and an audio
 * marker. A tap on the cover opens the picture-story details screen for picture books. Otherwise
 * the tap passes the list id and the position from getDataPosition() to the DrawClick callback
 * given to the constructor.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class DrawingListFolderHolder extends BaseViewHolder<DrawingListBean> {
    private Context mContext;
    private ImageView drawingListFolderIv;
    private TextView browseNumTv;
    private TextView title;
    private TextView userNameTv;
    private DrawClick drawClick;
    private ImageView autioIv;

    public DrawingListFolderHolder(ViewGroup parent, Context mContext, DrawClick drawClick) {
        super(parent, R.layout.drawing_list_item);
        this.mContext = mContext;
        drawingListFolderIv = $(R.id.pic);
        browseNumTv =  $(R.id.see_num);
        title =  $(R.id.content);
        autioIv = $(R.id.autioIv);
        this.drawClick = drawClick;
    }

    @Override
    public void setData(final DrawingListBean data) {
        // The cover is drawn with a corner radius of 10, using the drawing-list default image as
        // placeholder.
        ImageLoaderV4.getInstance()
                .displayRoundImage(mContext, data.getImage(), drawingListFolderIv, R.mipmap.img_default_item_drawing_list, 10);
        // A non-empty count is parsed as an int and then formatted; an empty or null count shows
        // "0".
        if (!TextUtils.isEmpty(data.getBrowseNum())) {
            int browseNum = Integer.parseInt(data.getBrowseNum());
            browseNumTv.setText(NumberTransformUtil.intChangeToStr(browseNum));
        }else {
            browseNumTv.setText("0");
        }
        title.setText(data.getTitle());

        // Only the exact string "1" shows the audio icon; any other value, including null, hides
        // it, so a recycled card is reset.
        if("1".equals(data.getIfAudio())){
            autioIv.setVisibility(View.VISIBLE);
        }else{
            autioIv.setVisibility(View.GONE);
        }



        drawingListFolderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Picture books, flagged by the string "1", skip the callback and launch the details
             // activity directly with the list id.
             if("1".equals(data.getIfPictureBook())){
                    //绘本
                 PicStoryDetailsActivity.launch(mContext,data.getDrawlistId());
                }else{
                 if(drawClick!=null){
                     drawClick.drawItemClick(data.getDrawlistId(),getDataPosition());
                 }
             }
            }
        });


    }
}
