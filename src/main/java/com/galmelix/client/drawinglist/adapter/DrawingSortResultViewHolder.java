/*
 * Binds a DrawingListBean into a cell whose cover size is fixed per holder at construction. The
 * adapter can pass payloads through setPayloads before setData, and setData uses them up once, so
 * the next plain bind does a full refresh. The selection mark depends on the bean's select mode,
 * its select state and its flag, together with the holder's tab.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.List;

/**
 * One cell of the user's own drawing lists / picture books (MyCommonAdapter): a cover of the given
 * size, title, browse count, audio marker and, in edit mode, the selection mark. A rebind with
 * payloads (notifyItemChanged(position, payload)) only refreshes the selection mark. In the
 * personal tab a list flagged "1" cannot be deleted, so it shows no selection mark.
 */
public class DrawingSortResultViewHolder extends BaseViewHolder<DrawingListBean> {
    private Context mContext;
    private ImageView coverIv;
    private TextView titleTv;
    private TextView browseNumTv;
    private ImageView audioIv;
    private ImageView selectIv;
    private boolean isPersonalTab;
    /**
     * Set by the adapter before a bind. Null or empty means a full bind.
     */
    private List<Object> payloads;

    public DrawingSortResultViewHolder(ViewGroup parent, Context context, int width, int height, boolean isPersonalTab) {
        super(parent, R.layout.item_drawing_sort_result);
        this.mContext = context;
        this.isPersonalTab = isPersonalTab;
        coverIv = $(R.id.pic);
        titleTv = $(R.id.content);
        browseNumTv = $(R.id.see_num);
        audioIv = $(R.id.autioIv);
        selectIv = $(R.id.selectIv);
        // Overwrites the cover's layout params once, with the width and height given in pixels, so
        // every bind of this holder uses that size.
        ViewGroup.LayoutParams lp = coverIv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        coverIv.setLayoutParams(lp);
    }

    public void setPayloads(List<Object> payloads) {
        this.payloads = payloads;
    }

    @Override
    public void setData(DrawingListBean data) {
        if (data == null) {
            return;
        }
        // Payloads are cleared first so that a later bind without setPayloads is not mistaken for
        // a partial one. Only the mark is refreshed, which avoids reloading the cover.
        if (payloads != null && payloads.size() > 0) {
            payloads = null;
            setSelectState(data);
            return;
        }
        ImageLoaderV4.getInstance()
                .displayRoundImage(mContext, data.getImage(), coverIv, R.mipmap.img_default_item_drawing_list, 10);
        titleTv.setText(data.getTitle());
        // Same rule as the grid cell: a non-empty count must parse as an int, and empty shows "0".
        if (!TextUtils.isEmpty(data.getBrowseNum())) {
            browseNumTv.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(data.getBrowseNum())));
        } else {
            browseNumTv.setText("0");
        }
        audioIv.setVisibility("1".equals(data.getIfAudio()) ? View.VISIBLE : View.GONE);
        // A full bind also refreshes the mark, so a recycled cell drops the state of the bean it
        // showed before.
        setSelectState(data);
    }

    private void setSelectState(DrawingListBean data) {
        // For example, in the personal tab a list flagged "1" shows no mark even in select mode.
        // In any other tab the flag is ignored.
        if (data.isSelectMode() && !(isPersonalTab && "1".equals(data.getFlag()))) {
            selectIv.setVisibility(View.VISIBLE);
            selectIv.setImageResource(data.isSelect() ? R.mipmap.select_yes : R.mipmap.select_no);
        } else {
            selectIv.setVisibility(View.GONE);
        }
    }
}
