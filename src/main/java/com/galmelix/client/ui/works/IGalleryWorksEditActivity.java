/*
 * Edits a work's public price and limited count. initView reads the work bean from the launch
 * intent, fills both fields and attaches watchers that trim bad input as the user types. The
 * button sends both values through HttpEngine. On success it posts an EventBus bean, returns
 * RESULT_EDIT_DONE and finishes; on failure it hides the dialog and passes the response header to
 * HandleExceptionUtil. initView must run before any click, since sendEditInfo reads
 * mIGalleryWorkBean.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.EditWorksInfoRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品公示信息编辑
 *
 */
public class IGalleryWorksEditActivity extends IGalleryBaseActivity {

  /**
   * Result code handed back to callers that started this screen through launch(Activity, ...),
   * which uses request code 99.
   */
  public static final int RESULT_EDIT_DONE = 199;
  private TextView igalleryEditIntroudctionTv;
  private EditText igalleryEditWorksPriceEt;
  private TextView igalleryEditWorksPriceTv;
  private EditText igalleryEditWorksNumEt;
  private TextView igalleryEditWorksNumTv;
  private Button btnAdd;
  private IGalleryWorkBean mIGalleryWorkBean;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_igallery_works_edit_layout;
  }

  /**
   * Starts for result with request code 99, so the caller's onActivityResult can see
   * RESULT_EDIT_DONE and the "work" extra.
   */
  public static void launch(Activity activity, IGalleryWorkBean iGalleryWorkBean) {
    Intent intent = new Intent(activity, IGalleryWorksEditActivity.class);
    intent.putExtra("IGalleryWorkBean", iGalleryWorkBean);
    activity.startActivityForResult(intent, 99);
  }

  /**
   * Plain start with no result; such callers learn of a successful edit only through the EventBus
   * post.
   */
  public static void launch(Context context, IGalleryWorkBean iGalleryWorkBean) {
    Intent intent = new Intent(context, IGalleryWorksEditActivity.class);
    intent.putExtra("IGalleryWorkBean", iGalleryWorkBean);
    context.startActivity(intent);
  }

  @Override
  protected void initContentView() {
    initView(rootView);
  }

  @Override
  protected void setContentListener() {

  }

  private void initView(View rootView) {
    tvTitle.setText(R.string.label_modify_public);
    // Both launch methods put the bean under this key; if it were absent, the null bean would fail
    // at the price check below.
    mIGalleryWorkBean = (IGalleryWorkBean) getIntent().getSerializableExtra("IGalleryWorkBean");
    igalleryEditIntroudctionTv = rootView.findViewById(R.id.igallery_edit_introudction_tv);
    igalleryEditWorksPriceTv = rootView.findViewById(R.id.igallery_edit_works_price_tv);
    igalleryEditWorksPriceEt = rootView.findViewById(R.id.igallery_edit_works_price_et);
    igalleryEditWorksNumTv = rootView.findViewById(R.id.igallery_edit_works_num_tv);
    igalleryEditWorksNumEt = rootView.findViewById(R.id.igallery_edit_works_num_et);
    // A null or empty price shows as "0" rather than a blank field.
    if (TextUtils.isEmpty(mIGalleryWorkBean.getWorksCollectPrice())) {
      igalleryEditWorksPriceEt.setText("0");
    } else {
      igalleryEditWorksPriceEt.setText(mIGalleryWorkBean.getWorksCollectPrice());
    }
    // Concatenation with "" turns the count into text, e.g. 5 becomes "5".
    igalleryEditWorksNumEt.setText(mIGalleryWorkBean.getWorksCollectNumLimited() + "");
    btnAdd = rootView.findViewById(R.id.btnAdd);
    btnAdd.setOnClickListener(this);
    igalleryEditWorksPriceEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable editable = igalleryEditWorksPriceEt.getText();
        String str = editable.toString();
        int len = editable.length();
        if (TextUtils.isEmpty(str)) {
          return;
        }


        try {
          // Any text Float.parseFloat rejects falls to the catch below, which empties the field.
          Float price = Float.valueOf(Float.parseFloat(str.toString()));
          // Values over 10000 lose their last typed character, e.g. "10001" becomes "1000".
          // setText re-fires this watcher, so the shorter text is checked again, and the cursor is
          // moved back to the end.
          if (price > 10000.0F) {
            str = str.substring(0, len-1);
            igalleryEditWorksPriceEt.setText(str);
            editable = igalleryEditWorksPriceEt.getText();
            len = editable.length();
            igalleryEditWorksPriceEt.setSelection(len);
            showToast(getString(R.string.upload_work_price_error_type_one));
          }
        } catch (Exception e) {
          // Setting "" re-fires the watcher, which then returns early at the empty check.
          igalleryEditWorksPriceEt.setText("");
          showToast(getString(R.string.upload_work_price_error));
        }

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String temp = editable.toString();

        // Keeps at most one digit after the dot. With no dot, or a dot at index 0, indexOf gives
        // -1 or 0 and nothing is trimmed.
        int posDot = temp.indexOf(".");

        if (posDot <= 0) {
          return;
        }

        if(temp.length() - posDot - 1 > 1) {
          showToast(getString(R.string.upload_work_price_error_limit));
          // Deletes the character just after the first decimal digit, e.g. "12.34" has posDot 2
          // and 5-2-1=2 > 1, so index 4 goes and "12.3" remains. The edit calls afterTextChanged
          // again until the rule holds.
          editable.delete(posDot + 2, posDot + 3);
        }
      }
    });
    igalleryEditWorksNumEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable editable = igalleryEditWorksNumEt.getText();
        String str = editable.toString();
        int len = editable.length();
        if (TextUtils.isEmpty(str)) {
          return;
        }
        // Caps the count at 7 characters: "12345678" loses its last character and becomes
        // "1234567", with the cursor moved to the end.
        if (len > 7) {
          str = str.substring(0, len-1);
          igalleryEditWorksNumEt.setText(str);
          editable = igalleryEditWorksNumEt.getText();
          len = editable.length();
          igalleryEditWorksNumEt.setSelection(len);
          showToast(getString(R.string.upload_work_nums_error));
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    // The count row is hidden, but its field still holds the prefilled value, and that value is
    // sent on save.
    findViewById(R.id.rl_num).setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Compared by identity with the button found in initView.
    if (v == btnAdd) {
      sendEditInfo(igalleryEditWorksPriceEt.getEditableText().toString(), igalleryEditWorksNumEt.getEditableText().toString());
    }
  }

  private void sendEditInfo(String price, String num) {
    // Empty fields are sent as "0".
    price = TextUtils.isEmpty(price)?"0":price;
    num = TextUtils.isEmpty(num)?"0":num;
    // onSuccess and onFailed hide this dialog. onError hands the throwable to handleException
    // without calling hideDialog itself.
    showDialog("");
    // The request names the work by the current account id and the work id from the launch bean.
    EditWorksInfoRequestApi httpRequestApi = new EditWorksInfoRequestApi(UserInfoUtil.getInstance().getAccountid(), mIGalleryWorkBean.getWorksId(), price, num);
    HttpEngine.getInstance().doHttpRequest(httpRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
      @Override
      public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> output, String requestApi) {
        hideDialog();
        showToast(getString(R.string.modify_success_tips));
        // The EventBus post and result carry a new bean tagged "edit_update_tag" with the work id
        // under "work", not the edited values. The reused launch intent still holds the original
        // "IGalleryWorkBean" extra.
        IGalleryWorkBean iGalleryWorkBean = new IGalleryWorkBean();
        iGalleryWorkBean.setBaseTag("edit_update_tag");
        iGalleryWorkBean.setWorksId(mIGalleryWorkBean.getWorksId());
        Intent intent = getIntent();
        intent.putExtra("work", iGalleryWorkBean);
        EventBus.getDefault().post(iGalleryWorkBean);
        // The caller gets RESULT_EDIT_DONE together with the intent that now carries "work".
        setResult(RESULT_EDIT_DONE, intent);
        finish();
      }

      @Override
      public void onError(Throwable exception) {
        handleException(exception);
      }

      @Override
      public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> output, String
              requestApi) {
        hideDialog();
        // The failed response's header goes to the shared handler together with this activity.
        HandleExceptionUtil.handleException(output.getResHeader(), mActivity);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides the keyboard for both fields after the base teardown.
    hideSoftKeyBoard(igalleryEditWorksPriceEt);
    hideSoftKeyBoard(igalleryEditWorksNumEt);
  }
}
