/*
 * Shows one cell of the home drawing grid. The constructor finds the cell's views in the
 * item_home_drawing_sheet layout and keeps the context and a click callback. setData loads the
 * image, sets the title and wires the tap. Picture books open their story screen directly, while
 * other items pass their id and adapter position to the callback; the grid row's callback turns
 * that position into an index that counts drawings only.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class HomeRecDrawingListViewHolder extends BaseViewHolder<HomeRecDataBean.HomeRecItemData> {
    private ImageView mItemImg;
    private TextView mItemName;
    private TextView mItemTitle;
    private LinearLayout mItemAreaLL;
    private ImageView audioIv;

    private Context mContext;
    private DrawClick drawClick;


    /**
     * drawClick may be null, and then taps on cells that are not picture books do nothing.
     */
    public HomeRecDrawingListViewHolder(ViewGroup parent, Context context, DrawClick drawClick) {
        super(parent, R.layout.item_home_drawing_sheet);
        mItemImg = $(R.id.home_recommend_item_image);
        mItemName = $(R.id.home_recommend_item_name);
        mItemTitle = $(R.id.home_recommend_item_title);

        mItemAreaLL = $(R.id.home_recommend_item_area);
        audioIv = $(R.id.audioIv);

        this.mContext = context;
        this.drawClick = drawClick;

    }

    @Override
    public void setData(HomeRecDataBean.HomeRecItemData data) {
        if (data != null) {
            // If loading throws OutOfMemoryError, a collection is requested and the load is tried
            // once more; an error on that second try is not caught here.
            try {
                ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), mItemImg);
            } catch (OutOfMemoryError e) {
                System.gc();
                ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), mItemImg);
            }

            // A null title is passed through CommonUtils.getDataNotNull before it reaches the text
            // view.
            mItemTitle.setText(CommonUtils.getDataNotNull(data.getTitle()));
            // The listener is replaced on every bind, so a recycled cell always acts on the item
            // it was bound to last.
            mItemAreaLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(data.getIfPictureBook())) {
                        PicStoryDetailsActivity.launch(mContext, data.getId());
                    } else {
                        if (drawClick!=null){
                            drawClick.drawItemClick(data.getId(), getDataPosition());
                        }
                    }
                }
            });

        }
    }
}
