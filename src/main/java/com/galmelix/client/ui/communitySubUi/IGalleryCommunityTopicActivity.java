/*
 * Shows one community topic and its comments in a single RecyclerView, and lets the user comment,
 * reply, like or delete comments, share the topic, or delete it when it is their own. Loading is a
 * chain: getServerData fetches the topic, setAdapterData resets the list to the topic header, then
 * getCommentsData fetches a page of comments and formartData appends it as rows. The fields
 * pageNumber, lastInfoId and newCommentTipPos carry paging and row-position state between these
 * calls, and every full refresh resets the paging part. EventBus is registered in initView and
 * unregistered in onDestroy; it delivers comment and delete requests in, and posts topic counts
 * and removals out.
 */
package com.galmelix.client.ui.communitySubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryCommentAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentHolder;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityTopicDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.comment.DeleteCommentApi;
import com.galmelix.client.httpApi.comment.FavCommentApi;
import com.galmelix.client.httpApi.comment.GetCommentListApi;
import com.galmelix.client.httpApi.login.DeleteTpoicItemRequestApi;
import com.galmelix.client.httpApi.topic.GetTopicDetailV2Api;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.comment.holder.InfoMoreHolder;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.comment.model.vo.CommentOutputVo;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.commentview.CommentDataCallBack;
import com.galmelix.client.view.commentview.CommentEditDialog;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rows in the adapter are told apart by view type: 1 is the topic header, 11 a heading row using
 * the comment_newest_comment string, 12 and 14 comment rows, and 16 a row using the
 * comment_hot_comment_tips string that is added when a refresh returns no comments.
 */
public class IGalleryCommunityTopicActivity extends IGalleryBaseActivity implements InfoMoreHolder.OnInfoClick, ItemGalleryCommentHolder.OnCommentClick {

    private RecyclerView commentRecyclerview;
    private IGalleryCommentAdapter mCommentAdapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * lastTimeDate is only ever reset to an empty string in the shown code; it takes no part in
     * any request here.
     */
    private String communityTopicId,lastTimeDate;
    private IGalleryTopicsBean mIGalleryTopicsBean;
    /**
     * Cursor sent with each comment request; it is cleared on a full refresh and then updated from
     * getLastQueryId after each non-empty page.
     */
    private String lastInfoId;
    private String listZan,listComms;
    /**
     * Only read in clickMore and adjusted in commentDel; the shown code never assigns it, so it
     * keeps -1 unless changed elsewhere.
     */
    private int loadAllHotPos=-1;
    /**
     * Adapter index where a newly posted comment is inserted, which is the first row after the
     * type-11 heading; -1 means no heading has been placed yet.
     */
    private int newCommentTipPos=-1;
    /**
     * Zero means the next comment page is the first one; formartData relies on this to choose
     * between building the first page and appending.
     */
    private int pageNumber = 0;
    /**
     * Rows spliced into the list by clickMore; not filled anywhere in the shown code.
     */
    private ArrayList<BaseResponseModel> otherHotComments;
    private boolean emptyIndicator = true;


    /**
     * Both overloads put the same three extras; initView reads them back under the keys
     * communityTopicId, zan and comms.
     */
    public static void launch(Activity mActivity,String ids,String listZan,String listComms){
        Intent intent = new Intent(mActivity, IGalleryCommunityTopicActivity.class);
        intent.putExtra("communityTopicId",ids);
        intent.putExtra("zan",listZan);
        intent.putExtra("comms",listComms);
        mActivity.startActivity(intent);
    }

    /**
     * Same as the Activity overload but takes any Context, so the caller decides the task flags;
     * none are added here.
     */
    public static void launch(Context context,String ids, String listZan, String listComms){
        Intent intent = new Intent(context, IGalleryCommunityTopicActivity.class);
        intent.putExtra("communityTopicId",ids);
        intent.putExtra("zan",listZan);
        intent.putExtra("comms",listComms);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_community_topic_layout;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        initView();
    }

    /**
     * Unregistering here pairs with the register call in initView, and releasing the player stops
     * any video still playing from a topic row.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Called once from initContentView; it registers for EventBus before the first request, so
     * events can reach the screen while that request is still running.
     */
    public void initView() {
        tvTitle.setText(R.string.publish_dialog_comment_view_txt);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // A deep link with the igallery scheme carries the topic id in its id query parameter; any
        // other launch uses the communityTopicId extra set by launch.
        if("igallery".equals(intent.getScheme())){
            // 获取传入的 参数
            communityTopicId=intent.getData().getQueryParameter("id");
                    /* url 实例 */
            String url = intent.getDataString();
            Logger.YMM().e("scheme    " + url);
        }else {
            communityTopicId = getIntent().getStringExtra("communityTopicId");
        }
        listZan = getIntent().getStringExtra("zan");
        listComms = getIntent().getStringExtra("comms");
        action_bar_line.setBackgroundColor(getResources().getColor(R.color.white));
        mTwinklingRefreshLayout = findViewById(R.id.mTwinklingRefreshLayout);
        commentRecyclerview =findViewById(R.id.comment_recyclerview);
        // The grid has two columns; how wide each row is depends on the adapter's span settings.
        commentRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
        commentRecyclerview.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(IGalleryCommunityTopicActivity.this,5), getResources().getColor(R.color.color_f9f9f9)));
        mCommentAdapter=new IGalleryCommentAdapter(mActivity,258,this,this, 3);
        commentRecyclerview.setAdapter(mCommentAdapter);
        findViewById(R.id.commentLl).setOnClickListener(this);
        // Pull-down first stops any load-more in progress, then rebuilds the whole screen.
        // Load-more stops any refresh and asks only for the next comment page.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                mTwinklingRefreshLayout.finishLoadmore();
                lastTimeDate = "";
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // With no network it closes the load-more spinner at once instead of firing a
                // request that cannot succeed.
                if (NetUtil.isNetworkAvailable(IGalleryCommunityTopicActivity.this)) {
                    getCommentsData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // The retry action on the error layout starts the pull-to-refresh animation, which in turn
        // calls onRefresh above.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mTwinklingRefreshLayout.startRefresh();
            }
        });
        // Initial load; isRefresh true clears the paging cursor before the first request.
        getServerData(true);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.share_btn_selector);
        btnRight.setOnClickListener(this);
    }

    /**
     * A new top-level comment is started with an empty IGalleryCommentBean, so its comment id and
     * nick are whatever an empty bean returns; a reply passes the bean of the comment being
     * answered.
     */
    private void doComment(IGalleryCommentBean commentBean){
        if(needLogin()){
            return ;
        }
        CommentEditDialog.showDialog(this, mIGalleryTopicsBean.getId(),commentBean.getCommentId(),3,commentBean.getCommentUserNick(), new CommentDataCallBack() {
            @Override
            public void notifyData(IGalleryCommentBean infoCommentListModel) {
                // The new comment is shown right away, before the server reload, as a type-14 row.
                infoCommentListModel.setViewType(14);
                // Assumes index 0 is the topic header, which setAdapterData always puts first. An
                // empty count string is treated as 0, so "" becomes "1" and "7" becomes "8".
                IGalleryTopicsBean galleryTopicsBean=(IGalleryTopicsBean)mCommentAdapter.getItem(0);
                String compString=galleryTopicsBean.getCommentNums();
                int compen= Integer.parseInt(TextUtils.isEmpty(compString)?"0":compString);
                compen++;
                galleryTopicsBean.setCommentNums(String.valueOf(compen));
                mIGalleryTopicsBean.setCommentNums(String.valueOf(compen));
                // With no heading yet, the last row (for example the type-16 row added when no
                // comments came back) is removed, then a heading and the comment are appended;
                // newCommentTipPos then points at that comment's index.
                if(newCommentTipPos==-1){
                    mCommentAdapter.getItemList().remove(mCommentAdapter.getItemCount()-1);
                    BaseResponseModel baseResponseModel=new BaseResponseModel();
                    baseResponseModel.setViewType(11);
                    baseResponseModel.setBaseTag(getString(R.string.comment_newest_comment));
                    mCommentAdapter.getItemList().add(baseResponseModel);
                    mCommentAdapter.getItemList().add(infoCommentListModel);
                    newCommentTipPos =mCommentAdapter.getItemCount()-1;
                }else{
                    // Otherwise the comment goes in at the head of the newest-comment rows, above
                    // the existing ones.
                    mCommentAdapter.addItemPosition(newCommentTipPos,infoCommentListModel);
                }
                // Posts the new count at once, then reloads everything so the list matches the
                // server.
                sendNewestNumsAndZan();
                getServerData(true);
            }
        }).show();

    }

    /**
     * Delivered on the main thread, so it can touch views. Both tags open the same comment dialog,
     * and they are ignored until the topic has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicEventProcess(IGalleryCommentBean commentBean){

        if(null!=commentBean){
            if("comment_r".equals(commentBean.getBaseTag())){//回复某人的评论
                if(null!=mIGalleryTopicsBean)doComment(commentBean);
            }else if("comment".equals(commentBean.getBaseTag())){//评论
                if(null!=mIGalleryTopicsBean) doComment(commentBean);
            }
        }
    }

    /**
     * Reacts only to the topic_delete_detail tag and confirms deletion of this screen's topic,
     * using communityTopicId rather than any id in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicDel(CommunityEventBusBean topicId){
        if(null!=topicId&&"topic_delete_detail".equals(topicId.getTagTxt())){
            Logger.YMM().e("ddddddddel","++++++++++++++++++++++++++++++++++++++++topic");
            deleteAlert(communityTopicId);
        }

    }

    /**
     * The dialog is a local captured by both listeners; confirming dismisses it before the request
     * starts.
     */
    private void deleteAlert(String topicId) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, getString(R.string.del_topic_confirm_tips), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
                deleteTopic(topicId);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * A blocking progress dialog covers the request and is hidden on every outcome.
     */
    private void deleteTopic(String topicId) {
        showDialog(getString(R.string.deleting_tips));
        DeleteTpoicItemRequestApi deleteTpoicItemRequestApi = new DeleteTpoicItemRequestApi(topicId);
        HttpEngine.getInstance().doHttpRequest(deleteTpoicItemRequestApi, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> model, String message) {
                hideDialog();
                showToast(R.string.topic_del_success_tips);
                // Tells other subscribers which topic was removed, then closes this screen since
                // its content no longer exists.
                CommunityEventBusBean communityEventBusBean=new CommunityEventBusBean();
                communityEventBusBean.setTagTxt("topic_remove");
                communityEventBusBean.setContentId(topicId);
                EventBus.getDefault().post(communityEventBusBean);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                handleException(throwable);
                showToast(R.string.topic_del_fail_tips);
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> errorModel, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(errorModel.getResHeader(), IGalleryCommunityTopicActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The superclass handles shared toolbar clicks first; only the comment bar and the
        // right-hand share button are handled here.
        super.onClick(view);
        if(view.getId()==R.id.commentLl){
            if(null!=mIGalleryTopicsBean){
                doComment(new IGalleryCommentBean());
            }
        }else if(view==btnRight){//分享
            if(mIGalleryTopicsBean==null)return;
            IGalleryShareBean shareBean = new IGalleryShareBean();
            shareBean.setId(mIGalleryTopicsBean.getId());
            shareBean.setWebUrl(mIGalleryTopicsBean.getUrl());

            // Share image order: the first topic image, else the product image, else the author's
            // avatar, else null.
            if(null!=mIGalleryTopicsBean.getImgs()&&mIGalleryTopicsBean.getImgs().size()>0){//有图片 加载图片
                shareBean.setImageUrl(mIGalleryTopicsBean.getImgs().get(0));
            }else{
                IGalleryProductBean productBean=mIGalleryTopicsBean.getProduct();

                if(productBean!=null){
                    shareBean.setImageUrl(productBean.getProductImg());

                }else{
                    if(TextUtils.isEmpty(mIGalleryTopicsBean.getUserImg())){
                        shareBean.setImageUrl(null);
                    }else{
                        shareBean.setImageUrl(mIGalleryTopicsBean.getUserImg());
                    }

                }

            }

            shareBean.setType(1002);
            shareBean.setTitle(mIGalleryTopicsBean.getUserNick()+getResources().getString(R.string.share_topic_title));
            shareBean.setFriendsCircleTitle(getString(R.string.share_topic_title_2,mIGalleryTopicsBean.getContent()));
            shareBean.setContent(mIGalleryTopicsBean.getContent());
            shareBean.setShareCallByType("6");

            // If the current account wrote the topic, the share sheet offers delete; otherwise it
            // offers feedback and is given the author's id.
            if(UserInfoUtil.getInstance().getAccountid().equals(mIGalleryTopicsBean.getUserId())){//自己的话题-显示分享和删除
                shareBean.setPrivate(true);
                shareBean.setShowDelete(true);
            }else{//别人话题--普通分享
                shareBean.setPrivate(false);
                shareBean.setTopicUserId(mIGalleryTopicsBean.getUserId());
                shareBean.setShowFeedback(true);
            }
            shareBean.setShowFirstLine(true);
            ThirdShareActivity.launch(this, shareBean);
        }

    }

    /**
     * Sends the fixed type 3 with the topic id, the lastInfoId cursor and the current pageNumber.
     */
    private void getCommentsData(boolean isRefresh){

        GetCommentListApi api = new GetCommentListApi(String.valueOf(3), communityTopicId,  lastInfoId, String.valueOf(pageNumber));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<CommentOutputVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentOutputVo> galleryBaseModel, String message) {
                CommentOutputVo commentListModel = galleryBaseModel.getData();
                // A non-empty page removes any end-of-list footer, saves the new cursor, builds
                // rows and only then advances pageNumber, so formartData still sees the page
                // number of the request.
                if (null != commentListModel && null != commentListModel.getComments() && commentListModel.getComments().size() > 0) {
                    if (mCommentAdapter.getFooterAddedState()) {  mCommentAdapter.addFooter(false); }

                    lastInfoId = commentListModel.getLastQueryId();
                    formartData(isRefresh, commentListModel, false);
                    pageNumber++;
                } else if (isRefresh) {
                    formartData(isRefresh, commentListModel, true);
                } else if (!isRefresh && mCommentAdapter.getItemViewType(mCommentAdapter.getItemCount() - 1) != 16) {
                    mCommentAdapter.addFooter(true);
                }
                // Both spinners are closed whichever path ran, since either a refresh or a
                // load-more may have started this request.
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentOutputVo> galleryBaseModel, String message) {
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), IGalleryCommunityTopicActivity.this);
            }
        });
    }

    /**
     * isRefresh true resets the cursor so the comment request that follows starts from the first
     * page.
     */
    private void getServerData(boolean isRefresh) {
        if (isRefresh) {
            lastTimeDate = "";
            pageNumber = 0;
            lastInfoId = null;
        }
        showDialog(getString(R.string.loading_show_start));
        // Releasing the video player before rebuilding the list stops playback tied to rows that
        // are about to be replaced.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

        GetTopicDetailV2Api getTopicDetaillApi=new GetTopicDetailV2Api(communityTopicId);
        HttpEngine.getInstance().doHttpRequest(getTopicDetaillApi, new HttpRequestListener<GalleryBaseModel<IGalleryCommunityTopicDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCommunityTopicDetailsBean> response, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                hideDialog();
                IGalleryCommunityTopicDetailsBean details = response.getData();
                // The topic is kept in a field because the comment, share and delete actions all
                // read it.
                mIGalleryTopicsBean=details.getTopic();
                mPublicLayout.setContentVisible();
                // The header must be set before comments are requested, because setAdapterData
                // replaces the whole list and comments are added after it.
                setAdapterData(isRefresh);
                getCommentsData(isRefresh);
            }

            @Override
            public void onError(Throwable throwable) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                hideDialog();
                handleException(throwable);
                // Only a full refresh switches the page to its error state; otherwise the content
                // already shown stays.
                if(isRefresh){
                    mPublicLayout.dataError(false);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCommunityTopicDetailsBean> galleryBaseModel, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                hideDialog();
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), IGalleryCommunityTopicActivity.this);
            }
        });
    }

    /**
     * Replaces every row with the single topic header as type 1, and posts the topic's counts so
     * listeners stay in step.
     */
    private void setAdapterData(boolean isRefresh) {
        if (mIGalleryTopicsBean != null) {
            if (mCommentAdapter.getFooterAddedState()) { mCommentAdapter.addFooter(false); }
            sendNewestNumsAndZan();
            emptyIndicator = false;
            ArrayList<BaseResponseModel> baseInfoModels=new ArrayList<>();
            mIGalleryTopicsBean.setViewType(1);
            baseInfoModels.add(mIGalleryTopicsBean);
            mCommentAdapter.setItemList(baseInfoModels);
        } else if (isRefresh) {
            emptyIndicator = true;
            mPublicLayout.dataError(false);
        }
    }

    /**
     * Three cases: a later page is appended as type-12 rows; removeFooter adds only the type-16
     * row; otherwise the first page is built with a type-11 heading followed by type-14 rows.
     */
    private void formartData(boolean isRefresh, CommentOutputVo dataResponseModel, boolean removeFooter) {
        ArrayList<BaseResponseModel> baseInfoModels=new ArrayList<>();
        if(!isRefresh&&pageNumber!=0) {
            for (IGalleryCommentBean infoCommentListModel : dataResponseModel.getComments()) {
                infoCommentListModel.setViewType(12);
                baseInfoModels.add(infoCommentListModel);
            }
            mCommentAdapter.addItems(baseInfoModels);
        }else {
            if(removeFooter){
                BaseResponseModel infoCommentListModel=new BaseResponseModel();
                infoCommentListModel.setViewType(16);
                infoCommentListModel.setBaseTag(getString(R.string.comment_hot_comment_tips));
                baseInfoModels.add(infoCommentListModel);
                mCommentAdapter.addItems(baseInfoModels);
            }else{
                // A first page reached through load-more (pageNumber still 0) clears the list and
                // puts the topic back first, so rows are not stacked twice.
                if(!isRefresh){
                    mCommentAdapter.clearList();
                    mCommentAdapter.addItem(mIGalleryTopicsBean);
                }
                BaseResponseModel infoCommentListModel=new BaseResponseModel();
                infoCommentListModel.setViewType(11);
                infoCommentListModel.setBaseTag(getString(R.string.comment_newest_comment));
                baseInfoModels.add(infoCommentListModel);
                // Counts the heading plus the rows already in the adapter. After a refresh the
                // adapter holds just the header, so 1 + 1 = 2, the index of the first newest
                // comment.
                newCommentTipPos =baseInfoModels.size()+mCommentAdapter.getItemCount();
                for (IGalleryCommentBean infoCommentModel : dataResponseModel.getComments()) {
                    infoCommentModel.setViewType(14);
                    baseInfoModels.add(infoCommentModel);
                }
                mCommentAdapter.addItems(baseInfoModels);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Lets a full-screen video consume Back before the activity closes.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void clickComment() {

    }

    /**
     * Swaps the row at loadAllHotPos-1 for the otherHotComments rows. Removing one row and
     * inserting n moves the newest-comment index by n-1; for example 6 with 3 inserted becomes 8.
     */
    @Override
    public void clickMore() {
        mCommentAdapter.getItemList().remove(loadAllHotPos-1);
        mCommentAdapter.getItemList().addAll(loadAllHotPos-1,otherHotComments);
        newCommentTipPos =((newCommentTipPos-1)+otherHotComments.size());
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void reply(IGalleryCommentBean content) {
        doComment(content);
    }

    @Override
    public void zan(IGalleryCommentBean commentBean) {
        commentZan(commentBean);

    }

    /**
     * Login is checked before the confirm dialog, so a logged-out user never sees it.
     */
    @Override
    public void delete(IGalleryCommentBean commentBean,View view) {
        if(needLogin()){return;}
        deleteAlert(commentBean);

    }

    /**
     * Overload of deleteAlert for a comment; it shows the del_tips text and, on confirm, calls
     * commentDel.
     */
    private void deleteAlert(IGalleryCommentBean commentDetailModel) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, getString(R.string.del_tips), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
                commentDel(commentDetailModel);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * Sends the comment id with the fixed type 3; the list is changed only after the server
     * reports success.
     */
    private void commentDel(IGalleryCommentBean commentDetailModel) {
        DeleteCommentApi deleteCommentApi=new DeleteCommentApi(commentDetailModel.getCommentId(),String.valueOf(3));
        HttpEngine.getInstance().doHttpRequest(deleteCommentApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response,String message) {

                ArrayList<BaseResponseModel> removeItems = new ArrayList<>();
                // Every comment row (type 12 or 14) with the deleted id is collected. Each one
                // before loadAllHotPos or newCommentTipPos moves that index back by one, so later
                // inserts still land in the right place.
                for (int i = 0; i < mCommentAdapter.getItemList().size(); i++) {
                    int viewType=mCommentAdapter.getItemList().get(i).getViewType();
                    if(viewType==12||viewType==14){
                        IGalleryCommentBean commentBean = (IGalleryCommentBean) mCommentAdapter.getItemList().get(i);
                        if (commentBean.getCommentId().equals(commentDetailModel.getCommentId())) {
                            if(i<loadAllHotPos){
                                loadAllHotPos--;
                            }
                            if(i< newCommentTipPos){
                                newCommentTipPos--;
                            }
                            removeItems.add(commentBean);
                        }
                    }


                }
                // The rows are removed together after the loop, which keeps indexes stable while
                // scanning; then the screen is reloaded from the server.
                mCommentAdapter.getItemList().removeAll(removeItems);
                mCommentAdapter.notifyDataSetChanged();
                getServerData(true);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> errorModel,String message) {
                HandleExceptionUtil.handleException(errorModel.getResHeader(), IGalleryCommunityTopicActivity.this);
            }
        });
    }

    private void commentZan(IGalleryCommentBean commentBean){
        if(needLogin())return;
        // The requested state is the opposite of the current one: "1" asks for "0", and anything
        // else asks for "1".
        String status = "1".equals(commentBean.getIsILike()) ? "0" : "1";
        FavCommentApi favCommentApi = new FavCommentApi(commentBean.getCommentId(), String.valueOf(3), status);
        HttpEngine.getInstance().doHttpRequest(favCommentApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response,String message) {
                // Local state changes only after success. The count is clamped at zero, so a
                // likeNum of "0" with isILike "1" gives -1 and is stored as "0".
                int like=Integer.parseInt(commentBean.getLikeNum());
                if("1".equals(commentBean.getIsILike())){
                    commentBean.setIsILike("0");
                    like--;
                }else{
                    commentBean.setIsILike("1");
                    like++;
                }
                like=like<0?0:like;
                commentBean.setLikeNum(String.valueOf(like));

                // The same comment can sit in more than one row, so every row with a matching id
                // gets the new count and flag.
                for (int i = 0; i < mCommentAdapter.getItemList().size(); i++) {

                    int viewType=mCommentAdapter.getItemList().get(i).getViewType();
                    if(viewType==12||viewType==14){
                        IGalleryCommentBean commentBean1 = (IGalleryCommentBean) mCommentAdapter.getItemList().get(i);
                        if (commentBean1.getCommentId().equals(commentBean.getCommentId())) {

                            commentBean1.setLikeNum(commentBean.getLikeNum());
                            commentBean1.setIsILike(commentBean.getIsILike());
                        }
                    }
                }
                mCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> errorModel,String message) {
                HandleExceptionUtil.handleException(errorModel.getResHeader(), IGalleryCommunityTopicActivity.this);
            }
        });
    }

    /**
     * Posts the topic's like count, comment count, id and like flag under the zan_nums tag so any
     * subscriber can update its own copy. It needs mIGalleryTopicsBean to be set, which holds
     * after setAdapterData and inside doComment.
     */
    private void sendNewestNumsAndZan(){

        CommunityEventBusBean communityEventBusBean=new CommunityEventBusBean();
        communityEventBusBean.setZans(String.valueOf(mIGalleryTopicsBean.getZanNums()));
        communityEventBusBean.setComms(mIGalleryTopicsBean.getCommentNums());
        communityEventBusBean.setContentId(mIGalleryTopicsBean.getId());
        communityEventBusBean.setTagTxt(mIGalleryTopicsBean.getIsZan());
        communityEventBusBean.setBaseTag("zan_nums");
        EventBus.getDefault().post(communityEventBusBean);

    }

}
