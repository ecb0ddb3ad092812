/*
 * Shows a two-column feed of community topics, headed by a block of hot circles, loaded from the
 * server in pages that use a page number and a last-topic time as the cursor. initContentView
 * registers with EventBus, builds the views and adapter, then calls onRefresh. A refresh resets
 * the cursor and replaces the adapter contents, while load-more appends rows. EventBus events from
 * other screens delete, remove, reload or patch rows in place, and block events drop matching
 * rows. While hosted in IndexActivity, visibility changes open a page-tracking record and send it
 * when the tab is hidden.
 */
package com.galmelix.client.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.CommunityFragmentAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.base.CommonBaseActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.BlockBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityConversationBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.discovery.view.DiscoveryFragment;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.DeleteTpoicItemRequestApi;
import com.galmelix.client.httpApi.topic.GetCircleDetailV2Api;
import com.galmelix.client.main.ui.HomeFragment;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.circle.IGalleryCreateNewTopicActivity;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.fragment.mainControl.OnReplaceable;
import com.galmelix.client.ui.search.IGalleryCommunityTopicSearchActivtiy;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.galmelix.trackingsdk.beans.track.FragmentTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the top bar, the load-more listener for the adapter, the
 * pull-to-refresh listener for the list and the double-tap handler that scrolls back to the top.
 */
public class CommunityFragment extends IGalleryBaseFragment implements OnReplaceable, RecyclerArrayAdapter.OnMoreListener, PullRefreshListener, MyDoubleClickCallBack {
    /**
     * Reused buffer of rows built from one response; it is cleared on every call to
     * setCommunityAdapterData before its contents go to the adapter.
     */
    private ArrayList<IGalleryCommunityConversationBean> mItemList = new ArrayList<>();
    private CommunityFragmentAdapter mCommunityFragmentAdapter;
    private EasyRecyclerView mRecyclerView;

    private View mStatusView;
    /**
     * Starts at 1 and is reset to 1 on refresh; it grows only when a response holds at least one
     * topic, so a page that has only hot circles is requested again with the same number.
     */
    private int pageNumber = 1;
    /**
     * Cleared on refresh and overwritten by the last topic time from each successful response,
     * then sent with the next request.
     */
    private String lastTimeDate;//下一页加载时间

    private ImageView mIvSearch;
    private TextView mTvPublish;
    private TextView mTvTitle;

    /**
     * The `from` value is stored under "tag" and read back in onViewCreated; passing
     * "FromMyCommunityActivity" hides the status spacer and the title.
     */
    public static CommunityFragment newInstance(String from) {
        CommunityFragment f = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", from);
        f.setArguments(bundle);
        return f;
    }

    private String tagFrom;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initContentView() {
        // Subscriber methods below can fire any time between this registration and the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);

        initTopLayout();

        mStatusView = rootView.findViewById(R.id.status_view);
        mStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // The cast requires the status view's parent to be a LinearLayout; the spacer is then
        // sized to the device status bar height.
        LinearLayout.LayoutParams statusViewParames = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        statusViewParames.height = ScreenUtil.getStatusBarHeight(getContext());
        mStatusView.setLayoutParams(statusViewParames);

        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));

        initAdapter();
        // initAdapter must run first so that the adapter, with its more, no-more and error
        // footers, exists when it is attached here.
        mRecyclerView.setAdapterWithProgress(mCommunityFragmentAdapter);
        mRecyclerView.setRefreshListener(this);

        // The retry action of the shared load layout runs the same reset-and-reload path as
        // pull-to-refresh.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                onRefresh();
            }
        });
        // The first page is requested as soon as the content view is built.
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses mStatusView and mTvTitle, so it depends on initContentView having already found
        // them.
        super.onViewCreated(view, savedInstanceState);
        //用户主页进入
        Bundle arguments = getArguments();
        if (arguments != null) {
            tagFrom = arguments.getString("tag");
            if ("FromMyCommunityActivity".equals(tagFrom)) {
                mStatusView.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
            }
        }
    }

    private void initTopLayout() {
        mIvSearch = (ImageView) rootView.findViewById(R.id.iv_community_search);
        mTvPublish = (TextView) rootView.findViewById(R.id.tv_community_publish);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_community_title);
        // Both views route to onClick below, which tells them apart by view id.
        mIvSearch.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
    }

    /**
     * Branches are tested in order and the first match wins; some match the tag text and others
     * the base tag, so an event whose tag text is "topic_delete" opens the confirm dialog whatever
     * its base tag. "topic_delete" asks the user and deletes on the server, while "topic_remove"
     * only drops the row locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean communityEventBusBeans) {
        if (communityEventBusBeans != null) {
            if ("topic_delete".equals(communityEventBusBeans.getTagTxt())) {
                deleteAlert(communityEventBusBeans.getContentId());
            } else if ("topic_remove".equals(communityEventBusBeans.getTagTxt())) {
                String communityId = communityEventBusBeans.getContentId();
                mCommunityFragmentAdapter.deleteTopicWithId(communityId);
            } else if ("topic_add_index".equals(communityEventBusBeans.getBaseTag())) {
                // Same reset as onRefresh, so the reload fetches the first page and replaces every
                // row.
                pageNumber = 1;
                lastTimeDate = "";
                getServerData(true);
            } else if ("nums_add".equals(communityEventBusBeans.getTagTxt())) {
                numsAdd(communityEventBusBeans.getContentId(), communityEventBusBeans.getCommentBean());
            } else if ("zan_nums".equals(communityEventBusBeans.getBaseTag())) {
                zanNums(communityEventBusBeans.getContentId(), communityEventBusBeans);
            } else if ("focus_change".equals(communityEventBusBeans.getTagTxt())) {
                focusChange(communityEventBusBeans.getContentId(), communityEventBusBeans.getBaseTag());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlock(BlockBean blockBean) {
        // Events with delete equal to 1 leave the list untouched.
        if (blockBean.delete == 1) {
            return;
        }
        Iterator<IGalleryCommunityConversationBean> iterator = mCommunityFragmentAdapter.getAllData().iterator();
        while (iterator.hasNext()) {
            IGalleryCommunityConversationBean conversationBean = iterator.next();
            try {
                // Type 1 matches on the topic id; any other type matches on the author's user id,
                // so blocking a user removes all of that user's topics. A row whose lookup throws,
                // such as one without a topics bean, hits the catch and stays in the list.
                String id = blockBean.type == 1 ? conversationBean.getIGalleryTopicsBean().getId() : conversationBean.getIGalleryTopicsBean().getUserId();
                if (id.equals(blockBean.rid)) {
                    iterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The whole list is redrawn once after all removals instead of once per removed row.
        mCommunityFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * contentId is compared with each topic's author user id, so following user U sets the given
     * isCollection value on every loaded topic by U; rows without a topics bean, such as the
     * hot-circle header, are skipped.
     */
    private void focusChange(String contentId, String isCollection) {
        // Every adapter row is updated here, like the loops in zanNums and numsAdd.
        for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
            IGalleryTopicsBean iGalleryTopicsBean = mCommunityFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (iGalleryTopicsBean == null) {
                continue;
            }
            if (!TextUtils.isEmpty(iGalleryTopicsBean.getUserId()) && contentId.equals(iGalleryTopicsBean.getUserId())) {
                iGalleryTopicsBean.setIsCollection(isCollection);
            }
        }
        mCommunityFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * For the matching topic, the like state comes from the event's tag text, the comment count
     * from getComms and the like total from getZans. Integer.parseInt throws NumberFormatException
     * if that total is not a number.
     */
    private void zanNums(String topicId, CommunityEventBusBean communityEventBusBeans) {
        for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
            IGalleryTopicsBean iGalleryTopicsBean = mCommunityFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (iGalleryTopicsBean == null) {
                continue;
            }

            if (topicId.equals(iGalleryTopicsBean.getId())) {
                iGalleryTopicsBean.getCommentNums();
                iGalleryTopicsBean.setIsZan(communityEventBusBeans.getTagTxt());
                iGalleryTopicsBean.setCommentNums(communityEventBusBeans.getComms());
                iGalleryTopicsBean.setZanNums(Integer.parseInt(communityEventBusBeans.getZans()));//显示点赞的总数
                mCommunityFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one locally posted comment to the matching topic without a reload.
     */
    private void numsAdd(String topicId, IGalleryCommentBean communityCommentBean) {
        for (int i = 0; i < mCommunityFragmentAdapter.getCount(); i++) {
            IGalleryTopicsBean iGalleryTopicsBean = mCommunityFragmentAdapter.getItem(i).getIGalleryTopicsBean();
            if (iGalleryTopicsBean == null) {
                continue;
            }

            if (topicId.equals(iGalleryTopicsBean.getId())) {
                String commentNums = iGalleryTopicsBean.getCommentNums();
                // An empty count is treated as "0", so "" becomes "1" and "4" becomes "5".
                if (TextUtils.isEmpty(commentNums)) {
                    commentNums = "0";
                }
                int commNumsInteger = Integer.parseInt(commentNums);
                commNumsInteger++;
                iGalleryTopicsBean.setCommentNums(String.valueOf(commNumsInteger));
                List<IGalleryCommentBean> debates = iGalleryTopicsBean.getLstComments();
                // The new comment goes to the front of the topic's comment list so it is listed
                // first.
                debates.add(0, communityCommentBean);
                mCommunityFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancel only closes the dialog; confirm closes it and then starts the server delete.
     */
    private void deleteAlert(String topicId) {
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getActivity(), getString(R.string.del_topic_confirm_tips), "");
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
     * Shows the progress dialog only when the host is a BaseActivity or CommonBaseActivity; for
     * any other host nothing is shown.
     */
    private void showActDialog(String des) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(des);
        } else if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).showDialog(des);
        }
    }

    /**
     * The row is removed only in onSuccess, so a failed delete leaves the list unchanged; onError
     * also shows a failure toast, while onFailed hands the response header to HandleExceptionUtil.
     */
    private void deleteTopic(final String topicId) {
        showActDialog(getString(R.string.deleting_tips));
        DeleteTpoicItemRequestApi deleteTpoicItemRequestApi = new DeleteTpoicItemRequestApi(topicId);
        HttpEngine.getInstance().doHttpRequest(deleteTpoicItemRequestApi, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> data, String flag) {
                dismissDialog();
                showToast(R.string.topic_del_success_tips);
                mCommunityFragmentAdapter.deleteTopicWithId(topicId);
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                handleException(e);
                showToast(R.string.topic_del_fail_tips);
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> loginBean, String flag) {
                dismissDialog();
                HandleExceptionUtil.handleException(loginBean.getResHeader(), getActivity());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_community_search) {
            IGalleryCommunityTopicSearchActivtiy.launch(getActivity());
        } else if (view.getId() == R.id.tv_community_publish) {

            // The login check runs only when the host is an IGalleryBaseActivity; if needLogin
            // returns true, the publish screen is not opened.
            if (getActivity() != null && getActivity() instanceof IGalleryBaseActivity) {
                IGalleryBaseActivity tempBaseActivity = (IGalleryBaseActivity) getActivity();
                boolean needLogin = tempBaseActivity.needLogin();
                if (needLogin) {
                    return;
                }
            }
            // Opens the create-topic screen with no group preselected and "index" as the source.
            IGalleryCreateNewTopicActivity.launch(getActivity(), (IGalleryCommunityGruopBean) null, "index");

        }
    }

    /**
     * The null check covers network callbacks that arrive after the fragment has left its
     * activity; IGalleryBaseActivity is checked before the other two host types.
     */
    private void dismissDialog() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof IGalleryBaseActivity) {
            ((IGalleryBaseActivity) getActivity()).hideDialog();
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideDialog();
        } else if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).hideDialog();
        }
    }

    @Override
    public void onMoreShow() {
        // Without a network, load-more is paused rather than sent, so the footer stops asking
        // until resumeMore is called.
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

    /**
     * The cursor is reset before the request so the server returns the first page.
     */
    @Override
    public void onRefresh() {
        lastTimeDate = "";
        pageNumber = 1;
        getServerData(true);
    }

    private void getServerData(final boolean isRefresh) {
        // Requests 10 topics per page, passing the current pageNumber and lastTimeDate as strings;
        // both are read when the request is built and advanced only in onSuccess.
        GetCircleDetailV2Api communityChoicenessCircleNoLoad = new GetCircleDetailV2Api(String.valueOf(pageNumber), lastTimeDate, String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(communityChoicenessCircleNoLoad, new HttpRequestListener<GalleryBaseModel<IGalleryCommunityBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCommunityBean> stringGalleryBaseModel, String s) {
                dismissDialog();
                IGalleryCommunityBean communityDataIndex = stringGalleryBaseModel.getData();
                // The time cursor moves forward even when the page turns out to be empty.
                lastTimeDate = communityDataIndex.getLastTopicTime();

                // A response counts as empty only when it has neither topics nor hot circles: a
                // refresh then shows the empty state, and a load-more stops further paging.
                if ((communityDataIndex.getTopics() == null || communityDataIndex.getTopics().size() <= 0) && (communityDataIndex.getHotCircles() == null || communityDataIndex.getHotCircles().size() <= 0)) {
                    if (isRefresh) {
                        mPublicLayout.dataNull(true);
                    } else {
                        mCommunityFragmentAdapter.stopMore();
                    }
                    return;

                }
                mPublicLayout.setContentVisible();

                // The page number moves on only when topics arrived; hot circles alone do not move
                // it.
                if (communityDataIndex.getTopics() != null && communityDataIndex.getTopics().size() > 0) {
                    pageNumber++;
                }
                setCommunityAdapterData(communityDataIndex, isRefresh);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCommunityBean> stringGalleryBaseModel, String s) {
                dismissDialog();
                // A failed response changes neither the load layout nor the footer.
                HandleExceptionUtil.handleException(stringGalleryBaseModel.getResHeader(), getContext());
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                handleException(e);

                // A network error shows the error state only on refresh; on load-more the rows
                // already shown stay as they are.
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                }
            }
        });
    }


    /**
     * On refresh, one header row of type TYPE_COMMUNITY_GROUOP_BLOCKS holding the hot circles
     * comes first, then one TYPE_COMMUNITY_HOT_CONVERSATION row per topic, and the adapter
     * contents are replaced. On load-more only topic rows are appended and the hot circles of
     * later pages are not used. Example: a refresh with 10 topics gives 11 rows, and a next page
     * of 10 topics brings the total to 21.
     */
    private void setCommunityAdapterData(IGalleryCommunityBean communityDataIndex, boolean isRefresh) {
        // Without this clear, rows from the previous page would be added to the adapter a second
        // time.
        mItemList.clear();    //清空列表
        if (isRefresh) {
            IGalleryCommunityConversationBean groupCommunityConversationBeanType = new IGalleryCommunityConversationBean();
            groupCommunityConversationBeanType.setType(AdapterDataTypeValues.TYPE_COMMUNITY_GROUOP_BLOCKS);
            groupCommunityConversationBeanType.setCcGroupList(communityDataIndex.getHotCircles());
            mItemList.add(groupCommunityConversationBeanType);
        }
        if (communityDataIndex.getTopics() != null) {
            for (IGalleryTopicsBean iGalleryTopicsBean : communityDataIndex.getTopics()) {
                IGalleryCommunityConversationBean communityConversationBean = new IGalleryCommunityConversationBean();
                communityConversationBean.setType(AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION);
                communityConversationBean.setIGalleryTopicsBean(iGalleryTopicsBean);
                mItemList.add(communityConversationBean);
            }
        }

        if (isRefresh) {
            mCommunityFragmentAdapter.clear();
            mCommunityFragmentAdapter.addAll(mItemList);
        } else {
            mCommunityFragmentAdapter.addAll(mItemList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing feed video is released when the fragment pauses.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void initAdapter() {
        mCommunityFragmentAdapter = new CommunityFragmentAdapter(getActivity());
        // Showing the more footer calls onMoreShow, which loads the next page.
        mCommunityFragmentAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mCommunityFragmentAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {

            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer resumes paging, so the next scroll to the end asks
                // the server again.
                mCommunityFragmentAdapter.resumeMore();
            }
        });
        mCommunityFragmentAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {

            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from the first page instead of retrying the
                // failed page.
                onRefresh();

            }
        });

    }


    @Override
    public void onDoubleClick() {
        if (mRecyclerView != null) {
            // The null check covers a double tap that arrives before initContentView has found the
            // list.
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setStatusColor() {
        mStatusView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private FragmentTrackingBean fragmentTrackingBean;

    /**
     * Runs only while hosted in IndexActivity. The first time the tab becomes visible it opens a
     * tracking record named "IndexActivity$CommunityFragment", records the previous tab and marks
     * this tab, index 2, as the previous one for the next switch. When the tab is hidden it stops
     * the duration, stamps the leave time, sends a copy of the record and clears the field, so the
     * next showing opens a new record.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && getActivity() instanceof IndexActivity) {
            if (fragmentTrackingBean == null && isVisibleToUser) {
                fragmentTrackingBean = new FragmentTrackingBean();
                fragmentTrackingBean.setaCurrentPage(IndexActivity.class.getSimpleName() + "$" + this.getClass().getSimpleName());
                fragmentTrackingBean.setTitle(getTrackingTitle());
                fragmentTrackingBean.duration.start();
                fragmentTrackingBean.setaActionDate(System.currentTimeMillis());
                int preItemIndex = ((IndexActivity) getActivity()).getPreItemIndex();
                String preStr = "";
                // Maps the activity's previous tab index to a page name; for example, 1 gives
                // "DiscoveryFragment", and any index outside 0 to 3 leaves the name blank.
                switch (preItemIndex) {
                    case 0:
                        preStr = HomeFragment.class.getSimpleName();
                        break;
                    case 1:
                        preStr = DiscoveryFragment.class.getSimpleName();
                        break;
                    case 2:
                        preStr = CommunityFragment.class.getSimpleName();
                        break;
                    case 3:
                        preStr = MyFragmentNew.class.getSimpleName();
                        break;
                    default:
                        break;
                }

                fragmentTrackingBean.setaPrePage(preStr);
                ((IndexActivity) getActivity()).setPreItemIndex(2);
                fragmentTrackingBean.duration.resume();

            } else if (fragmentTrackingBean != null && !isVisibleToUser) {
                fragmentTrackingBean.duration.stop();
                fragmentTrackingBean.setaRepartureTime(System.currentTimeMillis());

                // A clone of the record is what gets sent, and the field is then set to null.
                FragmentTrackingBean fragmentTrackingBean2 = null;
                try {
                    fragmentTrackingBean2 = CommonUtils.clone(fragmentTrackingBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BoeTracking.trackEvent(fragmentTrackingBean2);
                fragmentTrackingBean = null;
            }
        }
    }

    @Override
    public String getTrackingTitle() {
        return "社区页";
    }

    @Override
    public void canReplace() {
    }
}
