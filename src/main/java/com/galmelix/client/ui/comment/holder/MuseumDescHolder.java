/*
 * Binds the header row for a museum: an image, the name, and the work and fan counts from a
 * CommentTopModel. Counts arrive as strings, are parsed to int and formatted by
 * NumberTransformUtil into the string templates. Taps on the image, the arrow or the work count
 * close the hosting CommentActivity. A tap on the fan count launches AttentionMeActivity with the
 * model's id.
 */
package com.galmelix.client.ui.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.user.AttentionMeActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * 说明：展示头部美术馆的时候的holer
 */
public class MuseumDescHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView img;
    //作品数量
    private TextView workNumTv;
    //粉丝数量
    private TextView fansNumTv;

    //名称
    private TextView museumNameTv;
    ////点击箭头
    private ImageView arrowImg;
    private View curView;

    public MuseumDescHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        curView = itemView;

        img = itemView.findViewById(R.id.img);
        arrowImg = itemView.findViewById(R.id.arrowImg);
        museumNameTv = itemView.findViewById(R.id.museumNameTv);
        workNumTv = itemView.findViewById(R.id.workNumTv);
        fansNumTv = itemView.findViewById(R.id.fansNumTv);
    }

    public void setData(CommentTopModel workBean) {
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context,
                workBean.getMuseumImg(), img, R.drawable.default_bg_cdb3dd_corner, 8F);
        museumNameTv.setText(CommonUtils.getDataNotNull(workBean.getMuseumName()));
        // The count string must be a plain decimal integer, or Integer.parseInt throws
        // NumberFormatException while binding; "0" is passed as the second argument to
        // getDataNotNull.
        workNumTv.setText(context.getString(R.string.products_nums,
                NumberTransformUtil.intChangeToStr(
                        Integer.parseInt(CommonUtils.getDataNotNull(workBean.getWorksNum(), "0")))));
        fansNumTv.setText(context.getString(R.string.fans_nums_txt,
                NumberTransformUtil.intChangeToStr(
                        Integer.parseInt(CommonUtils.getDataNotNull(workBean.getFansNum(), "0")))));
        // These three handlers cast the context to CommentActivity, so the holder must be created
        // with that activity as its context.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommentActivity) context).finish();
            }
        });
        arrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommentActivity) context).finish();
            }
        });
        workNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommentActivity) context).finish();
            }
        });
        fansNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other taps, this opens another screen instead of closing the current
                // one.
                AttentionMeActivity.launch(context, CommonUtils.getDataNotNull(workBean.getId()));
            }
        });
    }
}
