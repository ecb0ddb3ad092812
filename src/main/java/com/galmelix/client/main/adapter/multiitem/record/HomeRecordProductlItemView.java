/*
 * Binds one product tile in the record grid. A placeholder item, where isEmpty is true, shows a
 * plain white drawable, hides both status views and has no click handler. A real item shows pg_tv
 * when its state is 1 and iv_finish when its state is 2, and its image is loaded center-cropped. A
 * tap shows a toast for state 1 or state 3 and passes the id and position to ProductClick for any
 * other state.
 */
package com.galmelix.client.main.adapter.multiitem.record;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.main.model.record.RecordProductBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.toast.ToastUtil;

public class HomeRecordProductlItemView extends MultiItemView<RecordProductBean> {

    private Context context;
    /**
     * These view fields are replaced on every bind and point only to the tile bound most recently.
     */
    private ImageView imageView;
    private View pgTv;
    private View ivFinish;
    private ProductClick productClick;

    public HomeRecordProductlItemView(Context context, ProductClick productClick) {
        this.context = context;
        this.productClick = productClick;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder viewHolder, RecordProductBean item, int position) {
        imageView = (ImageView) viewHolder.getView(R.id.item_record_album_list_img);
        pgTv = viewHolder.getView(R.id.pg_tv);
        ivFinish = viewHolder.getView(R.id.iv_finish);
        if (item.isEmpty()) {
            imageView.setImageResource(R.drawable.bg_white_rec);
            // Clearing the listener matters because a recycled holder may come from a real tile
            // whose handler would otherwise still fire on this placeholder.
            viewHolder.getConvertView().setOnClickListener(null);
            pgTv.setVisibility(View.GONE);
            ivFinish.setVisibility(View.GONE);
        } else {
            if (item.getState() == 1) {
                pgTv.setVisibility(View.VISIBLE);
            } else {
                pgTv.setVisibility(View.GONE);
            }
            ivFinish.setVisibility(item.getState() == 2 ? View.VISIBLE : View.GONE);
            // default_bg_cdb3dd is passed as the fallback drawable, and 2.5f is passed with it to
            // the rounded-corner loader.
            ImageLoaderV4.getInstance().displayImageCenterCropRound(context, item.getImage(), imageView, R.drawable.default_bg_cdb3dd, 2.5f);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a ProductClick, taps on real tiles do nothing at all, including the
                    // toasts.
                    if (productClick != null) {
                        // The state is read from the bound item when the tap happens, so a later
                        // change on the same object takes effect without rebinding. States 0 and 2
                        // both reach itemClick. The position passed is the one captured at bind
                        // time.
                        if (item.getState() == 1) {
                            ToastUtil.toast(context.getString(R.string.old_pic_porgress_toast));
                        } else if (item.getState() == 3) {
                            ToastUtil.toast(context.getString(R.string.old_pic_handle_fail));
                        } else {
                            productClick.itemClick(item.getId(), position);
                        }

                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_record_product_view;
    }
}
