/*
 * Shows one community circle as a two-column list: a circle header row, a row carrying the circle
 * description, then pages of topic rows fetched through HttpEngine ten at a time. onRefresh resets
 * the paging cursor (lastTimeDate and pageNumber) and calls getServerData. setCommunityAdapterData
 * turns each response into rows and either replaces or appends to the adapter's data. The activity
 * registers on EventBus in initView and unregisters in onDestroy; between those calls the
 * subscriber methods patch loaded rows in place for likes, new comments, follow changes, blocks
 * and deletions. The share and publish buttons both read mIGalleryCommunityGruopBean, which only a
 * refresh response sets.
 */
package com.galmelix.client.ui.communitySubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.CommunityFragmentAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.BlockBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityCircleDetailBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityConversationBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.CommunityDetailPageRequestApi;
import com.galmelix.client.httpApi.login.DeleteTpoicItemRequestApi;
import com.galmelix.client.ui.circle.IGalleryCreateNewTopicActivity;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社群详情
 */

public class IGalleryCommunityDetailsActivity extends IGalleryBaseActivity implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {

    /**
     * Scratch buffer reused by every setCommunityAdapterData call; it is cleared at the start of
     * each call, so it holds only the rows built from the latest response before they reach the
     * adapter.
     */
    private ArrayList<IGalleryCommunityConversationBean> mItemList = new ArrayList<>();
    private LinearLayout igalleryPublishNewTopicView;
    /**
     * Paging cursor sent with each page request; emptied on refresh and replaced by the response's
     * last topic time whenever a response carries a non-null payload.
     */
    private String lastTimeDate;//上一次数据的时间
    private String communityId;//社群ID
    private CommunityFragmentAdapter mCommunityFragmentAdapter;
    /**
     * Assigned only while handling a refresh response, and stored even when that response has no
     * circle; read by both click handlers.
     */
    private IGalleryCommunityGruopBean mIGalleryCommunityGruopBean;//社群分组数据
    private EasyRecyclerView mRecyclerView;
    /**
     * Next page to request: starts at 1, is reset on refresh, and advances by one only when a
     * response contains at least one topic, so an empty page asks for the same number again.
     */
    private int pageNumber = 1;

    /**
     * Each launch overload stores the id under "communityId", which initView reads whenever the
     * intent has no "igallery" scheme.
     */
    public static void launch(Activity activity, String communityId) {
        Intent intent = new Intent(activity, IGalleryCommunityDetailsActivity.class);
        intent.putExtra("communityId", communityId);
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity overload, but accepts any Context.
     */
    public static void launch(Context activity, String communityId) {
        Intent intent = new Intent(activity, IGalleryCommunityDetailsActivity.class);
        intent.putExtra("communityId", communityId);
        activity.startActivity(intent);
    }

    /**
     * Also passes "name", which initView shows as the title when it is not empty.
     */
    public static void launch(Activity activity, String communityId, String name) {
        Intent intent = new Intent(activity, IGalleryCommunityDetailsActivity.class);
        intent.putExtra("communityId", communityId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns early when needLogin reports true; otherwise the current group bean is passed to
        // the create-topic screen with the source tag "detail".
        if (v == igalleryPublishNewTopicView) {
            if (needLogin()) return;
            IGalleryCreateNewTopicActivity.launch(mActivity, mIGalleryCommunityGruopBean, "detail");
        } else if (v == btnRight) {
            // Until a refresh response has stored the circle, tapping share does nothing.
            if (mIGalleryCommunityGruopBean != null) {
                IGalleryShareBean iGalleryShareBean = new IGalleryShareBean();
                iGalleryShareBean.setId(mIGalleryCommunityGruopBean.getCcGroupId());
                iGalleryShareBean.setWebUrl(mIGalleryCommunityGruopBean.getUrl());
                // Without a circle icon, a fixed image address is shared instead.
                if (TextUtils.isEmpty(mIGalleryCommunityGruopBean.getCcGroupIcon())) {
                    iGalleryShareBean.setImageUrl("http://images.example/share/art/share.png");
                } else {
                    iGalleryShareBean.setImageUrl(mIGalleryCommunityGruopBean.getCcGroupIcon());
                }
                iGalleryShareBean.setType(1005);
                iGalleryShareBean.setShareCallByType("7");
                iGalleryShareBean.setTitle(mIGalleryCommunityGruopBean.getCcGroupName());
                iGalleryShareBean.setFriendsCircleTitle(getString(R.string.share_circle_tips_2, mIGalleryCommunityGruopBean.getCcGroupName()));
                // The share text falls back to a stock string when the HTML-free description is
                // empty.
                iGalleryShareBean.setContent(TextUtils.isEmpty(mIGalleryCommunityGruopBean.getDescribeNoHtml()) ?
                        getString(R.string.share_circle_tips) : mIGalleryCommunityGruopBean.getDescribeNoHtml());
                iGalleryShareBean.setShowFirstLine(true);
                ThirdShareActivity.launch(this, iGalleryShareBean);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gallery_art_everybody_to_talk_layout;
    }

    @Override
    protected void initContentView() {
        initView();
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * The adapter is built and attached before onRefresh runs, because the response callbacks
     * write into it; EventBus registration also comes first, so events posted during the first
     * load are already received.
     */
    public void initView() {
        tvTitle.setText(R.string.label_circle_detail);
        EventBus.getDefault().register(this);
        btnRight.setVisibility(View.VISIBLE);  //分享
        btnRight.setImageResource(R.mipmap.share_btn_press_bg);
        btnRight.setOnClickListener(this);
        Intent intent = getIntent();
        // Deep-link path: the community id comes from the "id" query parameter of the intent data
        // instead of an extra.
        if ("igallery".equals(intent.getScheme())) {
            communityId = intent.getData().getQueryParameter("id");
            String scheme = intent.getDataString();
            Logger.YMM().e("scheme    " + scheme);
        } else {
            communityId = getIntent().getStringExtra("communityId");
        }
        // The "name" extra is checked on both paths; when it is absent or empty the default title
        // set above stays.
        String title = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The circle shows in the list's first row, so the shared layout's header stays hidden here.
        for (int id : new int[]{R.id.art_gallery_desc_tv, R.id.art_gallery_iv, R.id.art_gallery_title_tv, R.id.btn_follow}) findView(id).setVisibility(View.GONE);
        igalleryPublishNewTopicView = (LinearLayout) findView(R.id.igallery_publish_new_topic_view);
        igalleryPublishNewTopicView.setOnClickListener(this);

        mRecyclerView = (EasyRecyclerView) findView(R.id.my_swipe_layout);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(manager);
        initAdapter();
        // First load starts at once, with the adapter already attached.
        mRecyclerView.setAdapterWithProgress(mCommunityFragmentAdapter);
        mRecyclerView.setRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // getServerData(true) resets pageNumber as well, so the assignment here is repeated there.
        lastTimeDate = "";
        pageNumber = 1;
        getServerData(true);
    }


    @Override
    public void onMoreShow() {
        // Called through the load-more view registered in initAdapter; fetches the next page with
        // the current cursor, or only shows a toast when no network is available.
        if (NetUtil.isNetworkAvailable(this)) {
            getServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
        }
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * boolean isRefresh 是否刷新数据，如是true，需要清空adapter数据源
     */
    private void getServerData(final boolean isRefresh) {
        // A progress dialog is shown for every request, whether refresh or load-more.
        showDialog("");
        if (isRefresh) {
            pageNumber = 1;
        }
        // Sends the account id, community id, time cursor, page number and a fixed page size of
        // 10. Example: after a refresh that returned topics, pageNumber is 2, so the next
        // load-more asks for page "2" with the last topic time from that refresh.
        CommunityDetailPageRequestApi pageNumberApi = new CommunityDetailPageRequestApi(UserInfoUtil.getInstance().getAccountid(),
                communityId, lastTimeDate, String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(pageNumberApi, new HttpRequestListener<GalleryBaseModel<IGalleryCommunityBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCommunityBean> data, String msg) {
                hideDialog();
                IGalleryCommunityBean mBeanCommunity = data.getData();
                mPublicLayout.setContentVisible();
                // A null payload shows the empty state on refresh, and on load-more stops further
                // paging.
                if (mBeanCommunity != null) {
                    // The cursor is updated before rows are built, so the next request continues
                    // after this page.
                    lastTimeDate = mBeanCommunity.getLastTopicTime();
                    setCommunityAdapterData(mBeanCommunity, isRefresh);
                } else {
                    if (isRefresh) {
                        mPublicLayout.dataNull(false);
                    } else {
                        mCommunityFragmentAdapter.stopMore();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
                // Only a failed refresh switches the screen to its error state; a failed load-more
                // leaves the current list as it is.
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCommunityBean> data, String msg) {
                hideDialog();
                // Server-reported failures are handled from the response header.
                HandleExceptionUtil.handleException(data.getResHeader(), IGalleryCommunityDetailsActivity.this);
            }
        });
    }

    /**
     * @param isRefresh 是否刷新数据，如是true，需要清空adapter数据源
     */
    private void setCommunityAdapterData(IGalleryCommunityBean mBeanCommunity, boolean isRefresh) {
        // Example: a refresh response with a circle and 3 topics yields 5 rows (circle,
        // description, 3 topics); the adapter is cleared and refilled, and pageNumber moves from 1
        // to 2. A load-more response with no topics stops paging and appends nothing.
        mItemList.clear();
        if (isRefresh) {
            IGalleryCommunityGruopBean IGalleryCommunityGruopBean = mBeanCommunity.getCircle();
            mIGalleryCommunityGruopBean = IGalleryCommunityGruopBean;
            // Only a refresh adds the two circle rows; load-more pages add topic rows only.
            if (null != IGalleryCommunityGruopBean) {
                IGalleryCommunityCircleDetailBean circleDetailBean = new IGalleryCommunityCircleDetailBean(IGalleryCommunityGruopBean);
                circleDetailBean.setType(AdapterDataTypeValues.TYPE_COMMUNITY_CIRCLE_DETAIL);
                mItemList.add(circleDetailBean);
                IGalleryCommunityConversationBean mIGalleryCommunityConversationBean = new IGalleryCommunityConversationBean();
                // The description row stores the circle's ccGroupDesc in its url field and uses
                // the detail-URL row type.
                mIGalleryCommunityConversationBean.setUrl(mIGalleryCommunityGruopBean.getCcGroupDesc());
                mIGalleryCommunityConversationBean.setType(AdapterDataTypeValues.TYPE_COMMUNITY_CIRCLE_DETAIL_URL);
                mItemList.add(mIGalleryCommunityConversationBean);
            } else {
                // A missing circle is reported as deleted and the method returns before any topic
                // is read or the adapter is touched.
                showToast(getString(R.string.circle_is_deleted_tips));
                mPublicLayout.dataNull(false);
                return;
            }
        }
        List<IGalleryTopicsBean> topics = mBeanCommunity.getTopics();
        // A null or empty topic list ends paging, and pageNumber does not advance.
        if (topics != null && topics.size() > 0) {
            pageNumber = pageNumber + 1;
            for (IGalleryTopicsBean IGalleryTopicsBean : topics) {
                IGalleryCommunityConversationBean mCommunityConversationBean = new IGalleryCommunityConversationBean();
                mCommunityConversationBean.setType(AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION);
                mCommunityConversationBean.setIGalleryTopicsBean(IGalleryTopicsBean);
                mItemList.add(mCommunityConversationBean);
            }
        } else {
            mCommunityFragmentAdapter.stopMore();
        }

        // A refresh replaces the adapter's rows; a load-more appends to them.
        if (isRefresh) {
            mCommunityFragmentAdapter.clear();
            mCommunityFragmentAdapter.addAll(mItemList);
        } else {
            mCommunityFragmentAdapter.addAll(mItemList);
        }
    }

    /**
     * 拉黑
     *
     * @param blockBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlock(BlockBean blockBean) {
        // Events with delete set to 1 are ignored. Otherwise type 1 matches rows by topic id and
        // any other type matches them by author id, compared with rid.
        if (blockBean.delete == 1) return;
        List<IGalleryCommunityConversationBean> itemList = mCommunityFragmentAdapter.getAllData();
        Iterator<IGalleryCommunityConversationBean> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            IGalleryCommunityConversationBean bean = iterator.next();
            try {
                // Only hot-conversation rows are checked, so the circle and description rows are
                // never removed; an exception on a row is printed and that row is kept.
                if (bean.getType().TYPE == AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION.TYPE) {
                    if ((blockBean.type == 1 ? bean.getIGalleryTopicsBean().getId() : bean.getIGalleryTopicsBean().getUserId()).equals(blockBean.rid)) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is notified once, after every matching row has been removed.
        mCommunityFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 处理社群相关事件
     *
     * @param communityEventBusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean communityEventBusBean) {
        // Branches test either tagTxt or baseTag and the first match wins, so an event whose
        // tagTxt is "topic_delete_circle" never reaches the baseTag checks below it.
        if (communityEventBusBean != null) {
            if ("topic_delete_circle".equals(communityEventBusBean.getTagTxt())) {
                Logger.YMM().e("ddddddddel", "-------------------------------------detail");
                // The adapter was created with this same tag in initAdapter; the event opens the
                // delete confirmation for the given topic.
                deleteAlert(communityEventBusBean.getContentId());
            } else if ("topic_add_detail".equals(communityEventBusBean.getBaseTag())) {
                // Adding a topic triggers a full reload from page 1.
                onRefresh();
            } else if ("topic_remove".equals(communityEventBusBean.getTagTxt())) {
                String topicId = communityEventBusBean.getContentId();
                // deleteTopic posts this same event after its own delete succeeds, so this
                // activity receives it too and calls deleteTopicWithId a second time for the same
                // id.
                mCommunityFragmentAdapter.deleteTopicWithId(topicId);
            } else if ("nums_add".equals(communityEventBusBean.getTagTxt())) {
                numsAdd(communityEventBusBean.getContentId(), communityEventBusBean.getCommentBean());
            } else if ("zan_nums".equals(communityEventBusBean.getBaseTag())) {
                zanNums(communityEventBusBean.getContentId(), communityEventBusBean);// 给点赞，取消赞
            } else if ("focus_change".equals(communityEventBusBean.getTagTxt())) {
                // For follow changes, the content id carries the user id and baseTag carries the
                // new follow value.
                focusChange(communityEventBusBean.getContentId(), communityEventBusBean.getBaseTag());
            }
        }
    }

    /**
     * Writes the follow value into every topic by the given author; rows with no topic bean, such
     * as the circle rows, are skipped.
     */
    private void focusChange(String userId, String isFocus) {
        // Walks all rows held by the adapter, across every loaded page.
        for (IGalleryCommunityConversationBean item : mCommunityFragmentAdapter.getAllData()) {
            IGalleryTopicsBean mIGalleryTopicsBean = item.getIGalleryTopicsBean();
            if (mIGalleryTopicsBean != null) {
                if (!TextUtils.isEmpty(mIGalleryTopicsBean.getUserId()) && userId.equals(mIGalleryTopicsBean.getUserId())) {
                    mIGalleryTopicsBean.setIsCollection(isFocus);
                }
            }
        }
        mCommunityFragmentAdapter.notifyDataSetChanged();
    }


    /**
     * 点赞
     *
     * @param contentId
     * @param communityEventBusBean
     */
    private void zanNums(String contentId, CommunityEventBusBean communityEventBusBean) {
        // For each matching topic, the like state is taken from tagTxt, the comment count from
        // comms, and the like count is parsed from zans, where Integer.parseInt throws
        // NumberFormatException on non-numeric text. The adapter is notified once per matching
        // row.
        for (int i = 0; i < mCommunityFragmentAdapter.getItemCount(); i++) {
            IGalleryTopicsBean iGalleryTopicsBean = mCommunityFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (iGalleryTopicsBean != null) {
                if (contentId.equals(iGalleryTopicsBean.getId())) {
                    iGalleryTopicsBean.getCommentNums();
                    iGalleryTopicsBean.setIsZan(communityEventBusBean.getTagTxt());
                    iGalleryTopicsBean.setCommentNums(communityEventBusBean.getComms());
                    iGalleryTopicsBean.setZanNums(Integer.parseInt(communityEventBusBean.getZans()));
                    mCommunityFragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 发送评论成功
     *
     * @param contentId
     * @param commentBean
     */
    private void numsAdd(String contentId, IGalleryCommentBean commentBean) {
        // Adds one to the matching topic's comment count, treating an empty count as 0; for
        // example, "4" becomes "5", and "" becomes "1".
        for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
            IGalleryTopicsBean iGalleryTopicsBean = mCommunityFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (iGalleryTopicsBean != null) {
                if (contentId.equals(iGalleryTopicsBean.getId())) {
                    String commentNums = iGalleryTopicsBean.getCommentNums();
                    if (TextUtils.isEmpty(commentNums))
                        commentNums = "0";
                    iGalleryTopicsBean.setCommentNums(String.valueOf((Integer.parseInt(commentNums) + 1)));
                    // Inserting at index 0 puts the new comment first in the topic's comment list.
                    iGalleryTopicsBean.getLstComments().add(0, commentBean);
                    mCommunityFragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 删除话题操作，二次确认
     *
     * @param bid
     */
    private void deleteAlert(final String bid) {
        // Only the confirm button starts the delete; both buttons close the dialog.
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
                // The dialog is closed before the request is sent.
                deleteTopic(bid);
            }
        });
        deleteConfirmDialog.showDialog();
    }


    /**
     * @param bid 删除话题操作
     */
    private void deleteTopic(final String bid) {
        // On success the topic is removed here and a "topic_remove" event carrying the same id is
        // posted, so other subscribers can drop it as well; a request error shows a failure toast.
        DeleteTpoicItemRequestApi deleteTpoicItemRequestApi = new DeleteTpoicItemRequestApi(bid);
        HttpEngine.getInstance().doHttpRequest(deleteTpoicItemRequestApi, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> data, String msg) {
                showToast(getString(R.string.topic_del_success_tips));
                mCommunityFragmentAdapter.deleteTopicWithId(bid);
                CommunityEventBusBean communityEventBusBean = new CommunityEventBusBean();
                communityEventBusBean.setTagTxt("topic_remove");
                communityEventBusBean.setContentId(bid);
                EventBus.getDefault().post(communityEventBusBean);//事件传递
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
                showToast(R.string.topic_del_fail_tips);
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> data, String msg) {
                HandleExceptionUtil.handleException(data.getResHeader(), IGalleryCommunityDetailsActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initAdapter() {
        // The tag given here is the one communityAllEventProcess matches to open the delete
        // confirmation.
        mCommunityFragmentAdapter = new CommunityFragmentAdapter(mActivity, "topic_delete_circle");
        // The load-more view reports back through this activity's onMoreShow.
        mCommunityFragmentAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mCommunityFragmentAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                // Calls resumeMore so paging can continue after stopMore.
                mCommunityFragmentAdapter.resumeMore();
            }
        });
        mCommunityFragmentAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error view reloads everything from page 1.
                onRefresh();
            }
        });
    }


}
