/*
 * Collects a withdrawal request from a channel user (amount, account, real name and phone), checks
 * it and submits it. launch passes the withdrawable income as a string extra; initContentView
 * reads it and uses it in the hint, and it is reused by the fill-all button and as the upper bound
 * in checkInput. Text watchers limit the amount format and switch each field between plain and
 * bold styles, or small and large fonts, depending on whether it is empty. Submitting checks the
 * input, shows a dialog that cannot be dismissed and sends MyWithdrawalRequestApi; when data comes
 * back, the account fields are cached in LocalDao and the screen closes.
 */
package com.galmelix.client.channeluser.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.newbean.ArtcoinHistoryDataBean;
import com.galmelix.client.channeluser.listener.MyTextChangeListener;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.wallet.MyWithdrawalRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.util.EditTextUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.NumberUtils;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 渠道用户提现
 */
public class PickupActivity extends IGalleryBaseActivity{

    private EditText pickUpNumEt;
    private TextView pickAllTv;
    private EditText aliPayAccountEt;
    private EditText realNameEt;
    private EditText phoneNumberEt;
    private TextView commitTv;
    /**
     * Withdrawable amount as a string; formatted for the hint, copied into the amount field by the
     * fill-all button, and parsed as a double in checkInput.
     */
    private String income;

    public static void launch(Context context,String income) {
        Intent intent = new Intent();
        intent.setClass(context, PickupActivity.class);
        // The key "income" must match the one read in initContentView.
        intent.putExtra("income",income);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {

        tvTitle.setText(R.string.channelUser_pickup_title);
        income = getIntent().getStringExtra("income");
        pickUpNumEt = (EditText) rootView.findViewById(R.id.pickUpNumEt);
        pickAllTv = (TextView) rootView.findViewById(R.id.pickAllTv);
        aliPayAccountEt = (EditText) rootView.findViewById(R.id.aliPayAccountEt);
        realNameEt = (EditText) rootView.findViewById(R.id.realNameEt);
        phoneNumberEt = (EditText) rootView.findViewById(R.id.phoneNumberEt);
        commitTv = (TextView) rootView.findViewById(R.id.commitTv);

        // Starts with the small font because the field is empty; the size watcher below switches
        // it once there is text.
        pickUpNumEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font10));
        pickUpNumEt.setHint(getString(R.string.can_withdraw_cash, NumberUtils.formatToPrice(income)));

        EventBus.getDefault().register(this);

    }



    @Override
    protected void setContentListener() {
        // Both clicks are routed to onClick below.
        pickAllTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        pickUpNumEt.addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the amount to at most 8 digits before the dot and 2 after it by deleting
                // the character just before the cursor. Example: typing at the end to make
                // "123.456" gives posDot 3 and 3 decimals, so the 6 is removed, leaving "123.45".
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                int selectionEnd = pickUpNumEt.getSelectionStart();
                // With no dot, a 9th digit is removed.
                if (posDot < 0){
                    if (temp.length() <= 8){
                        return;
                    }else {
                        s.delete(selectionEnd - 1,selectionEnd);
                        return;
                    }
                }

                // A dot at index 9 or later means 9 or more characters stand before it.
                if (posDot > 8){
                    s.delete(selectionEnd - 1,selectionEnd);
                    return;
                }

                if (temp.length() - posDot - 1 > 2)
                {
                    s.delete(selectionEnd - 1,selectionEnd);
                    return;
                }
            }

        });


        // If any inserted character fails EditTextUtils.isChinese, returning "" drops the whole
        // inserted chunk; returning null keeps the input as typed.
        InputFilter inputFilter = new InputFilter(){

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {

                    if (!EditTextUtils.isChinese(source.charAt(i))) {

                        return "";
                    }

                }

                return null;
            }

        };

        // The character check runs first, then the 10-character limit.
        realNameEt.setFilters(new InputFilter[] { inputFilter,new InputFilter.LengthFilter(10)});

        // This and the next two watchers switch between the normal and bold styles depending on
        // whether the field is empty.
        aliPayAccountEt.addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    aliPayAccountEt.setTextAppearance(mActivity, R.style.normalText);
                }else {
                    aliPayAccountEt.setTextAppearance(mActivity, R.style.blodText);
                }
            }
        });

        realNameEt.addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    realNameEt.setTextAppearance(mActivity, R.style.normalText);
                }else {
                    realNameEt.setTextAppearance(mActivity, R.style.blodText);
                }
            }
        });

        phoneNumberEt.addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    phoneNumberEt.setTextAppearance(mActivity, R.style.normalText);
                }else {
                    phoneNumberEt.setTextAppearance(mActivity, R.style.blodText);
                }
            }
        });

        // A second watcher on the amount field; both watchers run on every change, and this one
        // switches between font10 and font24.
        pickUpNumEt.addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    pickUpNumEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font10));
                }else {
                    pickUpNumEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font24));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pickAllTv:
                // Fills in the full income and moves the cursor to the end; setText runs the
                // amount watchers as well.
                pickUpNumEt.setText(income);
                pickUpNumEt.setSelection(pickUpNumEt.getText().length());
                break;
            case R.id.commitTv:
                commitPickUp();
                break;
        }
    }

    /**
     * 提交渠道用户提现到服务器
     */
    private void commitPickUp() {
        // Nothing is sent if any check fails.
        if(!checkInput()){
            return;
        }
        // The blocking dialog is hidden again in onAfter.
        showDialogNotCanDismiss("");
        // Sends trimmed field values with the account id from UserInfoUtil; the last argument is
        // the fixed string "2".
        MyWithdrawalRequestApi api = new MyWithdrawalRequestApi(UserInfoUtil.getInstance().getAccountid(),aliPayAccountEt.getText().toString().trim(),
                realNameEt.getText().toString().trim(),phoneNumberEt.getText().toString().trim(),pickUpNumEt.getText().toString().trim(),"2");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtcoinHistoryDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtcoinHistoryDataBean> model,String rawResult) {

                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(PickupActivity.this.mActivity);
                // Data in the response counts as success: the form is cached and the screen
                // closes. Null data keeps the screen open with a retry message.
                if(model.getData()!=null){
                    Toast.makeText(PickupActivity.this.mActivity, "提交成功", Toast.LENGTH_LONG).show();
                    saveFormCache();
                    finish();
                }else{
                    Toast.makeText(PickupActivity.this.mActivity, "提现出错,请重试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtcoinHistoryDataBean> model,String errorMsg) {
                HandleExceptionUtil.handleException(model.getResHeader(), PickupActivity.this.mActivity);

            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_channel_user_pickup;
    }

    /**
     * 暂存表单到缓存中
     */
    private void saveFormCache() {
        // Only the name, account and phone are cached, under the group "ChannelUserPickupActivity"
        // that getFormCache reads; the amount is not cached.
        LocalDao.getInstance().saveString("ChannelUserPickupActivity", "realNameEt", realNameEt.getText().toString().trim());
        LocalDao.getInstance().saveString("ChannelUserPickupActivity", "aliPayAccountEt", aliPayAccountEt.getText().toString().trim());
        LocalDao.getInstance().saveString("ChannelUserPickupActivity", "phoneNumberEt", phoneNumberEt.getText().toString().trim());
    }

    /**
     * 获取缓存中的原表单数据,如果有就读取并放入editText
     */
    private void getFormCache() {
        //读取缓存中的默认值
        String realName = LocalDao.getInstance().getString("ChannelUserPickupActivity","realNameEt","");
        // Each field falls back to an empty string when nothing has been cached.
        String aliPayAccount = LocalDao.getInstance().getString("ChannelUserPickupActivity","aliPayAccountEt","");
        String phoneNumber = LocalDao.getInstance().getString("ChannelUserPickupActivity","phoneNumberEt","");

        realNameEt.setText(realName);
        aliPayAccountEt.setText(aliPayAccount);
        phoneNumberEt.setText(phoneNumber);
        //手动text变化,触发加粗效果
        if(!TextUtils.isEmpty(realName)){
            realNameEt.setTextAppearance(mActivity, R.style.blodText);
        }
        if(!TextUtils.isEmpty(aliPayAccount)){
            aliPayAccountEt.setTextAppearance(mActivity, R.style.blodText);
        }
        if(!TextUtils.isEmpty(phoneNumber)){
            phoneNumberEt.setTextAppearance(mActivity, R.style.blodText);
        }


    }


    /**
     * 检查填写输入框
     * @return
     */
    private boolean checkInput(){
        // Text that cannot be parsed is turned into "", so the empty check below catches it.
        // Example: "abc" becomes "", and "0.00" parses to 0; both show the empty-amount message.
        String pickUpNum = pickUpNumEt.getText().toString().trim();
        try {
            Double.parseDouble(pickUpNum);
        } catch (NumberFormatException e) {
            pickUpNum = "";
        }
        //提现金额不能为空
        if(TextUtils.isEmpty(pickUpNum)||Double.parseDouble(pickUpNum)==0){
            Toast.makeText(mActivity, R.string.input_withdraw_cash_is_null, Toast.LENGTH_LONG).show();
            return false;
        //提现金额超过收入
        }else if(Double.parseDouble(pickUpNum)>Double.parseDouble(income)){
            Toast.makeText(mActivity, R.string.input_withdraw_cash_is_over, Toast.LENGTH_LONG).show();
            return false;

        //提现金额少于100
        }else if(Double.parseDouble(pickUpNum)<100){
            Toast.makeText(mActivity, R.string.income_is_less, Toast.LENGTH_LONG).show();
            return false;
        }

        //支付宝账号为空
        if(TextUtils.isEmpty(aliPayAccountEt.getText().toString().trim())){
            Toast.makeText(mActivity, R.string.input_alipayName_is_null, Toast.LENGTH_LONG).show();
            return false;
        }
        //申请人姓名为空
        if(TextUtils.isEmpty(realNameEt.getText().toString().trim())){
            Toast.makeText(mActivity, R.string.input_applyName_is_null, Toast.LENGTH_LONG).show();
            return false;
        }
        String phoneNum = phoneNumberEt.getText().toString().trim();
        //申请人手机号为空
        if(TextUtils.isEmpty(phoneNum)){
            Toast.makeText(mActivity, R.string.input_applyPhone_is_null, Toast.LENGTH_LONG).show();
            return false;
        //申请人手机号 不符合手机号格式
        }else if(!StringUtil.isValidPhone(phoneNum)){
            Toast.makeText(mActivity, R.string.verify_phone_num_is_vailed, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * 处理消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus loginEventBus) {
        TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initContentView.
        EventBus.getDefault().unregister(this);
    }
}
