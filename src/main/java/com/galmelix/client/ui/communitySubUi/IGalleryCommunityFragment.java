/*
 * Shows one page of circle groups in a two-column grid: either the user's own list (type 1, tab 0)
 * or the full list (type 2, every other tab), with pull-to-refresh and load-more paging.
 * newInstance stores the type in the arguments, and initContentView reads it, wires the refresh
 * layout and starts a refresh. Each refresh or load-more goes through getServerData, whose
 * callbacks update the adapter and the paging state lastTimeDate and pageNumber. A refresh resets
 * that state and replaces the list, while a load-more sends the stored cursor and appends.
 * Follow-state changes posted on the event bus as CircleBusBean are applied to matching items
 * between onCreate and onDestroy.
 */
package com.galmelix.client.ui.communitySubUi;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryCommunityListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CircleBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGroupDataBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.login.CommunityGroupAllRequestApi;
import com.galmelix.client.httpApi.login.CommunityGroupMyRequestApi;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IGalleryCommunityFragment extends IGalleryBaseFragment {

    private TwinklingRefreshLayout mTwinklingRefreshLayout;//刷新加载控件
    private RecyclerView mRecyclerView;
    private IGalleryCommunityListAdapter mIGalleryCommunityListAdapter;
    private ArrayList<IGalleryCommunityGruopBean> mItemList;

    /**
     * Which list to request. 1 selects the "my" request and any other value selects the "all"
     * request; the value is also sent to the server as a string and passed to the adapter.
     */
    private int type = 1;

    /**
     * Cursor returned by the last successful page. It is cleared to an empty string on refresh and
     * sent with the next request.
     */
    private String lastTimeDate;
    /**
     * Page to ask for next. It is reset to 1 on refresh and increased only after a non-empty page
     * arrives, so an empty or failed load-more asks for the same page again.
     */
    private int pageNumber = 1;

    /**
     * 空内容指示器 用于标注当前HttpRespone空数据
     */
    private boolean emptyIndicator = true;

    /**
     * Maps pager position to list type: position 0 gives type 1 and every other position gives
     * type 2, e.g. newInstance(3) stores 2 under the "type" key.
     */
    public static IGalleryCommunityFragment newInstance(int position) {
        IGalleryCommunityFragment artist = new IGalleryCommunityFragment();
        int pos = 1;
        if (position == 0) {
            pos = 1;
        } else {
            pos = 2;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", pos);
        artist.setArguments(bundle);
        return artist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscriber active for the
        // whole fragment lifetime, including while its view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so the adapter can be changed directly. It sets the follow flag on
     * the first item whose group id equals the event's circle id and redraws; when nothing
     * matches, the list is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(CircleBusBean articleEventBusBean) {
        for (IGalleryCommunityGruopBean item : mIGalleryCommunityListAdapter.getItemList()) {
            if (item.getCcGroupId().equals(articleEventBusBean.getCircleId())) {
                item.setIsFollow(articleEventBusBean.getIsFocus());
                mIGalleryCommunityListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_community_layout;
    }

    @Override
    protected void initContentView() {
        // Falls back to type 1 when the argument is absent.
        type = getArguments().getInt("type", 1);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.community_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                ScreenUtil.dip2px(getContext(), 1.0F), getResources().getColor(R.color.color_f9f9f9)));
        mIGalleryCommunityListAdapter = new IGalleryCommunityListAdapter(getActivity(), type);
        mRecyclerView.setAdapter(mIGalleryCommunityListAdapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Closes any running load-more before refreshing; onLoadMore does the reverse, so
                // only one of the two spinners stays open.
                mTwinklingRefreshLayout.finishLoadmore();
                // Clearing cursor and page makes the request start from the first page, and
                // getServerData(true) then replaces the adapter contents instead of appending.
                lastTimeDate = "";
                pageNumber = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Load-more is skipped offline and its spinner closed at once. Refresh has no such
                // check and reaches the request's error path instead.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Retry from the public load layout shows the dialog and reruns a normal pull-to-refresh.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                if (getActivity() instanceof IGalleryBaseActivity) {
                    ((IGalleryBaseActivity) getActivity()).showDialog();
                }
                mTwinklingRefreshLayout.startRefresh();
            }
        });
        // The first load goes through onRefresh, so it uses the same reset path as a user pull.
        mTwinklingRefreshLayout.startRefresh();
    }

    @Override
    public void onRefresh(String tag) {
        if (mTwinklingRefreshLayout != null) {
            mTwinklingRefreshLayout.startRefresh();
        }
    }

    /**
     * 拉取圈子列表信息
     */
    private void getServerData(boolean clear) {
        ((IGalleryBaseActivity) getActivity()).showDialog("");
        //我的 或者全部
        IGalleryBaseApi galleryCommunityGroupRequestApi = null;
        // Both requests take account id, page number, cursor, a page size of "10" and the type;
        // only the request class differs.
        if (type == 1) {
            galleryCommunityGroupRequestApi = new CommunityGroupMyRequestApi(UserInfoUtil.getInstance().
                    getAccountid(), "" + pageNumber, lastTimeDate, "10", "" + type);
        } else {
            //全部
            galleryCommunityGroupRequestApi = new CommunityGroupAllRequestApi(UserInfoUtil.getInstance().
                    getAccountid(), "" + pageNumber, lastTimeDate, "10", "" + type);
        }
        HttpEngine.getInstance().
                doHttpRequest(galleryCommunityGroupRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryCommunityGroupDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryCommunityGroupDataBean> galleryBaseModel,
                                          String S) {
                        if (getActivity() instanceof IGalleryBaseActivity) {
                            ((IGalleryBaseActivity) getActivity()).hideDialog();
                        }
                        // Both spinners are closed on every outcome because the caller finished
                        // only the opposite one.
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        IGalleryCommunityGroupDataBean result = galleryBaseModel.getData();
                        // A null data body leaves the list, cursor and page untouched.
                        if (result == null) {
                            return;
                        }
                        lastTimeDate = result.getLastTimeDate();
                        mItemList = (ArrayList<IGalleryCommunityGruopBean>) result.getCircles();
                        // A non-empty page removes any end-of-list footer and advances the page.
                        // It then either replaces the items (refresh) or appends them (load-more).
                        if (mItemList != null && mItemList.size() > 0) {
                            if (mIGalleryCommunityListAdapter.getFooterAddedState()) {
                                mIGalleryCommunityListAdapter.addFooter(false);
                            }
                            pageNumber++;
                            if (clear) {
                                mIGalleryCommunityListAdapter.setItemList(mItemList);
                            } else {
                                mIGalleryCommunityListAdapter.addItems(mItemList);
                            }
                            // Records that the list has content, so that a later empty load-more
                            // shows the end footer.
                            emptyIndicator = false;
                            mPublicLayout.setContentVisible();
                        } else {
                            // An empty refresh shows the no-circle image and tip. An empty
                            // load-more adds the footer only if an earlier page had items. For
                            // example, a refresh with 10 items followed by an empty page gives a
                            // footer, but an empty first refresh followed by a load-more gives
                            // none.
                            if (clear) {
                                emptyIndicator = true;
                                mPublicLayout.dataNullWithImg(R.mipmap.no_circle_icon, getActivity().getResources().getString(R.string.no_focus_circle_tips));
                            } else {
                                if (!emptyIndicator) {
                                    mIGalleryCommunityListAdapter.addFooter(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HandleExceptionUtil.handleException(throwable, getActivity());
                        if (getActivity() instanceof IGalleryBaseActivity) {
                            ((IGalleryBaseActivity) getActivity()).hideDialog();
                        }
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        // Only a failed refresh switches to the error view; a failed load-more
                        // keeps the items already shown.
                        if (clear) {
                            mPublicLayout.dataError(false);
                        }
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryCommunityGroupDataBean> galleryBaseModel,
                                         String S) {
                        // The server-side failure is reported from the response header, and the
                        // list and paging state stay as they were.
                        HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
                        if (getActivity() instanceof IGalleryBaseActivity) {
                            ((IGalleryBaseActivity) getActivity()).hideDialog();
                        }
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                    }
                });
    }
}
