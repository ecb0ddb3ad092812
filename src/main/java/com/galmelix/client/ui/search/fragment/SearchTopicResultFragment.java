/*
 * Shows the topic results of a search as a vertical EasyRecyclerView list. Each topic is wrapped
 * in an IGalleryCommunityConversationBean of type TYPE_COMMUNITY_HOT_CONVERSATION so that
 * CommunityFragmentAdapter can render it. The first page is requested as soon as the view is set
 * up, and the host's loading dialog is shown for each request. The adapter's "more" footer calls
 * onMoreShow for the next page, and pageNumber advances by one for each non-empty page. EventBus
 * events for blocking, deleting, comment counts, zan counts and follow state change the loaded
 * items in place. Deletes go through a confirmation dialog and DeleteTpoicItemRequestApi.
 * Registration happens in initContentView and is undone in onDestroy.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.CommunityFragmentAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.BlockBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityConversationBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.DeleteTpoicItemRequestApi;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题搜索结果页
 */
public class SearchTopicResultFragment extends IGalleryBaseFragment implements
        RecyclerArrayAdapter.OnMoreListener,
        PullRefreshListener {

    /**
     * Also stored in the arguments under "tag" by newInstance.
     */
    public static final String TAG = "SearchTopicResultFragment";

    private EasyRecyclerView mRecyclerView;
    private ArrayList<IGalleryCommunityConversationBean> mTopicItemList = new ArrayList<IGalleryCommunityConversationBean>();

    private CommunityFragmentAdapter mTopicFragmentAdapter;

    private String keyWord;

    private int pageNumber = 0;

    /**
     * initContentView reads the keyword back under "keyWord"; the "tag" argument carries TAG.
     */
    public static SearchTopicResultFragment newInstance(String keyWord) {
        SearchTopicResultFragment searchTopicResultFragment = new SearchTopicResultFragment();
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        args.putString("tag", TAG);
        searchTopicResultFragment.setArguments(args);
        return searchTopicResultFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initContentView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(IGallerySearchEventBean IGallerySearchEventBean) {
        // A new keyword resets paging and empties the adapter, then fetches page 0 as a refresh.
        if (IGallerySearchEventBean != null) {
            keyWord = IGallerySearchEventBean.getKeyWord();
            pageNumber = 0;
            mTopicFragmentAdapter.clear();
            getSearchData(true);
        }
    }

    /**
     * 监听屏蔽事件
     *
     * @param block block
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlock(BlockBean block) {
        // Events with delete equal to 1 are ignored here.
        if (block.delete == 1) {
            return;
        }
        // Matching entries are removed through the iterator of getAllData() while it is being
        // walked, and the adapter is notified once after the loop.
        Iterator<IGalleryCommunityConversationBean> iterator = mTopicFragmentAdapter.getAllData().iterator();
        while (iterator.hasNext()) {
            IGalleryCommunityConversationBean iGalleryCommunityConversationBean = iterator.next();
            // The try sits inside the loop, so an exception on one item, such as a missing topic
            // bean, skips that item and the sweep carries on.
            try {
                if (iGalleryCommunityConversationBean.getType().TYPE == AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION.TYPE) {
                    // With type 1 the block matches a single topic by its id; otherwise it matches
                    // the poster's user id, which removes every topic by that user.
                    String id = (block.type == 1 ? iGalleryCommunityConversationBean.getIGalleryTopicsBean().getId() :
                            iGalleryCommunityConversationBean.getIGalleryTopicsBean().getUserId());
                    if (id.equals(block.rid)) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTopicFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.search_topic_result_fragment;
    }

    @Override
    protected void initContentView() {
        // The fragment is registered before anything else, so events posted once setup is done can
        // reach it.
        EventBus.getDefault().register(this);
        keyWord = getArguments().getString("keyWord");
        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recycler_alexv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_f9f9f9)));
        // initAdapter creates the adapter, so it has to run before setAdapter.
        initAdapter();
        mRecyclerView.setAdapter(mTopicFragmentAdapter);
        // Unlike the museum grid, the first page is requested right away.
        getSearchData(true);
    }


    private void getSearchData(final boolean isRefresh) {
        // With a null or empty keyword nothing happens, not even the loading dialog.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        ((IGalleryBaseActivity) getActivity()).showDialog(getString(R.string.loading_show_start));
        // The page number is sent as a string, and a new request object is built for each call so
        // that it carries the current keyword and page.
        CommunitySearchRequestApi museumApi = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(), "4", keyWord, pageNumber + "", "20", "");
        HttpEngine.getInstance().doHttpRequest(museumApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> respData, String cancelTag) {
                if (getActivity() != null) {
                    ((IGalleryBaseActivity) getActivity()).hideDialog();
                }
                IGallerySearchDataBean resultData = respData.getData();
                setTopicSearchAdapterData(isRefresh, resultData);
            }

            @Override
            public void onError(Throwable th) {
                if (getActivity() != null) {
                    ((IGalleryBaseActivity) getActivity()).hideDialog();
                }
                // An error shows the error layout for refreshes and load-mores alike.
                mPublicLayout.dataError(true);
                HandleExceptionUtil.handleException(th, getActivity());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> respData, String cancelTag) {
                if (getActivity() != null) {
                    ((IGalleryBaseActivity) getActivity()).hideDialog();
                }
                HandleExceptionUtil.handleException(respData.getResHeader(), getActivity());
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Empty pages leave pageNumber unchanged. With 20 topics on a refresh, the adapter is cleared,
     * pageNumber becomes 1 and 20 items are added. A following load-more with 20 topics is
     * appended, and pageNumber becomes 2. Another load-more that returns none calls stopMore.
     */
    private void setTopicSearchAdapterData(boolean isRefresh, IGallerySearchDataBean resultData) {
        List<IGalleryTopicsBean> artGalleryBeans = resultData.getLstTopic();
        Logger.YMM().e("haitian", "topics =" + (artGalleryBeans == null ? 0 : artGalleryBeans.size()));
        if (artGalleryBeans != null && artGalleryBeans.size() > 0) {
            // The clear depends on pageNumber and not on isRefresh: only the first page replaces
            // what is shown, and later pages are appended.
            if (pageNumber == 0) {
                mTopicFragmentAdapter.clear();
            }
            mPublicLayout.setContentVisible();
            pageNumber++;
            // mTopicItemList is a reused buffer that holds only the current page's wrapped topics.
            mTopicItemList.clear();
            for (IGalleryTopicsBean artGalleryBean : artGalleryBeans) {
                IGalleryCommunityConversationBean iGalleryCommunityConversationBean = new IGalleryCommunityConversationBean();
                iGalleryCommunityConversationBean.setType(AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION);
                iGalleryCommunityConversationBean.setIGalleryTopicsBean(artGalleryBean);
                mTopicItemList.add(iGalleryCommunityConversationBean);
            }
            mTopicFragmentAdapter.addAll(mTopicItemList);
        } else {
            // An empty refresh shows the empty state and clears the list; an empty load-more only
            // ends paging with stopMore.
            if (isRefresh) {
                mPublicLayout.dataNull(true);
                mTopicFragmentAdapter.clear();
            } else {
                mTopicFragmentAdapter.stopMore();
            }
        }
    }


    /**
     * Fetches straight away with the new keyword, without a pull gesture.
     */
    @Override
    public void onRefresh(String keyWord) {
        this.keyWord = keyWord;
        pageNumber = 0;
        getSearchData(true);
    }


    /**
     * The event is dispatched on its tag text, except that "zan_nums" is matched against the base
     * tag. In that case the tag text holds the new zan state, and for "focus_change" the base tag
     * holds the new collection value. The first matching branch wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean communityEventBusBean) {
        if (communityEventBusBean != null) {
            if ("search_delete".equals(communityEventBusBean.getTagTxt())) {
                Logger.YMM().e("ddddddddel", "====================================list");
                deleteAlert(communityEventBusBean.getContentId());
            } else if ("topic_remove".equals(communityEventBusBean.getTagTxt())) {
                String topicId = communityEventBusBean.getContentId();
                mTopicFragmentAdapter.deleteTopicWithId(topicId);
            } else if ("nums_add".equals(communityEventBusBean.getTagTxt())) {
                numsAdd(communityEventBusBean.getContentId(), communityEventBusBean.getCommentBean());
            } else if ("zan_nums".equals(communityEventBusBean.getBaseTag())) {
                zanNums(communityEventBusBean.getContentId(), communityEventBusBean);
            } else if ("focus_change".equals(communityEventBusBean.getTagTxt())) {
                //关注状态发生改变 刷新对应状态即可
                focusChange(communityEventBusBean.getContentId(), communityEventBusBean.getBaseTag());
            }
        }
    }

    /**
     * Updates every loaded topic by that user, not just the first one, and skips topics with an
     * empty user id. The adapter is notified once after the loop.
     */
    private void focusChange(String userId, String isCollection) {
        for (int i = 0; i < mTopicFragmentAdapter.getItemCount(); i++) {
            IGalleryTopicsBean conversationBean = mTopicFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (conversationBean != null) {
                if (!TextUtils.isEmpty(conversationBean.getUserId()) && userId.equals(conversationBean.getUserId())) {
                    conversationBean.setIsCollection(isCollection);
                }
            }
        }
        mTopicFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by topic id and copies the zan state, the comment count string and the zan count
     * from the event; getZans() must hold a decimal integer, or Integer.parseInt throws.
     */
    private void zanNums(String topicId, CommunityEventBusBean communityEventBusBean) {
        for (int i = 0; i < mTopicFragmentAdapter.getItemCount(); i++) {
            IGalleryTopicsBean conversationBean = mTopicFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (conversationBean != null) {
                if (topicId.equals(conversationBean.getId())) {
                    conversationBean.getCommentNums();
                    conversationBean.setIsZan(communityEventBusBean.getTagTxt());
                    conversationBean.setCommentNums(communityEventBusBean.getComms());
                    conversationBean.setZanNums(Integer.parseInt(communityEventBusBean.getZans()));
                    mTopicFragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * An empty count counts as "0", so "" becomes "1" and "5" becomes "6". The new comment is put
     * first in getLstComments(), which must not be null.
     */
    private void numsAdd(String topicId, IGalleryCommentBean commentBean) {
        for (int i = 0; i < mTopicFragmentAdapter.getItemCount(); i++) {
            IGalleryTopicsBean conversationBean = mTopicFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (conversationBean != null) {
                if (topicId.equals(conversationBean.getId())) {
                    String commentetCount = conversationBean.getCommentNums();
                    if (TextUtils.isEmpty(commentetCount)) {
                        commentetCount = "0";
                    }
                    int commnet = Integer.parseInt(commentetCount) + 1;
                    conversationBean.setCommentNums(String.valueOf(commnet));
                    conversationBean.getLstComments().add(0, commentBean);
                    mTopicFragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Both buttons close the dialog, and only the confirm button goes on to delete.
     */
    private void deleteAlert(String topicId) {
        //弹出删除确认框
        //初始化弹窗
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getActivity(), getString(R.string.del_topic_confirm_tips), "");
        //添加弹窗监听事件
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
                deleteTopic(topicId);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * The host activity must be an IGalleryBaseActivity (IGalleryCommunityTopicSearchActivtiy) for the dialog casts.
     */
    private void deleteTopic(final String topicId) {
        //加载中..
        ((IGalleryBaseActivity) getActivity()).showDialog(getString(R.string.deleting_tips));
        //调用删除帖子接口
        DeleteTpoicItemRequestApi deleteTpoicItemRequestApi = new DeleteTpoicItemRequestApi(topicId);
        // The topic is removed from the list only after the server reports success, using the same
        // deleteTopicWithId call as the "topic_remove" event.
        HttpEngine.getInstance().doHttpRequest(deleteTpoicItemRequestApi, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> respData, String cancelTag) {
                ((IGalleryBaseActivity) getActivity()).hideDialog();
                showToast(R.string.topic_del_success_tips);
                mTopicFragmentAdapter.deleteTopicWithId(topicId);
            }

            @Override
            public void onError(Throwable th) {
                // The base fragment's handleException deals with the error, and a failure toast
                // follows.
                handleException(th);
                showToast(R.string.topic_del_fail_tips);
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> respData, String cancelTag) {
                ((IGalleryBaseActivity) getActivity()).hideDialog();
                HandleExceptionUtil.handleException(respData.getResHeader(), getActivity());
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        // "search_delete" is the same tag text that communityAllEventProcess matches to open the
        // delete confirmation.
        mTopicFragmentAdapter = new CommunityFragmentAdapter(getActivity(), "search_delete");
        // This fragment is the more listener, so showing the more footer leads to onMoreShow and
        // the next page.
        mTopicFragmentAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mTopicFragmentAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                // Tapping the "no more" footer turns loading back on, so onMoreShow can fire
                // again.
                mTopicFragmentAdapter.resumeMore();
            }
        });

        mTopicFragmentAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads everything from page 0.
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull refresh restarts at page 0 with the current keyword.
        pageNumber = 0;
        getSearchData(true);
    }

    @Override
    public void onMoreShow() {
        // Without network no request is sent and pageNumber stays the same; only a toast is shown.
        if (NetUtil.isNetworkAvailable(getContext())) {
            getSearchData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
        }
    }

    @Override
    public void onMoreClick() {

    }
}
