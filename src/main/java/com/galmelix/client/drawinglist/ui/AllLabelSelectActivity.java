/*
 * Shows every product label, grouped under its parent class, in a four-column grid, and lets the
 * user pick labels one at a time or in a multi-select mode. initContentView reads the filter type
 * and channel from the launching intent. It sets the title and entityType from the type, wires the
 * views and the adapter, and then requests the class tree. getDrawingListData hands a non-empty
 * response to updateDataView, which flattens it into title rows, each followed by its label rows,
 * and switches multi-select off. onClick, updateDataView and recoverView keep four things in step:
 * isMultiMode, the right bar button text, the bottom bar's visibility and the adapter's select
 * mode.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.FindFilterProductClassBean;
import com.galmelix.client.bean.newbean.FindFilterProductClassListBean;
import com.galmelix.client.bean.newbean.FindFilterProductSubClassBean;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.drawinglist.adapter.LabelFilterAdapter;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetProductsByLabelApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * iGallery 所有分类标签选择页
 */

public class AllLabelSelectActivity extends IGalleryBaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Built with mType so it can tell which filter screen it serves; all selection state lives in
     * the adapter.
     */
    private LabelFilterAdapter mIGalleryFilterAdapter;

    // 底部编辑按钮
    private RelativeLayout mEditRl;
    private TextView mResetBtnTv;
    private TextView mConfirmBtnTv;

    /**
     * FILTER_WORKS is the default, and any other value, not only FILTER_LISTS, takes the non-works
     * branch in initContentView.
     */
    public static final int FILTER_WORKS = 1;
    public static final int FILTER_LISTS = 2;
    private int mType = FILTER_WORKS;
    /**
     * Flat adapter data: each kept class adds one title row and then one row per sub-class.
     */
    private ArrayList<IGalleryFilterBean> mItemList = new ArrayList<>();
    /**
     * True only while the bottom reset/confirm bar is visible.
     */
    private boolean isMultiMode = false;
    /**
     * Passed unchanged to the label API; it is null if the intent carried no "channel" extra.
     */
    private String channel;
    /**
     * Sent to the label API: "2" for FILTER_WORKS, "1" for any other type.
     */
    private String entityType;

    /**
     * The type travels as the "filter" extra and is read back in initContentView.
     */
    public static void launch(Activity activity, int type, String channel) {
        Intent intent = new Intent(activity, AllLabelSelectActivity.class);
        intent.putExtra("filter",type);
        intent.putExtra("channel",channel);
        activity.startActivity(intent);
    }

    /**
     * Same extras as the Activity overload, for callers that only hold a Context.
     */
    public static void launch(Context activity, int type, String channel) {
        Intent intent = new Intent(activity, AllLabelSelectActivity.class);
        intent.putExtra("filter",type);
        intent.putExtra("channel",channel);
        activity.startActivity(intent);
    }

   // 进行配置初始化
    @Override
    protected void initContentView() {

        Intent intent = getIntent();
        // Without extras, mType keeps FILTER_WORKS and channel stays null.
        if(intent!=null){
            mType = intent.getIntExtra("filter",FILTER_WORKS);
            channel = intent.getStringExtra("channel");
        }

        btnRightText.setTextColor(getResources().getColor(R.color.blue_018da7));

        // Only the works filter shows the multi-select button; the other type hides it, so that
        // screen never enters multi-select through onClick.
        if (mType == FILTER_WORKS) {
            tvTitle.setText(getResources().getString(R.string.text_works_filter));
            btnRightText.setVisibility(View.VISIBLE);
            btnRightText.setText(getString(R.string.multi_txt));
            entityType = "2";
        } else {
            btnRightText.setVisibility(View.GONE);
            tvTitle.setText(R.string.draw_filter_text);
            entityType = "1";
        }


        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_drawing_list);
        mEditRl = (RelativeLayout) rootView.findViewById(R.id.bottomEditRl);
        mResetBtnTv = (TextView) rootView.findViewById(R.id.resetTv);
        mConfirmBtnTv = (TextView) rootView.findViewById(R.id.confirmTv);

        btnRightText.setOnClickListener(this);
        mResetBtnTv.setOnClickListener(this);
        mConfirmBtnTv.setOnClickListener(this);

        // Hidden until the user enters multi-select.
        mEditRl.setVisibility(View.GONE);

        // 配置
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));
        mIGalleryFilterAdapter = new LabelFilterAdapter(this, mType);
        mRecyclerView.setAdapter(mIGalleryFilterAdapter);
        // Set true here, but it stays true only until a non-empty response reaches updateDataView,
        // which sets it back to false.
        mIGalleryFilterAdapter.changeSelectMode(true);

        // All gestures of the refresh layout are off, so the list loads through the direct call
        // below.
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableRefresh(false);
        mTwinklingRefreshLayout.setEnableLoadmore(false);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clears any pending load-more state before reloading.
                mTwinklingRefreshLayout.finishLoadmore();
                getDrawingListData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        getDrawingListData(true);

        // 双击标题栏使列表回到顶部
        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void doubleClick() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void oneClick() {

            }
        }));
    }

    /**
     * 获取 一级分类 和 二级分类
     */
    private void getDrawingListData(boolean isRefresh) {

        // The request is keyed only by channel and entityType.
        ArtGetProductsByLabelApi api = new ArtGetProductsByLabelApi(channel,entityType);

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<FindFilterProductClassListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FindFilterProductClassListBean> response, String msg) {

                // Both finish calls run in every callback, so the layout never stays in a loading
                // state whichever outcome arrives.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                FindFilterProductClassListBean listBean = response.getData();
                // A null data object and an empty class list both show the same empty state.
                if (listBean != null) {
                    List<FindFilterProductClassBean> classBeans = listBean.getLstClass();
                    if(classBeans!=null && classBeans.size() > 0){
                        updateDataView(classBeans);
                    }else{
                        mPublicLayout.dataNull(false);
                    }
                } else {
                    mPublicLayout.dataNull(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // A thrown error replaces the content with the error state, unlike onFailed.
                mPublicLayout.dataError(true);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<FindFilterProductClassListBean> response, String msg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // A server-side failure goes to the shared header handler; mItemList and the grid
                // keep their previous content.
                HandleExceptionUtil.handleException(response.getResHeader(),AllLabelSelectActivity.this);
            }
        });
    }

    /**
     * 刷新数据界面
     *
     * @param classBeans 标签数据 (没有子分类的标题会被剔除)
     */
    private void updateDataView(List<FindFilterProductClassBean> classBeans) {
        // Cleared first so that a reload replaces the rows rather than appending to them.
        mItemList.clear();
        for (FindFilterProductClassBean bean : classBeans) {
            IGalleryFilterBean titleFilter = new IGalleryFilterBean();
            titleFilter.setType(AdapterDataTypeValues.TYPE_LABEL_TITLE);
            titleFilter.setFilterTitle(bean.getTitle());
            titleFilter.setParentId(bean.getId());
            List<FindFilterProductSubClassBean> subLst = bean.getLstSubClass();
            // The title row is added only when the class has sub-classes. Example: class A with
            // two sub-classes and class B with none give [title A, label A1, label A2], and B is
            // dropped.
            if (!CommonUtils.isEmpty(subLst)) {
                mItemList.add(titleFilter);
            } else {
                continue;
            }

            for(FindFilterProductSubClassBean classBean : subLst){
                IGalleryFilterBean filterBean = new IGalleryFilterBean();
                filterBean.setType(AdapterDataTypeValues.TYPE_LABEL_LIST);
                filterBean.setFilterName(classBean.getTitle());
                // Label rows carry their parent class id as well as their own id.
                filterBean.setParentId(bean.getId());
                filterBean.setFilterId(classBean.getId());
                filterBean.setFilterUrl(classBean.getImage());
                mItemList.add(filterBean);
            }
        }

        mIGalleryFilterAdapter.setItemList(mItemList);
        // Fresh data always starts outside multi-select, with the button text and the bottom bar
        // reset to match.
        isMultiMode = false;
        btnRightText.setText(getString(R.string.multi_txt));
        mEditRl.setVisibility(View.GONE);
        mIGalleryFilterAdapter.changeSelectMode(false);
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the ids below are checked afterwards.
        super.onClick(view);

        // Guards clicks that arrive before initContentView has created the adapter.
        if (mIGalleryFilterAdapter == null) {
            return;
        }

        int id = view.getId();

        if (id == R.id.action_bar_right_btn_text) { // 点击了多选按钮
            // Entering multi-select only shows the bar, while leaving it also clears the current
            // selections.
            if (!isMultiMode) {
                btnRightText.setText(getString(R.string.cancel));
                isMultiMode = true;
                mEditRl.setVisibility(View.VISIBLE);
            } else {
                btnRightText.setText(getString(R.string.multi_txt));
                isMultiMode = false;
                mEditRl.setVisibility(View.GONE);
                mIGalleryFilterAdapter.resetSelectData();
            }
            // The adapter learns the new mode after either branch.
            mIGalleryFilterAdapter.changeSelectMode(isMultiMode);
        } else if (id == R.id.resetTv) {
            // Reset clears selections but stays in multi-select.
            mIGalleryFilterAdapter.resetSelectData();
        } else if (id == R.id.confirmTv) {
            mIGalleryFilterAdapter.confirmDataSelected();
        }
    }


    /**
     * 退出多选模式并清空已选数据
     */
    public void recoverView() {
        // Same steps as the cancel branch of onClick, for use outside a click.
        btnRightText.setText(getString(R.string.multi_txt));
        isMultiMode = false;
        mEditRl.setVisibility(View.GONE);
        mIGalleryFilterAdapter.resetSelectData();
        mIGalleryFilterAdapter.changeSelectMode(isMultiMode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_label_select_actitviy;
    }

    @Override
    protected void setContentListener() {

    }
}
