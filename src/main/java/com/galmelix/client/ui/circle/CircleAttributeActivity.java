/*
 * Shows a circle's name, picture, id, creation date, public or private state, password and
 * description, loaded by loadCircleInfo for the circle id from the launch intent. Edits are
 * allowed only when the logged-in account id equals the creator id from the intent; the name,
 * state, password and description rows all open CreateNewCircleActivity with the loaded
 * circleInfo, and the photo row opens the crop picker. Results come back through onActivityResult:
 * an edit reloads the page, while a new photo is uploaded and then saved through updateCircle with
 * the other fields unchanged, which reloads on success. Successful changes also set RESULT_OK for
 * the caller.
 */
package com.galmelix.client.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.CircleRead;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.photoview.RoundedImageView;
import com.ixnezo.util.DimenUtils;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.TimeUtil;

import unnamed.ImageDisplayer;
import unnamed.ImageOptions;

public class CircleAttributeActivity extends BaseActivity {
	/**
	 * Request codes for onActivityResult: one for the shared edit screen, one for the photo
	 * picker.
	 */
	private static final int REQUEST_EDIT_ATTRIBUTE = 1;
	private static final int REQUEST_PICK_PHOTO = 7;
	private TextView nameView;
	private RoundedImageView photoView;
	private TextView idView;
	private TextView createTimeView;
	private TextView stateView;
	private TextView passView;
	private TextView descView;
	private String attributeType;// 圈子属性 1公开，2隐私
	/**
	 * Filled from the response's icons field and used as the image source by showQrCodePopup.
	 */
	private String qrCodeUrl;
	private PopupWindow qrPopup;
	/**
	 * Key handed to SelectPictureCropActivity along with REQUEST_PICK_PHOTO.
	 */
	private String photoKey = "upate_user_photo";
	/**
	 * Null until the first successful load; both edits and the photo update read their current
	 * values from it.
	 */
	private CircleRead circleInfo;//圈子详细信息
	private String circleId;
	private String creatorId;//创建者ID
	private boolean isCreator = false;//是否是创建者

	/**
	 * The creator id travels under the extra "uid", which initData reads back.
	 */
	public static void launch(Activity c, String creatorId,String cricleId, int requestCode) {
		Intent i = new Intent(c, CircleAttributeActivity.class);
		i.putExtra("uid", creatorId);
		i.putExtra("circleId", cricleId);
		c.startActivityForResult(i, requestCode);
	}

	@Override
	protected View createContentView() {
		View v = getLayoutInflater().inflate(R.layout.activity_circle_attribute, null);
		return v;
	}

	@Override
	protected void initTitleBar() {

	}

	@Override
	protected void initViews() {
		nameView = (TextView) findViewById(R.id.tv_circle_attribute_name);
		photoView = (RoundedImageView) findViewById(R.id.iv_circle_photo);
		idView = (TextView) findViewById(R.id.tv_circle_attrubute_id);
		createTimeView = (TextView) findViewById(R.id.tv_circle_create_data);
		stateView = (TextView) findViewById(R.id.tv_circle_state);
		passView = (TextView) findViewById(R.id.tv_circle_attribute_pass);
		descView = (TextView) findViewById(R.id.tv_circle_attribute_desc);	
	}

	@Override
	protected void initData() {
		creatorId = getIntent().getStringExtra("uid");
		circleId = getIntent().getStringExtra("circleId");
		LogOut.d("圈儿ID", circleId);
		LogOut.d("创建者ID", creatorId);
		// If creatorId is missing, equals returns false and the user is treated as a non-creator.
		if(api.getAccountid().equals(creatorId)){
			isCreator = true;
		}
	//点击修改圈名
		findViewById(R.id.layout_circle_name).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isCreator){
					showToast("您不是圈创建者");
				}else{
					// All four text rows open the same edit screen with the same title and request
					// code, passing circleInfo, which is still null if the load has not finished.
					CreateNewCircleActivity.startFromActivity(activity, "修改属性", circleInfo, REQUEST_EDIT_ATTRIBUTE);
				}
			}
		});
	//点击修改圈子图片
		findViewById(R.id.layout_circle_photo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isCreator){
					showToast("您不是圈创建者");
				}else{
					SelectPictureCropActivity.startActivityForResult(activity, REQUEST_PICK_PHOTO, photoKey);
				}
			}
		});
	//点击修改圈子属性
		findViewById(R.id.layout_circle_state).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				if(!isCreator){
					showToast("您不是圈创建者");
				}else{
					CreateNewCircleActivity.startFromActivity(activity, "修改属性", circleInfo, REQUEST_EDIT_ATTRIBUTE);
				}
			}
		});
	//点击修改圈子密码	
		findViewById(R.id.layout_circle_pass).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isCreator){
					showToast("您不是圈创建者");
				}else{
					CreateNewCircleActivity.startFromActivity(activity, "修改属性", circleInfo, REQUEST_EDIT_ATTRIBUTE);
				}
			}
		});
	//点击修改圈子描述
		findViewById(R.id.layout_ciecle_desc).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isCreator){
					showToast("您不是圈创建者");
				}else{
					CreateNewCircleActivity.startFromActivity(activity, "修改属性", circleInfo, REQUEST_EDIT_ATTRIBUTE);	
				}
			}
		});
		loadCircleInfo();
	}
	//加载圈子属性信息
	private void loadCircleInfo(){
		// A missing id is sent as an empty string rather than null.
		if(circleId == null){
			circleId = "";
		}
		api.circlesRead(circleId, new RequestCallBack<CircleRead>() {
			@Override
			public void start() {

			}
			@Override
			public void finish(NetResponse<CircleRead> response) {
				if (response.netMsg.success) {//请求成功
					if(response.content != null){//get到数据
						circleInfo = response.content;//获得圈子Read实例
						// Each field is written only when non-null, so a missing field keeps
						// whatever the view showed before, which matters on reloads.
						if(response.content.title != null){
							nameView.setText(response.content.title);
						}
						if(response.content.image != null){//显示圈子图片
							ImageDisplayer.getInstance().display(response.content.image, photoView, ImageOptions.photoOptions());
						}
						if(response.content.icons != null){
							qrCodeUrl = response.content.icons;
						}
						if(response.content.content != null){
							descView.setText(response.content.content);
						}if(response.content.created_at != null){
							String date = TimeUtil.getSimpleDate(response.content.created_at);
							createTimeView.setText(date);
						}
						if(response.content.attributes != null){//圈子属性 公开 1 ；或隐私2
							attributeType = response.content.attributes;
							
							// "1" shows 公开 and clears the password line, "2" shows 私密 with the
							// password; any other number leaves both views unchanged.
							int intAttr = Integer.parseInt(response.content.attributes);
							switch (intAttr) {
							case 1:
								stateView.setText("公开");
								passView.setText("");
								break;
							case 2:
								stateView.setText("私密");
								if(response.content.pass != null){
									passView.setText(response.content.pass);
								}
								break;
							}
						}		
						if(response.content.c_id != null){
							idView.setText(response.content.c_id);
						}						
					}
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_PHOTO://头像上传
				// The cropped image's local path comes back under "userPhoto" and is shown at
				// once, before the upload finishes.
				String imagePath = data.getStringExtra("userPhoto");
				ImageDisplayer.getInstance().display(imagePath, photoView, ImageOptions.photoOptions());
				showLoading();
				api.uploagingImage(imagePath, "2", null, new RequestCallBack<ImageAdd>() {
					@Override
					public void start() {

					}

					@Override
					public void finish(NetResponse<ImageAdd> result) {
						LogOut.d("result ", "  " + result.toString());
						// The new image is saved only when the upload succeeded, returned a URL
						// and the circle was already loaded; otherwise the loading dialog closes
						// and an upload-failure toast appears.
						if (result.netMsg.success&&result.content != null && circleInfo != null) {
							final String sysCropPath = result.content.image_url;
							LogOut.d("要图片地址  sysCropPath ", sysCropPath + "");
							updateCircle(circleInfo.c_id, circleInfo.title,  circleInfo.attributes,
									circleInfo.pass, sysCropPath, circleInfo.content);
						} else {
							dismissLoading();
							showToast("上传失败");
						}
					}
				});
				break;
			case REQUEST_EDIT_ATTRIBUTE:
				loadCircleInfo();
				// Marks the result as OK for the launching activity, alongside the reload.
				setResult(Activity.RESULT_OK);
				break;
			}
		}
	}
	
	private void updateCircle(String circlesId,String circlesName,String circlesAttr,
			String circlesPass,String circlesPhoto,String circlesDesc){
		// circleAdd gets the existing id, title, attributes, password and description plus the new
		// photo URL, so only the picture changes.
		api.circleAdd(circlesId, circlesName, circlesAttr, circlesPass, 
				circlesPhoto, circlesDesc, new RequestCallBack<String>() {
					
					@Override
					public void start() {
						
					}
					
					@Override
					public void finish(NetResponse<String> response) {
						if (response.netMsg.success) {//修改成功
							// Only a success whose desc is exactly 修改成功 sets the result, closes
							// the loading dialog and reloads the page.
							if(response.netMsg.desc.equals("修改成功")){//成功通知
								setResult(Activity.RESULT_OK);
								dismissLoading();
								loadCircleInfo();//刷新界面
								
							}
						}else{//失败
							dismissLoading();
						}
					}
				});
	}

	/**
	 * 展示二维码的popup
	 */
	private void showQrCodePopup() {
		if (qrPopup == null) {
			qrPopup = new PopupWindow();
		}
		View popupView = getLayoutInflater().inflate(R.layout.popuwindo_imageview, null);
		final ImageView qrImage = (ImageView) popupView.findViewById(R.id.iv_qrcode);
		ImageDisplayer.getInstance().display(qrCodeUrl, qrImage, ImageOptions.qrCodeOptions());
		qrPopup.setContentView(popupView);
		qrPopup.setFocusable(true);
		// The popup is square, with both sides equal to the screen width from DimenUtils.
		int[] ssize = DimenUtils.getScreenSize(activity);
		int width = ssize[0];
		int height = width;
		qrPopup.setHeight(height);
		qrPopup.setWidth(width);
		qrPopup.setOutsideTouchable(true);
		qrPopup.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches arrive as ACTION_OUTSIDE and are consumed after dismissing the popup;
		// any other touch returns false and is handled normally.
		qrPopup.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (activity.isFinishing()) {
						return true;
					}
					if (qrPopup != null && qrPopup.isShowing()) {
						qrPopup.dismiss();
					}
					return true;
				}
				return false;
			}
		});
	}

}
