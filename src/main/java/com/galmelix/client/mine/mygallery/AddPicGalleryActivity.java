/*
 * Lets the user type a picture gallery name and sends it to the server, either to create a gallery
 * or to rename one. The type, old name and gallery id come from the launching intent. Type add
 * sets the create title; any other value, including none, sets the rename title and fills in the
 * old name. A text watcher caps the name at 10 characters, and the confirm button rejects empty
 * input. A successful SetGalleryNameApi call returns the gallery id and name to the caller as
 * RESULT_OK.
 */
package com.galmelix.client.mine.mygallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.atlas.SetGalleryNameApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class AddPicGalleryActivity extends IGalleryBaseActivity {
    /**
     * Values for the type extra; only TYPE_ADD is compared, so anything else takes the rename
     * path.
     */
    public static final String TYPE_ADD = "add";
    public static final String TYPE_RENAME = "rename";
    private String type;
    private String oldName;
    private EditTextClearAble name;
    private String galleryId;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_pic_gallery;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        initViews();
    }

    private void initViews() {
        type = getIntent().getStringExtra("type");
        oldName = getIntent().getStringExtra("old");
        galleryId = getIntent().getStringExtra("galleryId");
        name = (EditTextClearAble) findViewById(R.id.name);
        if (TYPE_ADD.equals(type)) {
            tvTitle.setText(R.string.create_pic_gallery_string);
        } else {
            tvTitle.setText(R.string.common_string_rename);
            name.setText(oldName);
            Editable etext = name.getText();
            // Places the cursor after the filled-in old name.
            name.setSelection(etext.length());

        }
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = name.getText();
                String str = editable.toString();
                int length = editable.length();
                // Empty text cannot exceed the limit, so the check is skipped.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Above 10 characters the last character of the whole text is dropped, e.g. 11
                // become the first 10. The setText call fires this watcher again, so a
                // 15-character paste is cut one character per pass down to 10, with a toast on
                // each pass.
                if (length > 10) {
                    str = str.substring(0, length - 1);
                    name.setText(str);
                    editable = name.getText();
                    name.setSelection(editable.length());
                    showToast(getString(R.string.set_pic_gallery_name_tips));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The title bar's right text button acts as the confirm button.
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.jpush_ok_txt);
        btnRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the confirm button leads to validation, and only after the base class has handled
        // the click.
        if (v == btnRightText) {
            validate();
        }
    }

    private void validate() {
        String n = name.getText().toString();
        if (TextUtils.isEmpty(n)) {
            showToast(getString(R.string.pic_gallery_name_empty));
            return;
        }
        getDataFromServer(n);
    }

    private void getDataFromServer(final String n) {
        // The dialog text follows the same add or rename choice as the title.
        showDialog(TYPE_ADD.equals(type) ? getString(R.string.create_pic_gallery) : getString(R.string.modify_pic_gallery));
        // The same request carries the account id, the new name and the gallery id for both create
        // and rename; the id is null when the intent lacked it.
        SetGalleryNameApi api = new SetGalleryNameApi(UserInfoUtil.getInstance().getAccountid(), n, galleryId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String jsonPrettyData) {
                hideDialog();
                // The result reuses the launching intent, so its original extras travel back along
                // with id (the response's aid) and name.
                Intent intent = getIntent();
                intent.putExtra("id", galleryBaseModel.getData().getAid());
                intent.putExtra("name", n);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String jsonPrettyData) {
                hideDialog();
                // For a failed response, the response header goes to the shared exception handler.
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity);
            }
        });
    }

    /**
     * Starts without extras, so type is null and the screen opens in rename form; no result is
     * awaited.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddPicGalleryActivity.class);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity for startActivityForResult; code comes back as the request code
     * in the caller's onActivityResult.
     */
    public static void launch(Context context, String type, String oldname, String galleryId, int code) {
        Intent intent = new Intent(context, AddPicGalleryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("old", oldname);
        intent.putExtra("galleryId", galleryId);
        ((Activity) context).startActivityForResult(intent, code);
    }
}
