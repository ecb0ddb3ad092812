/*
 * Binds one of the user's own drawing sheets into a row of the add-to-sheet list. The constructor
 * inflates item_add_to_drawing_sheet_list and looks up the four views once. setData then fills
 * them for each bound item: it shows the name and count and hides the tips text.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.MyCreateDrawingListDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class AddDrawingSheetListItemViewHolder extends BaseViewHolder<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> {

    private Context mContext;
    private ImageView mDSImage;
    private TextView mDSName;
    private TextView mDSNum;
    private TextView mDSTips;

    public AddDrawingSheetListItemViewHolder(ViewGroup viewGroup, Context mContext) {
        super(viewGroup, R.layout.item_add_to_drawing_sheet_list);
        this.mContext = mContext;
        mDSImage = $(R.id.add_to_ds_item_image);
        mDSName = $(R.id.add_to_ds_item_name);
        mDSNum = $(R.id.add_to_ds_item_num);
        mDSTips = $(R.id.add_to_ds_item_tips);
    }

    @Override
    public void setData(MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData data) {
        // A null item returns before any view is touched, so a recycled row keeps whatever the
        // previous item set.
        if (data == null) {
            return;
        }

        mDSName.setVisibility(View.VISIBLE);
        mDSNum.setVisibility(View.VISIBLE);
        mDSTips.setVisibility(View.GONE);

        CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.icon_my_drawing_sheet).load(data.getImage()).display(mDSImage);

        mDSName.setText(CommonUtils.getDataNotNull(data.getTitle()));

        // The count line puts the product count between two string resources, for example prefix +
        // "12" + suffix.
        String sheetNumTxt = mContext.getResources().getString(R.string.tv_work_number_txt_gong) + CommonUtils.getDataNotNull(data.getProductNum()) + mContext.getResources().getString(R.string.common_string_artworks_sheet);
        mDSNum.setText(sheetNumTxt);
    }

}
