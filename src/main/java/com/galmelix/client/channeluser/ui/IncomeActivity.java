/*
 * Lists a channel user's promotion income rows in a paged, searchable table and opens an order's
 * detail when a row is tapped. getPromoteAmountList fetches page pageNum with the current search
 * text and a page size of 20. On success, page 1 replaces incomeBeanList, later pages are
 * appended, and pageNum advances only when rows came back. regainData resets to page 1 and is
 * reached from search, clearing the search box, pull-to-refresh and login events, while load-more
 * requests the next page. A scroll listener keeps each held row's horizontal scroll at the
 * adapter's stored offset, and the EventBus registration made in initContentView is undone in
 * onDestroy.
 */
package com.galmelix.client.channeluser.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.channeluser.adapter.IncomeAdapter;
import com.galmelix.client.channeluser.bean.IncomeBean;
import com.galmelix.client.channeluser.listener.RecyclerClickListener;
import com.galmelix.client.channeluser.view.SyncHorizontalScrollView;
import com.galmelix.client.channeluser.viewholder.IncomeViewHolder;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.channeluser.GetPromoteAmountListApi;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 渠道收益详情
 */
public class IncomeActivity extends IGalleryBaseActivity {

    private ImageView backIv;
    private RecyclerView recyclerView;
    private TextView nullTv;
    private EditTextClearAble searchEt;
    private TextView searchTv;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private LinearLayout contentLl;
    private IncomeAdapter incomeAdapter;
    private SyncHorizontalScrollView titleHorizontalScrollView;
    /**
     * Rows shown by the adapter; a first page replaces this reference with the response list, and
     * the row click handler indexes whichever list was last handed to setDataList.
     */
    private ArrayList<IncomeBean.PromoteUserListBean> incomeBeanList = new ArrayList<>();
    /**
     * Empty until a search is made, and reset to empty when the clear button is touched.
     */
    private String search = "";
    /**
     * Next page to request, starting at 1; incremented only after a non-empty page, so an empty
     * page is requested again on the next load-more.
     */
    private int pageNum = 1;
    private final String pageSize = "20";

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        topTitleView.setVisibility(View.GONE);
        searchEt = rootView.findViewById(R.id.searchEt);
        backIv = rootView.findViewById(R.id.backIv);
        searchTv = rootView.findViewById(R.id.searchTv);
        contentLl = rootView.findViewById(R.id.contentLl);
        nullTv = rootView.findViewById(R.id.nullTv);
        twinklingRefreshLayout = rootView.findViewById(R.id.twinklingRefreshLayout);
        recyclerView = rootView.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        initRecyclerView();
        // The first load happens here, once per activity instance, rather than in onStart.
        getPromoteAmountList();
        //订阅消息
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        incomeAdapter = new IncomeAdapter();
        titleHorizontalScrollView = rootView.findViewById(R.id.titleHorizontalScrollView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        incomeAdapter.setView(titleHorizontalScrollView);
        recyclerView.setAdapter(incomeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every vertical scroll, each held row is moved to the adapter's current
                // horizontal offset, so newly bound rows line up with those already scrolled
                // sideways.
                for (IncomeViewHolder viewHolder : incomeAdapter.getHolders()) {
                    viewHolder.horizontalScrollView.scrollTo(incomeAdapter.getOffestX(), 0);
                }
            }
        });
    }

    /**
     * 获取渠道收益返利列表
     */
    private void getPromoteAmountList() {
        showDialogNotCanDismiss("");
        GetPromoteAmountListApi getPromoteAmountListApi = new GetPromoteAmountListApi(search, "" + pageNum, pageSize);
        HttpEngine.getInstance().doHttpRequest(getPromoteAmountListApi, new HttpRequestListener<GalleryBaseModel<IncomeBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IncomeBean> data, String apiCode) {
                ArrayList<IncomeBean.PromoteUserListBean> incomeBeans = data.getData().getPromoteUserList();
                // Example: page 1 with 20 rows shows the table and sets pageNum to 2; a later page
                // with 0 rows leaves pageNum unchanged and only shows the footer.
                if (incomeBeans != null && incomeBeans.size() > 0) {
                    nullTv.setVisibility(View.GONE);
                    contentLl.setVisibility(View.VISIBLE);
                    if (pageNum == 1) {
                        // Page 1 takes over the response list itself instead of copying it, and
                        // hides a footer that an earlier end of data may have shown.
                        incomeBeanList = data.getData().getPromoteUserList();
                        incomeAdapter.setShowFooter(false);
                    } else {
                        incomeBeanList.addAll(data.getData().getPromoteUserList());
                    }
                    incomeAdapter.setDataList(incomeBeanList);
                    pageNum++;
                } else {
                    // An empty first page means there is no data at all, so the empty-state text
                    // replaces the table; on later pages it means the end was reached.
                    if (pageNum == 1) {
                        incomeAdapter.setShowFooter(false);
                        nullTv.setVisibility(View.VISIBLE);
                        contentLl.setVisibility(View.GONE);
                    } else {
                        incomeAdapter.setShowFooter(true);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IncomeBean> data, String apiCode) {
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                // Both the refresh and load-more indicators are finished here whichever callback
                // ran, so a failed request also stops the spinners.
                hideDialog();
                twinklingRefreshLayout.finishRefreshing();
                twinklingRefreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void setContentListener() {
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });
        // Clearing the box drops the search term and reloads from page 1.
        searchEt.setCancelListenter(new EditTextClearAble.CancelListenter() {
            @Override
            public void touchCancel() {
                //默认数据
                search = "";
                regainData();
            }

        });
        // The adapter position indexes incomeBeanList directly, so the list and the adapter must
        // stay in step; the row's order id opens the order detail.
        incomeAdapter.setRecyclerClickListener(new RecyclerClickListener() {
            @Override
            public void click(View view, int position) {
                //前往订单详情
                MyOrderDetailBaseActivity.startActivity(mActivity, true, incomeBeanList.get(position).getOrderId(), true);
            }
        });
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                regainData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more resets nothing; it requests pageNum, which the last non-empty page has
                // already advanced.
                getPromoteAmountList();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.searchTv:
                searchAction();
                break;
        }
    }

    /**
     * 查询
     */
    private void searchAction() {
        String content = searchEt.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast and keeps the previous search term.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(IncomeActivity.this, "搜索的内容为空", Toast.LENGTH_SHORT).show();
        } else {
            search = content;
            regainData();
        }
    }

    /**
     * 重新获取数据
     */
    private void regainData() {
        // Without a network the page number and rows are left as they are, the refresh closes and a
        // toast is shown.
        if (NetUtil.isNetworkAvailable(this)) {
            // pageNum must be 1 so onSuccess replaces rather than appends; clearing the shared
            // list and notifying the adapter empties the table while page 1 loads.
            pageNum = 1;
            incomeBeanList.clear();
            incomeAdapter.notifyDataSetChanged();
            getPromoteAmountList();
        } else {
            Toast.makeText(mActivity, R.string.home_no_net_tips, Toast.LENGTH_SHORT).show();
            twinklingRefreshLayout.finishRefreshing();
        }
    }

    /**
     * 监听登陆成功状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus loginEventBus) {
        // Reloads only when an account id is present after the event; an event with an empty
        // account id leaves the list as it is.
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            regainData();
        }
    }

    /**
     * The registration from initContentView is undone here so the bus holds no reference to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_channel_income_excel;
    }
}
