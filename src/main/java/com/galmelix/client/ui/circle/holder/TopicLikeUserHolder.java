/*
 * Shows a user's avatar as a circular image in a RecyclerView row and opens that user's detail
 * screen on tap.
 */
package com.galmelix.client.ui.circle.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class TopicLikeUserHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View curView;
    private ImageView img;

    public TopicLikeUserHolder(Context context, View v) {
        super(v);
        this.context = context;
        curView = v;
        img = v.findViewById(R.id.userHeadImg);
    }

    public void setData(UserBean model) {
        // default_user_img is passed to the loader with the image source.
        ImageLoaderV4.getInstance().displayCircleImage(context, model.getImage(), img, R.mipmap.default_user_img);

        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is taken from the model bound most recently, with fixed extra
                // arguments -1 and "".
                UserDetailInfoActivity.launch(context, model.getuId(), -1, "");
            }
        });
    }
}
