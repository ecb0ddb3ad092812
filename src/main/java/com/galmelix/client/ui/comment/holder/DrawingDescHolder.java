/*
 * Binds the header row for a drawing: a rounded cover, the author's circular avatar, the title and
 * the author name, all read from a CommentTopModel. Taps go to a DrawingClick callback given at
 * bind time. The whole row reports an image tap, while the author name and the avatar both report
 * a nickname tap carrying the model.
 */
package com.galmelix.client.ui.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * 展示头部绘画布局的holder
 */
public class DrawingDescHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView img;
    private ImageView headImg;
    private TextView nameTv;

    //作者名称
    private TextView authorTv;
    private View curView;

    public DrawingDescHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        curView = itemView;
        img = itemView.findViewById(R.id.img);
        headImg = itemView.findViewById(R.id.headImg);
        nameTv = itemView.findViewById(R.id.nameTv);
        authorTv = itemView.findViewById(R.id.authorTv);
    }

    /**
     * Listeners are set again on each call, so a recycled row always reports the model from its
     * latest bind; a null drawClick turns every tap into a no-op.
     */
    public void setData(CommentTopModel workBean, DrawingClick drawClick) {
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
        // The name and the avatar share the same callback, so both lead to the same handling.
        authorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawClick != null) {
                    drawClick.DNickClick(workBean);
                }
            }
        });
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawClick != null) {
                    drawClick.DNickClick(workBean);
                }
            }
        });
    }

    /**
     * 点击回调
     */
    public interface DrawingClick {
        /**
         * Fired for taps on the row itself, including the cover, which has no listener of its own.
         */
        void DImgClick();

        /**
         * Receives the model that was bound when the tap's listener was set.
         */
        void DNickClick(CommentTopModel workBean);
    }
}
