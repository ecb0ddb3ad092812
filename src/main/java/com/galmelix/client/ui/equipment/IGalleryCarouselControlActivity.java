/*
 * Lets the user change a device's carousel settings: the loop switch, three content sources
 * (official, personal and share) and the interval between items. Each change is sent as a single
 * key/value pair through RemoteControlEquRequestApi, and the bean and views are updated only once
 * the request succeeds. The interval is picked from the timers list, either through the spinner or
 * through a hint row shown when no interval is set, and list index i is sent as i + 1. The bean
 * comes from the launch extra and is posted to the default EventBus in onStop.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.RemoteControlEquRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IGalleryCarouselControlActivity extends IGalleryBaseActivity{
	private LinearLayout igalleryDevicePushLayout;
	private ImageView igalleryDevicePushIv;
	private RelativeLayout equipmentCarouselSet;
	private TextView tvEquipmentCarouselNameTv;
	private Spinner carouselSpinner;
	private TextView tvEquipmentCarouselMin;
	private RelativeLayout equipmentCarouselContentView;
	private TextView equipmentCarouselContentTv;
	private TextView equipmentCarouselOfficialTv;
	private TextView equipmentCarouselPersonalTv;
	private TextView equipmentCarouselShareTv;
	private TextView tv_min_no_tips;
	private IGalleryEquipmentBean mIGalleryEquipmentBean;
	/**
	 * Android fires onItemSelected once when the spinner first lays out its selection; this flag
	 * swallows that first call so opening the screen sends no request.
	 */
	private boolean isFirstSelect = true;
	public static void launch(Activity activity, IGalleryEquipmentBean mIGalleryEquipmentBean){
		Intent intent = new Intent(activity,IGalleryCarouselControlActivity.class);
		intent.putExtra("IGalleryEquipmentBean",mIGalleryEquipmentBean);
		activity.startActivity(intent);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_carousel_set_contorl_equiment;
	}

	@Override
	protected void initContentView() {
		initView(rootView);
	}

	private void initView(View rootView) {
		tvTitle.setText(R.string.label_carouse);
		mIGalleryEquipmentBean = (IGalleryEquipmentBean) getIntent().getSerializableExtra("IGalleryEquipmentBean");
		// Without a bean the screen shows an error toast and finishes.
		if(mIGalleryEquipmentBean == null){
			showToast(getString(R.string.common_string_data_error));
			finish();
		}
		igalleryDevicePushLayout = (LinearLayout) rootView.findViewById(R.id.igallery_device_push_layout);
		igalleryDevicePushIv = (ImageView) rootView.findViewById(R.id.igallery_device_push_iv);
		equipmentCarouselSet = (RelativeLayout) rootView.findViewById(R.id.equipment_carousel_set);
		tvEquipmentCarouselNameTv = (TextView) rootView.findViewById(R.id.tv_equipment_carousel_name_tv);
		carouselSpinner = (Spinner) rootView.findViewById(R.id.carousel_spinner);
		tvEquipmentCarouselMin = (TextView) rootView.findViewById(R.id.tv_equipment_carousel_min);
		equipmentCarouselContentView = (RelativeLayout) rootView.findViewById(R.id.equipment_carousel_content_view);
		equipmentCarouselContentTv = (TextView) rootView.findViewById(R.id.equipment_carousel_content_tv);
		equipmentCarouselOfficialTv = (TextView) rootView.findViewById(R.id.equipment_carousel_official_tv);
		equipmentCarouselPersonalTv = (TextView) rootView.findViewById(R.id.equipment_carousel_personal_tv);
		equipmentCarouselShareTv = (TextView) rootView.findViewById(R.id.equipment_carousel_share_tv);
		tv_min_no_tips = (TextView) rootView.findViewById(R.id.tv_min_no_tips);
		tv_min_no_tips.setOnClickListener(this);
		igalleryDevicePushIv.setOnClickListener(this);
		equipmentCarouselOfficialTv.setOnClickListener(this);
		equipmentCarouselPersonalTv.setOnClickListener(this);
		equipmentCarouselShareTv.setOnClickListener(this);
		sspinerview();
		initViewData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each switch passes its current value; setRemoteControlRequest flips it before sending.
		if (v == igalleryDevicePushIv) {
			setRemoteControlRequest("loopOn",mIGalleryEquipmentBean.getLoopOn());
		} else if(v == equipmentCarouselOfficialTv){
			setRemoteControlRequest("official",mIGalleryEquipmentBean.getOfficial());
		}else if(v == equipmentCarouselPersonalTv){
			setRemoteControlRequest("personal",mIGalleryEquipmentBean.getPersonal());
		}else if(v == equipmentCarouselShareTv){
			setRemoteControlRequest("share",mIGalleryEquipmentBean.getShare());
		} else if(v == tv_min_no_tips) {
			// Lists the same interval labels as the spinner, so a tapped index means the same as a
			// spinner position.
			new AlertDialog.Builder(this).setItems(timers, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A changed position reaches the spinner listener; the already selected one does not.
					if (which != carouselSpinner.getSelectedItemPosition()) {
						carouselSpinner.setSelection(which);
					} else {
						tvEquipmentCarouselMin.setVisibility(View.VISIBLE);
						tv_min_no_tips.setVisibility(View.GONE);
						carouselSpinner.setVisibility(View.VISIBLE);
						setRemoteControlRequest("carousel", which + 1);
					}
				}
			}).show();
		}
	}

	/**
	 * igallery远程设置设备轮播参数，除轮播间隔外的开关值取反后提交
	 */
	private void setRemoteControlRequest(final String key, int value) {
		Map<String, String> infos = new HashMap<>();
		Logger.YMM().e("haitian", "key=" + key + "--value=" + value);
		// Switch values are inverted: 1 becomes 0 and any other value becomes 1, e.g. share 0 is
		// sent as "1". The carousel value is sent unchanged.
		if (!"carousel".equals(key)) {
				if (value == 1) {
					value = 0;
				} else {
					value = 1;
				}
		}
		// A final copy is needed so the anonymous listener can capture it and hand it to
		// updateData.
		final int valueTmp = value;
		infos.put(key, valueTmp + "");
		// Blocks the screen with a progress dialog that cannot be dismissed until a callback hides
		// it.
		showDialogNotCanDismiss("");
		RemoteControlEquRequestApi api = new RemoteControlEquRequestApi(mIGalleryEquipmentBean.getMacId(), UserInfoUtil.getInstance().getAccountid(),
				"2", infos);
		HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String from) {
				hideDialog();
				showToast(R.string.setting_success_tips);
				// Local state changes only after the server accepts the change, so a failed
				// request leaves the bean and views as they were.
				updateData(key, valueTmp);
			}

			@Override
			public void onError(Throwable e) {
				handleException(e);
			}

			@Override
			public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> result, String from) {
				hideDialog();
				HandleExceptionUtil.handleException(result.getResHeader(), IGalleryCarouselControlActivity.this);
			}
		});
	}

	/**
	 * Stores the confirmed value and restyles the matching view. Carousel only updates the bean,
	 * because the spinner already shows the chosen entry.
	 */
	private void updateData(String key, int value)
	{
		if ("loopOn".equals(key)) {
			mIGalleryEquipmentBean.setLoopOn(value);
			if (mIGalleryEquipmentBean.getLoopOn() == 0) {
				igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_close);
			} else {
				igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_open);
			}
		} else  {
			if ("official".equals(key)) {
				mIGalleryEquipmentBean.setOfficial(value);
				setViewDispStatus(equipmentCarouselOfficialTv, mIGalleryEquipmentBean.getOfficial() == 1 ? true : false);
			} else if ("personal".equals(key)) {
				mIGalleryEquipmentBean.setPersonal(value);
				setViewDispStatus(equipmentCarouselPersonalTv, mIGalleryEquipmentBean.getPersonal() == 1 ? true : false);
			} else if ("share".equals(key)) {
				mIGalleryEquipmentBean.setShare(value);
				setViewDispStatus(equipmentCarouselShareTv, mIGalleryEquipmentBean.getShare() == 1 ? true : false);
			} else if ("carousel".equals(key)) {
				mIGalleryEquipmentBean.setCarousel(value);
			}
		}
	}

	private void initViewData() {
		if (mIGalleryEquipmentBean.getLoopOn() == 0) {
			igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_close);
		} else {
			igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_open);
		}

		// A carousel value of zero or less means no interval is set, so the hint row replaces the
		// minutes label and spinner.
		if (mIGalleryEquipmentBean.getCarousel() <= 0) {
			tvEquipmentCarouselMin.setVisibility(View.GONE);
			tv_min_no_tips.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the spinner laid out, so it can take a selection
			// made from the hint's list.
			carouselSpinner.setVisibility(View.INVISIBLE);
		} else {
			tvEquipmentCarouselMin.setVisibility(View.VISIBLE);
			tv_min_no_tips.setVisibility(View.GONE);
			carouselSpinner.setVisibility(View.VISIBLE);
			// The stored value is position + 1, so a carousel of 3 selects index 2, the "2" entry.
			carouselSpinner.setSelection(mIGalleryEquipmentBean.getCarousel() - 1);
		}

		// Only a value of exactly 1 is drawn as selected.
		setViewDispStatus(equipmentCarouselOfficialTv, mIGalleryEquipmentBean.getOfficial() == 1 ? true : false);
		setViewDispStatus(equipmentCarouselPersonalTv, mIGalleryEquipmentBean.getPersonal() == 1 ? true : false);
		setViewDispStatus(equipmentCarouselShareTv, mIGalleryEquipmentBean.getShare() == 1 ? true : false);
	}

	/**
	 * Selected sources get the blue background and c3 text; the others get the grey-bordered
	 * background and c5 text.
	 */
	private void setViewDispStatus(TextView textView, boolean isChecked) {
		if (isChecked) {
			textView.setBackgroundResource(R.drawable.bg_blue_cornor);
			textView.setTextColor(mActivity.getResources().getColor(R.color.c3));
		} else {
			textView.setBackgroundResource(R.drawable.bg_white_gray_bord_corner);
			textView.setTextColor(mActivity.getResources().getColor(R.color.c5));
		}
	}

	@Override
	protected void setContentListener() {

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Posts the bean, with every change the server confirmed, so EventBus subscribers see the
		// latest settings after this screen stops.
		EventBus.getDefault().post(mIGalleryEquipmentBean);
	}

	/**
	 * Index i is sent as carousel value i + 1, so "0.5" is sent as 1 and "120" as 8.
	 */
	private String[] timers = new String[]{"0.5","1", "2", "5", "10", "30", "60", "120"};

	/**
	 * Sets the same visibility as initViewData, then attaches the selection listener after the
	 * initial setSelection.
	 */
	protected void sspinerview() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.igallery_simple_spinner_item, timers);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		carouselSpinner.setAdapter(adapter);
		if (mIGalleryEquipmentBean.getCarousel() <= 0) {
			tvEquipmentCarouselMin.setVisibility(View.GONE);
			tv_min_no_tips.setVisibility(View.VISIBLE);
			carouselSpinner.setVisibility(View.INVISIBLE);
		} else {
			tvEquipmentCarouselMin.setVisibility(View.VISIBLE);
			tv_min_no_tips.setVisibility(View.GONE);
			carouselSpinner.setVisibility(View.VISIBLE);
			carouselSpinner.setSelection(mIGalleryEquipmentBean.getCarousel() - 1);
		}
		carouselSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (isFirstSelect) {
					isFirstSelect = false;
				} else {
					tvEquipmentCarouselMin.setVisibility(View.VISIBLE);
					tv_min_no_tips.setVisibility(View.GONE);
					carouselSpinner.setVisibility(View.VISIBLE);
					// Reveals the spinner and minutes label in case the change came from the hint
					// list, then sends position + 1, e.g. position 3 ("5") sends 4.
					setRemoteControlRequest("carousel", position + 1);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
}
