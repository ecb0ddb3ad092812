/*
 * Lets the user choose one of their galleries to add a picture to, starting from a picture detail
 * screen that passes the picture id in the "pid" extra. loadList fetches the galleries for that
 * picture and puts a blank bean at index 0, the row the code marks as creating a new gallery.
 * Tapping that row opens AddPicGalleryActivity, and its result submits the picture to the new
 * gallery and reloads. Tapping any other row whose ifExist is not "1" submits the picture there,
 * and markAsExisting then flags that row and raises its count locally. EventBus registration in
 * initViews is paired with unregistering in onDestroy.
 */
package com.galmelix.client.ui.mygallery;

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
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListVoBean;
import com.galmelix.client.response.IGalleryPublicResponse;
import com.galmelix.client.response.MyPicGalleryListResponse;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.GalleryApi;

public class MyPicGalleryListFromDetailActivity extends IGalleryBaseActivity
        implements AdapterView.OnItemClickListener, PicGalleryFromDetailListAdapter.MoreClick {
    /**
     * Only REQUEST_CODE_ADD is checked in onActivityResult here; it marks a return from the
     * create-gallery screen.
     */
    public static final int REQUEST_CODE_ADD = 100;
    public static final int REQUEST_CODE_PICK = 101;

    private TwinklingRefreshLayout refreshLayout;

    private ListView listView;
    private TextView errorView;

    private PicGalleryFromDetailListAdapter adapter;
    private List<MyPicGalleryListBean> galleryList;

    private int selectedIndex;

    /**
     * Read once in initViews and sent with both the list request and the add request.
     */
    private String pid;//照片id

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_gallery_list;
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    private void initViews() {
        /**订阅接收*/
        EventBus.getDefault().register(this);

        // This must run before initData, because the first loadList call already sends pid.
        pid = getIntent().getStringExtra("pid");

        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.recyclerview);
        listView.setOnItemClickListener(this);
        errorView = findViewById(R.id.error_view_tv);

        // The title-bar button is hidden; creating a gallery goes through the placeholder row at
        // position 0.
        btnRightText.setVisibility(View.GONE);
    }

    private void initData() {
        tvTitle.setText(R.string.add_to_gallery);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                MyPicGalleryListFromDetailActivity.this.refreshLayout.finishLoadmore();
                loadList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                MyPicGalleryListFromDetailActivity.this.refreshLayout.finishRefreshing();
                if (NetworkUtils.isNetworkAvailable()) {
                    loadList(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    MyPicGalleryListFromDetailActivity.this.refreshLayout.finishLoadmore();
                }
            }
        });

        galleryList = new ArrayList<>();
        // The adapter shares galleryList, including the placeholder bean at index 0 after each
        // refresh.
        adapter = new PicGalleryFromDetailListAdapter(this, galleryList, this);
        listView.setAdapter(adapter);
        loadList(true);

        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                loadList(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnRightText) {
            AddPicGalleryActivity.startForResult(this, "add", "", "", REQUEST_CODE_ADD);
        }
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD) {
            if (data != null) {
                // The new gallery is not in the list yet, so the submit runs with reload=true to
                // fetch it after the picture is added.
                submitToGallery(data.getStringExtra("id"), true);
            }
        }
    }

    private void updateTitle(String id, String title) {
        for (MyPicGalleryListBean bean : galleryList) {
            if (id.equals(bean.getId())) {
                bean.setTitle(title);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the placeholder that every refresh puts first, so it opens the create screen
        // rather than submitting.
        if (position == 0) {
            AddPicGalleryActivity.startForResult(this, "add", "", "", REQUEST_CODE_ADD);
        } else {
            // Rows with ifExist "1" already hold this picture, so tapping them sends nothing and
            // the picture is not added twice.
            if (!"1".equals(galleryList.get(position).getIfExist())) {
                submitToGallery(galleryList.get(position).getId(), false);
            }
        }
    }

    @Override
    public void moreClick(int pos) {
        // Unlike the plain gallery list, a more tap here only records the index and opens no
        // action sheet.
        this.selectedIndex = pos;
    }

    /**
     * 处理事件总线发过来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MyPicGalleryEventBusBean msg) {
        if (msg != null) {
            if ("list_refresh".equals(msg.getBaseTag())
                    || "pic_refresh".equals(msg.getBaseTag())) {
                loadList(true);
            }
        }
    }

    /**
     * 加载列表
     */
    private void loadList(final boolean needRefresh) {
        showDialog();
        GalleryApi.getInstance().requestGalleryList(GalleryApi.getInstance().getUserId(), pid,
                new GenericsCallback<MyPicGalleryListResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(MyPicGalleryListResponse response, int id) {
                        handleListResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        hideDialog();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    private void handleListResponse(MyPicGalleryListResponse response, int tag) {
                        MyPicGalleryListVoBean body = response.getBody();
                        if (body == null) {
                            // Even with no body, a refresh leaves the placeholder row so a gallery
                            // can still be created; without a refresh nothing changes.
                            if (needRefresh) {
                                galleryList.clear();
                                MyPicGalleryListBean bean = new MyPicGalleryListBean();
                                galleryList.add(bean);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // With 2 galleries returned, the list becomes [placeholder, g1, g2],
                            // so tapped positions 1 and 2 map to g1 and g2.
                            if (needRefresh) {
                                galleryList.clear();

                                //新建一个图集
                                MyPicGalleryListBean bean = new MyPicGalleryListBean();
                                galleryList.add(bean);
                            }
                            galleryList.addAll(body.getAtlasList());

                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**反注册事件*/
        EventBus.getDefault().unregister(this);
    }

    /**
     * The picture id goes into the "pid" extra that initViews reads back before the first load.
     */
    public static void launch(Context context, String pid) {
        Intent i = new Intent(context, MyPicGalleryListFromDetailActivity.class);
        i.putExtra("pid", pid);
        context.startActivity(i);
    }

    /**
     * 提交到图集
     *
     * @param reload 提交后是否重新加载，点击添加新建图集时是重新加载
     */
    private void submitToGallery(String aid, final boolean reload) {
        showDialog();
        // Adds picture pid to gallery aid; the dialog shown just before is closed in onAfter.
        GalleryApi.getInstance().addPicToGallery(GalleryApi.getInstance().getUserId(), aid, pid,
                new GenericsCallback<IGalleryPublicResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(IGalleryPublicResponse response, int id) {
                        handleSubmitResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideDialog();
                    }

                    private void handleSubmitResponse(IGalleryPublicResponse response, int tag) {
                        // The response body is not inspected: a new gallery triggers a full
                        // reload, and an existing one is updated only in memory.
                        if (reload) {
                            loadList(true);
                        } else {
                            markAsExisting(aid);
                        }
                    }
                });
    }

    /**
     * Finds the row by id, sets ifExist to "1" and adds one to its count as text. An empty or null
     * aNum counts as 0, so null becomes "1" and "4" becomes "5".
     */
    private void markAsExisting(String id) {
        for (MyPicGalleryListBean bean : galleryList) {
            if (id.equals(bean.getId())) {
                bean.setIfExist("1");
                String aNum = bean.getaNum();
                bean.setaNum(String.valueOf(Integer.parseInt(TextUtils.isEmpty(aNum) ? "0" : aNum) + 1));
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
