/*
 * Shows a titled horizontal row of artists inside the home list. The first bind, or a bind whose
 * holder carries a different list view, adds spacing, sets the header text and the "more" link,
 * and creates a horizontal layout and a new array adapter. Every bind then passes the model to
 * setListContentData, which replaces the adapter's rows. mAdapter and mArtistListFRV persist
 * between binds and show whether setup has already run for the current list view.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.main.adapter.HomeArtistItemViewHolder;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.art.ArtArtistListModel;
import com.galmelix.client.main.ui.MoreArtistListActivity;
import com.galmelix.client.ui.fragment.find.activity.IGalleryArtistActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.decoration.DividerDecoration;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.utils.DensityUtil;

public class HomeArtArtistItemView extends MultiItemView<ArtArtistListModel> {
    private Context mContext;
    /**
     * Created only in setHorLayoutManager, so it stays null until the first setup bind;
     * setListContentData does nothing while it is null.
     */
    private RecyclerArrayAdapter<HomeArtistListDataBean.HomeArtListItemData> mAdapter;
    private String channel;
    public HomeArtArtistItemView(Context context,  String channel) {
        this.mContext = context;
        this.channel = channel;
    }

    FixedRecyclerView mArtistListFRV;
    /**
     * One instance serves every list view, which lets the remove call before each add find and
     * drop an earlier attachment.
     */
    private SpaceItemDecoration spaceItemDecoration =  new SpaceItemDecoration();

    @Override
    public void onBindViewHolder(MultiViewHolder holder, ArtArtistListModel item, int position) {
        // Setup runs while mAdapter is null or the holder carries a different list view. Later binds
        // on the same list only swap data into the adapter created then, so the title and the "more"
        // listener stay as set on the setup bind.
        if (mAdapter == null || mArtistListFRV != holder.getView(R.id.home_artist_list_frv)) {
            mArtistListFRV = holder.getView(R.id.home_artist_list_frv);
            // Removing before adding stops the same spacing from being applied twice when setup
            // runs again on a view that already has it.
            mArtistListFRV.removeItemDecoration(spaceItemDecoration);
            mArtistListFRV.addItemDecoration(spaceItemDecoration);
            holder.setText(R.id.home_header_title, item.getTitle());
            //查看更多
            holder.setOnClickListener(R.id.home_header_check_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //艺术家列表
                    if("2".equals(channel)) {
                        IGalleryArtistActivity.launch(mContext,1);
                    }else {
                        MoreArtistListActivity.launch(mContext,channel,item.getTitle());
                    }
                }
            });
            //set list
            setHorLayoutManager();
            //set 数据
            setListContentData(item);
        } else {
            setListContentData(item);
        }
    }

    private void setHorLayoutManager() {
        DividerDecoration divider = new DividerDecoration(mContext.getResources().getColor(R.color.default_background_color),
                DensityUtil.dp2px(mContext, 5));
        divider.setDrawHeaderFooter(false);
        divider.setDrawLastItem(false);
        if (mArtistListFRV.getItemDecorationCount() <= 0) {
            mArtistListFRV.addItemDecoration(divider);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mArtistListFRV.setLayoutManager(linearLayoutManager);

        // A new adapter replaces any earlier one, so each setup bind starts from an empty list
        // before setListContentData fills it.
        mAdapter = new RecyclerArrayAdapter<HomeArtistListDataBean.HomeArtListItemData>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HomeArtistItemViewHolder(parent, mContext, false);
            }
        };
        mArtistListFRV.setAdapter(mAdapter);
        mArtistListFRV.setHasFixedSize(true);
        mArtistListFRV.setNeedInterceptHorizontal(false);
        mArtistListFRV.setNestedScrollingEnabled(false);
    }

    protected void setListContentData(ArtArtistListModel artArtistListModel) {
        // A null model, or a member list that CommonUtils.notEmpty rejects, returns early and
        // leaves the previous bind's rows in place.
        if (artArtistListModel == null || !CommonUtils.notEmpty(artArtistListModel.getMemberList())) {
            return;
        }
        if (mAdapter != null) {
            // The adapter's data is replaced, and addAll rebinds every row.
            mAdapter.clear();
            mAdapter.addAll(artArtistListModel.getMemberList());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_artist_header;
    }

    /**
     * Gives the first and last artists a wider outer margin than the gaps between artists.
     * Position 0 gets space30 on the left and space10 on the right, the last position gets the
     * mirror of that, and every other position gets space10 on both sides.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int firstSpacer = view.getContext().getResources().getDimensionPixelSize(R.dimen.space30);
            int otherSpacer = view.getContext().getResources().getDimensionPixelSize(R.dimen.space10);
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            // A single artist is both first and last; since this branch is checked first, it gets
            // space30 on the left only.
            if (position == 0) {//第一个
                outRect.left = firstSpacer;
                outRect.right = otherSpacer;
            } else if (position == lastPosition) {//最后一个
                outRect.left = otherSpacer;
                outRect.right = firstSpacer;
            } else {
                outRect.left = otherSpacer;
                outRect.right = otherSpacer;
            }
        }
    }
}
