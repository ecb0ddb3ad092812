/*
 * Shows the user's own drawing lists in a paged, pull-to-refresh list so that the product ids
 * passed at launch can be added to one of them. initContentView reads the launch extras, builds
 * the adapter with a create-new header row and starts a refresh. loadData fetches a page, and
 * setData appends it and advances mCurrentPageNum. Tapping a row calls addToDrawList, which posts
 * a change event and closes the screen on success; tapping the header opens AddDrawingActivity,
 * and a success result from it also closes this screen. EventBus registration lasts from
 * initContentView to onDestroy, and each AddDrawEventBusBean received reloads from page one.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.AddDrawEventBusBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.drawinglist.adapter.viewholder.AddDrawingSheetListItemViewHolder;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.MyCreateDrawingListDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.AddProductToDrawApi;
import com.galmelix.client.httpApi.art.draw.GetSelfDrawType2Api;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.decoration.DividerDecoration;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class AddToDrawingSheetActivity extends IGalleryBaseActivity {
    public final static String TAG = AddToDrawingSheetActivity.class.getSimpleName();
    /**
     * Request code given to AddDrawingActivity from the header; onActivityResult never compares
     * against it and reacts to the result code alone.
     */
    public final static int REQUEST_CODE = 99;
    @BindView(R.id.add_to_ds_refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.add_to_ds_recycler_view)
    FixedRecyclerView mAddToDSList;

    /**
     * Next page to request. It starts at 1, is reset to 1 on every refresh and advances only after
     * a page with at least one item. For example, a refresh loads page 1 and sets it to 2, a
     * load-more asks for page 2 and sets it to 3, and an empty load-more leaves it at 3.
     */
    private int mCurrentPageNum = 1;
    private RecyclerArrayAdapter<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> mAdapter;

    /**
     * Product ids from the "pids" extra, sent unchanged with the add request; when empty, a row
     * tap only shows a toast.
     */
    private String pIds;
    /**
     * Taken from the "isPrivate" extra; it selects the list type sent by loadData and is forwarded
     * to AddDrawingActivity from the header.
     */
    private boolean isPrivate = false;

    /**
     * The extra keys written here must match the ones read in initContentView; the activity is
     * started without asking for a result.
     */
    public static void launch(Activity activity, String ids, boolean isPrivate) {
        Intent intent = new Intent(activity, AddToDrawingSheetActivity.class);
        intent.putExtra("pids", ids);
        intent.putExtra("isPrivate", isPrivate);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_to_drawing_sheet;
    }

    @Override
    protected void initConfigAfterSetContent() {
        // Binds mRefreshLayout and mAddToDSList from views under mPublicLayout; initContentView
        // dereferences both, so this binding has to be in place before it runs.
        ButterKnife.bind(this, mPublicLayout);
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void initContentView() {
        // Paired with the unregister in onDestroy; without it homeAllEventProcess would never be
        // called.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.my_pic_group);
        action_bar_line.setVisibility(View.GONE);
        pIds = getIntent().getStringExtra("pids");
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);
        mAddToDSList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.bg_default_gray), getResources().getDimensionPixelOffset(R.dimen.space2));
        itemDecoration.setDrawHeaderFooter(false);
        itemDecoration.setDrawLastItem(false);
        mAddToDSList.addItemDecoration(itemDecoration);

        // Each data row uses AddDrawingSheetListItemViewHolder; the header row is supplied
        // separately by getHeaderView.
        mAdapter = new RecyclerArrayAdapter<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AddDrawingSheetListItemViewHolder(parent, AddToDrawingSheetActivity.this);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData item = mAdapter.getItem(position);
                // A row tap adds the launch products to that row's list right away, with no
                // confirmation step.
                addToDrawList(item.getDrawlistId());
            }
        });

        // Adds a fixed first row that opens AddDrawingActivity instead of adding to an existing
        // list.
        mAdapter.addHeader(getHeaderView());
        mAddToDSList.setAdapter(mAdapter);
        mAddToDSList.setHasFixedSize(true);
        mAddToDSList.setNeedInterceptHorizontal(false);
        mAddToDSList.setNestedScrollingEnabled(false);
        // Refresh and load-more each close the other indicator first, so only one of them spins
        // while a request runs.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadmore();
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mRefreshLayout.finishRefreshing();
                // Only load-more checks connectivity; when offline it shows a toast, closes the
                // indicator and leaves mCurrentPageNum unchanged.
                if (NetUtil.isNetworkAvailable(AddToDrawingSheetActivity.this)) {
                    loadData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
        // The listener above must already be set for this first refresh to reach loadData(true).
        mRefreshLayout.startRefresh();
        // Retry action of the shared load layout: it shows the progress dialog, which the request
        // callbacks hide again, and restarts the refresh.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                mRefreshLayout.startRefresh();
            }
        });
    }


    /**
     * Requests page mCurrentPageNum, or page 1 when isRefresh is true, and routes the outcome to
     * setData or to the error handlers; every callback closes both refresh indicators.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            mCurrentPageNum = 1;
        }
        String type;
        // Private mode sends the type "2"; otherwise an empty type is sent.
        if (isPrivate) {
            type = "2";
        } else {
            type = "";
        }
        GetSelfDrawType2Api api = new GetSelfDrawType2Api(1, String.valueOf(10), String.valueOf(mCurrentPageNum), type);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyCreateDrawingListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCreateDrawingListDataBean> model, String extra) {
                hideDialog();
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefreshing();
                // The content is made visible before setData, which may switch to the empty-data
                // state on a refresh.
                mPublicLayout.setContentVisible();
                MyCreateDrawingListDataBean dataBean = model.getData();
                setData(dataBean, isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Only a failed refresh switches the screen to the error state; a failed load-more
                // keeps the rows already shown.
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                }
                hideDialog();
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCreateDrawingListDataBean> model, String message) {
                // A server-side failure is reported from the response header only; unlike onError,
                // it never switches the layout to the error state.
                HandleExceptionUtil.handleException(model.getResHeader(), AddToDrawingSheetActivity.this);
                hideDialog();
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Applies one page. A non-empty result advances the page counter and is appended, after old
     * rows are cleared on a refresh. A null bean or an empty list shows the empty state on a
     * refresh, or only closes the load-more indicator otherwise.
     */
    private void setData(MyCreateDrawingListDataBean dataBean, boolean isRefresh) {
        if (dataBean != null) {
            List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> dataList = dataBean.getDrawlist();
            if (CommonUtils.notEmpty(dataList)) {
                // Clearing happens only once new rows exist, so an empty refresh leaves rows from
                // an earlier load in the adapter.
                if (isRefresh) {
                    mAdapter.clear();
                }
                mCurrentPageNum++;
                mAdapter.addAll(dataList);
            } else {// 没有数据显示的处理
                if (isRefresh) {
                    mPublicLayout.dataNull(true);
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        } else {
            if (isRefresh) {
                mPublicLayout.dataNull(true);
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Sends pIds and the chosen list id to the server; with no product ids it shows a toast and
     * makes no request.
     */
    private void addToDrawList(String drawListId) {
        if (TextUtils.isEmpty(pIds)) {
            showToast(R.string.set_cover_alert);
            return;
        }
        AddProductToDrawApi addProductToDrawApi = new AddProductToDrawApi(pIds, drawListId);
        HttpEngine.getInstance().doHttpRequest(addProductToDrawApi, new HttpRequestListener<GalleryBaseModel<DrawingListDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListDetailsBean> baseModel, String extra) {
                // Notifies EventBus subscribers of a drawing-list change, then shows a toast and
                // closes; the error paths only report the problem and keep the screen open.
                MycreatDrawInfo info = new MycreatDrawInfo();
                info.setBaseTag("my_drawlist_change");
                info.setDrawlisttype(1);
                EventBus.getDefault().post(info);
                showToast(getString(R.string.success_add));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListDetailsBean> baseModel, String extra) {
                HandleExceptionUtil.handleException(baseModel.getResHeader(), AddToDrawingSheetActivity.this);
            }
        });
    }

    /**
     * Builds the first row from the same layout as list items, reconfigured as a create-new entry:
     * the top area is shown, the count is hidden, and it gets blue text and an add icon.
     */
    private RecyclerArrayAdapter.ItemView getHeaderView() {
        return new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated against mRefreshLayout for layout params but not attached, since the
                // adapter attaches it.
                final View view = LayoutInflater.from(AddToDrawingSheetActivity.this).inflate(R.layout.item_add_to_drawing_sheet_list, mRefreshLayout, false);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                ImageView imageView = (ImageView) headerView.findViewById(R.id.add_to_ds_item_image);
                TextView textView = (TextView) headerView.findViewById(R.id.add_to_ds_item_name);
                TextView counter = (TextView) headerView.findViewById(R.id.add_to_ds_item_num);
                headerView.findViewById(R.id.add_to_ds_header_top_area).setVisibility(View.VISIBLE);
                counter.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.blue_text));
                textView.setText(getString(R.string.create_draw_tips_item));
                imageView.setImageResource(R.mipmap.add_draw);
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the product ids and privacy flag along with the "list" marker;
                        // the result comes back to onActivityResult.
                        AddDrawingActivity.launchForResult(AddToDrawingSheetActivity.this, pIds, isPrivate, REQUEST_CODE, "list");
                    }
                });
            }
        };
    }

    /**
     * Any request code that returns AddDrawingActivity.RESULT_ADD_SUCCESS closes this screen;
     * every other result goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 199: a new drawing list was created from the header entry
        if (resultCode == AddDrawingActivity.RESULT_ADD_SUCCESS) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Delivered on the main thread; any non-null AddDrawEventBusBean restarts loading from page 1,
     * and the rows are replaced once that page arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(AddDrawEventBusBean baseEventBusBean) {
        if (baseEventBusBean != null) {
            loadData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initContentView, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
