/*
 * Binds the header row for a video: a rounded cover, the author's circular avatar, the title and
 * the author name from a CommentTopModel, and a tap on the row closes the hosting screen.
 */
package com.galmelix.client.ui.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * 说明：展示头部视频的holer
 */
public class VideoDescHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView img;
    private ImageView headImg;
    private TextView nameTv;

    //作者名称
    private TextView authorTv;
    private View curView;

    public VideoDescHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        curView = itemView;
        img = itemView.findViewById(R.id.img);
        headImg = itemView.findViewById(R.id.headImg);
        nameTv = itemView.findViewById(R.id.nameTv);
        authorTv = itemView.findViewById(R.id.authorTv);
    }

    public void setData(CommentTopModel workBean) {
        CommonImageLoader.getLoader(context)
                .placeholder(R.mipmap.img_default_item_drawing_list)
                .load(workBean.getPicUrl())
                .displayRoundCornerImage(5F, img);
        CommonImageLoader.getLoader(context)
                .placeholder(R.mipmap.default_user_img)
                .load(workBean.getPicSheetAuthorImg())
                .displayCircleImage(headImg);
        // A null name or author shows as empty text, since TextView treats null as empty.
        nameTv.setText(workBean.getPicSheetName());
        authorTv.setText(workBean.getPicSheetAuthor());
        // The cast requires the holder to be built with an IGalleryBaseActivity as its context;
        // the handler is replaced on every bind.
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IGalleryBaseActivity) context).finish();
            }
        });
    }
}
