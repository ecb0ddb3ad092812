/*
 * Shows the server's favourite labels in a paged three-column grid and submits the user's chosen
 * label ids. Paging goes through getServerData: the refresh callback resets the page counter and
 * time cursor and replaces the list, while load-more appends the next page. A click on submit or
 * confirm joins the adapter's selected ids into one comma string and sends it through submit. On
 * success the cached user is marked as having set labels, saveInfo records selected and cancelled
 * label titles against the last loaded page, and unless the screen came from settings the app
 * moves to IndexActivity. The sourceFrom value from the intent decides which buttons show and
 * whether back is allowed.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.drawinglist.adapter.LableListAdapter;
import com.galmelix.client.drawinglist.model.LabelWithPicBean;
import com.galmelix.client.drawinglist.model.LastLabelBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.GetUserLabelsApi;
import com.galmelix.client.httpApi.art.user.SetUserLabelsApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavouriteLableSelectActivity extends FragmentActivity {

    //注册进入设置标签页
    public static final int SOURCE_FROM_REGISTER = 1;
    //主页进入设置标签页
    public static final int SOURCE_FROM_SETTING = 2;

    private RecyclerView mRecyclerView;
    private ArrayList<LastLabelBean> mLableList;
    private LableListAdapter mLabelListAdapter;
    private TextView errorTv;
    private LinearLayout settingLl;
    private Button submitBtn;
    /**
     * Zero-based page index sent with each request; it advances only after a non-empty page, so 0
     * also means nothing has loaded since the last refresh.
     */
    private int pageNumber;
    /**
     * Time value returned with each non-empty page and sent back with the next request; a refresh
     * clears it so the first page is asked for afresh.
     */
    private String queryTime;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Stays true until some page has items, so an empty later page adds the no-more footer only
     * when something was actually shown.
     */
    private boolean emptyIndicator = true;
    /**
     * Holds -1 when the intent carries no "sourceF" extra, which then behaves like any source
     * other than settings or register.
     */
    private int sourceFrom = -1;
    private boolean isThirdLogin;
    /**
     * Copy of the most recent non-empty page only, used by saveInfo to tell which labels were
     * picked or dropped.
     */
    private List<LastLabelBean> lstLabelSettingsBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_lable_select);
        initView();
    }

    private void initView() {
        // launch sets only "sourceF", so an activity started through it reads thirdLogin as false.
        isThirdLogin = getIntent().getBooleanExtra("thirdLogin", false);
        sourceFrom = getIntent().getIntExtra("sourceF", -1);
        mRecyclerView = findViewById(R.id.recycle_lable);
        submitBtn = findViewById(R.id.submit);
        errorTv = findViewById(R.id.error_view_tv);
        settingLl = findViewById(R.id.settingLl);
        mTwinklingRefreshLayout = findViewById(R.id.twinkling_scroll);

        mLabelListAdapter = new LableListAdapter(FavouriteLableSelectActivity.this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(FavouriteLableSelectActivity.this, 3));
        mRecyclerView.setAdapter(mLabelListAdapter);

        // The bottom submit button and the top confirm button both end in confirmClick; cancel
        // only closes the screen and sends nothing.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClick();
            }
        });

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClick();
            }
        });

        // Pull-to-refresh is turned off for the user; startRefresh below starts the first load
        // instead.
        mTwinklingRefreshLayout.setEnableRefresh(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Any running load-more is ended first, then paging restarts from page 0 with an
                // empty time so the list is replaced.
                mTwinklingRefreshLayout.finishLoadmore();
                queryTime = "";
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // With no network the load-more spinner is stopped at once and a toast is shown,
                // so the layout is not left loading.
                if (NetUtil.isNetworkAvailable(FavouriteLableSelectActivity.this)) {
                    getServerData(false);
                } else {
                    Toast.makeText(FavouriteLableSelectActivity.this, getString(R.string.public_loading_net_null_errtxt), Toast.LENGTH_SHORT).show();
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        mTwinklingRefreshLayout.startRefresh();
        //从设置进入时展示上方交互按钮布局，否则展示底部提交按钮
        if (sourceFrom == SOURCE_FROM_SETTING) {
            settingLl.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
        } else {
            settingLl.setVisibility(View.GONE);
            submitBtn.setVisibility(View.VISIBLE);
        }
    }

    private void confirmClick() {
        // Ids are joined in adapter order with commas, e.g. selected ids 4, 9 and 12 give
        // "4,9,12"; an empty selection sends null, and saveInfo then records nothing.
        int falgSize = mLabelListAdapter.getSelectList().size();
        StringBuilder flagString = new StringBuilder();
        String flag;
        if (falgSize == 0) {
            flag = null;
        } else {
            for (int i = 0; i < falgSize; i++) {
                flagString.append(mLabelListAdapter.getSelectList().get(i));
                if (i != falgSize - 1) {
                    flagString.append(",");
                }
            }
            flag = flagString.toString();
        }
        submit(flag);
    }

    private void submit(String flag) {
        SetUserLabelsApi setUserLabelsApi = new SetUserLabelsApi(flag);
        HttpEngine.getInstance().doHttpRequest(setUserLabelsApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> model, String tr) {
                // The cached user is flagged "1" for label setting and saved back before the
                // screen closes.
                UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
                userBean.setHasLabelSetting("1");
                UserInfoUtil.getInstance().saveUser(userBean);
                // finish only schedules closing, so saveInfo and the navigation below still run in
                // this callback.
                finish();
                saveInfo(flag);
                // From register or an unknown source the app opens IndexActivity and asks
                // CommonActivityManager to close the other activities except the one tagged with
                // IndexActivity's simple name.
                if (sourceFrom != SOURCE_FROM_SETTING) {
                    Intent intent = new Intent(FavouriteLableSelectActivity.this, IndexActivity.class);
                    startActivity(intent);
                    CommonActivityManager.destoryActivityExceptTag(IndexActivity.class.getSimpleName());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Failures are only reported; the screen stays open with the selection intact so
                // the user can submit again.
                HandleExceptionUtil.handleException(ex, FavouriteLableSelectActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> model, String tr) {
                HandleExceptionUtil.handleException(model.getResHeader(), FavouriteLableSelectActivity.this);
            }
        });
    }

    private void getServerData(boolean refresh) {
        // Requests twelve labels per page at the current page index and time cursor.
        GetUserLabelsApi getUserLabelsApi = new GetUserLabelsApi(String.valueOf(pageNumber), String.valueOf(12), queryTime);
        HttpEngine.getInstance().doHttpRequest(getUserLabelsApi, new HttpRequestListener<GalleryBaseModel<LabelWithPicBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<LabelWithPicBean> model, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mLableList = model.getData().getLstLabelSettings();

                if (mLableList != null && mLableList.size() > 0) {
                    // clone gives saveInfo a separate list of this page's beans.
                    lstLabelSettingsBack = (List<LastLabelBean>)mLableList.clone();
                    // New items arrived, so a no-more footer from an earlier empty page is
                    // removed.
                    if (mLabelListAdapter.getFooterAddedState()) {
                        mLabelListAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The server's time and the incremented page index drive the next load-more
                    // request.
                    queryTime = model.getData().getTime();
                    pageNumber++;
                    // A refresh replaces the adapter items and scrolls to the top; load-more
                    // appends after the existing ones.
                    if (refresh) {
                        mLabelListAdapter.setItemList(mLableList);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mLabelListAdapter.addItems(mLableList);
                    }
                } else {
                    // An empty first page shows the empty-data text in place of the grid; an empty
                    // later page only adds the no-more footer.
                    if (pageNumber == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                    } else {
                        if (!emptyIndicator) {
                            mLabelListAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Both spinners are stopped, then the error text view is shown with whatever text
                // it already holds.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                errorTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(GalleryBaseModel<LabelWithPicBean> model, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                errorTv.setVisibility(View.VISIBLE);
            }
        });
    }

    // 保存用户喜好标签选择信息
    private void saveInfo(String preferenceSelectString) {
        // Null or empty input, as sent for no selection, records nothing.
        if (TextUtils.isEmpty(preferenceSelectString)) {
            return;
        }

        // Splits the submitted string back into ids, e.g. "4,9" gives ["4", "9"].
        ArrayList<String> preferenceSelectList = new ArrayList<>(Arrays.asList(preferenceSelectString.split(",")));
        if (lstLabelSettingsBack != null) {
            for (LastLabelBean bean : lstLabelSettingsBack) {
                // A label counts as selected when any submitted id equals its id as a string.
                boolean isCancel = true;
                for (String id : preferenceSelectList) {
                    if (id.equals(bean.getId())) {
                        isCancel = false;
                    }
                }

                // 保存选择标签信息（标签name/ID）
                if (!isCancel) {
                    SaveInfoToLocal.saveFavouriteLableInfo("selectlabel", bean.getTitle());
                }

                // Only labels the server reported as checked ("1") can be cancelled. A label counts
                // as cancelled when its id is absent from the new selection.
                if ("1".equals(bean.getIsChecked())) {
                    /*
                     * 取消选择标签信息（标签name/ID）
                     *
                     * 用户未选中的原来选中喜好标签中的标签。
                     */
                    if (isCancel) {
                        SaveInfoToLocal.saveFavouriteLableInfo("cancellabel", bean.getTitle());
                    }
                }
            }
        }
    }

    /**
     * Only the source extra is set; callers pass SOURCE_FROM_REGISTER or SOURCE_FROM_SETTING.
     */
    public static void launch(Context context, int sourceFrom) {
        Intent intent = new Intent();
        intent.setClass(context, FavouriteLableSelectActivity.class);
        intent.putExtra("sourceF", sourceFrom);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //注册页面禁止点击返回键
        if (sourceFrom != SOURCE_FROM_REGISTER) {
            // Every source other than register, including -1 when the extra was absent, keeps the
            // default back behaviour.
            super.onBackPressed();
        }
    }
}
