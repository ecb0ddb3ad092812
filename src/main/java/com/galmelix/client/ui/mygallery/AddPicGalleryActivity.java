/*
 * Lets the user create a new picture gallery or rename an existing one, depending on the "type"
 * extra passed in by startForResult. initViews reads the extras, sets the title and prefill, and
 * caps the name at 10 characters. The confirm button leads to onConfirm and then submitNameThe
 * same saveGallery request is sent in both modes. On success, the new id and name go back to the
 * caller through setResult, and the screen closes.
 */
package com.galmelix.client.ui.mygallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.response.IGalleryPublicResponse;
import com.common.core.view.EditTextClearAble;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import okhttp3.Call;
import okhttp3.Request;

import unnamed.GalleryApi;

/**
 * 创建或重命名我的画廊
 */

public class AddPicGalleryActivity extends IGalleryBaseActivity {

    /**
     * Values of the "type" extra. Only ADD_TYPE selects create mode; any other value, including
     * null, takes the rename path.
     */
    public final static String ADD_TYPE = "add";
    public final static String RENAME_TYPE = "rename";

    /**
     * All three are filled from the launching intent in initViews. galleryId is passed unchanged
     * to saveGallery in both modes.
     */
    private String type;
    private String oldName;
    private String galleryId;
    private EditTextClearAble nameEdit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_pic_gallery;
    }

    @Override
    protected void initContentView() {
        initViews();
    }

    @Override
    protected void setContentListener() {

    }

    private void initViews() {
        type = getIntent().getStringExtra("type");
        oldName = getIntent().getStringExtra("old");
        galleryId = getIntent().getStringExtra("galleryId");
        nameEdit = (EditTextClearAble) findViewById(R.id.name);
        // start() sets no extras, so type is null there and this check sends it into the rename
        // branch with a null old name.
        if (ADD_TYPE.equals(type)) {
            tvTitle.setText(R.string.create_pic_gallery_string);
        } else {
            tvTitle.setText(R.string.common_string_rename);
            // In rename mode the old name is prefilled and the cursor is moved past its last
            // character, so typing appends to it.
            nameEdit.setText(oldName);
            Editable etext = nameEdit.getText();
            int position = etext.length();
            nameEdit.setSelection(position);
        }
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable selText = nameEdit.getText();
                String editText = selText.toString();
                int selCount = selText.length();
                if (!TextUtils.isEmpty(editText)) {
                    // The cap is 10 characters. setText fires this listener again, so a paste that
                    // reaches 12 characters is cut to 11 and then to 10; it stops once the length
                    // is no longer above 10. The final character is always the one dropped.
                    if (selCount > 10) {
                        String nameTxt = editText.substring(0, selCount - 1);
                        nameEdit.setText(nameTxt);
                        selText = nameEdit.getText();
                        //新字符串的长度
                        int newLen = selText.length();
                        //newLen是即将更新的edittext中字符串的新长度
                        nameEdit.setSelection(newLen);
                        showToast(getString(R.string.set_pic_gallery_name_tips));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The right-hand title-bar text button is the confirm action; its clicks come back through
        // onClick.
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.jpush_ok_txt);
        btnRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnRightText) {
            onConfirm();
        }
    }

    private void onConfirm() {
        String name = nameEdit.getText().toString();
        // Only an empty name is rejected here. TextUtils.isEmpty checks length only, so a name
        // made of spaces is submitted.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.pic_gallery_name_empty));
        } else {
            submitName(name);
        }
    }

    private void submitName(String name) {
        boolean addType = ADD_TYPE.equals(type);
        String tip = addType ? getString(R.string.create_pic_gallery) : getString(R.string.modify_pic_gallery);
        // The progress dialog opened here is closed in onAfter, which runs after either onResponse
        // or onError.
        showDialog(tip);
        GalleryApi.getInstance().saveGallery(GalleryApi.getInstance().getUserId(), name, galleryId,
                new GenericsCallback<IGalleryPublicResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onResponse(IGalleryPublicResponse response, int id) {
                        onSuccess(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                    }


                    @Override
                    public void onAfter(int id) {
                        hideDialog();
                    }

                    public void onSuccess(IGalleryPublicResponse response, int id) {
                        // The launching intent is reused as the result, so the caller gets back
                        // its own extras plus "id" (the gallery id from the response body) and
                        // "name".
                        Intent intent = getIntent();
                        intent.putExtra("id", response.getBody().getAid());
                        intent.putExtra("name", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
    }

    /**
     * Launches with no extras and no request code, so no result is delivered.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddPicGalleryActivity.class);
        context.startActivity(intent);
    }

    /**
     * mActivity must actually be an Activity, or the cast below throws ClassCastException.
     */
    public static void startForResult(Context mActivity, String type, String old, String galleryId, int requestCode) {
        Intent intent = new Intent(mActivity, AddPicGalleryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("old", old);
        intent.putExtra("galleryId", galleryId);
        ((Activity) mActivity).startActivityForResult(intent, requestCode);
    }
}
