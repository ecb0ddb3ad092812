/*
 * Shows one drawing list, fetched by id, as a screen with several parts: a cover header whose
 * background comes from a palette of the cover image, author and counter buttons (like, comment,
 * share, push), a two-column grid of the list's works and a similar-lists recommendation view.
 * initContentView takes the id from an "igallery" scheme link or from an extra, and initView binds
 * the views and starts getDrawingListDetailsData. On success, that request fills the header
 * through initCorpViewAndData, fills the grid, requests similar lists and posts a home-refresh
 * event. onResume refetches on later resumes unless clickWork marks a return from share or work
 * detail, while favFlag, loveNum and isNeedToWait carry the like state between taps and responses.
 * The EventBus registration from onCreate lets share events bump the share count and refetch, and
 * onDestroy unregisters it.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.drawinglist.adapter.DrawingListCropAdapter;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DetailsDecoration;
import com.galmelix.client.drawinglist.adapter.viewholder.DrawingListDetailsHolder;
import com.galmelix.client.drawinglist.callback.DrawingListItemCallBack;
import com.galmelix.client.drawinglist.manager.FixedStaggeredGridLayoutManager;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.RecommendFunctionBean;
import com.galmelix.client.drawinglist.view.DrawingListRecommendView;
import com.galmelix.client.drawinglist.view.FixedScrollableLayout;
import com.galmelix.client.drawinglist.view.MarqueTextView;
import com.galmelix.client.drawinglist.view.RecyclerViewContainerLayout;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.art.draw.GetDrawDetailApi;
import com.galmelix.client.httpApi.art.draw.GetSimilarDrawListApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushActivity;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.bean.ShareBusBean;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.GlideManager;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.PaletteUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawingListDetailsActivity extends IGalleryBaseActivity implements DrawingListItemCallBack, DrawingListDetailsHolder.WorkClick {
    private ImageView headerBackground;
    private View headerFloatColor;//背景遮罩
    private RelativeLayout titleLayout;
    private FixedScrollableLayout mScrollableLayout;
    private ImageView croplistImg;
    private TextView seeNumTv;
    private ImageView drawingListInfo;
    private TextView drawingListTitle;
    private ImageView authorImg;
    private LinearLayout mNameLayout;
    private TextView authorNameTv;
    private TextView mClickToLikeBtn;
    private TextView mClickToCommentBtn;
    private TextView mClickToShareBtn;
    private TextView mClickToPushBtn;
    private TextView pushAllNumberTv;
    private TextView selectMoreBtn;
    private RecyclerView mRecyclerView;
    private DrawingListRecommendView mRecommendView;
    private DrawingListCropAdapter mCropListAdapter;
    private TextView mEditBtn;
    private TextView mPushAllBtn;
    private ImageView mBackBtn;
    private MarqueTextView mActivityTitle;
    /**
     * Armed whenever the scroll position is below 300, so the list title is written only once each
     * time the user scrolls past 300 rather than on every scroll event.
     */
    private boolean isNeedSet = false;
    private TextView noWorksLayout;

    private ImageView mengBackground;
    private View mengBackground2;
    private RecyclerViewContainerLayout mContainer;
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * onActivityResult treats the edit result as requestCode 99 together with resultCode 199 (this
     * value plus 100).
     */
    public static final int REQUEST_CODE_EDIT = 99;
    public static final int REQUEST_CODE_SORT = 100;
    /**
     * Separate copy of the palette image drawable, kept so onResume can put the header and overlay
     * backgrounds back without reloading the bitmap.
     */
    private Drawable drawable1;
    /**
     * Set while a like/unlike request is in flight, so a second tap on the like button sends
     * nothing; each callback and every onResume clear it.
     */
    private boolean isNeedToWait = false;
    /**
     * Set by onResume when it had no cached drawable to restore, so the next
     * setPaletteBackgroundAndInitPic reloads the palette even if the cover URL is unchanged.
     */
    private boolean isDrawableCollect = false;
    private String title = "";
    /**
     * Marks that a request was just issued (initView or onNewIntent), so the onResume that follows
     * skips its own refetch and only clears this flag.
     */
    private boolean isFirstEnter = false;
    private int mLastY = 0;
    /**
     * Set when a reused instance was brought forward by FLAG_ACTIVITY_REORDER_TO_FRONT; finish()
     * reads it to decide whether to move the task to front.
     */
    private boolean mIsRestoredToTop;


    private boolean isLike = false;

    private String id = "";
    private String uId = "";

    /**
     * Whether the current user has liked this list; it starts from ifLove in initCorpViewAndData,
     * flips after each successful like request and selects "cancel" or "add".
     */
    private boolean favFlag = false;
    private boolean isMusic = false;
    /**
     * Set before opening share or a work's detail so that returning from there skips one refetch
     * in onResume; onResume clears it.
     */
    private boolean clickWork = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the ShareBusBean subscriber below
        // never fires.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView() {
        Intent intent = getIntent();

        // Links with the "igallery" scheme carry the list id as the "id" query parameter, while
        // in-app launches pass it as the "drawingListId" extra.
        if ("igallery".equals(intent.getScheme())) {
            Uri uri = intent.getData();
            id = uri.getQueryParameter("id");
            String scheme = intent.getDataString();
            Logger.YMM().e("scheme    " + scheme);
        } else {
            id = getIntent().getStringExtra("drawingListId");
        }
        // The list must exist before the first details response arrives, because the success
        // callback clears and refills it.
        list = new ArrayList<>();
        initView();
        initPopupWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // launch() always sets this flag, so a tap that reuses an existing instance lands here;
        // recording it lets finish() restore the task ordering afterwards.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            mIsRestoredToTop = true;
        }
        //点击跳转带动画
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        if (null == intent) {
            return;
        }

        // A missing extra becomes an empty string. isFirstEnter stops the following onResume from
        // sending a second request, and the header is scrolled back to the top for the new list.
        id = CommonUtils.getDataNotNull(intent.getStringExtra("drawingListId"));
        isFirstEnter = true;
        getServerData();
        FixedScrollableLayout scrollableLayout = mScrollableLayout;
        if (scrollableLayout != null) {
            scrollableLayout.scrollTo(0, 0);
        }
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task forward instead of
     * stacking a new one, and that instance then gets the new id through onNewIntent.
     */
    public static void launch(Activity activity, String drawingListId) {
        Intent intent = new Intent(activity, DrawingListDetailsActivity.class);
        intent.putExtra("drawingListId", drawingListId);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Same start-up as the Activity overload, for callers that only hold a Context.
     */
    public static void launch(Context context, String drawingListId) {
        Intent intent = new Intent(context, DrawingListDetailsActivity.class);
        intent.putExtra("drawingListId", drawingListId);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private void initView() {
        // The status bar is made translucent and the base class's title bar hidden, because the
        // layout draws its own title row over the header image.
        new SystemStatusManager(this).setTranslucentStatus(0);

        topTitleView.setVisibility(View.GONE);

        headerBackground = findViewById(R.id.background);
        titleLayout = findViewById(R.id.title_layout);
        mScrollableLayout = findViewById(R.id.scrollable_layout);
        croplistImg = findViewById(R.id.drawing_img);
        seeNumTv = findViewById(R.id.see_num);
        drawingListInfo = findViewById(R.id.list_info);
        drawingListTitle = findViewById(R.id.work_name);
        authorImg = findViewById(R.id.author_img);
        mNameLayout = findViewById(R.id.author_name_layout);
        authorNameTv = findViewById(R.id.author_name);
        mClickToLikeBtn = findViewById(R.id.click_like);
        mClickToCommentBtn = findViewById(R.id.click_comment);
        mClickToShareBtn = findViewById(R.id.click_share);
        mClickToPushBtn = findViewById(R.id.click_push);
        pushAllNumberTv = findViewById(R.id.push_all_number);
        selectMoreBtn = findViewById(R.id.select_more);
        mRecyclerView = findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        mRecommendView = findViewById(R.id.recommend_content);
        mEditBtn = findViewById(R.id.edit);
        mPushAllBtn = findViewById(R.id.push_all);
        mBackBtn = findViewById(R.id.action_btn);
        noWorksLayout = findViewById(R.id.no_content_layout);
        mengBackground2 = findViewById(R.id.crop1);//上滑渐变遮罩
        mContainer = findViewById(R.id.container);
        headerFloatColor = findViewById(R.id.title_meng);//蒙灰
        mActivityTitle = findViewById(R.id.tv_activity_title);


        drawingListInfo.setOnClickListener(this);
        authorImg.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mClickToLikeBtn.setOnClickListener(this);
        mClickToCommentBtn.setOnClickListener(this);
        mClickToShareBtn.setOnClickListener(this);
        mClickToPushBtn.setOnClickListener(this);
        selectMoreBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mEditBtn.setOnClickListener(this);
        mPushAllBtn.setOnClickListener(this);
        croplistImg.setOnClickListener(this);


        // Two columns, vertical; DetailsDecoration spaces the cells by the space10 dimension.
        mRecyclerView.setLayoutManager(new FixedStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //添加分割线
        mRecyclerView.addItemDecoration(new DetailsDecoration(getResources().getDimensionPixelSize(R.dimen.space10)));
        // The activity serves as both the item-click callback and the work-click listener for the
        // adapter.
        mCropListAdapter = new DrawingListCropAdapter(this, this, this);
        mRecyclerView.setAdapter(mCropListAdapter);

        // Tells the scrollable layout's helper which child holds the scrolling content, so it can
        // judge whether that child is at its top.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(mContainer);

        // The request is started here, so the first onResume must not repeat it.
        isFirstEnter = true;
        getServerData();
        mScrollableLayout.setOnScrollListener(new FixedScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY, FixedScrollableLayout.DIRECTION direction) {
                // Overlay and title-bar tint fade in linearly over 688 px of scroll, clamped at
                // fully opaque: e.g. currentY 344 gives alpha 0.5, and 1000 gives 1.
                float alpha = (currentY / 688f);
                if (alpha > 1) {
                    alpha = 1;
                }
                mengBackground2.setAlpha(alpha);
                headerFloatColor.setAlpha(alpha);
                // Three bands decide the title: up to 110 shows the generic page title, 111 to 299
                // shows nothing, and 300 or more shows the list's own title. For example,
                // scrolling 0 → 200 → 350 shows generic, then blank, then the title once.
                if (currentY <= 110) {
                    mActivityTitle.setText(R.string.drawing_list_details);
                    isNeedSet = true;
                }
                if (currentY >= 300) {
                    if (isNeedSet) {
                        mActivityTitle.setText(title);
                        isNeedSet = false;
                    }
                } else if (currentY > 110 && currentY < 300) {
                    isNeedSet = true;
                    mActivityTitle.setText("");
                }
                mLastY = currentY;
            }
        });
    }

    private void getServerData() {
        //加载初始数据
        getDrawingListDetailsData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the like guard in case a request never reported back, such as when needLogin
        // stopped operateFav before any request was sent.
        isNeedToWait = false;
        if (isFirstEnter) {
            isFirstEnter = false;
        } else {
            // Puts back the palette background lost while away; if none is cached yet,
            // isDrawableCollect forces the next palette pass to run even for the same URL.
            if (drawable1 != null && headerBackground != null && mengBackground2 != null) {
                headerBackground.setBackground(drawable1);
                mengBackground2.setBackground(drawable1);
                mengBackground2.setAlpha(0);
            } else {
                isDrawableCollect = true;
            }
            // Returning from share or work detail skips the refetch once. Any other return, such
            // as from edit, sort or comments, reloads the details.
            if (clickWork) {
                clickWork = false;
            } else {
                clickWork = false;
                getDrawingListDetailsData();
            }
        }
    }


    private void getSimilarDrawingListData() {
        GetSimilarDrawListApi drawListApi = new GetSimilarDrawListApi(id);
        HttpEngine.getInstance().doHttpRequest(drawListApi, new HttpRequestListener<GalleryBaseModel<RecommendFunctionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecommendFunctionBean> response, String url) {
                // The callback can arrive after the screen has started closing, so the views are
                // not touched then.
                if (isFinishing()) {
                    return;
                }
                RecommendFunctionBean data = response.getData();
                if (data != null) {
                    if (data != null) {
                        ArrayList list = (ArrayList) data.getDrawlist();
                        // An empty or missing list leaves whatever recommendations are already
                        // shown unchanged.
                        if (!CommonUtils.isEmpty(list)) {
                            mRecommendView.setData(list);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isFinishing()) {
                    return;
                }
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendFunctionBean> galleryBaseModel, String failMsg) {
                if (isFinishing()) {
                    return;
                }
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), DrawingListDetailsActivity.this);
            }
        });
    }

    private DrawingListDetailsBean detailsBean;
    private ArrayList<DrawingProductDataBean> list;

    private void getDrawingListDetailsData() {
        GetDrawDetailApi api = new GetDrawDetailApi(id);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<DrawingListDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListDetailsBean> response, String url) {
                // This check also covers isDestroyed, since the success path writes to many views
                // and to the adapter.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideDialog();
                // Similar lists are requested only after the details reply, on success and on
                // error, but not on onFailed.
                getSimilarDrawingListData();
                // Asks the home discovery screen to refresh its recommended lists, since opening
                // this list can change browse counts there.
                refreshHomeRecList();
                Log.e("drawingListActivity", "数据请求完毕，准备加载");
                detailsBean = response.getData();
                // A null data body leaves the header, grid and counters exactly as they were.
                if (detailsBean != null) {
                    Log.e("drawingListActivity", "数据不为空");
                    initCorpViewAndData(detailsBean);
                    ArrayList<DrawingProductDataBean> datas = (ArrayList<DrawingProductDataBean>) detailsBean.getProductList();
                    // With products, the local list mirrors the server list and the counter shows
                    // its size, e.g. 5 products give "(5)". With none, the counter shows "(0)" and
                    // the empty-list message replaces the grid.
                    if (!CommonUtils.isEmpty(datas)) {
                        list.clear();
                        list.addAll(datas);
                        pushAllNumberTv.setText("(" + datas.size() + ")");
                        noWorksLayout.setVisibility(View.GONE);
                        mCropListAdapter.setItemList(datas);

                    } else {
                        list.clear();
                        pushAllNumberTv.setText("(" + 0 + ")");
                        noWorksLayout.setVisibility(View.VISIBLE);
                        noWorksLayout.setText(R.string.no_drawing_list_details);
                        mCropListAdapter.clearList();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isFinishing()) {
                    return;
                }
                hideDialog();
                // A network error clears the empty-list text, so no "no works" message shows for a
                // list whose contents are unknown.
                noWorksLayout.setText("");
                getSimilarDrawingListData();
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListDetailsBean> galleryBaseModel, String failMsg) {
                if (isFinishing()) {
                    return;
                }
                hideDialog();
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), DrawingListDetailsActivity.this);
            }
        });
    }

    public void initCorpViewAndData(DrawingListDetailsBean drawingDetailBeans) {
        // A non-empty video makes the list a music list: push-all is labelled "play all", and
        // SoundPreviewActivity receives isMusic.
        isMusic = !TextUtils.isEmpty(drawingDetailBeans.getVideo());
        Log.e("secrecy", "是否是私密画单:" + drawingDetailBeans.getSecrecy());
        // Secrecy "1" enables comment, share and (for non-authors) like with normal colours and
        // icons; any other value greys out and disables all three.
        if ("1".equals(drawingDetailBeans.getSecrecy())) {
            mClickToCommentBtn.setClickable(true);
            mClickToShareBtn.setClickable(true);


            mClickToCommentBtn.setTextColor(getResources().getColor(R.color.c3));
            mClickToCommentBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.comment_white, 0, 0);

            mClickToShareBtn.setTextColor(getResources().getColor(R.color.c3));
            mClickToShareBtn.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.space7));
            mClickToShareBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.drawing_list_share_white), null, null);

            mClickToLikeBtn.setTextColor(getResources().getColor(R.color.c3));

            // The list's author gets a disabled like button; anyone else gets the liked or unliked
            // icon from ifLove, which also seeds favFlag.
            if (UserInfoUtil.getInstance().getAccountid().equals(drawingDetailBeans.getuId())) {
                //用户是作者不可点赞
                mClickToLikeBtn.setClickable(false);
                mClickToLikeBtn.setTextColor(getResources().getColor(R.color.c5));
                mClickToLikeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.like_can_not, 0, 0);
            } else {
                //用户不是作者可点赞
                mClickToLikeBtn.setClickable(true);
                if (drawingDetailBeans.getIfLove().equals("1")) {
                    //用户进入后是已经点赞
                    favFlag = true;
                    mClickToLikeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.like1, 0, 0);
                } else {
                    //用户进入后未点赞
                    favFlag = false;
                    mClickToLikeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.unlike2, 0, 0);
                }
            }
        } else {
            mClickToLikeBtn.setClickable(false);
            mClickToLikeBtn.setTextColor(getResources().getColor(R.color.c5));
            mClickToLikeBtn.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.mipmap.like_can_not, 0, 0);

            mClickToCommentBtn.setClickable(false);
            mClickToCommentBtn.setTextColor(getResources().getColor(R.color.c5));
            mClickToCommentBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.comment_can_not, 0, 0);


            mClickToShareBtn.setClickable(false);
            mClickToShareBtn.setTextColor(getResources().getColor(R.color.c5));
            mClickToShareBtn.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.space18));
            mClickToShareBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.share_can_not), null, null);
        }
        // imgUrl must be set before setPaletteBackgroundAndInitPic, which reads it to decide
        // whether the palette needs recomputing.
        imgUrl = drawingDetailBeans.getImage();
        uId = drawingDetailBeans.getuId();
        setPaletteBackgroundAndInitPic();
        ImageLoaderV4.getInstance().displayImageCenterCropRound(this, imgUrl, croplistImg, R.mipmap.img_default_item_drawing_list , 10f);
        ImageLoaderV4.getInstance().displayCircleImage(this, drawingDetailBeans.getUserImage(), authorImg, R.mipmap.default_user_img);

        if (TextUtils.isEmpty(drawingDetailBeans.getVideo())) {
            mPushAllBtn.setText(R.string.preview_all);
        } else {
            mPushAllBtn.setText(R.string.draw_play_all_tips);
        }
        // NumberTransformUtil formats the raw counts for display; loveNum is kept as a field
        // because operateFav later adjusts it locally.
        int seeNum = Integer.parseInt(drawingDetailBeans.getBrowseNum());
        seeNumTv.setText(NumberTransformUtil.intChangeToStr(seeNum));
        title = CommonUtils.getDataNotNull(drawingDetailBeans.getTitle());
        drawingListTitle.setText(title);
        authorNameTv.setText(drawingDetailBeans.getUserName());
        loveNum = Integer.parseInt(CommonUtils.getDataNotNull(drawingDetailBeans.getLoveNum()));
        mClickToLikeBtn.setText(NumberTransformUtil.intChangeToStr(loveNum));
        // The edit button, which opens the edit/sort popup, shows only when ifEdit is "1".
        if (("1").equals(drawingDetailBeans.getIfEdit())) {
            mEditBtn.setVisibility(View.VISIBLE);
        } else {
            mEditBtn.setVisibility(View.GONE);
        }
        int commentNum = Integer.parseInt(CommonUtils.getDataNotNull(drawingDetailBeans.getCommentNum()));
        mClickToCommentBtn.setText(NumberTransformUtil.intChangeToStr(commentNum));
        int shareNum = Integer.parseInt(CommonUtils.getDataNotNull(drawingDetailBeans.getShareNum()));
        mClickToShareBtn.setText(NumberTransformUtil.intChangeToStr(shareNum));
    }

    private void refreshHomeRecList() {
        FocusEventBusBean eventBusBean = new FocusEventBusBean();
        // The home screen's subscriber matches on this tag string, so the two must stay identical.
        eventBusBean.setBaseTag("tag_home_discovery_refresh_rec_sheet");
        EventBus.getDefault().post(eventBusBean);
    }

    @Override
    public void onClick(View v) {
        // Back does not return here; the switch below has no case for it, so only finish() runs.
        if (v.getId() == R.id.action_btn) {
            finish();
        }
        // Every other button waits for the first successful details load, which also means every
        // case below can use detailsBean.
        if (detailsBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.select_more://多选操作
                // Multi-select, push-all and device push all need at least one work; with an empty
                // grid they show a hint toast instead.
                if (CommonUtils.isEmpty(mCropListAdapter.getItemList())) {
                    showToast(getString(R.string.add_pic_first));
                    return;
                }
                // The boolean tells the selection screen whether the current user owns this list.
                WorksSelectAndPushActionActivity.startActivityForResult(this, null, uId.equals(UserInfoUtil.getInstance().getAccountid()), id);
                break;
            case R.id.push_all://推送
                if (CommonUtils.isEmpty(mCropListAdapter.getItemList())) {
                    showToast(getString(R.string.add_pic_first));
                    return;
                }
                SoundPreviewActivity.launch(this, id, title, 1, isMusic);
                break;
            case R.id.edit://编辑
                // The popup is shown at the bottom, anchored on its own content view, and offers
                // edit, sort and cancel.
                if (popupWindow != null) {
                    //设置layout在PopupWindow中显示的位置
                    popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.author_name_layout:
            case R.id.author_img://画作者信息
                UserDetailInfoActivity.launch(this, uId, -1, "");
                break;
            case R.id.click_like:
                // Only one like/unlike request at a time; operateFav's callbacks or the next
                // onResume release the guard.
                if (!isNeedToWait) {
                    isNeedToWait = true;
                    operateFav();
                }
                break;
            case R.id.click_comment:

                CommentTopModel comment = new CommentTopModel();
                comment.setId(id);
                comment.setUserType(detailsBean.getUserType());
                comment.setSource(2);
                comment.setPicUrl(detailsBean.getImage());
                comment.setPicSheetAuthor(detailsBean.getUserName());
                comment.setPicSheetAuthorImg(detailsBean.getUserImage());
                comment.setPicSheetName(detailsBean.getTitle());
                comment.setWorkAuthorId(detailsBean.getuId());
                comment.setGotoSearch(false);
                comment.setViewType(17);
                CommentActivity.launch(this, comment, null);

                break;
            case R.id.click_share:
                // Returning from the share screen should not refetch; the share count is updated
                // by the ShareBusBean event instead.
                clickWork = true;
                IGalleryShareBean shareBusBean = new IGalleryShareBean();
                shareBusBean.setId(detailsBean.getDrawlistId());
                shareBusBean.setWebUrl(detailsBean.getUrl());
                shareBusBean.setImageUrl(detailsBean.getImage());
                shareBusBean.setType(1006);
                shareBusBean.setShareCallByType("2");
                shareBusBean.setTitle(detailsBean.getTitle());
                shareBusBean.setFriendsCircleTitle(getString(R.string.share_draw_title, detailsBean.getTitle()));
                shareBusBean.setContent(TextUtils.isEmpty(detailsBean.getContent()) ? getString(R.string.share_draw_desc) : detailsBean.getContent());
                shareBusBean.setUserName(detailsBean.getTitle());
                shareBusBean.setCircleTitle(detailsBean.getTitle());
                shareBusBean.setCircleDesc(detailsBean.getUserName());
                shareBusBean.setShowFirstLine(true);
                shareBusBean.setShowCircle(true);
                ThirdShareActivity.launch(this, shareBusBean);
                break;
            case R.id.click_push:
                if (CommonUtils.isEmpty(mCropListAdapter.getItemList())) {
                    showToast(getString(R.string.add_pic_first));
                    return;
                }
                MultiPicDevicesPushActivity.launch(this, detailsBean, "1", detailsBean.getDrawlistId(), false);
                break;
            case R.id.drawing_img:
            case R.id.list_info://画单介绍页面
                // The cover image and the info icon both open the list's introduction page with
                // the loaded details.
                DrawingListIntroduceActivity.launch(this, detailsBean);
                break;
            default:
                break;
        }
    }

    private String imgUrl;
    private String mLastColorUrl;
    //设置背景与加载图片
    public void setPaletteBackgroundAndInitPic() {

        // No cover URL: both backgrounds get the default colour and the overlay starts fully
        // transparent.
        if (TextUtils.isEmpty(imgUrl)) {
            headerBackground.setBackgroundResource(R.color.default_backgroud_drawing_list);
            mengBackground2.setBackgroundResource(R.color.default_backgroud_drawing_list);
            mengBackground2.setAlpha(0);
            return;
        }

        //不变不刷新
        if (imgUrl.equals(mLastColorUrl) && !isDrawableCollect) {
            return;
        }
        mLastColorUrl = imgUrl;

        //设置图片
        ImageLoaderV4.getInstance().displayImageCenterCropRound(this, imgUrl, croplistImg, R.mipmap.img_default_item_drawing_list, 10f);

        // Palette extraction needs the decoded bitmap, so it starts once the bitmap is obtained.
        // After onDestroy mCallback is null and a late bitmap is ignored.
        GlideManager.setOnBitmapObtainFromUrlListener(this, imgUrl, new GlideManager.BitmapListener() {
            @Override
            public void onObtain(Bitmap bitmap) {
                if (mCallback != null) {
                    PaletteUtil.getInstance().init(bitmap, mCallback);
                }
            }
        });
    }

    //找背景的回调
    private PaletteUtil.PaletteCallBack mCallback = new PaletteUtil.PaletteCallBack() {
        @Override
        public void onCallBack(Drawable mImgDrawable, int mainColor) {
            // newDrawable gives the overlay and the onResume restore their own drawable instance,
            // separate from the one placed in the cross-fade below.
            drawable1 = mImgDrawable.getConstantState().newDrawable();
            mengBackground2.setBackground(drawable1);
            mengBackground2.setAlpha(0);
            // Both overlays reset to transparent, because the background under them just changed;
            // scrolling fades them back in.
            headerFloatColor.setAlpha(0);
            isDrawableCollect = false;

            // Cross-fades the header from the default colour to the cover image over 500 ms
            // instead of switching at once.
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(getResources().
                    getColor(R.color.default_backgroud_drawing_list)), mImgDrawable});
            headerBackground.setImageDrawable(transitionDrawable);
            //过度属性设置，使背景更柔和
            headerBackground.setFocusable(true);
            transitionDrawable.startTransition(500);
        }

        @Override
        public void onColorBack(int fontColor, int bbc) {

        }
    };
    private int loveNum;

    public void initPopupWindow() {
        // 获取自定义布局文件的视图
        contentView = LayoutInflater.from(this).inflate(
                R.layout.bottom_popup_view_layout, null);
        // 创建PopupWindow实例,宽度铺满,高度自适应
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Focusable plus a non-null background lets touches outside the popup and the back key
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部区域触控有效性
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        contentView.findViewById(R.id.edit_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only from the edit button, which onClick handles only after
                // detailsBean is loaded, so detailsBean is not null here.
                EditDrawingActivity.launch(DrawingListDetailsActivity.this,detailsBean.getDrawlistId());
                if (popupWindow != null && popupWindow.isShowing()) {
                    //隐藏
                    popupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting an empty list is refused with a toast, and the popup stays open.
                if (CommonUtils.isEmpty(mCropListAdapter.getItemList())) {
                    showToast(getString(R.string.no_need_sort));
                    return;
                }
                WorksDragerActivity.startActivityForResult(DrawingListDetailsActivity.this, id);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup when it is showing and consumes the key; otherwise the key
                // is passed on.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_drawing_list_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An edit returning resultCode 199 with data only shows the loading dialog. The refetch
        // comes from onResume, whose details callback hides the dialog again.
        if ((resultCode == REQUEST_CODE_EDIT + 100) && (requestCode == REQUEST_CODE_EDIT)) {
            if (data == null) {
                return;
            }
            showDialog();
        } else if (resultCode == WorksDragerActivity.RESULT_CODE_SORT && requestCode == REQUEST_CODE_SORT) {
            // 排序返回不做处理
        } else if (resultCode == WorksSelectAndPushActionActivity.RESULT_DELETE_CODE && requestCode == WorksSelectAndPushActionActivity.REQUEST_DELETE_CODE) {
            // After works are deleted, the "my drawing lists" screen is told to refresh with list
            // type 1.
            MycreatDrawInfo info = new MycreatDrawInfo();
            info.setBaseTag("my_drawlist_change");
            info.setDrawlisttype(1);
            EventBus.getDefault().post(info);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void operateFav() {
        // needLogin returns early with no request, so isNeedToWait stays set until the next
        // onResume.
        if (needLogin()) {
            return;
        }
        // The action follows the current state: a liked list is cancelled and an unliked one
        // added.
        String opt = favFlag ? "cancel" : "add";
        //1. 发请求
        FavDrawOrProductsApi api = new FavDrawOrProductsApi(opt, "2", id);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response, String url) {
                //刷新我的画单页
                MycreatDrawInfo info = new MycreatDrawInfo();
                info.setBaseTag("my_drawlist_change");
                info.setDrawlisttype(2);
                EventBus.getDefault().post(info);

                // The count is adjusted locally without a refetch: e.g. liked with 3 likes gives 2
                // and unliked, and an unliked 3 gives 4. It never drops below 0.
                if (favFlag) {
                    loveNum--;
                    if (loveNum < 0) {
                        loveNum = 0;
                    }
                } else {
                    loveNum++;
                }
                favFlag = !favFlag;
                //设置点赞与未点赞对应图片
                setFavImg();
                mClickToLikeBtn.setText(NumberTransformUtil.intChangeToStr(loveNum));
                isNeedToWait = false;
            }

            @Override
            public void onError(Throwable t) {
                // On error or failure, favFlag and loveNum are left unchanged and only the guard
                // is released.
                handleException(t);
                isNeedToWait = false;
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String failMsg) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), DrawingListDetailsActivity.this);
                isNeedToWait = false;
            }
        });

    }

    /**
     * The like icon follows favFlag: like1 when liked, unlike2 when not.
     */
    private void setFavImg() {
        if (favFlag) {
            mClickToLikeBtn.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.mipmap.like1, 0, 0);
        } else {
            mClickToLikeBtn.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.mipmap.unlike2, 0, 0);
        }
    }

    @Override
    public void onItemClickCallBack(DrawingProductDataBean bean) {
        // A tap on a grid item opens the bottom action menu for that work.
        BottomWorksMenuActivity.launch(this, bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached drawable, dismisses a visible popup, clears PaletteUtil and nulls
        // mCallback so a palette result that arrives later finds no callback.
        drawable1 = null;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        PaletteUtil.getInstance().clear();
        mCallback = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();

        // When this instance was reordered to front and is not the task root, its task is moved to
        // the foreground after finishing, marked as not a user action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                !isTaskRoot() && mIsRestoredToTop) {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            mActivityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }

    @Override
    public void onWorkClick(int selectResource, String artId) {
        // Every work of the list goes to the detail screen as a "product" entry, in list order,
        // with selectResource marking the tapped one so the detail screen can page through all of
        // them.
        clickWork = true;
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < detailsBean.getProductList().size(); i++) {
            DrawingProductDataBean bean = detailsBean.getProductList().get(i);
            HomeArtsListItemBean artsListItemBean = new HomeArtsListItemBean();
            artsListItemBean.setId(bean.getId());
            artsListItemBean.setType("product");
            itemBeanList.add(artsListItemBean);
        }
        homeArtListModel.setList(itemBeanList);
        ArtBaseDetailActivity.launch(this, 16, true, selectResource, homeArtListModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(ShareBusBean shareBusBean) {
        // Share events that arrive before the first details load are ignored.
        if (detailsBean == null) {
            return;
        }
        // Shows the server's share count plus one at once, e.g. "4" becomes 5 and an empty count
        // becomes 1, then refetches to pick up the real number.
        String shareNum = detailsBean.getShareNum();
        shareNum = TextUtils.isEmpty(shareNum) ? "0" : shareNum;
        int shareNumInt = Integer.parseInt(shareNum) + 1;
        mClickToShareBtn.setText(shareNumInt + "");
        getDrawingListDetailsData();
    }

}
