/*
 * A RecyclerView row that lists a user with a block toggle button. setViewData loads the avatar,
 * sets the name and styles the button from the bean's block flag. A button tap sends a save
 * request through HttpEngine. Only on success does it post a BlockBean on the event bus, flip the
 * bean's flag and restyle the button. A tap anywhere else on the row opens that user's details
 * screen.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.BlockBean;
import com.galmelix.client.bean.newbean.IGalleryBlockBeans;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.block.SaveBlockApi;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ItemBlockHolder extends RecyclerView.ViewHolder {
    private ImageView communityListUserIv;
    private TextView communityListRightTv;
    private TextView communityListNameTv;

    public ItemBlockHolder(View itemView) {
        super(itemView);
        initViw(itemView);
    }

    private void initViw(View view) {
        communityListUserIv = (ImageView) view.findViewById(R.id.community_list_user_iv);
        communityListRightTv = (TextView) view.findViewById(R.id.community_list_right_tv);
        communityListNameTv = (TextView) view.findViewById(R.id.community_list_name_tv);
    }

    /**
     * A null bean returns early, so the row keeps its previous content and listeners.
     */
    public void setViewData(final Context mContext, final IGalleryBlockBeans.IGalleryBlockBean blockBean) {
        if (blockBean == null) return;

        CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_user_img).load(blockBean.getImage()).displayCircleImage(communityListUserIv);
        communityListNameTv.setText(blockBean.getName());
        refreshBtStatus(blockBean);
        communityListRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBlock(blockBean);
            }
        });

        // Makes the whole row clickable so a tap outside the button opens the user profile; the
        // button has its own listener.
        itemView.setClickable(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is passed as a string, together with -1 and an empty string.
                UserDetailInfoActivity.launch(mContext, String.valueOf(blockBean.getId()), -1, "");            }
        });
    }


    private void saveBlock(final IGalleryBlockBeans.IGalleryBlockBean iGalleryBlockBean) {

        // The request sends 2, the user id as text, and 1 if the bean is blocked now or 0 if not,
        // so it carries the state from before the change.
        SaveBlockApi api = new SaveBlockApi(2, iGalleryBlockBean.getId() + "", iGalleryBlockBean.isBlock() ? 1 : 0);

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data, String from) {
                BlockBean blockBean = new BlockBean();
                blockBean.type = 2;
                blockBean.rid = iGalleryBlockBean.getId() + "";
                // The event gets the same pre-change flag as the request, so it must be read
                // before setBlock below flips it.
                blockBean.delete = iGalleryBlockBean.isBlock() ? 1 : 0;
                EventBus.getDefault().post(blockBean);

                // The bean changes only after the server accepts, so a failure leaves the button
                // as it was.
                iGalleryBlockBean.setBlock(!iGalleryBlockBean.isBlock());
                refreshBtStatus(iGalleryBlockBean);

            }

            @Override
            public void onFailed(BaseModel model, String from) {
                // Failure and error show the same toast and leave the bean and button untouched.
                ToastUtil.toast(itemView.getContext().getString(R.string.block_fail));

            }

            @Override
            public void onError(Throwable error) {
                ToastUtil.toast(itemView.getContext().getString(R.string.block_fail));

            }
        });
    }

    /**
     * A blocked user gets one drawable, the un_block label and color c5; an unblocked user gets
     * another drawable, the block label and color c1.
     */
    private void refreshBtStatus(IGalleryBlockBeans.IGalleryBlockBean blockBean) {
        if (blockBean.isBlock()) {
            communityListRightTv.setBackgroundResource(R.drawable.border_929292_round_2_bg);
            communityListRightTv.setText(R.string.un_block);
            communityListRightTv.setTextColor(communityListRightTv.getContext().getResources().getColor(R.color.c5));
        } else {
            communityListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_2_bg);
            communityListRightTv.setText(R.string.block);
            communityListRightTv.setTextColor(communityListRightTv.getContext().getResources().getColor(R.color.c1));
        }
    }
}
