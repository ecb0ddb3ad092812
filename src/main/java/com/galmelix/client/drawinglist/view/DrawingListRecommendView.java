/*
 * Shows recommended drawings as a horizontal RecyclerView below a title bar that can be hidden.
 * Each constructor inflates the layout into the view itself and sets up the list and its adapter.
 * setData refills the shared mItemList, which the inner adapter reads directly when it binds rows,
 * and rebuilds a HomeArtListModel that is used when an item is tapped. Each holder shows the
 * image, title, browse count and an audio marker. A tap opens either the picture story screen or
 * the art detail screen at the item's position in the model.
 */
package com.galmelix.client.drawinglist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.drawinglist.model.DrawingListRecommendBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;
import java.util.List;

public class DrawingListRecommendView extends LinearLayout {

    private Context mContext;
    private DrawingListCropAdapter mDrawingListCropAdapter;
    /**
     * Shared by setData, the adapter's binding and the model build; it is created once and
     * refilled, never replaced.
     */
    private ArrayList<DrawingListRecommendBean> mItemList = new ArrayList<DrawingListRecommendBean>();
    private RecyclerView mRecyclerView;
    private TextView mRecommendTitleTv;
    private RelativeLayout mTitleLayout;
    /**
     * Ids of the non-picture-book items in mItemList, in order; every setData rebuilds it and
     * getPos reads it when an item is tapped.
     */
    private HomeArtListModel model;

    public DrawingListRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public DrawingListRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawingListRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;

        // attachToRoot is true, so the layout's views are added to this LinearLayout and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.drawing_list_recommend_layout, this, true);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.mRecommendTitleTv = (TextView) findViewById(R.id.recommendTitleTv);
        this.mTitleLayout = (RelativeLayout) findViewById(R.id.group_title_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal, so the items scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mDrawingListCropAdapter = new DrawingListCropAdapter(mContext);
        mRecyclerView.setAdapter(mDrawingListCropAdapter);
    }

    /**
     * false uses GONE, so the hidden title takes no space.
     */
    public void setTitleLayoutVisable(boolean flag) {
        if (flag) {
            mTitleLayout.setVisibility(VISIBLE);
        } else {
            mTitleLayout.setVisibility(GONE);
        }
    }

    public void setData(ArrayList<DrawingListRecommendBean> list) {
        // A null or empty list keeps the previous items, but the adapter and the model are still
        // refreshed from them.
        if (list != null && list.size() > 0) {
            this.mItemList.clear();
            this.mItemList.addAll(list);
        }
        mDrawingListCropAdapter.setItemList(mItemList);
        // Returns to the first item after new data, but only when there is something to show.
        if (mRecyclerView != null && mItemList != null && mItemList.size() > 0)
            mRecyclerView.scrollToPosition(0);

        // The pager model holds only non-picture-book items, so its positions differ from adapter
        // positions. For example, items [book A, B, C] give a model of [B, C], and tapping C opens
        // position 1. It is built from mItemList, the items currently shown.
        model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        for (int i = 0; i < mItemList.size(); i++) {
            if (!("1".equals(mItemList.get(i).getIfPictureBook()))) {
                HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean<>();
                homeArtsListItemBean.setId(mItemList.get(i).getId());
                homeArtsListItemBean.setType("draw");
                list1.add(homeArtsListItemBean);
            }
        }
        model.setList(list1);
    }


    /**
     * setData gives the adapter its item list, but binding reads the outer mItemList by position.
     */
    private class DrawingListCropAdapter extends RecycleBaseAdapter<DrawingListRecommendBean> {

        public DrawingListCropAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建viewholder
            Context context = parent.getContext();
            return new DrawingListCropHolder(inflateView(context, R.layout.recommend_drawinglist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // 绑定数据
            DrawingListRecommendBean itemBean = mItemList.get(position);
            // onCreateViewHolder creates only DrawingListCropHolder, so this check passes for
            // every holder made here.
            if (holder instanceof DrawingListCropHolder) {
                ((DrawingListCropHolder) holder).setViewData(mContext, itemBean);
            }
        }
    }

    private class DrawingListCropHolder extends RecyclerView.ViewHolder {
        private TextView baseIconTv;
        private TextView scanNuberTv;
        private ImageView drawingListCrop;
        private ImageView audioIv;
        /**
         * Kept so that setViewData can attach the tap listener to the whole row.
         */
        private View itemView;

        public DrawingListCropHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            drawingListCrop = (ImageView) itemView.findViewById(R.id.work_img);
            baseIconTv = (TextView) itemView.findViewById(R.id.work_name);
            scanNuberTv = (TextView) itemView.findViewById(R.id.see_num);
            audioIv = (ImageView) itemView.findViewById(R.id.audioIv);

        }

        public void setViewData(Context context, DrawingListRecommendBean bean) {
            if (bean != null) {
                // The audio marker shows only when the item's video value is neither null nor
                // empty.
                if (TextUtils.isEmpty(bean.getVideo())) {
                    audioIv.setVisibility(GONE);
                } else {
                    audioIv.setVisibility(VISIBLE);
                }

                ImageLoaderV4.getInstance().displayImageCenterCropRound(
                        context,
                        bean.getImage(),
                        drawingListCrop,
                        R.mipmap.img_default_item_drawing_list,
                        6.0F);

                baseIconTv.setText(bean.getTitle());
                // The browse count must parse as an int, because Integer.parseInt throws
                // NumberFormatException otherwise; NumberTransformUtil then turns the number into
                // display text.
                int scanNumber = Integer.parseInt(CommonUtils.getDataNotNull(bean.getBrowseNum()));
                String strSCanNumber = NumberTransformUtil.intChangeToStr(scanNumber);
                scanNuberTv.setText(strSCanNumber);

                // A new listener is set on each bind, so a recycled row opens the bean it
                // currently shows.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items whose ifPictureBook is "1" open by id and are not in model; all
                        // other items open the art detail at their index in model.
                        if ("1".equals(bean.getIfPictureBook())) {
                            PicStoryDetailsActivity.launch(getContext(), bean.getId());
                        } else {
                            ArtBaseDetailActivity.launch(context, 56, true, getPos(bean.getId()), model);
                        }
                    }
                });
            }
        }
    }

    /**
     * Searches model in order for the id and returns the first match, or -1 if there is none.
     * Picture books are never looked up, because they are not in model.
     */
    private int getPos(String id) {
        for (int i = 0; i < model.getList().size(); i++) {
            if (id.equals(model.getList().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
