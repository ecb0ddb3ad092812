/*
 * Shows the current user's picture galleries in a pull-to-refresh list and lets them open, create,
 * add pictures to, rename or delete each one. loadList fetches the whole list through GalleryApi
 * and fills galleryList, the list the adapter draws from, switching between the ListView and an
 * empty-state text. A row's more button stores its index in selectedPosition and opens an action
 * sheet whose three items act on that row. Create and rename come back through onActivityResult,
 * and event-bus messages start a reload. initViews registers with EventBus and onDestroy
 * unregisters, so the two calls must stay paired.
 */
package com.galmelix.client.ui.mygallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.PicGalleryListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListBean;
import com.galmelix.client.bean.newbean.MyPicGalleryListVoBean;
import com.galmelix.client.response.MyPicGalleryListResponse;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.GalleryApi;

public class MyPicGalleryListActivity extends IGalleryBaseActivity implements AdapterView.OnItemClickListener, PicGalleryListAdapter.MoreClick {
    /**
     * The request codes tell the two results apart in onActivityResult: a create reloads the whole
     * list, while a rename patches one title in place without a request.
     */
    public static final int REQUEST_CODE_ADD = 100;
    public static final int REQUEST_CODE_RENAME = 101;

    private TwinklingRefreshLayout refreshLayout;

    private ListView listView;
    private TextView errorView;

    private PicGalleryListAdapter adapter;
    /**
     * The same list object is handed to the adapter in initData, so every change to it must be
     * followed by notifyDataSetChanged for the ListView to show it.
     */
    private List<MyPicGalleryListBean> galleryList;

    /**
     * A new sheet is built on every tap of a row's more button, so its items always read the
     * current selectedPosition.
     */
    private ActionSheetDialog operateDialog;

    /**
     * Index into galleryList, set by onMoreClick. The sheet items read it later, when they run, so
     * it must still point at the same row by then.
     */
    private int selectedPosition;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_gallery_list;
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    /**
     * The EventBus registration made here is undone in onDestroy; keep the two together so events
     * stop reaching a destroyed activity.
     */
    private void initViews() {
        /**订阅接收*/
        EventBus.getDefault().register(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.recyclerview);
        listView.setOnItemClickListener(this);
        errorView = findViewById(R.id.error_view_tv);

        // The title-bar right button serves as the create button; onClick sends it to
        // AddPicGalleryActivity in "add" mode.
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setOnClickListener(this);
        btnRightText.setText(R.string.create_txt);
    }

    private void initData() {
        tvTitle.setText(R.string.my_pic_gallery_txt);

        // Only pull-down refresh is on, so in normal use reloads go through onRefresh, which
        // clears the list and fetches it again.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Any load-more indicator is stopped before the refresh starts so the two
                // indicators never run together.
                MyPicGalleryListActivity.this.refreshLayout.finishLoadmore();
                loadList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                MyPicGalleryListActivity.this.refreshLayout.finishRefreshing();
                // Without a network no request is sent, so the indicator has to be stopped here;
                // otherwise onAfter would be the one to stop it.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadList(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    MyPicGalleryListActivity.this.refreshLayout.finishLoadmore();
                }
            }
        });

        galleryList = new ArrayList<>();
        // The adapter gets this activity as its MoreClick listener, which is how taps on a row's
        // more button reach moreClick.
        adapter = new PicGalleryListAdapter(this, galleryList,this);
        listView.setAdapter(adapter);
        loadList(true);

        // Retry from the base layout's error view shows the progress dialog and reloads from
        // scratch.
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
        // Any return from the create screen reloads the list, whatever the resultCode, because the
        // new gallery's data only comes from the server.
        if (requestCode == REQUEST_CODE_ADD) {
            loadList(true);
        } else if (requestCode == REQUEST_CODE_RENAME) {
            if (data != null) {
                // Rename results must carry "galleryId" and "name" extras; with no Intent the list
                // is left as it is.
                updateTitle(data.getStringExtra("galleryId"), data.getStringExtra("name"));
            }
        }
    }

    /**
     * Linear search by id that renames the first match; with no match nothing changes, but the
     * adapter is still notified. id must not be null, since equals is called on it.
     */
    private void updateTitle(String id, String title) {
        for (MyPicGalleryListBean bean : galleryList) {
            if (id.equals(bean.getId())) {
                bean.setTitle(title);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    public void showOperateDialog() {
        operateDialog = new ActionSheetDialog(this)
                .builder().setColorT("#363636")
                .addSheetItem(getString(R.string.add_pics), null, "#363636",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each sheet item reads selectedPosition when it is clicked, not
                                // when the sheet is built.
                                AddPicToGalleryActivity.start(MyPicGalleryListActivity.this,
                                        galleryList.get(selectedPosition).getId());
                            }
                        })
                .addSheetItem(getString(R.string.common_string_rename), null, "#363636",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                MyPicGalleryListBean bean = galleryList.get(selectedPosition);
                                AddPicGalleryActivity.startForResult(MyPicGalleryListActivity.this,
                                        "rename", bean.getTitle(), bean.getId(), REQUEST_CODE_RENAME);
                            }
                        })
                .addSheetItem(getString(R.string.delete), null, "#363636",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Deletion starts right away from the sheet, with no further
                                // confirmation step.
                                deleteGallery(galleryList.get(selectedPosition).getId());
                            }
                        });
        operateDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as a direct index into galleryList, since this list has no header
        // or placeholder rows.
        MyGalleryDetailActivity.start(this, galleryList.get(position).getTitle(),
                galleryList.get(position).getId());
    }

    @Override
    public void moreClick(int pos) {
        this.selectedPosition = pos;
        showOperateDialog();
    }

    /**
     * 处理事件总线发过来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MyPicGalleryEventBusBean msg) {
        // Only the "list_refresh" and "pic_refresh" tags cause a full reload; other tags and null
        // messages are ignored.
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
        // The dialog shown here is hidden in onAfter, which runs when the request finishes.
        showDialog();
        GalleryApi.getInstance().requestGalleryList(GalleryApi.getInstance().getUserId(), "",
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
                        // Closes the progress dialog and both refresh indicators in one place for
                        // success and error alike.
                        hideDialog();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    private void handleListResponse(MyPicGalleryListResponse response, int tag) {
                        MyPicGalleryListVoBean body = response.getBody();
                        // A null body keeps the rows already shown; the empty-state text only
                        // appears if nothing was loaded before.
                        if (body == null) {
                            if (galleryList.size() == 0) {
                                listView.setVisibility(View.GONE);
                                errorView.setText(R.string.gallery_empty_tips);
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a refresh, 3 shown rows and 2 returned become 2 rows; without a
                            // refresh the same response would append them and give 5.
                            if (needRefresh) {
                                galleryList.clear();
                            }
                            galleryList.addAll(body.getAtlasList());

                            // The empty check runs after the merge, so a refresh that returns no
                            // galleries hides the list and shows the empty-state tip.
                            if (galleryList.size() == 0) {
                                listView.setVisibility(View.GONE);
                                errorView.setText(R.string.gallery_empty_tips);
                                errorView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void deleteGallery(String id) {
        // The dialog shown here is closed by this request's onAfter, whether the request succeeds
        // or fails.
        showDialog();
        GalleryApi.getInstance().deleteGallery(GalleryApi.getInstance().getUserId(), id,
                new GenericsCallback<MyPicGalleryListResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(MyPicGalleryListResponse response, int id) {
                        handleDeleteResponse(response, id);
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
                    }

                    private void handleDeleteResponse(MyPicGalleryListResponse response, int tag) {
                        // The row is found by the deleted gallery's id, so a reload while the
                        // request was out cannot make it remove another row.
                        for (int i = 0; i < galleryList.size(); i++) {
                            if (id.equals(galleryList.get(i).getId())) {
                                galleryList.remove(i);
                                break;
                            }
                        }
                        // The row is removed locally instead of reloading, and when the last row
                        // goes, the empty-state text replaces the list.
                        adapter.notifyDataSetChanged();
                        if (galleryList.size() == 0) {
                            listView.setVisibility(View.GONE);
                            errorView.setText(R.string.gallery_empty_tips);
                            errorView.setVisibility(View.VISIBLE);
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
     * Plain launcher; it needs no extras because the list is always loaded for the current user.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyPicGalleryListActivity.class));
    }
}
