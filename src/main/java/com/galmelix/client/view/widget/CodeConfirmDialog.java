/*
 * Wraps a PubDialogUtil dialog whose view is built once in the constructor and reused on every
 * show. show() clears the input and starts a request for the image code of the phone set by
 * setPhone(). The dialog itself appears only when a successful response arrives, and a later
 * refresh goes through the same request path. The text watcher enables the confirm button, and a
 * tap on it hands the typed code to the listener before closing the dialog.
 */
package com.galmelix.client.view.widget;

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
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ImgCodeBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.GetImgCodeApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * Asks for the image code of a phone number before an SMS code is sent. The image is fetched when the dialog is
 * shown, and again on a tap on it or on "change"; confirm hands the typed code to the listener.
 */
public class CodeConfirmDialog implements View.OnClickListener {
    private final Activity mActivity;
    private final ImgCodeConfirmListener imgCodeConfirmListener;
    private PubDialogUtil dialog;
    private View dialogView;
    private EditText codeEdt;
    private ImageView img;
    private TextView confirmTv;
    /**
     * Read when each request is built, so setPhone() has to come before show() for the request to
     * carry it.
     */
    private String phone;

    public interface ImgCodeConfirmListener {
        void confirm(String imgCode);
    }

    public CodeConfirmDialog(Activity activity, ImgCodeConfirmListener listener) {
        mActivity = activity;
        imgCodeConfirmListener = listener;
        initDialog();
    }

    private void initDialog() {
        dialog = new PubDialogUtil(mActivity, 0.8f, true);
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cms_code_confirm_view, null);
        codeEdt = dialogView.findViewById(R.id.codeEdt);
        img = dialogView.findViewById(R.id.codeImg);
        confirmTv = dialogView.findViewById(R.id.confirmTv);
        // Stays disabled until the watcher sees exactly four characters.
        confirmTv.setEnabled(false);
        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only at a length of exactly 4. Fewer or more characters disable confirm
                // again.
                confirmTv.setEnabled(s.length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        img.setOnClickListener(this);
        dialogView.findViewById(R.id.changeTv).setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void show() {
        // Clearing the text also disables confirm through the watcher.
        codeEdt.setText("");
        getImgCode();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.changeTv || id == R.id.codeImg) {
            // The old image is cleared first so it isn't shown while the new one loads.
            img.setImageBitmap(null);
            getImgCode();
        } else if (id == R.id.confirmTv) {
            String imgCode = codeEdt.getText().toString();
            // An empty code shows a tip and leaves the dialog open.
            if (TextUtils.isEmpty(imgCode)) {
                ToastUtils.showToast(R.string.code_input_tips);
                return;
            }
            if (imgCodeConfirmListener != null) {
                // The listener runs before the dialog closes.
                imgCodeConfirmListener.confirm(imgCode);
            }
            dialog.dismiss();
        }
    }

    private void getImgCode() {
        HttpEngine.getInstance().doHttpRequest(new GetImgCodeApi(phone), new HttpRequestListener<GalleryBaseModel<ImgCodeBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ImgCodeBean> model, String url) {
                ImgCodeBean bean = model.getData();
                // A success without image data shows the failure tip, yet the dialog is still
                // shown below with no image.
                if (bean == null || TextUtils.isEmpty(bean.getImg())) {
                    ToastUtils.showToast(mActivity.getString(R.string.img_code_fetch_fail));
                } else {
                    // The image arrives as Base64 text. If the bytes don't form a picture,
                    // decodeByteArray returns null and the image view is left blank.
                    byte[] decode = Base64.decode(bean.getImg().getBytes(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    img.setImageBitmap(bitmap);
                }
                // Shows the dialog on the first successful fetch. A refresh while it is open
                // doesn't show it again.
                if (!dialog.isShowing()) {
                    dialog.showDialog(dialogView);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On error or failure the dialog is not shown, so a failed first fetch leaves only
                // the toast on screen.
                ToastUtils.showToast(mActivity.getString(R.string.img_code_fetch_fail));
            }

            @Override
            public void onFailed(GalleryBaseModel<ImgCodeBean> model, String url) {
                // Shows the message from the response header.
                ToastUtils.showToast(model.getResHeader().getMessage());
            }
        });
    }
}
