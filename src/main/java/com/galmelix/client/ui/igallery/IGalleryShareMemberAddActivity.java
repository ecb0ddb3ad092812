/*
 * Adds a member who shares a device. The user enters a phone number, the screen searches for the
 * matching account and shows it as a result card. A tap on the card asks the server to add that
 * account as a slave user of the device whose mac id came in the launch extra. The search result
 * is kept in mIGallerySlaveBean between the two requests. When adding succeeds with no message
 * from the server, that bean, now also carrying the searched phone number, is posted on EventBus
 * and the screen closes.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGallerySlaveBean;
import com.galmelix.client.bean.newbean.IGallerySlaveUser;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.AddSlaveUserRequestApi;
import com.galmelix.client.httpApi.user.SearchUserByPhoneRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import org.greenrobot.eventbus.EventBus;

/*

    共享成员添加

 */
public class IGalleryShareMemberAddActivity extends IGalleryBaseActivity {

    //手机号输入框
    private EditTextClearAble tvEquName;
    /**
     * Read from the launch extra in initView; it is sent with the add request and shown on the
     * result card.
     */
    private String macId;
    private TextView addMemberTv;
    //搜索结果显示
    private IGallerySlaveBean mIGallerySlaveBean;
    /**
     * The card is GONE until a search succeeds, and only then can it be clicked to start the add
     * request.
     */
    private RelativeLayout igalleryShareMemberResultView;
    private ImageView igalleryShareMemberIv;
    private TextView igalleryShareMemberNameTv;
    private TextView igalleryShareMemberDesc;

    public static void launch(Activity context, String macId) {
        Intent it = new Intent(context, IGalleryShareMemberAddActivity.class);
        it.putExtra("macId", macId);
        context.startActivity(it);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_add_share_members_layout;
    }

    @Override
    protected void initContentView() {
        initView(rootView);
    }

    @Override
    protected void setContentListener() {

    }


    /**
     * Runs from initContentView, so the views and macId are set before any click can reach
     * onClick.
     */
    private void initView(View view) {
        tvTitle.setText(R.string.add_share_user_label);
        macId = getIntent().getStringExtra("macId");
        tvEquName = (EditTextClearAble) view.findViewById(R.id.tv_equ_name);
        addMemberTv = (TextView) view.findViewById(R.id.addMemberTv);
        addMemberTv.setOnClickListener(this);
        igalleryShareMemberResultView = (RelativeLayout) view.findViewById(R.id.igallery_share_member_result_view);
        igalleryShareMemberIv = (ImageView) view.findViewById(R.id.igallery_share_member_iv);
        igalleryShareMemberNameTv = (TextView) view.findViewById(R.id.igallery_share_member_name_tv);
        igalleryShareMemberDesc = (TextView) view.findViewById(R.id.igallery_share_member_desc);

        igalleryShareMemberResultView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == addMemberTv) {
            String equName = tvEquName.getText().toString();
            getSearchData(equName);
        } else if (v == igalleryShareMemberResultView) {
            // The card is made visible only right after mIGallerySlaveBean is set from a search
            // hit, and it is hidden when a new search starts, so a tap here always adds the user
            // the card is showing.
            if (mIGallerySlaveBean != null) {
                addSlaveUser(mIGallerySlaveBean.getuId(), macId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftKeyBoard(tvEquName);
    }


    private void addSlaveUser(String uId, String macId) {
        showDialog("");
        AddSlaveUserRequestApi addSlaveUserRequestApi = new AddSlaveUserRequestApi(macId, uId);
        HttpEngine.getInstance().doHttpRequest(addSlaveUserRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySlaveUser>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySlaveUser> iGallerySlaveUserIGalleryBaseModel, String s) {
                hideDialog();
                // A non-empty msg in the response data is shown as a toast while the screen stays
                // open; an empty or null msg counts as success.
                String msg = iGallerySlaveUserIGalleryBaseModel.getData().getMsg();
                if (TextUtils.isEmpty(msg)) {
                    // Posts the search-result bean itself, which carries the phone number stored
                    // during the search.
                    EventBus.getDefault().post(mIGallerySlaveBean);
                    finish();
                } else {
                    showToast(iGallerySlaveUserIGalleryBaseModel.getData().getMsg());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySlaveUser> iGallerySlaveUserIGalleryBaseModel, String s) {
                hideDialog();
                HandleExceptionUtil.handleException(iGallerySlaveUserIGalleryBaseModel.getResHeader(), IGalleryShareMemberAddActivity.this);
            }
        });
    }


    /**
     * Rejects an empty number, then one that StringUtil.isValidPhone refuses, each with its own
     * toast and no request.
     */
    private void getSearchData(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }
        //手机号码规范化
        if (!StringUtil.isValidPhone(phone)) {
            showToast(R.string.verify_phone_num_is_vailed);
            return;
        }
        showDialog("");
        // The previous card is hidden and its name cleared before the request, so a failed or
        // empty search never leaves an old result on screen.
        igalleryShareMemberResultView.setVisibility(View.GONE);
        igalleryShareMemberNameTv.setText("");

        SearchUserByPhoneRequestApi searchUserByPhoneRequestApi = new SearchUserByPhoneRequestApi(phone);
        HttpEngine.getInstance().doHttpRequest(searchUserByPhoneRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySlaveUser>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySlaveUser> iGallerySlaveUserBeanIGalleryBaseModel, String s) {
                hideDialog();

                mIGallerySlaveBean = iGallerySlaveUserBeanIGalleryBaseModel.getData().getUser();
                if (mIGallerySlaveBean != null) {
                    igalleryShareMemberResultView.setVisibility(View.VISIBLE);
                    // Shows the default user image until the avatar loads; the two text lines put
                    // localized labels before the nickname and before this device's mac id.
                    CommonImageLoader.getLoader(mActivity).placeholder(R.mipmap.default_user_img).load(mIGallerySlaveBean.getImage()).displayCircleImage(igalleryShareMemberIv);
                    igalleryShareMemberNameTv.setText(getString(R.string.equ_nick_tips) + mIGallerySlaveBean.getNike());
                    igalleryShareMemberDesc.setText(getString(R.string.equ_share_mac_id) + macId);
                    // Stores the searched number on the bean, so the bean posted after a
                    // successful add carries it.
                    mIGallerySlaveBean.setPhone(phone);
                } else {
                    igalleryShareMemberResultView.setVisibility(View.GONE);
                    showToast(getString(R.string.equ_share_no_user));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                igalleryShareMemberResultView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySlaveUser> iGallerySlaveUserBeanIGalleryBaseModel, String s) {
                hideDialog();
                HandleExceptionUtil.handleException(iGallerySlaveUserBeanIGalleryBaseModel.getResHeader(), IGalleryShareMemberAddActivity.this);
            }
        });

    }

}
