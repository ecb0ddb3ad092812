/*
 * Shows one band request message and lets the user accept, reject or delete it through network
 * calls. The message arrives as a serialized BandMsgBean extra. initViews wires the views,
 * initData fills them from the bean and enables accept and reject only when its status is 3, and
 * setActionBarDetail adds a delete button. On success, each of the three requests shows a toast,
 * returns RESULT_OK with isRefresh=true and closes the screen, so a caller using
 * startActivityForResult can reload its list. Errors and failed responses go to the shared
 * exception handlers and leave the screen open.
 */
package com.galmelix.client.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsgBean;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.SetBandMsgRequestAgreeApi;
import com.galmelix.client.httpApi.device.SetBandMsgRequestDisagreeApi;
import com.galmelix.client.httpApi.message.SetDelBandMsgRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class BandInfoActivity extends IGalleryBaseActivity {

    private BandMsgBean BandMsgD;
    private ImageView iv_item_author_photo;
    private TextView tv_artist_name, tv_artist_work_number_text, btn_add_band;
    private TextView band_agree, band_refuse;
    private View button_dialog;
    private String reqName = "";

    /**
     * This is the only launcher here that uses startActivityForResult, so the isRefresh result
     * reaches its caller.
     */
    public static void startActivityForResult(Activity activity, BandMsgBean bandMsgD, int code) {
        Intent intent = new Intent(activity, BandInfoActivity.class);
        intent.putExtra("BandMsgD", bandMsgD);
        activity.startActivityForResult(intent, code);
    }


    public static void startActivity(Context context, String n_id) {
        Intent intent = new Intent(context, BandInfoActivity.class);
        intent.putExtra("n_id", n_id);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, BandMsgBean bandMsgD, int code) {
        Intent intent = new Intent(context, BandInfoActivity.class);
        intent.putExtra("BandMsgD", bandMsgD);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
        // initViews must find the buttons before initData enables or disables them.
        setActionBarDetail();
    }

    protected void initViews() {
        tvTitle.setText(R.string.label_band_detail);
        iv_item_author_photo = (ImageView) findViewById(R.id.iv_item_author_photo);
        tv_artist_name = (TextView) findViewById(R.id.tv_artist_name);
        tv_artist_work_number_text = (TextView) findViewById(R.id.tv_artist_work_number_text);
        btn_add_band = (TextView) findViewById(R.id.btn_add_band);
        // The add-band button is hidden and the agree/refuse pair shown on this screen.
        btn_add_band.setVisibility(View.GONE);
        button_dialog = findViewById(R.id.button_dialog);
        button_dialog.setVisibility(View.VISIBLE);
        band_agree = (TextView) findViewById(R.id.band_agree);
        band_refuse = (TextView) findViewById(R.id.band_refuse);
        iv_item_author_photo.setOnClickListener(this);
        band_agree.setOnClickListener(this);
        band_refuse.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any view the base class handles; the switch then acts only
        // on agree and refuse, so a tap on the photo, which also has this listener, matches no
        // case here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.band_agree:
                setBandStateNet(true);
                break;
            case R.id.band_refuse:
                setBandStateNet(false);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.band_message_list;
    }

    protected void initData() {
        BandMsgD = (BandMsgBean) getIntent().getSerializableExtra("BandMsgD");
        reqName = getIntent().getStringExtra("reqName");
        // Only status 3 enables the answer buttons; any other status, or a missing bean, disables
        // both.
        if (BandMsgD != null && "3".equals(BandMsgD.getStatus())) {
            band_agree.setEnabled(true);
            band_refuse.setEnabled(true);
        } else {
            band_agree.setEnabled(false);
            band_refuse.setEnabled(false);
        }
        // Without a bean nothing else is filled in, but the enable step above has already set both
        // buttons.
        if (BandMsgD == null) {
            return;
        }
        if (!TextUtils.isEmpty(BandMsgD.getContent())) {
            tv_artist_work_number_text.setText(BandMsgD.getContent());
        }
        // The sender's image is shown cropped to a circle, with the default user image as the
        // placeholder.
        CommonImageLoader.getLoader(this)
                .placeholder(R.mipmap.default_user_img)
                .load(BandMsgD.getSenderImg())
                .displayCircleImage(iv_item_author_photo);
    }

    protected void setActionBarDetail() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.delete);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelBandStateNet();
            }
        });
    }

    /**
     * Deletes by the message's id; it does nothing when no bean arrived.
     */
    private void DelBandStateNet() {
        if (BandMsgD == null) {
            return;
        }
        SetDelBandMsgRequestApi setDelBandRequestApi = new SetDelBandMsgRequestApi(BandMsgD.getId());
        HttpEngine.getInstance().doHttpRequest(setDelBandRequestApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BandMsglistbean> model, String msg) {
                showToast(getString(R.string.del_apply_success_tips));
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                mActivity.finish();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<BandMsglistbean> model, String errMsg) {
                // onFailed passes the response header to the shared handler, while onError sends
                // exceptions to the base activity's handler.
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }
        });

    }

    private void setBandStateNet(boolean isAgree) {
        if (BandMsgD == null) {
            return;
        }
        if (isAgree) {
            // The user id sent depends on the type: for type 1 it is the sender's id, and for any
            // other type it is the logged-in account's id. For example, a type 1 message from
            // sender 42 sends 42, while a type 2 message sends the current user's id.
            String uid = "1".equals(BandMsgD.getType()) ? BandMsgD.getSenderId() : UserInfoUtil.getInstance().getAccountid();
            SetBandMsgRequestAgreeApi setBandMsgAgreeApi = new SetBandMsgRequestAgreeApi(uid, BandMsgD.getEId(), BandMsgD.getType());
            HttpEngine.getInstance().doHttpRequest(setBandMsgAgreeApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<BandMsglistbean> model, String msg) {
                    showToast(getString(R.string.agree_apply));
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", true);
                    // isRefresh=true tells the caller the list changed; reject and delete send the
                    // same result.
                    setResult(RESULT_OK, intent);
                    mActivity.finish();
                }

                @Override
                public void onError(Throwable e) {
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<BandMsglistbean> model, String errMsg) {
                    HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
                }
            });
        } else {
            // Reject uses the same uid rule and arguments as accept; only the request class and
            // the toast differ.
            String uid = "1".equals(BandMsgD.getType()) ? BandMsgD.getSenderId() : UserInfoUtil.getInstance().getAccountid();
            SetBandMsgRequestDisagreeApi setBandMsgDisAgreeApi = new SetBandMsgRequestDisagreeApi(uid, BandMsgD.getEId(), BandMsgD.getType());
            HttpEngine.getInstance().doHttpRequest(setBandMsgDisAgreeApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<BandMsglistbean> model, String msg) {
                    showToast(getString(R.string.reject_apply_success_tips));
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", true);
                    setResult(RESULT_OK, intent);
                    mActivity.finish();
                }

                @Override
                public void onError(Throwable e) {
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<BandMsglistbean> model, String errMsg) {
                    HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
                }
            });
        }
    }

    protected void setContentListener() {
    }


}
