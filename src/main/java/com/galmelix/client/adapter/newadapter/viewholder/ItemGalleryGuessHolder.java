/*
 * Binds one guess-you-like product tile. It loads the tile's image with a default drawable and
 * reports taps on the image to the given ProductClickWithIds, along with the product id and
 * position.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.bean.newbean.IGalleryGuessBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class ItemGalleryGuessHolder extends RecyclerView.ViewHolder {

    private ImageView ivGuessIamge;
    private TextView tvTitleText;
    public ItemGalleryGuessHolder(View itemView) {
        super(itemView);
        ivGuessIamge = (ImageView) itemView.findViewById(R.id.iv_guess_iamge);
        tvTitleText = (TextView) itemView.findViewById(R.id.tv_title_text);
    }

    /**
     * pos is captured at bind time. The callback always gets null for the list model, so receivers
     * must accept a null model.
     */
    public void setGuessData(final Context context, final IGalleryGuessBean mIGalleryGuessBean, final int pos, final ProductClickWithIds productClickWithIds) {
        if (mIGalleryGuessBean != null) {
            ImageLoaderV4.getInstance().displayImage(
                    context,
                    mIGalleryGuessBean.getGussPUrl(),
                    ivGuessIamge,
                    R.drawable.igallery_bg_default);
            ivGuessIamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback makes taps do nothing.
                    if(productClickWithIds !=null){
                        productClickWithIds.itemClick(mIGalleryGuessBean.getGussPid(),pos,null);
                    }
                }
            });
        }
    }
}
