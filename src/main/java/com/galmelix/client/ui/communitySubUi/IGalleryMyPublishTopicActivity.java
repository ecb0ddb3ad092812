/*
 * Shows a user's published topics as a two-column grid that loads one page at a time from the
 * server, and lets the user delete their own topics. The user id comes from the launch intent, or
 * from the signed-in account if none was passed. onRefresh resets the paging cursor (pageNumber
 * and lastTimeDate) and reloads from the start; onMoreShow asks for the next page. Both go through
 * getServerData and then setCommunityAdapterData. EventBus events change rows in place: they can
 * ask to delete a topic, add a new comment to a topic, or change the collection flag on a user's
 * topics.
 */
package com.galmelix.client.ui.communitySubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.CommunityFragmentAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityConversationBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityTopicDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.DeleteTpoicItemRequestApi;
import com.galmelix.client.httpApi.topic.MyPublishTopicRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.search.IGalleryCommunityTopicSearchActivtiy;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IGalleryMyPublishTopicActivity extends IGalleryBaseActivity implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {

    private EasyRecyclerView mRecyclerView;
    /**
     * Built in initAdapter with the tag "topic_delete_self_list", the same tag that
     * communityAllEventProcess checks before it opens the delete dialog.
     */
    private CommunityFragmentAdapter mCommunityFragmentAdapter;
    /**
     * A scratch buffer. It is cleared and refilled on each successful response and then copied
     * into the adapter, so it never holds more than one page.
     */
    private ArrayList<IGalleryCommunityConversationBean> mItemList = new ArrayList<>();
    /**
     * Page to request next. It starts at 1 and goes up only when a page comes back with at least
     * one topic.
     */
    private int pageNumber = 1;
    /**
     * Cursor returned by the server with each page and sent back with the next request. onRefresh
     * sets it to empty.
     */
    private String lastTimeDate;
    /**
     * Optional title from the intent. Whether it is empty also decides which empty-list message is
     * shown.
     */
    private String titleStr;
    /**
     * User whose topics are listed. If it is empty when getServerData runs, the signed-in account
     * id is stored here and reused by later requests.
     */
    private String uIdT;

    /**
     * 我的话题
     *
     * @param context
     */
    public static void launch(Context context, String titleStr, String uIdT) {
        // Same as the Activity overload. Java picks the Activity version for Activity arguments
        // because it is the more specific match.
        Intent intent = new Intent(context, IGalleryMyPublishTopicActivity.class);
        intent.putExtra("title", titleStr);
        intent.putExtra("uid", uIdT);
        context.startActivity(intent);
    }

    /**
     * 我的发帖
     *
     * @param context
     */
    public static void launch(Activity context, String titleStr, String uIdT) {
        Intent intent = new Intent(context, IGalleryMyPublishTopicActivity.class);
        intent.putExtra("title", titleStr);
        intent.putExtra("uid", uIdT);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_publicsh_topic;
    }

    @Override
    protected void setContentListener() {

    }

    public void initView() {
        tvTitle.setText(R.string.label_my_publish);
        // Registering here must stay paired with the unregister in onDestroy, or events would
        // still reach this activity after it is destroyed.
        EventBus.getDefault().register(this);
        btnRight.setVisibility(View.VISIBLE);
        titleStr = getIntent().getStringExtra("title");
        uIdT = getIntent().getStringExtra("uid");
        // The fixed label set above stays only when the caller passed no title.
        if (!TextUtils.isEmpty(titleStr))
            tvTitle.setText(titleStr);
        btnRight.setImageResource(R.mipmap.search_btn_bg);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IGalleryCommunityTopicSearchActivtiy.launch(IGalleryMyPublishTopicActivity.this, 1);
            }
        });
        mRecyclerView = (EasyRecyclerView) findView(R.id.community_fragment_recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 2), getResources().getColor(R.color.c6)));
        initAdapter();
        mRecyclerView.setAdapterWithProgress(mCommunityFragmentAdapter);
        mRecyclerView.setRefreshListener(this);

        // Loads the first page as soon as the view is ready.
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    protected void initContentView() {
        initView();
    }

    private void getServerData(final boolean isRefresh) {
        if (TextUtils.isEmpty(uIdT)) {
            // This fallback is written back to the field, so later pages use the same id without
            // looking it up again.
            uIdT = UserInfoUtil.getInstance().getAccountid();
        }
        // Requests pages of 10 topics, using the current page number and cursor.
        MyPublishTopicRequestApi requestApi = new MyPublishTopicRequestApi(uIdT, String.valueOf(pageNumber), lastTimeDate, "10");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryCommunityTopicDetailsBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCommunityTopicDetailsBean> galleryBaseModel, String s) {
                IGalleryCommunityTopicDetailsBean detailsBean = galleryBaseModel.getData();
                // If the response has no data body, the cursor and the list stay unchanged and no
                // empty state is shown.
                if (detailsBean != null) {
                    lastTimeDate = detailsBean.getLastTimeDate();
                    setCommunityAdapterData(detailsBean, isRefresh);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCommunityTopicDetailsBean> homePageBeanGalleryBaseModel, String s) {
                hideDialog();
                HandleExceptionUtil.handleException(homePageBeanGalleryBaseModel.getResHeader(), IGalleryMyPublishTopicActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Only a failed refresh replaces the screen with the error layout. A failed
                // load-more leaves the items already shown.
                if (isRefresh)
                    mPublicLayout.dataError(false);
            }
        });
    }


    private void setCommunityAdapterData(IGalleryCommunityTopicDetailsBean detailsBean, boolean isRefresh) {
        // Example: a refresh that returns 10 topics moves pageNumber from 1 to 2, clears the
        // adapter and adds the 10 wrapped rows. The next load-more then sends page 2 with the
        // saved cursor.
        mItemList.clear();
        List<IGalleryTopicsBean> itemBeans = detailsBean.getTopics();
        if (itemBeans != null && itemBeans.size() > 0) {
            pageNumber += 1;
            for (IGalleryTopicsBean topics : itemBeans) {
                IGalleryCommunityConversationBean item = new IGalleryCommunityConversationBean();
                item.setType(AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION);
                item.setIGalleryTopicsBean(topics);
                mItemList.add(item);
            }

            // Clearing first on refresh stops a reload from duplicating the rows already shown.
            if (isRefresh) {
                mCommunityFragmentAdapter.clear();
                mCommunityFragmentAdapter.addAll(mItemList);
            } else {
                mCommunityFragmentAdapter.addAll(mItemList);
            }
        } else {
            // An empty first page shows the empty-state image. An empty later page only stops
            // further load-more calls.
            if (isRefresh) {
                String emptyTip = "";
                if (TextUtils.isEmpty(titleStr)) {
                    emptyTip = getString(R.string.topic_empty_self);
                } else {
                    emptyTip = getString(R.string.topic_empty_others);
                }
                mPublicLayout.dataNullWithImg(R.mipmap.no_topic_icon, emptyTip);
            } else {
                //没有更多了
                mCommunityFragmentAdapter.stopMore();
            }
        }
    }

    /**
     * Runs on the main thread because every branch touches the adapter or shows a dialog. Events
     * that are null or carry an unknown tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if ("topic_delete_self_list".equals(eventBusBean.getTagTxt())) {
                deleteAlert(eventBusBean.getContentId());
            } else if ("nums_add".equals(eventBusBean.getTagTxt())) {
                //评论数量+1
                numsAdd(eventBusBean.getContentId(), eventBusBean.getCommentBean());
            } else if ("focus_change".equals(eventBusBean.getTagTxt())) {
                // For this tag, the event's content id is compared with the authors' user ids, not
                // with topic ids.
                focusChange(eventBusBean.getContentId(), eventBusBean.getBaseTag());
            }
        }
    }

    /**
     * Sets the collection flag to baseTag on every topic by that author, skips topics with an
     * empty user id, then refreshes the list once after the loop.
     */
    private void focusChange(String bid, String baseTag) {
        for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
            IGalleryCommunityConversationBean itemBean = mCommunityFragmentAdapter.getItem(i);
            IGalleryTopicsBean bean = itemBean.getIGalleryTopicsBean();
            if (bean != null) {
                String usId = bean.getUserId();
                if (!TextUtils.isEmpty(usId) && bid.equals(usId)) {
                    bean.setIsCollection(baseTag);
                }
            }
        }
        mCommunityFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 评论数+1
     *
     * @param topId
     * @param commentBean
     */
    private void numsAdd(String topId, IGalleryCommentBean commentBean) {
        // Looks at every row. Each row whose topic id matches gets its count bumped and triggers
        // its own refresh.
        for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
            IGalleryTopicsBean bena = mCommunityFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (bena != null && topId.equals(bena.getId())) {
                String commentNums = bena.getCommentNums();
                // A missing count counts as zero, so "" becomes "1" and "4" becomes "5".
                if (TextUtils.isEmpty(commentNums))
                    commentNums = "0";
                int commentNumsInt = Integer.parseInt(commentNums) + 1;
                bena.setCommentNums(String.valueOf(commentNumsInt));
                List<IGalleryCommentBean> list = bena.getLstComments();
                // The new comment goes in at index 0, so it appears first in the topic's comment
                // list.
                list.add(0, commentBean);
                mCommunityFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void deleteAlert(final String topicId) {
        // Nothing is deleted until the user confirms. Cancel only closes the dialog.
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, getString(R.string.del_topic_confirm_tips), "");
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


    private void deleteTopic(final String topicId) {
        // Keeps a progress dialog up while the request runs. Every callback below hides it.
        showDialog(getString(R.string.deleting_tips));
        DeleteTpoicItemRequestApi deleteTpoicItemRequestApi = new DeleteTpoicItemRequestApi(topicId);
        HttpEngine.getInstance().doHttpRequest(deleteTpoicItemRequestApi, new HttpRequestListener<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel homePageBeanGalleryBaseModel, String s) {
                hideDialog();
                showToast(R.string.topic_del_success_tips);
                CommunityEventBusBean bus = new CommunityEventBusBean();
                bus.setTagTxt("topic_remove");
                bus.setContentId(topicId);
                // Announces the removal to other listeners with the "topic_remove" tag, then drops
                // the row from this list too.
                EventBus.getDefault().post(bus);
                mCommunityFragmentAdapter.deleteTopicWithId(topicId);
            }

            @Override
            public void onFailed(BaseResponseModel homePageBeanGalleryBaseModel, String s) {
                // A failure reported by the server only hides the progress dialog, with no toast.
                // A thrown error also shows the failure toast.
                hideDialog();
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
                showToast(R.string.topic_del_fail_tips);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initAdapter() {

        mCommunityFragmentAdapter = new CommunityFragmentAdapter(mActivity, "topic_delete_self_list");
        mCommunityFragmentAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        // Tapping the no-more footer turns loading back on, so the next footer display asks for
        // another page.
        mCommunityFragmentAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                mCommunityFragmentAdapter.resumeMore();
            }
        });

        mCommunityFragmentAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from the first page rather than retrying the
                // failed page.
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor and going back to page 1 makes the next request start from the
        // newest topics. getServerData(true) then replaces the adapter contents on success.
        lastTimeDate = "";
        pageNumber = 1;
        getServerData(true);
    }

    @Override
    public void onMoreShow() {
        // With no network, a toast is shown and no request is made. The page number and cursor
        // stay as they were, so the same page is asked for on the next attempt.
        if (NetUtil.isNetworkAvailable(IGalleryMyPublishTopicActivity.this))
            getServerData(false);
        else
            showToast(R.string.public_loading_net_null_errtxt);

    }

    @Override
    public void onMoreClick() {

    }


}
