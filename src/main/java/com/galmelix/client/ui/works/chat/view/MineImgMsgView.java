/*
 * Binds an image message row with the user's avatar, a rounded thumbnail and a progress bar. The
 * thumbnail loads from the item's small image. Tapping the row opens the full-screen photo viewer
 * with the item's content as the single photo. Tapping the avatar opens that user's detail screen.
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.chat.model.MineImgMsgBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;

public class MineImgMsgView extends MultiItemView<MineImgMsgBean> {

    private Context context;
    private ImageView userIv;
    private ImageView msgIv;
    private ProgressBar progressBar;

    public MineImgMsgView(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final MineImgMsgBean item, int position) {
        userIv = holder.getView(R.id.userIv);
        msgIv = holder.getView(R.id.msgIv);
        // In this layout the progress bar sits under the id sendIv.
        progressBar = holder.getView(R.id.sendIv);
        // Both branches set the visibility, so a recycled row never keeps the spinner of the item
        // bound before. GONE also frees the space the bar took.
        if(item.isSend()){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets a one-element list and start index 0, so it shows only this
                // message's image.
                ArrayList<String> list = new ArrayList<>();
                list.add(item.getContent());
                DragPhotoViewActivity.launch(context, list, 0);
            }
        });

        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDetailInfoActivity.launch(context, item.getUserId(), -1, "");
            }
        });

        ImageLoaderV4.getInstance().displayCircleImage(context,item.getUserImg(),userIv,R.mipmap.default_user_img);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context,item.getImgSmall(),msgIv,R.drawable.muti_default_pic,6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_mine_img;
    }
}
