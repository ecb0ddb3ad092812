/*
 * Shows and edits a device's power-on time, power-off time and repeat type, all held in one bean
 * passed in through launch and changed in place. Times are kept in the bean as four-digit "HHmm"
 * strings and shown as "HH:mm". Tapping a time row opens a 24-hour picker dialog, and its save
 * button writes the picked time back into the bean and the label. The repeat row starts another
 * activity, whose returned type is applied in onActivityResult. The confirm button sends the
 * bean's current fields to SetPowerOnOffTimeApi, and clickType tells the shared click handler
 * which time the open dialog is editing.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentOpenTimeBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.SetPowerOnOffTimeApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Calendar;

/**
 *名称：设置时间界面
 */
public class EquipmentSetTimeActivity extends IGalleryBaseActivity {

	/**
	 * Rebuilt on each setTime call; the cancel and save branches dismiss the most recent one.
	 */
	private Dialog dialog;
	private TimePicker timePicker;
	private TextView onTimeTv;
	private TextView offTimeTv;
	private TextView repeatTv;
	/**
	 * "on" or "off" while a picker dialog is open, reset to "" when it closes through cancel or
	 * save.
	 */
	private String clickType;
	private IGalleryEquipmentOpenTimeBean timeBean;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_equipment_set_time;
	}

	@Override
	protected void setContentListener() {

	}

	@Override
	protected void initContentView() {
		initViews();
		initData();
	}

	private void initViews() {
		// The bean comes from the "bean" extra that launch puts in; initData uses it at once, so
		// the activity must be started with one.
		this.timeBean = (IGalleryEquipmentOpenTimeBean) getIntent().getSerializableExtra("bean");
		onTimeTv = findViewById(R.id.onTimeTv);
		offTimeTv = findViewById(R.id.offTimeTv);
		repeatTv = findViewById(R.id.repeatTv);
		tvTitle.setText(R.string.modify_time);
		findViewById(R.id.onTimeLl).setOnClickListener(this);
		findViewById(R.id.offTimeLl).setOnClickListener(this);
		findViewById(R.id.repeatLl).setOnClickListener(this);
		btnRightText.setText(R.string.jpush_ok_txt);
		btnRightText.setOnClickListener(this);
		btnRightText.setVisibility(View.VISIBLE);
	}

	private void initData() {
		String onTime = timeBean.getOnTime();
		String offTime = timeBean.getOffTime();
		// Takes the first four characters as hours and minutes, so the stored value needs at least
		// four characters, e.g. "0730" shows as "07:30".
		onTimeTv.setText(onTime.substring(0, 2) + ":" + onTime.substring(2, 4));
		offTimeTv.setText(offTime.substring(0, 2) + ":" + offTime.substring(2, 4));

		// Type codes "0", "1" and "2" mean every day, weekdays and weekends; any other value
		// leaves the label as it was.
		if("0".equals(timeBean.getType())) {
			repeatTv.setText(R.string.common_string_everyday);
		} else if("1".equals(timeBean.getType())) {
			repeatTv.setText(R.string.common_string_weekdays);
		} else if("2".equals(timeBean.getType())) {
			repeatTv.setText(R.string.common_string_weekends);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.onTimeLl) {
			// Records which field the dialog will edit, because cancel and save clicks come back
			// to this same method.
			clickType = "on";
			String onTime = timeBean.getOnTime();
			setTime(Integer.parseInt(onTime.substring(0, 2)), Integer.parseInt(onTime.substring(2, 4)));
		} else if (v.getId() == R.id.offTimeLl) {
			clickType = "off";
			String offTime = timeBean.getOffTime();
			setTime(Integer.parseInt(offTime.substring(0, 2)), Integer.parseInt(offTime.substring(2, 4)));
		} else if (v.getId() == R.id.repeatLl) {
			EquipmentRepeatTypeSetActivity.launch(this, timeBean.getType(), REQUEST_CODE_REPEAT);
		} else if(v == btnRightText) {
			setTimeControlRequest();
		} else if (v.getId() == R.id.tvCancel) {
			if (dialog != null) {
				dialog.dismiss();
			}
			clickType = "";
		} else if (v.getId() == R.id.tvSave) {
			int hourValue = timePicker.getCurrentHour();
			int minuteValue = timePicker.getCurrentMinute();
			// Pads to two digits, e.g. hour 7 and minute 5 give "0705" for the bean and "07:05"
			// for the label.
			String hourStr = hourValue < 10 ? "0" + hourValue : String.valueOf(hourValue);
			String minuteStr = minuteValue < 10 ? "0" + minuteValue : String.valueOf(minuteValue);
			String time = hourStr + minuteStr;
			String timeStr = hourStr + ":" + minuteStr;
			// Any clickType other than "on" is written to the off time.
			if ("on".equals(clickType)) {
				timeBean.setOnTime(time);
				onTimeTv.setText(timeStr);
			} else {
				timeBean.setOffTime(time);
				offTimeTv.setText(timeStr);
			}
			clickType = "";
			dialog.dismiss();
		}
	}

	/**
	 * 设置时间
	 */
	public void setTime(int hour, int minute) {
		dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_time_pick, null);
		timePicker = (TimePicker) v.findViewById(R.id.time_picker);
		TextView tvCancel = (TextView)v.findViewById(R.id.tvCancel);
		TextView tvSave = (TextView)v.findViewById(R.id.tvSave);
		tvSave.setText(R.string.jpush_ok_txt);
		tvCancel.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		// The 24-hour view keeps hours in 0–23, the range the "HHmm" format stores.
		timePicker.setIs24HourView(true);
		// 设置当前小时
		timePicker.setCurrentHour(hour);
		// 设置当前分钟
		timePicker.setCurrentMinute(minute);
		dialog.setContentView(v);

		// Widens the dialog to the full screen width; this runs after setContentView, so the
		// window exists.
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = ScreenUtil.getScreenWidth(this);
		dialog.getWindow().setAttributes(p);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * ON and OFF are handled below and expect a "time" extra shaped "HH:mm"; within this class
	 * only REPEAT is used to start an activity.
	 */
	public static final int REQUEST_CODE_ON = 100;
	public static final int REQUEST_CODE_OFF = 101;
	public static final int REQUEST_CODE_REPEAT = 102;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is null when the started activity returns none; resultCode is not checked, so any
		// non-null data is applied.
		if(data == null) {
			return;
		}
		if(requestCode == REQUEST_CODE_ON) {
			String time = data.getStringExtra("time");
			onTimeTv.setText(time);
			// Strips the colon, e.g. "07:30" becomes "0730".
			timeBean.setOnTime(time.replace(":", ""));
		} else if(requestCode == REQUEST_CODE_OFF) {
			String time = data.getStringExtra("time");
			timeBean.setOffTime(time.replace(":", ""));
			offTimeTv.setText(time);
		} else if(requestCode == REQUEST_CODE_REPEAT) {
			String type = data.getStringExtra("type");
			timeBean.setType(type);
		}
		// Refreshes all three labels from the bean, which is how a new repeat type reaches
		// repeatTv.
		initData();
	}

	public static void launch(Activity activity, IGalleryEquipmentOpenTimeBean bean, int requestCode) {
		Intent intent = new Intent(activity, EquipmentSetTimeActivity.class);
		intent.putExtra("bean", bean);
		activity.startActivityForResult(intent, requestCode);
	}

	private void setTimeControlRequest() {
		showDialog();
		// Sends the bean as it is now, including unsaved edits made on this screen.
		SetPowerOnOffTimeApi api = new SetPowerOnOffTimeApi(timeBean.getMacId(), timeBean.getGroup(), timeBean.getSwitchs(), timeBean.getOnTime(), timeBean.getOffTime(), timeBean.getType());
		HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String from) {
				hideDialog();
				showToast(R.string.setting_success_tips);
			}

			@Override
			public void onError(Throwable e) {
				handleException(e);
				hideDialog();
			}

			@Override
			public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> result, String from) {
				hideDialog();
				// On a failed response, the response header goes to HandleExceptionUtil.
				HandleExceptionUtil.handleException(result.getResHeader(), EquipmentSetTimeActivity.this);
			}
		});
	}
}
