/*
 * Binds the header row for a picture book: a rounded cover, the author's circular avatar, the
 * title and the author name from a CommentTopModel. It reuses DrawingDescHolder's DrawingClick
 * callback. A tap on the row reports an image tap, and a tap on the user block reports a nickname
 * tap with the model.
 */
package com.galmelix.client.ui.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * 展示头部绘本布局的holder
 */
public class StoryBookDescHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView img;
    private ImageView headImg;
    private TextView nameTv;

    //作者名称
    private TextView authorTv;
    /**
     * Single tap target for the nickname callback, where the drawing header uses the name and
     * avatar views separately.
     */
    private RelativeLayout userRl;
    private View curView;

    public StoryBookDescHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        curView = itemView;
        img = itemView.findViewById(R.id.img);
        headImg = itemView.findViewById(R.id.headImg);
        nameTv = itemView.findViewById(R.id.nameTv);
        authorTv = itemView.findViewById(R.id.authorTv);
        userRl = itemView.findViewById(R.id.userRl);
    }

    /**
     * Listeners are rebuilt on each bind so they carry the current model; with a null drawClick
     * every tap does nothing.
     */
    public void setData(CommentTopModel workBean, DrawingDescHolder.DrawingClick drawClick) {
        CommonImageLoader.getLoader(context)
                .placeholder(R.mipmap.img_default_item_drawing_list)
                .load(workBean.getPicUrl())
                .displayRoundCornerImage(5F, img);
        CommonImageLoader.getLoader(context)
                .placeholder(R.mipmap.default_user_img)
                .load(workBean.getPicSheetAuthorImg())
                .displayCircleImage(headImg);
        nameTv.setText(workBean.getPicSheetName());
        authorTv.setText(workBean.getPicSheetAuthor());
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawClick != null) {
                    drawClick.DImgClick();
                }
            }
        });
        userRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawClick != null) {
                    drawClick.DNickClick(workBean);
                }
            }
        });
    }
}
