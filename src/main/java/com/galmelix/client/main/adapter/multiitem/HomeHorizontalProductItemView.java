/*
 * Binds one home-list row that shows a titled, horizontally scrolling strip of products, plus a
 * link that opens the full product list for the channel given at construction. Each bind gives the
 * row's nested list a new horizontal layout manager and a new adapter, then fills that adapter
 * with the row bean's draws. Product cells report taps back through ProductClick, and the tap
 * handler turns the adapter's contents into an id list for the detail screen, opened at the tapped
 * index.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.main.model.ArtAppreciationProductBean;
import com.galmelix.client.main.ui.ArtMoreProductsActivity;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.decoration.DividerDecoration;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeHorizontalProductItemView extends MultiItemView<ArtAppreciationProductBean> implements ProductClick {

    private Context mContext;
    private FixedRecyclerView mRecyclerView;
    /**
     * Recreated on every setHorLayoutManager call; jumpDetail reads it at tap time, so the id list
     * comes from whatever the latest bind loaded.
     */
    private RecyclerArrayAdapter<HomeLstRecommendDetailBean> mAdapter;
    private String channel;

    public HomeHorizontalProductItemView(Context context, String channel) {
        this.mContext = context;
        this.channel = channel;
    }


    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_horizontal_product;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, ArtAppreciationProductBean item, int i) {
        holder.setText(R.id.common_home_title_text, mContext.getResources().getString(R.string.product_text));
        mRecyclerView = holder.getView(R.id.home_horizontal_product_list);

        holder.getView(R.id.common_home_title_check_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtMoreProductsActivity.launch(mContext, channel,"");
            }
        });
        // Must run before the fill below: it sets mAdapter, so the null check passes on every bind
        // and the draws go into the newly attached adapter.
        setHorLayoutManager();
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(item.getDraws());
        }
    }

    private void setHorLayoutManager() {
        DividerDecoration itemDecoration = new DividerDecoration(mContext.getResources().getColor(R.color.default_background_color), mContext.getResources().getDimensionPixelOffset(R.dimen.space10));
        itemDecoration.setDrawHeaderFooter(false);
        itemDecoration.setDrawLastItem(false);

        // The nested list view survives rebinds, so the divider is added only while it has none;
        // otherwise each bind would stack another gap between cells.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        LinearLayoutManager manager;
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Every cell holder receives this item view as its ProductClick, which routes taps to
        // itemClick here.
        mAdapter = new RecyclerArrayAdapter<HomeLstRecommendDetailBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                HomeHorizontalProductViewHolder viewHolder = new HomeHorizontalProductViewHolder(parent, mContext, HomeHorizontalProductItemView.this);
                return viewHolder;
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNeedInterceptHorizontal(false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void itemClick(String productId, int position) {
        // The product id is not used; the position alone picks the start item in the list built by
        // jumpDetail.
        jumpDetail(position);
    }

    private void jumpDetail(int position) {

        HomeArtListModel artListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        // Ids are copied in adapter order, each tagged as type product, so the tapped position
        // indexes the same entry: with three products and a tap on the second, position 1 points
        // at the second of three ids.
        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
            HomeArtsListItemBean itemBean = new HomeArtsListItemBean();
            itemBean.setType("product");
            itemBean.setId(mAdapter.getItem(i).getId());
            list.add(itemBean);
        }
        artListModel.setList(list);
        ArtBaseDetailActivity.launch(mContext, 16, true, position, artListModel);

    }
}
