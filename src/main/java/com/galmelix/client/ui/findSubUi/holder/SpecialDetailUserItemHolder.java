/*
 * Binds one user entry to a row: an optional header and divider, a circular avatar, the nickname
 * and description, and a tap on the whole row that opens either a gallery detail screen or a user
 * profile. Header visibility is set on every bind, so recycled rows never keep the previous
 * entry's state.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialUserItemXmlBean;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class SpecialDetailUserItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View topDivider;
    private ImageView headerImg;
    private TextView nickTv,descTv;
    private TextView headTv;
    private View curView;

    public SpecialDetailUserItemHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
        topDivider = itemView.findViewById(R.id.topDivider);
        headerImg = itemView.findViewById(R.id.userIv);
        nickTv = itemView.findViewById(R.id.nickTv);
        descTv = itemView.findViewById(R.id.descTv);
        headTv = itemView.findViewById(R.id.headerTv);
        curView = itemView;
    }

    public void setData(SpecialUserItemXmlBean userBean){
        // The header text and the divider share one flag and are always switched together.
        if(userBean.isShowHeader()){
            headTv.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
        }else{
            headTv.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        }
        ImageLoaderV4.getInstance().displayCircleImage(context,userBean.getImage(),headerImg, R.mipmap.default_user_img);
        nickTv.setText(userBean.getNike());
        descTv.setText(userBean.getDescStr());
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a user type exactly equal to the literal "艺术馆" opens
                // ArtGalleryDetailsActivity; any other value, including null, opens the regular
                // user profile.
                if("艺术馆".equals(userBean.getUserType())){
                    ArtGalleryDetailsActivity.launch(context,userBean.getuId());
                }else{
                    UserDetailInfoActivity.launch(context,userBean.getuId(),-1,"");
                }
            }
        });
    }

}
