package com.galmelix.client.ui.search.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.search.bean.SearchHotCategoryFilterBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A category tag of the search screen's hot categories; a selected tag is shown checked.
 */
public class HotCategoryFilterViewHolder extends BaseViewHolder<SearchHotCategoryFilterBean> {
    private final TextView tvTitle;

    public HotCategoryFilterViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_search_hot_category_filter);
        tvTitle = $(R.id.tv_hot_category_title);
    }

    @Override
    public void setData(SearchHotCategoryFilterBean data) {
        tvTitle.setText(data.getTitle());
        setCheckState(data.isSelected());
    }

    public void setCheckState(boolean checked) {
        tvTitle.setSelected(checked);
    }
}
