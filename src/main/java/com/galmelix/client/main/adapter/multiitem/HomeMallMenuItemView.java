/*
 * Binds the mall menu row: each bind gives the row's nested list a new four-column grid manager
 * and a new adapter, then fills it with at most four icon entries from the bean. Vertical
 * scrolling inside the grid and nested scrolling are both turned off.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.main.adapter.HomeMallMenuAdapter;
import com.galmelix.client.main.model.HomeMallMenuBean;
import com.galmelix.client.main.model.MallMenuBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeMallMenuItemView extends MultiItemView<MallMenuBean> {

    private Context context;
    private RecyclerView menuRv;
    private RecyclerArrayAdapter<HomeMallMenuBean> mAdapter;

    public HomeMallMenuItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_mall_menu;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, MallMenuBean item, int i) {
        menuRv = holder.getView(R.id.entrance_function_rv);
        setGridLayoutManager();
        initMenu(item.getLstIcons());
    }

    private void setGridLayoutManager() {
        GridLayoutManager homeMallLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        homeMallLayoutManager.setRecycleChildrenOnDetach(true);
        menuRv.setLayoutManager(homeMallLayoutManager);
        mAdapter = new RecyclerArrayAdapter<HomeMallMenuBean>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // mContext here is the anonymous adapter's inherited field, since this class names
                // its own context field context.
                HomeMallMenuAdapter viewHolder = new HomeMallMenuAdapter(parent, mContext);
                return viewHolder;
            }
        };

        menuRv.setAdapter(mAdapter);
        menuRv.setHasFixedSize(true);
        menuRv.setNestedScrollingEnabled(false);

    }

    protected void initMenu(List<HomeMallMenuBean> lstIcons) {//菜单等

        // Only acts once setGridLayoutManager has set mAdapter; before that the call changes
        // nothing.
        if (null != mAdapter) {
            mAdapter.clear();
            if (CommonUtils.notEmpty(lstIcons)) {
                // Only the first four icons are kept, one full row of the four-column grid: six
                // icons give indices 0 to 3.
                if (lstIcons.size() > 4) {
                    mAdapter.addAll(lstIcons.subList(0, 4));
                } else {
                    mAdapter.addAll(lstIcons);
                }
            } else {
                // A null or empty icon list leaves the grid empty after the clear above.
                mAdapter.addAll(new ArrayList<HomeMallMenuBean>());
            }
        }
    }
}
