/*
 * Lets the user write a tip for a work and then push that work to a device. The "type" extra picks
 * one of two panels: "1" shows the wide 16:9 panel (the H views) and any other value shows the
 * tall 3:4 panel (the V views). The "url" extra fills the panel's image. When the right action-bar
 * button is pressed, the tip from the visible field is stored on the serialized push bean. If
 * exactly one device is bound, the push request is sent from here; otherwise the bean goes to
 * IGalleryWorksPushActivity.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * Uses tvTitle, btnRightText, needLogin, showToast and the dialog helpers from
 * IGalleryBaseActivity.
 */
public class PushWithTipsActivity extends IGalleryBaseActivity {


    /**
     * Views for the wide panel, used only when type is "1".
     */
    private RelativeLayout rlH;
    private ImageView backImgH;
    private ImageView imgH;
    private EditText tipsEdtH;

    /**
     * Views for the tall panel, used for every other type, including a null type.
     */
    private RelativeLayout rlV;
    private ImageView backImgV;
    private ImageView imgV;
    private EditText tipsEdtV;


    /**
     * Read once from the intent; onClick checks it again to know which edit field holds the tip.
     */
    private String type;

    private String urlTemp;


    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.push_with_tips_string);
        type = getIntent().getStringExtra("type");
        urlTemp = getIntent().getStringExtra("url");
        tipsEdtH = findViewById(R.id.tipsEdtH);
        rlH = findViewById(R.id.hRl);
        backImgH = findViewById(R.id.backimgH);
        imgH = findViewById(R.id.imgH);
        tipsEdtV = findViewById(R.id.tipsEdtV);
        rlV = findViewById(R.id.hRV);
        backImgV = findViewById(R.id.backimgV);
        imgV = findViewById(R.id.imgV);
        if ("1".equals(type)) {
            rlH.setVisibility(View.VISIBLE);
            rlV.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = backImgH.getLayoutParams();
            // The panel is 40dp narrower than the screen. On a 1080px screen at density 3 that is
            // 1080 - 120 = 960px, and 960 / 16 * 9 = 540px high.
            params.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 40);
            params.height = (int) (params.width / 16f * 9f);
            backImgH.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = imgH.getLayoutParams();
            params1.width = params.width;
            params1.height = params.height;
            // The image view gets the same size as the back image so the two line up exactly.
            imgH.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = tipsEdtH.getLayoutParams();
            // The tip field is 100dp narrower than the image. With the 960px example at density 3
            // that is 960 - 300 = 660px.
            params2.width = params1.width - ScreenUtil.dip2px(this, 100);
            tipsEdtH.setLayoutParams(params2);

            // The placeholder shows until the drawable arrives, and the callback then puts it on
            // imgH.
            CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(urlTemp).GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
                @Override
                public void onLoadFinish(Drawable drawable) {
                    imgH.setImageDrawable(drawable);
                }
            });
        } else {
            rlH.setVisibility(View.GONE);
            rlV.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = backImgV.getLayoutParams();
            params.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 40);
            // The same 960px width gives 960 / 3 * 4 = 1280px of height, so this panel is taller
            // than it is wide.
            params.height = (int) (params.width / 3f * 4f);
            backImgV.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = imgV.getLayoutParams();
            params1.width = params.width;
            params1.height = params.height;
            imgV.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = tipsEdtV.getLayoutParams();
            params2.width = params1.width - ScreenUtil.dip2px(this, 100);
            tipsEdtV.setLayoutParams(params2);

            CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(urlTemp).GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
                @Override
                public void onLoadFinish(Drawable drawable) {
                    imgV.setImageDrawable(drawable);
                }
            });

        }


        tvTitle.setText(R.string.push_with_tips_string);
        btnRightText.setText(R.string.home_igallery_push_txt);
        // Clicks on the right button go to this activity's onClick, which starts the push.
        btnRightText.setOnClickListener(this);
        btnRightText.setVisibility(View.VISIBLE);
        tipsEdtH.setFocusable(true);
        tipsEdtH.setFocusableInTouchMode(true);
        tipsEdtH.requestFocus();
    }

    /**
     * The "type", "push" and "url" extras set here are the keys that initContentView and onClick
     * read back. The bean must survive getSerializableExtra.
     */
    public static void launch(Activity context, IGalleryWorksPushBean worksBean, String type, String url) {
        Intent intent = new Intent(context, PushWithTipsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("push", worksBean);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push_with_tips;
    }


    /**
     * Nothing to add here, because the only listener is attached in initContentView.
     */
    @Override
    protected void setContentListener() {

    }


    @Override
    public void onClick(View view) {
        // The base class handles its own buttons first, and only then is the push button checked.
        super.onClick(view);
        if (view.getId() == R.id.action_bar_right_btn_text) {
            // When needLogin() returns true, nothing is sent and no bean is read.
            if(needLogin()){
                return;
            }
            String tips;
            if ("1".equals(type)) {
                tips = tipsEdtH.getText().toString();
            } else {
                tips = tipsEdtV.getText().toString();
            }


            // Only a null or zero-length tip is rejected. A tip of spaces alone passes.
            if (TextUtils.isEmpty(tips)) {
                showToast(getString(R.string.push_tips_empty));
                return;
            }
            IGalleryWorksPushBean worksBean = (IGalleryWorksPushBean) getIntent().getSerializableExtra("push");
            // The tip is stored on the bean, so it is carried along whichever branch follows.
            worksBean.setTips(tips);
            // Exactly one bound device means a direct push. With zero or with two or more devices,
            // the selection screen is opened instead.
            if (IGalleryApplication.getInstance().getEquBindList().size() == 1) {
                // Both lists are one-element bracketed strings. For example, MAC id AB and works
                // id 42 give "[AB]" and "[42]".
                String macList = "[" + IGalleryApplication.getInstance().getEquBindList().get(0).getMacId() + "]";
                String worksList = "[" + worksBean.getWorksId() + "]";
                // This non-dismissable dialog covers the request until onSuccess or onFailed hides
                // it.
                showDialogNotCanDismiss("");
                PushWorkActionRequestApi api = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(),
                        macList,
                        worksList,
                        tips, "1");

                HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryBaseModel, String s) {
                        hideDialog();
                        showToast(iGalleryBaseModel.getResHeader().getMessage());
                        // The server's message is shown and the screen closes only after the push
                        // succeeds.
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleException(throwable);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryBaseModel, String s) {
                        hideDialog();
                        // The failure is handled from the response header, not from a thrown
                        // exception.
                        HandleExceptionUtil.handleException(iGalleryBaseModel.getResHeader(), PushWithTipsActivity.this);
                    }
                });
            } else {
                // The bean, tip included, is passed on, and this screen closes so that back does
                // not return to it.
                IGalleryWorksPushActivity.launch(this, worksBean);
                finish();
            }
        }
    }
}
