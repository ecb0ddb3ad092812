/*
 * Shows drawing lists in a two-column grid below a function header, paged per recommendation type.
 * initContentView registers with EventBus, builds the header and adapter, then onRefresh reloads
 * the header and asks for the first page. getRecommendDrawingList sends the type, that type's page
 * counter, a page size of ten and the shared time cursor; setLatestOnlineData replaces or appends
 * the items and advances the counter, and an empty page ends paging. setType switches the type and
 * refreshes, and replies for a type no longer selected are dropped. A click on an item opens the
 * detail screen over the lists that are not picture books.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DrawingListItemDecoration;
import com.galmelix.client.drawinglist.adapter.viewholder.DrawingListFolderHolder;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.drawinglist.callback.DrawingListFunctionCallBack;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.drawinglist.model.DrawingListFunctionBean;
import com.galmelix.client.drawinglist.view.DrawingListFunctionHeaderView;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetRecommendDrawListApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.SpaceFooter;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IGalleryDrawingListActivity extends IGalleryBaseActivity implements DrawingListFunctionCallBack, PullRefreshListener,RecyclerArrayAdapter.OnMoreListener, ActionMoreCallBack, DrawClick {

    public static final String TAG = "IGalleryDrawingListActivity";

    private EasyRecyclerView mRecyclerView;
    private DrawingListFunctionHeaderView mFunctionHeader;
    /**
     * Type codes are sent to the server as strings and also pick which page counter is used.
     */
    public static final String HOT_RECOMMEND = "3";
    public static final String NEW_RECOMMEND = "2";
    public static final String MAIN_RECOMMEND = "1";
    private String type = MAIN_RECOMMEND;
    /**
     * Separate zero-based page counters per type; any refresh resets all three.
     */
    private int mRecommendPage = 0;
    private int mHotRecPage = 0;
    private int mNewRecPage = 0;
    /**
     * Time value from the last non-empty reply, sent with the next request and cleared on refresh.
     */
    private String time = "";
    private List<DrawingListBean> drawingLists;
    private RecyclerArrayAdapter<DrawingListBean> mDrawingListAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IGalleryDrawingListActivity.class));
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Matches the register call in initContentView, so the activity is not left subscribed after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentView() {
        // initView must run before initRecyclerList, since initAdapter adds the header only when
        // mFunctionHeader already exists.
        EventBus.getDefault().register(this);
        initView();
        initRecyclerList();
        onRefresh();
        // Retrying from the full error layout shows the loading dialog and reloads from the first
        // page.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                onRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(FocusEventBusBean harmonyEventBus) {
        if (harmonyEventBus != null && CommonUtils.notEmpty(harmonyEventBus.getBaseTag())) {
            String tag = harmonyEventBus.getBaseTag();
            if (tag.equals("tag_home_discovery_refresh_rec_sheet")) {
            }
        }
    }
    private void initRecyclerList() {
        // Two columns, with the item decoration spacing items by the space5 dimension.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        initAdapter();
        mRecyclerView.addItemDecoration(new DrawingListItemDecoration(getResources().getDimensionPixelSize(R.dimen.space5), this));
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setAdapterWithProgress(mDrawingListAdapter);
        mRecyclerView.setRefreshListener(this);
    }

    private void initAdapter() {
        // Every row uses DrawingListFolderHolder whatever the viewType, with this activity passed
        // for its context and callbacks.
        mDrawingListAdapter = new RecyclerArrayAdapter<DrawingListBean>(this){
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DrawingListFolderHolder(parent,IGalleryDrawingListActivity.this,IGalleryDrawingListActivity.this);
            }
        };
        // Passing this makes onMoreShow fire when the load-more footer appears, which requests the
        // next page.
        mDrawingListAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mDrawingListAdapter.setNoMore(R.layout.no_more_content_layout, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer resumes load-more, so another page request is tried.
                mDrawingListAdapter.resumeMore();
            }
        });
        mDrawingListAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from the first page, not only the page that
                // failed.
                onRefresh();
            }
        });
        if (mFunctionHeader != null) {
            mFunctionHeader.setonDrawingListFunctionCallBack(this);
            mDrawingListAdapter.addHeader(mFunctionHeader);
        }
        // The space footer is added after the header so the list ends with bottom spacing.
        mDrawingListAdapter.addFooter(new SpaceFooter(this));
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.drawing_list));
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.drawing_recycle);
        mFunctionHeader = new DrawingListFunctionHeaderView(this,this);
    }

    private void initFragment() {


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_drawing_list;
    }

    @Override
    public void onRefresh() {
        // The header reloads its own data on every refresh, alongside the list.
        if(mFunctionHeader!=null){
            mFunctionHeader.loadData();
        }
        // The time cursor is cleared so the first page is not tied to an earlier reply.
        time = "";
        getRecommendDrawingList(true, type);
    }

    @Override
    public void onNoFuncHeaderData() {

    }

    @Override
    public void onReLoadFuncHeaderData() {

    }

    @Override
    public void onMoreShow() {
        getRecommendDrawingList(false, type);
    }

    private void getRecommendDrawingList(final boolean isRefresh, final String type) {
        Log.e(TAG,"调用一次");
        // A refresh resets the counters of all three types, not only the current one.
        if (isRefresh) {
            mRecommendPage = 0;
            mHotRecPage = 0;
            mNewRecPage = 0;
        }
        // An unknown type gives page -1 from getCurrentPageNumber, which is sent as "-1".
        GetRecommendDrawListApi api = new GetRecommendDrawListApi(type, String.valueOf(getCurrentPageNumber(type)), String.valueOf(10), time);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<DrawingListFunctionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListFunctionBean> model, String tr) {
                hideDialog();
                // The loading state is cleared before the type check, so even a dropped reply ends
                // the loading view.
                mPublicLayout.setContentVisible();
                // If setType changed the type while this request was in flight, its items belong
                // to the old type and are ignored.
                if (!type.equals(IGalleryDrawingListActivity.this.type)) {
                    return;
                }
                DrawingListFunctionBean drawingListFunctionBean = model.getData();
                setLatestOnlineData(drawingListFunctionBean, isRefresh);
            }

            @Override
            public void onError(Throwable ex) {
                hideDialog();
                handleException(ex, false);
                // Only a failed refresh switches to the full error layout. A failed load-more only
                // reports the exception and shows the error footer.
                if (isRefresh)
                    mPublicLayout.dataError(true);
                else
                    mDrawingListAdapter.pauseMore();
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListFunctionBean> model, String tr) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), IGalleryDrawingListActivity.this);
                if (isRefresh)
                    mPublicLayout.dataError(true);
            }
        });
    }

    private void setLatestOnlineData(DrawingListFunctionBean drawingListFunctionBean, boolean isRefresh) {
        // A non-empty reply stores the new time, replaces or appends the items, and advances the
        // counter of the current type; e.g. a main refresh moves mRecommendPage from 0 to 1, so
        // the next load-more asks for page 1.
        if (drawingListFunctionBean != null && drawingListFunctionBean.getLstDrawlist() != null && drawingListFunctionBean.getLstDrawlist().size() > 0) {
            time = drawingListFunctionBean.getTime();
            if (isRefresh) {
                mDrawingListAdapter.clear();
                mDrawingListAdapter.addAll(drawingListFunctionBean.getLstDrawlist());
            } else {
                mDrawingListAdapter.addAll(drawingListFunctionBean.getLstDrawlist());
            }
            refreshPageNumber(type);
        }else{
            // An empty reply clears the list only on refresh, shows the list view and calls
            // stopMore to end paging for it.
            if (isRefresh) {
                mDrawingListAdapter.clear();
            }
            mRecyclerView.showRecycler();
            mDrawingListAdapter.stopMore();
            return;
        }
    }

    public void refreshPageNumber(String type) {
        // An unknown type leaves every counter unchanged.
        if (type.equals(MAIN_RECOMMEND)) {
            mRecommendPage += 1;
        } else if (type.equals(HOT_RECOMMEND)) {
            mHotRecPage += 1;
        } else if (type.equals(NEW_RECOMMEND)) {
            mNewRecPage += 1;
        } else {
            return;
        }
    }

    /**
     * Returns the counter matching the type code, or -1 when none matches.
     */
    public int getCurrentPageNumber(String type) {
        if (type.equals(MAIN_RECOMMEND)) {
            return mRecommendPage;
        } else if (type.equals(HOT_RECOMMEND)) {
            return mHotRecPage;
        } else if (type.equals(NEW_RECOMMEND)) {
            return mNewRecPage;
        } else {
            return -1;
        }
    }

    public void setType(String type) {
        // Changing type always refreshes, which resets the paging of every type.
        this.type = type;
        onRefresh();
    }

    @Override
    public void onRecall(String labelId, String labelName) {
        // With no label id or name the all-label selection screen opens in mode 2; otherwise the
        // result screen for that label opens.
        if(TextUtils.isEmpty(labelId)&&TextUtils.isEmpty(labelName)){
            AllLabelSelectActivity.launch(this, 2,"");
        }else{
            DrawingListSortResultActivity.startActivity(this, labelId, labelName);
        }
    }

    @Override
    public void drawItemClick(String type, int position) {
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> lstArts = new ArrayList<>();
        //过滤绘本
        int realPositon = position;
        // Picture books (flag "1") are left out, and realPositon maps the clicked index into the
        // filtered list, e.g. items [book, B, C] with position 2 give lstArts [B, C] and
        // realPositon 1; a clicked picture book keeps its original position.
        for(int i=0;i<mDrawingListAdapter.getAllData().size();i++){
            if(!"1".equals(mDrawingListAdapter.getItem(i).getIfPictureBook())){
                if(position == i){
                    realPositon = lstArts.size();
                }
                HomeArtsListItemBean tempBean = new HomeArtsListItemBean();
                tempBean.setType("draw");
                tempBean.setId(mDrawingListAdapter.getItem(i).getDrawlistId());
                lstArts.add(tempBean);
            }
        }
        model.setList(lstArts);
        // The activity's current type field is passed here, not the type argument of the click.
        ArtBaseDetailActivity.launch(this, this.type, 55,
                0, 10, true, realPositon, model);
    }
}
