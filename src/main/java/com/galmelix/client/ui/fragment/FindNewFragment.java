/*
 * Shows a discovery screen on a 12-column grid. A pull-to-refresh fetches the page data from
 * GalleryApi, and bindData flattens it into one list of typed FindDataBean rows, which it hands to
 * FindFragmentAdapter. Load-more is switched off, so data only arrives through refresh. Refresh
 * runs once when the view is built, and again from the public layout's retry action. Each request
 * ends by hiding the host activity's dialog and stopping both refresh indicators.
 */
package com.galmelix.client.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.FindFragmentAdapter;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.newbean.FindDataBean;
import com.galmelix.client.bean.newbean.FindRequestDataBean;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.bean.newbean.IGalleryFindBlockBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecial;
import com.galmelix.client.bean.newbean.IGalleryMoreBean;
import com.galmelix.client.response.FindRequestDataResponse;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;

import okhttp3.Call;

import unnamed.GalleryApi;

public class FindNewFragment extends IGalleryBaseFragment {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private  FindFragmentAdapter adapter;
    /**
     * One list is reused for every load. bindData clears it and refills it, then passes this same
     * instance to the adapter.
     */
    ArrayList<FindDataBean> dataList = new ArrayList<>();

    /**
     * The tag is stored in the fragment arguments under the key "tag".
     */
    public static FindNewFragment newInstance(String tag) {
        FindNewFragment findFragment = new FindNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        findFragment.setArguments(bundle);
        return findFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_find_layout;
    }

    @Override
    protected void initContentView() {
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        //设置网格布局
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),12,GridLayoutManager.VERTICAL,false));
        //加载适配器
        adapter = new FindFragmentAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        //刷新组件
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScroll(false);
        // onRefresh ends any pending load-more before it reloads. onLoadMore only ends the refresh
        // animation, since load-more is disabled.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                FindNewFragment.this.refreshLayout.finishLoadmore();
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                FindNewFragment.this.refreshLayout.finishRefreshing();
            }
        });

        // Triggers onRefresh, which performs the first load.
        refreshLayout.startRefresh();

        // The retry from the error or empty state shows a dialog when the host is an
        // IGalleryBaseActivity, then reuses the refresh path. onAfter in loadData hides that
        // dialog.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                if (getActivity() instanceof IGalleryBaseActivity) {
                    ((IGalleryBaseActivity) getActivity()).showDialog();
                }
                FindNewFragment.this.refreshLayout.startRefresh();
            }
        });
    }

    /**
     * A request failure shows the error state. A response with a null body shows the empty state.
     * Any other body makes the content visible and is bound.
     */
    private void loadData(boolean needc) {

        GalleryApi.getInstance().getFindData(new GenericsCallback<FindRequestDataResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
                mPublicLayout.dataError(false);
            }

            @Override
            public void onAfter(int id) {
                if (getActivity() instanceof IGalleryBaseActivity) {
                    ((IGalleryBaseActivity) getActivity()).hideDialog();
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onResponse(FindRequestDataResponse response, int id) {
                FindRequestDataBean requestDataBean = response.getBody();
                if (requestDataBean != null) {
                    mPublicLayout.setContentVisible();
                    bindData(requestDataBean);
                } else {
                    mPublicLayout.dataNull(false);
                }
            }
        });
    }

    /**
     * Rows are added in this order: three fixed top blocks, then an optional hot-category header
     * with its items, then an optional special header with its items. For example, 2 product types
     * and 3 specials give 3 + 1 + 2 + 1 + 3 = 10 rows. With neither list present, only the 3
     * blocks remain.
     */
    private void bindData(FindRequestDataBean requestDataBean) {
        //置空集合
        dataList.clear();
        //添加固定的数据
        String[] nameList = {getString(R.string.artist_string),getString(R.string.artist_org),getString(R.string.market_title_string)};
        int[] images = {R.mipmap.igallery_find_artist_bg,R.mipmap.igallery_find_art_authority_bg,R.mipmap.igallery_find_shopping_market_bg};
        // nameList and images are indexed together, so the two arrays must keep the same length
        // and order. The block type is the loop index, from 0 to 2.
        for (int i = 0; i < nameList.length; i++) {
            FindDataBean findDataBean1 = new FindDataBean();
            findDataBean1.setType(AdapterDataTypeValues.TYPE_FIND_TOP_BLOCKS);
            IGalleryFindBlockBean blockBean = new IGalleryFindBlockBean();
            blockBean.setBlockUrl("");//设置深度链接
            blockBean.setBlockImageId(images[i]);
            blockBean.setBlockName(nameList[i]);//设置对应的标题
            blockBean.setBlockType(i);//设置标记
            findDataBean1.setIGalleryFindBlockBean(blockBean);
            dataList.add(findDataBean1);
        }

        // A null or empty list skips its whole section, including the header row.
        ArrayList<IGalleryFilterBean> hatTypesList = (ArrayList<IGalleryFilterBean>) requestDataBean.getProductTypes();
        ArrayList<IGalleryFindSpecial> listSpecial = (ArrayList<IGalleryFindSpecial>) requestDataBean.getList();
        //数组判空处理
        if ((hatTypesList != null) && (hatTypesList.size() > 0)) {
            //添加一个热门类别的数据
            FindDataBean findDataBean1 = new FindDataBean();
            findDataBean1.setType(AdapterDataTypeValues.TYPE_FIND_MORE_TITLE);
            IGalleryMoreBean moreBean = new IGalleryMoreBean();
            moreBean.setMainTitle(getString(R.string.find_hot_category));
            findDataBean1.setIGalleryMoreBean(moreBean);
            dataList.add(findDataBean1);
            //添加数据源
            for(IGalleryFilterBean filterBean : hatTypesList) {
                FindDataBean findDataBean = new FindDataBean();
                // Every category bean from the response gets typeId "1" before it is wrapped. This
                // changes the response objects themselves.
                filterBean.setTypeId("1");//标记为热门
                findDataBean.setType(AdapterDataTypeValues.TYPE_FIND_HOT_CATEGORY);
                findDataBean.setIGalleryFilterBean(filterBean);
                dataList.add(findDataBean);
            }
        }

        if ((listSpecial != null) && (listSpecial.size() > 0)) {
            //添加专题的数据标题
            FindDataBean findDataBean = new FindDataBean();
            findDataBean.setType(AdapterDataTypeValues.TYPE_FIND_MORE_TITLE);
            IGalleryMoreBean moreBean = new IGalleryMoreBean();
            moreBean.setMainTitle(getString(R.string.special_string));
            findDataBean.setIGalleryMoreBean(moreBean);
            dataList.add(findDataBean);
            //添加专题数据的封装
            for (IGalleryFindSpecial findSpecial:listSpecial) {
                FindDataBean findDataBean1 = new FindDataBean();
                findDataBean1.setType(AdapterDataTypeValues.TYPE_FIND_SPECIAL);
                findDataBean1.setIGalleryFindSpecial(findSpecial);
                dataList.add(findDataBean1);
            }
        }
        //为适配器设置数组
        adapter.setData(dataList);
    }
}
