/*
 * Lets the user create a new address or edit an existing one, depending on which static starter
 * opened the screen. A serializable "item" extra puts the screen in edit mode and prefills every
 * field; without it the screen is in create mode. The region is chosen in ChooseAreaActivity, and
 * its result fills addressStr, the area id string that submit sends. submit checks the fields in
 * order, then sends either an add request or an update request through HttpEngine. On success it
 * returns RESULT_OK to the caller and finishes.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.bean.newbean.MyAddressBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.SetAddaddressRequestApi;
import com.galmelix.client.httpApi.user.SetUpdateaddressRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.ui.ChooseAreaActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class AddOrEcitAddressActivity extends IGalleryBaseActivity{

    private EditText etName;

    private EditText etPhone;

    /**
     * A non-editable TextView that only shows the chosen area names; the ids sent to the server
     * are kept separately in addressStr.
     */
    private TextView etSelectAddress;

    private EditText etinfoAddress;

    /**
     * Request code for the area chooser, matched again in onActivityResult.
     */
    private static final int SELECT_ADDRESS_SUCC = 1;
    InputMethodManager imm;
    private String a_id;
    /**
     * Area id string, taken from the chooser result or from item.getAddressId(); a null or empty
     * value blocks submission.
     */
    String addressStr;
    /**
     * A non-null item means edit mode: it sets the title and the prefilled values, and makes
     * submit send an update request instead of an add request.
     */
    private MyAddressBean item;
    private String defaultAddress;

    /**
     * Edit-mode starter; initData reads the extra back with getSerializableExtra, so MyAddressBean
     * must be Serializable.
     */
    public static void startActivityForResult(Activity context, MyAddressBean item, int requestCode){
        Intent intent = new Intent(context, AddOrEcitAddressActivity.class);
        intent.putExtra("item",item);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * This starter passes only an "a_id" extra, so item stays null and the screen opens in create
     * mode.
     */
    public static void startActivityForResult(Activity context, String a_id, int requestCode){
        Intent intent = new Intent(context, AddOrEcitAddressActivity.class);
        intent.putExtra("a_id",a_id);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * initViews must run first because initData writes into the views that initViews looks up.
     */
    protected void initContentView() {
        initViews();
        initData();
    }

    protected void initViews() {
        action_bar_line.setBackgroundColor(getResources().getColor(R.color.white));
        etName = findViewById(R.id.et_take_goods_name);
        etPhone = findViewById(R.id.et_telephone);
        etSelectAddress = findViewById(R.id.tv_address_select);
        etinfoAddress = findViewById(R.id.et_address_info);

        findView(R.id.btn_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void setContentListener() {

    }

    protected void initData(){
        // Kept in a field so the request callbacks can hide the keyboard before finishing.
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        a_id = getIntent().getStringExtra("a_id");

        // Returns null when the screen was started with the a_id overload, which selects the
        // create branch below.
        item = (MyAddressBean)getIntent().getSerializableExtra("item");
        if (item != null){
            tvTitle.setText(R.string.edit_address);
            a_id = item.getId();
            etName.setText(item.getName());
            // Moves the cursor to the end of the prefilled name.
            etName.setSelection(etName.getText().length());
            etPhone.setText(item.getTel());
            etSelectAddress.setText(item.getAddressNm());
            // Prefilling addressStr lets an edit pass the area check without opening the chooser
            // again.
            addressStr = item.getAddressId();
            etinfoAddress.setText(item.getDetail());
            defaultAddress = item.getHome();
        }else {
            tvTitle.setText(R.string.create_new_address);
        }

        etSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAreaActivity.startForResult(mActivity ,SELECT_ADDRESS_SUCC);
            }
        });
    }

    /**
     * Checks the fields in this order: name not empty, phone not empty, phone format, area chosen,
     * detail not empty. The first failure shows one toast and returns. For example, with both name
     * and phone empty, only the name toast appears.
     */
    private void submit() {

        // validate
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.set_address_name_empty_tips));
            return;
        }

        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.set_address_phone_num_empty_tips));
            return;
        }
        if (!StringUtil.isValidPhone(phone)) {
            showToast(getString(R.string.set_address_phone_error_tips));
            return;
        }

        // Area presence is judged by addressStr, not by the label text.
        if (TextUtils.isEmpty(addressStr)){
            showToast(getString(R.string.set_address_area_empty_tips));
            return;
        }

        String etinfo = etinfoAddress.getText().toString();
        if (TextUtils.isEmpty(etinfo)) {
            showToast(getString(R.string.set_address_detail_empty_tips));
            return;
        }
        if(item == null) {
            // The add request carries the account id plus the four validated values.
            SetAddaddressRequestApi api = new SetAddaddressRequestApi(UserInfoUtil.getInstance().getAccountid(), name, phone, addressStr, etinfo);
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<BandMsglistbean> body, String message) {
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    // The keyboard is hidden through etName's window token while the window still
                    // exists, before finish.
                    imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<BandMsglistbean> body, String message) {
                    // A server-reported failure passes the response header to HandleExceptionUtil,
                    // while transport errors in onError go to the base handleException.
                    HandleExceptionUtil.handleException(body.getResHeader(), mActivity);
                }
            });
        }else{
            // Same fields as the add request, plus item.getId() to select which address is
            // updated.
            SetUpdateaddressRequestApi api = new SetUpdateaddressRequestApi(UserInfoUtil.getInstance().getAccountid(), name, phone, addressStr, etinfo, item.getId());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<BandMsglistbean> body, String message) {
                    setResult(Activity.RESULT_OK);
                    if (mActivity != null){
                        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                    }
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<BandMsglistbean> body, String message) {
                    HandleExceptionUtil.handleException(body.getResHeader(), mActivity);
                }
            });
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // code == Activity.RESULT_OK 必定是选的地址
            case SELECT_ADDRESS_SUCC:
                // A cancelled chooser or null data leaves the previous area and label unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Names are used for display and ids for submission; both are read from the
                    // same result intent so they stay in step.
                    String areaNames = ChooseAreaActivity.getAreaNames(data);
                    addressStr = ChooseAreaActivity.getAreaIds(data);
                    etSelectAddress.setText(areaNames);
                }
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_or_edit_address;
    }
}
