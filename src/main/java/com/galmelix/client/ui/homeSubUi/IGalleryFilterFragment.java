/*
 * Runs the filter drawer: it downloads filter categories, flattens them into rows for
 * FilterLibFragmentAdapter, and hands the selection to the host activity on confirm. For
 * ArtGalleryLibActivity or ArtGalleryDetailsActivity it sets the list and then posts an empty
 * ArtGalleryProductBean on EventBus so the host reloads. Any other host is cast to
 * AddDrawingActivity and gets resetLabels, with no event. The drawer views come from the host's
 * layout, so the host must contain drawer_layout and drawer_content.
 */
package com.galmelix.client.ui.homeSubUi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.FilterLibFragmentAdapter;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.bean.newbean.IGalleryFilterWorksAndThemesBean;
import com.galmelix.client.drawinglist.ui.AddDrawingActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtFiltersApi;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IGalleryFilterFragment extends Fragment {
    private Button btnCommit, btnReset;
    private RecyclerView mRecyclerView;
    private FilterLibFragmentAdapter mLibFragmentAdapter;
    private IGalleryFilterWorksAndThemesBean filterList;
    private FrameLayout mDrawerContent;
    private DrawerLayout mDrawerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initEvent, because the listeners use the buttons and adapter it
        // creates. getTypeList fills the adapter later, when the response arrives.
        View view = inflater.inflate(R.layout.fragment_art_lib_conditions_filter, null);
        initView(view);
        initEvent();
        getTypeList();
        return view;
    }

    private void initEvent() {
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the adapter's selection; the host keeps its old filters until
                // confirm is pressed.
                mLibFragmentAdapter.reset();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is set before posting because the host's event handler builds its query
                // from that list.
                if (getActivity() instanceof ArtGalleryLibActivity) {
                    ((ArtGalleryLibActivity) getActivity()).setGalleryFilterList(mLibFragmentAdapter.getSelectedList());
                    mDrawerLayout.closeDrawer(mDrawerContent);
                    //通知页面按筛选项刷新
                    ArtGalleryProductBean param = new ArtGalleryProductBean();
                    EventBus.getDefault().post(param);
                } else if(getActivity() instanceof ArtGalleryDetailsActivity){
                    ((ArtGalleryDetailsActivity) getActivity()).setGalleryFilterList(mLibFragmentAdapter.getSelectedList());
                    mDrawerLayout.closeDrawer(mDrawerContent);
                    //通知页面按筛选项刷新
                    ArtGalleryProductBean param = new ArtGalleryProductBean();
                    EventBus.getDefault().post(param);
                }else {
                    ((AddDrawingActivity) getActivity()).resetLabels(mLibFragmentAdapter.getSelectedList());
                    mDrawerLayout.closeDrawer(mDrawerContent);
                }
            }
        });
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_search_result);
        // Uses a single column, so each category header and its option row span the full width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mLibFragmentAdapter = new FilterLibFragmentAdapter(getActivity());
        mRecyclerView.setAdapter(mLibFragmentAdapter);
        btnReset = (Button) view.findViewById(R.id.btn_reset);
        btnCommit = (Button) view.findViewById(R.id.btn_confirm);
        // Read from the host activity, not from the fragment's own view, because the drawer
        // belongs to the host's layout.
        mDrawerLayout = getActivity().findViewById(R.id.drawer_layout);
        mDrawerContent = getActivity().findViewById(R.id.drawer_content);
    }

    /**
     * Failures and errors are ignored, and an empty category list builds nothing, so the drawer
     * just stays empty.
     */
    private void getTypeList() {
        GetArtFiltersApi  getArtFiltersApi = new GetArtFiltersApi();
        HttpEngine.getInstance().doHttpRequest(getArtFiltersApi, new HttpRequestListener<GalleryBaseModel<IGalleryFilterWorksAndThemesBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryFilterWorksAndThemesBean> data, String errInfo) {
                filterList = data.getData();
                if (filterList != null && filterList.getLstClass() != null && filterList.getLstClass().size() > 0) {
                    createAdapterData();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryFilterWorksAndThemesBean> data, String errInfo) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Builds the header row for a category: type "parent", the category's title and id, and not
     * selected.
     */
    private IGalleryFilterItemBean getMoreTitleBean(IGalleryFilterItemBean temp){
        IGalleryFilterItemBean filterItemBean = new IGalleryFilterItemBean();
        filterItemBean.setType("parent");
        filterItemBean.setTitle(temp.getTitle());
        filterItemBean.setId(temp.getId());
        filterItemBean.setSelect(false);
        return filterItemBean;
    }

    /**
     * Each category with sub-options becomes two rows: a header, then a row of type "" that holds
     * all its options. Category c1 with options s1 and s2 gives [header c1, row(parentId c1, [s1,
     * s2])]. Categories without options are skipped.
     */
    private void createAdapterData() {
        ArrayList<IGalleryFilterItemBean> childFilterList = new ArrayList<IGalleryFilterItemBean>();
        for (IGalleryFilterItemBean temp : filterList.getLstClass()) {
            List<IGalleryFilterFragmentBean> subTemplate = temp.getLstSubClass();
            if (temp != null && subTemplate != null && subTemplate.size() > 0) {
                //增加一个父类显示
                IGalleryFilterItemBean moreTitle = getMoreTitleBean(temp);
                childFilterList.add(moreTitle);
                //增加一个子类结构
                IGalleryFilterItemBean moreOpt = new IGalleryFilterItemBean();
                moreOpt.setParentId(temp.getId());
                moreOpt.setType("");
                // This local list hides the field of the same name for the rest of the loop body.
                List<IGalleryFilterFragmentBean> filterList = new ArrayList<IGalleryFilterFragmentBean>();
                for (IGalleryFilterFragmentBean temp2 : subTemplate) {
                    // Tags each option with its category id, which ArtGalleryLibActivity groups by
                    // when it builds searchKey. This changes the response objects in place.
                    temp2.setParentId(temp.getId());
                    filterList.add(temp2);
                }
                moreOpt.setLstSubClass(filterList);
                childFilterList.add(moreOpt);
            }
        }
        mLibFragmentAdapter.setItemList(childFilterList);
    }
}
