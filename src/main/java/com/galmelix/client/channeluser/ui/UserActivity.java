/*
 * Shows a paged, searchable list of promoted users in a table whose rows scroll sideways together
 * with a shared title row. Each page is fetched through getPromoteAmountList using the current
 * search text, page number and a fixed page size. The first page replaces the list and later pages
 * are appended. Pull-to-refresh, a search, clearing the search box and a login event all go
 * through regainData, which resets to page 1 before fetching. Load-more only calls the fetch
 * again, which continues from the stored page number. Tapping a row opens that user's detail
 * screen.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.channeluser.adapter.UserAdapter;
import com.galmelix.client.channeluser.bean.UserBean;
import com.galmelix.client.channeluser.listener.RecyclerClickListener;
import com.galmelix.client.channeluser.view.SyncHorizontalScrollView;
import com.galmelix.client.channeluser.viewholder.UserViewHolder;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.channeluser.GetPromoteUserListApi;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends IGalleryBaseActivity {

    private EditTextClearAble searchEt;
    private ImageView backIv;
    private TextView searchTv;

    private RecyclerView recyclerView;
    private UserAdapter userAdapter;

    /**
     * Rows currently given to the adapter. Row clicks index into this list, so it must stay in
     * step with what the adapter shows.
     */
    private ArrayList<UserBean.PromoteUserListBean> userList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * Search text sent with every page request. It stays empty until a search is made, and
     * clearing the box sets it back to empty.
     */
    private String search = "";
    /**
     * Next page to request, starting at 1. It only moves forward after a page that returned rows,
     * and regainData resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Kept as a string because the request is built from strings; pageNum is turned into a string
     * the same way.
     */
    private final String pageSize = "20";

    private LinearLayout contentLl;
    private TextView nullTv;

    private TwinklingRefreshLayout twinklingRefreshLayout;

    private SyncHorizontalScrollView titleHorizontalScrollView;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_channel_user_excel;
    }

    @Override
    protected void initContentView() {
        topTitleView.setVisibility(View.GONE);

        searchEt = (EditTextClearAble) rootView.findViewById(R.id.searchEt);
        backIv = (ImageView) rootView.findViewById(R.id.backIv);
        searchTv = (TextView) rootView.findViewById(R.id.searchTv);

        contentLl = (LinearLayout) rootView.findViewById(R.id.contentLl);
        nullTv = (TextView) rootView.findViewById(R.id.nullTv);

        twinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);

        recyclerView = (RecyclerView) rootView.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        initRecyclerView();
        // The first page is requested as soon as the views exist, before any user action.
        getPromoteAmountList();

        // Subscribes this screen to login events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        userAdapter = new UserAdapter();
        titleHorizontalScrollView = (SyncHorizontalScrollView) rootView.findViewById(R.id.titleHorizontalScrollView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        userAdapter.setView(titleHorizontalScrollView);
        recyclerView.setAdapter(userAdapter);
        // Recycled rows can be left at an old horizontal position. On each vertical scroll, every
        // held row is moved to the adapter's shared x offset so that all columns stay aligned.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当屏幕滚动的时候让所有操作一起滚动
                for (UserViewHolder holder : userAdapter.getHolders()) {
                    holder.horizontalScrollView.scrollTo(userAdapter.getOffestX(), 0);
                }
            }
        });

    }

    /**
     * Shows a blocking dialog and requests page pageNum. For example, with pageNum 1 and a 20-row
     * reply, the list is replaced and pageNum becomes 2. A later load-more that returns no rows
     * leaves pageNum at 2 and shows the footer.
     */
    private void getPromoteAmountList() {
        showDialogNotCanDismiss("");
        GetPromoteUserListApi api = new GetPromoteUserListApi(search,
                pageNum + "", pageSize);

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<UserBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserBean> bean, String jsonObject) {
                ArrayList<UserBean.PromoteUserListBean> promoteUserList = bean.getData().getPromoteUserList();
                if (promoteUserList != null && promoteUserList.size() > 0) {
                    nullTv.setVisibility(View.GONE);
                    contentLl.setVisibility(View.VISIBLE);
                    // On page 1 the list object is replaced by the reply, and the footer is hidden
                    // because a fresh list has no end marker yet.
                    if (pageNum == 1) {
                        userList = promoteUserList;
                        userAdapter.setShowFooter(false);
                        userAdapter.setDataList(userList);
                    } else {
                        userList.addAll(bean.getData().getPromoteUserList());
                        userAdapter.setDataList(userList);
                    }
                    // Advanced only here, so an empty reply asks for the same page again next
                    // time.
                    pageNum++;
                } else {
                    // An empty first page means no results at all, so the table is hidden and the
                    // empty-state text is shown instead.
                    if (pageNum == 1) {
                        userAdapter.setShowFooter(false);
                        nullTv.setVisibility(View.VISIBLE);
                        contentLl.setVisibility(View.GONE);
                    } else {
                        // An empty later page marks the end of the data through the footer.
                        userAdapter.setShowFooter(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserBean> bean, String jsonObject) {
                HandleExceptionUtil.handleException(bean.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                // Closes the dialog and ends both the refresh and the load-more animations,
                // whichever one started this request.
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

        // Lets the keyboard's search key run the same search as the search button.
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

        // Clearing the box drops the filter and reloads from page 1 without the empty-text check
        // in searchAction.
        searchEt.setCancelListenter(new EditTextClearAble.CancelListenter() {
            @Override
            public void touchCancel() {
                search = "";
                regainData();
            }
        });

        // userAdapter is created in initRecyclerView, so this needs initContentView to have run
        // first.
        userAdapter.setRecyclerClickListener(new RecyclerClickListener() {
            @Override
            public void click(View v, int position) {
                // The clicked position is used directly as an index into userList.
                UserDetailInfoActivity.launch(mActivity, userList.get(position).getuId(), -1, "");
            }
        });

        // Pull-down restarts from page 1, while pull-up fetches the next page using the stored
        // search text.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                regainData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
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
            default:
                break;
        }
    }

    /**
     * Runs a search only for non-blank text. Blank input shows a toast and leaves the current
     * search and list unchanged.
     */
    private void searchAction() {
        String searchStr = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            Toast.makeText(this, "搜索的内容为空", Toast.LENGTH_SHORT).show();
            return;
        }
        search = searchStr;
        regainData();
    }

    /**
     * Starts over from page 1 when a network is available. Without one it only ends the pull-down
     * animation and leaves the current list in place.
     */
    private void regainData() {
        if (NetUtil.isNetworkAvailable(this)) {
            pageNum = 1;
            userList.clear();
            // Refreshes the adapter now so the emptied list is shown while the new first page
            // loads.
            userAdapter.notifyDataSetChanged();
            getPromoteAmountList();
        } else {
            Toast.makeText(mActivity, R.string.home_no_net_tips, Toast.LENGTH_SHORT).show();
            twinklingRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Runs on the main thread because it touches views. It reloads only when an account id is
     * present after the login change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus eventBus) {
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            regainData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
