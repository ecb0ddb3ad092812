/*
 * Shows one artwork page: a single product or a multi-image draw set in a horizontally snapping
 * RecyclerView, with title, author, tags, description, link card, action icons, background music
 * and an optional sliding goods card. Data comes either from home-feed JSON stored in
 * FlashIntentUtils or from ArtProductsDetailViewModel LiveData. Both paths end in setUpProductData
 * or setUpDrawData, which fill the models list and the data-bound xmlBean. Visibility callbacks,
 * lifecycle hooks and many EventBus subscribers then drive audio through the AudioHelper
 * singleton, draw auto-advance, image preload priority across neighbouring pages, and like, share,
 * push and collect counters. A private Handler debounces seek input, hides the seek row after a
 * delay and schedules the edit and feedback dialogs.
 */
package com.galmelix.client.main.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ArtProductChangeEventBean;
import com.galmelix.client.bean.eventbean.CommentNumsEventBusBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.FailRefreshEventBusBean;
import com.galmelix.client.bean.eventbean.HomeArtClickBusBean;
import com.galmelix.client.bean.eventbean.HomeArtMusicBusBean;
import com.galmelix.client.bean.eventbean.HomeGuideCloseBusBean;
import com.galmelix.client.bean.eventbean.ImageLoadEventBusBean;
import com.galmelix.client.bean.eventbean.LaunchFinishEventBus;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.eventbean.NetWorkChangeBusBean;
import com.galmelix.client.bean.eventbean.PhotoUserTouchEvent;
import com.galmelix.client.bean.eventbean.ProFeedbackBean;
import com.galmelix.client.bean.eventbean.ProductEditBusBean;
import com.galmelix.client.bean.eventbean.ProductEditSuccessBean;
import com.galmelix.client.bean.eventbean.ReadEvent;
import com.galmelix.client.bean.eventbean.UploadPushMacIdEventBusBean;
import com.galmelix.client.bean.eventbean.ZanEventBusBean;
import com.galmelix.client.bean.newbean.FeedbackRecordBean;
import com.galmelix.client.bean.newbean.IGalleryDetailsTagBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.PointsPopUpBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.databinding.FragmentArtProductDetailBinding;
import com.galmelix.client.discoverArt.ui.ArtLibFilterActivity;
import com.galmelix.client.drawinglist.ui.DrawingListSortResultActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.feedback.FeedbackApi;
import com.galmelix.client.httpApi.feedback.GetFeedbackListApi;
import com.galmelix.client.httpApi.oldpic.DisplayPopupApi;
import com.galmelix.client.main.adapter.HomeArtProductListAdpter;
import com.galmelix.client.main.listener.HomeClickHandle;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.main.logic.FlashIntentUtils;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.model.HomeRecommendModel;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.main.viewmodel.ArtProductsDetailViewModel;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.oldpic.OldFeedbackRecordActivity;
import com.galmelix.client.ui.points.NewUserTaskActivity;
import com.galmelix.client.ui.points.PointsCenterActivity;
import com.galmelix.client.ui.works.IGalleryWorksEditActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.ScreenLightHelper;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.GoodLayout;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.imageloader.transformation.RoundBitmapBaseRateTransformation;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * With showType home the parent fragment is cast to HomeFragment, otherwise the host activity is
 * cast to ArtBaseDetailActivity, so the fragment must sit in the matching host. AudioHelper
 * reports playback state and progress back through the OnAudioStateChange methods, and GoodLayout
 * calls doGood on a double tap.
 */
public class ArtProductDetailFragment extends BaseFragment implements AudioHelper.OnAudioStateChange, GoodLayout.GoodIFace {

    public static final String TAG = ArtProductDetailFragment.class.getSimpleName();
    /**
     * Values for type. setUpData maps the home model's type "1" to TYPE_PRODUCT and anything else
     * to TYPE_DRAW, and loadData also accepts a raw "1" as a product.
     */
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_DRAW = "draw";

    /**
     * Values for showType. Many EventBus handlers drop events whose showType differs, so a home
     * page and a detail page do not react to each other's touches, music or image-load events.
     */
    public static final String SHOW_TYPE_HOME = "home";
    public static final String SHOW_TYPE_DETAIL = "detail";

    /**
     * Preference keys read with a default of true. True shows the full info overlay (title, icons,
     * music row); false hides it, and on detail pages false shows the bottom collect and push bar
     * instead.
     */
    public static final String SP_DETAIL_INFO_SHOW_KEY = "detail_info_show";
    public static final String SP_HOME_INFO_SHOW_KEY = "home_info_show";

    /**
     * Set from the arguments and possibly overwritten in setUpData from the home model; most
     * branches compare it with TYPE_PRODUCT or TYPE_DRAW.
     */
    private String type;//传入的数据类型
    /**
     * Item id used for the detail request, for every AudioHelper call and to match incoming
     * events.
     */
    private String id;
    private String showType;

    /**
     * Data-binding state for the layout. Most UI changes go through its setters rather than
     * touching views, so it must exist (it is created in setUpView) before any setup or event
     * method runs.
     */
    private HomeArtProductDetailXmlBean xmlBean;
    private FragmentArtProductDetailBinding binding;

    /**
     * The page's image models: one entry for a product, the draw's product list for a draw.
     * adapter.getItemList() is refilled from it, and several methods cast its entries to
     * HomeRecommendProductModel.
     */
    private List<MvvmBaseModel> models;
    /**
     * Index of the image auto-play scrolls to next. It grows past models.size(), so readers take
     * it modulo the size; a fling sets it to the snap target, and hiding the page resets it to 0.
     */
    private int drawCurPos = 0;
    /**
     * Backing list of the tag adapter. It is cleared and refilled in place, so the tag click
     * listener, which indexes it by position, sees the current tags.
     */
    private ArrayList<IGalleryDetailsTagBean> labelList;
    private HomeArtProductListAdpter adapter;

    private ArtProductsDetailViewModel detailViewModel;

    /**
     * A page fills the one of these that matches its type, and most methods pick between them by
     * type; addShareNums is the exception and prefers workBean whenever it is set.
     */
    private HomeRecommendDrawModel drawBean;
    private HomeRecommendProductModel workBean;

    private LinearLayoutManager layoutManager;
    /**
     * Runs the click actions bound in the layout (like, push, dialogs, edit). It is handed the
     * current product or draw model before the layout is bound to it.
     */
    private HomeClickHandle handle;

    /**
     * This page's position in the parent pager, or -1 when the argument is missing. Preloading,
     * priority raising and the sign/task buttons compare it with positions carried by events.
     */
    private int pPos;

    /**
     * Like animation taken from the zanGif view. zanChange restarts it, and its completion
     * listener swaps the static liked icon back in.
     */
    private GifDrawable gifDrawable;

    /**
     * goodsView is the card built by setUpGoodsView. goodsLeftMargin holds its width in pixels,
     * which is also its hidden offset; both slide animations move the left margin between minus
     * this width and 10dp.
     */
    private View goodsView;
    private int goodsLeftMargin = 0;
    /**
     * True while the goods card is in or sliding in. doOutAnimation does nothing unless it is set,
     * and setInfoVisiable hides the info block on a visible page while it is set.
     */
    private boolean isAnimationIn = false;
    /**
     * Lets the first onResume skip loadData because setUpData has just loaded; every later resume
     * reloads.
     */
    private boolean isFirst = true;
    /**
     * needCheckDialogShow limits the rejection-reason dialog to once per visit. needGoodsViewShow
     * does the same for the automatic goods slide-in. Both are re-armed each time the page becomes
     * visible.
     */
    private boolean needCheckDialogShow = true;
    private boolean needGoodsViewShow = true;
    /**
     * Gesture state fed by PhotoUserTouchEvent. When autoPlay is false, drawAuoPlayObserver stops
     * advancing; hiding the page sets it back to true.
     */
    private boolean isTouch = false;
    private boolean autoPlay = true;
    private boolean isZoom = false;
    /**
     * Set in onPause on the visible page. The next goods or auto-play emission clears it and is
     * otherwise swallowed. While it is set, the feedback dialog and image-load music start are
     * also held back.
     */
    private boolean isPause = false;
    /**
     * Set when the index page pauses music. Like isPause, it turns the next auto-play tick into a
     * no-op that only clears it.
     */
    private boolean isTabChange = false;

    /**
     * True from a user drag on the seek bar until message 2 clears it, about 2.3 seconds after the
     * last drag (300 ms debounce plus 2000 ms). Progress updates are ignored meanwhile, so the
     * thumb is not pulled back.
     */
    private boolean seeking;
    /**
     * Set once imgLoad sees this page's first image loaded. Every startMusic call in this class is
     * gated on it, so a track only starts after the picture is in.
     */
    private boolean isCanLoadAudio = false;
    /**
     * Track length from AudioHelper, refreshed on each progress update and used for the seek
     * percentage and for screen-off timing.
     */
    private long durationAudio;

    private int zoomType = -1;//-1 无缩放，1放大，2缩小

    /**
     * Handler for delayed UI work. Message 1 applies a seek, 2 ends seeking, 3 hides the seek row,
     * 4 opens the private-product edit dialog, and SHOW_FEEDBACK_MSG shows the feedback dialog.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * Posted 2000 ms after the page becomes visible and removed when it is hidden, paused or
     * destroyed. So only a page that stays up for two seconds can show the feedback dialog.
     */
    private static final int SHOW_FEEDBACK_MSG = 100;

    /**
     * Reacts to the ViewModel's goods-view signal. "0" slides the card out. Any other value slides
     * it in on a visible page that is not already showing it, except the first value after a
     * pause, which only clears isPause.
     */
    Observer<String> goodsViewObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            Logger.YMM().e("goods", "change   " + s + "   isAnimationIn  " + isAnimationIn);
            if ("0".equals(s)) {
                doOutAnimation();
            } else {
                if (isVisiable) {
                    if (isAnimationIn == false) {
                        if (isPause) {
                            isPause = false;
                        } else {
                            showGoodsAnimation();
                        }
                    }
                }
            }
        }
    };


    /**
     * Advances a visible draw page one image per ViewModel tick while autoPlay is on. Example with
     * 3 images and drawCurPos 4: the progress bar shows 4 % 3 + 1 = 2, the list scrolls to
     * position 4, and drawCurPos becomes 5.
     */
    Observer<String> drawAuoPlayObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (isVisiable && autoPlay) {
                if (drawBean != null) {
                    // A tick that arrives right after a pause or tab change only clears those
                    // flags, so the slideshow does not jump as soon as it comes back.
                    if (isPause || isTabChange) {
                        isPause = false;
                        isTabChange = false;
                        return;
                    }
                    // Keeps the modulo below from dividing by zero when no images are present.
                    if (models.size() == 0) {
                        return;
                    }
                    int position = (drawCurPos) % (models.size()) + 1;
                    binding.progressBar.setProgress(position);
                    binding.recycleview.smoothScrollToPosition(drawCurPos);
                    drawCurPos++;
                }
            }
        }
    };
    /**
     * The parent pager's current position and scroll direction. They are set from getCurPos at
     * setup and from ArtProductChangeEventBean; pageChange compares them with pPos to raise image
     * priority.
     */
    private int selectedPos = -1;
    private int direct = 0;

    /**
     * Packs the arguments that setUpData reads back. key is only used on home pages, to fetch the
     * model JSON from FlashIntentUtils, and pPos is the page's index in its parent.
     */
    public static ArtProductDetailFragment newInstance(String id, String type, String showType, String key, int pPos) {
        ArtProductDetailFragment fragment = new ArtProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("key", key);
        bundle.putString("showType", showType);
        bundle.putInt("pPos", pPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Model decoded from the home-feed JSON. When present, the page is built from it directly and
     * the first load makes no detail request.
     */
    private HomeRecommendModel homeRecommendModel;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_art_product_detail, container, false);
        // Scoped to this fragment, so each page has its own ViewModel instance and its own
        // LiveData.
        detailViewModel = ViewModelProviders.of(this).get(ArtProductsDetailViewModel.class);
        // Press-and-hold comparison on the first adapter item: setShowEnhance(false) while the
        // finger is down, true on release. Returning true keeps the gesture here so the release
        // arrives. Index 0 is used because a product page holds a single model.
        binding.tvOldNewPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下
                    MvvmBaseModel model = adapter.getItem(0);
                    if (model instanceof HomeRecommendProductModel) {
                        ((HomeRecommendProductModel) model).setShowEnhance(false);
                        adapter.notifyDataSetChanged();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {  //抬起
                    MvvmBaseModel model = adapter.getItem(0);
                    if (model instanceof HomeRecommendProductModel) {
                        ((HomeRecommendProductModel) model).setShowEnhance(true);
                        adapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });
        return binding.getRoot();
    }

    @Override
    protected void setUpView() {
        // Sign-in and task buttons share one pattern. Without an account id the login screen opens
        // for result with request code 257. With one, the target page opens and the current time
        // is saved under a key suffixed with the account id.
        binding.btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    Intent intent = new Intent(getMContext(), LoginActivity.class);
                    intent.putExtra("source", "need");
                    getMContext().startActivityForResult(intent, 257);
                } else {
                    PointsCenterActivity.launch(getMContext());
                    LocalDao.getInstance().saveLong("SP_SETTINGS", "KEY_SWITCH_SIGN" + UserInfoUtil.getInstance().getAccountid(), System.currentTimeMillis());
                }
            }
        });

        binding.btTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    Intent intent = new Intent(getMContext(), LoginActivity.class);
                    intent.putExtra("source", "need");
                    getMContext().startActivityForResult(intent, 257);
                } else {
                    NewUserTaskActivity.launch(getMContext());
                    LocalDao.getInstance().saveLong("SP_SETTINGS", "KEY_SWITCH_TASK" + UserInfoUtil.getInstance().getAccountid(), System.currentTimeMillis());
                }
            }
        });

        // Assumes the zanGif view holds a GifDrawable. When a loop completes, the gif is hidden
        // and stopped and the liked icon restored, undoing what zanChange set up.
        gifDrawable = ((GifDrawable) binding.zanGif.getDrawable());
        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                binding.favTv.setVisibility(View.VISIBLE);
                xmlBean.setFavResource(R.mipmap.home_fav_icon);
                binding.zanGif.setVisibility(View.INVISIBLE);
                gifDrawable.stop();
            }
        });
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the view exists.
        EventBus.getDefault().register(this);
        //代码设置状态栏的高度
        ViewGroup.LayoutParams layoutParams = binding.statusView.getLayoutParams();
        // The spacer takes the real status bar height so the content starts below it.
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        binding.statusView.setLayoutParams(layoutParams);
        // Default icons shown until a product or draw is bound; the icon setters replace them.
        this.xmlBean = new HomeArtProductDetailXmlBean();
        this.xmlBean.setFavResource(R.mipmap.home_unfav_icon);
        this.xmlBean.setCollectedRescource(R.mipmap.home_uncollect_icon);
        this.xmlBean.setCommentResource(R.mipmap.home_comment_icon);
        this.xmlBean.setShareResource(R.mipmap.home_share_icon);
        binding.setInfo(xmlBean);

        // Only user drags are handled. Pending messages 1, 2 and 3 are cancelled and a new message
        // 1 is posted 300 ms later, so a fast drag produces one seek at its last position instead
        // of one per step.
        binding.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seeking = true;
                    myHandler.removeMessages(1);
                    myHandler.removeMessages(2);
                    myHandler.removeMessages(3);
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = progress;
                    myHandler.sendMessageDelayed(message, 300);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Tapping the row shows the seek bar and schedules message 3 to hide it after 2000 ms.
        // Removing any earlier message 3 first restarts that countdown.
        binding.seekLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xmlBean.setShowSeek(true);
                myHandler.removeMessages(3);
                Message message = new Message();
                message.what = 3;
                myHandler.sendMessageDelayed(message, 2000);
            }
        });

        // 把进度条附近的横向拖动转交给seekBar
        binding.seekLl.setOnTouchListener(new View.OnTouchListener() {

            // X position of the last ACTION_DOWN, used to tell a drag from a tap.
            private float mStartX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventAction = event.getAction();
                Rect seekRect = new Rect();
                binding.seek.getHitRect(seekRect);
                // Touches more than 500 px above or below the seek bar's rectangle are left to
                // other views; inside that band, horizontal drags are steered to the bar.
                float mTop = seekRect.top - 500;
                float mBottom = seekRect.bottom + 500;
                float mRight;
                float mLeft;
                if ((event.getY() < mTop || event.getY() > mBottom)) {
                    return false;
                }
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        mStartX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move of more than 5 px becomes a synthetic event at the bar's vertical
                        // centre, with x clamped to the bar, and is fed to the SeekBar. Example:
                        // bar left 40, width 600, finger x 700 gives 660, clamped to 600. A
                        // smaller move counts as a tap on the row.
                        if (Math.abs(event.getX() - mStartX) > 5) {
                            mBottom = seekRect.top + seekRect.height() / 2;
                            mLeft = seekRect.left;
                            mRight = event.getX() - mLeft;
                            if (mRight < 0) mRight = 0;
                            else if (mRight > seekRect.width()) {
                                mRight = seekRect.width();
                            }
                            event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), mRight, mBottom, event.getMetaState());
                            return binding.seek.onTouchEvent(event);
                        } else {
                            binding.seekLl.performClick();
                            return true;
                        }
                }
                // ACTION_DOWN and any other action fall through to false, leaving seekLl's own
                // touch handling in place.
                return false;
            }
        });
    }

    @Override
    protected void setUpData() {
        // On the home feed, id and type come from the model JSON instead of the arguments: model
        // type "1" means a product, anything else a draw.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
            showType = bundle.getString("showType");
            // A missing pPos reads as -1, which never equals a real page position in pageChange or
            // imgLoad.
            pPos = bundle.getInt("pPos", -1);
            if (SHOW_TYPE_HOME.equals(showType)) {
                //首页过来的
                String key = bundle.getString("key");
                String homeRecommendModelJson = FlashIntentUtils.getInstance().getExtra(key);
                homeRecommendModel = new Gson().fromJson(homeRecommendModelJson, HomeRecommendModel.class);
                if (homeRecommendModel != null) {
                    if ("1".equals(homeRecommendModel.getType())) {
                        type = "product";
                        id = homeRecommendModel.getProductResponseBean().getId();
                    } else {
                        type = "draw";
                        id = homeRecommendModel.getAlbumResponseBean().getId();
                    }
                }
            }
        }

        // judgeShowType and initViewPager must run before any data is bound, because the setup
        // methods write to xmlBean's show type and to the adapter.
        handle = new HomeClickHandle(getContext());

        judgeShowType();

        initViewPager();

        // With a home model the page is filled at once. models is created here because loadData,
        // which normally creates it, is skipped.
        if (this.homeRecommendModel != null) {
            //首页过来的
            models = new ArrayList<>();
            if ("1".equals(homeRecommendModel.getType())) {
                handle.setProductModel(homeRecommendModel.getProductResponseBean());
                setUpProductData(homeRecommendModel.getProductResponseBean());
            } else {
                handle.setDrawModel(homeRecommendModel.getAlbumResponseBean());
                setUpDrawData(homeRecommendModel.getAlbumResponseBean());
            }
        } else {
            //获取数据
            loadData();
        }
    }

    /**
     * 判断是否显示返回按钮，只有详情页显示
     */
    public void judgeShowType() {
        // The back button shows only when showType is "detail"; any other value, including null,
        // hides it.
        xmlBean.setShowType(showType);
        if ("detail".equals(showType)) {
            xmlBean.setShowBackBtn(true);
        } else {
            xmlBean.setShowBackBtn(false);
        }
    }

    /**
     * Builds a horizontal list where PagerSnapHelper snaps one image per swipe. Each fling updates
     * the progress bar and drawCurPos to the snap target and turns autoPlay off for the rest of
     * the visit. The scroll-listener overrides only call super.
     */
    private void initViewPager() {
        adapter = new HomeArtProductListAdpter(getContext(), this);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        binding.recycleview.setLayoutManager(layoutManager);
        binding.recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        new PagerSnapHelper() {
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                return super.findSnapView(layoutManager);
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Example with 3 images: target 5 shows 5 % 3 + 1 = 3 on the bar. A target of -1
                // gives 0 on the bar, and drawCurPos keeps its old value.
                int index = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (models.size() > 0) {
                    binding.progressBar.setProgress((index) % models.size() + 1);
                }
                if (index >= 0) {
                    drawCurPos = index;
                }
                autoPlay = false;
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        }.attachToRecyclerView(binding.recycleview);

        binding.recycleview.setAdapter(adapter);
    }

    /**
     * Starts a fresh models list and requests the detail for the current type; "1" counts as a
     * product alongside TYPE_PRODUCT.
     */
    private void loadData() {
        models = new ArrayList<>();
        if (TYPE_PRODUCT.equals(type) || "1".equals(type)) {
            handleProduct();
        } else {
            handleDraw();
        }
    }

    private void handleProduct() {
        // The hasObservers check keeps repeated loads (onResume, login change, failure refresh)
        // from stacking observers on the same LiveData.
        if (!detailViewModel.getProductDetailDataObserve().hasObservers()) {
            observeProductData();
        }
        getProductData();
    }

    private void handleDraw() {
        // Same guard for the draw LiveData. The auto-play observer is attached again before the
        // request is sent.
        if (!detailViewModel.getDrawDetailDataObserve().hasObservers()) {
            observeDrawData();
        }
        observeAutoPlay();
        getDrawData();
    }

    private void getProductData() {
        detailViewModel.getProductDetail(id, UserInfoUtil.getInstance().getAccountid());
    }

    /**
     * 获取单张作品数据
     */
    private void observeProductData() {
        // A non-null response first posts a ReadEvent with the product id, then binds the data. A
        // failure or error goes to HandleExceptionUtil and leaves the current page as it is.
        detailViewModel.getProductDetailDataObserve().observe(this, new BaseObserver<HomeRecommendProductModel>() {
            @Override
            public void OnSuccessNoData() {

            }

            @Override
            public void OnSuccessWithData(HomeRecommendProductModel response) {
                if (response == null) {
                    return;
                }
                ReadEvent event = new ReadEvent();
                event.pid = response.getId();
                EventBus.getDefault().post(event);
                setUpProductData(response);
            }

            @Override
            public void OnFail(HomeRecommendProductModel model) {
                HandleExceptionUtil.handleException(model.getHeader(), getContext());
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getContext());
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 处理数据
     *
     * @param workBean
     */
    private void setUpProductData(HomeRecommendProductModel workBean) {
        // Puts the single product into models and the adapter, marked with product type "1", the
        // parent position and the current visibility. It then copies id, size, crop, image and
        // share data into xmlBean for the click handler and layout.
        if (workBean == null) {
            return;
        }
        this.workBean = workBean;

        //UI背景和信息更新
        setUpProductUI();

        models.clear();
        this.workBean.setProductType("1");
        this.workBean.setParentPos(pPos);
        this.workBean.setVisiable(isVisiable);
        models.add(this.workBean);

        adapter.getItemList().clear();

        // The old/new comparison control shows only when the product has an enhanced image.
        if (TextUtils.isEmpty(workBean.getImageEnhance())) {
            xmlBean.setShowOldNewCompare(false);
        } else {
            xmlBean.setShowOldNewCompare(true);
        }

        // The cast needs the fragment to live under a HomeFragment when showType is home and in an
        // ArtBaseDetailActivity otherwise.
        if (SHOW_TYPE_HOME.equals(showType)) {
            //首页展示
            this.selectedPos = ((HomeFragment) getParentFragment()).getCurPos();
        } else {
            this.selectedPos = ((ArtBaseDetailActivity) getActivity()).getCurPos();
        }

        // A visible page loads its image at high priority. A neighbour loads at normal priority
        // until pageChange, imgLoad or setUserVisibleHint raises it.
        if (models.size() > 0) {
            Priority priority;
            if (isVisiable) {
                priority = Priority.HIGH;
            } else {
                priority = Priority.NORMAL;
            }
            ((HomeRecommendProductModel) models.get(0)).setPriority(priority);
        }
        adapter.getItemList().addAll(models);

        xmlBean.setType(TYPE_PRODUCT);
        xmlBean.setId(this.workBean.getId());
        xmlBean.setWidth(workBean.getWidth());
        xmlBean.setHeight(workBean.getHeight());
        xmlBean.setImageCrop(workBean.getImageCrop());
        xmlBean.setImageUrl(workBean.getImage());
        xmlBean.setIfCrop(workBean.getIfCrop());
        xmlBean.setPlates(workBean.getPlates());
        xmlBean.setIfWordPush(workBean.getIfWordPush());
        xmlBean.setShareUrl(workBean.getShareUrl());
    }

    /**
     * 获取组图数据
     */
    private void getDrawData() {
        detailViewModel.getDrawDetail(id);
    }

    /**
     * 展示套图数据
     */
    private void observeDrawData() {
        detailViewModel.getDrawDetailDataObserve().observe(this, new BaseObserver<HomeRecommendDrawModel>() {
            @Override
            public void OnSuccessNoData() {

            }

            @Override
            public void OnSuccessWithData(HomeRecommendDrawModel response) {
                // A null draw response shows the empty image instead of the list.
                if (response == null) {
                    binding.emptyImg.setVisibility(View.VISIBLE);
                    binding.recycleview.setVisibility(View.GONE);
                    return;
                }
                setUpDrawData(response);
            }

            @Override
            public void OnFail(HomeRecommendDrawModel model) {
                HandleExceptionUtil.handleException(model.getHeader(), getContext());
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getContext());
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Last value passed to setUserVisibleHint. Most handlers and lifecycle steps check it, so only
     * the page on screen plays audio, auto-advances or reacts to shared events.
     */
    private boolean isVisiable;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisiable = isVisibleToUser;
        if (isVisibleToUser) {
            showTaskSwitchLogic();

            myHandler.sendEmptyMessageDelayed(SHOW_FEEDBACK_MSG, 2000);

            needCheckDialogShow = true;
            needGoodsViewShow = true;
            isAnimationIn = false;

            //播放背景音乐
            if (isCanLoadAudio) {
                // The track restarts from position 0. A page without an audio url resets screen
                // lighting and passes empty values to setUpAudio.
                AudioHelper.getInstance(getMContext()).setSeekProcess(0);
                if (TextUtils.isEmpty(getAudioUrl())) {
                    setNormalLight();
                    AudioHelper.getInstance(getMContext()).setUpAudio("", "", "");
                } else {
                    startMusic(false);
                }
            } else {
                AudioHelper.getInstance(getMContext()).setUpAudio("", "", "");
            }

            //自动播放
            if (TYPE_DRAW.equals(type) && models.size() > 1) {
                if (!detailViewModel.getAutoPlayDataObserve().hasObservers()) {
                    //没有注册才注册
                    detailViewModel.getAutoPlayDataObserve().observe(this, drawAuoPlayObserver);
                }
                detailViewModel.doAutoPlay();
            }

            // For a product with goods, the goods observer is attached once and showGoodsView is
            // requested. The rejection check runs here because needCheckDialogShow was just
            // re-armed.
            if (TYPE_PRODUCT.equals(type)) {
                if (workBean != null) {
                    if ("1".equals(workBean.getIfHaveGoods())) {
                        if (!detailViewModel.getShowGoodsViewData().hasObservers()) {
                            detailViewModel.getShowGoodsViewData().observe(this, goodsViewObserver);
                        }
                        detailViewModel.showGoodsView();
                    }
                    judgeShowCheckResultDialog();
                }
            }
            // The cast holds for both page kinds, since product and draw items are
            // HomeRecommendProductModel.
            if (this.adapter != null && this.adapter.getItemList() != null) {
                if (this.adapter.getItemList().size() > 0) {
                    ((HomeRecommendProductModel) this.adapter.getItemList().get(0)).setPriority(Priority.HIGH);
                }
            }
        } else {
            myHandler.removeMessages(SHOW_FEEDBACK_MSG);

            if (binding != null) {
                // The long description goes back to the two-line view (hidden when empty) and
                // scrolls to the top, so the page reopens collapsed.
                if (binding.productDescLineEightTv != null && binding.productDescLineTwoTv != null) {
                    binding.productDescLineEightTv.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(xmlBean.getProductDesc())) {
                        binding.productDescLineTwoTv.setVisibility(View.GONE);
                    } else {
                        binding.productDescLineTwoTv.setVisibility(View.VISIBLE);
                    }
                    resetEightDesc();
                }
            }

            //页面不可见时停止自动播放
            if (detailViewModel != null && detailViewModel.getAutoPlayDataObserve() != null) {
                {
                    // Detaching the observer and stopping the ViewModel's auto-play keep a hidden
                    // page from scrolling.
                    detailViewModel.getAutoPlayDataObserve().removeObserver(drawAuoPlayObserver);
                    detailViewModel.stopAutoPlay();
                }
            }

            if (TYPE_PRODUCT.equals(type)) {
                if (workBean != null && "1".equals(workBean.getIfHaveGoods())) {
                    if (isAnimationIn) {
                        doOutAnimation();
                    }
                }
            }

            // Next visit starts with auto-play on, no zoom, no touch and drawCurPos 0.
            isAnimationIn = false;
            isTouch = false;
            autoPlay = true;
            isZoom = false;
            drawCurPos = 0;

            // A multi-image draw gets a fresh adapter over the same models, with progress 1,
            // matching drawCurPos 0 above.
            if (TYPE_DRAW.equals(type) && models.size() > 1) {
                adapter = new HomeArtProductListAdpter(getContext(), this);
                adapter.getItemList().addAll(models);
                binding.recycleview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                binding.progressBar.setProgress(1);
            }
        }
        // Runs on both show and hide because the info block depends on isVisiable and
        // isAnimationIn, both just changed.
        setInfoVisiable();
    }

    /**
     * 注册自动播放监听
     */
    private void observeAutoPlay() {
        // No hasObservers guard here; LiveData treats a repeat observe with the same observer and
        // owner as a no-op.
        detailViewModel.getAutoPlayDataObserve().observe(this, drawAuoPlayObserver);
    }

    /**
     * 监听商品弹窗的显示
     */
    private void observeShowGoodsView() {
        // Called from setUpGoodsView on every bind; a repeat registration of the same observer
        // with the same owner is ignored by LiveData.
        detailViewModel.getShowGoodsViewData().observe(this, goodsViewObserver);
    }

    /**
     * 组图
     *
     * @param drawBean
     */
    private void setUpDrawData(HomeRecommendDrawModel drawBean) {
        // Tags each image with the draw id, parent position, priority, visibility and the draw's
        // secrecy, then swaps the images into the adapter. It starts auto-play when there are
        // several images, the page is visible and the host allows it. An empty product list hides
        // the list and shows the empty image, but the draw's info is still bound.
        if (drawBean == null) {
            return;
        }
        if (drawBean.getProductList() != null && drawBean.getProductList().size() > 0) {
            //先清除数据
            models.clear();
            for (int i = 0; i < drawBean.getProductList().size(); i++) {
                drawBean.getProductList().get(i).setDrawId(drawBean.getId());
                drawBean.getProductList().get(i).setParentPos(pPos);
                drawBean.getProductList().get(i).setPriority(isVisiable ? Priority.HIGH : Priority.NORMAL);
                drawBean.getProductList().get(i).setVisiable(isVisiable);
                drawBean.getProductList().get(i).setDrawSecrecy(drawBean.getSecrecy());
            }
            models.addAll(drawBean.getProductList());

            if (SHOW_TYPE_HOME.equals(showType)) {
                //首页展示
                this.selectedPos = ((HomeFragment) getParentFragment()).getCurPos();
            } else {
                this.selectedPos = ((ArtBaseDetailActivity) getActivity()).getCurPos();
            }


            if (models.size() > 0) {
                Priority priority;
                if (isVisiable) {
                    priority = Priority.HIGH;
                } else {
                    priority = Priority.NORMAL;
                }
                ((HomeRecommendProductModel) models.get(0)).setPriority(priority);
            }
            // Restores the list after an earlier empty result had hidden it.
            binding.emptyImg.setVisibility(View.GONE);
            binding.recycleview.setVisibility(View.VISIBLE);
        } else {
            binding.recycleview.setVisibility(View.GONE);
            binding.emptyImg.setVisibility(View.VISIBLE);
        }

        this.drawBean = drawBean;
        xmlBean.setType(TYPE_DRAW);
        xmlBean.setId(this.drawBean.getId());

        setUpDrawUI();
        // A changed image count needs a new adapter and resets progress to 1. With the same count,
        // the list contents are swapped in place.
        if (models.size() != adapter.getItemList().size()) {
            adapter = new HomeArtProductListAdpter(getContext(), this);
            adapter.getItemList().addAll(models);
            binding.recycleview.setAdapter(adapter);
            binding.progressBar.setProgress(1);
        } else {
            adapter.getItemList().clear();
            adapter.getItemList().addAll(models);
        }


        // On IndexActivity, auto-play only starts while its current item is 0. In
        // ArtBaseDetailActivity it starts whenever the page is visible.
        if (getActivity() instanceof IndexActivity) {
            if (((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                if (models.size() > 1 && isVisiable) {
                    if (!detailViewModel.getAutoPlayDataObserve().hasObservers()) {
                        detailViewModel.getAutoPlayDataObserve().observe(this, drawAuoPlayObserver);
                    }
                    detailViewModel.doAutoPlay();
                }
            }
        } else if (getActivity() instanceof ArtBaseDetailActivity) {
            if (models.size() > 1 && isVisiable) {
                if (!detailViewModel.getAutoPlayDataObserve().hasObservers()) {
                    detailViewModel.getAutoPlayDataObserve().observe(this, drawAuoPlayObserver);
                }
                detailViewModel.doAutoPlay();
            }
        }
    }

    /**
     * Fills xmlBean text, link, icons, tags and description from workBean. On a visible page it
     * then asks the ViewModel to hide or show the goods view and decides the guide overlay.
     */
    private void setUpProductUI() {
        if (workBean != null) {
            xmlBean.setProductName(workBean.getTitle());
            // An empty author or collection field becomes an empty line instead of a formatted
            // string with a blank.
            if (TextUtils.isEmpty(workBean.getOriginalAuthor())) {
                xmlBean.setProductAuthorName("");
            } else {
                xmlBean.setProductAuthorName(getResources().getString(R.string.home_product_author_name_string, workBean.getOriginalAuthor()));
            }
            if (!TextUtils.isEmpty(workBean.getCollection())) {
                xmlBean.setProductStoreName(getResources().getString(R.string.home_product_store_string, workBean.getCollection()));
            } else {
                xmlBean.setProductStoreName("");
            }

            setUpLinkView();

            xmlBean.setUserHeaderImgUrl(workBean.getArtistImage());
            setPrice(workBean.getIfCollected(), workBean.getPrice(), workBean.getCollectNum());
            xmlBean.setUserId(workBean.getArtistId());
            //收藏、点赞等按钮
            setProductBtnShowState();

            setUpProductsLabels();
            //描述信息
            setUpDescView();

            binding.progressBar.setVisibility(View.GONE);

            handle.setProductModel(workBean);
            binding.setClickHandle(handle);

            if (isVisiable) {
                if (isAnimationIn) {
                    detailViewModel.hideGoodsView();
                } else {
                    detailViewModel.showGoodsView();
                }
                // The guide shows only when the stored home_guide_show flag is true and the
                // product's ifAudio is "0"; otherwise it is off.
                if (LocalDao.getInstance().getBoolean("preference_first_novice_guidance", "home_guide_show", false)) {
                    if ("0".equals(workBean.getIfAudio())) {
                        //有音频的时候不显示
                        xmlBean.setGuide(true);
                    } else {
                        xmlBean.setGuide(false);
                    }
                } else {
                    xmlBean.setGuide(false);
                }
            }
            //选择显示信息，是全部展示，还是部分展示
            setInfoVisiable();
        }
    }

    /**
     * A zero price, or an item the user has collected, shows the formatted collect count;
     * otherwise the formatted price string. Example: price "0" with collectNum "12" shows the
     * count; price "9.9" with isCollect "0" shows the price text. An empty price counts as 0, and
     * non-numeric text throws NumberFormatException from Float.parseFloat.
     */
    private void setPrice(String isCollect, String price, String collectNum) {
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        float priceF = Float.parseFloat(price);
        if (priceF == 0) {
            //价格是0的，显示为数量
            xmlBean.setPrice(numFormart(collectNum));
        } else {
            if ("1".equals(isCollect)) {
                xmlBean.setPrice(numFormart(collectNum));
            } else {
                xmlBean.setPrice(getString(R.string.home_product_pirce_string, priceFormart(price)));
            }
        }
    }

    /**
     * 作品的收藏，点赞等按钮显示逻辑
     */
    private void setProductBtnShowState() {
        // The icon setters read workBean's artist id and states. The counters go through
        // numFormart, so empty counts are formatted from 0.
        setUpCollectIcon(workBean.getArtistId(), workBean.getIfCollected(), workBean.getPrice());
        setFavIcon(workBean.getArtistId(), workBean.getIfLove());
        setUpCommentIcon(workBean.getArtistId());
        setUpUserFollowIcon(workBean.getArtistId(), workBean.getAttentionState());
        setMusicIcon(workBean.getIfAudio(), workBean.getAudio());
        xmlBean.setCommentNums(numFormart(workBean.getCommentNum()));
        xmlBean.setZanNums(numFormart(workBean.getLoveNum()));
        xmlBean.setZanNumsInt(workBean.getLoveNum());
        xmlBean.setShareNums(numFormart(workBean.getShareNum()));
        xmlBean.setPushNums(numFormart(workBean.getPushNum()));
        judgeProductShareBtn();
    }

    /**
     * isShow is true only for a non-private product under review ("2") or rejected ("4") that
     * belongs to someone else, and the right share button is hidden exactly then. Example: secrecy
     * "1", examine "4", viewer not the artist, so share is hidden; the artist viewing the same
     * product sees share.
     */
    private void judgeProductShareBtn() {
        boolean isShow = false;
        if (!"2".equals(workBean.getSecrecy())) {
            if ("4".equals(workBean.getExamine()) || "2".equals(workBean.getExamine())) {
                //是否自己的，自己的分享按钮显示
                isShow = !UserInfoUtil.getInstance().getAccountid().equals(workBean.getArtistId());
            }
        }
        xmlBean.setShowRightShare(!isShow);
    }

    /**
     * Parses the count (empty as 0) and formats it with NumberTransformUtil.
     */
    private String numFormart(String numTxt) {
        int num = getIntNum(numTxt);
        return NumberTransformUtil.intChangeToStr(num);
    }

    /**
     * Null or empty becomes 0; any other non-numeric text throws NumberFormatException.
     */
    private int getIntNum(String num) {
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        return Integer.parseInt(num);
    }

    /**
     * Same rule as getIntNum, parsed as a double for price formatting.
     */
    private Double getDoubleNum(String num) {
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        return Double.parseDouble(num);
    }

    /**
     * Shows the rejection reason to the artist of a rejected product ("4") once per visit. The
     * flag is cleared first, so later calls in the same visit skip it.
     */
    private void judgeShowCheckResultDialog() {
        if (workBean != null) {
            if ("4".equals(workBean.getExamine()) && UserInfoUtil.getInstance().getAccountid().equals(workBean.getArtistId())) {
                if (isVisiable && needCheckDialogShow) {
                    needCheckDialogShow = false;
                    handle.showCheckResultDialog(workBean.getReason());
                }
            }
        }
    }

    /**
     * Chooses the single link shown under the info; the first match wins. Order: a rejected
     * product with secrecy "1" (type "4"), one under review (type "5"), a product with goods (type
     * "3", which also builds the goods card), then the product's or draw's relation of type "1" or
     * "2". No relation id, or another relation type, hides the link.
     */
    private void setUpLinkView() {
        xmlBean.setLinkShow(false);
        if (TYPE_PRODUCT.equals(type)) {
            if ("4".equals(workBean.getExamine()) && "1".equals(workBean.getSecrecy())) {
                //审核不通过的，特殊处理
                {
                    xmlBean.setLinkShow(true);
                    xmlBean.setLinkTitle(getString(R.string.product_reject));
                    xmlBean.setLinkImgResource(R.mipmap.home_link_reject_icon);
                    xmlBean.setLinkType("4");
                    xmlBean.setLinkId(workBean.getId());
                    // A rejected product seen by its own artist on a visible page also gets the
                    // reason dialog. It shares the once-per-visit flag with
                    // judgeShowCheckResultDialog.
                    if (isVisiable) {
                        if (needCheckDialogShow) {
                            if (UserInfoUtil.getInstance().getAccountid().equals(workBean.getArtistId())) {
                                needCheckDialogShow = false;
                                handle.showCheckResultDialog(workBean.getReason());
                            }
                        }
                    }
                    return;
                }
            } else if ("2".equals(workBean.getExamine()) && "1".equals(workBean.getSecrecy())) {
                //审核中
                {
                    xmlBean.setLinkShow(true);
                    xmlBean.setLinkTitle(getString(R.string.product_reviewing_tips));
                    xmlBean.setLinkImgResource(R.mipmap.home_link_reject_icon);
                    xmlBean.setLinkType("5");
                    xmlBean.setLinkId(workBean.getId());
                    return;
                }
            }
        }

        if (TYPE_PRODUCT.equals(type) && "1".equals(workBean.getIfHaveGoods())) {
            setUpGoodsView();

            xmlBean.setLinkShow(true);
            xmlBean.setLinkTitle(workBean.getGoodsName());
            xmlBean.setLinkImgResource(R.mipmap.home_link_shop_icon);
            xmlBean.setLinkType("3");
            xmlBean.setLinkId(workBean.getGoodsId());
        } else {
            // Draw pages always reach this branch, since the checks above apply only to products.
            String relationType;
            String relationTitle;
            String relationId;
            if (TYPE_PRODUCT.equals(type)) {
                relationType = workBean.getRelationType();
                relationTitle = workBean.getRelationTitle();
                relationId = workBean.getRelationId();
            } else {
                relationType = drawBean.getRelationType();
                relationTitle = drawBean.getRelationTitle();
                relationId = drawBean.getRelationId();
            }

            if (TextUtils.isEmpty(relationId)) {
                xmlBean.setLinkShow(false);
            } else {
                if ("1".equals(relationType)) {
                    //专题
                    xmlBean.setLinkShow(true);
                    xmlBean.setLinkTitle(relationTitle);
                    xmlBean.setLinkImgResource(R.mipmap.home_link_speical_icon);
                    xmlBean.setLinkType("1");
                    xmlBean.setLinkId(relationId);
                } else if ("2".equals(relationType)) {
                    //活动
                    xmlBean.setLinkShow(true);
                    xmlBean.setLinkTitle(relationTitle);
                    xmlBean.setLinkImgResource(R.mipmap.home_link_activity_icon);
                    xmlBean.setLinkType("2");
                    xmlBean.setLinkId(relationId);
                } else {
                    xmlBean.setLinkShow(false);
                }
            }
        }


    }

    /**
     * Binds the draw's author, link, icons, labels and description into xmlBean, then the price,
     * progress bar and guide. The price text is written more than once and the last write wins: a
     * zero price shows the collect count, any other the price, whatever the collected state.
     */
    private void setUpDrawUI() {
        if (drawBean != null) {
            handle.setDrawModel(drawBean);

            xmlBean.setUserId(drawBean.getuId());
            xmlBean.setProductName(drawBean.getTitle());
            if (TextUtils.isEmpty(drawBean.getUserName())) {
                xmlBean.setProductAuthorName("");
            } else {
                xmlBean.setProductAuthorName(getResources().getString(R.string.home_product_author_name_string, drawBean.getUserName()));
            }
            xmlBean.setProductStoreName("");
            setUpLinkView();
            xmlBean.setUserHeaderImgUrl(drawBean.getUserImage());

            setPrice(drawBean.getIfCollected(), drawBean.getPrice(), drawBean.getCollectNum());
            xmlBean.setPrice(getString(R.string.home_product_pirce_string, priceFormart(drawBean.getPrice())));
            setUpDrawIcons();
            setUpDrawLabels();
            setUpDescView();

            String price = this.drawBean.getPrice();
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
            float priceF = Float.parseFloat(price);
            if (priceF == 0) {
                //价格是0的，显示为数量
                xmlBean.setPrice(numFormart(this.drawBean.getCollectNum()));
            } else {
                xmlBean.setPrice(getString(R.string.home_product_pirce_string, priceFormart(this.drawBean.getPrice())));
            }


            // The progress bar appears only for two or more images and is sized to models.size();
            // a single image shows the divider instead. Example: 4 images and drawCurPos 6 give
            // progress 6 % 4 + 1 = 3.
            if (this.drawBean.getProductList() != null && this.drawBean.getProductList().size() != 0
                    && this.drawBean.getProductList().size() != 1) {
                binding.divider.setVisibility(View.INVISIBLE);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setMax(models.size());
                if (drawCurPos != 0)
                    binding.progressBar.setProgress(drawCurPos % models.size() + 1);
                else binding.progressBar.setProgress(1);
            } else {
                binding.divider.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.INVISIBLE);
            }

            if (isVisiable) {
                if (LocalDao.getInstance().getBoolean("preference_first_novice_guidance", "home_guide_show", false)) {
                    if ("0".equals(drawBean.getIfAudio())) {
                        //有音频的时候不显示
                        xmlBean.setGuide(true);
                    } else {
                        xmlBean.setGuide(false);
                    }
                } else {
                    xmlBean.setGuide(false);
                }
            }

            //选择显示信息，是全部展示，还是部分展示
            setInfoVisiable();

            binding.setClickHandle(handle);
        }
    }

    /**
     * 设置布局右侧的按钮显示
     */
    private void setUpDrawIcons() {
        // Draws always show the right share button; the counters are formatted the same way as a
        // product's.
        setUpUserFollowIcon(drawBean.getuId(), drawBean.getAttentionState());
        setFavIcon(drawBean.getuId(), drawBean.getIfLove());
        setUpCollectIcon(drawBean.getuId(), drawBean.getIfCollected(), drawBean.getPrice());
        setMusicIcon(drawBean.getIfAudio(), drawBean.getAudio());
        setUpCommentIcon(drawBean.getuId());
        xmlBean.setShowRightShare(true);
        xmlBean.setCommentNums(numFormart(drawBean.getCommentNum()));
        xmlBean.setZanNums(numFormart(drawBean.getLoveNum()));
        xmlBean.setZanNumsInt(drawBean.getLoveNum());
        xmlBean.setShareNums(numFormart(drawBean.getShareNum()));
        xmlBean.setPushNums(numFormart(drawBean.getPushNum()));
    }

    /**
     * @param userId
     */
    private void setUpCommentIcon(String userId) {
        // Comments are disabled and hidden for a private product ("2") viewed by its artist, a
        // secrecy "1" product under review or rejected, and a private draw. Everything else gets
        // the normal icon.
        xmlBean.setShowRightComment(true);
        if (TYPE_PRODUCT.equals(type)) {
            if ("2".equals(workBean.getSecrecy())) {
                if (UserInfoUtil.getInstance().getAccountid().equals(workBean.getArtistId())) {
                    xmlBean.setCommentResource(R.mipmap.home_comment_icon_disabled);
                    xmlBean.setShowRightComment(false);
                } else {
                    xmlBean.setCommentResource(R.mipmap.home_comment_icon);
                }
            } else if ("1".equals(workBean.getSecrecy()) && ("4".equals(workBean.getExamine()) || "2".equals(workBean.getExamine()))) {
                xmlBean.setCommentResource(R.mipmap.home_comment_icon_disabled);
                xmlBean.setShowRightComment(false);
            } else {
                xmlBean.setCommentResource(R.mipmap.home_comment_icon);
            }
        } else {
            if ("2".equals(drawBean.getSecrecy())) {
                xmlBean.setCommentResource(R.mipmap.home_comment_icon_disabled);
                xmlBean.setShowRightComment(false);
            } else {
                xmlBean.setCommentResource(R.mipmap.home_comment_icon);
            }
        }
    }

    /**
     * 设置用户的关注按钮
     *
     * @param userId
     * @param isAttention
     */
    private void setUpUserFollowIcon(String userId, String isAttention) {
        // The follow button is hidden on the viewer's own work; otherwise isAttention "1" shows
        // the followed state.
        if (UserInfoUtil.getInstance().getAccountid().equals(userId)) {
            xmlBean.setShowFollowBtn(false);
        } else {
            xmlBean.setShowFollowBtn(true);
            if ("1".equals(isAttention)) {
                xmlBean.setUserFollowImgResource(R.mipmap.home_user_icon_followed);
                xmlBean.setFollow(true);
            } else {
                xmlBean.setUserFollowImgResource(R.mipmap.home_user_icon_unfollow);
                xmlBean.setFollow(false);
            }
        }
    }

    /**
     * 设置喜欢的图标
     *
     * @param userId
     * @param isLove
     */
    private void setFavIcon(String userId, String isLove) {
        // An enhanced product hides the like button but still gets a liked or unliked icon.
        // Private, under-review and rejected items get the disabled icon and return early.
        // Otherwise isLove "1" marks the item liked.
        xmlBean.setShowRightFav(true);
        if (TYPE_PRODUCT.equals(type)) {
            if (!TextUtils.isEmpty(workBean.getImageEnhance())) {
                xmlBean.setShowRightFav(false);
            }
            if ("2".equals(workBean.getSecrecy())) {
                xmlBean.setFavResource(R.mipmap.home_fav_disabled_icon);
                xmlBean.setShowRightFav(false);
                return;
            } else if ("1".equals(workBean.getSecrecy()) && ("4".equals(workBean.getExamine()) || "2".equals(workBean.getExamine()))) {
                xmlBean.setFavResource(R.mipmap.home_fav_disabled_icon);
                xmlBean.setShowRightFav(false);
                return;
            }
        } else {
            if (TYPE_DRAW.equals(type) && "2".equals(drawBean.getSecrecy())) {
                xmlBean.setFavResource(R.mipmap.home_fav_disabled_icon);
                xmlBean.setShowRightFav(false);
                return;
            }
        }


        if ("1".equals(isLove)) {
            xmlBean.setFavResource(R.mipmap.home_fav_icon);
            xmlBean.setFav(true);
        } else {
            xmlBean.setFavResource(R.mipmap.home_unfav_icon);
            xmlBean.setFav(false);
        }
    }

    private void setMusicIcon(String ifAudio, String audioUrl) {
        // With ifAudio "1", the seek row and play state show, and a visible page starts the track
        // once its image has loaded. During IndexActivity's first launch on tab 0, the flag and
        // url are parked in the "home_temp" preferences for launchFinish instead. On another
        // IndexActivity tab nothing starts. Without audio, the row hides and normal lighting
        // returns.
        if ("1".equals(ifAudio)) {
            binding.seekLl.setVisibility(View.VISIBLE);
            xmlBean.setMusic(true);
            xmlBean.setPlay(true);
            // 播放背景音乐
            if (isVisiable) {
                if (getActivity() != null && getActivity() instanceof IndexActivity) {
                    if (((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                        if (((IndexActivity) getActivity()).isFirst()) {
                            if (!TextUtils.isEmpty(ifAudio) && !TextUtils.isEmpty(audioUrl)) {
                                LocalDao.getInstance().saveString("home_temp", "home_temp_first_ifaudio", ifAudio);
                                LocalDao.getInstance().saveString("home_temp", "home_temp_first_url", audioUrl);
                            } else {
                                if (isCanLoadAudio) {
                                    startMusic(false);
                                }
                            }
                        } else {
                            if (isCanLoadAudio) {
                                startMusic(false);
                            }
                        }
                    }
                } else {
                    if (isCanLoadAudio) {
                        startMusic(false);
                    }
                }
            }
        } else {
            binding.seekLl.setVisibility(View.GONE);
            setNormalLight();
            xmlBean.setMusic(false);
            xmlBean.setPlay(false);
        }
    }

    private void setNormalLight() {
        // Only the visible page resets lighting, and inside IndexActivity only while its first tab
        // is current.
        if (isVisiable) {
            if (getMContext() instanceof ArtBaseDetailActivity) {
                ScreenLightHelper.getInstance(getMContext()).resetActivity(getMContext()).setScreenOn(180);
            } else if (getMContext() instanceof IndexActivity) {
                if (((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                    ScreenLightHelper.getInstance(getMContext()).resetActivity(getMContext()).setScreenOn(180);
                }
            }
        }
    }

    /**
     * Sets the right collect and push buttons and, on detail pages, the bottom bar. Detail:
     * collect is hidden for enhanced or private products, and a private product's push shows only
     * to its logged-in artist. The stored preference either hides the bottom bar (true, 10dp
     * padding) or shows it (false, 72dp). Home: no bottom bar, 72dp padding, collect and push
     * shown. At the end, private-own, under-review and rejected products and private draws lose
     * the right collect button.
     */
    private void setUpCollectIcon(String userId, String isCollected, String price) {
        if (SHOW_TYPE_DETAIL.equals(showType)) {
            xmlBean.setShowRightCollect(true);
            if (workBean != null) {
                if (!TextUtils.isEmpty(workBean.getImageEnhance())) {
                    xmlBean.setShowRightCollect(false);
                }
                if ("2".equals(workBean.getSecrecy())) {
                    xmlBean.setShowRightCollect(false);
                }
                if("2".equals(workBean.getSecrecy())){
                    //私密作品
                    if (!workBean.getArtistId().equals(UserInfoUtil.getInstance().getAccountid()) || TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
                        xmlBean.setShowRightPush(false);
                    }else{
                        xmlBean.setShowRightPush(true);
                    }
                }else{
                    xmlBean.setShowRightPush(true);
                }
            }else{
                xmlBean.setShowRightPush(true);
            }
            // Default true, so without a saved choice the detail page hides the bottom bar.
            boolean isSP = LocalDao.getInstance().getBoolean("", SP_DETAIL_INFO_SHOW_KEY, true);
            xmlBean.setShowBottom(!isSP);
            xmlBean.setHideBottomView(isSP);
            if (isSP) {
                xmlBean.setPaddingBottom(ScreenUtil.dip2px(getContext(), 10));
            } else {
                xmlBean.setPaddingBottom(ScreenUtil.dip2px(getContext(), 72));
            }

            if ("1".equals(isCollected)) {
                xmlBean.setCollected(true);
                xmlBean.setCollectedRescource(R.mipmap.home_collected_icon);
            } else {
                xmlBean.setCollected(false);
                xmlBean.setCollectedRescource(R.mipmap.home_uncollect_icon);
            }

            setUpBottomIcon(userId, isCollected, price);
        } else {
            xmlBean.setPaddingBottom(ScreenUtil.dip2px(getContext(), 72));
            xmlBean.setShowBottom(false);
            xmlBean.setShowRightCollect(true);
            xmlBean.setShowRightPush(true);
            if ("1".equals(isCollected)) {
                xmlBean.setCollected(true);
                xmlBean.setCollectedRescource(R.mipmap.home_collected_icon);
            } else {
                xmlBean.setCollected(false);
                xmlBean.setCollectedRescource(R.mipmap.home_uncollect_icon);
            }
        }

        if (TYPE_PRODUCT.equals(type)) {
            if ("2".equals(workBean.getSecrecy())) {
                if (UserInfoUtil.getInstance().getAccountid().equals(workBean.getArtistId())) {
                    xmlBean.setShowRightCollect(false);
                }
            } else if ("1".equals(workBean.getSecrecy()) && ("4".equals(workBean.getExamine()) || "2".equals(workBean.getExamine()))) {
                xmlBean.setShowRightCollect(false);
            }
        } else {
            if (TYPE_DRAW.equals(type) && "2".equals(drawBean.getSecrecy())) {
                xmlBean.setShowRightCollect(false);
                return;
            }
        }

    }

    /**
     * 设置底部的收藏和推送按钮
     *
     * @param userId
     * @param isCollected
     * @param price
     */
    private void setUpBottomIcon(String userId, String isCollected, String price) {
        // The bottom collect button appears only for someone else's item that is not yet collected
        // and, for products, neither private nor rejected; its label carries the formatted price.
        // The push button is always shown.
        if (UserInfoUtil.getInstance().getAccountid().equals(userId)) {
            xmlBean.setShowBottomCollect(false);
            xmlBean.setShowBottomDivider(false);
        } else {
            if (TYPE_PRODUCT.equals(type) && workBean != null) {
                if ("2".equals(workBean.getSecrecy())) {
                    //私密作品，其他用户不能收藏
                    xmlBean.setShowBottomCollect(false);
                    xmlBean.setShowBottomDivider(false);
                } else if ("1".equals(workBean.getSecrecy()) && "4".equals(workBean.getExamine())) {
                    //审核不通过
                    xmlBean.setShowBottomCollect(false);
                    xmlBean.setShowBottomDivider(false);
                } else {
                    if ("1".equals(isCollected)) {
                        //已收藏
                        xmlBean.setShowBottomCollect(false);
                        xmlBean.setShowBottomDivider(false);
                        xmlBean.setCollected(true);
                    } else {
                        //未收藏
                        xmlBean.setBottomCollectRes(R.mipmap.home_uncollect_icon);
                        xmlBean.setBottomCollectString(getResources().getString(R.string.home_product_pirce_string_two, priceFormart(price)));
                        xmlBean.setShowBottomCollect(true);
                        xmlBean.setShowBottomDivider(true);
                        xmlBean.setCollected(false);
                    }
                }
            } else {
                if ("1".equals(isCollected)) {
                    //已收藏
                    xmlBean.setShowBottomCollect(false);
                    xmlBean.setShowBottomDivider(false);
                    xmlBean.setCollected(true);
                } else {
                    //未收藏
                    xmlBean.setBottomCollectRes(R.mipmap.home_uncollect_icon);
                    xmlBean.setBottomCollectString(getResources().getString(R.string.home_product_pirce_string_two, priceFormart(price)));
                    xmlBean.setShowBottomCollect(true);
                    xmlBean.setShowBottomDivider(true);
                    xmlBean.setCollected(false);
                }
            }
        }
        xmlBean.setBottomPushRes(R.mipmap.home_push_icon);
        xmlBean.setBottomPushString(getString(R.string.home_igallery_push_txt));
        xmlBean.setShowBottomPush(true);
    }

    /**
     * An empty price formats as 0 through NumberTransformUtil's double formatter.
     */
    private String priceFormart(String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            priceStr = "0";
        }
        return NumberTransformUtil.intChangeToStrTypeTwo(getDoubleNum(priceStr));
    }

    /**
     * 设置标签
     */
    private void setUpLabels() {
        // Replaces the tag adapter with one view per labelList entry, each with a 5dp right
        // margin. Product tags open the art-library filter with the "parent_child" id split on
        // "_": "12_34" gives parent 12 and id 34. Draw tags open the sort result page with the raw
        // id and name.
        binding.tagsLayout.setVisibility(View.VISIBLE);
        //添加标签
        binding.tagsLayout.setAdapter(new TagAdapter<IGalleryDetailsTagBean>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, IGalleryDetailsTagBean designationBean) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_tag, binding.tagsLayout, false);
                ((TextView) view).setText(designationBean.getTagName());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.rightMargin = ScreenUtil.dip2px(getContext(), 5);
                view.setLayoutParams(layoutParams);
                return view;
            }
        });
        //点击事件
        binding.tagsLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (TYPE_PRODUCT.equals(type)) {
                    //调转到艺术库的筛选页面
                    ArrayList<IGalleryFilterFragmentBean> chooseList = new ArrayList<>(1);
                    IGalleryFilterFragmentBean jumpBean = new IGalleryFilterFragmentBean();
                    String[] ids = labelList.get(position).getTagId().split("_");
                    jumpBean.setParentId(ids[0]);
                    jumpBean.setId(ids[1]);
                    jumpBean.setTitle(labelList.get(position).getTagName());
                    chooseList.add(jumpBean);
                    ArtLibFilterActivity.launch(getContext(), labelList.get(position).getTagName(), chooseList);
                } else {
                    DrawingListSortResultActivity.startActivity(getActivity(), CommonUtils.getDataNotNull(labelList.get(position).getTagId()), CommonUtils.getDataNotNull(labelList.get(position).getTagName()));
                }
                return false;
            }
        });
    }

    /**
     * 设置产品的标签
     */
    private void setUpProductsLabels() {
        // Builds tags in order: category, then each renovation, then each theme. Renovation and
        // theme ids and names are comma lists paired by index, and a list is skipped entirely when
        // the two lengths differ. Example: ids "3,7", names "Oil,Ink", parent "2" give tags "2_3"
        // Oil and "2_7" Ink. No tags hides the layout.
        List<IGalleryDetailsTagBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(workBean.getProductClassId()) && !TextUtils.isEmpty(workBean.getProductClass())) {
            //添加类别标签
            IGalleryDetailsTagBean tagBean = new IGalleryDetailsTagBean();
            tagBean.setTagId(workBean.getProductClassParentId() + "_" + workBean.getProductClassId());
            tagBean.setTagName(workBean.getProductClass());
            list.add(tagBean);
        }

        if (!TextUtils.isEmpty(workBean.getRenovationIds()) && !TextUtils.isEmpty(workBean.getRenovations())) {
            //添加风格标签
            String[] ids = workBean.getRenovationIds().split(",");
            String[] names = workBean.getRenovations().split(",");
            if (ids.length == names.length) {
                String parentId = workBean.getRenovationParentId();
                for (int i = 0; i < ids.length; i++) {
                    IGalleryDetailsTagBean tagBean = new IGalleryDetailsTagBean();
                    tagBean.setTagId(parentId + "_" + ids[i]);
                    tagBean.setTagName(names[i]);
                    list.add(tagBean);
                }
            }

        }
        if (!TextUtils.isEmpty(workBean.getThemeIds()) && !TextUtils.isEmpty(workBean.getThemes())) {
            //添加题材标签
            String[] ids = workBean.getThemeIds().split(",");
            String[] names = workBean.getThemes().split(",");
            if (ids.length == names.length) {
                String parentId = workBean.getThemeParentId();
                for (int i = 0; i < ids.length; i++) {
                    IGalleryDetailsTagBean tagBean = new IGalleryDetailsTagBean();
                    tagBean.setTagId(parentId + "_" + ids[i]);
                    tagBean.setTagName(names[i]);
                    list.add(tagBean);
                }
            }
        }

        if (list.size() == 0) {
            binding.tagsLayout.setVisibility(View.GONE);
        } else {
            if (labelList == null) {
                labelList = new ArrayList<>();
            }
            labelList.clear();
            labelList.addAll(list);
            setUpLabels();
        }
    }

    private void setUpDrawLabels() {
        // Draw labels without an id are skipped. The ids are used as they come, not in the
        // "parent_child" form that product tags use.
        if (drawBean.getLabels() == null || drawBean.getLabels().size() == 0) {
            binding.tagsLayout.setVisibility(View.GONE);
        } else {
            if (labelList == null) {
                labelList = new ArrayList<>();
            }
            labelList.clear();
            for (int i = 0; i < drawBean.getLabels().size(); i++) {
                if (!TextUtils.isEmpty(drawBean.getLabels().get(i).getLabelId())) {
                    IGalleryDetailsTagBean tagBean = new IGalleryDetailsTagBean();
                    tagBean.setTagName(drawBean.getLabels().get(i).getLabel());
                    tagBean.setTagId(drawBean.getLabels().get(i).getLabelId());
                    labelList.add(tagBean);
                }
            }
            setUpLabels();
        }
    }

    /**
     * Starts collapsed in the two-line view. Tapping it expands to the scrollable eight-line view
     * only when the last line is ellipsized, and logs "intro". Tapping the long view collapses it.
     * The listeners are reassigned on each bind.
     */
    private void setUpDescView() {
        String content;
        if (TYPE_PRODUCT.equals(type)) {
            content = workBean.getContent();
        } else {
            content = drawBean.getContent();
        }
        xmlBean.setProductDesc(content);
        binding.productDescLineEightTv.setVisibility(View.GONE);
        binding.productDescLineTwoTv.setVisibility(View.VISIBLE);
        binding.productDescLineTwoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getEllipsisCount on the last line is above 0 only when the two-line view cut the
                // text.
                int ellipsisCount = binding.productDescLineTwoTv.getLayout().getEllipsisCount
                        (binding.productDescLineTwoTv.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    //代表有省略内容
                    saveInfo("intro");
                    binding.productDescLineEightTv.setVisibility(View.VISIBLE);
                    binding.productDescLineEightTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                    binding.productDescLineTwoTv.setVisibility(View.GONE);
                }
            }
        });
        binding.productDescLineEightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.productDescLineTwoTv.setVisibility(View.VISIBLE);
                binding.productDescLineEightTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 再次默认进入第一行
     */
    private void resetEightDesc() {
        // Guards calls made before setUpView has created xmlBean.
        if (xmlBean == null) {
            return;
        }
        binding.productDescLineEightTv.scrollTo(0, 0);
    }

    @Override
    public void onDestroy() {
        // Removes the pending feedback check so the handler does not open a dialog for a destroyed
        // fragment.
        super.onDestroy();
        myHandler.removeMessages(SHOW_FEEDBACK_MSG);
    }

    /**
     * 组图控制
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void touchEvent(PhotoUserTouchEvent event) {
        // Handles gestures on a visible draw page with the same showType: type "1" is a touch, "2"
        // a release, anything else a zoom. Once autoPlay is off, a further touch only logs "drag"
        // when zoomed. A zoom logs "enlarge" or "shrink" only when the direction changes, and
        // zoomType resets on release. Example: enlarge, enlarge, shrink logs enlarge then shrink.
        // A release re-enables auto-play unless the image was zoomed this visit.
        if (getActivity() == null) {
            return;
        }
        if (event != null && isVisiable && drawBean != null) {
            if (!showType.equals(event.getShowType())) {
                return;
            }
            if (!autoPlay && "1".equals(event.getType())) {
                if (isZoom) {
                    saveInfo("drag");
                }
                return;
            }
            if ("1".equals(event.getType())) {
                //touch
                isTouch = true;
                autoPlay = false;
            } else if ("2".equals(event.getType())) {
                //up
                isTouch = false;
                if (isZoom) {
                    autoPlay = false;
                } else {
                    autoPlay = true;
                }
                zoomType = -1;
            } else {
                //zoom
                isZoom = true;
                if (event.isEnlarge()) {
                    if (zoomType != 1) {
                        saveInfo("enlarge");
                    }
                    zoomType = 1;
                } else {
                    if (zoomType != 2) {
                        saveInfo("shrink");
                    }
                    zoomType = 2;
                }
                autoPlay = false;
            }
        }
    }

    /**
     * 对发表失败的数据进行重新加载
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void failRefresh(FailRefreshEventBusBean event) {
        if (event != null) {
            // Only refresh requests tagged with ArtBaseDetailActivity reload this page.
            if (event.tag == ArtBaseDetailActivity.class) {
                loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userFollowEvent(CommunityEventBusBean event) {
        if (event != null && "focus_change".equals(event.getTagTxt())) {
            // Base tag "1" marks followed; anything else, unfollowed.
            if ("1".equals(event.getBaseTag())) {
                xmlBean.setFollow(true);
                xmlBean.setUserFollowImgResource(R.mipmap.home_user_icon_followed);
            } else {
                xmlBean.setFollow(false);
                xmlBean.setUserFollowImgResource(R.mipmap.home_user_icon_unfollow);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChange(NetWorkChangeBusBean event) {
        // Shows the non-Wi-Fi warning on each network change that leaves a mobile connection
        // active.
        if (NetUtil.isNetworkAvailable(getContext()) && NetUtil.isMobile(getContext())) {
            showToast(getString(R.string.unwifi_tips));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productEdti(ProductEditBusBean event) {
        if (!isVisiable) {
            return;
        }
        if (event.getId().equals(id)) {
            if (TYPE_PRODUCT.equals(type)) {
                if (event.isPrivate()) {
                    myHandler.sendEmptyMessageDelayed(4, 200);
                } else {
                    if ("1".equals(workBean.getExamine())) {
                        //审核通过
                        {
                            IGalleryWorkBean jumpData = new IGalleryWorkBean();
                            jumpData.setWorksCollectPrice(workBean.getPrice());
                            jumpData.setWorksId(workBean.getId());
                            jumpData.setWorksCollectNumLimited(getIntNum(workBean.getCollectLimitedNum()));
                            IGalleryWorksEditActivity.launch(getContext(), jumpData);
                        }
                    } else if ("4".equals(workBean.getExamine())) {
                        //审核驳回
                        {
                            handle.jumpEdit();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productEditSuccessBean(ProductEditSuccessBean event) {
        // Applies an edit made elsewhere to the model and to the bound title and description.
        if (workBean != null && workBean.getId() != null) {
            if (workBean.getId().equals(event.getpId())) {
                workBean.setTitle(event.getTitle());
                workBean.setContent(event.getContent());
                xmlBean.setProductName(event.getTitle());
                xmlBean.setProductDesc(event.getContent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void launchFinish(LaunchFinishEventBus event) {
        // Ends IndexActivity's first-launch phase, then the visible page replays audio parked by
        // setMusicIcon or onResume. The keys are removed before setMusicIcon runs, so the replay
        // happens once; with first-launch over, setMusicIcon starts the track if the image has
        // loaded.
        if (getActivity() != null && getActivity() instanceof IndexActivity) {
            ((IndexActivity) getActivity()).setFirst(false);
        }
        if (isVisiable) {
            String ifAudio = LocalDao.getInstance().getString("home_temp", "home_temp_first_ifaudio", "");
            String musicUrl = LocalDao.getInstance().getString("home_temp", "home_temp_first_url", "");
            if (!TextUtils.isEmpty(ifAudio) && !TextUtils.isEmpty(musicUrl)) {
                LocalDao.getInstance().remove("home_temp", "home_temp_first_ifaudio");
                LocalDao.getInstance().remove("home_temp", "home_temp_first_url");
                setMusicIcon(ifAudio, musicUrl);
            }
        }
    }

    /**
     * Adds one to the shown and stored share count; "41" becomes "42", and empty counts as 0. The
     * product wins when workBean is set, and the plain number is shown rather than the numFormart
     * form.
     */
    private void addShareNums() {
        if (workBean != null) {
            String shareNumTxt = workBean.getShareNum();
            if (TextUtils.isEmpty(shareNumTxt)) {
                shareNumTxt = "0";
            }
            int shareNum = Integer.parseInt(shareNumTxt);
            shareNum++;
            xmlBean.setShareNums(String.valueOf(shareNum));
            workBean.setShareNum(String.valueOf(shareNum));
        } else if (drawBean != null) {
            String shareNumTxt = drawBean.getShareNum();
            if (TextUtils.isEmpty(shareNumTxt)) {
                shareNumTxt = "0";
            }
            int shareNum = Integer.parseInt(shareNumTxt);
            shareNum++;
            xmlBean.setShareNums(String.valueOf(shareNum));
            drawBean.setShareNum(String.valueOf(shareNum));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicEvent(HomeArtMusicBusBean event) {
        // Play or pause for the visible page with the same showType. Audio only reacts after the
        // first image loaded. Events from the "index" page also start or stop draw auto-play;
        // stopping sets isTabChange so the first tick after the restart is skipped.
        if (event != null && isVisiable) {
            if (!showType.equals(event.getShowType())) {
                return;
            }

            if (isCanLoadAudio) {
                if (event.isPlay()) {
                    startMusic(event.isUserClick());
                } else {
                    AudioHelper.getInstance(getMContext()).pauseMusic(getAudioUrl(), id, type);
                }
            }

            if ("index".equals(event.getOperatePage())) {
                if (event.isPlay()) {
                    if (TYPE_DRAW.equals(type) && models.size() > 1) {
                        if (!detailViewModel.getAutoPlayDataObserve().hasObservers()) {
                            detailViewModel.getAutoPlayDataObserve().observe(this, drawAuoPlayObserver);
                        }
                        detailViewModel.doAutoPlay();
                    }
                } else {
                    if (TYPE_DRAW.equals(type) && models.size() > 1) {
                        isTabChange = true;
                        if (detailViewModel.getAutoPlayDataObserve() != null) {
                            detailViewModel.getAutoPlayDataObserve().removeObserver(drawAuoPlayObserver);
                        }
                        detailViewModel.stopAutoPlay();
                    }
                }
            }
        }
    }

    /**
     * A logged-in user with a cached profile gets automatic playback only when isAutoPlay is "1";
     * otherwise only a user click plays, and a non-click just shows the paused state. Without
     * login or a cached profile, the track always plays. This fragment registers as the state
     * listener before each setUpAudio, so callbacks come here.
     */
    private void startMusic(boolean isUserClick) {
        if (UserInfoUtil.getInstance().getCacheUser() != null && !TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            if ("1".equals(UserInfoUtil.getInstance().getCacheUser().getIsAutoPlay())) {
                AudioHelper.getInstance(getMContext()).setOnAudioStateChange(this);
                AudioHelper.getInstance(getMContext()).setUpAudio(getAudioUrl(), id, type);
            } else {
                if (isUserClick) {
                    AudioHelper.getInstance(getMContext()).setOnAudioStateChange(this);
                    AudioHelper.getInstance(getMContext()).setUpAudio(getAudioUrl(), id, type);
                } else {
                    xmlBean.setPlay(false);
                }
            }
        } else {
            AudioHelper.getInstance(getMContext()).setOnAudioStateChange(this);
            AudioHelper.getInstance(getMContext()).setUpAudio(getAudioUrl(), id, type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imgClickEvent(HomeArtClickBusBean event) {
        if (event != null) {
            if ("see_pic".equals(event.getTag())) {
                if (drawBean != null && drawBean.getId().equals(event.getId())) {
                    jumpSeePicPage(event.getId());
                    return;
                }
            }

            if ("share_done".equals(event.getTag())) {
                if (event.getType().equals("1") && workBean != null && workBean.getId().equals(event.getId())) {
                    addShareNums();
                    return;
                } else if (event.getType().equals("2") && drawBean != null && drawBean.getId().equals(event.getId())) {
                    addShareNums();
                    return;
                }
            }
            saveInfo("click");
            setInfoVisiable();
        }
    }

    /**
     * Logs an action locally with the id and "2" for draws, "1" otherwise.
     */
    private void saveInfo(String action) {
        String tagType;
        if (TYPE_DRAW.equals(type)) {
            tagType = "2";
        } else {
            tagType = "1";
        }
        SaveInfoToLocal.saveNormalInfo(action, id, tagType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imgLoad(ImageLoadEventBusBean event) {
        if (adapter.getItemCount() <= 0) {
            return;
        }
        if (event != null) {
            if (!showType.equals(event.getShowType())) {
                return;
            }
            if (type.equals(event.getType()) && id.equals(event.getId())) {
                isCanLoadAudio = true;
                if (isVisiable && !isPause) {
                    if (TYPE_PRODUCT.equals(type)) {
                        setMusicIcon(workBean.getIfAudio(), workBean.getAudio());
                        ((HomeRecommendProductModel) adapter.getItemList().get(0)).setHasSuccessLoad(true);
                    } else {
                        if (event.isDrawFirst()) {
                            ((HomeRecommendProductModel) adapter.getItemList().get(
                                    (event.getDrawImgPos()) % (adapter.getItemList().size()))).setHasSuccessLoad(true);
                            setMusicIcon(drawBean.getIfAudio(), drawBean.getAudio());
                            ((HomeRecommendProductModel) adapter.getItemList().get(0)).setHasSuccessLoad(true);
                            getDrawImgCache(event.getpPos(), 0);
                        }
                    }
                }

            }
            // This check runs for every event with matching showType, whether or not the event's
            // id is this page's.
            int precachePage = event.getPreCachePage();
            int nextCachePage = event.getNextCachePage();
            if (pPos == precachePage || pPos == nextCachePage) {
                if (TYPE_PRODUCT.equals(type)) {
                    resetImgLoad();
                } else {
                    getDrawImgCache(pPos, 0);
                }
            }
        }
    }

    /**
     * Raises the first item to high priority and rebinds. A visible page already at high priority
     * skips the rebind.
     */
    private void resetImgLoad() {
        if (adapter != null && adapter.getItemList() != null) {
            if (adapter.getItemList().size() > 0) {
                if (isVisiable) {
                    if (((HomeRecommendProductModel) (adapter.getItemList().get(0))).getPriority() == Priority.HIGH) {
                        return;
                    }
                }
                ((HomeRecommendProductModel) (adapter.getItemList().get(0))).setPriority(Priority.HIGH);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新作品评论数
     *
     * @param commentsCountEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentsCountEvent(CommentNumsEventBusBean commentsCountEvent) {
        // Matches the event id against xmlBean's id and shows the count text as sent.
        if (commentsCountEvent != null) {
            if (CommonUtils.notEmpty(commentsCountEvent.getId())
                    && commentsCountEvent.getId().equals(xmlBean.getId())) {
                if (CommonUtils.notEmpty(commentsCountEvent.getComms())) {
                    Logger.LPY().e("Update comments count", "id: " + commentsCountEvent.getId() + ", count: " + commentsCountEvent.getComms());
                    xmlBean.setCommentNums(commentsCountEvent.getComms());
                }
            }
        }
    }

    /**
     * 跳到看图页面
     */
    private void jumpSeePicPage(String drawId) {
        // Opens the detail activity over this draw's images, one product entry per image; an empty
        // draw shows a toast instead.
        if (drawBean != null && drawBean.getId().equals(drawId)) {
            HomeArtListModel artListModel = new HomeArtListModel();
            List<HomeArtsListItemBean> list = new ArrayList<>();
            if (drawBean.getProductList() == null || drawBean.getProductList().size() == 0) {
                showToast(getString(R.string.see_pic_draw_is_empty_tips));
                return;
            }
            for (int i = 0; i < drawBean.getProductList().size(); i++) {
                HomeRecommendProductModel dzBean = drawBean.getProductList().get(i);
                HomeArtsListItemBean<HomeRecommendProductModel> homeArtsListItemBean = new HomeArtsListItemBean<>();
                homeArtsListItemBean.setId(dzBean.getId());
                homeArtsListItemBean.setType(TYPE_PRODUCT);
                list.add(homeArtsListItemBean);
            }
            artListModel.setList(list);
            ArtBaseDetailActivity.launch(getContext(), 16, true, 0, artListModel);
        }
    }

    /**
     * 商品
     */
    private void setUpGoodsView() {
        // Rebuilds the goods card on each bind. Close slides it out; a tap slides it out and opens
        // the goods detail. The card is 75% of the screen wide, and unless it is already in, its
        // left margin starts at minus that width. Example: a 1080 px screen gives width 810 and
        // margin -810.
        goodsView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_goods_layout, null);
        ImageView goodsImg = goodsView.findViewById(R.id.goodsImg);
        TextView goodsTitleTv = goodsView.findViewById(R.id.goodsTitleTv);
        ImageView closeImg = goodsView.findViewById(R.id.closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOutAnimation();
            }
        });

        goodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOutAnimation();
                MarketGoodsDetailActivity.launch(getContext(), workBean.getGoodsId());
            }
        });
        CommonImageLoader.getLoader(getContext()).load(workBean.getGoodsImage()).placeholder(R.drawable.default_bg_cdb3dd).
                displayRoundCornerImage(2.5f, goodsImg);
        goodsTitleTv.setText(workBean.getGoodsName());

        binding.goodsContainer.removeAllViews();
        binding.goodsContainer.addView(goodsView);
        binding.goodsContainer.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) goodsView.getLayoutParams();
        int dw = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75f);
        if (isAnimationIn) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) goodsView.getLayoutParams();
            marginLayoutParams.width = dw;
            marginLayoutParams.leftMargin = ScreenUtil.dip2px(getContext(), 10);
            goodsView.setLayoutParams(marginLayoutParams);
        } else {
            marginLayoutParams.width = dw;
            marginLayoutParams.leftMargin = dw * -1;
            goodsLeftMargin = dw;
            goodsView.setLayoutParams(marginLayoutParams);
        }
        observeShowGoodsView();
    }

    /**
     * 显示跳转购物连接的动画
     */
    private void showGoodsAnimation() {
        // Slides in at most once per visit, and not at all for a cached user whose isAutoPop is
        // not "1"; with no cached user it proceeds. Sliding in logs "eject"; if the card is
        // already in, it slides out.
        if (needGoodsViewShow == false) {
            return;
        }
        if (UserInfoUtil.getInstance().getCacheUser() != null && !"1".equals(UserInfoUtil.getInstance().getCacheUser().getIsAutoPop())) {
            return;
        }
        if (isAnimationIn == false) {
            saveInfo("eject");
            needGoodsViewShow = false;
            doInAnimation();
        } else {
            doOutAnimation();
        }
    }

    /**
     * Animates a value from goodsLeftMargin to -10dp over 800 ms and sets the left margin to its
     * negative, moving the card from minus its width to 10dp. Example: width 810 px at 3x density
     * takes the margin from -810 to 30. The info block hides during the slide, and at the end the
     * ViewModel is told to hide the goods view.
     */
    private void doInAnimation() {
        isAnimationIn = true;
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = valueAnimator.ofInt(goodsLeftMargin, (ScreenUtil.dip2px(getContext(), 10)) * -1);
        valueAnimator.setDuration(800);
        valueAnimator.setRepeatCount(0);
        //设置更新的监听器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) goodsView.getLayoutParams();
                int madleft = (int) animation.getAnimatedValue();
                marginLayoutParams.leftMargin = madleft * -1;
                goodsView.setLayoutParams(marginLayoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationIn = true;
                detailViewModel.hideGoodsView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide leaves the card treated as out.
                isAnimationIn = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        binding.infoLl.setVisibility(View.INVISIBLE);
        valueAnimator.start();
    }

    private void doOutAnimation() {
        // Reverse slide, from 10dp back to minus the card width; it returns at once if the card is
        // not in. isAnimationIn is cleared before animating, so a second call during the slide
        // does nothing. The info block returns when the slide ends.
        if (isAnimationIn == false) {
            return;
        }
        isAnimationIn = false;
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = valueAnimator.ofInt((ScreenUtil.dip2px(getContext(), 10)) * -1, goodsLeftMargin);
        valueAnimator.setDuration(800);
        valueAnimator.setRepeatCount(0);
        //设置更新的监听器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) goodsView.getLayoutParams();
                int madleft = (int) animation.getAnimatedValue();
                marginLayoutParams.leftMargin = madleft * -1;
                goodsView.setLayoutParams(marginLayoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationIn = false;
                binding.infoLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimationIn = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * 作品推送、收藏等状态变化后的处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WorkStatusChange(IGalleryWorkBean event) {
        // Applies push and collect results to the visible page's item, matched by works id.
        // "push_nums" adds one push and, for a newly reported collection, one collect.
        // "collect_done" adds one collect for a new collection. On detail pages a new collection
        // also hides the bottom collect button. "push", or needPush, then pushes without
        // confirmation.
        if (!isVisiable) {
            return;
        }
        if (workBean == null && drawBean == null) {
            return;
        }

        if (event == null || TextUtils.isEmpty(event.getWorksId())) {
            return;
        }
        // The item's values are read once here and later branches compare against this snapshot.
        // So a product that push_nums just marked collected (ifCollectedTxt still "0") also hides
        // its bottom collect button in the detail step.
        String id;
        String pushNumTxt;
        String collectTxt;
        String ifCollectedTxt;
        if (TYPE_DRAW.equals(type)) {
            id = drawBean.getId();
            pushNumTxt = drawBean.getPushNum();
            collectTxt = drawBean.getCollectNum();
            ifCollectedTxt = drawBean.getIfCollected();
        } else {
            id = workBean.getId();
            pushNumTxt = workBean.getPushNum();
            collectTxt = workBean.getCollectNum();
            ifCollectedTxt = workBean.getIfCollected();
        }
        if (!event.getWorksId().equals(id)) {
            return;
        }

        if ("push_nums".equals(event.getBaseTag())) {
            if (TextUtils.isEmpty(pushNumTxt)) {
                pushNumTxt = "0";
                collectTxt = "0";
            }
            int pushNumLong = Integer.parseInt(pushNumTxt);
            int collectLong = getIntNum(collectTxt);
            pushNumLong++;
            collectLong++;
            if (TYPE_DRAW.equals(type)) {
                drawBean.setPushNum(String.valueOf(pushNumLong));
                // Draws treat only "0" as not collected; products treat anything but "1" as not
                // collected.
                if ("1".equals(event.getIfCollected()) && "0".equals(drawBean.getIfCollected())) {
                    drawBean.setCollectNum(String.valueOf(collectLong));
                    drawBean.setIfCollected("1");
                    xmlBean.setCollectedRescource(R.mipmap.home_collected_icon);
                    xmlBean.setCollected(true);
                }
                setPrice(event.getIfCollected(), drawBean.getPrice(), drawBean.getCollectNum());
            } else {
                workBean.setPushNum(String.valueOf(pushNumLong));
                if ("1".equals(event.getIfCollected()) && !"1".equals(workBean.getIfCollected())) {
                    workBean.setIfCollected("1");
                    xmlBean.setCollectedRescource(R.mipmap.home_collected_icon);
                    workBean.setCollectNum(String.valueOf(collectLong));
                    xmlBean.setCollected(true);
                }
                setPrice(event.getIfCollected(), workBean.getPrice(), workBean.getCollectNum());
            }
            xmlBean.setPushNums(numFormart(String.valueOf(pushNumLong)));
        }

        if (SHOW_TYPE_DETAIL.equals(showType)) {
            if (TYPE_DRAW.equals(type)) {
                if ("1".equals(event.getIfCollected()) && "0".equals(ifCollectedTxt)) {
                    xmlBean.setShowBottomCollect(false);
                    xmlBean.setShowBottomDivider(false);
                    xmlBean.setCollected(true);
                    drawBean.setIfCollected("1");
                }
            } else {
                if ("1".equals(event.getIfCollected()) && !"1".equals(ifCollectedTxt)) {
                    workBean.setIfCollected("1");
                    xmlBean.setShowBottomCollect(false);
                    xmlBean.setShowBottomDivider(false);
                    xmlBean.setCollected(true);
                }
            }
        }
        if ("collect_done".equals(event.getBaseTag())) {
            if (TextUtils.isEmpty(collectTxt)) {
                collectTxt = "0";
            }
            int collectCount = Integer.parseInt(collectTxt);
            collectCount++;
            if (TYPE_DRAW.equals(type)) {
                if ("1".equals(event.getIfCollected()) && "0".equals(ifCollectedTxt)) {
                    drawBean.setCollectNum(String.valueOf(collectCount));
                    drawBean.setIfCollected("1");
                    xmlBean.setCollectedRescource(R.mipmap.home_collected_icon);
                    xmlBean.setCollected(true);
                }
                setPrice(event.getIfCollected(), drawBean.getPrice(), drawBean.getCollectNum());
            } else {
                if ("1".equals(event.getIfCollected()) && !"1".equals(ifCollectedTxt)) {
                    workBean.setIfCollected("1");
                    xmlBean.setCollectedRescource(R.mipmap.home_collected_icon);
                    workBean.setCollectNum(String.valueOf(collectCount));
                    xmlBean.setCollected(true);
                }
                setPrice(event.getIfCollected(), workBean.getPrice(), workBean.getCollectNum());
            }
        }
        if ("push".equals(event.getBaseTag()) || event.isNeedPush()) {
            handle.pushWithOutConfirm();
        }
    }

    /**
     * 跳到推送
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDeviceEvent(UploadPushMacIdEventBusBean event) {
        // Continues a push after a device was added from the home flow, only on the page with
        // matching showType and id. The user's setting picks the push page or a direct push.
        if (event != null && "home_add".equals(event.getBaseTag())) {
            if (event.isPush()) {
                if (!showType.equals(event.getShowType())) {
                    return;
                }
                if (!id.equals(event.getId())) {
                    return;
                }
                if (UserInfoUtil.getInstance().getShowPushPage()) {
                    handle.jumpPushPage(type);
                } else {
                    handle.push(xmlBean);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEventBus loginEventBus) {
        // Reloads after a login change, except inside IndexActivity.
        if (getActivity() != null && getActivity() instanceof IndexActivity) {
            return;
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSwitch(PointsPopUpBean pointsPopUpBean) {
        showTaskSwitchLogic();
    }

    private void showTaskSwitchLogic() {
        // Hides both buttons, then for pages before position 10 inside IndexActivity shows sign-in
        // when its switch is 1, else the task button when that switch is 1. Example: pPos 3 with
        // both switches 1 shows only sign-in; pPos 12 shows neither.
        if (binding == null) {
            return;
        }
        binding.btTask.setVisibility(View.GONE);
        binding.btSign.setVisibility(View.GONE);
        if (this.pPos >= 10) {
            return;
        }
        if (getMContext() instanceof IndexActivity) {
            PointsPopUpBean bean = ((IndexActivity) getMContext()).getPointsPopUpBean();
            if (bean == null) {
                return;
            }
            if (bean.getSignSwitch() == 1) {
                binding.btSign.setVisibility(View.VISIBLE);
                binding.btTask.setVisibility(View.GONE);
            } else if (bean.getTaskSwitch() == 1) {
                binding.btTask.setVisibility(View.VISIBLE);
                binding.btSign.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes the buttons and, after a pause, clears the share-click mark. The visible page
        // resumes audio and re-attaches the auto-play observer; inside IndexActivity this happens
        // only on tab 0, and during first launch the audio is parked for launchFinish. isPause
        // stays set, so the next goods or auto-play emission is skipped. Every resume after the
        // first reloads data.
        super.onResume();

        showTaskSwitchLogic();

        if (isPause) {
            if (xmlBean != null) {
                xmlBean.setShareClick(false);
            }
        }
        if (getActivity() != null && isVisiable) {
            if (getActivity() instanceof IndexActivity) {
                if (((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                    if ((((IndexActivity) getActivity()).isFirst())) {
                        //首次进入页面
                        String audioUrl = getAudioUrl();
                        String handleMusic = "";
                        if (TextUtils.isEmpty(audioUrl) == false) {
                            handleMusic = "1";
                        } else {
                            handleMusic = "";
                        }
                        // handleMusic is "1" exactly when audioUrl is non-empty, so any audio url
                        // is parked in "home_temp"; without one, startMusic is tried.
                        if (!TextUtils.isEmpty(handleMusic) && !TextUtils.isEmpty(audioUrl)) {
                            LocalDao.getInstance().saveString("home_temp", "home_temp_first_ifaudio", handleMusic);
                            LocalDao.getInstance().saveString("home_temp", "home_temp_first_url", audioUrl);
                        } else {
                            if (isCanLoadAudio) {
                                startMusic(false);
                            }
                        }
                    } else {
                        if (isCanLoadAudio) {
                            startMusic(false);
                        }
                    }
                    //自动播放
                    if (TYPE_DRAW.equals(type) && models.size() > 1) {
                        if (!detailViewModel.getAutoPlayDataObserve().hasObservers()) {
                            detailViewModel.getAutoPlayDataObserve().observe(this, drawAuoPlayObserver);
                        }
                    }
                }
            } else {
                //播放背景音乐
                if (isCanLoadAudio) {
                    startMusic(false);
                }
                //自动播放
                if (TYPE_DRAW.equals(type) && models.size() > 1) {
                    if (!detailViewModel.getAutoPlayDataObserve().hasObservers()) {
                        detailViewModel.getAutoPlayDataObserve().observe(this, drawAuoPlayObserver);
                    }
                }
            }
            setInfoVisiable();
        }
        if (isFirst == false) {
            loadData();
        }
        isFirst = false;
    }

    @Override
    public void onPause() {
        // For the visible page (inside IndexActivity only on tab 0), marks isPause and stops
        // auto-play. It pauses the audio unless the pause came from a share click; in that case
        // the audio url is saved under "home_share_url" and the track is left alone.
        super.onPause();
        myHandler.removeMessages(SHOW_FEEDBACK_MSG);
        if (getActivity() instanceof IndexActivity) {
            if (((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                if (isVisiable) {
                    isPause = true;
                    if (xmlBean.isShareClick()) {
                        LocalDao.getInstance().saveString("", "home_share_url", getAudioUrl());
                    } else {
                        AudioHelper.getInstance(getMContext()).pauseMusic(getAudioUrl(), id, type);
                    }
                    if (detailViewModel.getAutoPlayDataObserve() != null) {
                        detailViewModel.getAutoPlayDataObserve().removeObserver(drawAuoPlayObserver);
                        detailViewModel.stopAutoPlay();
                    }
                }
            }
        } else if (getActivity() instanceof ArtBaseDetailActivity) {
            if (isVisiable) {
                isPause = true;
                if (xmlBean.isShareClick()) {
                    LocalDao.getInstance().saveString("", "home_share_url", getAudioUrl());
                } else {
                    AudioHelper.getInstance(getMContext()).pauseMusic(getAudioUrl(), id, type);
                }
                if (detailViewModel.getAutoPlayDataObserve() != null) {
                    detailViewModel.getAutoPlayDataObserve().removeObserver(drawAuoPlayObserver);
                    detailViewModel.stopAutoPlay();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // The home tab stops the track, while detail hosts only pause it; a share click skips
        // both.
        super.onStop();
        if (getActivity() instanceof IndexActivity) {
            if (((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                if (isVisiable && !xmlBean.isShareClick()) {
                    AudioHelper.getInstance(getMContext()).stopMusic(getAudioUrl(), id, type);
                }
            }
        } else if (getActivity() instanceof ArtBaseDetailActivity) {
            if (isVisiable && !xmlBean.isShareClick()) {
                AudioHelper.getInstance(getMContext()).pauseMusic(getAudioUrl(), id, type);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Same stop/pause split as onStop, then unregisters from EventBus to match the
        // registration in setUpView.
        super.onDestroyView();
        if (getActivity() instanceof IndexActivity) {
            if (((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                if (isVisiable && !xmlBean.isShareClick()) {
                    AudioHelper.getInstance(getMContext()).stopMusic(getAudioUrl(), id, type);
                }
            }
        } else if (getActivity() instanceof ArtBaseDetailActivity) {
            if (isVisiable && !xmlBean.isShareClick()) {
                AudioHelper.getInstance(getMContext()).pauseMusic(getAudioUrl(), id, type);
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAudioStateChange(int state) {
        if (xmlBean == null) {
            return;
        }
        GifImageView imageView = getContentView().findViewById(R.id.loadingImg);
        if (state != 0 && state != 3) {
            if (("draw".equals(type) && "1".equals(drawBean.getIfAudio())
                    || ("product".equals(type) && "1".equals(workBean.getIfAudio()))) && isVisiable) {
                if (durationAudio > 180000L) {//如果音乐长度大于锁屏时间，音乐还没结束的时候时间剩余多少
                    ScreenLightHelper.getInstance(getMContext()).resetActivity(getMContext()).setScreenOff(180000L - durationAudio);
                } else {
                    ScreenLightHelper.getInstance(getMContext()).resetActivity(getMContext()).setScreenOff();
                }
            }
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            xmlBean.setPlay(false);
        } else {
            xmlBean.setPlay(true);
            if (state == 0) {
                xmlBean.setShowSeek(true);
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                Message message = new Message();
                message.what = 3;
                myHandler.sendMessageDelayed(message, 2000);
            } else {
                xmlBean.setShowSeek(false);
                if (imageView != null && !seeking) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onUpdateProgress() {
        if (seeking) {
            return;
        }
        long position = AudioHelper.getInstance(getMContext()).getProgress();
        durationAudio = AudioHelper.getInstance(getMContext()).getDuration();
        int bufferProgress = AudioHelper.getInstance(getMContext()).getBufferProgress();
        binding.seek.setSecondaryProgress(bufferProgress);
        binding.seek.setProgress((int) (position * 100f / durationAudio));
    }

    /**
     * Returns the current item's audio url, or "" when it has no audio or no data is bound. Each
     * call for an item with audio also calls setScreenOn(-1) on ScreenLightHelper.
     */
    private String getAudioUrl() {
        if (drawBean == null && workBean == null) {
            return "";
        }
        String audio = "";
        if (TYPE_DRAW.equals(type)) {
            if ("1".equals(drawBean.getIfAudio())) {
                audio = drawBean.getAudio();
                ScreenLightHelper.getInstance(getMContext()).resetActivity(getMContext()).setScreenOn(-1);
            }
        } else {
            if ("1".equals(workBean.getIfAudio())) {
                audio = workBean.getAudio();
                ScreenLightHelper.getInstance(getMContext()).resetActivity(getMContext()).setScreenOn(-1);
            }
        }
        return audio;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeGuideColseEvent(HomeGuideCloseBusBean event) {
        // Any close event turns the guide off.
        if (event != null) {
            xmlBean.setGuide(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zanChange(ZanEventBusBean event) {
        if (event != null) {
            if (!event.isZan()) {
                return;
            }
            if (type.equals(event.getType())) {
                if (xmlBean.getId() != null && xmlBean.getId().equals(event.getId())) {
                    binding.zanGif.setVisibility(View.VISIBLE);
                    binding.favTv.setVisibility(View.VISIBLE);
                    xmlBean.setFavResource(R.drawable.home_fav_tran_icon);
                    gifDrawable.reset();
                    gifDrawable.start();
                    if (!event.isDoubleClick()) {
                        GoodLayout goodLayout = getContentView().findViewById(R.id.goodLayout);
                        goodLayout.play();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pageChange(ArtProductChangeEventBean event) {
        if (event != null) {
            if (!showType.equals(event.getShowType())) {
                return;
            }
            selectedPos = event.getCurPos();
            direct = event.getDirect();
            if (pPos == event.getCurPos()) {
                if (adapter != null) {
                    if (adapter.getItemList() != null) {
                        if (adapter.getItemList().size() == 0) {
                            return;
                        }
                        Priority priority;
                        priority = Priority.HIGH;
                        ((HomeRecommendProductModel) adapter.getItemList().get(0)).setPriority(priority);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (pPos + 1 == selectedPos) {
                    if (direct > 0) {
                        if (adapter != null) {
                            if (adapter.getItemList() != null) {
                                if (adapter.getItemList().size() == 0) {
                                    return;
                                }
                                Priority priority;
                                priority = Priority.HIGH;
                                ((HomeRecommendProductModel) adapter.getItemList().get(0)).setPriority(priority);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    private void setInfoVisiable() {
        // Shows or hides the overlays from the preference for this showType (default true). Shown:
        // icons, music, search and sign/task appear, and info appears unless the goods card is in
        // on the visible page; detail pages shrink the bottom view to 15dp. Hidden: the overlays
        // go, and detail pages show the 48dp bottom bar with matching margins. Both detail
        // branches set each image's bottom-info flag and fade the divider in.
        if (binding == null) {
            return;
        }
        if (binding.infoLl == null || binding.iconLl == null || binding.musicRl == null) {
            return;
        }
        boolean isHome = SHOW_TYPE_HOME.equals(showType);
        boolean isSP;
        if (isHome) {
            isSP = LocalDao.getInstance().getBoolean("", SP_HOME_INFO_SHOW_KEY, true);
        } else {
            isSP = LocalDao.getInstance().getBoolean("", SP_DETAIL_INFO_SHOW_KEY, true);
        }
        if (isSP) {
            //信息显示
            if (isVisiable && isAnimationIn) {
                binding.infoLl.setVisibility(View.GONE);
            } else {
                binding.infoLl.setVisibility(View.VISIBLE);
            }
            binding.searchImg.setVisibility(View.VISIBLE);
            binding.iconLl.setVisibility(View.VISIBLE);
            binding.musicRl.setVisibility(View.VISIBLE);
            binding.signTask.setVisibility(View.VISIBLE);
            if (SHOW_TYPE_DETAIL.equals(showType)) {
                xmlBean.setShowBottom(false);
                binding.bottomView.getLayoutParams().height = ScreenUtil.dip2px(getContext(), 15);
                xmlBean.setHideBottomView(true);
                xmlBean.setPaddingBottom(ScreenUtil.dip2px(getContext(), 39));
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.seekLl.getLayoutParams();
                marginLayoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 0);
                binding.seekLl.getLayoutParams().height = ScreenUtil.dip2px(getContext(), 30);
                marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.divider.getLayoutParams();
                marginLayoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 0);
                binding.seekLl.setPadding(0, 0, 0, ScreenUtil.dip2px(getContext(), 5));
                setShowBottom(false);
                binding.divider.setVisibility(View.INVISIBLE);
                setBottomDividerAnimator();
                if (TYPE_DRAW.equals(type)) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.progressBar.getLayoutParams();
                    marginLayoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 0);
                }
            }
        } else {
            if (SHOW_TYPE_DETAIL.equals(showType)) {
                xmlBean.setShowBottom(true);
                binding.bottomView.getLayoutParams().height = ScreenUtil.dip2px(getContext(), 48);
                xmlBean.setHideBottomView(false);
                xmlBean.setPaddingBottom(ScreenUtil.dip2px(getContext(), 62));
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.seekLl.getLayoutParams();
                marginLayoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 38);
                marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.divider.getLayoutParams();
                marginLayoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 0);
                binding.seekLl.setPadding(0, 0, 0, 0);
                binding.seekLl.getLayoutParams().height = ScreenUtil.dip2px(getContext(), 25);
                setShowBottom(true);
                binding.divider.setVisibility(View.INVISIBLE);
                setBottomDividerAnimator();
                if (TYPE_DRAW.equals(type)) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.progressBar.getLayoutParams();
                    marginLayoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 0);
                }
            }
            binding.signTask.setVisibility(View.GONE);
            binding.infoLl.setVisibility(View.GONE);
            binding.iconLl.setVisibility(View.GONE);
            binding.searchImg.setVisibility(View.GONE);
            binding.musicRl.setVisibility(View.GONE);
        }
    }

    private void setBottomDividerAnimator() {
        // Fades the divider to full alpha over 1500 ms and sets it visible at the end; both
        // callers set it invisible just before.
        binding.divider.animate()
                .alphaBy(0f)
                .alpha(1f)
                .setDuration(1500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.divider.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    /**
     * 设置各图片底部信息的显示
     *
     * @param isVisiableb
     */
    private void setShowBottom(boolean isVisiableb) {
        // Casts each model to HomeRecommendProductModel and rebinds the whole adapter.
        for (int i = 0; i < models.size(); i++) {
            ((HomeRecommendProductModel) models.get(i)).setShowBottom(isVisiableb);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Refreshes the buttons as soon as the view exists, before any visibility change.
        super.onViewCreated(view, savedInstanceState);
        showTaskSwitchLogic();
    }

    @Override
    public void doClick() {

    }

    @Override
    public void doGood() {
        // Double-tap like. It needs an account id and sends only when the item is not liked and no
        // like is pending; hasFav is set first, so repeated double taps send one request.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }

        //双击的时候
        if (!xmlBean.isFav() && !xmlBean.isHasFav()) {
            xmlBean.setHasFav(true);
            handle.fav(xmlBean, true);
        }
    }

    /**
     * 套图的图片预加载显示
     *
     * @param parentPos
     * @param position
     */
    private void getDrawImgCache(int parentPos, int position) {
        // Preloads a draw's images in turn. If the image after position is not loaded, it is
        // loaded, marked loaded and high priority, and the method recurses from the next index;
        // loaded images are skipped. At the last image it posts an ImageLoadEventBusBean naming
        // pPos + 1 (and pPos - 1 on a visible page with pPos above 0) and raises this page's
        // priority. Example with 3 images from 0: load 1, load 2, post.
        if (models.size() == 0) return;
        position = position % models.size();
        if (position >= models.size() - 1) {
            ImageLoadEventBusBean imageLoadEventBusBean = new ImageLoadEventBusBean();
            if (isVisiable) {
                int precachePage = pPos;
                precachePage -= 1;
                if (pPos > 0) {
                    imageLoadEventBusBean.setPreCachePage(precachePage);
                }
            }
            imageLoadEventBusBean.setNextCachePage(pPos + 1);
            imageLoadEventBusBean.setShowType(showType);
            imageLoadEventBusBean.setDrawFirst(false);
            EventBus.getDefault().post(imageLoadEventBusBean);
            resetImgLoad();
            return;
        }
        // Positions index adapter.getItemList(), which setUpDrawData keeps the same size as
        // models.
        ArrayList<MvvmBaseModel> list = this.adapter.getItemList();
        HomeRecommendProductModel dzListItemBean = (HomeRecommendProductModel) (list.get(position + 1));
        if (!dzListItemBean.isHasSuccessLoad()) {
            int finalPosition = position;
            CommonImageLoader.getLoader(getContext()).load(dzListItemBean.getImage()).GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
                @Override
                public void onLoadFinish(Drawable drawable) {
                    ((HomeRecommendProductModel) adapter.getItemList().get(finalPosition + 1)).setHasSuccessLoad(true);
                    ((HomeRecommendProductModel) adapter.getItemList().get(finalPosition + 1)).setPriority(Priority.HIGH);
                    adapter.notifyDataSetChanged();
                    getDrawImgCache(parentPos, finalPosition + 1);
                }
            });
        } else {
            getDrawImgCache(parentPos, position + 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void feedbackEvent(ProFeedbackBean feedbackBean) {
        if (id.equals(feedbackBean.pid)) {
            queryFeedbackRecord(feedbackBean.pid);
        }
    }


    private void showFeedbackDialog(ProFeedbackBean feedbackBean) {
        // isPopupd is set to 0 first, so the delayed SHOW_FEEDBACK_MSG check will not open this
        // dialog again. The dialog starts from the given score and last text, counts characters
        // against 300, and ignores back and outside taps. Confirm sends the whole-star rating and
        // the text; confirm and cancel both report the popup through displayCallback.
        workBean.setIsPopupd(0);
        View view = LayoutInflater.from(getMContext()).inflate(R.layout.dialog_old_pic_feedback, null);
        ImageView tv_bg = view.findViewById(R.id.iv_bg);
        View cancelBtn = view.findViewById(R.id.cancelBtn);
        View confirmBtn = view.findViewById(R.id.confirmBtn);
        EditText et_feedback = view.findViewById(R.id.et_feedback);
        TextView tv_font_num = view.findViewById(R.id.tv_font_num);
        ScaleRatingBar simpleRatingBar = view.findViewById(R.id.simpleRatingBar);
        simpleRatingBar.setRating(feedbackBean.score);
        simpleRatingBar.setClearRatingEnabled(false);
        View tv_feedback_record = view.findViewById(R.id.tv_feedback_record);
        FeedbackApi feedbackApi = new FeedbackApi("", feedbackBean.fid, "0", "5",
                id, "14"
        );

        // Counter text in the form "typed/300", with the two parts in different colours; it is
        // updated after each edit.
        tv_font_num.setText(Html.fromHtml(String.format("<font color=\"#1299b6\">%1$s</font><font " +
                "color=\"#999999\">/%2$s</font>", 0, 300)));
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_font_num.setText(Html.fromHtml(String.format("<font color=\"#1299b6\">%1$s" +
                        "</font><font color=\"#999999\">/%2$s</font>", editable.length(), 300)));
            }
        });
        CommonImageLoader.getLoader(getMContext()).load(xmlBean.getImageCrop()).
                placeholder(R.mipmap.old_pic_default2).
                displayCustomStyleImage(tv_bg, new RoundBitmapBaseRateTransformation(0.13f));
        PubDialogUtil dialogUtil = new PubDialogUtil(getMContext(), 0.8f, false);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is cast to int, so a half star is dropped: 3.5 is sent as "3".
                feedbackApi.setScore(String.valueOf((int) simpleRatingBar.getRating()));
                feedbackApi.setContent(et_feedback.getText().toString());
                dialogUtil.dismiss();
                displayCallback();
                submitFeedback(feedbackApi);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.dismiss();
                displayCallback();
            }
        });
        // Shown only when the product has the circle function. The toggle flips ifShareToCircle
        // between "0" and "1" and swaps its icon to match.
        if (workBean.getIfHaveCircleFunction() == 1) {
            ImageView iv_share = view.findViewById(R.id.iv_share);
            View ll_share = view.findViewById(R.id.ll_share);
            ll_share.setVisibility(View.VISIBLE);
            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedbackApi.getIfShareToCircle().equals("0")) {
                        feedbackApi.setIfShareToCircle("1");
                    } else {
                        feedbackApi.setIfShareToCircle("0");
                    }
                    iv_share.setImageResource(feedbackApi.getIfShareToCircle().equals("0") ? R.mipmap.old_pic_not_tip_unselect : R.mipmap.old_pic_not_tip_select);
                }
            });
        }
        // The record link appears only when an earlier feedback id exists; it closes this dialog
        // before opening the record page.
        if (!TextUtils.isEmpty(feedbackBean.fid)) {
            tv_feedback_record.setVisibility(View.VISIBLE);
            tv_feedback_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogUtil.dismiss();
                    OldFeedbackRecordActivity.launch(id, getMContext());
                }
            });
        }
        if (!TextUtils.isEmpty(feedbackBean.lastContent)) {
            et_feedback.setText(feedbackBean.lastContent);
            et_feedback.setSelection(feedbackBean.lastContent.length());
        }
        View tipView = view;
        dialogUtil.showDialog(tipView);
        dialogUtil.alertDialog.setCancelable(false);
    }

    /**
     * Fetches earlier feedback for the item, then opens the dialog; loading is hidden on success,
     * error and failure. A score is carried over only when above 0, and the earlier feedback id
     * and text only when the received list is non-empty. Entries whose first item has no content
     * are removed from the received data.
     */
    private void queryFeedbackRecord(String id) {
        showLoading();
        GetFeedbackListApi listApi = new GetFeedbackListApi(id, "14");
        HttpEngine.getInstance().doHttpRequest(listApi, new HttpRequestListener<GalleryBaseModel<FeedbackRecordBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FeedbackRecordBean> data, String otherData) {
                ProFeedbackBean feedbackBean = new ProFeedbackBean();
                feedbackBean.pid = ArtProductDetailFragment.this.id;
                if (data != null && data.getData() != null) {
                    if (data.getData().getScore() > 0) {
                        feedbackBean.score = data.getData().getScore();
                    }
                    if (data.getData().getFeedbackList() != null && data.getData().getFeedbackList().size() > 0) {
                        Iterator<List<FeedbackRecordBean.FeedBack>> it = data.getData().getFeedbackList().iterator();
                        while (it.hasNext()) {
                            List<FeedbackRecordBean.FeedBack> list = it.next();
                            if (list.size() == 0 || TextUtils.isEmpty(list.get(0).getContent())) {
                                it.remove();
                            }
                        }
                        feedbackBean.fid = data.getData().getId();
                        feedbackBean.lastContent = data.getData().getContent();
                    }
                }
                hideLoading();
                showFeedbackDialog(feedbackBean);

            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getContext());
                hideLoading();
            }

            @Override
            public void onFailed(GalleryBaseModel<FeedbackRecordBean> data,
                                 String otherData) {
                HandleExceptionUtil.handleException(data.getResHeader(), getContext());
                hideLoading();
            }
        });
    }

    /**
     * Reports that the popup was shown; every result is ignored.
     */
    private void displayCallback() {
        DisplayPopupApi displayPopupApi = new DisplayPopupApi(id);
        HttpEngine.getInstance().doHttpRequest(displayPopupApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel data, String otherData) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFailed(GalleryBaseModel data, String otherData) {
            }
        });
    }

    /**
     * Sends the feedback and toasts success, or toasts failure and passes the error to
     * HandleExceptionUtil.
     */
    private void submitFeedback(FeedbackApi feedbackApi) {
        HttpEngine.getInstance().doHttpRequest(feedbackApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel data, String otherData) {
                ToastUtils.showToast(R.string.old_pic_feedback_submit_success);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.old_pic_feedback_submit_fail);
                HandleExceptionUtil.handleException(e, getContext());
            }

            @Override
            public void onFailed(GalleryBaseModel data, String otherData) {
                ToastUtils.showToast(R.string.old_pic_feedback_submit_fail);
                HandleExceptionUtil.handleException(data.getResHeader(),
                        getContext());
            }
        });
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Applies the debounced seek. If playback is not running, the loading gif
                    // shows; message 2 then ends the seek 2000 ms later.
                    long progress = msg.arg1;
                    AudioHelper.getInstance(getMContext()).setSeek(progress);
                    if (seeking) {
                        if (!AudioHelper.getInstance(getMContext()).isPlaying()) {
                            GifImageView imageView = getContentView().findViewById(R.id.loadingImg);
                            if (imageView != null) {
                                imageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    Message message = new Message();
                    message.what = 2;
                    myHandler.sendMessageDelayed(message, 2000);
                    break;
                case 2:
                    seeking = false;
                    xmlBean.setShowSeek(false);
                    break;
                case 3:
                    if (!seeking) {
                        xmlBean.setShowSeek(false);
                    }
                    break;
                case 4:
                    EditPrivateProductDialogFragment.create(
                            workBean.getId(),
                            workBean.getTitle(),
                            workBean.getContent()
                    ).show(getChildFragmentManager(), "EditPrivateProductDialogFragment");
                    break;
                // Shows the feedback dialog only to the artist of a product with isPopupd 1, and
                // only if the page is still visible and not paused when the 2-second delay ends.
                case SHOW_FEEDBACK_MSG:
                    if (workBean != null) {
                        if (1 == workBean.getIsPopupd()) {
                            if (isVisiable && !isPause) {
                                if (!TextUtils.isEmpty(workBean.getArtistId()) &&
                                        workBean.getArtistId().equals(UserInfoUtil.getInstance().getAccountid())) {
                                    ProFeedbackBean feedbackBean = new ProFeedbackBean();
                                    feedbackBean.pid = id;
                                    showFeedbackDialog(feedbackBean);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
