/*
 * Shows a paged list of works that can be added to one gallery, and adds a chosen work to it on
 * the server. initContentView reads the type and gallery id from the arguments set by newInstance,
 * binds the adapter to the shared mProductList and loads the first page. Pull-to-refresh and
 * load-more both go through getServerData, which keeps pageNumber and queryTime between pages. An
 * item's action calls back into moreClick, which either clears the item's exists flag or starts
 * addToPic; a successful add sets the flag to "1", redraws the list and asks the host activity to
 * refresh later.
 */
package com.galmelix.client.mine.mygallery.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryAddToGalleryBean;
import com.galmelix.client.bean.newbean.IGalleryAddToGalleryListVo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.atlas.AddPicApi;
import com.galmelix.client.httpApi.atlas.ListAddPicApi;
import com.galmelix.client.mine.mygallery.AddPicToGalleryActivity;
import com.galmelix.client.mine.mygallery.adapter.AddToPicGalleryListAdapter;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPicToGalleryFragment extends IGalleryBaseFragment implements AdapterView.OnItemClickListener, AddToPicGalleryListAdapter.AddClick {
    private ListView listView;
    private List<String> pidList;//加入到图集
    private TextView infoTv;//错误显示view
    /**
     * pageNumber is the zero-based index of the next page to request; it advances only after a
     * non-empty page arrives, so an empty or failed response leaves it on the same page.
     */
    private int queryType, pageNumber = 0;
    /**
     * queryTime is taken from each non-empty response and sent with the next page request; a
     * refresh resets it to an empty string.
     */
    private String galleryId, queryTime;
    /**
     * The adapter holds this same list instance, so changes to it only show after
     * notifyDataSetChanged.
     */
    private ArrayList<IGalleryAddToGalleryBean> mProductList;
    private AddToPicGalleryListAdapter adapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;//上拉加载和下拉刷新的view

    /**
     * The fragment must be built here, because initContentView reads the type and gallery id back
     * from these argument keys.
     */
    public static AddPicToGalleryFragment newInstance(int type, String galleryId) {
        Bundle args = new Bundle();
        AddPicToGalleryFragment fragment = new AddPicToGalleryFragment();
        args.putInt("type", type);
        args.putString("gId", galleryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_add_to_gallery_list;
    }

    @Override
    protected void initContentView() {
        queryType = getArguments().getInt("type");
        galleryId = getArguments().getString("gId");
        infoTv = (TextView) rootView.findViewById(R.id.error_view_tv);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        listView = (ListView) rootView.findViewById(R.id.listview);

        listView.setOnItemClickListener(this);
        mProductList = new ArrayList<>();
        adapter = new AddToPicGalleryListAdapter(getActivity(), mProductList, this);
        listView.setAdapter(adapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Ends any pending load-more before starting over from page 0.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without network no request is made and the load-more indicator is closed right
                // away.
                if (NetUtil.isNetworkAvailable(getContext()))
                    getServerData(false);
                else {
                    // The no-network toast shows only when the host activity reports position 1 as
                    // current.
                    if (((IGallerySearchExceptCommunityActivity) getActivity()).getCurPos() == 1)
                        showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }

            }
        });

        // When the public load layout asks for a reload, a dialog is shown and the refresh layout
        // is started, whose onRefresh listener then fetches page 0.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity) getActivity()).showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });
        pidList = new ArrayList<>();
        // The initial load runs as a refresh, so it starts at page 0 with an empty queryTime.
        getServerData(true);
    }

    /**
     * Outside refresh requests go through startRefresh so the same listener and indicator are
     * used; the data argument is not read, and the null check covers calls made before
     * initContentView has run.
     */
    @Override
    public void onRefresh(String data) {
        if (mTwinklingRefreshLayout != null) {
            mTwinklingRefreshLayout.startRefresh();//触发刷新
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * type 0 comes from the adapter's remove action; any other value adds the item at position to
     * the gallery. The right button stays visible only while pidList holds at least one id.
     */
    @Override
    public void moreClick(int type, int position) {
        if (type == 0) {//删除
            // Setting ifExist to "0" marks the item as not in the gallery locally; no server call
            // is made in this case.
            mProductList.get(position).setIfExist("0");
            pidList.remove(mProductList.get(position).getId());
            adapter.notifyDataSetChanged();
        } else {
            //添加到图集
            addToPic(mProductList.get(position).getId(),position);
        }
        if (pidList.size() == 0) {
            btnRightText.setVisibility(View.GONE);
        } else {
            btnRightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 校验已选作品，并用逗号拼接作品id
     */
    public void validate() {
        if (pidList.size() == 0) {
            showToast(getString(R.string.add_select_empty_tips));
            return;
        }
        // Joins ids with commas and drops the trailing one, e.g. ["a","b"] builds "a,b," and
        // becomes "a,b"; the empty check above keeps substring from getting a negative end index.
        StringBuffer buffer = new StringBuffer();
        for (String date : pidList) {
            buffer.append(date);
            buffer.append(",");
        }
        String ids = buffer.substring(0, buffer.length() - 1);
    }

    /**
     * 获取服务器端数据，判断状态以及显示加载中、错误信息页面
     *
     * @param isRefresh true代表刷新（从第一页重新加载）； false代表加载更多
     */
    private void getServerData(final boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 0;
            queryTime = "";
        }
        // Asks for page pageNumber with a fixed page size of 10 for the current account, query
        // type and gallery.
        ListAddPicApi api = new ListAddPicApi(queryType, UserInfoUtil.getInstance().getAccountid(),
                galleryId, pageNumber + "", "10", queryTime);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryAddToGalleryListVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryAddToGalleryListVo> response, String message) {
                // Both indicators are closed here because the same callback serves refresh and
                // load-more.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                ArrayList<IGalleryAddToGalleryBean> lstWork = response.getData().getLstWork();
                if (lstWork != null && lstWork.size() > 0) {
                    // The old list is cleared only when fresh data arrived, so a refresh that
                    // returns nothing keeps the current items.
                    if (isRefresh)
                        mProductList.clear();
                    btnRightText.setVisibility(View.VISIBLE);
                    queryTime = response.getData().getQueryTime();
                    infoTv.setVisibility(View.GONE);
                    mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
                    // Example: after a refresh loads page 0, pageNumber becomes 1, so the next
                    // load-more asks for page 1.
                    pageNumber++;
                    mProductList.addAll(lstWork);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page on load-more means there is no more data; on refresh the error
                    // view shows only if nothing is already listed.
                    if (!isRefresh) {
                        showToast(R.string.public_loading_data_nomore);
                    } else if (mProductList.size() == 0) {
                        infoTv.setVisibility(View.VISIBLE);
                        mTwinklingRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
                        infoTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(throwable, getActivity());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryAddToGalleryListVo> response, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // Server-side failures are handled from the response header rather than from a
                // throwable.
                HandleExceptionUtil.handleException(response.getResHeader(), getActivity());
            }
        });
    }

    /**
     * 添加作品到图集
     *
     * @param pid 作品id
     * @param pos 作品在列表中的位置
     */
    private void addToPic(String pid,final int pos) {
        ((IGalleryBaseActivity) getActivity()).showDialog();
        // The dialog shown just before this is hidden again in each of the three callbacks.
        AddPicApi api = new AddPicApi(UserInfoUtil.getInstance().getAccountid(), galleryId, pid);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response, String message) {
                ((IGalleryBaseActivity) getActivity()).hideDialog();
                // pos is the position captured when the add was tapped; the item is marked as in
                // the gallery only after the server accepts it.
                mProductList.get(pos).setIfExist("1");
                adapter.notifyDataSetChanged();
                ((AddPicToGalleryActivity) getActivity()).setNeedRefresh(true);
            }

            @Override
            public void onError(Throwable throwable) {
                ((IGalleryBaseActivity) getActivity()).hideDialog();
                HandleExceptionUtil.handleException(throwable, getActivity());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> response, String message) {
                ((IGalleryBaseActivity) getActivity()).hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), getActivity());
            }
        });
    }

}
