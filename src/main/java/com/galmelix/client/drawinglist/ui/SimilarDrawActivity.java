/*
 * Shows the items similar to the one whose id arrives in the "id" extra; they are fetched once
 * through GetSimilarProductsApi, converted into HomeRecommendProductModel rows and shown in a
 * two-column staggered grid. The screen has a browse mode and a multi-select mode: multiTv swaps
 * normalRl for selectRl and bottomLl and turns on selection in the adapter, and cancel reverts
 * this through reset. While selecting, the adapter reports changes through onRecall, which keeps
 * the count label and the select-all icon in step. The bottom buttons pass the selected ids or
 * images on to other screens, and a tap on an item opens a detail screen built from every loaded
 * item.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryGuessBean;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.SpaceItemDecoration;
import com.galmelix.client.drawinglist.adapter.WorksSelectAndPushAdapter;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetSimilarProductsApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself to the adapter both as the ActionMoreCallBack, whose onRecall follows
 * selection changes, and as the ProductClick, whose itemClick handles taps.
 */
public class SimilarDrawActivity extends IGalleryBaseActivity implements ActionMoreCallBack, ProductClick {
    private RelativeLayout normalRl, selectRl;
    private LinearLayout bottomLl, addToBtn, pushBtn;
    private TextView selectAllbtn, cancelBtn, selectNumTv, emptyTv;
    /**
     * Holds whether the select-all icon currently shows the selected state; setAllSelectMode,
     * onRecall and reset each set it together with the icon.
     */
    private boolean isSelectAll = false;
    private RecyclerView mRecyclerView;
    private WorksSelectAndPushAdapter mSelectAdapter;
    /**
     * Taken from the launching intent; it is null if the activity was started without the "id"
     * extra.
     */
    private String originalId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_similar_draw;
    }

    @Override
    protected void initContentView() {
        topTitleView.setVisibility(View.GONE);
        // This must be read before getGuessList runs at the end of this method, because the
        // request is built from it.
        originalId = getIntent().getStringExtra("id");
        normalRl = findViewById(R.id.normalRl);
        selectRl = findViewById(R.id.title_layout);
        bottomLl = findViewById(R.id.bottomLl);
        emptyTv = findViewById(R.id.emptyTv);
        selectAllbtn = findViewById(R.id.select_all);
        selectNumTv = findViewById(R.id.select_num);
        cancelBtn = findViewById(R.id.cancelLl);
        addToBtn = findViewById(R.id.add);
        pushBtn = findViewById(R.id.push);
        mRecyclerView = findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        selectAllbtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        addToBtn.setOnClickListener(this);
        pushBtn.setOnClickListener(this);
        findViewById(R.id.multiTv).setOnClickListener(this);
        findViewById(R.id.backImg).setOnClickListener(this);
        mSelectAdapter = new WorksSelectAndPushAdapter(this, false, this,this);
        // Selection starts off, so the grid opens in browse mode until multiTv is tapped.
        mSelectAdapter.setSelectedState(false);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space6), 0));
        mRecyclerView.setAdapter(mSelectAdapter);
        // The request is started from initContentView, so the list is loaded each time this view
        // setup runs.
        getGuessList();
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                // TextUtils.isEmpty treats both null and "" as empty, so either result counts as
                // nothing selected and shows the alert instead of opening the sheet screen.
                if (!TextUtils.isEmpty(getSelectedIds())) {
                    AddToDrawingSheetActivity.launch(this, getSelectedIds(), false);
                } else {
                    showToast(R.string.set_cover_alert);
                }
                break;
            case R.id.backImg:
                this.finish();
                break;
            case R.id.cancelLl:
                reset();
                break;
            case R.id.multiTv:
                // If needLogin returns true, the handler returns before select mode is entered.
                if (needLogin()) return;
                mSelectAdapter.setSelectedState(true);
                mSelectAdapter.notifyDataSetChanged();
                // The label restarts at "0" on entry; later changes come through onRecall or
                // setAllSelectMode.
                selectNumTv.setText("0");
                normalRl.setVisibility(View.GONE);
                selectRl.setVisibility(View.VISIBLE);
                bottomLl.setVisibility(View.VISIBLE);
                break;
            case R.id.push:
                // Only the image and id of each selected model are copied into
                // DrawingProductDataBean objects, in the same order; for example, three selected
                // items give three beans.
                ArrayList<HomeRecommendProductModel> list = getSelectedBeans();
                if (list.size() == 0) {
                    showToast(R.string.set_cover_alert);
                    return;
                }
                ArrayList<DrawingProductDataBean> dataList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    DrawingProductDataBean data = new DrawingProductDataBean();
                    data.setImage(list.get(i).getImage());
                    data.setId(list.get(i).getId());
                    dataList.add(data);
                }
                MultiPicDevicesPushActivity.launch(this, dataList, "2", "");
                break;
            case R.id.select_all:
                setAllSelectMode();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves select mode and restores the browse header. The bottom bar is hidden again.
     */
    public void reset() {
        mSelectAdapter.setSelectedState(false);
        // As in setAllSelectMode, a nonzero result from changeSelectAllMode is treated as the
        // select-all state, so the method is called a second time in that case.
        if (mSelectAdapter.changeSelectAllMode() != 0) {
            mSelectAdapter.changeSelectAllMode();
        }
        isSelectAll = false;
        selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_no, 0, 0, 0);
        mSelectAdapter.notifyDataSetChanged();
        selectRl.setVisibility(View.GONE);
        normalRl.setVisibility(View.VISIBLE);
        bottomLl.setVisibility(View.GONE);
    }

    private void setAllSelectMode() {
        // The returned count decides the icon: for example, 5 gives the selected icon and
        // isSelectAll true, while 0 gives the unselected icon.
        int count = mSelectAdapter.changeSelectAllMode();
        selectNumTv.setText(count + "");
        if (count != 0) {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_yes, 0, 0, 0);
            isSelectAll = true;
        } else {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_no, 0, 0, 0);
            isSelectAll = false;
        }
    }

    @Override
    public void onRecall(String title, String content) {
        // All items count as selected only when the selected count equals the list size: 4 of 4
        // shows the selected icon, 3 of 4 the unselected one. A null list always shows unselected,
        // while an empty list with 0 selected matches.
        if (mSelectAdapter.getItemList() != null && mSelectAdapter.getSelectedCount() == mSelectAdapter.getItemList().size()) {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_yes, 0, 0, 0);
            isSelectAll = true;
        } else {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_no, 0, 0, 0);
            isSelectAll = false;
        }
        selectNumTv.setText(mSelectAdapter.getSelectedCount() + "");
        // The same test runs again after the label update and yields the same icon and flag.
        if (mSelectAdapter.getItemList() != null && mSelectAdapter.getSelectedCount() == mSelectAdapter.getItemList().size()) {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_yes, 0, 0, 0);
            isSelectAll = true;
        } else {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_no, 0, 0, 0);
            isSelectAll = false;
        }
    }

    private String getSelectedIds() {
        return mSelectAdapter.getSelectIds();
    }

    private ArrayList<HomeRecommendProductModel> getSelectedBeans() {
        return mSelectAdapter.getSelectBeans();
    }

    private void getGuessList() {
        // The loading dialog is hidden in each of the three callbacks below, so every outcome
        // clears it.
        showDialog();
        GetSimilarProductsApi guessApi = new GetSimilarProductsApi(originalId);
        HttpEngine.getInstance().doHttpRequest(guessApi, new HttpRequestListener<GalleryBaseModel<WorkDetailGuessVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WorkDetailGuessVo> resultBaseModel, String requestId) {
                hideDialog();
                WorkDetailGuessVo vo = resultBaseModel.getData();
                // A null payload, a null product list and an empty list are all shown as the empty
                // state.
                if (vo != null && vo.getProductList() != null && vo.getProductList().size() != 0) {
                    emptyTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<HomeRecommendProductModel> list = new ArrayList<>();
                    for (int i = 0; i < vo.getProductList().size(); i++) {
                        IGalleryGuessBean bean = vo.getProductList().get(i);
                        HomeRecommendProductModel model = new HomeRecommendProductModel();
                        // Each guess bean supplies only its id, image URL and name; the other
                        // model fields are left unset.
                        model.setId(bean.getGussPid());
                        model.setImage(bean.getGussPUrl());
                        model.setTitle(bean.getGussPName());
                        list.add(model);
                    }
                    // The new rows go to the adapter through addItems.
                    mSelectAdapter.addItems(list);
                } else {
                    emptyTv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    // The bottom bar is hidden as well, so the select-mode buttons are not shown
                    // over an empty screen.
                    bottomLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                HandleExceptionUtil.handleException(throwable, SimilarDrawActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<WorkDetailGuessVo> resultBaseModel, String requestId) {
                hideDialog();
                // A failed response is handled through its response header, while onError handles
                // the thrown exception.
                HandleExceptionUtil.handleException(resultBaseModel.getResHeader(), SimilarDrawActivity.this);
            }
        });
    }

    /**
     * Callers must pass the id of the item whose similar items should be listed; it travels in the
     * "id" extra read by initContentView.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, SimilarDrawActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void itemClick(String id, int position) {
        jumpDetail(position);
    }

    private void jumpDetail(int position) {
        HomeArtListModel artbean = new HomeArtListModel();
        List<HomeArtsListItemBean> mAllList = new ArrayList<>();
        // One "product" entry holding only the id is built for every loaded item, in adapter
        // order, so the position passed along points to the same item in the detail list.
        for (int j = 0; j < mSelectAdapter.getItemList().size(); j++) {
            HomeArtsListItemBean<HomeArtsListItemBean> artsListItemBean = new HomeArtsListItemBean();
            artsListItemBean.setType("product");
            artsListItemBean.setId(mSelectAdapter.getItemList().get(j).getId());
            mAllList.add(artsListItemBean);
        }
        artbean.setList(mAllList);
        // The whole list plus the tapped position is handed to the detail screen.
        ArtBaseDetailActivity.launch(this, 16, true, position, artbean);
    }
}
