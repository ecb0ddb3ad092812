/*
 * Shows a single-page picture-book feed. getData requests it with "6" and keeps the response in
 * visionData. initData then turns that response into typed section models in mRecList, the list
 * the MultiTypeAdapter draws; each registered item view picks a row's layout by its model class.
 * Pull-to-refresh repeats the request, and load-more stays off. Taps on product rows and draw
 * cards open ArtBaseDetailActivity; draw cards pass the jump list that formartJumpDrawDetailData
 * stores in model. EventBus is registered in initView and unregistered in onDestroy, and artist
 * follow events patch visionData's artists before a redraw.
 */
package com.galmelix.client.main.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseLazyLoadFragment;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.HomeGetVisionPicBookApi;
import com.galmelix.client.main.adapter.multiitem.HomeArtDrawingSheetItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtActiveItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtArtistItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtBannerItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtProductItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtSubjectItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtVideoItemView;
import com.galmelix.client.main.model.ArtAppreciationDrawBean;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.main.model.DrawListGropBean;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;
import com.galmelix.client.main.model.HomeRecommendListDataBean;
import com.galmelix.client.main.model.VideoModel;
import com.galmelix.client.main.model.VisionPicBookDataBean;
import com.galmelix.client.main.model.art.ArtActiveModel;
import com.galmelix.client.main.model.art.ArtArtistListModel;
import com.galmelix.client.main.model.art.ArtBannerModel;
import com.galmelix.client.main.model.art.ArtSpecialModel;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.DefaultRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePictureBookFragment extends BaseLazyLoadFragment implements RefreshLoadRecyclerView.OnRefreshListener, MyDoubleClickCallBack, ProductClick, DrawClick{

    /**
     * Stored under the "tag" key of the arguments by newInstance.
     */
    public final static String TAG = "HomePictureBookFragment";

    public static final String CHANNEL_PIC_BOOK = "3";

    /**
     * Creates the fragment with its TAG in the arguments bundle; no other argument is set.
     */
    public static HomePictureBookFragment newInstance() {
        HomePictureBookFragment fragment = new HomePictureBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        fragment.setArguments(bundle);

        return fragment;
    }

    private RefreshLoadRecyclerView recyclerView;
    /**
     * Handed to the adapter once in initMultiAdapter; initData clears and refills this same list,
     * so the adapter shows new rows after a notify without another setItems.
     */
    private List<BaseModel> mRecList = new ArrayList<>();
    private MultiTypeAdapter adapter;
    /**
     * Body of the last successful response; it is null before the first one or when the response
     * carried none, and then initData leaves the rows unchanged.
     */
    private VisionPicBookDataBean visionData;

    /**
     * Jump list for draw detail. initData rebuilds it for each non-empty draw group, so afterwards
     * it holds the last such group's list until drawItemClick rebuilds it for the tapped group.
     */
    private HomeArtListModel model;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_vision;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; homeAllEventProcess receives follow events only
        // between the two.
        EventBus.getDefault().register(this);
        recyclerView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.home_vision_recycler_view);
        initMultiAdapter();
        // Data is fetched here, when the view is built, since lazyLoadData does nothing.
        getData(true);
    }
    private void initMultiAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter();
        // Each model class that initData puts in mRecList is bound to one item view here; a class
        // not registered here would have no view to draw it.
        adapter.register(ArtBannerModel.class, new HomeArtBannerItemView(getActivity()));
        // The item view keeps no DrawClick: its draw cards open their own group's draws.
        adapter.register(ArtAppreciationDrawBean.class, new HomeArtDrawingSheetItemView(getActivity(), "6",this));
        adapter.register(ArtSpecialModel.class, new HomeArtSubjectItemView(getActivity(), "6"));
        adapter.register(ArtActiveModel.class, new HomeArtActiveItemView(getActivity(), "6"));
        adapter.register(ArtCourseBean.class, new HomeArtVideoItemView(getActivity(), "6"));
        adapter.register(ArtArtistListModel.class, new HomeArtArtistItemView(getActivity(), "6"));
        // Product rows report taps to itemClick through this fragment.
        adapter.register(HomeLstRecommendDetailBean.class, new HomeArtProductItemView(getActivity(), "6", this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The whole page comes from one request, so refresh is on and load-more is off.
        recyclerView.setRefreshEnble(true);
        recyclerView.setRefreshCreator(new DefaultRefreshCreator());
        recyclerView.setOnRefreshListener(this);

        recyclerView.setLoadMoreEnble(false);

        adapter.setItems(mRecList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds rows in a fixed order: banner, one drawing sheet per draw group in response order,
     * special, activity, video, artists. Each section is added only when present. For example, a
     * response with three draw groups, one of them with an empty draw list, and no video yields
     * the banner, two sheets and the remaining sections.
     */
    private void initData(){
        if(visionData==null){
            return;
        }
        // Clearing first makes a refresh replace the rows instead of appending to them.
        mRecList.clear();

        if(visionData.getBanners()!=null && visionData.getBanners().size()>0){
            ArtBannerModel model = new ArtBannerModel();
            model.setBanner(visionData.getBanners());
            mRecList.add(model);
        }
        if(visionData.getDrawListGroups()!=null && visionData.getDrawListGroups().size()>0){
            for(int i=0; i<visionData.getDrawListGroups().size(); i++){
                DrawListGropBean data = visionData.getDrawListGroups().get(i);
                // Null groups and groups without draws produce no sheet.
                if(data!=null && data.getDrawLists()!=null && data.getDrawLists().size()>0){
                    ArtAppreciationDrawBean draw = new ArtAppreciationDrawBean();
                    draw.setDraws(data.getDrawLists());
                    draw.setTitle(data.getTitle());
                    // The group's id is kept as the sheet's jump type.
                    draw.setJumpType(data.getId());
                    // Called once per kept group, so model is overwritten each time.
                    formartJumpDrawDetailData(draw);
                    mRecList.add(draw);
                }
            }
        }
        // Special and activity count as present only with a non-empty id, and each is wrapped in a
        // one-element list for its model.
        if(visionData.getSpecial()!=null && !TextUtils.isEmpty(visionData.getSpecial().getId())){
            ArtSpecialModel model = new ArtSpecialModel();

            ArrayList<HomeDailySelectionDataBean.HomeDailySelectionItemData> modelList = new ArrayList<>();
            modelList.add(visionData.getSpecial());
            model.setSpecialList(modelList);
            mRecList.add(model);
        }
        if(visionData.getActivity()!=null && !TextUtils.isEmpty(visionData.getActivity().getId())){
            ArtActiveModel model = new ArtActiveModel();
            ArrayList<HomeDailySelectionDataBean.HomeActivityItemData> modelList = new ArrayList<>();
            modelList.add(visionData.getActivity());
            model.setActivityList(modelList);
            mRecList.add(model);
        }
        if(visionData.getVideo()!=null && !TextUtils.isEmpty(visionData.getVideo().getId())){
            // The video is copied field by field into the course bean that the video item view is
            // registered for.
            ArtCourseBean bean = new ArtCourseBean();
            VideoModel data = visionData.getVideo();
            bean.setId(data.getId());
            bean.setImage(data.getCoverUrl());
            bean.setMemberImage(data.getUserImg());
            bean.setMemberNike(data.getUserName());
            bean.setVideoName(data.getTitle());
            mRecList.add(bean);
        }
        if(visionData.getArtists()!=null && visionData.getArtists().size()>0){
            ArtArtistListModel model = new ArtArtistListModel();
            model.setMemberList(visionData.getArtists());
            mRecList.add(model);
        }
        // With no section at all, the list shows its empty state.
        if(mRecList.size()==0){
            recyclerView.setEmpty(true);
            recyclerView.notifyDataSetChanged();
        }

        recyclerView.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * When offline, the request is skipped: a toast shows, the public layout shows its error
     * state, the spinner stops and the current rows stay.
     */
    @Override
    public void onRefresh() {
        if (NetUtil.isNetworkAvailable(getContext())) {
            getData(true);
        } else {
            showToast(getString(R.string.public_loading_net_null_errtxt));
            mPublicLayout.dataError(false);
            recyclerView.stopRefresh();
        }
    }

    /**
     * Requires the host activity to implement IGalleryBaseActivity, or the cast fails. The loading
     * dialog shown here is hidden in each of the three callbacks.
     */
    private void getData(boolean isRefresh) {

        IGalleryBaseActivity activity = (IGalleryBaseActivity) getActivity();
        activity.showDialog("");

        HomeGetVisionPicBookApi api = new HomeGetVisionPicBookApi("6");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<VisionPicBookDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VisionPicBookDataBean> data, String msg) {
                activity.hideDialog();
                // The spinners are stopped before the rows are rebuilt.
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if(recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                mPublicLayout.setContentVisible();

                // A null body reaches initData as null, which returns at once and leaves the
                // previous rows.
                visionData = data.getData();
                initData();
            }

            // On a transport error the empty state appears only when no rows are shown yet, so a
            // failed refresh keeps what was loaded.
            @Override
            public void onError(Throwable e) {
                activity.hideDialog();
                if(mRecList.size()==0){
                    recyclerView.setEmpty(true);
                    recyclerView.notifyDataSetChanged();
                }
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if(recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            // A server-side failure is handled the same way as a transport error.
            @Override
            public void onFailed(GalleryBaseModel<VisionPicBookDataBean> data, String msg) {
                activity.hideDialog();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if(recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                if(mRecList.size()==0){
                    recyclerView.setEmpty(true);
                    recyclerView.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Runs on the main thread, as it touches the list. Only the artist-collection tag is handled.
     * The event id is matched against artist ids; the first match gets attention state "0" when
     * isFocus is true and "1" otherwise. The list redraws even when no artist matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(FocusEventBusBean messageEvent) {
        if(messageEvent !=null){
            if("tag_home_discovery_refresh_artist_collection".equals(messageEvent.getBaseTag())){
                String state = messageEvent.getId();
                if(visionData!=null && visionData.getArtists()!=null){
                    for(int i=0;i<visionData.getArtists().size();i++){
                        HomeArtistListDataBean.HomeArtListItemData data = visionData.getArtists().get(i);
                        if(state.equals(data.getId())){
                            if(messageEvent.isFocus()){
                                data.setAttentionState("0");
                            }else {
                                data.setAttentionState("1");
                            }
                            break;
                        }
                    }
                    recyclerView.notifyDataSetChanged();
                }

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * A double tap scrolls to the top; it does nothing before the view is built.
     */
    @Override
    public void onDoubleClick() {
        if (recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Keeps only draws whose ifPictureBook is not "1", each typed "draw" with its drawlist id. For
     * example, draws marked "1", "0" and null yield two entries, for the second and third. The
     * result replaces model.
     */
    private void formartJumpDrawDetailData(ArtAppreciationDrawBean data){
        model = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        for(int i=0;i<data.getDraws().size();i++){
            if(!"1".equals(data.getDraws().get(i).getIfPictureBook())){
                HomeArtsListItemBean bean = new HomeArtsListItemBean();
                bean.setType("draw");
                bean.setId(data.getDraws().get(i).getDrawlistId());
                list.add(bean);
            }
        }
        model.setList(list);
    }

    /**
     * Opens product detail at the tapped position with fixed arguments; type is not used and no
     * jump list is passed.
     */
    @Override
    public void itemClick(String type, int position) {
        ArtBaseDetailActivity.launch(getContext(),"6", 20, 0, 10, true, position, null);
    }

    @Override
    public void drawItemClick(String type, int position) {
        // Draw taps pass the jump list of the group whose draw at position is the tapped one (type
        // is its id), not the one built last.
        for (BaseModel item : mRecList) {
            if (item instanceof ArtAppreciationDrawBean && position < ((ArtAppreciationDrawBean) item).getDraws().size()
                    && TextUtils.equals(type, ((ArtAppreciationDrawBean) item).getDraws().get(position).getDrawlistId())) {
                formartJumpDrawDetailData((ArtAppreciationDrawBean) item);
                break;
            }
        }
        // If no sheet matched, model is left as it was last built and is passed as it stands.
        ArtBaseDetailActivity.launch(getContext(),56, true, position,model);
    }
}
