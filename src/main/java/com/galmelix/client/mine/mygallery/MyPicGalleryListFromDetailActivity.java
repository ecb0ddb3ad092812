/*
 * Lists the account's galleries so the picture whose id arrives in the pid extra can be added to
 * one of them, with a create entry as the first row. Loads go through getDataFromServer; on a full
 * refresh it puts a blank bean at index 0 ahead of the server's galleries, so each row position is
 * one past its server order. Tapping the first row opens the create screen, and the new gallery's
 * id comes back through onActivityResult to addToPic, which then reloads. Tapping any other row
 * adds the picture to that gallery and updates the row locally through setList(String).
 */
package com.galmelix.client.mine.mygallery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.PicGalleryFromDetailListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListVoBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.atlas.AddPicApi;
import com.galmelix.client.httpApi.atlas.GetMyGalleryListApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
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

public class MyPicGalleryListFromDetailActivity extends IGalleryBaseActivity implements AdapterView.OnItemClickListener, PicGalleryFromDetailListAdapter.MoreClick {

    private ListView recyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private List<MyPicGalleryListBean> list;
    private PicGalleryFromDetailListAdapter adapter;

    private TextView infoTv;

    /**
     * Read from the launching Intent's pid extra in initView and sent with every AddPicApi
     * request; launch(Context, String) sets it.
     */
    private String pid;

    public static final int REQUEST_CODE_ADD = 100;
    public static final int REQUEST_CODE_UPDATE = 101;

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
        EventBus.getDefault().register(this);
        pid = getIntent().getStringExtra("pid");
        mTwinklingRefreshLayout = findViewById(R.id.swipe_target);
        recyclerView = findViewById(R.id.lv_main);
        recyclerView.setOnItemClickListener(this);
        infoTv = findViewById(R.id.error_view_tv);

        // The title-bar button is hidden, and creation is reached through the list's first row
        // instead.
        btnRightText.setVisibility(View.GONE);
    }

    private void initData() {
        tvTitle.setText(R.string.add_to_gallery);
        // As on the plain gallery list, only pull-down refresh is enabled here.
        mTwinklingRefreshLayout.setEnableRefresh(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                mTwinklingRefreshLayout.finishLoadmore();
                getDataFromServer(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(MyPicGalleryListFromDetailActivity.this)) {

                    getDataFromServer(false);
                } else {

                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        list = new ArrayList<MyPicGalleryListBean>();
        adapter = new PicGalleryFromDetailListAdapter(MyPicGalleryListFromDetailActivity.this, list, this);
        recyclerView.setAdapter(adapter);
        // Initial load with isShow true, which also inserts the leading blank row.
        getDataFromServer(true);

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
        if (v == btnRightText) {
            AddPicGalleryActivity.launch(MyPicGalleryListFromDetailActivity.this, "add", "", "", REQUEST_CODE_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create result is handled. A non-null Intent's id extra names the new gallery,
        // and the picture is added to it with onUse true, so a full reload follows and the new row
        // appears. REQUEST_CODE_UPDATE is not matched here.
        if (requestCode == REQUEST_CODE_ADD) {
            if (data != null)
                addToPic(data.getStringExtra("id"), true);
        }
    }

    private void setList(String galleryId, String name) {
        for (MyPicGalleryListBean bean : list) {
            if (galleryId.equals(bean.getId())) {
                bean.setTitle(name);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the blank create row. For other rows, an ifExist of "1" is what
        // setList(String) writes after a successful add, so such taps are ignored. Otherwise
        // addToPic runs with onUse false, so only that row is updated.
        if (position == 0) {
            AddPicGalleryActivity.launch(MyPicGalleryListFromDetailActivity.this, "add", "", "", REQUEST_CODE_ADD);
        } else {
            if ("1".equals(list.get(position).getIfExist()))
                return;
            addToPic(list.get(position).getId(), false);
        }
    }

    private int curPos;

    @Override
    public void moreClick(int position) {
        curPos = position;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MyPicGalleryEventBusBean bean) {
        // Same tags as the plain list screen; either one rebuilds the list, including the blank
        // first row.
        if (bean != null) {
            if ("list_refresh".equals(bean.getBaseTag()) || "pic_refresh".equals(bean.getBaseTag())) {
                getDataFromServer(true);
            }
        }
    }

    /**
     * Makes the same request as the plain gallery list, but a refresh always rebuilds index 0 as
     * the blank entry, even when the data object is null, so the create row is present with no
     * galleries. Example: a refresh returning 2 galleries leaves 3 rows, with the blank one at 0.
     * With isShow false, server rows are appended after the existing ones and no blank row is
     * added.
     */
    private void getDataFromServer(final boolean isShow) {
        showDialog();
        GetMyGalleryListApi api = new GetMyGalleryListApi(UserInfoUtil.getInstance().getAccountid(), "");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyPicGalleryListVoBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyPicGalleryListVoBean> myWorksListBeanVoBaseEngineResponse, String message) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                MyPicGalleryListVoBean vo = myWorksListBeanVoBaseEngineResponse.getData();
                if (vo == null) {
                    if (isShow) {
                        list.clear();
                        // the first row is the "create gallery" entry
                        MyPicGalleryListBean bean = new MyPicGalleryListBean();
                        list.add(bean);
                        adapter.notifyDataSetChanged();
                    }
                    return;
                } else {

                    if (isShow) {
                        list.clear();
                        MyPicGalleryListBean bean = new MyPicGalleryListBean();
                        list.add(bean);
                    }
                    list.addAll(vo.getAtlasList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {

                // Thrown errors go to the base-class handler; server-reported failures are handled
                // in onFailed from the response header.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The caller passes the picture id that addToPic sends with each request.
     */
    public static void launch(Context context, String pid) {
        Intent intent = new Intent(context, MyPicGalleryListFromDetailActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    /**
     * Adds the picture pid to gallery id on the server. On success, onUse true reloads everything,
     * which the create flow needs because the new gallery has no row yet. onUse false updates the
     * matching row in place through setList(String). The inner listener can read id and onUse
     * because Java treats them as effectively final.
     */
    private void addToPic(String id, boolean onUse) {
        showDialog();
        AddPicApi api = new AddPicApi(UserInfoUtil.getInstance().getAccountid(), id, pid);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> myWorksListBeanVoBaseEngineResponse, String message) {
                hideDialog();
                if (onUse) {
                    getDataFromServer(true);
                } else {
                    setList(id);
                }
            }

            @Override
            public void onError(Throwable throwable) {

                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> myWorksListBeanVoBaseEngineResponse, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(myWorksListBeanVoBaseEngineResponse.getResHeader(), mActivity);
            }
        });
    }

    /**
     * Marks the first row whose id equals galleryId as containing the picture and raises its aNum
     * count by one, treating a null or empty count as 0. Example: "4" becomes "5" and "" becomes
     * "1". If no row matches, the list is only redrawn.
     */
    private void setList(String galleryId) {
        for (MyPicGalleryListBean bean : list) {
            if (galleryId.equals(bean.getId())) {
                bean.setIfExist("1");
                String s = bean.getaNum();
                int i = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s) + 1;
                s = String.valueOf(i);
                bean.setaNum(s);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

}
