/*
 * Shows a dialog that asks for a four-character image code before a phone change goes on. show()
 * clears the input and asks CmsChangePhoneModel for a code image for the stored phone, while the
 * host activity shows its loading dialog. The dialog itself appears only when updateImg is called
 * with the fetched bean, which decodes the Base64 image. Tapping the image or the change text
 * fetches a new image. Confirming passes the typed code and the phone to the listener, then
 * dismisses the dialog.
 */
package com.galmelix.client.cms.ui.activity.mine.security;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneImgCodeBean;
import com.galmelix.client.cms.ui.viewmodel.CmsChangePhoneModel;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.PubDialogUtil;

public class CmsCodeConfirmDialog implements View.OnClickListener {
    private Activity mActivity;
    private PubDialogUtil dialog;
    private EditText codeEdt;
    private ImageView img;
    private TextView confirmTv;
    private TextView changeTv;
    private View dialogView;
    /**
     * Must be set through setPhone before show(), because both the image request and the confirm
     * callback read it.
     */
    private String phone;
    private CmsImgCodeConfirmListener imgCodeConfirmListener;
    private CmsChangePhoneModel mModel;

    public interface CmsImgCodeConfirmListener{
        void confirm(String imgCode,String phone);
    }

    public CmsCodeConfirmDialog(Activity mActivity, CmsChangePhoneModel mModel, CmsImgCodeConfirmListener imgCodeConfirmListener) {
        this.mActivity = mActivity;
        this.mModel = mModel;
        this.imgCodeConfirmListener = imgCodeConfirmListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new PubDialogUtil(mActivity, 0.8f, true);
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cms_code_confirm_view, null);
        codeEdt = dialogView.findViewById(R.id.codeEdt);
        // The watcher reads confirmTv, which is assigned below; this works because the callbacks
        // only fire on later text changes, after initDialog has finished.
        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only at exactly 4 characters: typing the 3rd keeps it off,
                // the 4th turns it on, and a 5th would turn it off again.
                if (s.length() == 4){
                    confirmTv.setEnabled(true);
                }else {
                    confirmTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img = dialogView.findViewById(R.id.codeImg);
        confirmTv = dialogView.findViewById(R.id.confirmTv);
        // Starts disabled because the field begins empty and the watcher only reacts to changes.
        confirmTv.setEnabled(false);
        changeTv = dialogView.findViewById(R.id.changeTv);

        img.setOnClickListener(this);
        changeTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    public void show(){
        getImgCode();
        // Clearing resets any code from an earlier showing; the watcher then sees length 0 and
        // disables confirm again.
        codeEdt.setText("");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.changeTv || id == R.id.codeImg) {
            // Removes the old image so the previous code is not shown while the new one loads.
            img.setImageBitmap(null);
            getImgCode();
        } else if (id == R.id.confirmTv) {
            String imgCode = codeEdt.getText().toString();
            // Shows a hint and keeps the dialog open instead of passing an empty code on.
            if (TextUtils.isEmpty(imgCode)){
                ToastUtils.showToast(R.string.code_input_tips);
                return;
            }
            if (imgCodeConfirmListener != null){
                imgCodeConfirmListener.confirm(imgCode,phone);
            }
            // Dismisses only after a non-empty code has been handed to the listener.
            dialog.dismiss();
        }

    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void updateImg(CmsPhoneImgCodeBean bean){
        // On a null bean or an empty image string a failure toast is shown, yet the dialog still
        // opens below, so the user can tap the image area to fetch again.
        if (bean == null || TextUtils.isEmpty(bean.getImg())){
            ToastUtils.showToast(mActivity.getString(R.string.img_code_fetch_fail));
        }else {
            // If the decoded bytes are not a valid image, BitmapFactory returns null and the image
            // view is left blank.
            byte[] decode = Base64.decode(bean.getImg().getBytes(), Base64.DEFAULT);
            Bitmap bitmap=BitmapFactory.decodeByteArray(decode,0,decode.length);
            img.setImageBitmap(bitmap);
        }
        dialog.showDialog(dialogView);
    }

    /**
     * Needs mActivity to be an IGalleryBaseActivity, or the cast throws; the loading dialog opened
     * here is not closed in this class.
     */
    private void getImgCode(){
        ((IGalleryBaseActivity)mActivity).showDialog();
        mModel.getPhoneImgCode(phone);
    }
}
