/*
 * Shows a two-column, paged grid of either artists or art organizations, chosen by the "type"
 * intent extra, and loads it ten records at a time from the server. initContentView wires the
 * pull-to-refresh layout so that a refresh resets pageNum to 1 and a load-more requests the
 * current pageNum. getServerData sends the request, and setAdapterData turns the response into
 * adapter rows and advances pageNum. The activity registers with EventBus during setup and
 * unregisters in onDestroy, and in between it updates the follow state of listed members when a
 * focus change event arrives.
 */
package com.galmelix.client.ui.fragment.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.IGalleryArtistAdapter;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.ArtistBean;
import com.galmelix.client.bean.newbean.IGalleryArtistAdapterBean;
import com.galmelix.client.bean.newbean.IGalleryArtistBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtistListDataRequestApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IGalleryArtistActivity extends IGalleryBaseActivity implements ProductClickWithIds {

    /**
     * Scratch list rebuilt on each response; it holds only the rows built from the page just
     * received, not everything the adapter shows.
     */
    private ArrayList<IGalleryArtistAdapterBean> mGalleryArtistList = new ArrayList<>();
    private IGalleryArtistAdapter mIGalleryArtistAdapter;
    //艺术家
    public static final int ARTIST_TAG = 1;
    //艺术机构
    public static final int ARTIST_AUTH_TAG = 2;
    //1：艺术家，2：艺术家机构
    private int type = 1;

    /**
     * Next page to request, starting at 1; it is incremented only after a response that produced
     * at least one row, so an empty later page is requested again on the next load-more.
     */
    private int pageNum = 1;


    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Both overloads store the value under the "type" extra; initContentView falls back to
     * ARTIST_TAG when the extra is absent.
     */
    public static void launch(Activity mActivity, int odType) {
        Intent intent = new Intent(mActivity, IGalleryArtistActivity.class);
        intent.putExtra("type", odType);
        mActivity.startActivity(intent);
    }

    public static void launch(Context mContext, int type) {
        Intent intent = new Intent(mContext, IGalleryArtistActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_artist_layout;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.artist_string);
        EventBus.getDefault().register(this);
        // Must be read before the first refresh below, since getServerData and setAdapterData both
        // branch on type.
        type = getIntent().getIntExtra("type", ARTIST_TAG);
        //艺术机构
        if (type == ARTIST_AUTH_TAG) {
            tvTitle.setText(R.string.artist_org);
        }
        mTwinklingRefreshLayout = rootView.findViewById(R.id.public_pull_refresh);

        mRecyclerView = rootView.findViewById(R.id.public_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mIGalleryArtistAdapter = new IGalleryArtistAdapter(mActivity, this);

        mRecyclerView.setAdapter(mIGalleryArtistAdapter);

        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closing any pending load-more keeps the two indicators from running together,
                // and resetting pageNum to 1 makes setAdapterData replace the list instead of
                // appending.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network the load-more indicator is closed at once and no request is
                // sent, so pageNum stays as it was.
                if (NetUtil.isNetworkAvailable(IGalleryArtistActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // The first load goes through onRefresh, so it uses the same reset-and-fetch path as a
        // manual pull.
        mTwinklingRefreshLayout.startRefresh();

        // The retry action of the public empty or error view runs the same refresh path.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mTwinklingRefreshLayout.startRefresh();
            }
        });

    }

    //获取艺术家和艺术机构
    private void getServerData(boolean isRefresh) {
        // The first argument is true only for artists, and the page number and a fixed page size
        // of 10 are sent as strings; for example, the first load-more after a refresh sends "2"
        // and "10".
        GetArtistListDataRequestApi getArtistListDataRequestApi = new GetArtistListDataRequestApi(type == ARTIST_TAG, UserInfoUtil.getInstance().getAccountid(), pageNum + "", 10 + "");
        HttpEngine.getInstance().doHttpRequest(getArtistListDataRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryArtistBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryArtistBean> iGalleryArtistBeanBaseModel, String s) {

                // Both indicators are closed, because either a refresh or a load-more may have
                // started this request.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                IGalleryArtistBean mIGalleryArtistBean = iGalleryArtistBeanBaseModel.getData();
                //数据为空的情况
                if (mIGalleryArtistBean == null) {
                    mPublicLayout.dataNull(true);
                } else {
                    setAdapterData(mIGalleryArtistBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                // Both failure paths show the error state and close the indicators, leaving
                // pageNum unchanged so the same page is requested again.
                mPublicLayout.dataError(false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryArtistBean> iGalleryArtistBeanBaseModel, String s) {
                HandleExceptionUtil.handleException(iGalleryArtistBeanBaseModel.getResHeader(), mActivity);
                mPublicLayout.dataError(false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });

    }


    /**
     * 填充数据
     */
    private void setAdapterData(IGalleryArtistBean mIGalleryArtistBean) {

        // Clearing first keeps rows from the previous response out of this page.
        mGalleryArtistList.clear();
        // The top artist row is built only on the first page of the artist type, and only when
        // that list is non-empty; organization pages and later artist pages produce member rows
        // only.
        if (type == ARTIST_TAG && pageNum == 1) {
            List<ArtistBean> artistBeanList = null == mIGalleryArtistBean.getArtistList() ? null : mIGalleryArtistBean.getArtistList();
            if (null != artistBeanList && artistBeanList.size() > 0) {
                IGalleryArtistAdapterBean mIGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
                mIGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_TOP_LIST);
                mIGalleryArtistAdapterBean.setArtistList(artistBeanList);
                mGalleryArtistList.add(mIGalleryArtistAdapterBean);
            }
        }
        // Each member becomes its own grid row; a null or empty member list adds nothing.
        List<IGalleryArtistMemberBean> mIGalleryArtistMemberBeanList = null == mIGalleryArtistBean.getMemberList() ? null : mIGalleryArtistBean.getMemberList();
        if (null != mIGalleryArtistMemberBeanList && mIGalleryArtistMemberBeanList.size() > 0) {
            for (IGalleryArtistMemberBean iGalleryArtistMemberBean : mIGalleryArtistMemberBeanList) {
                IGalleryArtistAdapterBean mIGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
                mIGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST);
                mIGalleryArtistAdapterBean.setIGalleryArtistMemberBean(iGalleryArtistMemberBean);
                mGalleryArtistList.add(mIGalleryArtistAdapterBean);
            }
        }

        if (mGalleryArtistList.size() > 0) {
            // A "no more" footer from an earlier empty page is removed once new rows arrive.
            if (mIGalleryArtistAdapter.getFooterAddedState()) {
                mIGalleryArtistAdapter.addFooter(false);
            }
            //设置内容可见
            mPublicLayout.setContentVisible();

            // Page 1 replaces the adapter contents and later pages append. For example, a refresh
            // loads page 1 with setItemList and sets pageNum to 2; the next load-more appends page
            // 2 with addItems and sets pageNum to 3.
            if (pageNum == 1) {
                mIGalleryArtistAdapter.setItemList(mGalleryArtistList);
            } else {
                mIGalleryArtistAdapter.addItems(mGalleryArtistList);
            }

            pageNum++;
        } else {
            //如果是首次加载，则提示暂无数据
            if (pageNum == 1) {
                //当数据为空时 展示暂无数据
                mPublicLayout.dataNull(true);
            } else {
                // A later page with no rows adds the end footer instead of showing the empty
                // state.
                mIGalleryArtistAdapter.addFooter(true);
                Log.e("IgalleryArtist", "没有更多内容了");
            }
        }

    }

    /**
     * 事件处理，用于处理关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean communityEventBusBean) {
        // Runs on the main thread; only events tagged "focus_change" are handled, and any other
        // tag leaves the list untouched.
        if (null == communityEventBusBean) {
            return;
        }
        if ("focus_change".equals(communityEventBusBean.getTagTxt())) {
            if (null != mIGalleryArtistAdapter && mIGalleryArtistAdapter.getItemCount() > 0) {
                for (int i = 0; i < mIGalleryArtistAdapter.getItemCount(); i++) {
                    if (AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST == mIGalleryArtistAdapter.getItem(i).getType()) {
                        IGalleryArtistMemberBean mIGalleryArtistMemberBean = mIGalleryArtistAdapter.getItem(i).getIGalleryArtistMemberBean();
                        // Only member rows are checked, and the loop stops at the first row whose
                        // member id equals the event's content id.
                        if (null != mIGalleryArtistMemberBean && mIGalleryArtistMemberBean.getId().equals(communityEventBusBean.getContentId())) {
                            // A base tag of "1" sets the attention state to 0, and any other base
                            // tag sets it to 1.
                            if ("1".equals(communityEventBusBean.getBaseTag())) {
                                mIGalleryArtistMemberBean.setAttentionState(0);
                            } else {
                                mIGalleryArtistMemberBean.setAttentionState(1);
                            }
                            break;
                        }
                    }
                }
            }
            // Redraws every row, even when no row matched the event.
            mIGalleryArtistAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so the destroyed activity gets no
        // further events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter callback: opens the product detail screen with the clicked position and model; the
     * tag argument is ignored.
     */
    @Override
    public void itemClick(String tag, int position, HomeArtListModel mHomeArtListModel) {
        //跳转到产品详情页面
        ArtBaseDetailActivity.launch(this, 16, true, position, mHomeArtListModel);
    }


}
