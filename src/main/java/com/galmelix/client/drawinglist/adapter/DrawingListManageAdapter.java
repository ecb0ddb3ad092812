/*
 * Binds a caller-owned list of created drawing sheets to ListView rows. Tick state lives on each
 * sheet's own bean, so ticks survive row recycling and scrolling, and getSelectedId reads the same
 * flags back. The list is held by reference. After the caller changes it or calls setNoMoreShow,
 * it has to call notifyDataSetChanged so that getCount and the visible rows catch up.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.MyCreateDrawingListDataBean;
import com.galmelix.client.drawinglist.ui.DrawingListDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the drawing sheets on the manage screen. In management mode each row carries a check box
 * and a tap ticks it; otherwise a tap opens the sheet. With the no-more flag set, one extra row
 * after the sheets says there is nothing more to load.
 */
public class DrawingListManageAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> mList;
    /**
     * Fixed at construction; switching between tick mode and open mode needs a new adapter.
     */
    private final boolean isModify;
    private final int source;
    /**
     * False by default, so there is no footer row until the caller sets it.
     */
    private boolean noMoreShow;

    public DrawingListManageAdapter(Context context, List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> list, boolean isModify, int source) {
        this.mContext = context;
        this.mList = list;
        this.isModify = isModify;
        this.source = source;
    }

    public void setNoMoreShow(boolean noMoreShow) {
        this.noMoreShow = noMoreShow;
    }

    /**
     * The ticked sheets, in list order.
     */
    public List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> getSelectedId() {
        // Scans the whole list on each call. No ticks, or an empty list, gives an empty list
        // rather than null.
        List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> selected = new ArrayList<>();
        for (MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData data : mList) {
            if (data.isSelected()) {
                selected.add(data);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        // For example, 5 sheets with noMoreShow set give 6 rows, and position 5 is the footer.
        return mList.size() + (noMoreShow ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The footer position returns null instead of throwing, since it has no backing bean.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may last have been a footer or a sheet row, which is why every child
        // visibility is set below on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drawing_list_manage, parent, false);
        }
        CheckBox checkBox = convertView.findViewById(R.id.cb_select_view);
        ImageView image = convertView.findViewById(R.id.add_to_ds_item_image);
        TextView name = convertView.findViewById(R.id.add_to_ds_item_name);
        TextView num = convertView.findViewById(R.id.add_to_ds_item_num);
        TextView noMore = convertView.findViewById(R.id.add_to_ds_item_tips);

        // With 5 sheets, positions 0 to 4 are sheets and position 5 is the footer.
        boolean isNoMoreRow = position >= mList.size();
        noMore.setVisibility(isNoMoreRow ? View.VISIBLE : View.GONE);
        checkBox.setVisibility(!isNoMoreRow && isModify ? View.VISIBLE : View.GONE);
        image.setVisibility(isNoMoreRow ? View.GONE : View.VISIBLE);
        name.setVisibility(isNoMoreRow ? View.GONE : View.VISIBLE);
        num.setVisibility(isNoMoreRow ? View.GONE : View.VISIBLE);
        if (isNoMoreRow) {
            // Clears any listener left by a sheet row this view showed before, so a tap on the
            // footer neither ticks nor opens a sheet.
            convertView.setOnClickListener(null);
            return convertView;
        }

        final MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData data = mList.get(position);
        CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.icon_my_drawing_sheet).load(data.getImage()).display(image);
        name.setText(CommonUtils.getDataNotNull(data.getTitle()));
        // The count text is the first resource string, then the product number, then the second
        // resource string, joined in that order.
        num.setText(mContext.getResources().getString(R.string.tv_work_number_txt_gong) + CommonUtils.getDataNotNull(data.getProductNum()) + mContext.getResources().getString(R.string.common_string_artworks_sheet));
        // Set from the bean on every bind, because a recycled row may still show the tick of
        // another sheet.
        checkBox.setChecked(data.isSelected());
        // The listener is replaced on every bind, so the data and checkBox it captures always
        // belong to the row now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In manage mode the bean's flag is the source of truth. The tap flips the flag
                // first and then mirrors it on the check box.
                if (isModify) {
                    data.setSelected(!data.isSelected());
                    checkBox.setChecked(data.isSelected());
                } else {
                    DrawingListDetailsActivity.launch(mContext, data.getDrawlistId());
                }
            }
        });
        return convertView;
    }
}
