/*
 * Shows three horizontal rankings (collection, purchase and follow) inside a pull-to-refresh
 * scroll view, and each tapped entry opens WorksInfoActivity for its work. onViewCreated finds the
 * views and creates one RankingAdapter2 per list with mode 1, 2 or 3. setUpListeners then attaches
 * the adapters and click handlers and loads data, cache first. Ranking data, whether cached or
 * fetched, goes through showRanking, which converts each non-null list with buildGuessList and
 * hands it to its adapter. Pulling down fetches from the network again.
 */
package com.galmelix.client.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.RankingAdapter2;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.GuessList;
import com.galmelix.client.bean.Ranking;
import com.galmelix.client.bean.RankingCollect;
import com.galmelix.client.ui.works.WorksInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  排行榜
 */
public class RanKingFragment extends BaseFragment {


    private static RanKingFragment instance;

    private PullToRefreshScrollView refreshScrollView;
    private HListView collectList;
    private RankingAdapter2 collectAdapter;
    private HListView praiseList;
    private RankingAdapter2 praiseAdapter;
    private HListView followList;
    private RankingAdapter2 followAdapter;
    /**
     * Holds the last ranking received from the network; a cached ranking shown at startup is not
     * stored here.
     */
    private Ranking ranking;
    public RanKingFragment() {
    }

    public static RanKingFragment newInstance() {
        instance = new RanKingFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.layout_scrollview);
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        collectList = (HListView) view.findViewById(R.id.list_hor_collect_ranking);
        praiseList = (HListView) view.findViewById(R.id.list_hor_praise_ranking);
        followList = (HListView) view.findViewById(R.id.list_hor_addcollect_ranking);
        // The second argument matches the model later passed to buildGuessList for the same list:
        // 1 for collection, 2 for purchase, 3 for follow.
        collectAdapter= new RankingAdapter2(getActivity(),1);
        praiseAdapter= new RankingAdapter2(getActivity(),2);
        followAdapter= new RankingAdapter2(getActivity(),3);
        setUpListeners();
    }

    private void setUpListeners() {
        collectList.setAdapter(collectAdapter);
        praiseList.setAdapter(praiseAdapter);
        followList.setAdapter(followAdapter);

        collectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are the GuessList objects built by buildGuessList; a null p_id opens
                // nothing.
                GuessList mGuessList = (GuessList)adapterView.getItemAtPosition(i);
                if(mGuessList.p_id!=null){
                    WorksInfoActivity.start(RanKingFragment.this,mGuessList.p_id);
                }
            }
        });
        praiseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GuessList mGuessList = (GuessList)adapterView.getItemAtPosition(i);
                if(mGuessList.p_id!=null){
                    WorksInfoActivity.start(RanKingFragment.this,mGuessList.p_id);
                }
            }
        });

        followList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GuessList mGuessList = (GuessList)adapterView.getItemAtPosition(i);
                if(mGuessList.p_id!=null){
                    WorksInfoActivity.start(RanKingFragment.this,mGuessList.p_id);
                }
            }
        });


        // Runs after the adapters are attached, so a cached ranking appears immediately; the
        // refresh listener is set afterwards.
        loadCachedRanking();

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadRanking();

            }
        });

    }


    private void loadRanking() {

        dataManager.rankingList(new RequestCallBack<Ranking>() {
            @Override
            public void start() {
            }
            @Override
            public void finish(NetResponse<Ranking> netResponse) {
                // Stops the refresh indicator whatever the outcome, including failure.
                refreshScrollView.onRefreshComplete();
                if (netResponse.netMsg.success) {
                    if (netResponse.content != null) {
                        // Only successful responses with non-null content are kept and shown;
                        // otherwise the lists keep their previous data.
                        ranking = netResponse.content;
                        showRanking(netResponse.content);

                    }
                }
            }
        });


    }

    public void showRanking(Ranking ranking) {

        // Each list is updated on its own: a null list leaves its adapter unchanged, while an
        // empty list is still converted and passed on.
        if(ranking.collection_list!=null){
         List<GuessList> collectList = buildGuessList(ranking.collection_list,1);
            LogOut.d("收藏  排行榜信息 "," ="+ranking.collection_list);
            collectAdapter.setData(collectList);
        }

        if(ranking.purchase_list!=null){
            // The purchase ranking goes to praiseAdapter with model 2, so material_nums is the
            // count that gets copied.
            List<GuessList> purchaseList = buildGuessList(ranking.purchase_list,2);
            praiseAdapter.setData(purchaseList);
        }

        if(ranking.follow_list!=null){
            List<GuessList> followList = buildGuessList(ranking.follow_list,3);
            followAdapter.setData(followList);
        }

        }


    /**
     * model 1 --> collection_list 2--> purchase_list  3--> follow_list
     */
    public List<GuessList> buildGuessList(List<RankingCollect> rankingList,int model){
        // Builds one GuessList per entry, in the same order, always copying p_id and image and
        // copying exactly one count chosen by model. For model 2 an entry yields p_id, image and
        // material_nums, and the other counts keep GuessList's defaults. A model outside 1 to 3
        // copies only p_id and image. rankingList must be non-null, which showRanking checks
        // before calling.
        List<GuessList> guessList = new ArrayList<GuessList>();

        for (int i = 0; i < rankingList.size(); i++) {
            GuessList mGuessList = new GuessList();
            mGuessList.p_id = rankingList.get(i).p_id;
            mGuessList.image = rankingList.get(i).image;
            if(model ==1){
                mGuessList.zambia_nums =rankingList.get(i).zambia_nums;
            }
            if(model==2){
                mGuessList.material_nums=rankingList.get(i).material_nums;
            }
            if(model == 3){
                mGuessList.follow_nums=rankingList.get(i).follow_nums;
            }
                    guessList.add(mGuessList);
        }

        return guessList;

    }


    /**
     * Cache first: a non-null cached Ranking is shown without a request, and only null triggers
     * loadRanking.
     */
    private void loadCachedRanking() {

        final Ranking cachedRanking = dataManager.rankingListCache();
        if (cachedRanking != null) {
            showRanking(cachedRanking);
        } else {
            loadRanking();
        }
    }


}
