/*
 * Shows the detail page of an exhibition or competition whose id comes from either an "igallery"
 * deep-link query parameter or an intent extra. The page is a two-column staggered list with a
 * header view, followed by full-width sections (activity videos, description, video title, author
 * card) and then paged videos and products. initContentView builds the header and adapter and then
 * calls onRefresh, which sends loadData(true); on success, setData rebuilds the list, while
 * load-more sends loadData(false) and appends a page. The page counters, headerCount, the
 * videoBeans cache and detailDataBean are shared between the loading, click and share paths. The
 * follow button toggles the follow state on the server and broadcasts the result over EventBus,
 * and an empty detail response closes the screen after 300 ms through MyHandler.
 */
package com.galmelix.client.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.community.adapter.ExhibitionActivityVideoListVH;
import com.galmelix.client.community.adapter.ExhibitionAuthorVH;
import com.galmelix.client.community.adapter.ExhibitionDescriptionVH;
import com.galmelix.client.community.adapter.ExhibitionProductListViewHolder;
import com.galmelix.client.community.adapter.ExhibitionVideoListVH;
import com.galmelix.client.community.adapter.ExhibitionVideoTitleVH;
import com.galmelix.client.community.adapter.MyItemDecoration;
import com.galmelix.client.community.listener.IExhibitionHeaderView;
import com.galmelix.client.community.model.ActivityDetailDataBean;
import com.galmelix.client.community.model.eventbean.ActivityCollectedEventBean;
import com.galmelix.client.community.view.ExhibitionHeaderViewNew;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.FocusActiveApi;
import com.galmelix.client.httpApi.topic.GetActivityDetailApi;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.ui.circle.model.IGalleryCircleListDataBean;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.SingleTapUtil;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 展览 详情
 */
public class ExhibitionDetailActivity extends IGalleryBaseActivity implements IExhibitionHeaderView, RecyclerArrayAdapter.OnMoreListener,
        PullRefreshListener, ProductClick {

    /**
     * Views bound by ButterKnife against mPublicLayout in initConfigAfterSetContent; they stay
     * null until that call.
     */
    @BindView(R.id.exhibition_detail_back)
    ImageView mBackIV;
    @BindView(R.id.exhibition_detail_post_comment)
    TextView mPostCommentTV;
    @BindView(R.id.exhibition_detail_collect)
    TextView mCollectTV;
    @BindView(R.id.exhibition_detail_share)
    ImageView mShareIV;
    @BindView(R.id.exhibition_detail_product_list)
    EasyRecyclerView mProductListFRV;

    /**
     * Created in initContentView before initList, because initList adds it to the adapter as its
     * header.
     */
    private ExhibitionHeaderViewNew mHeaderView;
    /**
     * Holds items of mixed classes; items extending BaseResponseModel carry their own view type.
     * It is set to null in onDestroy, so setData checks for null and drops late responses.
     */
    private RecyclerArrayAdapter<Object> mAdapter;

    /**
     * Product page index sent to the server: it starts at 0, is reset on refresh and advances only
     * when a response contains products.
     */
    private int mCurrentPageNum = 0;
    /**
     * Video page index, which starts at 1. The pair (0, 1) is how setData recognises the first
     * page.
     */
    private int vPageNum = 1;
    /**
     * Counts the leading non-product items and is handed to each product view holder when it is
     * created. Example: 2 earlier videos + description + title + 3 activity videos + author + 4
     * videos gives 2+1+1+3+1+4 = 12.
     */
    private int headerCount = 0;

    /**
     * True when the activity is followed. It is read by collectActivity to choose the request type
     * and is flipped only on a successful request.
     */
    private boolean isCollect = false;

    //展览类型
    public static final String TYPE_EXHIBITION_DETAIL = "1";
    //比赛类型
    public static final String TYPE_MATCH_DETAIL = "2";
    //展览详情类型
    private String mActivityType;
    //最新筛选
    public static final String NEWEST_SIFTINGS_TYPE = "1";
    //最热筛选
    public static final String HOTEST_SIFTINGS_TYPE = "2";

    //当前的筛选类型
    private String mSiftingsType = "";
    /**
     * Activity id used by every request, share and comment call; it is empty-checked before
     * following.
     */
    private String mActivityId;

    /**
     * View-type codes stored on items by formatDataList and setData, read back by getViewType and
     * mapped in OnCreateViewHolder; any code not listed there gets a description holder.
     */
    private static final int ACTIVITY_VIDEO = 17;
    private static final int VIDEO = 18;
    private static final int PRODUCT = 19;
    private static final int AUTHOR = 20;
    private static final int DESCRIPTION = 21;
    private static final int VIDEOTILTE = 22;

    /**
     * Paged videos accumulated across pages, so that a video click can open the whole list at the
     * index of the clicked id.
     */
    private List<VideoBean> videoBeans = new ArrayList<>();

    /**
     * Posts the delayed finish message for an empty response; it is cleared and nulled in
     * onDestroy.
     */
    private MyHandler handler;

    /**
     * Last loaded detail. Share, comment, pavilion and follow actions return early while it is
     * null.
     */
    private ActivityDetailDataBean detailDataBean;

    /**
     * When true, a follow change is also posted as an ActivityCollectedEventBean so the
     * originating list can update.
     */
    private boolean isFromList;

    @Override
    protected void initConfigBeforeSetContent() {
        SystemStatusManager systemStatusManager = new SystemStatusManager(this);
        // The translucent status bar must be set before the content view is inflated, which is why
        // it happens here.
        systemStatusManager.setTranslucentStatus(0);
    }

    @Override
    protected void initConfigAfterSetContent() {

        // Binds the @BindView fields inside the base class's public layout container.
        ButterKnife.bind(ExhibitionDetailActivity.this, mPublicLayout);
        // Defaults to the exhibition type so that setActivityType, which calls equals on this
        // field, never sees null before the server sends a type.
        mActivityType = TYPE_EXHIBITION_DETAIL;


        Intent intent = getIntent();
        String scheme = intent.getScheme();

        // A non-null scheme means the intent carries a data URI, so getData is present; the id
        // then comes from its "id" query parameter.
        if ("igallery".equals(scheme)) {
            mActivityId = intent.getData().getQueryParameter("id");
            String data = intent.getDataString();

            Logger.YMM().e("scheme    " + data);

        } else {
            // In the normal path, the id comes from the "ActivityId" extra written by launch.
            mActivityId = CommonUtils.getDataNotNull(getIntent().getStringExtra("ActivityId"));
        }
        // Defaults to false when the extra is absent, for example for deep links.
        isFromList = getIntent().getBooleanExtra("isFromActivityList", false);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        // Hides the base title bar, since this layout has its own back, share and follow controls.
        topTitleView.setVisibility(View.GONE);

        // Created before the first request, because the empty-response path posts to it.
        handler = new MyHandler(this);

        // Derives the initial sifting type from the default exhibition type, which gives "".
        setActivityType();


        // The header is built with the current type and re-initialised by setHeaderType once the
        // response reports the real type.
        mHeaderView = new ExhibitionHeaderViewNew(this, this, mActivityType);
        initList();

        // The retry action from the public layout's error state shows the loading dialog and
        // reloads from the first page.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                onRefresh();
            }
        });
        // First load; it resets both page counters through loadData(true).
        onRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio and releases video players when the screen is no longer visible; onPause
        // only pauses them.
        AudioHelper.getInstance(this).stopMusic();
        NiceVideoPlayerManager.instance().clearExclude();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        // Releases the header, clears the adapter and drops the detail so that late callbacks find
        // nothing to update.
        super.onDestroy();
        if (mHeaderView != null) {
            mHeaderView.release();
        }
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        detailDataBean = null;


        if (handler != null) {
            // Removes a pending finish message so that it cannot fire after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 跳转到展览/比赛详情
     *
     * @param activityId 展览/比赛id
     */
    public static void launch(Context context, String activityId) {
        // Opens the page without the list-origin flag, so follow changes post only the
        // AttentionBean event.
        launch(context, activityId, false);
    }

    /**
     * Writes the two extras that initConfigAfterSetContent reads back.
     */
    public static void launch(Context context, String activityId, boolean isFromList) {
        Intent intent = new Intent();
        intent.putExtra("ActivityId", activityId);
        intent.putExtra("isFromActivityList", isFromList);
        intent.setClass(context, ExhibitionDetailActivity.class);
        context.startActivity(intent);
    }


    private void initList() {
        // Two vertical columns; section rows are widened to the full span in
        // onViewAttachedToWindow.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mProductListFRV.setLayoutManager(gridLayoutManager);
        // The adapter must exist before the header is added and before it is set on the recycler
        // view.
        initAdapter();
        mProductListFRV.getRecyclerView().setHasFixedSize(true);
        mProductListFRV.addItemDecoration(new MyItemDecoration(getResources().getDimensionPixelSize(R.dimen.space10), StaggeredGridLayoutManager.VERTICAL));
        mAdapter.addHeader(mHeaderView);
        mProductListFRV.setAdapterWithProgress(mAdapter);
        // Pull-to-refresh calls onRefresh, which reloads from the first page.
        mProductListFRV.setRefreshListener(this);

    }

    private void initAdapter() {
        mAdapter = new RecyclerArrayAdapter<Object>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Maps each stored view-type code to a holder; DESCRIPTION, like any unmatched
                // code, reaches the final else branch.
                if (viewType == ACTIVITY_VIDEO) {
                    return new ExhibitionActivityVideoListVH(parent, ExhibitionDetailActivity.this);
                } else if (viewType == VIDEO) {
                    ProductClick productClick = new ProductClick() {
                        @Override
                        public void itemClick(String id, int position) {
                            // Linear search for the clicked id in videoBeans; if no id matches,
                            // the index ends equal to the list size before the video detail is
                            // opened.
                            int position1 = 0;
                            for (VideoBean videoBean : videoBeans) {
                                if (videoBean.getId().equals(id)) {
                                    break;
                                }
                                position1++;
                            }
                            ArtBaseDetailActivity.launchActivityVideo(mContext, videoBeans, position1);
                        }
                    };
                    return new ExhibitionVideoListVH(parent, ExhibitionDetailActivity.this, productClick);
                } else if (viewType == AUTHOR) {
                    // Reads the type current at the time the holder is created, which may have
                    // been updated by setHeaderType.
                    String mActivityType = ExhibitionDetailActivity.this.mActivityType;
                    return new ExhibitionAuthorVH(parent, ExhibitionDetailActivity.this, mActivityType, ExhibitionDetailActivity.this);

                } else if (viewType == PRODUCT) {
                    // headerCount is copied when this holder is created, so the holder sees the
                    // value at that moment and not later changes.
                    return new ExhibitionProductListViewHolder(
                            parent,
                            ExhibitionDetailActivity.this,
                            false,
                            false,
                            ExhibitionDetailActivity.this, headerCount);
                } else if (viewType == VIDEOTILTE) {
                    return new ExhibitionVideoTitleVH(parent, ExhibitionDetailActivity.this);
                } else {
                    String mActivityType = ExhibitionDetailActivity.this.mActivityType;
                    return new ExhibitionDescriptionVH(parent, ExhibitionDetailActivity.this, mActivityType, ExhibitionDetailActivity.this);

                }
            }

            @Override
            public int getViewType(int position) {
                // Items extending BaseResponseModel report their own code; other items fall back
                // to the adapter's default type.
                Object object = mAdapter.getItem(position);
                if (object instanceof BaseResponseModel) {
                    return ((BaseResponseModel) object).getViewType();
                }
                return super.getViewType(position);
            }

            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                // Section holders span both columns, while product and paged-video holders keep a
                // single column.
                if (holder instanceof ExhibitionAuthorVH || holder instanceof ExhibitionActivityVideoListVH
                        || holder instanceof ExhibitionDescriptionVH || holder instanceof ExhibitionVideoTitleVH) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    if (layoutParams != null) {
                        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                            params.setFullSpan(true);
                        }
                    }
                }
            }
        };
        // The more footer triggers onMoreShow; a click on the no-more footer resumes load-more.
        mAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                mAdapter.resumeMore();
            }
        });

        // A click on the error footer reloads from the first page.
        mAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                onRefresh();
            }
        });
    }

    /**
     * 加载详情
     */
    private void loadData(final boolean isRefresh) {
        // A refresh resets both counters, so the request asks for product page 0 and video page 1.
        if (isRefresh) {
            mCurrentPageNum = 0;
            vPageNum = 1;
        }
        // Arguments are the id, product page, current time in milliseconds, a page size of 10, the
        // sifting type and the video page.
        GetActivityDetailApi api = new GetActivityDetailApi(mActivityId, String.valueOf(mCurrentPageNum), String.valueOf(System.currentTimeMillis()), String.valueOf(10), mSiftingsType, "" + vPageNum);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ActivityDetailDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ActivityDetailDataBean> result, String tag) {
                mPublicLayout.setContentVisible();
                ActivityDetailDataBean detailDataBean = result.getData();
                String msg = result.getResHeader().getMessage();
                // A missing body or id counts as no data: the server message is shown and the
                // screen closes 300 ms later. The handler is null after onDestroy, so nothing is
                // posted then.
                if (detailDataBean == null || TextUtils.isEmpty(detailDataBean.getId())) {
                    showToast(msg);
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 300);
                    }
                } else {
                    //数据OK
                    setData(detailDataBean, isRefresh);
                }
            }

            @Override
            public void onError(Throwable error) {
                // Only a refresh switches the page to its error state; a failed load-more leaves
                // the current list in place.
                handleException(error, true);
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ActivityDetailDataBean> result, String tag) {
                // Server-side failures are passed to HandleExceptionUtil with their response
                // header.
                HandleExceptionUtil.handleException(result.getResHeader(), ExhibitionDetailActivity.this);
            }

            @Override
            public void onAfter() {
                // Runs after every outcome, so the dialog shown for a retry or refresh is always
                // hidden.
                super.onAfter();
                hideDialog();
            }
        });
    }


    private void setData(ActivityDetailDataBean detailDataBean, boolean isRefresh) {
        // After onDestroy the adapter is null, so a response arriving late is ignored.
        if (mAdapter == null) {
            return;
        }
        // Runs before the null check because setHeaderType handles null by calling init() with no
        // type.
        setHeaderType(detailDataBean);

        //为空则不更新页面
        if (detailDataBean != null) {
            this.detailDataBean = detailDataBean;
            if (mHeaderView != null) {
                if (isRefresh) {
                    //编辑头部数据
                    detailDataBean.setMsg(String.valueOf(isRefresh));
                    mHeaderView.setData(detailDataBean, this);
                    mAdapter.notifyItemRangeChangedLocked(mHeaderView.getPosition(), mHeaderView.getPosition() + 1);
                }
            }

            // A focused value of "0" means the activity is followed.
            setCollectState("0".equals(detailDataBean.getFocused()));
            //格式化列表数据
            formatDataList(detailDataBean);
            // On refresh, the list, video cache and headerCount are emptied before the sections
            // are rebuilt in order.
            if (isRefresh) {
                mAdapter.clear();
                videoBeans.clear();
                headerCount = 0;
            }


            // True only on the first page (counters 0 and 1, before the increments further down),
            // so earlier activity videos are added once.
            if (mCurrentPageNum == 0 && vPageNum == 1) {
                mAdapter.addAll(detailDataBean.getActivityVideoBeforeList());
                headerCount += detailDataBean.getActivityVideoBeforeList().size();
            }

            // The description row is added only on refresh, and only when there are earlier
            // activity videos.
            if (!TextUtils.isEmpty(detailDataBean.getDescription()) && isRefresh && detailDataBean.getActivityVideoBeforeList().size() > 0) {
                BaseResponseModel baseResponseModel = new BaseResponseModel();
                baseResponseModel.setMsg(detailDataBean.getDescription());
                baseResponseModel.setViewType(DESCRIPTION);
                headerCount += 1;
                mAdapter.add(baseResponseModel);
            }

            // The video title row is added only on refresh, and only when activity videos exist.
            if (!TextUtils.isEmpty(detailDataBean.getVideoTitle()) && isRefresh && detailDataBean.getActivityVideoList().size() > 0) {
                BaseResponseModel baseResponseModel = new BaseResponseModel();
                baseResponseModel.setMsg(detailDataBean.getVideoTitle());
                baseResponseModel.setViewType(VIDEOTILTE);
                headerCount += 1;
                mAdapter.add(baseResponseModel);
            }

            // The activity videos follow the title row and, like the earlier videos, are added
            // only for the first page.
            if (mCurrentPageNum == 0 && vPageNum == 1) {
                mAdapter.addAll(detailDataBean.getActivityVideoList());
                headerCount += detailDataBean.getActivityVideoList().size();
            }

            // Each counter advances only when its list is non-empty. Example: a refresh returning
            // 10 products and no videos leaves (1, 1), so the next load-more is not treated as the
            // first page and asks for video page 1 again.
            if (CommonUtils.notEmpty(detailDataBean.getProductList())) {
                mCurrentPageNum++;
            }
            if (CommonUtils.notEmpty(detailDataBean.getVideoList())) {
                vPageNum++;
            }

            //如果是第一页，则在列表中添加作者信息
            if (isRefresh) {
                // The author card is a cloned copy given the AUTHOR type, so detailDataBean keeps
                // its own view type. If cloning throws, the card is skipped and the rest of the
                // page still loads.
                try {
                    ActivityDetailDataBean cloneUserBean = CommonUtils.clone(detailDataBean);
                    cloneUserBean.setViewType(AUTHOR);
                    mAdapter.add(cloneUserBean);
                    headerCount += 1;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Paged videos are cached for the click handler and counted in headerCount; products
            // are not counted.
            videoBeans.addAll(detailDataBean.getVideoList());
            headerCount += detailDataBean.getVideoList().size();

            List<Object> objects = new ArrayList<>();

            // Within each page, videos come before products.
            objects.addAll(detailDataBean.getVideoList());
            objects.addAll(detailDataBean.getProductList());

            mAdapter.addAll(objects);

            // After an appended page, stopMore is called on the adapter; after a refresh, the
            // recycler is only shown.
            if (!isRefresh) {
                mProductListFRV.showRecycler();

                if (mAdapter != null) {
                    mAdapter.stopMore();
                }
            } else {
                mProductListFRV.showRecycler();
            }
        } else {
            // When there is no data, a refresh shows the empty state, and a load-more shows the
            // list and stops loading more.
            if (isRefresh) {
                mPublicLayout.dataNull(false);
            } else {
                mProductListFRV.showRecycler();
                if (mAdapter != null) {
                    mAdapter.stopMore();
                }
            }
        }
    }


    /**
     * 格式化列表数据
     *
     * @param detailDataBean detailDataBean
     */
    private void formatDataList(ActivityDetailDataBean detailDataBean) {
        // Both activity-video lists get ACTIVITY_VIDEO, paged videos get VIDEO and products get
        // PRODUCT; null or empty lists are skipped.
        List<VideoBean> activityVideoList = detailDataBean.getActivityVideoList();
        if (activityVideoList != null && activityVideoList.size() > 0) {
            for (VideoBean videoBean : activityVideoList) {
                videoBean.setViewType(ACTIVITY_VIDEO);
            }
        }

        List<VideoBean> activityVideoBeforeList = detailDataBean.getActivityVideoBeforeList();
        if (activityVideoBeforeList != null && activityVideoBeforeList.size() > 0) {
            for (VideoBean videoBean : activityVideoBeforeList) {
                videoBean.setViewType(ACTIVITY_VIDEO);
            }
        }
        List<VideoBean> videoList = detailDataBean.getVideoList();
        if (videoList != null && videoList.size() > 0) {
            for (VideoBean videoBean : videoList) {
                videoBean.setViewType(VIDEO);
            }
        }

        List<DrawingProductDataBean> productList = detailDataBean.getProductList();
        if (productList != null && productList.size() > 0) {
            for (DrawingProductDataBean plazaProductItemBean : productList) {
                plazaProductItemBean.setViewType(PRODUCT);
            }
        }
    }

    private void setHeaderType(ActivityDetailDataBean detailDataBean) {
        // A type sent by the server replaces mActivityType and re-initialises the header;
        // otherwise the header runs init() and the previous type is kept.
        if (detailDataBean != null && CommonUtils.notEmpty(detailDataBean.getType())) {
            String typeParam = CommonUtils.getDataNotNull(detailDataBean.getType());
            mActivityType = typeParam;
            mHeaderView.init(typeParam);
        } else {
            mHeaderView.init();
        }
        // Recomputes the sifting type on every response, so a choice made through clickSifting
        // applies to the request it triggers, and later pages use the value set here.
        setActivityType();
    }

    private void setActivityType() {
        // A competition defaults to the hottest sifting type, and anything else to "".
        if (mActivityType.equals(TYPE_MATCH_DETAIL)) {
            mSiftingsType = HOTEST_SIFTINGS_TYPE;
        } else {
            mSiftingsType = "";
        }
    }

    private void setCollectState(boolean state) {
        // The state drives both the button text and the type of the next follow request.
        isCollect = state;
        mCollectTV.setText(state ? getString(R.string.art_gallery_added_follow_txt) : getString(R.string.art_gallery_to_follow_txt));
    }

    /**
     * 点击关注
     */
    private void collectActivity() {
        // Stops when needLogin reports that the user must log in, and also when there is no id.
        if (needLogin()) {
            return;
        }
        if (CommonUtils.isEmpty(mActivityId)) {
            return;
        }
        // Sends "1" when the activity is currently followed and "0" when it is not, so each
        // request asks the server to toggle the state.
        String type = isCollect ? "1" : "0";
        FocusActiveApi api = new FocusActiveApi(mActivityId, type);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryCircleListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCircleListDataBean> result, String tag) {
                // The state flips only on success and only once details are loaded, because the
                // event needs the image, title and type.
                if (detailDataBean == null) {
                    return;
                }
                isCollect = !isCollect;
                setCollectState(isCollect);
                // The AttentionBean is posted with the tag "refresh_attention_list" to any
                // EventBus subscriber.
                AttentionBean bean = new AttentionBean();
                bean.setBaseTag("refresh_attention_list");
                bean.setAttenid(mActivityId);
                bean.setAttentionImgUrl(detailDataBean.getImage());
                bean.setEventtitle(detailDataBean.getTitle());

                bean.setActivitytype(detailDataBean.getType());

                //1未关注  0已关注
                bean.setAttentionState(isCollect ? "0" : "1");

                EventBus.getDefault().post(bean);

                // When the page was opened from the activity list, the new state is also sent to
                // that list.
                if (isFromList) {
                    //修改列表的状态
                    ActivityCollectedEventBean activityCollectedEventBean = new ActivityCollectedEventBean();
                    activityCollectedEventBean.setId(mActivityId);
                    activityCollectedEventBean.setCollect(isCollect);

                    EventBus.getDefault().post(activityCollectedEventBean);
                }

            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCircleListDataBean> result, String tag) {
                HandleExceptionUtil.handleException(result.getResHeader(), ExhibitionDetailActivity.this);
            }
        });
    }


    /**
     * 返回
     */
    @OnClick(R.id.exhibition_detail_back)
    public void clickBack() {
        finish();
    }

    /**
     * 分享
     */
    @OnClick(R.id.exhibition_detail_share)
    void clickShare() {
        //分享
        if (detailDataBean == null) {
            // Sharing is possible only after details have loaded.
            return;
        }

        IGalleryShareBean bean = new IGalleryShareBean();
        //展览/比赛id
        bean.setId(mActivityId);
        bean.setImageUrl(detailDataBean.getImage());
        bean.setWxShareImg(detailDataBean.getShareImage());
        // Type "1" shares as an exhibition (1011) with the exhibition strings, and any other type
        // shares as a competition (1007). In both cases the content falls back to a resource
        // string when the share description is empty.
        if ("1".equals(detailDataBean.getType())) {
            //展览分享
            bean.setType(1011);
            bean.setTitle(detailDataBean.getTitle());
            bean.setFriendsCircleTitle(getString(R.string.share_expo_title, detailDataBean.getTitle()));
            bean.setContent(TextUtils.isEmpty(detailDataBean.getShareDesc()) ? getString(R.string.share_expo_desc) : detailDataBean.getShareDesc());
        } else {
            //比赛分享
            bean.setType(1007);
            bean.setTitle(detailDataBean.getTitle());
            bean.setFriendsCircleTitle(getString(R.string.share_match_title, detailDataBean.getTitle()));
            bean.setContent(TextUtils.isEmpty(detailDataBean.getShareDesc()) ? getString(R.string.share_match_desc) : detailDataBean.getShareDesc());
        }

        bean.setWebUrl(detailDataBean.getH5Url());

        bean.setUserName(detailDataBean.getTitle());
        // Fixed share-origin code passed to ThirdShareActivity.
        bean.setShareCallByType("3");
        bean.setCircleTitle(detailDataBean.getTitle());
        //展示首行
        bean.setShowFirstLine(true);
        //展示圈子
        bean.setShowCircle(true);
        ThirdShareActivity.launch(this, bean);
    }

    /**
     * 跳转展馆
     */
    @Override
    public void clickPavilionArea() {
        //展馆
        if (detailDataBean == null) {
            return;
        }
        // A user type equal to the fixed string opens the gallery page for orgId; any other value
        // opens the user page with -1 and "".
        if ("艺术馆".equals(detailDataBean.getUserType())) {
            ArtGalleryDetailsActivity.launch(this, detailDataBean.getOrgId());
        } else {
            UserDetailInfoActivity.launch(this, detailDataBean.getOrgId(), -1, "");
        }
    }

    @Override
    public void clickSifting(String siftingType) {
        //重新筛选 刷新数据
        mSiftingsType = siftingType;
        loadData(true);
    }


    /**
     * 点击关注
     */
    @OnClick(R.id.exhibition_detail_collect)
    void refreshCollect() {
        // Ignores taps closer together than 100 ms, so one tap cannot send two toggle requests
        // that would cancel each other.
        if (SingleTapUtil.isFastClick(100)) {
            return;
        }
        collectActivity();
    }

    /**
     * 跳转评论发布页
     */
    @OnClick(R.id.exhibition_detail_post_comment)
    void jumpToPostComment() {
        if (detailDataBean == null) {
            return;
        }
        CommentTopModel commentTopModel = new CommentTopModel();
        commentTopModel.setId(mActivityId);
        // Fixed source and view-type codes passed to the comment screen along with the activity's
        // image and title.
        commentTopModel.setSource(4);
        commentTopModel.setPicUrl(detailDataBean.getImage());
        commentTopModel.setPicSheetName(detailDataBean.getTitle());
        commentTopModel.setViewType(18);
        //进入评论页
        CommentActivity.launch(this, commentTopModel, null);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onMoreShow() {
        // Without a network connection, load-more shows a toast and the retry footer, and does not request.
        if (NetUtil.isNetworkAvailable(this)) {
            // With a network connection, load-more appends the next page without resetting the
            // counters.
            loadData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            mAdapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {


    }

    @Override
    public void itemClick(String id, int position) {
        //进入商品详情页
        String shareId = new StringBuffer().append(mActivityType).append("_").append(mActivityId).append("_").append(mSiftingsType).toString();
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();

        // Collects, in adapter order, the ids of items that are DrawingProductDataBean with the
        // PRODUCT type; every other item is skipped.
        for (int i = 0; i < mAdapter.getAllData().size(); i++) {

            HomeArtsListItemBean bean = new HomeArtsListItemBean();
            bean.setType("product");
            if (!(mAdapter.getItem(i) instanceof DrawingProductDataBean)) {
                continue;
            }
            DrawingProductDataBean commentItemBean = (DrawingProductDataBean) mAdapter.getItem(i);
            if (commentItemBean.getViewType() == PRODUCT) {
                bean.setId(commentItemBean.getId());
                list.add(bean);
            }
        }


        homeArtListModel.setList(list);
        // Opens the product detail with the collected ids, the fixed paging values 10, 0 and 10,
        // and the position reported by the holder.
        ArtBaseDetailActivity.launch(this, shareId, 10, 0, 10, true, position, homeArtListModel);
    }

    @Override
    public void onBackPressed() {
        // If the player manager reports that it handled back, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen is covered; the full release happens in onStop.
        NiceVideoPlayerManager.instance().pauseAll();
        AudioHelper.getInstance(this).pauseMusic();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exhibition_detail;
    }

    @Override
    public String getTrackingTitle() {
        // Fixed title reported for tracking.
        return "活动";
    }

    /**
     * Holds the activity only through a weak reference, so a pending message does not keep it
     * alive. Any message finishes the activity if it still exists.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ExhibitionDetailActivity> handerActivity;

        private MyHandler(ExhibitionDetailActivity activity) {
            handerActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity context = handerActivity.get();
            if (context == null) {
                return;
            }
            context.finish();
        }
    }


}
