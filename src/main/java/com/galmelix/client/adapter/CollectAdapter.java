package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.Collect;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the user's works (collected, certified or private, as the fragments of MyGalleryActivity
 * request them). Tapping a work checks or unchecks it (Collect.selectCheck); the getters hand the
 * checked works, or their ids joined by ",", to the page's push and delete buttons.
 */
public class CollectAdapter extends BaseSimpleAdapter<Collect> {

    public CollectAdapter(Context context, int columns) {
        super(context);
    }

    public CollectAdapter(Context context, boolean checkable) {
        super(context);
    }

    @Override
    protected BaseHolder<Collect> getHolder() {
        return new BaseHolder<Collect>() {
            private ImageView workImage;
            private TextView titleView;
            private CheckBox checkBox;

            @Override
            public void bindViews(View view) {
                workImage = (ImageView) view.findViewById(R.id.iv_work_photo);
                titleView = (TextView) view.findViewById(R.id.tvTitle);
                checkBox = (CheckBox) view.findViewById(R.id.check_photo_more);
            }

            @Override
            public void bindData(final Collect item, int position) {
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(workImage);
                titleView.setText(item.title);
                checkBox.setVisibility(item.selectCheck ? View.VISIBLE : View.GONE);
                checkBox.setChecked(item.selectCheck);
                workImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.selectCheck = !item.selectCheck;
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_collect_work;
    }

    /** Every work shown. */
    public List<Collect> getDataList() {
        return list == null ? new ArrayList<Collect>() : list;
    }

    public List<Collect> getAllItems() {
        return getDataList();
    }

    /** The checked works. */
    public List<Collect> getSelectedItems() {
        List<Collect> selected = new ArrayList<>();
        for (Collect item : getDataList()) {
            if (item.selectCheck) {
                selected.add(item);
            }
        }
        return selected;
    }

    public List<Collect> getCheckedItems() {
        return getSelectedItems();
    }

    /** The checked works' ids (p_id), joined by ",": the ids a push or a delete sends. */
    public String getSortKey() {
        StringBuilder ids = new StringBuilder();
        for (Collect item : getSelectedItems()) {
            ids.append(ids.length() == 0 ? "" : ",").append(item.p_id);
        }
        return ids.toString();
    }

    public String getFilterKey() {
        return getSortKey();
    }

    public String getCheckedIds() {
        return getSortKey();
    }

    public String getAttestationFilterKey() {
        return getSortKey();
    }

    /** The checked works' titles, joined by ",". */
    public String getCheckedNames() {
        StringBuilder names = new StringBuilder();
        for (Collect item : getSelectedItems()) {
            names.append(names.length() == 0 ? "" : ",").append(item.title);
        }
        return names.toString();
    }

    /** Empties the grid (and so its checks), before page 1 is asked for again. */
    public void reset() {
        setData(null);
    }

    public void clearData() {
        reset();
    }
}
