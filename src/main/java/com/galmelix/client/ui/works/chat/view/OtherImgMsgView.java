/*
 * Binds an image message row: a circular avatar and a rounded thumbnail from the item's small
 * image. A tap on the row opens the full-screen photo viewer on the item's content, and a tap on
 * the avatar opens the user detail screen. Unlike MineImgMsgView it has no progress bar, so
 * nothing here depends on isSend().
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.chat.model.OtherImgMsgBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;

public class OtherImgMsgView extends MultiItemView<OtherImgMsgBean> {

    private Context context;
    private ImageView userIv;
    private ImageView msgIv;

    public OtherImgMsgView(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final OtherImgMsgBean item, int position) {
        userIv = holder.getView(R.id.userIv);
        msgIv = holder.getView(R.id.msgIv);
        // The viewer gets a one-item list starting at index 0. The listener is set again on each
        // bind, so it follows the item now bound.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                list.add(item.getContent());
                DragPhotoViewActivity.launch(context, list, 0);
            }
        });
        ImageLoaderV4.getInstance().displayCircleImage(context,item.getUserImg(),userIv,R.mipmap.default_user_img);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context,item.getImgSmall(),msgIv,R.drawable.muti_default_pic,6);

        // Set again on every bind, so a recycled avatar opens the profile of the current item's
        // user.
        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDetailInfoActivity.launch(context, item.getUserId(), -1, "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_other_img;
    }
}
