/*
 * Lists works that can be added to one gallery, lets the user add or unmark each one, and tracks
 * which works were added while this screen is open. Lists load page by page through
 * GalleryApi.loadWorkList. pageIndex and queryTime carry the paging state between calls, and a
 * pull-to-refresh resets both. Row taps arrive through moreClick. An add goes to the server first,
 * and the row is marked only when it succeeds. The size of selectedIds decides whether the host
 * activity's right button is shown. The fragment must be built with newInstance, because
 * initContentView reads the type and gallery id from its arguments.
 */
package com.galmelix.client.ui.mygallery.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.newbean.IGalleryAddToGalleryBean;
import com.galmelix.client.response.IGalleryAddToGalleryListDataResponse;
import com.galmelix.client.response.IGalleryPublicResponse;
import com.galmelix.client.ui.mygallery.AddPicToGalleryActivity;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import unnamed.GalleryApi;
import com.galmelix.client.mine.mygallery.adapter.AddToPicGalleryListAdapter;

/**
 * 向个人画廊添加作品为单独的Fragment
 */
public class AddPicToGalleryFragment extends IGalleryBaseFragment implements AdapterView.OnItemClickListener, AddToPicGalleryListAdapter.AddClick {
    private ListView listView;
    private TextView errorView;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Zero-based page number sent to loadWorkList. It goes up only after a non-empty page and is
     * reset to 0 on refresh.
     */
    private int pageIndex = 0;
    private AddToPicGalleryListAdapter adapter;
    /**
     * Query time returned by the last list response and sent back with the next page request. It
     * is emptied on refresh.
     */
    private String queryTime;
    private int type;
    private String galleryId;
    /**
     * The same list object is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private ArrayList<IGalleryAddToGalleryBean> galleryBeans;
    /**
     * Ids of works added in this screen. handleAddResponse appends to it and moreClick with type 0
     * removes from it. Its size drives actionView's visibility.
     */
    private List<String> selectedIds;
    /** The host screen's bar action (its right button). */
    private View actionView;

    /**
     * Creates the fragment for the given list type and gallery id.
     */
    public static AddPicToGalleryFragment newInstance(int type, String galleryId) {
        AddPicToGalleryFragment fragment = new AddPicToGalleryFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initContentView reads back ("type" and "gId").
        bundle.putInt("type", type);
        bundle.putString("gId", galleryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_add_to_gallery_list;
    }

    @Override
    protected void initContentView() {
        type = getArguments().getInt("type");
        galleryId = getArguments().getString("gId");
        errorView = (TextView) rootView.findViewById(R.id.error_view_tv);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // Looked up in the host activity rather than in rootView, so the activity layout must
        // contain right_btn.
        actionView = getActivity().findViewById(R.id.right_btn);
        listView.setOnItemClickListener(this);
        galleryBeans = new ArrayList<>();
        adapter = new AddToPicGalleryListAdapter(getContext(), galleryBeans, this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any pending load-more first so that only one indicator is active. Paging
                // is reset here and again inside loadList(true).
                AddPicToGalleryFragment.this.refreshLayout.finishLoadmore();
                pageIndex = 0;
                loadList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                AddPicToGalleryFragment.this.refreshLayout.finishRefreshing();
                // No request is sent without a network. In that case no onAfter will stop the
                // indicator, so the else branch stops it directly.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadList(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    AddPicToGalleryFragment.this.refreshLayout.finishLoadmore();
                }
            }
        });
        // The retry action shows the dialog and starts a refresh. That reaches onRefresh and then
        // loadList(true), whose onAfter hides the dialog.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGalleryBaseActivity) getActivity()).showDialog();
                refreshLayout.startRefresh();
            }
        });
        // Created before the first load because handleListResponse reads its size.
        selectedIds = new ArrayList<>();
        loadList(true);
    }

    public void onSearch(String query) {
        if (refreshLayout != null) {
            // The query text is not used. The search simply restarts a refresh from page 0.
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void moreClick(int type, int position) {
        // Type 0 unmarks the row locally and removes the id; List.remove does nothing if the id is
        // absent. Any other type goes to the server, so the check below still sees the old size
        // until the add succeeds.
        if (type == 0) {
            galleryBeans.get(position).setIfExist("0");
            selectedIds.remove(galleryBeans.get(position).getId());
            adapter.notifyDataSetChanged();
        } else {
            addPicToGallery(galleryBeans.get(position).getId(), position);
        }
        // Example: unmarking the only added work leaves size 0 and hides the button.
        if (selectedIds.size() == 0) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the selected work ids; shows a hint when nothing is selected.
     */
    public void submitSelection() {
        // With nothing selected, a hint is shown and the method returns early.
        if (selectedIds.size() == 0) {
            showToast(getString(R.string.add_select_empty_tips));
            return;
        }
        // Each id is followed by a comma. For ids a and b the buffer holds "a,b,", and the
        // substring call drops the final character.
        StringBuffer buffer = new StringBuffer();
        for (String id : selectedIds) {
            buffer.append(id);
            buffer.append(",");
        }
        buffer.substring(0, buffer.length() - 1);
    }

    /**
     * 加载画廊列表
     */
    private void loadList(final boolean refresh) {
        if (refresh) {
            pageIndex = 0;
            queryTime = "";
        }
        // Requests pages of 10 for the current user. The callback closes over refresh, so a late
        // answer still knows what kind of load started it.
        GalleryApi.getInstance().loadWorkList(type, GalleryApi.getInstance().getUserId(), galleryId, pageIndex, 10, queryTime, new GenericsCallback<IGalleryAddToGalleryListDataResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(IGalleryAddToGalleryListDataResponse response, int id) {
                handleListResponse(response, id, refresh);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onAfter(int id) {
                // onAfter runs after both success and error, so it stops both indicators whatever
                // the outcome.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                // The screen may be closed before the list answers.
                if (getActivity() != null) {
                    ((IGalleryBaseActivity) getActivity()).hideDialog();
                }
            }

            public void handleListResponse(IGalleryAddToGalleryListDataResponse response, int id, boolean refresh) {
                ArrayList<IGalleryAddToGalleryBean> listRes = response.getBody().getLstWork();
                if (listRes != null && listRes.size() > 0) {
                    // Old rows are cleared only when a refresh brings data, so an empty refresh
                    // keeps what is listed.
                    if (refresh) {
                        galleryBeans.clear();
                    }
                    actionView.setVisibility(selectedIds.size() == 0 ? View.GONE : View.VISIBLE);
                    queryTime = response.getBody().getQueryTime();
                    errorView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Example: after a refresh pageIndex goes from 0 to 1, so the next load-more
                    // asks for page 1.
                    pageIndex += 1;
                    galleryBeans.addAll(listRes);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty load-more only shows a toast. An empty refresh shows the error view
                    // only when no rows are already listed.
                    if (!refresh) {
                        showToast(R.string.public_loading_data_nomore);
                    } else {
                        if (galleryBeans.size() == 0) {
                            errorView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            errorView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Adds the work to the gallery and marks it as added in the list.
     *
     * @param workId
     */
    private void addPicToGallery(String workId, final int position) {
        ((IGalleryBaseActivity) getActivity()).showDialog();
        // The dialog shown just above is hidden in onAfter, on both success and error.
        GalleryApi.getInstance().addWorkToGallery(GalleryApi.getInstance().getUserId(), galleryId, workId, new GenericsCallback<IGalleryPublicResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(IGalleryPublicResponse response, int id) {
                handleAddResponse(response, id, position);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onAfter(int id) {
                ((IGalleryBaseActivity) getActivity()).hideDialog();
            }

            public void handleAddResponse(IGalleryPublicResponse response, int id, int position) {
                // The row is marked and its id recorded only on success. The host is then told to
                // refresh, which requires it to be an AddPicToGalleryActivity.
                galleryBeans.get(position).setIfExist("1");
                selectedIds.add(galleryBeans.get(position).getId());
                actionView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                showToast(getString(R.string.add_success));
                ((AddPicToGalleryActivity) getActivity()).setNeedRefresh(true);
            }
        });
    }

}
