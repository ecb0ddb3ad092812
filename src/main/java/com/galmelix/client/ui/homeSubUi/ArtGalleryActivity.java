/*
 * Shows a two-column grid of art museums, fetched page by page with pull-to-refresh and load-more.
 * initContentView connects the refresh layout to getServerData, which asks for 10 museums using
 * the current pageNumber and queryTime. Each non-empty reply advances pageNumber and stores the
 * returned queryTime for the next page, then either replaces the adapter's items (refresh) or
 * appends to them (load-more). A refresh resets paging and increments requestGeneration, so
 * success replies to requests sent before it are dropped.
 */
package com.galmelix.client.ui.homeSubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtGalleryAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtMuseumRequestApi;
import com.galmelix.client.response.ArtGalleryList;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

public class ArtGalleryActivity extends IGalleryBaseActivity {

  private TwinklingRefreshLayout mTwinklingRefreshLayout;
  private RecyclerView mRecyclerView;
  private ArtGalleryAdapter mArtGalleryAdapter;
  /**
   * Stays true until a reply brings items and goes back to true when a refresh returns none. An
   * empty load-more adds the adapter footer only while this is false, so an empty list never gets
   * an end footer.
   */
  private boolean emptyIndicator = true;
  /**
   * Holds only the items of the most recent non-empty reply and is cleared before each fill.
   */
  private ArrayList<ArtGalleryBean> mItemList = new ArrayList<>();
  /**
   * Empty for the first page; after that, the queryTime from the last non-empty reply, sent with
   * the next page request.
   */
  private String queryTime = "";
  /**
   * Index of the next page to request; it goes up by one only on a non-empty reply.
   */
  private int pageNumber = 0;
  /**
   * Incremented on every refresh. Each request captures the value when it is sent, and its success
   * reply is applied only if the value still matches.
   */
  private int requestGeneration = 0;

  /**
   * Both launch overloads start this screen with no extras.
   */
  public static void launch(Activity activity){
    Intent intent=new Intent(activity,ArtGalleryActivity.class);
    activity.startActivity(intent);
  }

  public static void launch(Context context){
    Intent intent=new Intent(context,ArtGalleryActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getContentViewId() {
    return R.layout.activity_art_gallery_layout;
  }

  @Override protected void initContentView() {
    tvTitle.setText(R.string.art_gallery_label_txt);
    mTwinklingRefreshLayout=(TwinklingRefreshLayout)rootView.findViewById(R.id.twinklingRefreshLayout);
    mRecyclerView=(RecyclerView)rootView.findViewById(R.id.mRecyclerView);
    mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false));
    mArtGalleryAdapter=new ArtGalleryAdapter(mActivity);
    mRecyclerView.setAdapter(mArtGalleryAdapter);
    mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
      @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // A refresh closes any load-more indicator and restarts paging from page 0 with an empty
        // queryTime.
        mTwinklingRefreshLayout.finishLoadmore();
        queryTime = "";
        pageNumber = 0;
        requestGeneration++;
        getServerData(true);
      }

      @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        mTwinklingRefreshLayout.finishRefreshing();
        // When offline, no request is sent: a toast is shown and the load-more indicator is closed
        // at once.
        if(NetUtil.isNetworkAvailable(ArtGalleryActivity.this)){
          getServerData(false);
        }else {
          showToast(R.string.public_loading_net_null_errtxt);
          mTwinklingRefreshLayout.finishLoadmore();
        }
      }
    });
    // The screen opens with a refresh, so the first page is requested through the listener above.
    mTwinklingRefreshLayout.startRefresh();
    // The public layout's retry action starts the same refresh.
    mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
      @Override public void refreshData() {
        mTwinklingRefreshLayout.startRefresh();
      }
    });
  }

  @Override protected void setContentListener() {

  }

  private void getServerData(final boolean isRefresh){
    // Example: a load-more sent while requestGeneration is 2 keeps generation 2. If the user
    // refreshes before it answers, requestGeneration becomes 3 and that reply is discarded.
    final int generation = requestGeneration;
    // Page size is fixed at 10, and all three parameters are sent as strings, e.g. "0", "" and
    // "10" for the first page.
    GetArtMuseumRequestApi getArtMuseumRequestApi = new GetArtMuseumRequestApi(pageNumber+"", queryTime, 10+"");
    HttpEngine.getInstance().doHttpRequest(getArtMuseumRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryList>>() {
      @Override public void onSuccess(GalleryBaseModel<ArtGalleryList> artGalleryListGalleryBaseModel, String s) {
        // A reply to a request sent before the latest refresh is ignored.
        if (generation != requestGeneration) return;
        mTwinklingRefreshLayout.finishLoadmore();
        mTwinklingRefreshLayout.finishRefreshing();
        if(artGalleryListGalleryBaseModel.getData().getMuseumList()!=null&&
         artGalleryListGalleryBaseModel.getData().getMuseumList().size()>0){
         // New items mean the list has not ended, so a footer added by an earlier empty load-more
         // is removed.
         if(mArtGalleryAdapter.getFooterAddedState()) {
           mArtGalleryAdapter.addFooter(false);
         }
         emptyIndicator = false;
         pageNumber++;
         queryTime = artGalleryListGalleryBaseModel.getData().getQueryTime();
         mPublicLayout.setContentVisible();
         mItemList.clear();
         mItemList.addAll(artGalleryListGalleryBaseModel.getData().getMuseumList());
         // A refresh replaces the adapter's contents with this page; a load-more appends it.
         if(isRefresh){
           mArtGalleryAdapter.setItemList(mItemList);
         }else{
           mArtGalleryAdapter.addItems(mItemList);
         }
        }else{
          // An empty refresh reply marks the list empty and puts the public layout into its
          // no-data state. An empty load-more reply leaves pageNumber and queryTime unchanged.
          if(isRefresh) {
            emptyIndicator = true;
            mPublicLayout.dataNull(true);
          }else {
            if (!emptyIndicator) mArtGalleryAdapter.addFooter(true);
            Log.e("artGallery","true");
          }
        }
      }
      @Override public void onError(Throwable throwable) {
        // Errors and failed replies close both indicators and leave pageNumber and queryTime as
        // they were, so the same page is requested next time.
        handleException(throwable);
        mTwinklingRefreshLayout.finishLoadmore();
        mTwinklingRefreshLayout.finishRefreshing();
      }

      @Override public void onFailed(GalleryBaseModel<ArtGalleryList> data, String result) {
        mTwinklingRefreshLayout.finishLoadmore();
        mTwinklingRefreshLayout.finishRefreshing();
        // The failure is handled using the response header carried in the reply.
        HandleExceptionUtil.handleException(data.getResHeader(), ArtGalleryActivity.this);
      }
    });
  }
}
