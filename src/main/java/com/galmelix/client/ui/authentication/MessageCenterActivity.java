/*
 * Message center screen: shows unread-count badges for several message categories and a paged list
 * of system messages in a pull-to-refresh layout. A single request, getServerData, returns both
 * the counts, which setNetData turns into badges, and a system-message page, which is either set
 * into or appended to SysMsgListAdapter. initContentView wires the views and starts the first
 * refresh; onRestart and a matching activity result reload page 1. Taps on the category rows open
 * the comment, binding and private-letter screens, and a double tap on the title scrolls the list
 * back to the top.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.SysMsgListAdapter;
import com.galmelix.client.adapter.other.MessageCenterAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MySysMsglistBean;
import com.galmelix.client.bean.newbean.MymsgBean;
import com.galmelix.client.bean.newbean.SysMsglistbean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.message.GetSysMsgDateRequestApi;
import com.galmelix.client.message.ui.BindingMsgActivity;
import com.ixnezo.ui.NoScrollListView;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class MessageCenterActivity extends IGalleryBaseActivity {
    private RecyclerView mRecyclerView;

    /**
     * Next system-message page to request, 1-based; it moves from 1 to 2 after the first non-empty
     * page and back to 1 on any refresh.
     */
    private int pageNum = 1;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * True while the list is empty; an empty load-more response adds the end-of-list footer only
     * when this is false.
     */
    private boolean emptyIndicator = true;

    private TextView errorTv;

    private SysMsgListAdapter mSysMsgListAdapter;


    private View MyComment;
    private View layoutBandMy;
    private View layoutCommentMy;//评论我的
    private View layoutpersonmsgMy;
    
    private MessageCenterAdapter adapter;
    private NoScrollListView lvShow;
    private TextView tv_Band_count;
    private TextView mTvPersonalMsgCount;
    private TextView mTvVipDesignerCount;

    private TextView tvMessCount;//红点
    private ImageView tvRedMessage;

    private MymsgBean mMymsgNum;
    /**
     * Request code checked in onActivityResult; a result under it carrying isRefresh=true reloads
     * the first page.
     */
    private final int REQUESTCODE_SYS_MESS = 0x01;
    /**
     * Holds only the latest page from the server; the adapter keeps the accumulated items.
     */
    private ArrayList<MySysMsglistBean> mMySysMsglist = new ArrayList<>();//系统消息的列表

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }


    public static void startActivity(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MessageCenterActivity.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageNum = 1;
        getServerData(true);
    }

    @Override
    protected void initContentView() {
        // initViews must run before the first request is started below, because the response
        // handlers write to errorTv and the badge views it looks up.
        getContentView();
        initViews();
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.twinklingRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two-column grid, with a divider built for a vertical list, 1dp thick in color c2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));

        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));

        mSysMsgListAdapter = new SysMsgListAdapter(mActivity);

        mRecyclerView.setAdapter(mSysMsgListAdapter);
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any load-more indicator before resetting to page 1.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network no request is sent, so the load-more indicator is closed here.
                if (NetUtil.isNetworkAvailable(MessageCenterActivity.this)) {
                    getServerData(false);
                } else {
                    MessageCenterActivity.this.showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the first load through the refresh listener set above.
        mTwinklingRefreshLayout.startRefresh();
    }

    //请求服务器,获取详情数据
    private void getServerData(final boolean isRefresh) {

        // Requests the current page for the logged-in account id; the third argument is fixed.
        GetSysMsgDateRequestApi requestApi =
                new GetSysMsgDateRequestApi(UserInfoUtil.getInstance().getAccountid(),
                        pageNum + "", "10");

        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<SysMsglistbean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<SysMsglistbean> commonModel, String body) {
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        // Badge counts come with every page, load-more pages included, and are
                        // redrawn only when present.
                        mMymsgNum = commonModel.getData().getNums();
                        if (mMymsgNum != null) {
                            setNetData();
                        }
                        mMySysMsglist = (ArrayList<MySysMsglistBean>) commonModel.getData().getSysMsgs();//系统消息
                        if (mMySysMsglist != null && mMySysMsglist.size() > 0) {
                            // Data arrived, so any earlier end-of-list footer is removed.
                            if (mSysMsgListAdapter.getFooterAddedState()) {
                                mSysMsgListAdapter.addFooter(false);
                            }
                            emptyIndicator = false;
                            errorTv.setVisibility(View.GONE);
                            // pageNum advances only on non-empty pages; an empty load-more leaves
                            // it unchanged, so the same page is asked for next time.
                            ++pageNum;
                            if (isRefresh) {
                                mSysMsgListAdapter.setItemList(mMySysMsglist);
                            } else {
                                mSysMsgListAdapter.addItems(mMySysMsglist);
                            }
                        } else {//没有更多数据
                            // Empty page on load-more shows the footer if items already exist; on
                            // refresh the list is cleared and the empty-data text shown.
                            if (!isRefresh) {
                                if (!emptyIndicator) {//没有更多的数据了
                                    mSysMsgListAdapter.addFooter(true);
                                }
                            } else {
                                mSysMsgListAdapter.clearList();
                                errorTv.setVisibility(View.VISIBLE);
                                errorTv.setText(R.string.public_loading_data_null);
                                emptyIndicator = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each outcome handler closes both indicators itself; they are not closed
                        // anywhere else for this request.
                        MessageCenterActivity.this.handleException(e);
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<SysMsglistbean> commonModel, String b) {

                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        HandleExceptionUtil.handleException(commonModel.getResHeader(), MessageCenterActivity.this);
                    }
                }

        );

    }
    /**
     * Applies the four counts to their badges by one rule: a null, empty or "0" value hides the
     * badge, a number up to 99 is shown as is, and anything above 99 shows an ellipsis; for
     * example "7" shows 7 and "150" shows the ellipsis. Values go through Integer.parseInt, so a
     * non-numeric count throws NumberFormatException.
     */
    protected void setNetData() {
        if (!TextUtils.isEmpty(mMymsgNum.getCommentNums()) && !"0" .equals(mMymsgNum.getCommentNums())) {
            int count = Integer.parseInt(mMymsgNum.getCommentNums());
            tvMessCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                tvMessCount.setText("···");
            } else {
                tvMessCount.setText("" + count);
            }
        }else{
            tvMessCount.setVisibility(View.GONE);
        }

        // Binding count drives tv_Band_count, which onClick also hides when the binding row is
        // tapped.
        if (!TextUtils.isEmpty(mMymsgNum.getBindNums()) && !"0".equals(mMymsgNum.getBindNums())) {
            int bandCount = Integer.parseInt(mMymsgNum.getBindNums());

            tv_Band_count.setVisibility(View.VISIBLE);

            if (bandCount > 99) {
                tv_Band_count.setText("···");
            } else {
                tv_Band_count.setText("" + bandCount);
            }
        }else{
            tv_Band_count.setVisibility(View.GONE);
        }

        // Private-letter count drives mTvPersonalMsgCount.
        if (!TextUtils.isEmpty(mMymsgNum.getImNums()) && !"0" .equals(mMymsgNum.getImNums())) {
            int privateLetter = Integer.parseInt(mMymsgNum.getImNums());

            mTvPersonalMsgCount.setVisibility(View.VISIBLE);
            
            if (privateLetter > 99) {
                mTvPersonalMsgCount.setText("···");
            } else {
                mTvPersonalMsgCount.setText("" + privateLetter);
            }
        }else{
            mTvPersonalMsgCount.setVisibility(View.GONE);
        }

        // Designer count drives the badge on the designer message row.
        if (!TextUtils.isEmpty(mMymsgNum.getUnReadDesigner()) && !"0" .equals(mMymsgNum.getUnReadDesigner())) {
            int desc = Integer.parseInt(mMymsgNum.getUnReadDesigner());

            mTvVipDesignerCount.setVisibility(View.VISIBLE);
            
            if (desc > 99) {
                mTvVipDesignerCount.setText("···");
            } else {
                mTvVipDesignerCount.setText("" + desc);
            }
        }else{
            mTvVipDesignerCount.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up the header views and badges and routes row clicks to onClick; the list view is
     * found later in initContentView, so the double-tap handler checks mRecyclerView for null.
     */
    protected void initViews() {

        tvTitle.setText(R.string.label_msg_center);

        layoutBandMy = findViewById(R.id.layoutBandMy);
        layoutpersonmsgMy = findViewById(R.id.layoutpersonmsgMy);
        layoutCommentMy = findViewById(R.id.layoutCommentMy);
        tv_Band_count = (TextView) findViewById(R.id.tv_Band_count);
        mTvPersonalMsgCount = findViewById(R.id.tv_private_letter_count);
        mTvVipDesignerCount = findViewById(R.id.tv_vip_designer_count);
        tvMessCount = findViewById(R.id.tv_mess_count);
        errorTv = findViewById(R.id.error_view_tv);
        // Hidden until a refresh response reports an empty list.
        errorTv.setVisibility(View.GONE);
        MyComment = findViewById(R.id.tv_me_comment);

        findViewById(R.id.layoutVipDesignerMsg).setOnClickListener(this);
        layoutpersonmsgMy.setOnClickListener(this);
        layoutBandMy.setOnClickListener(this);
        layoutCommentMy.setOnClickListener(this);
        MyComment.setOnClickListener(this);

        tvTitle.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {

            @Override
            public void oneClick() {
            }

            @Override
            public void doubleClick() {
                // A double tap on the title scrolls the list back to the first item.
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        }));
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both tv_me_comment and layoutCommentMy open the same comment screen.
            case R.id.tv_me_comment:
                //评论
                CommentMergeActivity.launch(mActivity);
                break;
            case R.id.layoutBandMy:
                //绑定

                BindingMsgActivity.Companion.startActivity(this);
                // The binding badge is hidden at once on tap, before any new counts arrive.
                tv_Band_count.setVisibility(View.GONE);
                break;
            case R.id.layoutpersonmsgMy:
                //私信
                PrivateLeterlistMyActivity.startActivity(mActivity, 0);
                break;
            // Opens the same screen as the private-letter row, with argument 1 instead of 0.
            case R.id.layoutVipDesignerMsg:
                //私信
                PrivateLeterlistMyActivity.startActivity(mActivity, 1);
                break;
            case R.id.layoutCommentMy:
                //评论
                CommentMergeActivity.launch(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_center;
    }


    protected View getTopView() {
        return null;
    }

    protected View getBottomView() {
        return null;
    }

    protected void getContentView() {
    }

    protected void setActionBarDetail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result under REQUESTCODE_SYS_MESS that has data with isRefresh=true reloads page
        // 1; any other result is ignored here.
        if (requestCode == REQUESTCODE_SYS_MESS && data != null && data.getBooleanExtra("isRefresh", false)) {
            pageNum = 1;
            getServerData(true);
        }
    }
}
