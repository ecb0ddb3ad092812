/*
 * Shows a paged, two-column list of message conversations, either the signed-in user's own
 * messages or a list of designers, chosen by the "type" intent extra. Pull-to-refresh sets pageNum
 * to 1 and replaces the list; load-more appends the next page, and pageNum only advances after a
 * non-empty page arrives. In own-message mode, the right action-bar button toggles a selection
 * mode (ClickOK) that linearVisible applies to the adapter and bottom bar. The bottom bar offers
 * select-all and delete, and delete sends one request per selected conversation and reloads the
 * list after each success.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ImMsgListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.VipDesignerMsgesBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ImMsgBean;
import com.galmelix.client.bean.newbean.ImMsglistBena;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.message.SetHandleMsgRequestApi;
import com.galmelix.client.httpApi.user.GetImMsgListRequestApi;
import com.galmelix.client.httpApi.user.GetImVipDesignerRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateLeterlistMyActivity extends IGalleryBaseActivity {

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private ImMsgListAdapter mImMsgListAdapter;
    public static final int TYPE_SELF=0;
    public static final int TYPE_VIP_DESIGNER=1;
    /**
     * Read from the intent in initContentView; any value other than TYPE_SELF takes the designer
     * branch in getServerData.
     */
    private int mType =TYPE_SELF;
    /**
     * True while the list holds no rows, so an empty load-more page only shows the end footer when
     * earlier rows exist.
     */
    private boolean emptyIndicator = true;
    private TextView errorTv;
    /**
     * Next page to request, 1-based; refresh, deletion success and onRestart reset it to 1.
     */
    private int pageNum;
    private View layoutButtom;
    protected TextView tv_all;
    protected TextView tv_del;
    protected TextView btnRightTv;
    /**
     * Whether selection mode is on; each own-message response re-applies it through linearVisible.
     */
    private boolean ClickOK = false;
    private List<String> listDel;

    /**
     * The type travels as the "type" extra and is read back with TYPE_SELF as the default, so
     * callers should pass TYPE_SELF or TYPE_VIP_DESIGNER.
     */
    public static void startActivity(Context context, int type) {
        Intent mIntent = new Intent(context,PrivateLeterlistMyActivity.class);
        mIntent.putExtra("type",type);
        context.startActivity(mIntent);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.message_list;
    }

    @Override
    protected void initContentView() {
        mType  = getIntent().getIntExtra("type",TYPE_SELF);
        tvTitle.setText(mType==TYPE_SELF?R.string.label_im:R.string.label_vip_designer);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        errorTv = (TextView) findViewById(R.id.error_view_tv);
        btnRightTv = (TextView) findViewById(R.id.action_bar_right_btn_text);

        // Two columns per row; the divider is 1dp converted to pixels for this screen and drawn in
        // colour c2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this,1), getResources().getColor(R.color.c2)));
        mImMsgListAdapter = new ImMsgListAdapter(mActivity,false);
        mRecyclerView.setAdapter(mImMsgListAdapter);

        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Any pending load-more is closed first so only one indicator runs, and pageNum
                // returns to 1 so the response replaces the list rather than extending it.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum=1;
                getServerData(true);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more checks connectivity but refresh does not; when offline it only toasts
                // and closes the indicator, leaving pageNum unchanged for the next attempt.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(PrivateLeterlistMyActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the refresh indicator so the list is loaded as soon as the screen opens.
        mTwinklingRefreshLayout.startRefresh();
        // A double tap on the title scrolls the list back to the top; a single tap does nothing.
        tvTitle.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                if (null != mRecyclerView) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        }));
        // Runs after btnRightTv is looked up and mType is read, because initViews uses both to
        // decide whether the select button shows.
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {

    }


    protected void initData() {
        listDel =new ArrayList<>();
    }

    protected void initViews() {
        layoutButtom = findViewById(R.id.layout_buttom);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_all.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        // Selection and deletion are offered only for the user's own messages.
        btnRightTv.setVisibility(mType==TYPE_SELF?View.VISIBLE:View.GONE);
        btnRightTv.setText(R.string.select_txt);
        btnRightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnRightTv){
            // Entering selection mode is refused when there are no rows to pick from.
            if (mImMsgListAdapter == null || mImMsgListAdapter.getItemCount() == 0){
                showToast(R.string.no_option_choose);
                return;
            }

            // The same button both enters and leaves selection mode; linearVisible swaps its label
            // between select and cancel.
            this.ClickOK = !this.ClickOK;

            linearVisible(ClickOK);
        } else if (v == btnLeft){
            finish();
        } else if (v == tv_del) {
            if (mImMsgListAdapter != null) {
                ArrayList<ImMsgBean> selectItems = mImMsgListAdapter.getSelectItems();
                // Nothing is sent when no row is checked; delmycheck gets the adapter's current
                // selection.
                if (selectItems.size() > 0) {
                    delmycheck(mImMsgListAdapter.getSelectItems());
                }
            }
        }else if (v == tv_all) {
            if(mImMsgListAdapter!=null){
                // Select-all checks every row but stays in selection mode; the user still has to
                // press delete.
                mImMsgListAdapter.setAllCheckBoxChecked(true);
            }
        }
    }
    /**
     * Requests page pageNum with a page size of 10; isRefresh decides whether a non-empty result
     * replaces the list or is appended to it.
     */
    private void getServerData(final boolean isRefresh) {
        if (mType==TYPE_SELF) {
            // The account id, page number and page size are all sent as strings.
            GetImMsgListRequestApi requestApi = new GetImMsgListRequestApi(UserInfoUtil.getInstance().getAccountid(), "" + pageNum, "10");
            HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<ImMsglistBena>>() {
                @Override
                public void onSuccess(GalleryBaseModel<ImMsglistBena> datas, String msg) {
                    // Re-applied on every outcome so rows bound from the new data show or hide
                    // checkboxes according to ClickOK.
                    linearVisible(ClickOK);
                    mTwinklingRefreshLayout.finishLoadmore();
                    mTwinklingRefreshLayout.finishRefreshing();
                    // The server payload is cast to ArrayList because the adapter methods take
                    // ArrayList<ImMsgBean>.
                    ArrayList<ImMsgBean> novels = (ArrayList<ImMsgBean>) datas.getData().getMsgs();
                    if (novels != null && novels.size() > 0) {
                        // A footer left over from an earlier empty load-more is removed once more
                        // rows arrive.
                        if (mImMsgListAdapter.getFooterAddedState()) {
                            mImMsgListAdapter.addFooter(false);
                        }
                        emptyIndicator = false;
                        errorTv.setVisibility(View.GONE);
                        // Example: a refresh sets pageNum to 1, page 1 arrives and pageNum becomes
                        // 2, so the next load-more asks for page 2; an empty page leaves it
                        // unchanged.
                        pageNum++;
                        if (isRefresh) {
                            mImMsgListAdapter.setItemList(novels);
                        } else {
                            mImMsgListAdapter.addItems(novels);
                        }
                    } else {
                        // An empty load-more only marks the end of a non-empty list with the
                        // footer, while an empty refresh clears the list and shows the no-data
                        // text.
                        if (!isRefresh) {
                            if (!emptyIndicator) {
                                mImMsgListAdapter.addFooter(true);
                            }
                        } else {
                            mImMsgListAdapter.clearList();
                            mImMsgListAdapter.notifyDataSetChanged();
                            emptyIndicator = true;
                            errorTv.setVisibility(View.VISIBLE);
                            errorTv.setText(R.string.public_loading_data_null);
                            // With no rows left there is nothing to select, so selection mode is
                            // switched off and the bottom bar hidden.
                            if (ClickOK) {
                                ClickOK = false;
                                linearVisible(ClickOK);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    linearVisible(ClickOK);
                    mTwinklingRefreshLayout.finishLoadmore();
                    mTwinklingRefreshLayout.finishRefreshing();
                    handleException(t);
                }

                @Override
                public void onFailed(GalleryBaseModel<ImMsglistBena> result, String failedDes) {
                    linearVisible(ClickOK);
                    mTwinklingRefreshLayout.finishLoadmore();
                    mTwinklingRefreshLayout.finishRefreshing();
                    HandleExceptionUtil.handleException(result.getResHeader(), PrivateLeterlistMyActivity.this);
                }

            });
        }else{
            // Designer mode turns load-more off on each request, so only refreshes load this list.
            mTwinklingRefreshLayout.setEnableLoadmore(false);
            // Unlike the own-message request, page and size go in as ints and no account id is
            // sent.
            GetImVipDesignerRequestApi requestApi=new  GetImVipDesignerRequestApi(pageNum,10);
            HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<VipDesignerMsgesBean>>() {

                @Override
                public void onSuccess(GalleryBaseModel<VipDesignerMsgesBean> datas, String msg) {
                    mTwinklingRefreshLayout.finishLoadmore();
                    mTwinklingRefreshLayout.finishRefreshing();
                    ArrayList<VipDesignerMsgesBean.VipDesignerMsgBean> designerMsgBeans=datas.getData().getDesignerList();
                    ArrayList<ImMsgBean> novels=new ArrayList<>();
                    // Each designer entry is copied into an ImMsgBean so the same adapter can
                    // render it; numeric fields are turned into strings with "" + value.
                    for (VipDesignerMsgesBean.VipDesignerMsgBean designerMsgBean : designerMsgBeans) {
                        ImMsgBean novel=new ImMsgBean();
                        novel.setContent(designerMsgBean.getLatestMsg());
                        novel.setType(""+designerMsgBean.getType());
                        novel.setCount(""+designerMsgBean.getUnReadNum());
                        novel.setCreateAt(""+designerMsgBean.getLatestMsgTime());
                        novel.setId(""+designerMsgBean.getId());
                        novel.setSenderNick(designerMsgBean.getNickname());
                        novel.setSenderId(designerMsgBean.getuId());
                        novel.setSenderImg(designerMsgBean.getAvater());
                        novels.add(novel);
                    }
                    // Same paging and empty-state rules as the own-message branch, though
                    // selection mode is only re-applied when a refresh comes back empty.
                    if (novels.size() > 0) {
                        if (mImMsgListAdapter.getFooterAddedState()) {
                            mImMsgListAdapter.addFooter(false);
                        }
                        emptyIndicator = false;
                        errorTv.setVisibility(View.GONE);
                        pageNum++;
                        if (isRefresh) {
                            mImMsgListAdapter.setItemList(novels);
                        } else {
                            mImMsgListAdapter.addItems(novels);
                        }
                    } else {
                        if (!isRefresh) {
                            if (!emptyIndicator) {
                                mImMsgListAdapter.addFooter(true);
                            }
                        } else {
                            mImMsgListAdapter.clearList();
                            mImMsgListAdapter.notifyDataSetChanged();
                            emptyIndicator = true;
                            errorTv.setVisibility(View.VISIBLE);
                            errorTv.setText(R.string.public_loading_data_null);
                            if (ClickOK) {
                                ClickOK = false;
                                linearVisible(ClickOK);
                            }
                        }
                    }
                }


                @Override
                public void onError(Throwable t) {
                    // Failures only close both indicators and report; the list and pageNum stay as
                    // they were.
                    mTwinklingRefreshLayout.finishLoadmore();
                    mTwinklingRefreshLayout.finishRefreshing();
                    handleException(t);
                }

                @Override
                public void onFailed(GalleryBaseModel<VipDesignerMsgesBean> result, String failedDes) {
                    mTwinklingRefreshLayout.finishLoadmore();
                    mTwinklingRefreshLayout.finishRefreshing();
                    HandleExceptionUtil.handleException(result.getResHeader(), PrivateLeterlistMyActivity.this);
                }

            });
        }
    }

    /**
     * 删除消息
     */
    public void delmycheck(ArrayList<ImMsgBean> mycheck) {

        // One request is sent per selected conversation, keyed by its sender id with the fixed
        // argument "5". Each success triggers its own reload, so deleting three rows reloads page
        // 1 three times.
        for (ImMsgBean data: mycheck) {
            SetHandleMsgRequestApi setHandleMsgRequestApi = new SetHandleMsgRequestApi(UserInfoUtil.getInstance().getAccountid(), "5",data.getSenderId());
            HttpEngine.getInstance().doHttpRequest(setHandleMsgRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

                @Override
                public void onError(Throwable t) {
                    handleException(t);
                }

                @Override
                public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> result, String failedDes) {
                    HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                }

                @Override
                public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> datas, String msg) {
                    // Reloads from page 1 so the deleted conversation disappears from a list that
                    // is replaced, not appended to.
                    pageNum = 1;
                    hideDialog();
                    showToast(getString(R.string.del_im_success_tips));
                    getServerData(true);
                }

            });
        }
    }

    /**
     * Turning selection on sets the cancel label, sets the adapter's checkstate flag, shows the
     * bottom bar and redraws the rows. Turning it off restores the select label, hides the bar and
     * unchecks every row, so a later selection starts empty.
     */
    public void linearVisible(boolean flag){
        if (flag) {
            this.btnRightTv.setText(R.string.cancel);
            this.mImMsgListAdapter.checkstate=true;
            this.layoutButtom.setVisibility(View.VISIBLE);
            mImMsgListAdapter.notifyDataSetChanged();
        } else {
            this.btnRightTv.setText(R.string.select_txt);
            this.mImMsgListAdapter.checkstate=false;
            this.layoutButtom.setVisibility(View.GONE);
            mImMsgListAdapter.setAllCheckBoxChecked(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageNum = 1;
        getServerData(true);
    }
}
