/*
 * Shows one photo frame's settings (name, mac id, share count and a push switch) with rows to
 * rename, share and unbind it. loadEquipmentInfo fills the screen and caches every field that
 * updateEquipment sends back, so each switch change re-sends the whole record. Child screens are
 * opened with REQUEST_CODE_REFRESH, and when one returns RESULT_OK the info is reloaded and
 * RESULT_OK is passed on to the caller. Unbinding removes the frame for this account and closes
 * the screen with RESULT_OK.
 */
package com.galmelix.client.ui.equipment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.util.PromptDialog;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.SwitchView;
import com.ixnezo.util.LogOut;

/**
 * 相框设置
 */
@SuppressLint("InflateParams")
public class FrameSettingActivity extends BaseActivity {

	private TextView frameNameView;
	private TextView frameIdView;
	private TextView shareNameView;
	private RelativeLayout settingLayout;
	private SwitchView switchView;
	private RelativeLayout subscriberIdLayout;
	private RelativeLayout shareLayout;
	
	private PromptDialog deleteDialog;
	private String equipmentId;
	/**
	 * These start empty, so an update sent before loadEquipmentInfo has answered carries empty
	 * strings for them.
	 */
	private String apiEquipmentId="";
	private String frameName="";
	private String macId;
	private String lTime="";
	private String sTime="";
	private String eTime="";

	/**
	 * 推送类型,1允许推送，2拒绝推送
	 */
	private String pushType;
	/**
	 * Defaults to 2 when the extra is missing, and 2 hides the subscriber id and share rows.
	 */
	private int startState;

	private static final int REQUEST_CODE_REFRESH = 1;

	/**
	 * @param eId 相框id
	 */
	public static void start(Activity activity, String eId, int startState, int requestCode) {
		Intent intent = new Intent(activity, FrameSettingActivity.class);
		intent.putExtra("e_id", eId);
		intent.putExtra("startState", startState);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.activity_frame_setting, null);
	}

	@Override
	protected void initViews() {
		frameNameView = (TextView) findViewById(R.id.tv_frame_name);
		frameIdView = (TextView) findViewById(R.id.tv_frame_id);
		shareNameView = (TextView) findViewById(R.id.tv_share_name);
		
		switchView = (SwitchView) findViewById(R.id.switch_subscriber_next);
		subscriberIdLayout = (RelativeLayout) findViewById(R.id.relative_subscriber_id);
		shareLayout = (RelativeLayout) findViewById(R.id.relative_share);
	}
	
	@Override
	protected void initData() {
		equipmentId = getIntent().getStringExtra("e_id");
		startState = getIntent().getIntExtra("startState", 2);
		if (startState == 2) {
			subscriberIdLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
		}
		
		findViewById(R.id.relative_setting_name).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The current push type is handed to the rename screen.
						UpdateEquimentNameActivity.startForResult(activity, equipmentId,pushType, REQUEST_CODE_REFRESH);
					}
				});

		shareLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogOut.d("设备id macid =",""+macId);
						// macId and frameName come from loadEquipmentInfo, so before it answers
						// they are null and empty.
						EquipmentShearActivity.start(activity,equipmentId,macId,frameName,REQUEST_CODE_REFRESH);
					}
				});
		
		findViewById(R.id.relative_unwrap_id).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showUnbindDialog();
					}
				});

		switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(View view) {
						// Each toggle sends the whole equipment record with the new pushType. A
						// failed update puts the switch and pushType back to the previous state.
						switchView.toggleSwitch(true);
						pushType = "1";//1允许推送，2拒绝推送
						updateEquipment();
					}

					@Override
					public void toggleToOff(View view) {
						switchView.toggleSwitch(false);
						pushType="2";//1允许推送，2拒绝推送
						updateEquipment();
					}
				});
		
		loadEquipmentInfo();
	}
	
	private void loadEquipmentInfo() {
		api.EquipmentInfo(api.getAccountid(), equipmentId, new RequestCallBack<Equipment>() {
			@Override
			public void finish(NetResponse<Equipment> t) {
				if (t.netMsg.success) {
					if (t.content != null) {
						if (t.content.e_id!=null) {
							apiEquipmentId=t.content.e_id;
						}
						if (t.content.title!=null) {
							frameNameView.setText(t.content.title);
							frameName=t.content.title;
						}
						
						if (t.content.mac_id != null) {
							frameIdView.setText(t.content.mac_id);
							macId=t.content.mac_id;
						}
						// Only 1 and 2 set the switch; any other value leaves pushType and the
						// switch untouched.
						if (t.content.push_type==1) {
							pushType ="1";
							switchView.setOpened(true);
						}
						if (t.content.push_type==2) {
							pushType ="2";
							switchView.setOpened(false);
						}
						if (t.content.l_time!=null) {
							lTime=t.content.l_time;
						}
						if (t.content.s_time!=null) {
							sTime=t.content.s_time;
						}
						if (t.content.e_time!=null) {
							eTime=t.content.e_time;
						}
						if (t.content.share_num != null) {
							shareNameView.setText(t.content.share_num);
						}
						
					}
				}
			}
			
			@Override
			public void start() {
			}
		});
	}
	
	private void updateEquipment() {
		// Snapshot of the value being sent, compared in the callback with the live field.
		final String sentPushType = pushType;
		api.updateEquipment(apiEquipmentId,frameName,lTime,sTime,eTime,pushType, new RequestCallBack<String>() {
			@Override
			public void finish(NetResponse<String> t) {
				// Reverts only if pushType still equals what was sent, so a newer toggle made
				// while the request ran is not undone. E.g. sent "1" and still "1" on failure:
				// pushType becomes "2" and the switch is turned off. A null snapshot never
				// reverts.
				if (!t.netMsg.success && sentPushType != null && sentPushType.equals(pushType)) {
					pushType = "1".equals(sentPushType) ? "2" : "1";
					switchView.toggleSwitch("1".equals(pushType));
				}
			}

			@Override
			public void start() {

			}
		});
	}
	
	private void showUnbindDialog() {
		if (deleteDialog == null) {
			deleteDialog = new PromptDialog(context);
		}

		View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_dialog_text);
		tv.setText("确定与此设备解绑");
		
		deleteDialog.show(view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Unbinds using the signed-in account and this frame's mac id; on failure the
				// dialog stays open.
				api.removeEqiopment(api.getAccountid(),macId, new RequestCallBack<String>() {

					@Override
					public void start() {

					}

					@Override
					public void finish(NetResponse<String> t) {
						if (t.netMsg.success) {
							setResult(RESULT_OK);
							deleteDialog.dismiss();
							FrameSettingActivity.this.finish();
						}
					}
				});

			}
		}, false, null);
	}
	
	@Override
	protected void setupViews() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_REFRESH:
				loadEquipmentInfo();
				// Passes the change on so the caller can reload too.
				setResult(RESULT_OK);
				break;

			default:
				break;
			}
		}
}
}
