/*
 * Fills the home menu block with a grid of at most four icon entries. On each bind the code takes
 * the holder's list view and gives it a new four-column grid that cannot scroll vertically. It
 * also attaches a new array adapter whose rows come from the menu list adapter, then loads the
 * item's icon list into it. setGridLayoutManager must run before initMenu, because initMenu does
 * nothing while the adapter is still null.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstMenuAppBean;
import com.galmelix.client.main.adapter.MenuListAdapter;
import com.galmelix.client.main.model.MenuIconListBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MenuItemView extends MultiItemView<MenuIconListBean> {
    private Context context;

    public MenuItemView(Context context) {
        this.context = context;
    }

    private RecyclerView menuRv;
    @Override
    public void onBindViewHolder(MultiViewHolder holder, MenuIconListBean item, int position) {
        menuRv = holder.getView(R.id.entrance_function_rv);
        setGridLayoutManager();
        initMenu(item.getIconList());
    }

    /**
     * Replaced on every bind by setGridLayoutManager, so it always belongs to the list view of the
     * latest bind.
     */
    private RecyclerArrayAdapter<HomeLstMenuAppBean> mAdapter;
    private void setGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                // 不可滚动
                return false;
            }
        };
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        menuRv.setLayoutManager(gridLayoutManager);

        mAdapter = new RecyclerArrayAdapter<HomeLstMenuAppBean>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MenuListAdapter(parent, mContext);
            }
        };
        menuRv.setAdapter(mAdapter);
        // With a fixed size and nested scrolling turned off, the grid sits inside the outer
        // scrolling list without handling scrolls of its own.
        menuRv.setHasFixedSize(true);
        menuRv.setNestedScrollingEnabled(false);
    }

    protected void initMenu(List<HomeLstMenuAppBean> iconListBean) {
        if(mAdapter != null) {
            mAdapter.clear();
            if(CommonUtils.notEmpty(iconListBean)) {
                // Entries past the fourth are dropped; for example, a seven-entry list shows only
                // entries 0 to 3, which fill one row of the four-column grid.
                if(iconListBean.size()>4) {
                    mAdapter.addAll(iconListBean.subList(0,4));
                }else {
                    mAdapter.addAll(iconListBean);
                }
            }else {
                // A null or empty list leaves the grid with no rows after the clear above.
                mAdapter.addAll(new ArrayList<>());
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_mall_menu;
    }
}
