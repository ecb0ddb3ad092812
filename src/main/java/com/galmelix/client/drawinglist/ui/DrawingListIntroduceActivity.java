/*
 * Shows the introduction page of a drawing list, with cover image, palette-coloured background,
 * browse count, title, author, text and clickable label chips. initData takes the list id, user
 * type and product list from the "detail" intent extra. loadData then fetches fresh details with
 * GetDrawIntroduceApi, and setData renders them. onNewIntent repeats both steps when launch brings
 * an existing instance forward. Before the editor opens, the intent's product list and id are
 * written back into the server bean. mHostImgUrl and isFirstEnterIn let onResume recompute the
 * palette background only after a first background has been applied.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetDrawIntroduceApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.GlideManager;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.PaletteUtil;
import com.galmelix.client.view.JustifyTextView;
import com.galmelix.client.view.flowView.FlowLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.List;

public class DrawingListIntroduceActivity extends IGalleryBaseActivity {

    /**
     * Together with EditDrawingActivity.RESULT_CODE, it makes onActivityResult reload the details.
     */
    public static final int REQUEST_CODE_EDIT = 99;

    @BindView(R.id.background)
    ImageView mBackgroundIV;
    @BindView(R.id.drawing_list_introduce_back)
    ImageView mBackIV;
    @BindView(R.id.drawing_introduce_host_image)
    ImageView mHostImage;
    @BindView(R.id.drawing_introduce_to_edit)
    TextView mToEditTV;
    @BindView(R.id.drawing_introduce_browse_num)
    TextView mBrowseNum;
    @BindView(R.id.drawing_introduce_title)
    TextView mTitleTV;
    @BindView(R.id.drawing_introduce_avatar_image)
    ImageView mAvatarImg;
    @BindView(R.id.drawing_introduce_name)
    TextView mNameTV;
    @BindView(R.id.drawing_introduce_author_area)
    LinearLayout mAuthorAreaLL;
    @BindView(R.id.drawing_introduce_content)
    JustifyTextView mContentTV;
    @BindView(R.id.drawing_introduce_flow_layout)
    FlowLayout mFlowLayout;

    private String mUId;

    private String mDrawingSheetId;

    /**
     * Stays empty until setData runs; onResume skips the palette while it is empty.
     */
    private String mHostImgUrl = "";

    /**
     * Taken from the intent, not from the server response; it decides which author screen opens.
     */
    private String userType;
    private DrawingListDetailsBean mDataBean;

    /**
     * Set by onNewIntent when the intent carries FLAG_ACTIVITY_REORDER_TO_FRONT; finish reads it.
     */
    private boolean mIsRestoredToTop;
    private List<DrawingProductDataBean>productDataBeans;
    public static void launch(Activity context, DrawingListDetailsBean detail) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance to the front and delivers the
        // intent through onNewIntent instead of creating a new activity.
        Intent intent = new Intent(context, DrawingListIntroduceActivity.class);
        intent.putExtra("detail", detail);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
    /**
     * initData resets it to true and the palette callback sets it to false. The onResume repaint
     * therefore runs only after one background has been applied.
     */
    private boolean isFirstEnterIn = true;
    @Override
    protected void onResume() {
        super.onResume();
        if (CommonUtils.notEmpty(this.mHostImgUrl) && !isFirstEnterIn) {
            setPaletteBackgroundAndInitPic(this.mHostImgUrl);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_drawing_list_introduce;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared PaletteUtil instance when this screen goes away.
        PaletteUtil.getInstance().clear();
    }

    @Override
    protected void initConfigAfterSetContent() {
        // Binds the @BindView fields and @OnClick methods to the layout that has just been set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        topTitleView.setVisibility(View.GONE);
        mBackgroundIV = findViewById(R.id.background);
        initData(getIntent());
    }

    @Override
    protected void setContentListener() {
            // The first load runs here; later loads come from onNewIntent and a successful edit
            // result.
            loadData();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            this.mIsRestoredToTop = true;
        }

        // Slides the reused instance in from the left.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim
            .slide_out_right);

        initData(intent);
        loadData();

    }

    /**
     * Expects the "detail" extra that launch writes; only a null intent is guarded.
     */
    private void initData(Intent intent) {
        this.isFirstEnterIn = true;
        if (intent == null) {
            return;
        }
        DrawingListDetailsBean data = (DrawingListDetailsBean) intent.getSerializableExtra
            ("detail");
        this.userType = data.getUserType();
        this.mDrawingSheetId = data.getDrawlistId();
        productDataBeans = data.getProductList();
    }

    private void loadData() {
        // The dialog is shown before the request. Each callback returns early if the activity is
        // finishing, and otherwise hides the dialog first.
        showDialog();
        GetDrawIntroduceApi api = new GetDrawIntroduceApi(mDrawingSheetId);
        HttpEngine.getInstance().doHttpRequest(api,
            new HttpRequestListener<GalleryBaseModel<DrawingListDetailsBean>>() {

                @Override
                public void onSuccess(GalleryBaseModel<DrawingListDetailsBean> model, String
                    requestApi) {
                    if (isFinishing()) {
                        return;
                    }
                    hideDialog();
                    DrawingListDetailsBean data = model.getData();
                    setData(data);
                }

                @Override
                public void onError(Throwable error) {
                    if (isFinishing()) {
                        return;
                    }
                    hideDialog();
                    handleException(error);
                }

                @Override
                public void onFailed(GalleryBaseModel<DrawingListDetailsBean> model, String
                    requestApi) {
                    if (isFinishing()) {
                        return;
                    }
                    hideDialog();
                    // A failed response is handled by its response header rather than by a
                    // Throwable.
                    HandleExceptionUtil.handleException(model.getResHeader(),
                        DrawingListIntroduceActivity.this);
                }
            });

    }

    /**
     * A null bean leaves the screen unchanged. Null strings are shown as produced by
     * getDataNotNull, and the edit entry is visible only when ifEdit is "1".
     */
    private void setData(DrawingListDetailsBean detailsBean) {
        if (detailsBean == null) {
            return;
        }
        this.mUId = CommonUtils.getDataNotNull(detailsBean.getuId());
        this.mDataBean = detailsBean;
        if (CommonUtils.getDataNotNull(detailsBean.getIfEdit()).equals("1")) {
            this.mToEditTV.setVisibility(View.VISIBLE);
        } else {
            this.mToEditTV.setVisibility(View.GONE);
        }
        this.mHostImgUrl = CommonUtils.getDataNotNull(detailsBean.getImage());
        ImageLoaderV4.getInstance().displayImageCenterCropRound(this, mHostImgUrl,
            mHostImage, R.mipmap.img_default_item_drawing_list, 6.0f);
        setPaletteBackgroundAndInitPic(this.mHostImgUrl);
        String browseNum;
        // An empty or "0" count shows "0". Any other value is parsed as an int and formatted by
        // NumberTransformUtil.
        if (CommonUtils.isEmpty(detailsBean.getBrowseNum()) || detailsBean.getBrowseNum().equals("0")) {
            browseNum = "0";
        } else {
            browseNum = NumberTransformUtil.intChangeToStr(Integer.valueOf(detailsBean.getBrowseNum()));
        }
        this.mBrowseNum.setText(browseNum);
        this.mTitleTV.setText(CommonUtils.getDataNotNull(detailsBean.getTitle()));
        CommonImageLoader.getLoader(this).placeholder(R.mipmap.default_user_img)
            .load(detailsBean.getUserImage()).displayCircleImage(mAvatarImg);
        this.mNameTV.setText(CommonUtils.getDataNotNull(detailsBean.getUserName()));
        this.mContentTV.setText(CommonUtils.getDataNotNull(detailsBean.getContent()));
        // Old labels are removed before adding so a reload does not duplicate them. An empty
        // label list leaves no labels shown.
        if (mFlowLayout.getChildCount() > 0){
            mFlowLayout.removeAllViews();
        }
        if (CommonUtils.notEmpty(detailsBean.getLstLabel())){
            for (LabelBean labelBean : detailsBean.getLstLabel()) {
                mFlowLayout.addView(getLabelViews(labelBean));
            }
        }
    }

    /**
     * Loads the image as a bitmap through GlideManager, falling back to the default drawing image.
     * PaletteUtil then derives a drawable that becomes the page background. Only onCallBack acts;
     * onColorBack is left empty.
     */
    private void setPaletteBackgroundAndInitPic(String imgUrl) {
        if (isFinishing()) {
            return;
        }
        GlideManager.setOnBitmapObtainFromUrlListener(this, imgUrl,
            R.mipmap.img_default_item_drawing_list, new GlideManager.BitmapListener() {
                @Override
                public void onObtain(final Bitmap bitmap) {
                    PaletteUtil.getInstance().init(bitmap, new PaletteUtil.PaletteCallBack() {
                        @Override
                        public void onCallBack(Drawable drawable, int color) {
                            mBackgroundIV.setBackground(drawable);
                            isFirstEnterIn = false;
                        }

                        @Override
                        public void onColorBack(int primaryColor, int theme) {

                        }
                    });

                }
            });
    }

    /**
     * Builds one label chip: white 13sp text on a stroked background with 20 px right and bottom
     * margins. Tapping it opens the sort-result screen with the label's id and text.
     */
    private TextView getLabelViews(final LabelBean labelBean) {
        TextView labelView = new TextView(this);
        labelView.setBackgroundResource(R.drawable.bg_white_corner_stoke);
        labelView.setText(CommonUtils.getDataNotNull(labelBean.getLabel()));
        labelView.setTextColor(getResources().getColor(R.color.white));
        labelView.setTextSize(13);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 20, 20);
        labelView.setLayoutParams(layoutParams);
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawingListSortResultActivity.startActivity(DrawingListIntroduceActivity.this,
                    CommonUtils.getDataNotNull(labelBean.getLabelId()),
                    CommonUtils.getDataNotNull(labelBean.getLabel()));
            }
        });
        return labelView;
    }

    @OnClick(R.id.drawing_list_introduce_back)
    void back() {
        this.finish();
    }

    @OnClick(R.id.drawing_introduce_to_edit)
    void toEditDrawingSheet() {
        // Works only after setData has stored a bean. The product list and id from the intent
        // replace the bean's own values before the editor opens.
        if (this.mDataBean != null) {
            mDataBean.setProductList(productDataBeans);
            mDataBean.setDrawlistId(mDrawingSheetId);
            EditDrawingActivity.launch(this, mDataBean.getDrawlistId());
        }
    }

    @OnClick(R.id.drawing_introduce_author_area)
    void jumpToArtistInfo() {
        // The user type "艺术馆" opens the gallery details screen; every other type opens the user
        // info screen with -1 and an empty string.
        if ("艺术馆".equals(this.userType)) {
            ArtGalleryDetailsActivity.launch(this, this.mUId);
        } else {
            UserDetailInfoActivity.launch(this, mUId, -1, "");
        }
    }

    @OnClick(2131297256)
    void backToDetail() {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads only for this request code with the editor's result code and non-null data.
        // Other results are passed to the superclass.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == EditDrawingActivity.RESULT_CODE) {
            if (data == null) {
                return;
            }
            showDialog();
            loadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * On KitKat and later, a non-root instance that was reordered to the front calls
     * moveTaskToFront with MOVE_TASK_NO_USER_ACTION on its own task after finishing, so the user
     * stays in that task.
     */
    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isTaskRoot() && this.mIsRestoredToTop) {
                ActivityManager mActivityManager = (ActivityManager) getSystemService
                    (ACTIVITY_SERVICE);
                mActivityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }

    }
}
