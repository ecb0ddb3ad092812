/*
 * Shows the top part of a work's detail screen: the work image (static or GIF), the title, a
 * review or push-count line, year and type, tags, a collapsible description, the author card, the
 * collect and physical-sale blocks, a guess list and a bottom bar for like, add, audio and
 * comments. The host inflates it and calls setViewData with an IGalleryWorkBean, which stores the
 * bean and fills the sections. Most click handlers then read that stored bean, so setViewData must
 * run with a non-null bean before any click. Likes go through operateFav, which calls
 * FavDrawOrProductsApi and adjusts the shown count only on success. setGuessListData or
 * setGuessList fill the guess list later, and setDeleteView and setNormalView hide or restore
 * whole sections.
 */
package com.galmelix.client.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ble.utils.ToastUtil;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryGuessAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryDetailsTagBean;
import com.galmelix.client.bean.newbean.IGalleryGuessBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.drawinglist.ui.AddToDrawingSheetActivity;
import com.galmelix.client.drawinglist.ui.SoundPreviewActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.listener.WorkDetailListener;
import com.galmelix.client.mine.myorder.view.ui.MyOrderListActivity;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.IGalleryWorkDetailActivity;
import com.galmelix.client.ui.works.PhotoLookHorizontalActivity;
import com.galmelix.client.ui.works.PhotoLookVerticalActivity;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/*****
 * 作品详情的顶部信息Layout(作品，介绍，作者信息)
 */
public class IGalleryWorkDetailTopInfoView extends LinearLayout implements View.OnClickListener {

    /**
     * Handlers cast this context to IGalleryBaseActivity, Activity and, in two cases,
     * IGalleryWorkDetailActivity, so the view must be created with such an activity as its
     * context.
     */
    private Context mContext;
    //作品信息start
    private ImageView ivWorkIgalleryPhoto;//作品图片
    /**
     * Click target for expanding and collapsing the description. Its listener is attached only
     * inside the post() callback in setViewData, after the text has been measured.
     */
    private RelativeLayout descRl;
    /**
     * Uses the same LayoutParams object as the static image, so both get the same size. It is made
     * visible only after the GIF finishes loading in the gifLl click handler.
     */
    private GifImageView ivWorkIgalleryPhotoGif;// GIF
    /**
     * Opens the QR code tips dialog with a push bean built from the current work. Its visibility,
     * which the text label copies, depends on ifWordPush or on the viewer being the artist.
     */
    private ImageView ivWorkIgalleryTxtAddIv;//二维码添加按钮
    private LinearLayout layoutWorkIgalleryDescLayout;//作品文字信息Layout(作品名称  作者等)
    private TextView tvWorkIgalleryName;//作品名称
    /**
     * Holds either the push count or a review-state text. In the rejected state it also becomes a
     * tap target that opens the reject dialog.
     */
    private TextView tvWorkIgalleryPushCount;//推送人数
    private TextView tvWorkIgalleryAuther;//作者
    private TextView tvWorkIgalleryThemeDetails;//作品年份  类型
    //作品标签
    private TagFlowLayout tflWorkIgalleryTagView;//作品标签
    //作品介绍
    private TextView tvWorkGalleryDesc;//作品介绍
    //作者信息
    private RelativeLayout workIgalleryAuthorInfoLayout;//作者信息Layout
    private ImageView ivWorkIgalleryAuthorPhoto;//作者头像
    private TextView tvWorkIgalleryAuthorName;//作者名称
    private TextView tvAuthorWorksNumText;//作品数
    private TextView tvAuthorFansNumText;//粉丝数
    private ImageView workIgalleryAuthorArrow;//作者信息跳转
    //线上作品start
    private LinearLayout layoutPhotoWork;//收藏Layout
    private TextView btnCollectMoney;//人民币
    private TextView btnCollectNum;//作品限量
    private Button workGalleryCollectTv;//作品购买
    //线下作品
    private LinearLayout layoutTrueWork;
    private TextView btnTrueSellMoney;//人民币
    private TextView btnTrueSellNum;//作品限量
    private Button workGallerySellTv;//作品购买

    //猜你喜欢
    private LinearLayout workGalleryGuessView;//猜你喜欢Layout
    private RecyclerView guessRecycle;

    /**
     * Created with a null list in initView and filled later by setGuessListData or setGuessList.
     */
    private IGalleryGuessAdapter mIGalleryGuessAdapter;

    /**
     * Rebuilt on each setViewData that has labels. The tag click handler reads it by position, so
     * it must match the list given to the TagAdapter.
     */
    private ArrayList<IGalleryDetailsTagBean> labelList;

    /**
     * Set by setViewData. The click handlers, jumpDetail and operateFav dereference it, so they
     * rely on setViewData having stored a bean first.
     */
    private IGalleryWorkBean mIGalleryWorkBean;

    /**
     * May stay null. Only the collect button uses it, and that use is null-checked.
     */
    private WorkDetailListener listener;

    //作品与设备的比例
    private int imagWidth;
    /**
     * Either "1" (landscape box) or "2" (portrait box), chosen in setViewData from the plate or
     * from the image size, then passed to the push bean. It is null until setViewData has run.
     */
    private String plateTemp;

    //底部操作
    private ImageView favImg;
    /**
     * Grayed out and left without a listener when the work is deleted or restricted for this
     * viewer.
     */
    private ImageView addIv;
    private ImageView audioIv;
    private TextView favNumsTv;
    private TextView comNumsTv;
    /**
     * The like state shown by favImg. setViewData seeds it from ifLove, and operateFav flips it
     * only after the server reports success.
     */
    private boolean favFlag = false;

    private LinearLayout gifLl;
    private LinearLayout workOperatorLl;
    private RelativeLayout workdescRl;

    /**
     * All three constructors funnel into initView, so inflation and listener wiring are the same
     * whichever one the framework or code uses.
     */
    public IGalleryWorkDetailTopInfoView(Context context) {
        super(context);
        initView(context);
    }

    public IGalleryWorkDetailTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IGalleryWorkDetailTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with attachToRoot true, so its children are added under this
     * LinearLayout. Every findViewById below depends on that step having run first.
     */
    private void initView(Context context) {
        mContext = context;
        imagWidth = ScreenUtil.getScreenWidth(context);
        LayoutInflater.from(context).inflate(R.layout.activity_igallery_work_detail_top_info_layout, this, true);
        //初始化作品信息
        ivWorkIgalleryPhoto = findViewById(R.id.iv_work_igallery_photo);
        descRl = findViewById(R.id.tv_work_gallery_desc_ll);
        ivWorkIgalleryPhotoGif = findViewById(R.id.iv_work_igallery_photo_gif);
        gifLl = findViewById(R.id.gifLl);
        ivWorkIgalleryTxtAddIv = findViewById(R.id.iv_work_igallery_txt_add_iv);
        layoutWorkIgalleryDescLayout = findViewById(R.id.layout_work_igallery_desc_layout);
        tvWorkIgalleryName = findViewById(R.id.tv_work_igallery_name);
        tvWorkIgalleryPushCount = findViewById(R.id.tv_work_igallery_push_count);
        tvWorkIgalleryAuther = findViewById(R.id.tv_work_igallery_auther);
        tvWorkIgalleryThemeDetails = findViewById(R.id.tv_work_igallery_theme_details);

        //初始化作品介绍
        tvWorkGalleryDesc = findViewById(R.id.tv_work_gallery_desc);

        //初始化作品标签
        tflWorkIgalleryTagView = findViewById(R.id.tfl_work_igallery_tag_view);
        //初始化作者信息
        workIgalleryAuthorInfoLayout = findViewById(R.id.work_igallery_author_info_layout);
        ivWorkIgalleryAuthorPhoto = findViewById(R.id.iv_work_igallery_author_photo);
        tvWorkIgalleryAuthorName = findViewById(R.id.tv_work_igallery_author_name);
        tvAuthorWorksNumText = findViewById(R.id.tv_author_works_num_text);
        tvAuthorFansNumText = findViewById(R.id.tv_author_fans_num_text);
        workIgalleryAuthorArrow = findViewById(R.id.work_igallery_author_arrow);

        //初始化线上作品
        layoutPhotoWork = findViewById(R.id.layout_photo_work);
        btnCollectMoney = findViewById(R.id.btn_collect_money);
        btnCollectNum = findViewById(R.id.btn_collect_num);
        workGalleryCollectTv = findViewById(R.id.work_gallery_collect_tv);
        //初始化线下作品
        layoutTrueWork = findViewById(R.id.layout_true_work);
        btnTrueSellMoney = findViewById(R.id.btn_true_sell_money);
        btnTrueSellNum = findViewById(R.id.btn_true_sell_num);
        workGallerySellTv = findViewById(R.id.work_gallery_sell_tv);

        //底部导航栏
        workOperatorLl = findViewById(R.id.workOperatorLl);
        workdescRl = findViewById(R.id.workdescRl);
        //猜你喜欢
        workGalleryGuessView = (LinearLayout) findViewById(R.id.work_gallery_guess_view);
        guessRecycle = findViewById(R.id.guess_recyclerview);

        favNumsTv = findViewById(R.id.favNumsTv);
        comNumsTv = findViewById(R.id.comNumsTv);
        favImg = findViewById(R.id.favImg);
        audioIv = findViewById(R.id.lisImg);
        addIv = findViewById(R.id.addImg);
        // The four bottom-bar icons share this class's onClick, which dispatches on the view id.
        findViewById(R.id.favImg).setOnClickListener(this);
        findViewById(R.id.addImg).setOnClickListener(this);
        findViewById(R.id.lisImg).setOnClickListener(this);
        findViewById(R.id.comImg).setOnClickListener(this);

        // A horizontal LinearLayoutManager, so guess items scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guessRecycle.setLayoutManager(layoutManager);
        mIGalleryGuessAdapter = new IGalleryGuessAdapter(mContext, null);
        guessRecycle.setAdapter(mIGalleryGuessAdapter);

        // The author text shares onClick, where the target screen is chosen from nextToPage and
        // userType.
        tvWorkIgalleryAuther.setOnClickListener(this);
        ivWorkIgalleryTxtAddIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when needLogin() reports true, before any field of the bean is
                // read.
                if (((IGalleryBaseActivity) mContext).needLogin()) {
                    return;
                }
                // The bean is read when the button is tapped, so the dialog always reflects the
                // most recent setViewData. Tips are set to an empty string.
                IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
                bean.setTips("");
                bean.setWorksAuthor(mIGalleryWorkBean.getWorksArtist());//创作者名称
                bean.setWorksId(mIGalleryWorkBean.getWorksId());//作品ID
                bean.setWorksTitle(mIGalleryWorkBean.getWorksName());//作品名称
                bean.setWorksUrl(mIGalleryWorkBean.getWorksImage());//作品地址

                // plateTemp holds the box orientation chosen in the last setViewData, and it is
                // null if none has run.
                bean.setPlate(plateTemp);//1横版 2竖版

                // The small image uses the same URL as the full image.
                bean.setWorkImgSmall(mIGalleryWorkBean.getWorksImage());
                ((IGalleryBaseActivity) mContext).showQrCodeTipsDialog((Activity) mContext, bean);
            }
        });
        gifLl.setOnClickListener(this);
        // The label forwards to performClick on the button, so both go through the same login
        // check and build the same bean.
        findViewById(R.id.tv_work_igallery_txt_add_label).setOnClickListener(v -> ivWorkIgalleryTxtAddIv.performClick());
    }

    /**
     * isClose true shows the down arrow, which means "tap to expand". false shows the up arrow,
     * which means "tap to collapse".
     */
    private void setBottomImg(boolean isClose) {
        Drawable drawable;
        if (isClose) {
            drawable = getResources().getDrawable(R.mipmap.igallery_down_arrow_bg);
        } else {
            drawable = getResources().getDrawable(R.mipmap.igallery_up_arrow_bg);
        }
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Puts the arrow in the bottom compound slot, below the description text.
        tvWorkGalleryDesc.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Fills the view from one bean. The whole body is wrapped in a catch-all, so if a number fails
     * to parse or a cast fails, a stack trace is printed and the sections after that point keep
     * their previous contents.
     */
    public void setViewData(final Context context, final IGalleryWorkBean mIGalleryWorkBean) {
        // A null bean leaves both the view and the stored bean unchanged.
        if (mIGalleryWorkBean == null)
            return;
        try {
            // Only "1" counts as liked. Any other value, including null, shows the unliked icon.
            favFlag = "1".equals(mIGalleryWorkBean.getIfLove());
            setFavImg();
            // The count is shown as given. operateFav later parses this text as an integer, so it
            // must hold digits.
            favNumsTv.setText(mIGalleryWorkBean.getLoveNum());
            comNumsTv.setText(mIGalleryWorkBean.getCommentNum());
            // Stored before any size parsing that could throw, so the click handlers still see
            // this bean even if a later step fails.
            this.mIGalleryWorkBean = mIGalleryWorkBean;
            boolean isCollectMySelf = false;//非本人且作品受限时为true，禁用操作
            // The audio icon shows only when an audio value is present.
            if (TextUtils.isEmpty(mIGalleryWorkBean.getAudio())){
                audioIv.setVisibility(GONE);
            }else{
                audioIv.setVisibility(VISIBLE);
            }

            // A private work hides the collect block. Viewers other than the artist are marked
            // restricted.
            if ("2".equals(mIGalleryWorkBean.getWorksSecrecy())) {//私密作品 非本人不能操作
                layoutPhotoWork.setVisibility(View.GONE);
                // This compares the logged-in account id with the artist id. Any mismatch
                // restricts the add and collect actions.
                isCollectMySelf = !UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId());
            } else {
                layoutPhotoWork.setVisibility(View.VISIBLE);
                // A public work under examine "4" or "2" is also restricted for non-owners. Other
                // examine values leave the flag false.
                if ("4".equals(mIGalleryWorkBean.getExamine()) || "2".equals(mIGalleryWorkBean.getExamine())) {//审核驳回或未上架
                    isCollectMySelf = !UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId());
                }
            }
            // A deleted work, or a restricted viewer, gets the gray add icon and loses the add
            // listener.
            if ("1".equals(mIGalleryWorkBean.getDeleted())
                    || isCollectMySelf)  {//删除掉的作品 加入图纸禁用
                addIv.setImageResource(R.mipmap.add_work_detail_gray_icon);//禁用
                addIv.setOnClickListener(null);
            }else{
                // Only makes the add icon visible. It does not touch the icon or the listener.
                findViewById(R.id.addImg).setVisibility(VISIBLE);
            }

            // ifGif "1" shows the GIF trigger. Tapping it later loads and plays the animation.
            if ("1".equals(mIGalleryWorkBean.getIfGif())) {
                gifLl.setVisibility(VISIBLE);
            } else {
                gifLl.setVisibility(GONE);
            }

            // nextInt(4) picks one of four default backgrounds, 0 to 3, as the placeholder while
            // the image loads.
            int randomBg = Util.getDefaultBg(new Random().nextInt(4));
            CommonImageLoader.getLoader(context)
                    .placeholder(randomBg)
                    .load(mIGalleryWorkBean.getWorksImage())
                    .fitCenter()
                    .display(ivWorkIgalleryPhoto);
            // This LayoutParams object is changed in place by the branches below. It is then
            // applied to both the static image and the GIF view.
            ViewGroup.LayoutParams layoutParams = ivWorkIgalleryPhoto.getLayoutParams();
            // Plate "1" fills the screen width at 16:9. For example, a width of 1080 gives a
            // height of (int) (1080 / 16f * 9) = 607.
            if ("1".equals(mIGalleryWorkBean.getWorksPlates())) {
                ivWorkIgalleryPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.width = imagWidth;
                layoutParams.height = (int) (imagWidth / 16f * 9);
                plateTemp = "1";
            } else if ("2".equals(mIGalleryWorkBean.getWorksPlates())) {
                ivWorkIgalleryPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // Plate "2" uses a 3:4 box, 60dp narrower than the screen. For example, if the
                // width is 1080 and dip2px returns 180, the width is 900 and the height is (int)
                // (900 / 3f * 4) = 1200.
                layoutParams.width = imagWidth - ScreenUtil.dip2px(mContext, 60);
                layoutParams.height = (int) (layoutParams.width / 3f * 4);
                plateTemp = "2";
            } else {
                // Any other plate value decides the box from the image's own width and height. An
                // empty value counts as "0".
                String worksImageWidth = mIGalleryWorkBean.getWorksImageWidth();
                if (TextUtils.isEmpty(worksImageWidth)) {
                    worksImageWidth = "0";
                }
                String worksImageHeight = mIGalleryWorkBean.getWorksImageHeight();
                if (TextUtils.isEmpty(worksImageHeight)) {
                    worksImageHeight = "0";
                }
                // Both sizes are truncated to int before comparing. For example, "1920" × "1080"
                // takes the landscape branch. "1080.9" × "1080.2" become 1080 and 1080, and equal
                // sizes (including both missing) take the portrait branch.
                if ((int) Float.parseFloat(worksImageWidth) > (int) Float.parseFloat(worksImageHeight)) {
                    // Only this landscape case crops with CENTER_CROP. Every other branch uses
                    // FIT_CENTER.
                    ivWorkIgalleryPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layoutParams.width = imagWidth;
                    layoutParams.height = (int) (imagWidth / 16f * 9);
                    plateTemp = "1";
                } else {
                    ivWorkIgalleryPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    layoutParams.width = imagWidth - ScreenUtil.dip2px(mContext, 60);
                    layoutParams.height = (int) (layoutParams.width / 3f * 4);
                    plateTemp = "2";
                }
            }

            // The text-add button and its label show when text push is allowed or when the viewer
            // is the artist. Otherwise they are hidden.
            if ("1".equals(mIGalleryWorkBean.getIfWordPush())) {//是否可编辑文字说明
                ivWorkIgalleryTxtAddIv.setVisibility(View.VISIBLE);
            } else if (UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId())) {//是否是本人
                ivWorkIgalleryTxtAddIv.setVisibility(View.VISIBLE);
            } else {
                ivWorkIgalleryTxtAddIv.setVisibility(View.GONE);
            }
            // The label copies the button's final visibility, so the two always appear or hide
            // together.
            findViewById(R.id.tv_work_igallery_txt_add_label).setVisibility(ivWorkIgalleryTxtAddIv.getVisibility());

            // Applied to both views only now, after every sizing branch has set width and height.
            ivWorkIgalleryPhoto.setLayoutParams(layoutParams);
            ivWorkIgalleryPhotoGif.setLayoutParams(layoutParams);

            // Taps on the static image and on the GIF view both open the full-screen viewer
            // through jumpDetail.
            ivWorkIgalleryPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpDetail();
                }
            });
            ivWorkIgalleryPhotoGif.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpDetail();
                }
            });

            tvWorkIgalleryName.setText(mIGalleryWorkBean.getWorksName());

            // An empty worksAthena hides the author line. The comments button later compares this
            // text with worksArtist.
            if (TextUtils.isEmpty(mIGalleryWorkBean.getWorksAthena())) {
                tvWorkIgalleryAuther.setVisibility(View.GONE);
            } else {
                tvWorkIgalleryAuther.setVisibility(View.VISIBLE);
                tvWorkIgalleryAuther.setText(mIGalleryWorkBean.getWorksAthena());
            }

            // Clears any compound drawables on the count line before its text is chosen.
            tvWorkIgalleryPushCount.setCompoundDrawables(null, null, null, null);
            // Examine "2" shows the reviewing text only for public works ("1"). Otherwise the line
            // is blank.
            if ("2".equals(mIGalleryWorkBean.getExamine())) {//未上架
                if ("1".equals(mIGalleryWorkBean.getWorksSecrecy())) {//公开作品
                    tvWorkIgalleryPushCount.setText(R.string.product_reviewing);
                } else {
                    tvWorkIgalleryPushCount.setText("");
                }
            } else if ("4".equals(mIGalleryWorkBean.getExamine())) {
                // A rejected public work gets a restyled count line: the c5 color, 14dp text, and
                // new wrap-content params with left gravity and a space10 left margin. These
                // params replace whatever the layout gave the view.
                if ("1".equals(mIGalleryWorkBean.getWorksSecrecy())) {//公开作品
                    tvWorkIgalleryPushCount.setText(R.string.product_reject);
                    tvWorkIgalleryPushCount.setTextColor(getResources().getColor(R.color.c5));
                    tvWorkIgalleryPushCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.LEFT;
                    params.leftMargin = (int) getResources().getDimension(R.dimen.space10);
                    tvWorkIgalleryPushCount.setLayoutParams(params);

                    // The alert icon and the count text are both routed to onClick. There the
                    // reject dialog opens only for the artist.
                    findViewById(R.id.alert_img).setVisibility(View.VISIBLE);
                    findViewById(R.id.alert_img).setOnClickListener(this);
                    tvWorkIgalleryPushCount.setOnClickListener(this);
                } else {
                    tvWorkIgalleryPushCount.setText("");
                }
            } else {
                // A missing push count is written back to the bean as "0", so later reads of the
                // bean see the same value.
                if (TextUtils.isEmpty(mIGalleryWorkBean.getWorksPushNum())) {
                    mIGalleryWorkBean.setWorksPushNum("0");
                }
                String pushStr = mIGalleryWorkBean.getWorksPushNum();

                // "0" and "1" use the singular string, and any other value the plural. For
                // example, "12" gives the plural form with 12 in it.
                if (pushStr.equals("0") || pushStr.equals("1")) {
                    tvWorkIgalleryPushCount.setText(context.getString(R.string.fragment_community_push_count_txt_single, pushStr));
                } else {
                    tvWorkIgalleryPushCount.setText(context.getString(R.string.fragment_community_push_count_txt, pushStr));
                }


            }

            // Joins the year and type, each followed by a space. For example, year "1889" and type
            // "Oil" give "1889 Oil ", and if both are empty the line is blank.
            StringBuilder stringBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(mIGalleryWorkBean.getWorksYears())) {
                stringBuilder.append(mIGalleryWorkBean.getWorksYears() + " ");
            }
            if (!TextUtils.isEmpty(mIGalleryWorkBean.getWorksTypeContent())) {
                stringBuilder.append(mIGalleryWorkBean.getWorksTypeContent() + " ");
            }
            tvWorkIgalleryThemeDetails.setText(stringBuilder.toString());
            List<String> labels = mIGalleryWorkBean.getWorksLabels();
            if (labels != null && labels.size() > 0) {
                // Blank labels are skipped. For example, ["a", "", "b"] gives two tags, and a list
                // of only blanks hides the tag view.
                labelList = new ArrayList<>();
                for (int i = 0; i < labels.size(); i++) {
                    if (!TextUtils.isEmpty(labels.get(i))) {
                        IGalleryDetailsTagBean tagBean = new IGalleryDetailsTagBean();
                        tagBean.setTagName(labels.get(i));
                        labelList.add(tagBean);
                    }
                }
                if (labelList.size() > 0) {
                    tflWorkIgalleryTagView.setVisibility(View.VISIBLE);
                    tflWorkIgalleryTagView.setAdapter(new TagAdapter<IGalleryDetailsTagBean>(labelList) {

                        @Override
                        public View getView(FlowLayout parent, int position, IGalleryDetailsTagBean bean) {
                            // Inflated with attachToRoot false, so the flow layout adds the view
                            // itself. Zeroing leftMargin overrides any margin set in the item
                            // layout.
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_tv_10_sp, tflWorkIgalleryTagView, false);
                            tv.setTextColor(getResources().getColor(R.color.c5));
                            tv.setBackgroundResource(R.drawable.border_c5_c5_round_20_bg);
                            tv.setText(bean.getTagName());
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                            layoutParams.leftMargin = 0;
                            tv.setLayoutParams(layoutParams);
                            return tv;
                        }
                    });
                    tflWorkIgalleryTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Opens the search screen with the tapped tag's name. Returning false
                            // reports that the tap was not consumed.
                            String t = labelList.get(position).getTagName();
                            if (t != null) {
                                IGallerySearchExceptCommunityActivity.launch((Activity) mContext, t);
                            }
                            return false;
                        }
                    });
                } else {
                    tflWorkIgalleryTagView.setVisibility(View.GONE);
                }
            } else {
                tflWorkIgalleryTagView.setVisibility(View.GONE);
            }

            //作者详情
            workIgalleryAuthorInfoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailInfoActivity.launch(mContext, mIGalleryWorkBean.getWorksArtistId(), -1, "");
                }
            });


            // Loads the artist image clipped to a circle, with default_user_img as the
            // placeholder.
            CommonImageLoader.getLoader(context)
                    .placeholder(R.mipmap.default_user_img)
                    .load(mIGalleryWorkBean.getArtistImage())
                    .displayCircleImage(ivWorkIgalleryAuthorPhoto);
            tvWorkIgalleryAuthorName.setText(mIGalleryWorkBean.getWorksArtist());
            tvAuthorWorksNumText.setText(context.getString(R.string.products_nums, mIGalleryWorkBean.getArtistNum()));
            tvAuthorFansNumText.setText(context.getString(R.string.fans_nums_txt, mIGalleryWorkBean.getArtistCollectionNum()));

            btnCollectMoney.setText(mIGalleryWorkBean.getWorksCollectPrice());
            // The limit as text. It is replaced below when the limit means "no limit".
            String strCollectNum = mIGalleryWorkBean.getWorksCollectNumLimited() + "";

            // A limit of zero or less shows the no-limit string. For example, 0 gives
            // product_no_limit and 100 stays "100".
            if (mIGalleryWorkBean.getWorksCollectNumLimited() <= 0) {//收藏数量
                strCollectNum = mContext.getString(R.string.product_no_limit);
            }
            // ifCollected "1" shows a disabled collected state, "0" an enabled collect button, "2"
            // an enabled continue-pay button. Any other value makes the button INVISIBLE.
            workGalleryCollectTv.setVisibility(View.VISIBLE);
            if ("1".equals(mIGalleryWorkBean.getIfCollected())) {
                //已收藏
                workGalleryCollectTv.setText(R.string.product_fav);
                workGalleryCollectTv.setBackgroundResource(R.drawable.btn_border_c6_c1_c6);
                workGalleryCollectTv.setEnabled(false);
            } else if ("0".equals(mIGalleryWorkBean.getIfCollected())) {
                //可收藏
                workGalleryCollectTv.setBackgroundResource(R.drawable.btn_border_c4_c1_white);
                workGalleryCollectTv.setText(R.string.activity_work_igallery_limit_favourite_txt);
                workGalleryCollectTv.setEnabled(true);
            } else if ("2".equals(mIGalleryWorkBean.getIfCollected())) {
                //继续支付
                workGalleryCollectTv.setText(R.string.continue_pay);
                workGalleryCollectTv.setBackgroundResource(R.drawable.btn_border_c4_c1_white);
                workGalleryCollectTv.setEnabled(true);
            } else {
                workGalleryCollectTv.setVisibility(View.INVISIBLE);
            }

            //非本人不能操作——禁用收藏按钮
            if (isCollectMySelf)  {
                // For a restricted viewer, this overrides the text, background and enabled state
                // set above. Visibility is not changed, so an INVISIBLE button stays hidden.
                workGalleryCollectTv.setText(R.string.activity_work_igallery_limit_favourite_txt);
                workGalleryCollectTv.setBackgroundResource(R.drawable.btn_border_c6_c1_c6);
                workGalleryCollectTv.setEnabled(false);
            }

            // The tap checks login first. ifCollected "2" opens the order list. Otherwise a
            // non-owner is handed to the listener, and the artist sees a toast instead.
            workGalleryCollectTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((IGalleryBaseActivity) mContext).needLogin())
                        return;
                    if ("2".equals(mIGalleryWorkBean.getIfCollected())) {//支付
                        //继续支付
                        MyOrderListActivity.launch(getContext());

                    } else {
                        if (!UserInfoUtil.getInstance().getAccountid().equals((mIGalleryWorkBean.getWorksArtistId()))) {
                            // The bean is tagged before it is passed to collectClick. The listener
                            // receives this same bean object.
                            mIGalleryWorkBean.setBaseTag("work_gallery_collect_tag");
                            if (null != listener){
                                listener.collectClick(mIGalleryWorkBean);
                            }

                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.fav_self_tips));
                        }
                    }
                }
            });
            // Formats the count already collected against the limit. For example, 3 collected with
            // a limit of 100 passes "3" and "100".
            btnCollectNum.setText(context.getString(R.string.activity_work_igallery_author_favourite_products, "" + mIGalleryWorkBean.getWorksCollectNumHas(), strCollectNum));
            // worksRealIf "0" hides the physical-sale block. Any other value shows it only for a
            // Chinese locale, but the price and count are filled in either way.
            if ("0".equals(mIGalleryWorkBean.getWorksRealIf())) {//实物作品
                layoutTrueWork.setVisibility(View.GONE);
            } else {
                if (LocaleUtil.isChinese(context))
                    layoutTrueWork.setVisibility(View.VISIBLE);


                btnTrueSellMoney.setText(mIGalleryWorkBean.getWorksRealPrice());
                btnTrueSellNum.setText(context.getString(R.string.activity_work_igallery_author_real_products, "" + mIGalleryWorkBean.getWorksRealNum()));

            }
            // Opens the goods detail with goodsId, using the context passed into setViewData.
            workGallerySellTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketGoodsDetailActivity.launch(context, mIGalleryWorkBean.getGoodsId());
                }
            });

            //猜你喜欢
            workGalleryGuessView.setVisibility(View.GONE);
            // The guess list was hidden just above and appears only when a guess setter gets a
            // non-empty list. An empty description hides its text view.
            if (TextUtils.isEmpty(mIGalleryWorkBean.getWorksContent())) {
                tvWorkGalleryDesc.setVisibility(View.GONE);
            } else {
                // An empty tag means "not collapsible". A limit of 50 lines lets the whole text
                // lay out, so it can be measured.
                tvWorkGalleryDesc.setTag("");
                tvWorkGalleryDesc.setMaxLines(50);
                tvWorkGalleryDesc.setVisibility(View.VISIBLE);
                tvWorkGalleryDesc.setText(mIGalleryWorkBean.getWorksContent());
                // getLineCount is only meaningful after the text has been laid out, so the check
                // waits for the next UI pass.
                tvWorkGalleryDesc.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = tvWorkGalleryDesc.getLineCount();
                        // More than 4 lines collapses the text. For example, 7 lines become 4 with
                        // an ending ellipsis, a "close" tag and a down arrow. 3 lines get no arrow
                        // and keep the empty tag, so taps do nothing.
                        if (lineCount > 4) {
                            tvWorkGalleryDesc.setTag("close");
                            tvWorkGalleryDesc.setMaxLines(4);
                            tvWorkGalleryDesc.setEllipsize(TextUtils.TruncateAt.END);
                            setBottomImg(true);
                        } else {
                            tvWorkGalleryDesc.setCompoundDrawables(null, null, null, null);
                        }
                        descRl.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles between "close" (4 lines, down arrow) and "open" (50
                                // lines, up arrow). An empty tag is ignored.
                                String tag = (String) tvWorkGalleryDesc.getTag();
                                if (!TextUtils.isEmpty(tag)) {
                                    if (tag.equals("close")) {
                                        tvWorkGalleryDesc.setTag("open");
                                        tvWorkGalleryDesc.setMaxLines(50);
                                        setBottomImg(false);
                                    } else {
                                        setBottomImg(true);
                                        tvWorkGalleryDesc.setTag("close");
                                        tvWorkGalleryDesc.setMaxLines(4);
                                    }
                                    // The same text is set again after maxLines changes, so the
                                    // view re-lays out at the new limit.
                                    tvWorkGalleryDesc.setText(mIGalleryWorkBean.getWorksContent());
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the vertical viewer for plate "2" and the horizontal one for plate "1". Plate "3"
     * decides by comparing width and height, and any other plate does nothing. The last argument
     * is true only for private works (secrecy "2").
     */
    private void jumpDetail() {
        if ("2".equals(mIGalleryWorkBean.getWorksPlates())) {
            PhotoLookVerticalActivity.startActivity(mContext,
                    mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
        } else if ("1".equals(mIGalleryWorkBean.getWorksPlates())) {
            PhotoLookHorizontalActivity.startActivity(mContext,
                    mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
        } else if ("3".equals(mIGalleryWorkBean.getWorksPlates())) {
            String worksImageWidth = mIGalleryWorkBean.getWorksImageWidth();
            if (TextUtils.isEmpty(worksImageWidth)) {
                worksImageWidth = "0";
            }
            String worksImageHeight = mIGalleryWorkBean.getWorksImageHeight();
            if (TextUtils.isEmpty(worksImageHeight)) {
                worksImageHeight = "0";
            }
            // This uses the same truncated comparison as setViewData, so landscape is chosen only
            // when the width is strictly greater than the height.
            if ((int) Float.parseFloat(worksImageWidth) > (int) Float.parseFloat(worksImageHeight)) {
                PhotoLookHorizontalActivity.startActivity(mContext,
                        mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
            } else {
                PhotoLookVerticalActivity.startActivity(mContext,
                        mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
            }
        }
    }

    /**
     * Also stores the list on the current bean, when there is one. setGuessList below only updates
     * the view and the adapter.
     */
    public void setGuessListData(ArrayList<IGalleryGuessBean> itemList) {
        // A null or empty list hides the whole guess section.
        if (itemList != null && itemList.size() > 0) {
            if (mIGalleryWorkBean != null)
                mIGalleryWorkBean.setGuessYourLikeList(itemList);
            workGalleryGuessView.setVisibility(View.VISIBLE);
            mIGalleryGuessAdapter.setItemList(itemList);
        } else {
            workGalleryGuessView.setVisibility(View.GONE);
        }
    }

    /**
     * One listener for several ids. Most cases read the stored bean, so setViewData must have
     * stored one first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // After the login check, the artist's own work passes true when it is private (secrecy
            // "2"), false when examine is "1" or "4", and true otherwise. Any other viewer always
            // passes false.
            case R.id.addImg:
                if (((IGalleryBaseActivity) mContext).needLogin())
                    return;
                if (UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId())) {
                    if ("2".equals(mIGalleryWorkBean.getWorksSecrecy())) {
                        AddToDrawingSheetActivity.launch((Activity) mContext, mIGalleryWorkBean.getWorksId(), true);
                    } else if ("1".equals(mIGalleryWorkBean.getExamine()) || "4".equals(mIGalleryWorkBean.getExamine())) {
                        AddToDrawingSheetActivity.launch((Activity) mContext, mIGalleryWorkBean.getWorksId(), false);
                    } else {
                        AddToDrawingSheetActivity.launch((Activity) mContext, mIGalleryWorkBean.getWorksId(), true);
                    }
                } else {
                    AddToDrawingSheetActivity.launch((Activity) mContext, mIGalleryWorkBean.getWorksId(), false);
                }
                break;
            // Routes by plate in the same way as jumpDetail, but for plate "3" it parses the sizes
            // with Integer.parseInt.
            case R.id.iv_work_igallery_photo_gif:
                if ("2".equals(mIGalleryWorkBean.getWorksPlates())) {//纵图
                    PhotoLookVerticalActivity.startActivity(mContext,
                            mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
                } else if ("1".equals(mIGalleryWorkBean.getWorksPlates())) {//横图
                    PhotoLookHorizontalActivity.startActivity(mContext,
                            mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
                } else if ("3".equals(mIGalleryWorkBean.getWorksPlates())) {//标准图 根据比例
                    String worksImageWidth = mIGalleryWorkBean.getWorksImageWidth();
                    if (TextUtils.isEmpty(worksImageWidth)) {
                        worksImageWidth = "0";
                    }
                    String worksImageHeight = mIGalleryWorkBean.getWorksImageHeight();
                    if (TextUtils.isEmpty(worksImageHeight)) {
                        worksImageHeight = "0";
                    }
                    if (Integer.parseInt(worksImageWidth) > Integer.parseInt(worksImageHeight)) {
                        PhotoLookHorizontalActivity.startActivity(mContext,
                                mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
                    } else {
                        PhotoLookVerticalActivity.startActivity(mContext,
                                mIGalleryWorkBean.getWorksImageWM(), mIGalleryWorkBean.getIfGif(), "2".equals(mIGalleryWorkBean.getWorksSecrecy()));
                    }
                }
                break;
            case R.id.favImg:
                operateFav();
                break;
            // Loads the GIF from the WM image URL. Its buffer is then rewrapped as a
            // pl.droidsonroids GifDrawable so the GifImageView can play it.
            case R.id.gifLl:
                CommonImageLoader.getLoader(mContext)
                        .load(mIGalleryWorkBean.getWorksImageWM())
                        .getGif(new ImageLoaderBuilder.loadGifFinishListener() {
                            @Override
                            public void onLoadFinish(GifDrawable resource) {
                                try {
                                    pl.droidsonroids.gif.GifDrawable drawable = new pl.droidsonroids.gif.GifDrawable(resource.getBuffer());
                                    ivWorkIgalleryPhotoGif.setImageDrawable(drawable);
                                    // The static image is set to INVISIBLE rather than GONE, so
                                    // its layout space stays and the GIF, which has the same size,
                                    // takes its place.
                                    ivWorkIgalleryPhotoGif.setVisibility(View.VISIBLE);
                                    ivWorkIgalleryPhoto.setVisibility(View.INVISIBLE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            // The alert icon and the rejected count line share this case. After the login check,
            // the reject dialog opens only when the viewer is the artist.
            case R.id.alert_img:
            case R.id.tv_work_igallery_push_count:
                if (((IGalleryBaseActivity) mContext).needLogin()) {
                    return;
                }
                if (UserInfoUtil.getInstance().getAccountid().equals(mIGalleryWorkBean.getWorksArtistId())) {
                    ((IGalleryWorkDetailActivity) mContext).showRejectDialog();
                }

                break;
            case R.id.comImg:

                // Builds the comment screen's header from the bean. Source 1 is passed as is.
                CommentTopModel top = new CommentTopModel();
                top.setId(mIGalleryWorkBean.getWorksId());
                top.setSource(1);
                top.setPicUrl(mIGalleryWorkBean.getWorksImage());
                top.setWorkName(mIGalleryWorkBean.getWorksName());
                top.setWorkAuthor(mIGalleryWorkBean.getWorksAthena());
                top.setWorkPlate(mIGalleryWorkBean.getWorksPlates());
                top.setWorkAuthorId(mIGalleryWorkBean.getWorksArtistId());
                top.setNextPage(mIGalleryWorkBean.getNextToPage());
                top.setUserType(mIGalleryWorkBean.getUserType());
                // gotoSearch is false when the shown author text equals worksArtist, and true
                // otherwise, which includes a hidden author line with different text.
                if (tvWorkIgalleryAuther.getText().toString().equals(mIGalleryWorkBean.getWorksArtist())) {
                    top.setGotoSearch(false);
                } else {
                    top.setGotoSearch(true);
                }
                CommentActivity.launch(mContext, top, null);
                break;
            case R.id.lisImg:
                // Opens the audio preview for this work with the arguments 2 and true.
                SoundPreviewActivity.launch(mContext,mIGalleryWorkBean.getWorksId(), mIGalleryWorkBean.getWorksName(),2,true);
                break;
            case R.id.tv_work_igallery_auther:

                // nextToPage "3" searches for the shown author text. "2" opens the user screen
                // with 2 and that text. userType "艺术馆" opens the art gallery screen. Anything else
                // opens the user screen with -1 and an empty string.
                String workIgalleryAuther = tvWorkIgalleryAuther.getText().toString();

                    if ("3".equals(mIGalleryWorkBean.getNextToPage())) {
                        //搜索
                        IGallerySearchExceptCommunityActivity.launch((IGalleryWorkDetailActivity) mContext, workIgalleryAuther, 2);
                    } else if ("2".equals(mIGalleryWorkBean.getNextToPage())) {
                        //跳转头像(用户)
                        UserDetailInfoActivity.launch(mContext, mIGalleryWorkBean.getWorksArtistId(), 2, workIgalleryAuther);
                    } else if ("艺术馆".equals(mIGalleryWorkBean.getUserType())) {
                        //跳转头像(艺术馆)
                        ArtGalleryDetailsActivity.launch((Activity) mContext, mIGalleryWorkBean.getWorksArtistId());
                    } else {
                        UserDetailInfoActivity.launch(mContext, mIGalleryWorkBean.getWorksArtistId(), -1, "");
                    }

                break;
        }
    }

    /**
     * The icon follows favFlag, so it must be called after each change to the flag.
     */
    private void setFavImg() {
        if (favFlag) {
            favImg.setImageResource(R.mipmap.story_book_like_icon);
        }else{
            favImg.setImageResource(R.mipmap.story_book_unlike_icon);
        }


    }

    /**
     * Only the collect button reads this listener, and it checks for null first.
     */
    public void setListener(WorkDetailListener l) {
        listener = l;
    }

    /**
     * Disables the like icon until the request ends, so repeated taps cannot send overlapping
     * requests. It sends "cancel" when liked and "add" when not, with "1" and the work id.
     */
    private void operateFav() {
        if (((IGalleryBaseActivity) mContext).needLogin())
            return;

        String type = favFlag ? "cancel" : "add";
        favImg.setEnabled(false);
        FavDrawOrProductsApi api = new FavDrawOrProductsApi(type,"1", mIGalleryWorkBean.getWorksId());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> model, String successMsg) {
                favImg.setEnabled(true);
                // Reads the count back from the view. For example, "5" while liked becomes 4, and
                // "5" while unliked becomes 6. "0" while liked would become -1 and is clamped to
                // 0.
                int num = Integer.parseInt(favNumsTv.getText().toString());
                if (favFlag) {
                    num--;
                    num = num < 0 ? 0 : num;
                } else {
                    num++;
                }
                // The flag flips only here, after a successful response, and the icon and count
                // are updated right after it.
                favFlag = !favFlag;
                setFavImg();
                favNumsTv.setText(String.valueOf(num));
            }

            @Override
            public void onError(Throwable throwable) {
                // On an error or a failed response, the flag and the count stay as they were. Only
                // the icon is re-enabled and a toast is shown.
                favImg.setEnabled(true);
                ToastUtil.show(mContext, mContext.getString(R.string.fav_error_tips));
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> errorModel, String errorMsg) {
                favImg.setEnabled(true);
                ToastUtil.show(mContext, mContext.getString(R.string.fav_error_tips));
            }
        });
    }

    /**
     * Replaces the comment count text as given.
     */
    public void setComms(String number) {
        comNumsTv.setText(number);
    }

    /**
     * Unlike setGuessListData, this does not store the list on the bean. A null or empty list
     * hides the section.
     */
    public void setGuessList(ArrayList<IGalleryGuessBean> itemList) {
        if (itemList != null && itemList.size() > 0) {
            workGalleryGuessView.setVisibility(View.VISIBLE);
            mIGalleryGuessAdapter.setItemList(itemList);
        } else {
            workGalleryGuessView.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the space of the four sections, so the layout height does not change.
     */
    public void setDeleteView() {
        layoutPhotoWork.setVisibility(View.INVISIBLE);
        workOperatorLl.setVisibility(View.INVISIBLE);
        workIgalleryAuthorInfoLayout.setVisibility(View.INVISIBLE);
        workdescRl.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the four sections that setDeleteView hid. layoutPhotoWork is also set by the
     * secrecy check in setViewData, so whichever of the two runs last decides whether it shows.
     */
    public void setNormalView() {
        layoutPhotoWork.setVisibility(View.VISIBLE);
        workOperatorLl.setVisibility(View.VISIBLE);
        workIgalleryAuthorInfoLayout.setVisibility(View.VISIBLE);
        workdescRl.setVisibility(View.VISIBLE);
    }
}
