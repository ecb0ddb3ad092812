/*
 * Shows the header row for an activity: a rounded cover image and the sheet name from a
 * CommentTopModel, and a tap anywhere on the row closes the hosting screen.
 */
package com.galmelix.client.ui.comment.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * 展示头部活动的holder
 */
public class ActiveDescHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView img;
    private TextView nameTv;

    private View curView;

    public ActiveDescHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        // The row view is kept so setData can attach the click handler on every bind.
        curView = itemView;
        img = itemView.findViewById(R.id.img);
        nameTv = itemView.findViewById(R.id.nameTv);
    }

    public void setData(CommentTopModel workBean) {
        ImageLoaderV4.getInstance().displayRoundImage(context, workBean.getPicUrl(), img, R.mipmap.img_default_item_drawing_list, 5F);
        nameTv.setText(workBean.getPicSheetName());
        // The cast requires the context passed in to be an Activity; the tap finishes it, and the
        // handler is replaced on each bind.
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }
}
