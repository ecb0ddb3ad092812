/*
 * Shows one user's published topics as a paged list, wrapping each topic from
 * MyPublishTopicRequestApi into a conversation row for CommunityFragmentAdapter. initView reads
 * the user id, registers with EventBus, sets up the list and footers, and loads the first page.
 * onRefresh resets the paging cursor (pageNumber and lastTimeDate) and reloads; onMoreShow appends
 * the next page. EventBus handlers remove blocked rows, bump comment counts, and run a
 * confirm-then-delete flow whose success is posted back on the bus as "topic_remove". The EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.galmelix.client.ui.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.CommunityFragmentAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.BlockBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityConversationBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityTopicDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.DeleteTpoicItemRequestApi;
import com.galmelix.client.httpApi.topic.MyPublishTopicRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentUserInfoTopicList extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {
    private EasyRecyclerView mRecyclerView;
    private TextView emptyTv;
    private CommunityFragmentAdapter mCommunityFragmentAdapter;
    /**
     * User whose topics are listed; when it is empty, getServerData falls back to the logged-in
     * account id and keeps it here.
     */
    private String uIdT;
    /**
     * Server cursor sent with each request and replaced from every non-null response; it starts
     * null and onRefresh resets it to an empty string.
     */
    private String lastTimeDate;
    /**
     * Scratch buffer for a single response: setCommunityAdapterData clears it first, so it holds
     * only the latest page, never the whole list.
     */
    private ArrayList<IGalleryCommunityConversationBean> mItemList = new ArrayList<>();
    /**
     * One-based page sent to the server; it advances only when a page brings at least one topic,
     * so an empty page is asked for again under the same number.
     */
    private int pageNumber = 1;

    /**
     * Stores the id under "uid", the key initView reads back.
     */
    public static FragmentUserInfoTopicList newInstance(String userId) {
        FragmentUserInfoTopicList fragment = new FragmentUserInfoTopicList();
        Bundle args = new Bundle();
        args.putString("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initContentView() {
        initView();
    }


    /**
     * Order matters here: uIdT must be read before getServerData runs, and the adapter must exist
     * before setAdapterWithProgress and the first load.
     */
    public void initView() {
        uIdT = getArguments().getString("uid");
        EventBus.getDefault().register(this);
        mRecyclerView = rootView.findViewById(2131298862);
        emptyTv = rootView.findViewById(R.id.data_exception_tv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        // Draws a 2dp divider in color c6 between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 2.0F), getResources().getColor(R.color.c6)));
        initAdapter();
        mRecyclerView.setAdapterWithProgress(mCommunityFragmentAdapter);
        mRecyclerView.setRefreshListener(this);
        getServerData(true);
    }

    /**
     * The more footer calls onMoreShow, tapping the no-more footer resumes loading, and tapping
     * the error footer runs a full refresh. "user_detail" is also the tag communityAllEventProcess
     * matches to open the delete dialog.
     */
    private void initAdapter() {
        mCommunityFragmentAdapter = new CommunityFragmentAdapter(getActivity(), "user_detail");
        mCommunityFragmentAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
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
                onRefresh();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_user_info_topic;
    }

    /**
     * Requests page pageNumber of size "10" with the lastTimeDate cursor. isRefresh decides
     * whether rows replace or append and how failures show: a refresh error puts the throwable
     * message into emptyTv, while a load-more error is reported and the footer paused. The isAdded
     * checks drop responses that arrive after the fragment has been detached.
     */
    private void getServerData(final boolean isRefresh) {
        if (TextUtils.isEmpty(uIdT)) {
            uIdT = UserInfoUtil.getInstance().getAccountid();
        }
        MyPublishTopicRequestApi myPublishTopicRequestApi = new MyPublishTopicRequestApi(uIdT, String.valueOf(pageNumber), lastTimeDate, "10");
        HttpEngine.getInstance().doHttpRequest(myPublishTopicRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryCommunityTopicDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCommunityTopicDetailsBean> result, String msg) {
                if (!isAdded()) {
                    return;
                }
                IGalleryCommunityTopicDetailsBean communityTopicsBeans = result.getData();
                // Null data shows the empty text on refresh; on load-more it changes nothing, so
                // the footer stays as it was.
                if (communityTopicsBeans != null) {
                    // The cursor is updated before rows are built, so the next request continues
                    // after this page.
                    lastTimeDate = communityTopicsBeans.getLastTimeDate();
                    setCommunityAdapterData(communityTopicsBeans, isRefresh);
                } else if (isRefresh) {
                    emptyTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                if (isRefresh) {
                    emptyTv.setVisibility(View.VISIBLE);
                    emptyTv.setText(throwable.getMessage());
                } else {
                    HandleExceptionUtil.handleException(throwable, getActivity());
                    mCommunityFragmentAdapter.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCommunityTopicDetailsBean> result, String msg) {
                // Only reports the response header; the list and footer are left as they are.
                HandleExceptionUtil.handleException(result.getResHeader(), getActivity());
                if (!isAdded()) {
                    return;
                }
            }
        });
    }

    /**
     * Each topic becomes a TYPE_COMMUNITY_HOT_CONVERSATION row, the type onBlock filters on.
     * Example: a refresh returning 10 topics moves pageNumber from 1 to 2, replaces the rows with
     * those 10 and hides emptyTv; a following load-more with 0 topics stops the footer and leaves
     * pageNumber at 2.
     */
    private void setCommunityAdapterData(IGalleryCommunityTopicDetailsBean communityTopicsBeans, boolean isRefresh) {
        mItemList.clear();
        if (communityTopicsBeans.getTopics() != null && communityTopicsBeans.getTopics().size() > 0) {
            List<IGalleryTopicsBean> mTopicBeans = communityTopicsBeans.getTopics();
            IGalleryCommunityConversationBean mDataBean;
            pageNumber++;
            for (IGalleryTopicsBean topicBean : mTopicBeans) {
                mDataBean = new IGalleryCommunityConversationBean();
                mDataBean.setType(AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION);
                mDataBean.setIGalleryTopicsBean(topicBean);
                mItemList.add(mDataBean);
            }
            if (isRefresh) {
                // Clearing first makes a refresh replace the old rows instead of adding to them.
                mCommunityFragmentAdapter.clear();
                mCommunityFragmentAdapter.addAll(mItemList);
            } else {
                mCommunityFragmentAdapter.addAll(mItemList);
            }
            emptyTv.setVisibility(View.GONE);
        } else {
            if (isRefresh) {
                emptyTv.setVisibility(View.VISIBLE);
            } else {
                mCommunityFragmentAdapter.stopMore();
            }
        }
    }

    /**
     * Events with delete == 1 are ignored. Matching rows are removed through the iterator, so the
     * list can shrink while it is walked, and a single notifyDataSetChanged redraws afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlock(BlockBean eventBean) {
        if (eventBean.delete == 1) {
            return;
        }
        Iterator<IGalleryCommunityConversationBean> dataBeans = mCommunityFragmentAdapter.getAllData().iterator();
        while (dataBeans.hasNext()) {
            IGalleryCommunityConversationBean dataBean = dataBeans.next();
            try {
                if (dataBean.getType().TYPE == AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION.TYPE) {
                    // type 1 matches the topic id, otherwise the author's user id
                    String matchId = eventBean.type == 1 ? dataBean.getIGalleryTopicsBean().getId() : dataBean.getIGalleryTopicsBean().getUserId();
                    if (matchId.equals(eventBean.rid)) {
                        dataBeans.remove();
                    }
                }
            } catch (Exception ex) {
                // An exception from one row, such as a missing topic bean or id, is only logged,
                // and the scan goes on with the remaining rows.
                ex.printStackTrace();
            }
        }
        mCommunityFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the tag text: "user_detail" asks for delete confirmation, "nums_add" bumps a
     * comment count, and "topic_remove" drops the row; any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean communityAllEventBean) {
        if (communityAllEventBean == null) {
            return;
        }
        if ("user_detail".equals(communityAllEventBean.getTagTxt())) {
            deleteAlert(communityAllEventBean.getContentId());
        } else if ("nums_add".equals(communityAllEventBean.getTagTxt())) {
            numsAdd(communityAllEventBean.getContentId(), communityAllEventBean.getCommentBean());
        } else if ("topic_remove".equals(communityAllEventBean.getTagTxt())) {
            mCommunityFragmentAdapter.deleteTopicWithId(communityAllEventBean.getContentId());
        }
    }

    /**
     * The count is kept as a string, and an empty one counts as 0: "4" becomes "5". The new
     * comment goes to index 0 of the topic's comment list. Every row whose id matches is updated
     * and redrawn. A non-numeric count makes parseInt throw.
     */
    private void numsAdd(String topicId, IGalleryCommentBean commentBean) {
        for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
            IGalleryCommunityConversationBean bean = mCommunityFragmentAdapter.getItem(i);
            IGalleryTopicsBean mTopicsBean = bean.getIGalleryTopicsBean();
            if (mTopicsBean != null && topicId.equals(mTopicsBean.getId())) {

                String nums = mTopicsBean.getCommentNums();
                if (TextUtils.isEmpty(nums)) {
                    nums = "0";
                }
                mTopicsBean.setCommentNums(String.valueOf(Integer.parseInt(nums) + 1));
                mTopicsBean.getLstComments().add(0, commentBean);
                mCommunityFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancel only closes the dialog; confirm closes it and then sends the delete request.
     */
    private void deleteAlert(String topicId) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getActivity(), getString(R.string.del_topic_confirm_tips), "");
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
     * On success the "topic_remove" event reaches every registered subscriber, including this
     * fragment through communityAllEventProcess, and the row is then removed here as well. Both
     * error paths only show the failure toast.
     */
    private void deleteTopic(final String topicId) {
        DeleteTpoicItemRequestApi deleteTpoicItemRequestApi = new DeleteTpoicItemRequestApi(topicId);
        HttpEngine.getInstance().doHttpRequest(deleteTpoicItemRequestApi, new HttpRequestListener<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel result, String msg) {
                showToast(R.string.topic_del_success_tips);
                CommunityEventBusBean communityAllEventBean = new CommunityEventBusBean();
                communityAllEventBean.setTagTxt("topic_remove");
                communityAllEventBean.setContentId(topicId);
                EventBus.getDefault().post(communityAllEventBean);
                mCommunityFragmentAdapter.deleteTopicWithId(topicId);
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, getActivity());
                showToast(R.string.topic_del_fail_tips);
            }

            @Override
            public void onFailed(BaseResponseModel result, String msg) {
                showToast(R.string.topic_del_fail_tips);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sets isCollection to the given value on every loaded topic and redraws once; it does nothing
     * when the adapter is missing or empty.
     */
    public void resetFocusStatus(String isFocus) {
        if (mCommunityFragmentAdapter != null && mCommunityFragmentAdapter.getCount() != 0) {
            for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
                mCommunityFragmentAdapter.getItem(i).getIGalleryTopicsBean().setIsCollection(isFocus);
            }
            mCommunityFragmentAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onMoreShow() {
        // Loads only with a network; otherwise it shows a toast and pauses the footer, so a later
        // resume can retry.
        if (NetUtil.isNetworkAvailable(getContext())) {
            getServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            mCommunityFragmentAdapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        // Resets the cursor and page so the next request starts from the first page.
        lastTimeDate = "";
        pageNumber = 1;
        getServerData(true);
    }
}
