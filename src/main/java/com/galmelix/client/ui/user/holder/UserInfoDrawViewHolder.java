/*
 * Binds one drawing-list row with a cover image, a name, a counts text, a label and a tap action.
 * setViewData picks the name from the owner or the list title and fills missing counts with zero.
 * It sends taps either to the picture-book detail screen or to the caller's DrawClick.
 */
package com.galmelix.client.ui.user.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.ui.user.model.UserInfoDrawItemModel;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class UserInfoDrawViewHolder extends BaseViewHolder<UserInfoDrawItemModel> {

    private ImageView img;
    private Context context;
    private TextView nameTv;
    private TextView descTv;
    private TextView tagTv;
    private View curView;

    public UserInfoDrawViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_info_draw_list);
        this.context = context;
        curView = itemView;
        img = $(R.id.list_image);
        nameTv = $(R.id.nameTv);
        descTv = $(R.id.descTv);
        tagTv = $(R.id.tagTv);
    }

    public void setViewData(final UserInfoDrawItemModel model, String ownerName, final int position, final DrawClick click) {
        CommonImageLoader.getLoader(context).placeholder(R.mipmap.icon_my_drawing_sheet).load(model.getImage()).display(img);
        // With no owner name the title is always used; with one, only items whose flag is "1" show
        // the owner name.
        if (TextUtils.isEmpty(ownerName)) {
            nameTv.setText(model.getTitle());
        } else {
            if ("1".equals(model.getFlag())) {
                nameTv.setText(ownerName);
            } else {
                nameTv.setText(model.getTitle());
            }
        }

        String productNum = model.getProductNum();
        // Null or empty counts become "0" so the format string always gets two values.
        if (TextUtils.isEmpty(productNum)) {
            productNum = "0";
        }
        String collectNum = model.getCollectNum();
        if (TextUtils.isEmpty(collectNum)) {
            collectNum = "0";
        }
        descTv.setText(context.getString(R.string.user_draw_list_description, productNum, collectNum));
        tagTv.setText(model.getLabel());
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picture books open their detail screen directly and skip the callback.
                if ("1".equals(model.getIfPictureBook())) {
                    PicStoryDetailsActivity.launch(context, model.getDrawlistId());
                } else {
                    if (click != null) {
                        // getDataPosition is read at tap time, so it reflects the row's current
                        // place even if the list shifted after binding.
                        click.drawItemClick(model.getDrawlistId(), getDataPosition());
                    }
                }
            }
        });
    }

}
