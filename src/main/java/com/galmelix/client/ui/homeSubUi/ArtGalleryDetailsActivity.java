/*
 * Shows one museum's detail page: header info plus a staggered two-column grid of its products,
 * with pull-to-refresh, load-more and a filter drawer. The museum id comes either from a deep-link
 * URI with scheme "igallery" or from the "museumId" extra. getBasicInfo loads the header bean
 * once, while getMuseumMoreList pages through products using the shared pageNumber, queryTime and
 * searchKey fields, and listData wraps each product in a TYPE_BLOCK adapter bean.
 * setGalleryFilterList rebuilds searchKey from the drawer's selections and restarts paging when it
 * changes. The activity registers with EventBus in initContentView and unregisters in onDestroy;
 * its handlers update the follow state and redraw the list.
 */
package com.galmelix.client.ui.homeSubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.ArtGalleryDetailsAdapter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ArtFilterQueryBean;
import com.galmelix.client.bean.eventbean.CommentNumsEventBusBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsAdapterBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtMuseumDetailApi;
import com.galmelix.client.httpApi.art.art.GetArtMuseumMoreProductsApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.StaggeredGridBorderDecoration;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtGalleryDetailsActivity extends IGalleryBaseActivity
  implements ProductClick{

  /**
   * Read once in initContentView and sent with every header and product request.
   */
  private String museumId;

  private TwinklingRefreshLayout mRefreshLayout;
  private RecyclerView mRecyclerView;

  //data adapter
  private int pageNumber = 0;
  /**
   * Reset to "" by each refresh and filter change, and overwritten by the header reply's queryTime
   * when getBasicInfo succeeds; later product requests send whichever value is current.
   */
  private String queryTime;
  private ArtGalleryDetailsAdapter mArtGalleryDetailsAdapter;
  /**
   * "" means no filter; otherwise it holds the JSON array built by setGalleryFilterList. It is
   * sent with every product request and is part of the key built in itemClick.
   */
  private String searchKey = "";
  /**
   * Null until getBasicInfo succeeds. Sharing, opening comments and focus-change handling all do
   * nothing while it is null.
   */
  private ArtGalleryDetailsBean mArtGalleryDetailsBean;

  //IGallery Filter Section
  private FrameLayout mDrawerContent;
  private DrawerLayout mDrawerLayout;

  public static void launch(Activity activity,String museumId){
    Intent intent=new Intent(activity, ArtGalleryDetailsActivity.class);
    intent.putExtra("museumId",museumId);
    activity.startActivity(intent);
  }

  public static void launch(Context context,String museumId){
    Intent intent=new Intent(context, ArtGalleryDetailsActivity.class);
    intent.putExtra("museumId",museumId);
    context.startActivity(intent);
  }

  /**
   * Share and comment both read the header bean, so they do nothing until the details reply has
   * arrived.
   */
  @Override public void onClick(View v) {
    if(v.getId() == R.id.btn_exit) {
      finish();
    }else if(v.getId() == R.id.shareLl){
      if(mArtGalleryDetailsBean == null) return;
      IGalleryShareBean iGalleryShareBean = new IGalleryShareBean();
      iGalleryShareBean.setId(mArtGalleryDetailsBean.getMuseumId());
      iGalleryShareBean.setWebUrl(mArtGalleryDetailsBean.getShareUrl());
      iGalleryShareBean.setImageUrl(mArtGalleryDetailsBean.getMuseumImage());
      iGalleryShareBean.setTitle(mArtGalleryDetailsBean.getMuseumTitle());
      iGalleryShareBean.setFriendsCircleTitle(getString(R.string.share_museum_title,mArtGalleryDetailsBean.getMuseumTitle()));
      // If the museum has no description, a default description string resource is used instead.
      iGalleryShareBean.setContent(TextUtils.isEmpty(mArtGalleryDetailsBean.getMuseumContent()) ? getStringById(R.string.share_museum_desc) :
       mArtGalleryDetailsBean.getMuseumContent());
      iGalleryShareBean.setUserName(mArtGalleryDetailsBean.getMuseumTitle());
      iGalleryShareBean.setType(1008);
      iGalleryShareBean.setShareCallByType("9");
      iGalleryShareBean.setUserType("\u827a\u672f\u9986");
      iGalleryShareBean.setCircleTitle(mArtGalleryDetailsBean.getMuseumTitle());
      iGalleryShareBean.setShowFirstLine(true);
      iGalleryShareBean.setShowCircle(true);
      ThirdShareActivity.launch(mActivity, iGalleryShareBean);
    }else if(v.getId() == R.id.museumCommentRl){
      if(mArtGalleryDetailsBean == null) return;
      CommentActivity.openMuseumCommentActivity(this,
       mArtGalleryDetailsBean.getMuseumId(), mArtGalleryDetailsBean.getMuseumImage(), mArtGalleryDetailsBean.getMuseumTitle(),
       mArtGalleryDetailsBean.getMuseumProductNum(), mArtGalleryDetailsBean.getMuseumFansCount());
    }
  }

  @Override protected int getContentViewId() {
    return R.layout.activity_art_gallery_details_layout;
  }

  @Override protected void initContentView() {
    mDrawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawerContent=(FrameLayout) findViewById(R.id.drawer_content);
    SystemStatusManager tintManager = new SystemStatusManager(this);
    tintManager.setTranslucentStatus(0);
    mRefreshLayout=(TwinklingRefreshLayout) findViewById(R.id.discovery_pc_refreshLayout);
    // Registered before any request is sent and unregistered in onDestroy, so the subscriber
    // methods below receive events for the whole life of the screen.
    EventBus.getDefault().register(this);
    Intent intent=getIntent();
    // Example: a data URI with scheme igallery and query id=42 gives museumId "42"; any other
    // launch reads the "museumId" extra.
    if("igallery".equals(intent.getScheme())){
        Uri uri = intent.getData();
        museumId=uri.getQueryParameter("id");
        String dataString = intent.getDataString();
        Logger.YMM().e("scheme " + "   " + dataString);
    }else {
      museumId = getIntent().getStringExtra("museumId");
    }
    topTitleView.setVisibility(View.GONE);
    mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Once scrolling stops, the staggered layout recomputes each item's column and the item
        // decorations are invalidated so the borders are redrawn for the new positions.
        if(newState ==RecyclerView.SCROLL_STATE_IDLE){
          if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
            recyclerView.invalidateItemDecorations();
          }
        }
      }
    });
    // Each item gets a white border whose width comes from the space10 dimension.
    mRecyclerView.addItemDecoration(new StaggeredGridBorderDecoration(getResources().getDimensionPixelSize(R.dimen.space10), new ColorDrawable(Color.WHITE)));
    mArtGalleryDetailsAdapter = new ArtGalleryDetailsAdapter(mActivity, this);
    mRecyclerView.setAdapter(mArtGalleryDetailsAdapter);
    // The refresh listener must be set before startRefresh below. The header request is sent
    // alongside the first product page, and neither waits for the other.
    initRefreshLayout();
    getBasicInfo();
    mRefreshLayout.startRefresh();
    initDrawer();
  }

  private void initDrawer(){
    // The filter fragment replaces the contents of drawer_content, the same view that openFilter
    // slides in. It receives an empty departmentName argument.
    IGalleryFilterFragment filterFragment=new IGalleryFilterFragment();
    FragmentManager mFragmentManager=getSupportFragmentManager();
    Bundle bundle=new Bundle();
    bundle.putString("departmentName","");
    filterFragment.setArguments(bundle);
    mFragmentManager.beginTransaction().replace(R.id.drawer_content, filterFragment).commit();
  }

  private void initRefreshLayout(){
    mRefreshLayout.setEnableLoadmore(true);
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
      @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // A refresh restarts product paging at page 0 with an empty queryTime; the current
        // searchKey is kept.
        queryTime = "";
        pageNumber = 0;
        getServerData(true);
      }

      @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // When offline, no request is sent: a toast is shown and the load-more indicator is closed
        // at once.
        if(NetUtil.isNetworkAvailable(ArtGalleryDetailsActivity.this)){
          getServerData(false);
        }else {
          showToast(R.string.public_loading_net_null_errtxt);
          mRefreshLayout.finishLoadmore();
        }
      }
    });
    // Retry reloads the product list from page 0 behind a dialog. getBasicInfo is called again
    // only while the header data is still missing.
    mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
      @Override public void refreshData() {
        showDialog();
        if(mArtGalleryDetailsBean == null) getBasicInfo();
        // The product list reload runs on every retry, whether or not the header request is
        // repeated.
        queryTime = "";
        pageNumber = 0;
        getServerData(true);
      }
    });
  }

  @Override protected void setContentListener() {

  }

  private void getServerData(boolean isRefresh){
    // Load-more is switched back on for every refresh, because listData turns it off after an
    // empty load-more page.
    if(isRefresh) mRefreshLayout.setEnableLoadmore(true);
    getMuseumMoreList(isRefresh);
  }

  private void getBasicInfo(){
    // The header request sends museumId, the account id, the current queryTime and pageNumber, and
    // a page size of 10.
    GetArtMuseumDetailApi guessYouLikeRequestApi = new GetArtMuseumDetailApi(museumId,
     UserInfoUtil.getInstance().getAccountid(), queryTime, String.valueOf(pageNumber), String.valueOf(10));
    HttpEngine.getInstance().doHttpRequest(guessYouLikeRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
      @Override public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> artGalleryDetailsBeanGalleryBaseModel, String s) {
        mArtGalleryDetailsBean = artGalleryDetailsBeanGalleryBaseModel.getData();
        // The queryTime from this reply replaces the shared value used by the next product
        // request.
        queryTime = mArtGalleryDetailsBean.getQueryTime();
        // The bean's museum id is set to the id this screen was opened with, which share, comment
        // and focus events then use.
        mArtGalleryDetailsBean.setMuseumId(museumId);
        mArtGalleryDetailsAdapter.setArtGalleryDetailsBean(mArtGalleryDetailsBean);
      }

      @Override public void onError(Throwable throwable) {
        handleException(throwable);
      }

      @Override public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> data, String result) {
        HandleExceptionUtil.handleException(data.getResHeader(), ArtGalleryDetailsActivity.this);
      }
    });
  }

  private void getMuseumMoreList(final boolean isRefresh){
    GetArtMuseumMoreProductsApi getArtMuseumDetailApi = new GetArtMuseumMoreProductsApi(museumId,
     searchKey, queryTime, String.valueOf(pageNumber), String.valueOf(10));
    HttpEngine.getInstance().doHttpRequest(getArtMuseumDetailApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
      @Override public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> resultBeanGalleryBaseModel, String s) {
        // Both indicators are closed whatever the outcome. A success also shows the content area
        // before the page is handed to listData.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefreshing();
        mPublicLayout.setContentVisible();
        List<ArtGalleryProductBean> museumProductList = resultBeanGalleryBaseModel.getData().getMuseumProductList();
        listData(museumProductList, isRefresh);
      }

      @Override public void onError(Throwable throwable) {
        handleException(throwable);
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefreshing();
      }

      // The failure is handled using the response header carried in the reply.
      @Override public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> data, String result) {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefreshing();
        HandleExceptionUtil.handleException(data.getResHeader(), ArtGalleryDetailsActivity.this);
      }
    });
  }

  /**
   * Example: a refresh returning 10 products moves pageNumber from 0 to 1 and replaces the
   * adapter's list with 10 TYPE_BLOCK beans. A later load-more returning none leaves pageNumber at
   * 1 and disables load-more.
   */
  private void listData(List<ArtGalleryProductBean> mItemList, boolean isRefresh) {
    if(mItemList!=null&&mItemList.size()>0) {
      pageNumber++;
      ArrayList<ArtGalleryDetailsAdapterBean> artGalleryDetailsAdapterBeanList=new ArrayList<>();
      for (ArtGalleryProductBean artGalleryProductBean : mItemList) {
        ArtGalleryDetailsAdapterBean artGalleryDetailsAdapterBean =new ArtGalleryDetailsAdapterBean();
        artGalleryDetailsAdapterBean.setType(AdapterDataTypeValues.TYPE_BLOCK);
        artGalleryDetailsAdapterBean.setArtGalleryProductBean(artGalleryProductBean);
        artGalleryDetailsAdapterBeanList.add(artGalleryDetailsAdapterBean);
      }
      if(isRefresh) {
        mArtGalleryDetailsAdapter.setArtGalleryDetailsAdapterBeans(artGalleryDetailsAdapterBeanList);
      }else{
        mArtGalleryDetailsAdapter.appendArtGalleryDetailsAdapterBeans(artGalleryDetailsAdapterBeanList);
      }
    }else{
      // An empty refresh empties the grid, while an empty load-more stops further load-more until
      // the next refresh.
      if(isRefresh){
        mArtGalleryDetailsAdapter.clear();
      }else{
        mRefreshLayout.setEnableLoadmore(false);
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void communityAllEventProcess(CommunityEventBusBean eventBusBean){
    // Only "focus_change" events are acted on, and only once the header bean is loaded. The new
    // follow state is stored on the bean, and the change is re-posted as a FocusEventBusBean
    // tagged with this museum's id.
    if(eventBusBean != null){
      String tag = eventBusBean.getTagTxt();
      if("focus_change".equals(tag) && mArtGalleryDetailsBean != null){
        notifyFocus(eventBusBean.getBaseTag(), eventBusBean.getViewType());
        FocusEventBusBean focusEventBusTag = new FocusEventBusBean();
        focusEventBusTag.setBaseTag("tag_musuem_collection");
        focusEventBusTag.setId(mArtGalleryDetailsBean.getMuseumId());
        // The museum counts as followed only when the event's baseTag is exactly "1".
        focusEventBusTag.setFocus("1".equals(eventBusBean.getBaseTag())? true : false);
        EventBus.getDefault().post(focusEventBusTag);
      }
    }
  }

  private void notifyFocus(String baseTag, int viewType){
    // baseTag must be an integer string, since Integer.parseInt throws NumberFormatException
    // otherwise. The adapter is then fully redrawn so the header shows the new state.
    mArtGalleryDetailsBean.setMuseumIfAttention(Integer.parseInt(baseTag));
    mArtGalleryDetailsAdapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void communityAllEventProcess(CommentNumsEventBusBean eventBusBean){
    // Any non-null comment-count event just redraws the whole list; the event's own values are not
    // read here.
    if(eventBusBean != null){
      mArtGalleryDetailsAdapter.notifyDataSetChanged();
    }
  }

  @Override public void itemClick(String id, int position) {
    StringBuffer avatarKey = new StringBuffer();
    // Example: museumId "m7" with no filter gives the key "m7_". With a filter, the key ends in
    // the searchKey JSON.
    avatarKey.append(museumId).append("_").append(searchKey);
    ArtBaseDetailActivity.launch(this, String.valueOf(avatarKey), 9, 0, 10,
     true,position-1, null);
  }

  // IGallery Filter Section
  public void openFilter(){
    mDrawerLayout.openDrawer(mDrawerContent);
  }

  /**
   * Paging is reset when the filter changes. Selected ids are grouped by parent id and joined with commas.
   * For example, (parent a, id 1), (a, 2), (b, 5) gives entries a → "1,2" and b → "5". Entry order
   * follows HashMap iteration.
   */
  public void setGalleryFilterList(ArrayList<IGalleryFilterFragmentBean> selectList){
    String tempApiKey = searchKey;
    JSONArray jsonArray=new JSONArray();
    if(selectList != null && selectList.size() > 0){
      HashMap<String,String> valueMap=new HashMap<>();
      for (IGalleryFilterFragmentBean iGalleryFilterFragmentBean:selectList){
        String id= iGalleryFilterFragmentBean.getParentId();
        String value=valueMap.get(id);
        if(!TextUtils.isEmpty(value)){
          value=value+","+iGalleryFilterFragmentBean.getId();
        }else{
          value=iGalleryFilterFragmentBean.getId();
        }
        valueMap.put(id,value);
      }
      for(Map.Entry<String,String> entry:valueMap.entrySet()) {
        String key=entry.getKey();
        String value=entry.getValue();
        ArtFilterQueryBean artFilterQueryBean=new ArtFilterQueryBean();
        artFilterQueryBean.setId(key);
        artFilterQueryBean.setValue(value);
        jsonArray.add(artFilterQueryBean);
      }
      searchKey = jsonArray.toJSONString();
    }else{
      searchKey = "";
    }
    // A reload happens only when the key actually changes. Clearing an already empty filter gives
    // "" twice and so triggers nothing, while any different selection resets paging and starts a
    // refresh.
    if(searchKey != null && !searchKey.equals(tempApiKey)) {
      queryTime = "";
      pageNumber = 0;
      mRefreshLayout.startRefresh();
    }
  }

  @Override
  public String getTrackingTitle() {
    return "\u827a\u672f\u9986";
  }

}
