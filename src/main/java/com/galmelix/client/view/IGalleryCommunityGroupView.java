/*
 * Shows a horizontally scrolling row of circle entries under a clickable title, inside an inflated
 * LinearLayout. setViewData copies the caller's list into mItemList and hands it to the adapter.
 * The adapter creates one holder per item from community_hot_group_item and binds each bean
 * through the holder's setViewData. Tapping an item opens the details screen with that bean's id.
 * Tapping the title opens the list screen unless the hosting IndexActivity reports that login is
 * needed. The Context is cast to IndexActivity and Activity, so the view must be created inside
 * such an activity.
 */
package com.galmelix.client.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.newbean.IGalleryHotCirclesBean;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityListActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 *
 *  圈子--circle 查看页面 --热门圈子组件 
 * =================================*/
public class IGalleryCommunityGroupView extends LinearLayout {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private IGalleryGroupViewAdapter mIGalleryGroupViewAdapter;
    private View groupTitleView;
    
    
    /**
     * Corner radius for item images, in dip; it is converted with ScreenUtil.dip2px on every bind.
     */
    private final int GROUP_CORNOR_RADIUS_IN_DIP = 5;
    
    /**
     * Backing list owned by this view and refilled in place; the same instance is handed to the
     * adapter through setItemList.
     */
    private ArrayList<IGalleryHotCirclesBean> mItemList = new ArrayList<IGalleryHotCirclesBean>();
    public IGalleryCommunityGroupView(Context context) {
        super(context);
        initView(context);
    }
    
    public IGalleryCommunityGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public IGalleryCommunityGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context) {
        mContext = context;
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.igallery_community_group_view, this, true);
        groupTitleView = findViewById(R.id.group_title_view);
        mRecyclerView  = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the row scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIGalleryGroupViewAdapter = new IGalleryGroupViewAdapter(mContext);
        mRecyclerView.setAdapter(mIGalleryGroupViewAdapter);
        groupTitleView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // The cast requires the context to be an IndexActivity; when needLogin() returns
                // true the click stops here and no screen opens.
                if(((IndexActivity)mContext).needLogin()){ return;}
                  //list列表界面
                 IGalleryCommunityListActivity.launch((Activity) mContext);
            }
        });
    }

    public void setViewData(ArrayList<IGalleryHotCirclesBean> list){
        // A null or empty list leaves the previous items in place, e.g. three circles already
        // shown stay shown after setViewData(null); only a non-empty list replaces them.
        if(list != null && list.size() > 0){
            mItemList.clear();
            mItemList.addAll(list);
        }
        
        // Runs in both cases, so the adapter is always handed the current mItemList even when
        // nothing changed.
        mIGalleryGroupViewAdapter.setItemList(mItemList);
        
    }
    
    /**
     * Holds one item's image and title views and binds a bean to them.
     */
    private class IGalleryGroupListViewHolder extends RecyclerView.ViewHolder {
        private ImageView baseCirIconIv;
        private TextView baseIconTv;
        private View itemView;
        
        
        public IGalleryGroupListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            baseCirIconIv = (ImageView) itemView.findViewById(R.id.content_iv);
            baseIconTv = (TextView) itemView.findViewById(R.id.content_title_tv);
        }
        
        /**
         * A null bean leaves the recycled views as they were, including any click listener from an
         * earlier binding.
         */
        public void setViewData(Context context, IGalleryHotCirclesBean mBean){
            if(mBean != null){
                CommonImageLoader.getLoader(context).placeholder(R.mipmap.hot_circle_img_bg)
                                .load(mBean.getImg())
                                .displayRoundCornerImage(ScreenUtil.dip2px(context, GROUP_CORNOR_RADIUS_IN_DIP), baseCirIconIv,true);
                
                baseIconTv.setText(mBean.getName());
                // The listener is replaced on each bind, so a recycled row opens the circle it now
                // shows.
                itemView.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        //圈子信息详情
                        IGalleryCommunityDetailsActivity.launch((Activity) context,mBean.getId());
                    }
                });
            }
        }
    }
    
    
    
    
    private class IGalleryGroupViewAdapter extends RecycleBaseAdapter<IGalleryHotCirclesBean> {

        public IGalleryGroupViewAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            return new IGalleryGroupListViewHolder(inflateView(context, R.layout.community_hot_group_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The bean is read before the type check; holders of any other type get no binding.
            IGalleryHotCirclesBean mBean = mItemList.get(position);
            if (holder instanceof IGalleryGroupListViewHolder) {
                 ((IGalleryGroupListViewHolder) holder).setViewData(mContext,mBean);
            }
        }
    }
}
