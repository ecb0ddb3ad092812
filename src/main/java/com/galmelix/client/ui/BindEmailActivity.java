/*
 * Binds an email address to the account. The submit button validates the input, then asks the
 * server to send a verification mail, and shows a prompt dialog on the expected success reply. The
 * dialog's cancel button, relabelled as resend, repeats the request. Its confirm button closes the
 * dialog and finishes with RESULT_OK for a caller that used start2.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.util.PromptDialog;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.EditTextClearAble;
import com.ixnezo.util.StringUtil;

public class BindEmailActivity extends BaseActivity {

	/**
	 * Created once and reused, so a resend only supplies a new content view.
	 */
	private PromptDialog promptDialog;
	private EditTextClearAble emailInput;

	/**
	 * Opens for a result; the caller receives RESULT_OK once the user confirms the verification
	 * dialog.
	 */
	public static void start2(Activity context, int requestCode) {
		Intent intent = new Intent(context, BindEmailActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.activity_bind_email, null);
	}

	@Override
	protected void initView() {
		emailInput = (EditTextClearAble) findViewById(R.id.et_email);
	}

	@Override
	protected void initData() {

	}


	@Override
	protected void initListeners() {
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitEmail();// 提交邮箱验证
			}

		});
	}

	private void submitEmail() {
		String email = emailInput.getText().toString();
		// Empty and malformed addresses are rejected locally with a toast, so the server is called
		// only with an address that passes isValidEmail.
		if (TextUtils.isEmpty(email)) {
			showToast("请输入您的邮箱");
		} else if (!StringUtil.isValidEmail(email)) {
			showToast("请输入正确的邮箱");
		} else {
			serverDao.bindEmail(email, new RequestCallBack<String>() {

				@Override
				public void start() {

				}

				@Override
				public void finish(NetResponse<String> response) {
					if (response.netMsg.success) {
						// The dialog appears only when the success description equals this exact
						// text; any other success message does nothing.
						if (response.netMsg.desc.equals("邮件发送成功")) {
							showVerifyDialog();
						}
					}

				}

			});
		}

	}

	private void showVerifyDialog() {
		if (promptDialog == null) {
			promptDialog = new PromptDialog(activity);
		}
		// A fresh layout is inflated on every call, so the title and text are set on new views.
		View ll = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
		final TextView tvText = (TextView) ll.findViewById(R.id.tv_dialog_text);
		final TextView tvTitle = (TextView) ll.findViewById(R.id.tv_dialog_title);
		tvTitle.setText("邮箱验证");
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvText.setText("验证邮件已发送，请查收邮件完成绑定");
		promptDialog.cancelButton.setText("重新发送");
		promptDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submitEmail();

			}

		});
		// RESULT_OK is returned when the user confirms the dialog; this activity makes no server
		// check of the verification itself.
		promptDialog.show(ll, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();// 取消弹出框
				setResult(Activity.RESULT_OK);
				BindEmailActivity.this.finish();

			}
		}, false, null);
	}


}
