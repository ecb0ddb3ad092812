/*
 * Shows one community's detail screen: a header with a cover image and a follow toggle, and a
 * two-column grid of its topics loaded from the server. start passes the community id in the
 * intent, and initViews reads it back, wires the views and triggers the first refresh. Each
 * refresh or load-more calls loadConversations, whose response goes to bindCommunity; that method
 * updates the shared circleBean, redraws the follow button and fills the adapter. The follow
 * toggle flips circleBean's flag first, then sends the request; success redraws the button, and an
 * error flips the flag back.
 */
package com.galmelix.client.ui.homeSubUi;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.CommunityFragmentAdapter;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryCommunityBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityConversationBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.response.IGalleryCommunityDataResponse;
import com.galmelix.client.response.IGalleryPublicResponse;
import com.galmelix.client.ui.circle.IGalleryCreateNewTopicActivity;
import com.common.core.manage.GlideImageLoaderManager;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.scrollable.ScrollableLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import unnamed.GalleryApi;

/**
 * 首页-艺术馆享说说详情 页面
 *
 */

public class IGalleryArtEveryBodyToTalkActivity extends IGalleryBaseActivity  {


    /**
     * The extra key "communityId" must match the key initViews reads, or the screen loads with a
     * null id.
     */
    public static void start(Activity context, String communityId) {
        Intent starter = new Intent(context, IGalleryArtEveryBodyToTalkActivity.class);
        starter.putExtra("communityId", communityId);
        context.startActivity(starter);
    }

    private ImageView coverImage;
    private TextView followButton;
    private TextView titleText;
    private TextView descText;
    private LinearLayout publishTopicView;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommunityFragmentAdapter adapter;


    /**
     * Holds the last non-null circle from a response and stays null until one arrives, so follow
     * taps do nothing before then and the publish screen may receive null.
     */
    private IGalleryCommunityGruopBean circleBean;
    /**
     * Paging cursor copied from each response and sent with the next topics request;
     * pull-to-refresh clears it so loading starts over.
     */
    private String lastTopicTime;
    /**
     * Page number sent with each topics request; pull-to-refresh resets it to 1.
     */
    private int pageIndex = 1;

    private String communityId;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_gallery_art_everybody_to_talk_layout;
    }


    private ScrollableLayout scrollableLayout;

    @Override
    protected void initContentView() {
        initViews();
    }

    @Override
    protected void setContentListener() {

    }


    /**
     * Scratch list that bindCommunity clears and rebuilds from each response, so it only ever
     * holds the latest page before being handed to the adapter.
     */
    private ArrayList<IGalleryCommunityConversationBean> conversations = new ArrayList<>();


    /**
     * True draws the followed style (bordered background, "added" text, c5 colour); false draws
     * the blue call-to-follow style with c3 text.
     */
    private void updateFollowButton(boolean isFollow) {
        if (isFollow) {
            followButton.setBackgroundResource(R.drawable.bg_white_gray_bord_corner);
            followButton.setText(R.string.art_gallery_added_follow_txt);
            followButton.setTextColor(mActivity.getResources().getColor(R.color.c5));
        } else {
            followButton.setBackgroundResource(R.drawable.bg_blue_cornor);
            followButton.setText(R.string.art_gallery_to_follow_txt);
            followButton.setTextColor(mActivity.getResources().getColor(R.color.c3));
        }
    }



    /**
     * Keeps the in-flight follow request so a new tap can cancel it, leaving only the latest
     * toggle pending.
     */
    private RequestCall requestCall;

    /**
     * isFollow is the state already written into circleBean; success redraws the button to match
     * it, while an error restores the opposite value on circleBean and toasts the exception
     * message.
     */
    private void sendFollowRequest(final boolean isFollow) {
        if (requestCall != null) {
            requestCall.cancel();
        }
        requestCall = GalleryApi.getInstance().followCircle(communityId,
                new GenericsCallback<IGalleryPublicResponse>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(IGalleryPublicResponse response, int id) {
                        onFollowResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (circleBean != null) {
                            circleBean.setFollow(!isFollow);
                        }
                        ToastUtils.showToast(e.getMessage());
                    }

                    public void onFollowResponse(IGalleryPublicResponse response, int id) {
                        updateFollowButton(isFollow);
                    }
                }
        );
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == followButton) {
            if (circleBean != null) {
                // The flag is flipped before the request so the request and the later button
                // redraw both use the new state, e.g. not-followed becomes true, the request is
                // sent, and success shows the followed style.
                circleBean.setFollow(!circleBean.isFollow());
                sendFollowRequest(circleBean.isFollow());
            }


        } else if (v == publishTopicView) {
            // circleBean can still be null here if no response has supplied a circle yet.
            IGalleryCreateNewTopicActivity.launch(mActivity, circleBean, "detail");
        }
    }



    /***
     * 初始化控件
     */
    public void initViews() {
        // The id must be read before the refresh below starts, because every request sends it.
        communityId = getIntent().getStringExtra("communityId");


        //艺术馆背景图
        coverImage = findView(R.id.art_gallery_iv);
        //关注按钮
        followButton = findView(R.id.btn_follow);
        followButton.setOnClickListener(this);
        //标题
        titleText = findView(R.id.art_gallery_title_tv);
        //描述
        descText = findView(R.id.art_gallery_desc_tv);
        //发布新话题
        publishTopicView = findView(R.id.igallery_publish_new_topic_view);
        publishTopicView.setOnClickListener(this);

        refreshLayout = findView(R.id.refresh);
        recyclerView = findView(R.id.recyclerview);
        // Vertical grid with two topics per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, DensityUtils.dipToPx(2), getResources().getColor(R.color.c6)));
        adapter = new CommunityFragmentAdapter(mActivity);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout tlRefresh) {
                // A pull-to-refresh closes any load-more indicator, resets the cursor and page,
                // and loads with isRefresh true so the adapter's content is replaced rather than
                // appended.
                refreshLayout.finishLoadmore();

                lastTopicTime = "";
                pageIndex = 1;
                loadConversations(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout tlRefresh) {
                // Load-more checks the network first; with no network no request runs, so the
                // indicator is closed here instead of in a callback.
                refreshLayout.finishRefreshing();
                if (NetworkUtils.isNetworkAvailable()) {
                    loadConversations(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the refresh indicator and fires onRefresh, which performs the first load; without
        // it the grid stays empty until the user pulls.
        refreshLayout.startRefresh();
    }


    private void loadConversations(final boolean isRefresh) {
        // Requests ten topics per page, using the current cursor and page number.
        GalleryApi.getInstance().getCommunityTopics(communityId, lastTopicTime, pageIndex, 10,
                new GenericsCallback<IGalleryCommunityDataResponse>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(IGalleryCommunityDataResponse response, int id) {
                        onDataResponse(response, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter runs after success or error, so both indicators are always
                        // closed.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                        // Only a failed refresh shows the error page; a failed load-more keeps the
                        // list already shown.
                        if (isRefresh) {
                            mPublicLayout.dataError(false);
                        }
                    }

                    public void onDataResponse(IGalleryCommunityDataResponse response, int id) {
                        IGalleryCommunityBean dataBean = response.getBody();
                        mPublicLayout.setContentVisible();

                        if (dataBean != null) {
                            // The cursor is saved before binding so the next load-more continues
                            // from this response.
                            lastTopicTime = dataBean.getLastTopicTime();
                            bindCommunity(dataBean, isRefresh);
                        } else {
                            // A null body shows the empty page only on refresh; on load-more it
                            // changes nothing.
                            if (isRefresh) {
                                mPublicLayout.dataNull(false);
                            }
                        }
                    }
                }
        );
    }


    private void bindCommunity(IGalleryCommunityBean bean, boolean isRefresh) {
        conversations.clear();
        // A response without a circle keeps the previous one, so the header and follow state do
        // not reset.
        if (bean.getCircle() != null) {
            circleBean = bean.getCircle();
        }
        if (circleBean != null) {
            updateFollowButton(circleBean.isFollow());

            GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(this, coverImage, circleBean.getCcGroupIcon(), R.drawable.igallery_bg_default);
        }

        List<IGalleryTopicsBean> arrayList = bean.getTopics();
        if (arrayList != null) {
            // Each topic is wrapped as a hot-conversation item so the adapter picks the matching
            // row type.
            for (IGalleryTopicsBean topicsBean : arrayList) {
                IGalleryCommunityConversationBean conversationBean = new IGalleryCommunityConversationBean();
                conversationBean.setType(AdapterDataTypeValues.TYPE_COMMUNITY_HOT_CONVERSATION);
                conversationBean.setIGalleryTopicsBean(topicsBean);
                conversations.add(conversationBean);
            }
        }

        // Refresh replaces the adapter's items; load-more appends this page after the existing
        // ones.
        if (isRefresh) {
            adapter.clear();
            adapter.addAll(conversations);
        } else {
            adapter.addAll(conversations);
        }
    }



}
