/*
 * Binds a home-list header that shows art organisations in a horizontal list. Each bind looks up
 * the FixedRecyclerView, sets the title and the check-more link, and calls setHorLayoutManager to
 * install a horizontal LinearLayoutManager and a fresh RecyclerArrayAdapter whose rows are
 * HomeArtistItemViewHolder. setListContentData then fills that adapter, so it must run after
 * setHorLayoutManager, or its null check skips the fill.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.main.adapter.HomeArtistItemViewHolder;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.art.ArtOrgListModel;
import com.galmelix.client.ui.fragment.find.activity.IGalleryArtistActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class HomeArtOrgItemView extends MultiItemView<ArtOrgListModel> {

    private Context mContext;
    private String channel;

    FixedRecyclerView mArtOrgListFRV;
    private RecyclerArrayAdapter<HomeArtistListDataBean.HomeArtListItemData> mAdapter;

    public HomeArtOrgItemView(Context mContext, String channel) {
        this.mContext = mContext;
        this.channel = channel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_org_header;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, ArtOrgListModel item, int position) {
        mArtOrgListFRV = holder.getView(R.id.home_artist_list_frv);
        holder.setText(R.id.home_header_title, R.string.art_org_recommend_title_text);
        holder.setOnClickListener(R.id.home_header_check_more, new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          IGalleryArtistActivity.launch(mContext, 2);
                                      }
                                  }
        );
        setHorLayoutManager();
        setListContentData(item);
    }
    /**
     * Runs on every bind, so each bind replaces the list's layout manager and adapter with new
     * instances; data held by the previous adapter is not carried over.
     */
    private void setHorLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mArtOrgListFRV.setLayoutManager(linearLayoutManager);
        // Every row, whatever its view type, is created as a HomeArtistItemViewHolder bound to
        // mContext.
        mAdapter = new RecyclerArrayAdapter<HomeArtistListDataBean.HomeArtListItemData>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HomeArtistItemViewHolder(parent, mContext, true);
            }
        };
        mArtOrgListFRV.setAdapter(mAdapter);
        mArtOrgListFRV.setHasFixedSize(true);
        mArtOrgListFRV.setNeedInterceptHorizontal(false);
        // With nested scrolling off, the list does not pass its scrolls on to a nested-scrolling
        // parent.
        mArtOrgListFRV.setNestedScrollingEnabled(false);

    }
    /**
     * Replaces the adapter's contents with the member list; null data or an empty list leaves the
     * adapter untouched, which right after a bind means empty.
     */
    public void setListContentData(ArtOrgListModel dataBean) {
        if (dataBean != null && CommonUtils.notEmpty(dataBean.getMemberList())) {
            if (null != mAdapter) {
                mAdapter.clear();
                mAdapter.addAll(dataBean.getMemberList());
            }
        }
    }

}
