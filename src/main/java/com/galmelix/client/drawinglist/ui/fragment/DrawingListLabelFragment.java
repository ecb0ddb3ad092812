/*
 * Builds a drawer panel where the user picks drawing labels grouped by category. On view creation
 * it reads the "source" argument, binds a one-column RecyclerView to a DrawingListLabelAdapter and
 * requests the label tree over HTTP. The response is flattened into a title row plus a child row
 * for each category, and when source is "edit" the labels in EditDrawingActivity's original list
 * start out selected. Confirm closes the host activity's drawer and passes the adapter's selection
 * to AddDrawingActivity or EditDrawingActivity. Public methods let the host clear, read or preset
 * the selection.
 */
package com.galmelix.client.drawinglist.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.bean.newbean.IGalleryFilterWorksAndThemesBean;
import com.galmelix.client.drawinglist.adapter.DrawingListLabelAdapter;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.drawinglist.ui.AddDrawingActivity;
import com.galmelix.client.drawinglist.ui.DrawingListSortResultActivity;
import com.galmelix.client.drawinglist.ui.EditDrawingActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetDrawLabelApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class DrawingListLabelFragment extends Fragment implements ActionMoreCallBack {

    /**
     * Expected values of the "source" argument; only SOURCE_FROM_EDIT is compared in this class,
     * to decide whether labels start out selected.
     */
    public static final String SOURCE_FROM_CREATE = "create";
    public static final String SOURCE_FROM_QUERY = "query";
    public static final String SOURCE_FROM_EDIT = "edit";
    /**
     * Latest label tree from the server, kept so createAdapterData can walk its categories.
     */
    private IGalleryFilterWorksAndThemesBean filterList;
    private DrawingListLabelAdapter mLibFragmentAdapter;
    /**
     * Replaced in initView by the argument value, which may be null; the constant-first equals in
     * createAdapterData tolerates that.
     */
    private String source = "";

    private RecyclerView mRecyclerView;
    private Button btnReset;
    private Button btnCommit;
    private TextView titleTv;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mDrawerContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_art_lib_conditions_filter, null);
        // Order matters: initView creates the adapter and buttons that initEvent and getTypeList
        // use.
        initView(view);
        initEvent();
        // The request is asynchronous, so the list stays empty until onSuccess fills the adapter.
        getTypeList();
        return view;
    }

    private void initEvent() {
        /*重置按钮*/
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLibFragmentAdapter.reset();
            }
        });
        /*确定选中按钮*/
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes for any host, but the selection is delivered only when the
                // host is AddDrawingActivity or EditDrawingActivity.
                mDrawerLayout.closeDrawer(mDrawerContent);
                if (getActivity() instanceof AddDrawingActivity) {
                    mDrawerLayout.closeDrawer(mDrawerContent);
                    ((AddDrawingActivity) getActivity()).resetLabels(mLibFragmentAdapter.getSelectedList());
                } else if (getActivity() instanceof EditDrawingActivity) {
                    mDrawerLayout.closeDrawer(mDrawerContent);
                    ((EditDrawingActivity) getActivity()).resetLabels(mLibFragmentAdapter.getSelectedList());
                }
            }
        });
    }

    private void initView(View view) {
        // The fragment must be created with an arguments Bundle, or this line throws.
        source = getArguments().getString("source");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_art_lib_conditions_filter);
        // A span count of 1 makes the grid a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mLibFragmentAdapter = new DrawingListLabelAdapter(getActivity());
        mRecyclerView.setAdapter(mLibFragmentAdapter);

        titleTv = (TextView) view.findViewById(R.id.top_title_tv);
        titleTv.setText(getActivity().getString(R.string.label_select_title));
        btnReset = (Button) view.findViewById(R.id.btn_reset);
        btnCommit = (Button) view.findViewById(R.id.btn_confirm);

        // The drawer views are looked up on the host activity, not on this fragment's layout, so
        // the host layout must contain drawer_layout and drawer_content.
        mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
    }

    private void getTypeList() {

        HttpRequestListener<GalleryBaseModel<IGalleryFilterWorksAndThemesBean>> callback =
                new HttpRequestListener<GalleryBaseModel<IGalleryFilterWorksAndThemesBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryFilterWorksAndThemesBean> model, String message) {
                        // The adapter is only rebuilt when at least one category is returned;
                        // otherwise it keeps its current rows.
                        filterList = model.getData();
                        if (filterList != null && filterList.getLstClass() != null && filterList.getLstClass().size() > 0) {
                            createAdapterData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HandleExceptionUtil.handleException(e, getContext());
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryFilterWorksAndThemesBean> model, String message) {
                        // Failed responses are reported through their response header, and
                        // transport errors through the exception.
                        HandleExceptionUtil.handleException(model.getResHeader(), getContext());
                    }
                };
        GetDrawLabelApi api = new GetDrawLabelApi("one");
        HttpEngine.getInstance().doHttpRequest(api, callback);
    }

    /**
     * 封装ADAPTER数据
     */
    private IGalleryFilterItemBean getMoreTitleBean(IGalleryFilterItemBean beans) {
        // Header row that copies only the category's title and id, with type "parent" to tell it
        // apart from child rows, whose type is empty.
        IGalleryFilterItemBean listItem = new IGalleryFilterItemBean();
        listItem.setType("parent");
        listItem.setTitle(beans.getTitle());
        listItem.setId(beans.getId());
        listItem.setSelect(false);
        return listItem;
    }

    /**
     * Each category with labels adds two rows: a title and one row holding all of its labels. With
     * categories A (2 labels) and B (none), the list becomes [A title, A labels] and B is left
     * out.
     */
    private void createAdapterData() {
        ArrayList<IGalleryFilterItemBean> itemBeans = new ArrayList();
        List<IGalleryFilterItemBean> lists = filterList.getLstClass();
        for (IGalleryFilterItemBean beans : lists) {
            List<IGalleryFilterFragmentBean> list = beans.getLstSubClass();
            // Categories without labels are skipped, so no empty title is shown.
            if (beans == null || list == null || list.size() < 1) {
                continue;
            }
            itemBeans.add(getMoreTitleBean(beans));
            IGalleryFilterItemBean listItem = new IGalleryFilterItemBean();
            listItem.setParentId(beans.getId());
            listItem.setType("");
            List<IGalleryFilterFragmentBean> fragmentBeans = new ArrayList<>();
            for (IGalleryFilterFragmentBean fragmentBean : list) {
                // Each label records its category id on the same bean object the server returned.
                fragmentBean.setParentId(beans.getId());
                // When editing, the host is cast to EditDrawingActivity, and any label whose id
                // matches one in its original list is marked selected.
                if (SOURCE_FROM_EDIT.equals(source) && getActivity() != null) {
                    ArrayList<IGalleryFilterFragmentBean> originalList = ((EditDrawingActivity) getActivity()).getOriginalList();
                    if (originalList != null) {
                        for (IGalleryFilterFragmentBean originFragmentBean : originalList) {
                            if (fragmentBean.getId().equals(originFragmentBean.getId())) {
                                fragmentBean.setSelect(true);
                            }
                        }
                    }
                }
                fragmentBeans.add(fragmentBean);
            }
            listItem.setLstSubClass(fragmentBeans);
            itemBeans.add(listItem);
        }
        // Replaces the adapter's whole item list with the rebuilt rows.
        mLibFragmentAdapter.setItemList(itemBeans);

    }

    @Override
    public void onRecall(String id, String name) {

        // Closes the drawer, if it is open, before opening the result screen for the chosen label
        // id and name.
        if (mDrawerLayout.isDrawerOpen(mDrawerContent)) {
            mDrawerLayout.closeDrawer(mDrawerContent);
        }
        DrawingListSortResultActivity.startActivity(getActivity(), id, name);
    }

    /**
     * 重置单个标签
     */
    public void resetSelectedList(int position) {
        // position indexes the adapter's selected list, not the full row list; the flag is cleared
        // on the bean and the whole list is refreshed.
        mLibFragmentAdapter.getSelectedList().get(position).setSelect(false);
        mLibFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 返回标签
     */
    public ArrayList<IGalleryFilterFragmentBean> getSelectedList() {
        return mLibFragmentAdapter.getSelectedList();
    }

    /**
     * 设置标签
     */
    public void setSelectedLabels(ArrayList<IGalleryFilterFragmentBean> labels) {
        // Only sets flags to true: a label already selected but absent from labels stays selected.
        // Matching is by id across every category.
        ArrayList<IGalleryFilterItemBean> itemBeans = mLibFragmentAdapter.getItemList();
        for (int i = 0; i < itemBeans.size(); i++) {
            List<IGalleryFilterFragmentBean> list = itemBeans.get(i).getLstSubClass();
            if (list == null) {
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                for (int k = 0; k < labels.size(); k++) {
                    if (list.get(j).getId().equals(labels.get(k).getId())) {
                        list.get(j).setSelect(true);
                    }
                }
            }
        }
        mLibFragmentAdapter.notifyDataSetChanged();
    }
    /*重置*/
    public void reset() {
        // Same effect as the Reset button.
        mLibFragmentAdapter.reset();
    }
}
