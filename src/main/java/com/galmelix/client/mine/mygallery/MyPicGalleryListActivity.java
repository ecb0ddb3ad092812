/*
 * Shows the signed-in account's picture galleries in a pull-to-refresh list and lets the user
 * create, open, rename, add pictures to or delete a gallery. Every load goes through
 * getDataFromServer, which fetches the account's whole list. A true flag makes it clear the
 * current rows before the response is appended, and false appends to them. The row menu opened
 * from moreClick stores the tapped index in curPos, and the three sheet actions and the delete
 * success callback all read that shared index. Returns from the create and rename screens, and
 * event-bus messages tagged list_refresh or pic_refresh, either reload the list or patch it in
 * place.
 */
package com.galmelix.client.mine.mygallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.PicGalleryListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListVoBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.atlas.DelGalleryApi;
import com.galmelix.client.httpApi.atlas.GetMyGalleryListApi;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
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

public class MyPicGalleryListActivity extends IGalleryBaseActivity implements AdapterView.OnItemClickListener, PicGalleryListAdapter.MoreClick {

    private ListView recyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Rows passed to the adapter when it is built; code here clears, appends, edits or removes
     * entries in this same instance and never assigns a new list.
     */
    private List<MyPicGalleryListBean> list;
    private PicGalleryListAdapter adapter;
    private TextView infoTv;

    /**
     * Request codes passed to AddPicGalleryActivity.launch and matched in onActivityResult: ADD
     * reloads the whole list, and UPDATE patches one title locally.
     */
    public static final int REQUEST_CODE_ADD = 100;
    public static final int REQUEST_CODE_UPDATE = 101;

    /**
     * initView must run first, because initData configures the refresh layout and list view that
     * initView looks up.
     */
    @Override
    protected void initContentView() {
        initView();
        initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_gallery_list;
    }

    @Override
    protected void setContentListener() {

    }

    private void initView() {
        // Registers for MyPicGalleryEventBusBean events; this is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        mTwinklingRefreshLayout = findViewById(R.id.swipe_target);
        recyclerView = findViewById(R.id.lv_main);
        recyclerView.setOnItemClickListener(this);
        infoTv = findViewById(R.id.error_view_tv);

        // The title bar's right text button becomes the create entry, and its clicks reach onClick
        // below because this activity is set as the listener.
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setOnClickListener(this);
        btnRightText.setText(R.string.create_txt);
    }

    private void initData() {
        tvTitle.setText(R.string.my_pic_gallery_txt);
        // Only pull-down refresh is enabled, with over-scroll and load-more switched off.
        mTwinklingRefreshLayout.setEnableRefresh(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                // Ends any running load-more animation before a full reload with isShow true,
                // which replaces the rows instead of appending.
                mTwinklingRefreshLayout.finishLoadmore();
                getDataFromServer(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network, a toast is shown and the load-more indicator is stopped
                // immediately, so no request is issued.
                if (NetUtil.isNetworkAvailable(MyPicGalleryListActivity.this)) {

                    getDataFromServer(false);
                } else {

                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        list = new ArrayList<MyPicGalleryListBean>();
        adapter = new PicGalleryListAdapter(MyPicGalleryListActivity.this, list, this);
        recyclerView.setAdapter(adapter);
        // Initial load; isShow true makes the list start from the server's rows only.
        getDataFromServer(true);

        // Retry hook of the shared load layout: it shows the progress dialog and reloads
        // everything.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                getDataFromServer(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right button opens the create screen in add mode with an empty title and id, and its
        // result comes back under REQUEST_CODE_ADD.
        if (v == btnRightText) {
            AddPicGalleryActivity.launch(MyPicGalleryListActivity.this, "add", "", "", REQUEST_CODE_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add result reloads whatever the resultCode is, so a cancelled return also triggers a
        // fetch. A rename result is applied locally from the galleryId and name extras without a
        // network call, and a null Intent leaves the list as it is.
        if (requestCode == REQUEST_CODE_ADD) {
            getDataFromServer(true);
        } else if (requestCode == REQUEST_CODE_UPDATE) {
            if (data != null)
                setList(data.getStringExtra("galleryId"), data.getStringExtra("name"));
        }
    }

    /**
     * Sets the title of the first row whose id equals galleryId, then redraws. galleryId must be
     * non-null because equals is called on it; if no row matches, the list is only redrawn.
     */
    private void setList(String galleryId, String name) {
        for (MyPicGalleryListBean bean : list) {
            if (galleryId.equals(bean.getId())) {
                bean.setTitle(name);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private ActionSheetDialog footDialog;

    /**
     * Builds a new three-action sheet on each call. Every action reads curPos when tapped, so it
     * acts on the row whose more button opened the sheet. For example, after moreClick(2), Delete
     * sends list.get(2).getId() to delGallery.
     */
    public void showFootDialog() {
        footDialog = new ActionSheetDialog(MyPicGalleryListActivity.this).builder()
                .setColorT("#363636")
                .addSheetItem(getString(R.string.add_pics), null, "#363636",
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                // Started without a request code, so onActivityResult gets nothing
                                // back from this screen.
                                AddPicToGalleryActivity.launch(MyPicGalleryListActivity.this, list.get(curPos).getId());
                            }
                        })
                .addSheetItem(getString(R.string.common_string_rename), null, "#363636",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                MyPicGalleryListBean info = list.get(curPos);
                                // Rename mode prefills the current title and id; the result
                                // returns under REQUEST_CODE_UPDATE and is applied by setList.
                                AddPicGalleryActivity.launch(MyPicGalleryListActivity.this, "rename", info.getTitle(), info.getId(), REQUEST_CODE_UPDATE);
                            }
                        })
                .addSheetItem(getString(R.string.delete), null, "#363636",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                delGallery(list.get(curPos).getId());
                            }
                        });
        footDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap opens the detail screen with that row's title and id.
        MyGalleryDetailActivity.launch(MyPicGalleryListActivity.this, list.get(position).getTitle(), list.get(position).getId());
    }

    /**
     * Index of the row whose more button was tapped last. moreClick sets it, and the sheet actions
     * and the delGallery success callback read it.
     */
    private int curPos;

    @Override
    public void moreClick(int position) {
        curPos = position;
        showFootDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MyPicGalleryEventBusBean bean) {
        if (bean != null) {
            // Either tag triggers a full reload and any other tag is ignored. Delivery on the main
            // thread lets the handler touch the list and adapter directly.
            if ("list_refresh".equals(bean.getBaseTag()) || "pic_refresh".equals(bean.getBaseTag())) {
                getDataFromServer(true);
            }
        }
    }

    /**
     * Requests the account's galleries with an empty second argument and fills the list from
     * vo.getAtlasList(). A null data object keeps the current rows, and it shows the empty tip
     * only when there are none.
     */
    private void getDataFromServer(final boolean isShow) {
        showDialog();
        GetMyGalleryListApi api = new GetMyGalleryListApi(UserInfoUtil.getInstance().getAccountid(), "");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyPicGalleryListVoBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyPicGalleryListVoBean> myWorksListBeanVoBaseEngineResponse, String message) {
                hideDialog();
                // Both indicators are stopped here, because the call may have come from either a
                // refresh or a load-more.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                MyPicGalleryListVoBean vo = myWorksListBeanVoBaseEngineResponse.getData();
                if (vo == null) {
                    if (list.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        infoTv.setText(R.string.gallery_empty_tips);
                        infoTv.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    if (isShow)
                        list.clear();
                    list.addAll(vo.getAtlasList());
                    // Example: a refresh returning 3 galleries shows the list and hides infoTv,
                    // while one returning 0 hides the list and shows the empty tip. The adapter is
                    // notified only in the non-empty branch.
                    if (list.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        infoTv.setText(R.string.gallery_empty_tips);
                        infoTv.setVisibility(View.VISIBLE);

                    } else {

                        recyclerView.setVisibility(View.VISIBLE);
                        infoTv.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

                // Thrown errors go to the base-class handler, while server-reported failures in
                // onFailed are handled from the response header.
                handleException(throwable);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyPicGalleryListVoBean> myWorksListBeanVoBaseEngineResponse, String message) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(myWorksListBeanVoBaseEngineResponse.getResHeader(), mActivity);
            }
        });

    }

    /**
     * Deletes the gallery on the server. On success it removes the row at curPos rather than
     * searching by id, so curPos must still point at the deleted row when the response arrives.
     */
    private void delGallery(String id) {
        showDialog();
        DelGalleryApi api = new DelGalleryApi(UserInfoUtil.getInstance().getAccountid(), id);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyPicGalleryListVoBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyPicGalleryListVoBean> myWorksListBeanVoBaseEngineResponse, String message) {
                hideDialog();
                list.remove(curPos);
                adapter.notifyDataSetChanged();
                // Removing the last row switches the screen to the empty tip.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    infoTv.setText(R.string.gallery_empty_tips);
                    infoTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {

                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyPicGalleryListVoBean> myWorksListBeanVoBaseEngineResponse, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(myWorksListBeanVoBaseEngineResponse.getResHeader(), mActivity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses a plain Intent, since this screen reads no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyPicGalleryListActivity.class);
        context.startActivity(intent);
    }

}
