/*
 * Lets the user pick one circle for a new topic from a paged two-column grid of the full circle
 * list, then posts the choice on the event bus and closes. initContentView wires the refresh
 * layout and starts the first refresh. Refreshes and load-mores call getServerData, which keeps
 * the cursor lastTimeDate and pageNumber across calls. Each refreshed first page is prefixed with
 * a preselected placeholder entry named by the topic_not_link_circle_tips string. The confirm
 * button's click reads the adapter's current selection.
 */
package com.galmelix.client.ui.communitySubUi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryCommunitySelectAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CreateTopicSelectCommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGroupDataBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.CommunityGroupAllRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class IGalleryCommunitySelectActivity extends IGalleryBaseActivity {

    private TwinklingRefreshLayout mTwinklingRefreshLayout;//刷新加载控件
    private RecyclerView mRecyclerView;
    private IGalleryCommunitySelectAdapter mIGalleryCommunitySelectAdapter;
    private ArrayList<IGalleryCommunityGruopBean> mItemList;

    /**
     * Cursor from the last successful page. It is cleared on refresh and sent with each request.
     */
    private String lastTimeDate;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page.
     */
    private int pageNumber = 1;

    public static void launch(Activity activity) {
        Intent mIntent = new Intent(activity, IGalleryCommunitySelectActivity.class);
        activity.startActivity(mIntent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_community_layout;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.label_select_circle);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.sure);
        // The confirm button is handled in this activity's onClick override.
        btnRightText.setOnClickListener(this);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.community_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                ScreenUtil.dip2px(this, 2.0F), getResources().getColor(R.color.color_f9f9f9)));
        mIGalleryCommunitySelectAdapter = new IGalleryCommunitySelectAdapter(mActivity);
        mRecyclerView.setAdapter(mIGalleryCommunitySelectAdapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Closes any load-more before a refresh, then resets cursor and page so
                // getServerData(true) replaces the list from the first page.
                mTwinklingRefreshLayout.finishLoadmore();
                lastTimeDate = "";
                pageNumber = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Offline load-more shows a toast and closes its spinner without sending a
                // request.
                if (NetUtil.isNetworkAvailable(IGalleryCommunitySelectActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Retry from the public load layout shows the dialog and reruns a pull-to-refresh.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });
        mTwinklingRefreshLayout.startRefresh();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no selection, the first item is used instead. After a refresh that item is the
        // placeholder, so confirming without a choice sends it. With an empty adapter the posted
        // bean is null.
        if (v == btnRightText) {
            if (mIGalleryCommunitySelectAdapter != null) {
                IGalleryCommunityGruopBean selectBean = mIGalleryCommunitySelectAdapter.getSelectedBean();
                if (selectBean == null && mIGalleryCommunitySelectAdapter.getItemCount() > 0) {
                    selectBean = mIGalleryCommunitySelectAdapter.getItem(0);
                }
                CreateTopicSelectCommunityEventBusBean eventBusBean = new CreateTopicSelectCommunityEventBusBean();
                eventBusBean.setIGalleryCommunityGruopBean(selectBean);
                // The event carries the "circle" tag with the chosen bean, and the activity
                // finishes right after posting it.
                eventBusBean.setBaseTag("circle");
                EventBus.getDefault().post(eventBusBean);
                finish();
            }
        }
    }

    /**
     * 拉取圈子列表信息
     */
    private void getServerData(boolean clear) {
        // Always requests the full list: type "2", page size "10", the current page and the stored
        // cursor.
        showDialog("");
        // 全部
        CommunityGroupAllRequestApi galleryCommunityGroupRequestApi = new CommunityGroupAllRequestApi(
                UserInfoUtil.getInstance().getAccountid(), "" + pageNumber, lastTimeDate, "10", "2");
        HttpEngine.getInstance().doHttpRequest(galleryCommunityGroupRequestApi,
                new HttpRequestListener<GalleryBaseModel<IGalleryCommunityGroupDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryCommunityGroupDataBean> galleryBaseModel,
                                          String S) {
                        hideDialog();
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        IGalleryCommunityGroupDataBean result = galleryBaseModel.getData();
                        // A null data body leaves the list, cursor and page untouched.
                        if (result == null) {
                            return;
                        }
                        lastTimeDate = result.getLastTimeDate();
                        mItemList = (ArrayList<IGalleryCommunityGruopBean>) result.getCircles();
                        // A non-empty page advances the page. On refresh, a placeholder item with
                        // a fixed id, a name from resources and the selected flag is inserted at
                        // position 0 before the list is replaced, so a first page of 10 circles
                        // shows 11 entries. Load-more appends without it, and the end footer is
                        // cleared in both cases.
                        if (mItemList != null && mItemList.size() > 0) {
                            pageNumber++;
                            if (clear) {
                                IGalleryCommunityGruopBean noCommunity = new IGalleryCommunityGruopBean();
                                noCommunity.setCcGroupId("65536");
                                noCommunity.setCcGroupName(getString(R.string.topic_not_link_circle_tips));
                                noCommunity.setSelected(true);
                                mItemList.add(0, noCommunity);
                                mIGalleryCommunitySelectAdapter.setItemList(mItemList);
                            } else {
                                mIGalleryCommunitySelectAdapter.addItems(mItemList);
                            }
                            mIGalleryCommunitySelectAdapter.addFooter(false);
                        } else {
                            // An empty refresh shows the empty view. An empty load-more always
                            // adds the end footer, without the earlier-content check the list
                            // fragment makes.
                            if (clear) {
                                mPublicLayout.dataNull(false);
                            } else {
                                mIGalleryCommunitySelectAdapter.addFooter(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        handleException(throwable);
                        // Only a failed refresh switches to the error view; a failed load-more
                        // keeps the shown items.
                        if (clear) {
                            mPublicLayout.dataError(false);
                        }
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryCommunityGroupDataBean> galleryBaseModel,
                                         String S) {
                        hideDialog();
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        // The server-side failure is reported from the response header, after the
                        // dialog and both spinners are closed.
                        HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), IGalleryCommunitySelectActivity.this);
                    }
                });
    }
}
