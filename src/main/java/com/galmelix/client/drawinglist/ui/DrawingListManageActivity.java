/*
 * Shows a paged list of the user's drawing lists in one of three modes (created, favorited or
 * collected) and deletes the selected entries after a confirmation dialog. The source extra picks
 * the mode. Created and favorite pages come from GetSelfDrawType2Api starting at page 1, and
 * collected pages come from GetCollectedDrawListApi starting at page 0, with ten items per
 * request. Every mode shares drawList, which the adapter displays, and pageNum, which each
 * non-empty response advances. Pull-to-refresh reloads from the first page and replaces the rows,
 * while load-more appends. A successful delete posts a MycreatDrawInfo event on EventBus and
 * reloads the current mode from its first page.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.drawinglist.adapter.DrawingListManageAdapter;
import com.galmelix.client.drawinglist.model.MyCollectedDrawingListDataBean;
import com.galmelix.client.drawinglist.model.MyCreateDrawingListDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.art.draw.DeleteDrawApi;
import com.galmelix.client.httpApi.art.draw.GetCollectedDrawListApi;
import com.galmelix.client.httpApi.art.draw.GetSelfDrawType2Api;
import com.galmelix.client.httpApi.home.record.ArtDelMyCollectedDrawListApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrawingListManageActivity extends IGalleryBaseActivity {

    private ListView recyclerview;
    private DrawingListManageAdapter adapter;
    private TextView emptyTv, delTv;

    /**
     * One of the SOURCE_FROM constants; it selects the title, the list endpoint and the delete
     * call, and it defaults to created when the extra is absent.
     */
    private int source = SOURCE_FROM_CREATE;

    /**
     * These values are also handed to the adapter, to GetSelfDrawType2Api and to the posted event
     * as the list type.
     */
    public final static int SOURCE_FROM_CREATE = 1;
    public final static int SOURCE_FROM_FAV = 2;
    public final static int SOURCE_FROM_COLLECTED = 3;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Next page to request. A refresh resets it to 1 for created or favorite lists and to 0 for
     * collected lists, and it advances only after a page that has items, so an empty page leaves
     * it unchanged.
     */
    private int pageNum = 1;
    /**
     * Shared with the adapter. It is mutated in place and followed by notifyDataSetChanged, so it
     * must never be reassigned after the adapter is built.
     */
    private List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> drawList;
    private PubDialogUtil dialog;
    /**
     * True opens edit mode, which shows the delete button; false shows a read-only title chosen by
     * source and hides the button.
     */
    private boolean isModifyFalg = true;
    /**
     * Only the collected request reads this.
     */
    private String keyWord;
    private String queryTime;

    @Override
    protected void initContentView() {
        // Provisional title; the isModifyFalg branch below sets the final one.
        tvTitle.setText(R.string.drawing_list_manage_tips);
        btnLeft.setImageResource(R.drawable.back_normal);
        action_bar_line.setBackgroundColor(getResources().getColor(R.color.white));

        // Extras are read before the adapter is built because the adapter takes isModifyFalg and
        // source.
        isModifyFalg = getIntent().getBooleanExtra("isModify", true);
        source = getIntent().getIntExtra("source", SOURCE_FROM_CREATE);
        // This value is replaced as soon as the initial refresh at the end of this method resets
        // the counter.
        pageNum = getIntent().getIntExtra("pageNum", 1);
        keyWord = getIntent().getStringExtra("keyWord");

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        emptyTv = findViewById(R.id.error_view_tv);
        delTv = findViewById(R.id.delTv);
        delTv.setOnClickListener(this);

        // Created before the adapter so the adapter and the response callbacks share one list
        // instance.
        drawList = new ArrayList<>();
        adapter = new DrawingListManageAdapter(this, drawList, isModifyFalg, source);
        recyclerview.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any pending load-more spinner so only the refresh indicator stays active.
                refreshLayout.finishLoadmore();
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
                // Only load-more checks connectivity up front; a refresh always sends its request.
                if (NetUtil.isNetworkAvailable(DrawingListManageActivity.this)) {
                    loadData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    // No request is sent on this path, so the spinner must be closed here.
                    refreshLayout.finishLoadmore();
                }
            }
        });

        if (isModifyFalg) {
            tvTitle.setText(R.string.drawing_list_manage_tips);
            delTv.setVisibility(View.VISIBLE);
        } else {
            if (SOURCE_FROM_CREATE == source) {
                tvTitle.setText(R.string.my_pic_tips);
            } else {
                tvTitle.setText(R.string.my_pic_tips_fan);
            }

            delTv.setVisibility(View.GONE);
        }

        // The first load is a refresh, which resets pageNum to the start page for the mode.
        loadData(true);
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_drawing_list_manage;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == delTv) {
            doDel();
        }
    }

    /**
     * Routes to the collected endpoint or to the shared created/favorite endpoint, because the two
     * use different APIs and page bases.
     */
    private void loadData(boolean isRefresh) {
        if (SOURCE_FROM_COLLECTED == source) {
            loadCollectedData(isRefresh);
        } else {
            loadMyCreateOrFavData(isRefresh);
        }
    }

    private void loadMyCreateOrFavData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }

        // Asks for ten items per page, and source doubles as the list type on the server.
        GetSelfDrawType2Api api = new GetSelfDrawType2Api(source, String.valueOf(10), String.valueOf(pageNum));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyCreateDrawingListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCreateDrawingListDataBean> response, String method) {
                // Indicators and the dialog are closed before the response is inspected, so they
                // close even if it is empty.
                hideDialog();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                mPublicLayout.setContentVisible();

                MyCreateDrawingListDataBean data = response.getData();
                // The no-more footer is cleared on every response and set again only when a
                // load-more returns nothing.
                adapter.setNoMoreShow(false);

                if (data != null && data.getDrawlist() != null && data.getDrawlist().size() != 0) {
                    emptyTv.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    delTv.setVisibility(isModifyFalg ? View.VISIBLE : View.GONE);

                    // Old rows are cleared only once a non-empty page arrives, so a refresh that
                    // fails or returns nothing keeps the stale rows in drawList.
                    if (isRefresh) {
                        drawList.clear();
                    }

                    // After a refresh that sends page 1, the counter becomes 2, so the next
                    // load-more requests page 2.
                    pageNum++;

                    if (SOURCE_FROM_CREATE == source) {
                        for (int i = 0; i < data.getDrawlist().size(); i++) {
                            // Created mode skips items whose flag is "1". For example, a page of
                            // 10 with 2 flagged items adds 8 rows, yet pageNum still advances by
                            // one page.
                            if (!"1".equals(data.getDrawlist().get(i).getFlag())) {
                                drawList.add(data.getDrawlist().get(i));
                            }
                        }
                    } else {
                        drawList.addAll(data.getDrawlist());
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // An empty refresh switches to the empty-state view, while an empty load-more
                    // keeps the rows and shows the no-more footer.
                    if (isRefresh) {
                        recyclerview.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                        delTv.setVisibility(View.GONE);
                    } else {
                        adapter.setNoMoreShow(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCreateDrawingListDataBean> response, String method) {
                // A failure leaves drawList and pageNum as they were, so the next load-more
                // retries the same page.
                HandleExceptionUtil.handleException(response.getResHeader(), DrawingListManageActivity.this);
                hideDialog();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mPublicLayout.dataError(false);
                hideDialog();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Collected pages are zero-based, so a refresh sends page 0 and the first load-more after it
     * sends page 1.
     */
    private void loadCollectedData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 0;
        }

        GetCollectedDrawListApi api = new GetCollectedDrawListApi(
                UserInfoUtil.getInstance().getAccountid(), keyWord,
                String.valueOf(pageNum),
                String.valueOf(10),
                queryTime
        );

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyCollectedDrawingListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCollectedDrawingListDataBean> response, String method) {
                mPublicLayout.setContentVisible();

                MyCollectedDrawingListDataBean data = response.getData();
                adapter.setNoMoreShow(false);

                if (data != null && data.getLstDrawlist() != null && data.getLstDrawlist().size() != 0) {
                    emptyTv.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    delTv.setVisibility(isModifyFalg ? View.VISIBLE : View.GONE);

                    if (isRefresh) {
                        drawList.clear();
                    }

                    pageNum++;
                    drawList.addAll(data.getLstDrawlist());
                    adapter.notifyDataSetChanged();
                } else {
                    if (isRefresh) {
                        recyclerview.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                        delTv.setVisibility(View.GONE);
                    } else {
                        adapter.setNoMoreShow(true);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Here the dialog and indicators are closed after the list is updated rather than
                // before.
                hideDialog();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectedDrawingListDataBean> response, String method) {
                HandleExceptionUtil.handleException(response.getResHeader(), DrawingListManageActivity.this);
                // Unlike the created/favorite failure path, this one also switches the layout to
                // its error state.
                mPublicLayout.dataError(false);
                hideDialog();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mPublicLayout.dataError(false);
                hideDialog();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Builds a comma-joined id string from the adapter's selection and asks for confirmation
     * before deleting.
     */
    private void doDel() {
        List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> selectedId = adapter.getSelectedId();

        // With nothing selected, only a toast is shown and no dialog opens.
        if (selectedId.size() == 0) {
            showToast(getString(R.string.drawing_list_del_empty_alert));
            return;
        }

        StringBuffer sb = new StringBuffer();

        for (MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData data : selectedId) {

            // Only items that are still marked selected contribute an id.
            if (data.isSelected()) {
                sb.append(data.getDrawlistId());
                sb.append(",");
            }
        }

        // Drops the trailing comma: selected ids 12 and 34 build "12,34," and pass on as "12,34".
        showWindows(sb.substring(0, sb.length() - 1), selectedId);
    }

    /**
     * Reuses a single PubDialogUtil across calls. On confirm it picks the delete request by source
     * and dismisses right after starting the request, without waiting for it to finish.
     */
    private void showWindows(final String ids, final List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> list) {
        if (dialog == null)
            dialog = new PubDialogUtil(DrawingListManageActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView text = view.findViewById(R.id.tv_dialog_text);
        text.setText(R.string.del_tips);
        dialog.showDialog(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SOURCE_FROM_CREATE == source) {
                    del(ids);
                } else if (SOURCE_FROM_FAV == source) {
                    delFav(ids);
                } else if (SOURCE_FROM_COLLECTED == source) {
                    delCollected(ids);
                }
                dialog.dismiss();
            }
        }, false, null);
    }

    /**
     * Deletes created lists on the server, then notifies other screens with the
     * "my_drawlist_change" tag and reloads from page 1.
     */
    private void del(String ids) {
        showDialog();

        DeleteDrawApi api = new DeleteDrawApi(ids);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response, String method) {
                //更新各部分的画单数量
                showToast(R.string.delete_ok_txt);

                MycreatDrawInfo mycreatDrawInfo = new MycreatDrawInfo();
                mycreatDrawInfo.setBaseTag("my_drawlist_change");
                mycreatDrawInfo.setDrawlisttype(source);
                EventBus.getDefault().post(mycreatDrawInfo);

                pageNum = 1;

                // Reloading as a refresh replaces drawList, so the deleted rows disappear.
                loadMyCreateOrFavData(true);
                hideDialog();
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> response, String method) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), DrawingListManageActivity.this);
            }
        });
    }

    private void delFav(String ids) {
        showDialog();

        // Removes the lists from favorites through the favorite API with the "cancel" action and
        // the joined ids.
        FavDrawOrProductsApi api = new FavDrawOrProductsApi("cancel", "2", ids);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response, String method) {
                //更新各部分的画单数量
                showToast(R.string.delete_ok_txt);

                MycreatDrawInfo mycreatDrawInfo = new MycreatDrawInfo();
                mycreatDrawInfo.setBaseTag("my_drawlist_change");
                mycreatDrawInfo.setDrawlisttype(source);
                EventBus.getDefault().post(mycreatDrawInfo);

                pageNum = 1;

                // The progress dialog is closed by this reload's own callbacks, since every one of
                // them calls hideDialog.
                loadMyCreateOrFavData(true);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> response, String method) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), DrawingListManageActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }
        });
    }

    /**
     * Removes collected lists and announces the change under a separate tag,
     * "my_collected_drawlist_change", then reloads from page 0.
     */
    private void delCollected(String ids) {
        showDialog();

        ArtDelMyCollectedDrawListApi api = new ArtDelMyCollectedDrawListApi(ids);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> response, String method) {
                showToast(R.string.delete_ok_txt);

                MycreatDrawInfo mycreatDrawInfo = new MycreatDrawInfo();
                mycreatDrawInfo.setBaseTag("my_collected_drawlist_change");
                mycreatDrawInfo.setDrawlisttype(source);
                EventBus.getDefault().post(mycreatDrawInfo);

                pageNum = 0;

                loadCollectedData(true);
                hideDialog();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> response, String method) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), DrawingListManageActivity.this);
            }
        });
    }

    /**
     * Opens the screen with an explicit edit flag; pageNum and keyWord are absent, so they read as
     * 1 and null.
     */
    public static void launch(Context context, int source, boolean isModify) {
        Intent intent = new Intent();
        intent.setClass(context, DrawingListManageActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("isModify", isModify);
        context.startActivity(intent);
    }

    /**
     * No isModify extra is sent, so the screen opens in edit mode by default; keyWord is used only
     * when source is collected.
     */
    public static void launch(Context context, int source, int pageNum, String keyWord) {
        Intent intent = new Intent();
        intent.setClass(context, DrawingListManageActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }
}
