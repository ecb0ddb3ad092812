package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import java.util.ArrayList;

public class HomeRecDrawingListItemView extends MultiItemView<HomeRecDataBean.HomeRecMultiTypeItemData> implements DrawClick {

    private Context mContext;
    private RecyclerArrayAdapter<HomeRecDataBean.HomeRecItemData> mAdapter;
    private HomeArtListModel model;


    public HomeRecDrawingListItemView(Context context) {
        this.mContext = context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_rec_drawing_list;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeRecDataBean.HomeRecMultiTypeItemData data, int position) {
        // Runs on every bind and replaces both the layout manager and the adapter, so rows from an
        // earlier bind never carry over.
        FixedRecyclerView listview = (FixedRecyclerView) holder.getView(R.id.home_rec_drawing_list);
        // The model is made before setGridLayoutManager, whose new adapter keeps it for its cells.
        model = new HomeArtListModel();
        // This has to come before the list is filled, because it assigns the fresh mAdapter that
        // the rows below are added to.
        setGridLayoutManager(listview);
        if (CommonUtils.notEmpty(data.getGroomList())) {
            listview.setVisibility(View.VISIBLE);
            // After the call above, mAdapter is never null here.
            if (mAdapter != null) {
                mAdapter.clear();
                mAdapter.addAll(data.getGroomList());
            }
            // Filled on every bind; each row's cells open the model made for that row.
            // picture books open their own screen, so only drawings go into the detail list
            ArrayList<HomeArtsListItemBean> list = new ArrayList<>();
            for (int i = 0; i < data.getGroomList().size(); i++) {
                if (!"1".equals(data.getGroomList().get(i).getIfPictureBook())) {
                    HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                    homeArtsListItemBean.setId(data.getGroomList().get(i).getId());
                    // Drawing rows are given the type "draw" for the detail list.
                    homeArtsListItemBean.setType("draw");
                    list.add(homeArtsListItemBean);
                }
            }
            model.setList(list);

        } else {
            // An empty or missing list hides the grid. The adapter and model stay empty.
            listview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(HomeRecDataBean.HomeRecMultiTypeItemData item, int position) {
        return 3 == item.getType();
    }

    private void setGridLayoutManager(FixedRecyclerView listview) {
        // Three columns, and the grid never scrolls itself, so the enclosing list handles vertical
        // scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        listview.setLayoutManager(gridLayoutManager);
        final HomeArtListModel rowModel = model;
        listview.setAdapter(mAdapter = new RecyclerArrayAdapter<HomeRecDataBean.HomeRecItemData>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Cell taps open this row's drawings, counted in this adapter, not the row bound
                // last.
                return new HomeRecDrawingListViewHolder(parent, mContext, new DrawClick() {
                    @Override
                    public void drawItemClick(String id, int position) {
                        int index = 0;
                        for (int i = 0; i < position; i++) {
                            if (!"1".equals(getItem(i).getIfPictureBook())) {
                                index++;
                            }
                        }
                        ArtBaseDetailActivity.launch(mContext, 56, true, index, rowModel);
                    }
                });
            }
        });
        listview.setHasFixedSize(true);
        listview.setNeedInterceptHorizontal(false);
        listview.setNestedScrollingEnabled(false);
    }

    @Override
    public void drawItemClick(String id, int position) {
        // The constant 56 and model are passed unchanged. position is the adapter position of the
        // tapped cell, turned into its index among the drawings only.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (!"1".equals(mAdapter.getItem(i).getIfPictureBook())) {
                index++;
            }
        }
        ArtBaseDetailActivity.launch(mContext,56,true,index,model);
    }
}
