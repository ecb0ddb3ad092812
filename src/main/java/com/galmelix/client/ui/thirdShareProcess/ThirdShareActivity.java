/*
 * Shows a bottom-anchored panel of share targets and item actions for one IGalleryShareBean passed
 * in the launching Intent. initContentView reads the extras, initView binds the views, and
 * formatLayout shows only the rows and buttons the bean's flags allow, rewrites some bean fields
 * and fills UmengShare's static pid, type and shareUrl. onClick then either shares through
 * UmengShare, posts an EventBus event, or opens another screen, and most branches finish the
 * panel. For bean type 1001 a second share style is built as a bitmap from a ShareGanzhiApi
 * response and ShareView2, and selectStyle1 chooses between a URL card and that bitmap. Share
 * completion comes back through done(), which tracks the event, reports it to the server and
 * clears the static UmengShare fields.
 */
package com.galmelix.client.ui.thirdShareProcess;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.BlockBean;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.bean.eventbean.HomeArtClickBusBean;
import com.galmelix.client.bean.eventbean.ProFeedbackBean;
import com.galmelix.client.bean.eventbean.ProductEditBusBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.ImageParamBean;
import com.galmelix.client.bean.newbean.ShareGanzhiBean;
import com.galmelix.client.bean.newbean.ValidateBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.ui.AddToDrawingSheetActivity;
import com.galmelix.client.drawinglist.ui.EditDrawingActivity;
import com.galmelix.client.drawinglist.ui.WorksSelectAndPushActionActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.BigimageValidateApi;
import com.galmelix.client.httpApi.art.art.ImageinfoValidateApi;
import com.galmelix.client.httpApi.art.art.ShareGanzhiApi;
import com.galmelix.client.httpApi.art.user.ShareCallBackApi;
import com.galmelix.client.httpApi.block.SaveBlockApi;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.bean.ShareDoneBean;
import com.galmelix.client.thirdparty.social.ShareCallBack;
import com.galmelix.client.thirdparty.social.UmengShare;
import com.galmelix.client.ui.circle.IGalleryCreateNewTopicActivity;
import com.galmelix.client.ui.circle.TopicReportActivity;
import com.galmelix.client.ui.circle.model.ShareToCircleBean;
import com.galmelix.client.ui.oldpic.OldPicReportActivity;
import com.galmelix.client.ui.points.PointsCenterActivity;
import com.galmelix.client.ui.works.WorkParamActivity;
import com.galmelix.client.ui.works.largeimage.activity.LargePicViewerActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.trackingsdk.beans.track.ShareTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.toast.ToastUtil;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdShareActivity extends IGalleryBaseActivity implements ShareCallBack {

    private View shareParentRelative;
    private RadioButton weChatBtn;
    private RadioButton weChatMomentBtn;
    private RadioButton qqBtn;
    private RadioButton qqZoneBtn;
    private RadioButton sinaBtn;
    private RadioButton addAlbumRBtn;//加入画单
    private RadioButton glanceRBtn, editorRBtn, multiplechoiceRBtn;//看原画、编辑、多选
    private RadioButton favoriteRBtn;//猜你喜欢
    private View downloadTv;//下载
    private LinearLayout topicFeedbackTv, topicDeleteTv;//反馈、删除
    private RadioButton shareCircleRadioBtn;//分享到社区
    private LinearLayout shareCancel;//取消
    private HorizontalScrollView hsv1, hsv2;
    private View divide;
    /**
     * The one item this panel acts on; formatLayout changes its title, friends-circle title,
     * content and webUrl before any share reads them.
     */
    private IGalleryShareBean mIGalleryShareBean;

    /**
     * Set in onPause and cleared in onResume, so background music is restarted only on a resume
     * that follows a pause.
     */
    private boolean isPause;

    private RadioButton taskReportBtn, scoreFeedbackBtn;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private ImageView mIvImg;
    private ImageView mIvImg2;
    private View seeLargePicBtn;
    private View seeParamPicBtn;
    private LinearLayout mBlockTopicLL, mBlockUserLL;

    /**
     * Cached copy of the bean type taken in formatLayout; it picks the editor label and the editor
     * action.
     */
    private int shareType;

    /**
     * Request code for the storage permission prompt, matched again in onRequestPermissionsResult.
     */
    private final static int REQUEST_CODE_ASK_PREMISSIONS = 7;

    public static final int RESULT_SHARE_EDIT = 10086;

    private View mSharePicStyle;

    private ImageView mSelectStyle1, mSelectStyle2;
    /**
     * True shares a URL card (title, content, image, web URL); false shares mShareStyle2Bitmap
     * instead. It only becomes false after a check that the bitmap exists.
     */
    private boolean selectStyle1 = true;

    /**
     * Stays null until ShareView2 reports status 2; the style 2 selectors and the iv_img2 preview
     * check it and show a toast while it is null.
     */
    private Bitmap mShareStyle2Bitmap;


    /**
     * Puts no release_video extra, so initContentView reads its default of true.
     */
    public static void launch(Context cxt, IGalleryShareBean model) {
        Intent intent = new Intent(cxt, ThirdShareActivity.class);
        intent.putExtra("shareBean", model);
        cxt.startActivity(intent);
    }

    /**
     * Sets release_video explicitly; the value is later passed on when sharing to the community.
     */
    public static void launch(Activity act, IGalleryShareBean model, boolean needReleaseVideo) {
        Intent intent = new Intent(act, ThirdShareActivity.class);
        intent.putExtra("shareBean", model);
        intent.putExtra("release_video", needReleaseVideo);
        act.startActivity(intent);
    }

    /**
     * Same as launch but started for a result, so the caller gets its onActivityResult once this
     * panel finishes.
     */
    public static void launchForResult(Activity act, IGalleryShareBean model) {
        Intent intent = new Intent(act, ThirdShareActivity.class);
        intent.putExtra("shareBean", model);
        act.startActivityForResult(intent, 0x60);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_third_share_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with unregister in onDestroy; the two subscribers below close the
        // panel when a ShareDoneBean or GoIndexEvent arrives.
        EventBus.getDefault().register(this);
        // Makes this activity the target of done() when a share finishes; onDestroy sets the
        // callback back to null.
        UmengShare.getInstance(this).setShareCallBack(this);
    }

    private void initView() {
        // Full width with wrap-content height, pinned to the bottom, so the activity sits like a
        // sheet over the screen below it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        mSharePicStyle = super.findView(R.id.share_pic_style);

        topTitleView.setVisibility(View.GONE);

        shareParentRelative = rootView.findViewById(R.id.share_parent_relative);
        weChatBtn = rootView.findViewById(R.id.weChatBtn);
        weChatMomentBtn = rootView.findViewById(R.id.weChatMomentBtn);
        qqBtn = rootView.findViewById(R.id.qqBtn);
        qqZoneBtn = rootView.findViewById(R.id.qqZoneBtn);
        sinaBtn = rootView.findViewById(R.id.sinaBtn);

        addAlbumRBtn = rootView.findViewById(R.id.addAlbumRBtn);

        hsv1 = rootView.findViewById(R.id.hsv1);
        hsv2 = rootView.findViewById(R.id.hsv2);
        divide = rootView.findViewById(R.id.divide);

        glanceRBtn = rootView.findViewById(R.id.glanceRBtn);
        multiplechoiceRBtn = rootView.findViewById(R.id.multiplechoiceRBtn);
        editorRBtn = rootView.findViewById(R.id.editorRBtn);
        favoriteRBtn = rootView.findViewById(R.id.favoriteRBtn);
        downloadTv = rootView.findViewById(R.id.downloadLl);

        topicFeedbackTv = rootView.findViewById(R.id.feedbackLl);
        mBlockTopicLL = rootView.findViewById(R.id.block_topic_ll);
        mBlockUserLL = rootView.findViewById(R.id.block_user_ll);
        topicDeleteTv = rootView.findViewById(R.id.deleteLl);

        shareCircleRadioBtn = rootView.findViewById(R.id.circleBtn);
        shareCancel = rootView.findViewById(R.id.cancelLl);

        taskReportBtn = rootView.findViewById(R.id.task_report);
        scoreFeedbackBtn = rootView.findViewById(R.id.score_feedback);

        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvDesc = rootView.findViewById(R.id.tv_desc);
        mIvImg = rootView.findViewById(R.id.iv_img);
        mIvImg2 = rootView.findViewById(R.id.iv_img2);
        seeLargePicBtn = rootView.findViewById(R.id.see_large_pic);
        seeParamPicBtn = rootView.findViewById(R.id.see_pic_param);

        mSelectStyle1 = rootView.findViewById(R.id.select_style1);
        mSelectStyle2 = rootView.findViewById(R.id.select_style2);

        // Style 1 starts selected to match the initial value of selectStyle1.
        mSelectStyle1.setSelected(true);
        mSelectStyle2.setSelected(false);

        // These three listeners are set here rather than in setContentListener; all clicks go to
        // onClick.
        mSelectStyle1.setOnClickListener(this);
        mSelectStyle2.setOnClickListener(this);
        mIvImg2.setOnClickListener(this);
    }

    @Override
    protected void initContentView() {
        // Every launch path puts this extra; formatLayout dereferences the bean at once, so a
        // launch without it cannot lay out.
        mIGalleryShareBean = (IGalleryShareBean) getIntent().getSerializableExtra("shareBean");
        // Defaults to true when the extra is absent, as with launch(Context, IGalleryShareBean).
        mNeedReleaseVideo = getIntent().getBooleanExtra("release_video", true);
        initView();
        formatLayout();
    }

    private void formatLayout() {
        //有用户昵称时，标题换成用户昵称
        shareType = mIGalleryShareBean.getType();
        // The title becomes the user name unless the type is 1013 or the name is empty; for a bean
        // with title "Sunset" and user name "Lee", the shared title becomes "Lee".
        if (shareType != 1013 && !TextUtils.isEmpty(mIGalleryShareBean.getUserName())) {
            mIGalleryShareBean.setTitle(mIGalleryShareBean.getUserName());
        }

        TextUtils.isEmpty(mIGalleryShareBean.getImageUrl());

        //检测是否有分享跳转url，如果是空。默认官网url
        if (TextUtils.isEmpty(mIGalleryShareBean.getWebUrl())) {
            // An empty web URL is replaced with a fixed default, so every URL-card share has a
            // link.
            mIGalleryShareBean.setWebUrl("http://share-home.example/");
        }
        // These static fields are read by UmengShare outside this activity; cancel and every
        // outcome of done() reset pid and type to empty.
        UmengShare.pid = mIGalleryShareBean.getId();
        UmengShare.type = mIGalleryShareBean.getShareCallByType();
        UmengShare.shareUrl = Constant.IGALLERY_SHARE_CALL_BACK;
        if (mIGalleryShareBean.isShowFirstLine()) {
            hsv1.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.isShowCircle()) {
            shareCircleRadioBtn.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.isShowSecondLine()) {
            hsv2.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.isShowAddAlbum()) {
            addAlbumRBtn.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.isShowGlance()) {
            glanceRBtn.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.isShowMultipleChoice()) {
            multiplechoiceRBtn.setVisibility(View.VISIBLE);
        }
        // For type 1006 the button reads R.string.editor; otherwise private items get
        // R.string.edit_private_product and others R.string.editor_product.
        if (mIGalleryShareBean.isShowEditor()) {
            if (shareType == 1006) {
                editorRBtn.setText(R.string.editor);
            } else {
                editorRBtn.setText(mIGalleryShareBean.isPrivate() ? R.string.edit_private_product : R.string.editor_product);
            }
            editorRBtn.setVisibility(View.VISIBLE);

        }
        if (mIGalleryShareBean.isShowFavorite()) {
            favoriteRBtn.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.isShowDownload()) {
            downloadTv.setVisibility(View.VISIBLE);
        }
        // One flag shows three rows: feedback, block topic and block user.
        if (mIGalleryShareBean.isShowFeedback()) {
            topicFeedbackTv.setVisibility(View.VISIBLE);
            mBlockTopicLL.setVisibility(View.VISIBLE);
            mBlockUserLL.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.isShowDelete()) {
            topicDeleteTv.setVisibility(View.VISIBLE);
        }
        // The divider appears only when both rows are visible, since it separates them.
        if (hsv1.getVisibility() == View.VISIBLE && hsv2.getVisibility() == View.VISIBLE) {
            divide.setVisibility(View.VISIBLE);
        }

        // Runs after the user-name rewrite, so a non-empty enhance value wins and sets title,
        // friends-circle title and content to fixed strings.
        if (!TextUtils.isEmpty(mIGalleryShareBean.getImageEnhance())) {
            mIGalleryShareBean.setTitle(getString(R.string.old_pic_share_title));
            mIGalleryShareBean.setFriendsCircleTitle(getString(R.string.old_pic_share_title));
            mIGalleryShareBean.setContent(getString(R.string.old_pic_share_content));
        }

        if (mIGalleryShareBean.isShowScoreFeedBack()) {
            scoreFeedbackBtn.setVisibility(View.VISIBLE);
        }
        if (mIGalleryShareBean.getShowReport()) {
            taskReportBtn.setVisibility(View.VISIBLE);
        }

        // Only type 1001 gets the preview card, the large picture and parameter buttons, and the
        // style 2 bitmap request. Other types hide the style picker, so selectStyle1 stays true
        // for them.
        if (mIGalleryShareBean.getType() == 1001) {
            // The style picker appears only when the first share row is also visible, since styles
            // only affect those targets.
            if (mIGalleryShareBean.isShowFirstLine()) {
                mSharePicStyle.setVisibility(View.VISIBLE);
            }

            mTvTitle.setText(mIGalleryShareBean.getTitle());
            mTvDesc.setText(mIGalleryShareBean.getContent());
            CommonImageLoader.getLoader(this).load(mIGalleryShareBean.getImageUrl()).display(mIvImg);
            seeLargePicBtn.setVisibility(View.VISIBLE);
            seeParamPicBtn.setVisibility(View.VISIBLE);

            //创建额外的分享样式
            createSharePicStyle2();
        } else {
            mSharePicStyle.setVisibility(View.GONE);
        }


    }

    /**
     * 创建分享图片样式2
     * */
    private void createSharePicStyle2() {
        // Requests the data for style 2; on success ShareView2 loads it and calls back with a
        // status code.
        ShareGanzhiApi api = new ShareGanzhiApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ShareGanzhiBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ShareGanzhiBean> model, String msg) {
                // Without data no ShareView2 is made, so mShareStyle2Bitmap stays null and style 2
                // cannot be chosen.
                if (model != null && model.getData() != null) {
                    ShareView2 shareView2 = new ShareView2(ThirdShareActivity.this);
                    shareView2.setInfo(mIGalleryShareBean, model.getData(), new ShareView2.LoadCallBack() {
                        @Override
                        public void loadComplete(int statusCode) {
                            // Only status 2 produces a bitmap; any other status leaves the preview
                            // and the field unchanged.
                            if (statusCode == 2) {
                                Bitmap bitmap = shareView2.createImage();
                                // The placeholder background is cleared so only the rendered image
                                // shows.
                                mIvImg2.setBackgroundColor(Color.TRANSPARENT);
                                mIvImg2.setImageBitmap(bitmap);

                                mShareStyle2Bitmap = bitmap;
                            }

                        }
                    });
                }
            }

            // Errors and failures leave mShareStyle2Bitmap null, which the style 2 click branches
            // report with a toast.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailed(GalleryBaseModel<ShareGanzhiBean> model, String code) {

            }
        });
    }

    @Override
    protected void setContentListener() {
        shareParentRelative.setOnClickListener(this);
        weChatMomentBtn.setOnClickListener(this);
        weChatBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        qqZoneBtn.setOnClickListener(this);
        sinaBtn.setOnClickListener(this);
        shareCircleRadioBtn.setOnClickListener(this);
        shareCancel.setOnClickListener(this);
        addAlbumRBtn.setOnClickListener(this);
        glanceRBtn.setOnClickListener(this);
        multiplechoiceRBtn.setOnClickListener(this);
        favoriteRBtn.setOnClickListener(this);
        topicFeedbackTv.setOnClickListener(this);
        topicDeleteTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);
        editorRBtn.setOnClickListener(this);

        taskReportBtn.setOnClickListener(this);
        scoreFeedbackBtn.setOnClickListener(this);
        mBlockTopicLL.setOnClickListener(this);
        mBlockUserLL.setOnClickListener(this);

        // These four views are looked up on the activity rather than on rootView.
        findViewById(R.id.see_large_pic_bt).setOnClickListener(this);
        findViewById(R.id.see_pic_param_bt).setOnClickListener(this);

        findViewById(R.id.v_style1).setOnClickListener(this);
        findViewById(R.id.v_style2).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, then the network check stops every click, cancel included,
        // with a toast when offline.
        super.onClick(view);

        if (!NetUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.none_tip_exception_message));
            return;
        }

        //wxShareImg非必传， 优先取wxShareImg值，如果为空取imageUrl
        Object shareImage = TextUtils.isEmpty(mIGalleryShareBean.getWxShareImg()) ? mIGalleryShareBean.getImageUrl() : mIGalleryShareBean.getWxShareImg();
        Object imageUrl = mIGalleryShareBean.getImageUrl();
        switch (view.getId()) {
            case R.id.weChatBtn:

                // When the chosen image string is empty the launcher icon resource is passed
                // instead. Each target branch calls saveInfo after handing the share to
                // UmengShare.
                if (selectStyle1) {
                    UmengShare.getInstance(mActivity).ShareCustomerUrl(mActivity, mIGalleryShareBean.getTitle(), mIGalleryShareBean.getContent(),
                            SHARE_MEDIA.WEIXIN, TextUtils.isEmpty((String) shareImage) ? R.mipmap.launch_icon : shareImage, mIGalleryShareBean.getWebUrl());
                } else {
                    UmengShare.getInstance(mActivity).shareImageBitmap(mActivity, SHARE_MEDIA.WEIXIN, mShareStyle2Bitmap);
                }
                saveInfo();
                break;
            case R.id.weChatMomentBtn:

                if (selectStyle1) {
                    // Moment and QZONE shares use the friends-circle title; the other targets use
                    // the plain title.
                    UmengShare.getInstance(mActivity).ShareCustomerUrl(mActivity, mIGalleryShareBean.getFriendsCircleTitle(), mIGalleryShareBean.getContent(),
                            SHARE_MEDIA.WEIXIN_CIRCLE, TextUtils.isEmpty((String) shareImage) ? R.mipmap.launch_icon : shareImage, mIGalleryShareBean.getWebUrl());
                } else {
                    UmengShare.getInstance(mActivity).shareImageBitmap(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, mShareStyle2Bitmap);
                }

                saveInfo();
                break;
            case R.id.qqBtn:

                if (selectStyle1) {
                    UmengShare.getInstance(mActivity).ShareCustomerUrl(mActivity, mIGalleryShareBean.getTitle(), mIGalleryShareBean.getContent(),
                            SHARE_MEDIA.QQ, TextUtils.isEmpty((String) imageUrl) ? R.mipmap.launch_icon : imageUrl, mIGalleryShareBean.getWebUrl());
                } else {
                    UmengShare.getInstance(mActivity).shareImageBitmap(mActivity, SHARE_MEDIA.QQ, mShareStyle2Bitmap);
                }
                saveInfo();
                break;
            case R.id.qqZoneBtn:

                if (selectStyle1) {
                    UmengShare.getInstance(mActivity).ShareCustomerUrl(mActivity, mIGalleryShareBean.getFriendsCircleTitle(), mIGalleryShareBean.getContent(),
                            SHARE_MEDIA.QZONE, TextUtils.isEmpty((String) imageUrl) ? R.mipmap.launch_icon : imageUrl, mIGalleryShareBean.getWebUrl());
                } else {
                    UmengShare.getInstance(mActivity).shareImageBitmap(mActivity, SHARE_MEDIA.QZONE, mShareStyle2Bitmap);
                }
                saveInfo();
                break;
            case R.id.sinaBtn:

                if (selectStyle1) {
                    UmengShare.getInstance(mActivity).ShareCustomerUrl(mActivity, mIGalleryShareBean.getTitle(), mIGalleryShareBean.getContent(),
                            SHARE_MEDIA.SINA, TextUtils.isEmpty((String) imageUrl) ? R.mipmap.launch_icon : imageUrl, mIGalleryShareBean.getWebUrl());
                } else {
                    UmengShare.getInstance(mActivity).shareImageBitmap(mActivity, SHARE_MEDIA.SINA, mShareStyle2Bitmap);
                }
                saveInfo();
                break;
            // Tapping outside the content or cancel clears the static share ids before closing, so
            // a later done() callback does not reuse them.
            case R.id.share_parent_relative:
            case R.id.cancelLl:
                UmengShare.pid = "";
                UmengShare.type = "";
                finish();
                break;
            case R.id.circleBtn:
                // When needLogin() returns true the action stops here and the panel stays open.
                if (needLogin()) {
                    return;
                }
                ShareToCircleBean shareToCircleBean = new ShareToCircleBean();
                shareToCircleBean.setTitle(mIGalleryShareBean.getCircleTitle());
                shareToCircleBean.setDesc(mIGalleryShareBean.getCircleDesc());
                shareToCircleBean.setShareId(mIGalleryShareBean.getId());
                shareToCircleBean.setImage(mIGalleryShareBean.getImageUrl());
                // getShareToCircleType turns the bean type into the community share code, for
                // example 1006 becomes "2".
                shareToCircleBean.setShareType(getShareToCircleType());
                shareToCircleBean.setUserType(mIGalleryShareBean.getUserType());
                shareToCircleBean.setUserImage(mIGalleryShareBean.getCircleUserImg());
                // Both the user image and the avatar come from the same circle user image value.
                shareToCircleBean.setUserAvater(mIGalleryShareBean.getCircleUserImg());
                shareToCircleBean.setIfPictureBook(mIGalleryShareBean.getIfPicBook());
                shareToCircleBean.setUserNick(mIGalleryShareBean.getUserName());
                shareToCircleBean.setDiscountPrice(mIGalleryShareBean.getDisCountPrice());
                shareToCircleBean.setPrice(mIGalleryShareBean.getOriginalPrice());
                IGalleryCreateNewTopicActivity.launch(this, shareToCircleBean, "share", mNeedReleaseVideo);

                finish();
                break;

            case R.id.addAlbumRBtn:
                if (needLogin()) return;
                AddToDrawingSheetActivity.launch(mActivity, mIGalleryShareBean.getId(), mIGalleryShareBean.isPrivate());
                finish();
                break;
            case R.id.glanceRBtn:
                // Opening the original picture is left to whichever subscriber handles the
                // "see_pic" tag with this id.
                HomeArtClickBusBean model = new HomeArtClickBusBean();
                model.setTag("see_pic");
                model.setId(mIGalleryShareBean.getId());
                EventBus.getDefault().post(model);
                finish();
                break;
            case R.id.editorRBtn:
                if (needLogin()) return;
                // Type 1006 opens the drawing editor directly; all other types post a
                // ProductEditBusBean with the id and private flag for a subscriber to handle.
                if (shareType == 1006) {
                    EditDrawingActivity.launch(this, mIGalleryShareBean.getId());
                } else {
                    ProductEditBusBean bean = new ProductEditBusBean();
                    bean.setPrivate(mIGalleryShareBean.isPrivate());
                    bean.setId(mIGalleryShareBean.getId());
                    EventBus.getDefault().post(bean);
                }
                finish();
                break;
            case R.id.multiplechoiceRBtn:
                // isOwner is true only when the signed-in account id is non-empty and equals the
                // bean's user id.
                boolean isOwner = false;
                if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid()) &&
                        UserInfoUtil.getInstance().getAccountid().equals(mIGalleryShareBean.getUserId())) {
                    isOwner = true;
                }
                WorksSelectAndPushActionActivity.startActivity(this, null, isOwner, mIGalleryShareBean.getId());
                finish();
                break;
            case R.id.downloadLl:
                if (needLogin()) return;

                // Any exception from the permission step is caught, and the panel stays open here;
                // it closes in doDownloadFile once the download service starts.
                try {
                    insertDummyContactWrapperSdcardForSavePicture();
                } catch (Exception e) {

                }

                break;
            case R.id.feedbackLl:
                if (needLogin()) return;
                TopicReportActivity.startActivity(mActivity, mIGalleryShareBean.getId());
                finish();
                break;
            case R.id.block_topic_ll:
                if (needLogin()) return;
                // 1 blocks the topic and 2 blocks its user; the panel closes only when the block
                // request succeeds.
                saveBlock(1);
                break;
            case R.id.block_user_ll:
                if (needLogin()) return;
                saveBlock(2);
                break;
            case R.id.deleteLl:
                if (needLogin()) return;
                CommunityEventBusBean b1 = new CommunityEventBusBean();
                // A non-empty delete description is sent as the tag; otherwise private items get
                // "topic_delete_detail" and others "topic_delete".
                if (TextUtils.isEmpty(mIGalleryShareBean.getDeleteDesc())) {
                    if (mIGalleryShareBean.isPrivate()) {
                        b1.setTagTxt("topic_delete_detail");
                    } else {
                        b1.setTagTxt("topic_delete");
                    }
                } else {
                    b1.setTagTxt(mIGalleryShareBean.getDeleteDesc());
                }

                b1.setContentId(mIGalleryShareBean.getId());
                EventBus.getDefault().post(b1);
                finish();
                break;
            case R.id.favoriteRBtn:
                GuessYouLikeActivity.launch(mActivity, mIGalleryShareBean.getId(), shareType);

                finish();
                break;

            case R.id.task_report:
                if (needLogin()) return;
                OldPicReportActivity.launchAct(this, mIGalleryShareBean.getId());
                finish();
                break;
            case R.id.score_feedback:
                if (needLogin()) return;
                // finish() does not stop this method, so the feedback event below is still posted
                // with the item id and an empty fid.
                finish();
                ProFeedbackBean feedbackBean = new ProFeedbackBean();
                feedbackBean.pid = mIGalleryShareBean.getId();
                feedbackBean.fid = "";
                EventBus.getDefault().post(feedbackBean);
                break;

            case R.id.see_large_pic_bt:

                if (needLogin()) return;

                // Both picture buttons first ask the server whether they are allowed and only then
                // open their screens.
                largeImageValidateQuery(view);

                break;
            case R.id.see_pic_param_bt:

                if (needLogin()) return;

                imageinfoValidateQuery(view);

                break;

            case R.id.v_style1:
            case R.id.select_style1:
                selectStyle1 = true;
                mSelectStyle1.setSelected(true);
                mSelectStyle2.setSelected(false);
                // Re-showing the community button respects the bean's isShowCircle flag.
                if (mIGalleryShareBean.isShowCircle()) {
                    shareCircleRadioBtn.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.v_style2:
            case R.id.select_style2:

                // Style 2 can be chosen only after the bitmap exists; while it is selected the
                // community button is hidden.
                if (mShareStyle2Bitmap == null) {
                    showToast(R.string.bitmap_not_ready);
                    return;
                }
                shareCircleRadioBtn.setVisibility(View.GONE);
                selectStyle1 = false;
                mSelectStyle1.setSelected(false);
                mSelectStyle2.setSelected(true);

                break;

            case R.id.iv_img2:
                if (mShareStyle2Bitmap == null) {
                    showToast(R.string.bitmap_not_ready);
                    return;
                }
                // The bitmap is written to a file first and the viewer is given its path.
                String bitmapImage = saveImage(mShareStyle2Bitmap);
                LargePicViewerActivity.launch(this, bitmapImage, true);
                break;
        }
    }

    /**
     * Disables the tapped view and shows the dialog so repeated taps cannot send duplicate
     * requests. On enable == 1 it opens WorkParamActivity with the image info and finishes;
     * otherwise it shows the level tip. Every outcome re-enables the view and hides the dialog.
     */
    private void imageinfoValidateQuery(View v) {
        v.setClickable(false);
        showDialog();
        ImageinfoValidateApi api = new ImageinfoValidateApi(mIGalleryShareBean.getId());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ImageParamBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ImageParamBean> model, String msg) {
                // With a null model or data no screen opens and no tip shows; the view is still
                // re-enabled below.
                if (model != null && model.getData() != null) {
                    if (model.getData().getEnable() == 1) {
                        ImageParamBean.ImageInfo imageInfo = model.getData().getImageInfo();
                        WorkParamActivity.launch(ThirdShareActivity.this, imageInfo);

                        finish();
                    } else {
                        showLevelTip(model.getData().getTitle(), model.getData().getSubtitle());
                    }
                }
                hideDialog();
                v.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                v.setClickable(true);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<ImageParamBean> model, String code) {
                v.setClickable(true);
                hideDialog();
            }
        });
    }

    /**
     * Same flow as imageinfoValidateQuery but the request carries no item id. On enable == 1 the
     * large picture viewer gets the image URL, crop, plates and over flag, then the panel
     * finishes.
     */
    private void largeImageValidateQuery(View v) {
        showDialog();
        v.setClickable(false);
        BigimageValidateApi bigimageValidateApi = new BigimageValidateApi();
        HttpEngine.getInstance().doHttpRequest(bigimageValidateApi, new HttpRequestListener<GalleryBaseModel<ValidateBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ValidateBean> model, String msg) {
                if (model != null && model.getData() != null) {
                if (model.getData().getEnable() == 1) {
                    LargePicViewerActivity.launch(ThirdShareActivity.this, mIGalleryShareBean.getImageUrl(),
                            mIGalleryShareBean.getImageCrop(), mIGalleryShareBean.getPlates(), mIGalleryShareBean.getIfOver());
                    finish();
                } else {
                    showLevelTip(model.getData().getTitle(), model.getData().getSubtitle());
                }
                }

                v.setClickable(true);
                hideDialog();
            }

            @Override
            public void onError(Throwable e) {
                v.setClickable(true);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<ValidateBean> model, String code) {
                v.setClickable(true);
                hideDialog();
            }
        });
    }

    /**
     * Shows the server's title and subtitle in a dialog; closing just dismisses it, while the
     * points button opens PointsCenterActivity before dismissing.
     */
    private void showLevelTip(String tip1, String tip2) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_level_tip, null);
        PubDialogUtil dialogUtil = new PubDialogUtil(this, 0.8f, false);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtil.dismiss();
            }
        });

        view.findViewById(R.id.see_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointsCenterActivity.launch(ThirdShareActivity.this);
                dialogUtil.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.starUlinkTv)).setText(tip1);
        ((TextView) view.findViewById(R.id.tipsTv)).setText(tip2);

        dialogUtil.showDialog(view);
    }

    private boolean todayCan(String type) {
        boolean can;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String save = LocalDao.getInstance().getString("", type + "date", "");
        String today = format.format(new Date());
        if (today.equals(save)) {
            int i = LocalDao.getInstance().getInt("", type, 0);
            if (i < 3) {
                LocalDao.getInstance().saveInt("", type, i + 1);
                can = true;
            } else {
                can = false;
            }
        } else {
            LocalDao.getInstance().saveString("", type + "date", today);
            LocalDao.getInstance().saveInt("", type, 1);
            can = true;
        }
        return can;
    }

    //屏蔽 1：话题 2：用户
    private void saveBlock(int type) {
        // The blocked id is the item id for a topic (1) and the topic user id for a user (2).
        SaveBlockApi api = new SaveBlockApi(type, type == 1 ? mIGalleryShareBean.getId()
                : mIGalleryShareBean.getTopicUserId(), 0);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model, String msg) {
                // Subscribers get the same type and id that were sent, with delete 0, before the
                // panel closes.
                BlockBean b = new BlockBean();
                b.type = type;
                b.rid = type == 1 ? mIGalleryShareBean.getId() : mIGalleryShareBean.getTopicUserId();
                b.delete = 0;
                EventBus.getDefault().post(b);
                ToastUtil.toast(getString(R.string.block_success));
                finish();
            }

            // On error or failure only a toast is shown and the panel stays open.
            @Override
            public void onError(Throwable e) {
                ToastUtil.toast(getString(R.string.block_fail));
            }

            @Override
            public void onFailed(BaseModel model, String code) {
                ToastUtil.toast(getString(R.string.block_fail));
            }
        });
    }

    /**
     * The download runs in DownloadIntentService with the URL as its "url" extra; the panel closes
     * right after the service starts.
     */
    private void doDownloadFile(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(this, DownloadIntentService.class);
        startService(intent);
        finish();
    }

    /**
     * Maps the bean type to the string code the community share expects: 1003 and 1008 both give
     * "7", and any type not listed gives "".
     */
    private String getShareToCircleType() {
        String shareType = "";
        switch (mIGalleryShareBean.getType()) {
            case 1001:
                shareType = "4";
                break;
            case 1003:
                shareType = "7";
                break;
            case 1004:
                shareType = "5";
                break;
            case 1006:
                shareType = "2";
                break;
            case 1007:
                shareType = "6";
                break;
            case 1008:
                shareType = "7";
                break;
            case 1009:
                shareType = "3";
                break;
            case 1010:
                shareType = "1";
                break;
            case 1011:
                shareType = "8";
                break;
            case 1012:
                shareType = "9";
                break;
            case 1013:
                shareType = "10";
                break;
            case 1014:
                shareType = "11";
                break;
        }
        return shareType;
    }

    /**
     * Only types 1001 and 1006 are recorded, with "1" and "2" as their kinds; other types are not
     * saved.
     */
    private void saveInfo() {
        if (mIGalleryShareBean.getType() == 1001) {
            SaveInfoToLocal.saveInfo("share", mIGalleryShareBean.getId(), "1");
        } else if (mIGalleryShareBean.getType() == 1006) {
            SaveInfoToLocal.saveInfo("share", mIGalleryShareBean.getId(), "2");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG", "onRestart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("TAG", "onResume()");
        // The music restart depends on the same "home_share_click" flag that onPause checks, and
        // only after a pause.
        if (isPause) {
            if ("1".equals(LocalDao.getInstance().getString("", "home_share_click", ""))) {
                AudioHelper.getInstance(this).reStart();
            }
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG", "onPause()");
        isPause = true;
        //对于入口是首页，点击了分享的用户，需要暂停背景音乐
        if ("1".equals(LocalDao.getInstance().getString("", "home_share_click", ""))) {
            AudioHelper.getInstance(this).pauseMusic();
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API and drops the callback so later share completions no longer reach
        // this activity; the home flag is cleared and the event bus subscription ends.
        UMShareAPI.get(this).release();
        UmengShare.getInstance(this).setShareCallBack(null);
        //对于入口是首页，点击了分享的用户，清除该标记
        LocalDao.getInstance().remove("", "home_share_click");
        EventBus.getDefault().unregister(this);
    }


    /**
     * Both subscribers close the panel, one when a share finishes and one when navigation returns
     * to the index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(ShareDoneBean event) {

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(GoIndexEvent event) {

        finish();
    }


    @Override
    public void done(final String pid, final String type, String platform) {
        ShareTrackingBean trackingBean = new ShareTrackingBean();
        trackingBean.setPid(pid);
        trackingBean.setType(type);
        trackingBean.setPlatform(platform);
        BoeTracking.trackEvent(trackingBean);


        ShareCallBackApi api = new ShareCallBackApi(pid, type);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel, String msg) {
                UmengShare.pid = "";
                UmengShare.type = "";
                // Only a successful server report posts the "share_done" event carrying the pid
                // and type.
                HomeArtClickBusBean b = new HomeArtClickBusBean();
                b.setId(pid);
                b.setType(type);
                b.setTag("share_done");
                EventBus.getDefault().post(b);
            }

            @Override
            public void onError(Throwable e) {
                UmengShare.pid = "";
                UmengShare.type = "";
            }

            @Override
            public void onFailed(BaseModel baseModel, String code) {
                UmengShare.pid = "";
                UmengShare.type = "";

            }
        });
    }

    private void insertDummyContactWrapperSdcardForSavePicture() throws IOException {
        // Below API 23 the download starts at once. On newer versions, if READ_EXTERNAL_STORAGE is
        // not granted, the same request is made whichever way the rationale check goes, and the
        // method returns. The download then goes on from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PREMISSIONS);
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PREMISSIONS);
                return;
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PREMISSIONS:
                // Only a grant in the first result starts the download; a denial shows a dialog
                // whose buttons only dismiss it, and the panel stays open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload();
                } else {
                    new AlertDialog.Builder(mActivity).setMessage(R.string.check_sdcard_permission_failed_txt).setPositiveButton(R.string.jpush_ok_txt, null).setNegativeButton(R.string.jpush_cancel_txt,
                            null).create().show();
                }
                break;
        }
    }

    private void startDownload() {
        Toast.makeText(mActivity, "开始下载", Toast.LENGTH_SHORT).show();
        // The dedicated download URL is used when set; otherwise the display image URL.
        doDownloadFile(TextUtils.isEmpty(mIGalleryShareBean.getDownImageUrl()) ? mIGalleryShareBean.getImageUrl() : mIGalleryShareBean.getDownImageUrl());
    }

    private String saveImage(Bitmap bmp) {
        // Writes to one fixed file in the app's "temppic" external files dir, deleting any earlier
        // copy first, so each call replaces the last image.
        File appDir = getExternalFilesDir("temppic");
        String fileName = "shareImage.png";
        File file = new File(appDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * The old user page's share (IGalleryUserInfoPageActivity): its bean as this panel reads it, shared as a
     * user's page (type 1003, as UserDetailInfoActivity shares one).
     */
    public static void start(Activity act, com.galmelix.client.bean.newbean.IGalleryThirdShareBean bean) {
        // Copies shareId to id, image to imageUrl and shareUrl to webUrl. No show flags are set,
        // so the panel shows whatever IGalleryShareBean holds by default, and release_video
        // defaults to true.
        IGalleryShareBean model = new IGalleryShareBean();
        model.setId(bean.getShareId());
        model.setTitle(bean.getTitle());
        model.setContent(bean.getContent());
        model.setImageUrl(bean.getImage());
        model.setWebUrl(bean.getShareUrl());
        model.setType(1003);
        launch(act, model);
    }
}
