/*
 * Shows a drawing list's products in a vertical list that the user reorders by dragging, then
 * saves the new order to the server. A caller launches it through the static helper with the list
 * id, which initContentView reads before building the views. onResume fetches the sorted products
 * and hands them to the adapter, and an ItemTouchHelper moves rows when the adapter reports a drag
 * start. Tapping the right-hand title button asks the adapter for the sorted result and either
 * posts the product ids and returns RESULT_CODE_SORT, or just closes.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.drawinglist.adapter.WorksDragerAdapter;
import com.galmelix.client.drawinglist.callback.SimpleItemTouchHelperCallback;
import com.galmelix.client.drawinglist.listener.StartDragListener;
import com.galmelix.client.drawinglist.model.ProductListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetDrawSortedProductsApi;
import com.galmelix.client.httpApi.art.draw.ManageDrawProductsSortApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;

public class WorksDragerActivity extends IGalleryBaseActivity {
    /**
     * Result code set only after the server accepts the new order, so the launching screen can
     * tell a saved sort from a plain close.
     */
    public static final int RESULT_CODE_SORT = 10000;

    private RecyclerView mRecyclerView;
    private WorksDragerAdapter mWorksDragerAdapter;
    private ArrayList<DrawingProductDataBean> worksList;
    private String drawListId;

    /**
     * The context is cast to DrawingListDetailsActivity, so calling this from any other context
     * throws ClassCastException; the result arrives there under its REQUEST_CODE_SORT.
     */
    public static void startActivityForResult(Context context,String drawListId) {
        Intent intent = new Intent();
        intent.setClass(context, WorksDragerActivity.class);
        intent.putExtra("drawListId",drawListId);
        ((DrawingListDetailsActivity)context).startActivityForResult(intent,DrawingListDetailsActivity.REQUEST_CODE_SORT);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_works_drager;
    }

    @Override
    protected void initContentView() {
        // Reads the id written by startActivityForResult; it is null if the activity was started
        // some other way.
        drawListId = getIntent().getStringExtra("drawListId");
        initView();
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded only until the first successful load, so an unsaved drag order is
        // kept when the screen returns from the background.
        if (worksList == null) {
            loadData();
        }
    }
    /**
     * Fetches the products in their stored order for drawListId and fills the adapter.
     */
    private void loadData() {
        GetDrawSortedProductsApi getDrawSortedProductsApi = new GetDrawSortedProductsApi(drawListId);
        HttpEngine.getInstance().doHttpRequest(getDrawSortedProductsApi, new HttpRequestListener<GalleryBaseModel<ProductListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ProductListBean> galleryBaseModel, String action) {
                ProductListBean data = galleryBaseModel.getData();
                if(data != null){
                    // worksList is set only when the response has data, so after an empty response
                    // it stays null and the next onResume retries the load. The cast requires
                    // getProductList to return an ArrayList, or it throws ClassCastException.
                    worksList = (ArrayList<DrawingProductDataBean>) data.getProductList();
                    mWorksDragerAdapter.setItemList(worksList);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ProductListBean> galleryBaseModel, String action) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), WorksDragerActivity.this);
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, WorksDragerActivity.this );
            }
        });
    }

    private void initView() {
        tvTitle.setText(getString(R.string.sort_title_string));
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(getString(R.string.jpush_ok_txt));
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mWorksDragerAdapter = new WorksDragerAdapter(WorksDragerActivity.this);
        mRecyclerView.setAdapter(mWorksDragerAdapter);
        // Adapter content changes do not change the RecyclerView's own size, so it can skip a full
        // relayout on them.
        mRecyclerView.setHasFixedSize(true);
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(mWorksDragerAdapter,false,false);

        // The helper must be attached before any drag is started through it below.
        ItemTouchHelper itemTouchHelper= new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Dragging begins only when the adapter calls this listener with the touched row; the
        // helper then moves that row and the callback passes the moves to the adapter.
        mWorksDragerAdapter.setDragListener(new StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null result from getSortedDraws triggers a save; a null result closes the
                // screen with no request and no result code set.
                if(mWorksDragerAdapter.getSortedDraws(worksList) != null){
                    storeTheResult();

                }else{
                    finish();
                }
            }
        });

    }

    private void storeTheResult() {
        // The product ids in the adapter's current order, sent as one string with the list id.
        String sortedPids = mWorksDragerAdapter.getSortedPids();
        ManageDrawProductsSortApi manageDrawProductsSortApi = new ManageDrawProductsSortApi(drawListId, sortedPids);
        HttpEngine.getInstance().doHttpRequest(manageDrawProductsSortApi, new HttpRequestListener<GalleryBaseModel<ProductListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ProductListBean> galleryBaseModel, String action) {
                // Reuses the launching intent as the result data, so it carries the same
                // drawListId extra back.
                Intent intent = getIntent();
                setResult(RESULT_CODE_SORT, intent);
                finish();
            }

            @Override
            public void onFailed(GalleryBaseModel<ProductListBean> galleryBaseModel, String action) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), WorksDragerActivity.this);
            }

            @Override
            public void onError(Throwable throwable) {
                // Network errors here go through the base activity's handleException rather than
                // HandleExceptionUtil, and in both failure paths the screen stays open so the user
                // can try again.
                handleException(throwable);
            }
        });
    }
}
