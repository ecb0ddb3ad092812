/*
 * Shows the signed-in account's followed items of one kind in a two-column grid, and falls back to
 * a recommendation grid when the followed list comes back empty. newInstance maps a tab index to a
 * request type stored in the arguments, and initContentView reads it back, sets the texts and
 * layout for that type, and starts a refresh. Every fetch goes through getServerData, whose result
 * handling depends on shared state: pageNum, the RECOMMEND_LIST flag set before each request, and
 * emptyIndicator. EventBus messages about follow changes edit both adapters in place and refetch
 * the first page when the followed list becomes empty.
 */
package com.galmelix.client.mine.myattention.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CircleBusBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetMyFocusMemberRequestApi;
import com.galmelix.client.mine.myattention.adapter.CommendListAdapter;
import com.galmelix.client.mine.myattention.adapter.attentionListAdapter;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.galmelix.client.mine.myattention.model.AttentionBeanList;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注列表
 */


public class AttentionListFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack {
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView,recyclerview_recommend;
    private attentionListAdapter mattentionListAdapter;
    private CommendListAdapter mCommendListAdapter;
    private ArrayList<AttentionBean> mItemList = new ArrayList<>();
    private ArrayList<AttentionBean> mItemList_recomend = new ArrayList<>();
    /**
     * Request kind sent to the server and used to pick texts and response lists; newInstance
     * produces 1, 2, 3 or 6, and 1 is the fallback when the argument is missing.
     */
    private int type = 1;
    private TextView attention_null_show,recommend_refresh_tv,recommend_title_tv;
    private ScrollView scrollView;
    private ImageView recommend_refresh_iv;
    /**
     * RECOMMEND_LIST is true only for a fetch started from the recommend refresh controls, and
     * onRefresh and onLoadMore reset it to false. emptyIndicator is true after an empty followed
     * result (types 1 and 2), which keeps load-more from adding the end footer to a screen that
     * shows recommendations.
     */
    private boolean RECOMMEND_LIST = false,emptyIndicator=true;
    /**
     * Next page to request, sent as text; it is reset to 1 before a full reload and grows after
     * every response whose data is non-null, even when its lists are empty.
     */
    private int pageNum = 1;
    /**
     * Paging cursor sent with every request of any type, but only updated from non-empty type 6
     * responses, and not cleared when pageNum is reset.
     */
    private String lastTimeDate;

    /**
     * The else-if chain maps each tab index exactly once: 0→1, 1→2, 2→3, 3→6, and any other value
     * is stored unchanged. With separate ifs, index 0 would cascade through to 6. For example, the
     * fourth tab (index 3) stores type 6, which selects the circle texts and the circle branch of
     * getServerData.
     */
    public static AttentionListFragment newInstance(int objid) {
        AttentionListFragment fragment = new AttentionListFragment();
        if(objid==0){
            objid = 1;
        }else if(objid==1){
            objid = 2;
        }else if(objid==2){
            objid = 3;
        }else if(objid==3){
            objid = 6;
        }
        Bundle args = new Bundle();
        args.putInt("type", objid);
        fragment.setArguments(args);
        return fragment;


    }


    @Override
    protected void initContentView() {
        // Paired with unregister in onDestroy, and the two subscriber methods below use both
        // adapters created further down in this method.
        EventBus.getDefault().register(this);
        // getArguments returns null unless the fragment was built through newInstance (or given
        // arguments otherwise), in which case this line throws.
        type = getArguments().getInt("type", 1);
        attention_null_show = rootView.findViewById(R.id.attention_null_show);
        recommend_refresh_tv = rootView.findViewById(R.id.recommend_refresh_tv);
        recommend_refresh_iv = rootView.findViewById(R.id.recommend_refresh_iv);
        recommend_title_tv = rootView.findViewById(R.id.recommend_title_tv);

        // In non-Chinese locales the recommendation title gets new layout params: a 30-pixel left
        // margin (raw pixels, not dp) and vertical centring, replacing whatever the layout file
        // set.
        if(!LocaleUtil.isChinese(getActivity())){
            Log.e("language", "en");
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30,0,0,0);
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(layoutParams);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            recommend_title_tv.setLayoutParams(params);
        }


        recommend_refresh_tv.setOnClickListener(this);
        recommend_refresh_iv.setOnClickListener(this);

        // The container that onDoubleClick scrolls back to the top.
        scrollView = rootView.findViewById(R.id.containerSc);



        mTwinklingRefreshLayout = rootView.findViewById(R.id.refreshLayout);

        mRecyclerView = rootView.findViewById(R.id.recycler_view);

        // Followed items are shown in a two-column vertical grid with divider decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1, getResources().getColor(R.color.color_f9f9f9)));
        mattentionListAdapter = new attentionListAdapter(getActivity(),type);
        mRecyclerView.setAdapter(mattentionListAdapter);

        recyclerview_recommend = rootView.findViewById(R.id.recyclerview_recommend);
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerview_recommend.setLayoutManager(layout);
        recyclerview_recommend.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1, getResources().getColor(R.color.color_f9f9f9)));

        // For type 2 only, the recommendation grid gets a white background and a three-column
        // staggered layout, and a second divider decoration is added on top of the one above; the
        // followed grid keeps its two-column layout. A type outside 1, 2, 3 and 6 keeps the texts
        // from the layout file.
        if(type==2){
            recyclerview_recommend.setBackgroundColor(getResources().getColor(R.color.white));
            recyclerview_recommend.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            recyclerview_recommend.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 0, getResources().getColor(R.color.white)));
            attention_null_show.setText(R.string.attention_artist_tips);
            recommend_title_tv.setText(R.string.recommend_hot_artist);

        }else if(type==1){
            attention_null_show.setText(R.string.attention_gallery_tips);
            recommend_title_tv.setText(R.string.recommend_hot_gallery);

        }else if(type==3){
            attention_null_show.setText(R.string.attention_event_tips);
            recommend_title_tv.setText(R.string.recommend_hot_envnt);

        }else if(type==6){
            attention_null_show.setText(R.string.attention_circle_tips);
            recommend_title_tv.setText(R.string.recommend_hot_circle);

        }


        // The recommendation adapter also receives the type, so both adapters render the same kind
        // of item.
        mCommendListAdapter = new CommendListAdapter(getActivity(),type);
        recyclerview_recommend.setAdapter(mCommendListAdapter);

        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                RECOMMEND_LIST = false;
                pageNum=1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(getContext())) {
                    RECOMMEND_LIST = false;
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }

            }
        });
        // Starting the refresh fires onRefresh above, which performs the first page load.
        mTwinklingRefreshLayout.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_refresh_tv:
            case R.id.recommend_refresh_iv:
                if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
                    LoginActivity.startActivity(getContext());
                    return;
                }
                pageNum = 1;
                RECOMMEND_LIST = true;
                getServerData(false);
                break;
        }
    }

    /**
     * VISIBLE shows the recommendation header, the empty-state message and the recommendation
     * grid, and hides the followed grid. GONE does the reverse. Any other status hides the
     * followed grid.
     */
    protected void showitem(int status){
        rootView.findViewById(R.id.title_recommend_rel).setVisibility(status);
        rootView.findViewById(R.id.attention_null_rel).setVisibility(status);

        recyclerview_recommend.setVisibility(status);
        if(status== View.GONE){
            mRecyclerView.setVisibility(View.VISIBLE);
        }else{
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The request carries the type, account id, pageNum as text and lastTimeDate. In the response,
     * isRefresh replaces and shows the followed list, RECOMMEND_LIST shows the recommendation
     * grid, and otherwise the page is appended. An empty followed list on load-more changes
     * nothing except possibly adding an end footer, while on refresh or recommend it switches to
     * the recommendation section.
     */
    private void getServerData(final boolean isRefresh) {

        GetMyFocusMemberRequestApi mApi = new GetMyFocusMemberRequestApi(type, UserInfoUtil.getInstance().getAccountid(), pageNum + "",lastTimeDate);
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<AttentionBeanList>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AttentionBeanList> baseModel, String s) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

                // With null data the method returns and pageNum stays put. Any non-null data
                // advances the page, including an empty one, so a later load-more asks for the
                // page after it.
                if (baseModel.getData() != null) {
                    pageNum++;
                } else {
                    return;
                }

                // Each case reads its own pair of lists: types 1 and 2 use the member lists, 3 the
                // activity lists, and 6 the circle lists. Types 3 and 6 leave emptyIndicator
                // unchanged on an empty result, and type 6 also stores lastTimeDate. Any other
                // type only advances pageNum.
                switch (type){
                    case 1:
                        if ((baseModel.getData().getFocusMemberList() == null || baseModel.getData().getFocusMemberList().size() == 0)) {

                            // Load-more with no new items: the footer is added only when the
                            // screen shows followed items. Example: page 1 returns 10 items
                            // (emptyIndicator false, pageNum becomes 2); the next load-more
                            // returns none, so the footer is added and pageNum becomes 3.
                            if(!RECOMMEND_LIST && !isRefresh ){
                                if(!RECOMMEND_LIST && !isRefresh && !emptyIndicator){
                                    mattentionListAdapter.addFooter(true);
                                }
                                return;
                            }

                            showitem(View.VISIBLE);
                            emptyIndicator = true;
                            // The cast needs the returned list to be an ArrayList at runtime,
                            // otherwise it throws ClassCastException.
                            mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getRecMemberList();
                            mCommendListAdapter.setItemList(mItemList_recomend);
                            return;
                        }

                        if ((baseModel.getData().getFocusMemberList() != null) || baseModel.getData().getFocusMemberList().size() > 0) {
                            mItemList = (ArrayList<AttentionBean>)baseModel.getData().getFocusMemberList();
                            // A footer left by an earlier empty load-more is removed before new
                            // items are shown.
                            if(mattentionListAdapter.getFooterAddedState())  mattentionListAdapter.addFooter(false);
                            emptyIndicator = false;

                            // Refresh example: a page of 10 items replaces whatever the followed
                            // grid held and makes it the only visible list.
                            if(isRefresh){//刷新
                                showitem(View.GONE);
                                mattentionListAdapter.setItemList(mItemList);
                            }else if(RECOMMEND_LIST){//推荐
                                showitem(View.VISIBLE);

                                mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getRecMemberList();
                                mCommendListAdapter.setItemList(mItemList_recomend);
                            }else{//加载更多
                                // Load-more appends this page to the items already shown.
                                mattentionListAdapter.addItems(mItemList);
                            }


                        }
                        break;
                    case 2:
                        // Same steps as type 1, reading the same member lists; type 2 differs only
                        // in the layout and texts set up in initContentView.
                        if ((baseModel.getData().getFocusMemberList() == null || baseModel.getData().getFocusMemberList().size() == 0)) {

                            if(!RECOMMEND_LIST && !isRefresh ){
                                if(!RECOMMEND_LIST && !isRefresh && !emptyIndicator){
                                    mattentionListAdapter.addFooter(true);
                                }
                                return;
                            }

                            showitem(View.VISIBLE);
                            emptyIndicator = true;
                            mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getRecMemberList();
                            mCommendListAdapter.setItemList(mItemList_recomend);
                            return;
                        }

                        if ((baseModel.getData().getFocusMemberList() != null) || baseModel.getData().getFocusMemberList().size() > 0) {
                            mItemList = (ArrayList<AttentionBean>)baseModel.getData().getFocusMemberList();
                            if(mattentionListAdapter.getFooterAddedState())  mattentionListAdapter.addFooter(false);
                            emptyIndicator = false;
                            if(isRefresh){//刷新
                                showitem(View.GONE);
                                mattentionListAdapter.setItemList(mItemList);
                            }else if(RECOMMEND_LIST){//推荐
                                showitem(View.VISIBLE);

                                mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getRecMemberList();
                                mCommendListAdapter.setItemList(mItemList_recomend);
                            }else{//加载更多
                                mattentionListAdapter.addItems(mItemList);
                            }


                        }

                        break;
                    case 3:
                        // Event branch reading the activity lists. On an empty result it does not
                        // set emptyIndicator, so the footer decision keeps using the previous
                        // value.
                        if ((baseModel.getData().getFocusActivityList() == null || baseModel.getData().getFocusActivityList().size() == 0)) {

                            if(!RECOMMEND_LIST && !isRefresh ){
                                if(!RECOMMEND_LIST && !isRefresh && !emptyIndicator){
                                    mattentionListAdapter.addFooter(true);
                                }
                                return;
                            }

                            showitem(View.VISIBLE);

                            mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getRecommendActivityList();
                            mCommendListAdapter.setItemList(mItemList_recomend);
                            return;
                        }

                        if ((baseModel.getData().getFocusActivityList() != null) || baseModel.getData().getFocusActivityList().size() > 0) {
                            mItemList = (ArrayList<AttentionBean>)baseModel.getData().getFocusActivityList();
                            if(mattentionListAdapter.getFooterAddedState())  mattentionListAdapter.addFooter(false);
                            emptyIndicator = false;
                            if(isRefresh){//刷新
                                showitem(View.GONE);
                                mattentionListAdapter.setItemList(mItemList);
                            }else if(RECOMMEND_LIST){//推荐
                                showitem(View.VISIBLE);

                                mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getRecommendActivityList();
                                mCommendListAdapter.setItemList(mItemList_recomend);
                            }else{//加载更多
                                mattentionListAdapter.addItems(mItemList);
                            }

                        }

                        break;
                    case 6:
                        // Circle branch. For an empty result, refresh or recommend shows the hot
                        // circles, while load-more may only add the footer; emptyIndicator is not
                        // changed here.
                        if ((baseModel.getData().getCircles() == null || baseModel.getData().getCircles().size() == 0)) {
                            if(RECOMMEND_LIST || isRefresh){
                                showitem(View.VISIBLE);
                                mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getHotCircles();
                                mCommendListAdapter.setItemList(mItemList_recomend);
                            }else if(!RECOMMEND_LIST && !isRefresh ){
                                if(!RECOMMEND_LIST && !isRefresh && !emptyIndicator){
                                    mattentionListAdapter.addFooter(true);
                                }
                            }
                            return;
                        }

                        if ((baseModel.getData().getCircles() != null) || baseModel.getData().getCircles().size() > 0) {
                            // The cursor is only replaced by a non-empty value, so the next
                            // request resumes after this page of circles.
                            if(!TextUtils.isEmpty(baseModel.getData().getLastTimeDate())){
                                lastTimeDate = baseModel.getData().getLastTimeDate();
                            }
                            mItemList = (ArrayList<AttentionBean>)baseModel.getData().getCircles();
                            if(mattentionListAdapter.getFooterAddedState())  mattentionListAdapter.addFooter(false);
                            emptyIndicator = false;
                            if(isRefresh){//刷新
                                showitem(View.GONE);
                                mattentionListAdapter.setItemList(mItemList);
                            }else if(RECOMMEND_LIST){//推荐
                                showitem(View.VISIBLE);

                                mItemList_recomend = (ArrayList<AttentionBean>)baseModel.getData().getHotCircles();
                                mCommendListAdapter.setItemList(mItemList_recomend);
                            }else{//加载更多
                                mattentionListAdapter.addItems(mItemList);
                            }
                        }
                        break;

                }

            }

            @Override
            public void onError(Throwable e) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<AttentionBeanList> baseModel, String s) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(baseModel.getResHeader(), getActivity());
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_attention_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(CircleBusBean bean) {
        if (bean != null) {
            if("circle_focus".equals(bean.getBaseTag())){
                for(int position=0;position<mattentionListAdapter.getItemCount();position++) {
                    AttentionBean searchBean = mattentionListAdapter.getItem(position);
                    if(searchBean.getAttenid().equals(bean.getCircleId())){
                        if("1".equals(bean.getIsFocus())){
                            searchBean.setCircleisFocus("1");
                        }else{
                            mattentionListAdapter.deleteAtentionWithId(searchBean.getAttenid());
                            if(mattentionListAdapter.getItemList().size()==0){
                                pageNum = 1;
                                getServerData(true);
                            }
                            searchBean.setCircleisFocus("0");
                        }
                    }
                }

                // Recommended entries are never removed, only re-flagged, so their follow buttons
                // match the new state.
                for(int position=0;position<mCommendListAdapter.getItemCount();position++) {
                    AttentionBean searchBean = mCommendListAdapter.getItem(position);
                    if(searchBean.getAttenid().equals(bean.getCircleId())){
                        if("1".equals(bean.getIsFocus())){
                            searchBean.setCircleisFocus("1");
                        }else{
                            searchBean.setCircleisFocus("0");
                        }
                    }
                }


            }

            mCommendListAdapter.notifyDataSetChanged();
            mattentionListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckoutEventProcess(AttentionBean bean) {
        if (bean != null) {
            if("refresh_attention_list".equals(bean.getBaseTag())){
                for(int position=0;position<mattentionListAdapter.getItemCount();position++) {
                    AttentionBean searchBean = mattentionListAdapter.getItem(position);
                    if(searchBean.getAttenid().equals(bean.getAttenid())){
                        if("0".equals(bean.getAttentionState())){
                            searchBean.setAttentionState("0");
                        }else{
                            mattentionListAdapter.deleteAtentionWithId(searchBean.getAttenid());
                            if(mattentionListAdapter.getItemList().size()==0){
                                pageNum = 1;
                                getServerData(true);
                            }
                            searchBean.setAttentionState("1");
                        }
                    }
                }

                for(int position=0;position<mCommendListAdapter.getItemCount();position++) {
                    AttentionBean searchBean = mCommendListAdapter.getItem(position);
                    if(searchBean.getAttenid().equals(bean.getAttenid())){
                        if("1".equals(bean.getAttentionState())){
                            searchBean.setAttentionState("1");
                        }else{
                            searchBean.setAttentionState("0");
                        }
                    }
                }

                mattentionListAdapter.notifyDataSetChanged();
                mCommendListAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void onDoubleClick() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }

    }
}
