/*
 * Confirms and submits the binding of a device id to the current account. The id arrives as an
 * intent extra. initData displays only the text between its spaces, but the unmodified id is what
 * gets sent. addEquipment validates the nickname, sends AddEquipmentRequestApi, and on success
 * posts EventBus events and navigates according to the fromCode set by the starter. The checkbox
 * listener copies the raw id into the name field or clears it.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bluetooth.bean.MessageEventBusBean;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.AddEquipmentRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class EquipmentAddActivity extends IGalleryBaseActivity {

    private TextView tvEquipmentId;
    private EditText etEquipmentName;
    private CheckBox equDefaultName;
    /**
     * Raw id from the intent. It is sent unchanged in the bind request and used as the default
     * name, while only the trimmed form is displayed.
     */
    private String eqIdStr;
    private String pushFlag;
    /**
     * Chooses the post-bind route in addEquipment; it falls back to 16 when the starter supplies
     * none.
     */
    private int fromCode;
    /**
     * An empty or null id shows a toast and starts nothing.
     */
    public static void startActivity(Activity activity, String machineId, int from, String pushFlag) {
        if (TextUtils.isEmpty(machineId)) {
            ToastUtils.showToast(R.string.igallery_equiment_id_is_null_txt);
            return;
        }
        Intent intent = new Intent(activity, EquipmentAddActivity.class);
        intent.putExtra("machine", machineId);
        intent.putExtra("fromCode", from);
        intent.putExtra("pushFlag", pushFlag);
        activity.startActivity(intent);
    }

    /**
     * Same as startActivity with the default fromCode, started for a result under requestCode.
     */
    public static void startForResult(Activity activity, String machineId, int requestCode, String pushFlag) {
        // machineId is not checked here. An empty id is caught later by initData, which toasts and
        // finishes.
        Intent intent = new Intent(activity, EquipmentAddActivity.class);
        intent.putExtra("machine", machineId);
        intent.putExtra("pushFlag", pushFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qrcode_add;
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {
        equDefaultName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The default name is the raw id, including any text that the displayed id strips
                // around its spaces.
                if (isChecked) {
                    //当前选可选择使用默认名称

                    etEquipmentName.setText("" + eqIdStr);
                } else {
                    etEquipmentName.setText("");
                }
            }
        });
    }

    protected void initViews() {
        tvTitle.setText(R.string.add_equ);
        fromCode = getIntent().getIntExtra("fromCode",16);
        pushFlag = getIntent().getStringExtra("pushFlag");


        tvEquipmentId = findView(R.id.tv_equipment_id);
        etEquipmentName = findView(R.id.et_equipment_name);
        equDefaultName = findView(R.id.equipment_name_check);
        // Moves the cursor to the end of any text the layout pre-fills.
        String nikeNmae = etEquipmentName.getText().toString();
        if (!TextUtils.isEmpty(nikeNmae) && nikeNmae.length() > 0) {
            etEquipmentName.setSelection(nikeNmae.length());
        }

    }

    protected void initData() {
        eqIdStr = getIntent().getStringExtra("machine");

        Log.e("addEquipment", "绑定编码是：" + eqIdStr);
        if (TextUtils.isEmpty(eqIdStr)) {
            ToastUtils.showToast(R.string.igallery_equiment_id_is_null_txt);
            finish();
            return;
        }
        String temp = eqIdStr;
        int llength = temp.length();
        // Trimming runs only when a space exists with at least one character after the first one.
        // An id with no space, or ending in its only space such as "ab ", is shown unchanged.
        if (temp.contains(" ") && (temp.indexOf(" ") + 1 < llength)) {
            //如果含有空格，则截取有效内容
            int lastIndex = temp.lastIndexOf(" ");
            int firstIndex = temp.indexOf(" ");
            String test = temp;
            Logger.YMM().e("QRCODE", "message是：" + test + ",长度是：" + llength);
            // With one space, everything after it is kept, e.g. "x 123" shows "123". With two or
            // more, the text between the first and last space is kept, e.g. "x 123 y" shows "123".
            // trim then removes any remaining edge spaces.
            if (lastIndex == firstIndex) {
                temp = temp.substring(temp.indexOf(" ") + 1, llength);
                if (!TextUtils.isEmpty(temp)) {
                    temp = temp.trim();
                }
            } else {
                temp = temp.substring(temp.indexOf(" ") + 1, lastIndex);
                if (!TextUtils.isEmpty(temp)) {
                    temp = temp.trim();
                }
            }
        }

        tvEquipmentId.setText(temp);
        findView(R.id.btn_ok_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEquipment();
            }
        });

    }


    /**
     * A blank name falls back to the hint text. The trimmed name must pass
     * StringUtil.isTrueNikeName, otherwise a toast is shown and nothing is sent.
     */
    public void addEquipment() {
        String nikeName = etEquipmentName.getText().toString();
        if (TextUtils.isEmpty(nikeName)) {
            nikeName = getStringById(R.string.igallery_et_equipment_hint_name_txt);
        }
        nikeName = nikeName.trim();
        if (!StringUtil.isTrueNikeName(nikeName)) {
            showToast(getString(R.string.equ_set_name_error_tips));
            return;
        }
        showDialogNotCanDismiss("");

        // The raw eqIdStr is sent, not the trimmed value shown in tvEquipmentId.
        AddEquipmentRequestApi mAddEquipmentApi = new AddEquipmentRequestApi(UserInfoUtil.getInstance().getAccountid(), nikeName, "1", eqIdStr);
        // onSuccess and onFailed hide the blocking dialog; onError hands the throwable to the base
        // handleException.
        HttpEngine.getInstance().doHttpRequest(mAddEquipmentApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> basemodel, String s) {
                hideDialog();
                IGalleryEquipmentDataBean data = basemodel.getData();
                // A server-supplied message takes precedence over the default success text.
                if (!TextUtils.isEmpty(data.getMsg())) {
                    showToast(data.getMsg());
                } else {
                    showToast(R.string.igallery_equiment_bind_succeed_txt);
                }
                MessageEventBusBean messageEventBusBean = new MessageEventBusBean();
                // fromCode routes the result. 16 posts an empty equipment bean, tagged "now" when
                // pushFlag is non-empty, plus a MessageEventBusBean, and finishes. 18 or 19 first
                // opens MyIGalleryListActivity. 20 sets needPush from the account flags. Any other
                // value opens FavouriteLableSelectActivity.
                if (fromCode == 16) {
                    //添加成功
                    IGalleryEquipmentBean  addSuccessIGalleryEquipmentBean = new IGalleryEquipmentBean();
                    if (!TextUtils.isEmpty(pushFlag)){
                        addSuccessIGalleryEquipmentBean.setBaseTag("now");
                    }
                    EventBus.getDefault().post(addSuccessIGalleryEquipmentBean);
                    EventBus.getDefault().post(messageEventBusBean);
                    //发送广播
                    finish();
                } else if (fromCode == 18 || fromCode == 19){
                    MyIGalleryListActivity.launch(mActivity,fromCode);
                    EventBus.getDefault().post(messageEventBusBean);
                    finish();
                } else if (fromCode == 20){
                    //从分享设备添加：子账号且未共享时不推送
                    if (1 == data.getIfSlave() && 1 != data.getIfShare()){
                        messageEventBusBean.setNeedPush(false);
                    }else {
                        messageEventBusBean.setNeedPush(true);
                    }
                    EventBus.getDefault().post(messageEventBusBean);
                    finish();
                } else {
                    EventBus.getDefault().post(messageEventBusBean);
                    Intent intent = new Intent(mActivity, FavouriteLableSelectActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);

            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> basemodel, String s) {
                hideDialog();
                HandleExceptionUtil.handleException(basemodel.getResHeader(), EquipmentAddActivity.this);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Field references are cleared and the soft keyboard is hidden after the base teardown has
        // run.
        tvEquipmentId = null;
        etEquipmentName = null;
        hideSoftKeyBoard(null);
    }


}
