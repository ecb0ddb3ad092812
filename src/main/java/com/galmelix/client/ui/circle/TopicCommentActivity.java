/*
 * Lets the user write a comment on a circle topic, or a reply to an existing comment, and posts
 * it. A non-empty "comm_id" extra picks the mode. With one, the text goes to replyCommentAdd and
 * the image row is hidden. Without one, an optional picture is picked through
 * SelectPictureCropActivity after a storage permission check, turned upright from its EXIF
 * orientation, uploaded, and its server URL posted with the text through CircleCommAdd. A
 * successful post sets RESULT_OK, broadcasts the circle REFRESH action and closes the screen.
 */
package com.galmelix.client.ui.circle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.galmelix.client.util.ActivityManager;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.ImageTool;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import unnamed.ImageOptions;

/**
 * 话题评论
 */
public class TopicCommentActivity extends BaseActivity {

	/**
	 * Request code for the picture picker; onActivityResult handles only this code.
	 */
	private static final int REQUEST_SELECT_PICTURE = 1;
	/**
	 * Request code matched in onRequestPermissionsResult for the storage permission request.
	 */
	private static final int PERMISSION_REQUEST_CODE = 7;
	private RelativeLayout uploadingLayout;
	private EditText commentInput;
	private ImageView addImageView;
	private String coId;
	private String commentId;
	private TextView hintTextView;
	private TextView tipTextView;
	/**
	 * Quoted text of the comment being replied to, shown in the input hint; submitComment posts a
	 * local variable of the same name read from the input box instead.
	 */
	private String content;
	private String commentType;
	/**
	 * Local file of the picked picture; after a rotation it points at the rotated copy. Null means
	 * no picture, and then a topic comment is posted without an upload.
	 */
	private String imagePath;
	private String name;// 用户名
	private String hintText;
	private Bitmap sourceBitmap;
	/**
	 * Last rotated bitmap, which rotateImage returns.
	 */
	private Bitmap resultBitmap ;
	private Bitmap orientedBitmap = null;
	/**
	 * Degrees derived from the EXIF orientation of the last picked picture: 0, 90, 180 or 270.
	 */
	int rotationDegrees = 0;
	/**
	 * Together with photoName, this forms the single target path for rotated copies. It is fixed
	 * when the activity is created, so each new rotation on the same screen overwrites the
	 * previous file.
	 */
	String photoDir = ImageOptions.getImageDir(context);  
	String photoName = PhotoUtil.createDefaultName();

	/**
	 * 评论话题/回复消息
	 *
	 */
	public static void start(Activity activity, String comm_id, String co_id, int requestCode) {
		// Starts topic-comment mode: no name, content or commentType extras are put, so initData
		// reads them as null and sets no reply hint.
		Intent intent = new Intent(activity, TopicCommentActivity.class);
		intent.putExtra("co_id", comm_id);
		intent.putExtra("comm_id", co_id);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 回复评论
	 */
	public static void start(Activity activity, String comm_id, String co_id, String name, String content,
			String commentType, int requestCode) {
		// Starts reply mode; a non-empty comm_id makes initData hide the image row and makes
		// submitComment call replyCommentAdd.
		Intent intent = new Intent(activity, TopicCommentActivity.class);
		intent.putExtra("comm_id", comm_id);
		intent.putExtra("co_id", co_id);
		intent.putExtra("name", name);
		intent.putExtra("content", content);
		intent.putExtra("commentType", commentType);
		activity.startActivityForResult(intent, requestCode);
	}

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_topic_comment, null);
    }

    @Override
    protected void initViews() {
		uploadingLayout = (RelativeLayout) findViewById(R.id.layout_uploading);
        commentInput = (EditText) findViewById(R.id.et_comment_content);
		addImageView = (ImageView) findViewById(R.id.iv_add_topic_image);
		hintTextView = (TextView) findViewById(R.id.tv_circle_topic_text_1);
		tipTextView = (TextView) findViewById(R.id.tv_circle_topic_text);

    }

    
    @Override
	protected void initData() {
		commentType = getIntent().getStringExtra("commentType");
		content = getIntent().getStringExtra("content");
		coId = getIntent().getStringExtra("co_id");
		commentId = getIntent().getStringExtra("comm_id");
		name = getIntent().getStringExtra("name");
		// Built every time but used as the hint only when content is not null; e.g. name "Ann" and
		// content "hi" give "@Ann:hi".
		hintText = "@" + name + ":" + content;

		// A non-null, non-empty comment id means reply mode, in which no picture can be attached.
		if (!"".equals(commentId) && commentId != null) {
			uploadingLayout.setVisibility(View.GONE);
		}
		if (content != null) {
			commentInput.setHint(hintText);
		}

		addImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 请求权限
				openImagePicker();
				
				
			}
		});

		commentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only a warning: the text is not cut, so any hard length limit has to come from
				// the layout or the server.
				if (s.length() >= 200) {
					showToast("评论最多输入200字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
    
    private void openImagePicker() {
		
		LogOut.d("Build.VERSION.SDK_INT=", "" + android.os.Build.VERSION.SDK_INT);
		// From Android 6.0 on, storage access is a runtime permission; below that it is granted at
		// install, so the picker opens at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int i =ContextCompat.checkSelfPermission(context,
					Manifest.permission.READ_EXTERNAL_STORAGE);
			 //判断是否有权限
			LogOut.d("i ="+i," 授权返回值为： "+PackageManager.PERMISSION_GRANTED);
			boolean b=i != PackageManager.PERMISSION_GRANTED;
			
			// Both branches below send the same request; the outcome arrives in
			// onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
			if (b) {
	    		
				boolean b1=ActivityCompat.shouldShowRequestPermissionRationale(activity,
						Manifest.permission.CAMERA);
				LogOut.d("b1 ", " "+b1);
	    		if (b1) {    		
	    			//申请权限
	    			requestPermissions(
	    					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
	    					PERMISSION_REQUEST_CODE);
	    					} else {
	    				requestPermissions(
	    						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
	    						PERMISSION_REQUEST_CODE);
	    			}
			} else {
				SelectPictureCropActivity.startActivityForResult(activity, REQUEST_SELECT_PICTURE, "upate_message_photo");
				
			}
		} else {
				SelectPictureCropActivity.startActivityForResult(activity, REQUEST_SELECT_PICTURE, "upate_message_photo");				
			}
		
	}
    /**
	 * @param requestCode
	 *            请求权限的返回码,这里要根据自己应用情况配置
	 * @param permissions
	 *            权限清单 数组
	 * @param grantResults
	 *            授权结果清单数组,int[]中存放的是授权结果,
	 *            PackageManager.PERMISSION_GRANTED或PackageManager.PERMISSION_DENIED
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case PERMISSION_REQUEST_CODE:
			// An empty result array, as when the request is cancelled, counts as refused and shows
			// the dialog.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授权成功
				SelectPictureCropActivity.startActivityForResult(activity, REQUEST_SELECT_PICTURE, "upate_message_photo");
				return;
			} else {
				// Permission Denied
				new AlertDialog.Builder(context)
						.setMessage("您已经拒绝获取手机文件权限,请手动开启")
						.setPositiveButton("OK", null)
						.setNegativeButton("Cancel", null)
						.create()
						.show();								return;
			}
		default:
			break;
	}}

	@Override
	protected void setupViews() {
		// The title-bar text serves as the publish button.
		titleRightText.setText("发布");
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitComment();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SELECT_PICTURE:
					if (data != null) {
						// The picker returns the picture as a file path in the "userPhoto" extra.
						imagePath = data.getStringExtra("userPhoto");
						try {
							ExifInterface exif = new ExifInterface(imagePath);
							// A missing tag reads as 1, normal orientation, so the picture is then
							// shown as it is.
							int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
							LogOut.e("jxf ", " orientation = " + orientation);
							// Reset before the switch, so orientations not listed below, such as
							// the mirrored ones, leave the picture unrotated even after an earlier
							// rotated pick.
							rotationDegrees = 0;
							switch (orientation) {
							case ExifInterface.ORIENTATION_NORMAL:
								// 正常
								break;
							case ExifInterface.ORIENTATION_ROTATE_90:
								// 旋转90
								rotationDegrees = 90;
								break;
							case ExifInterface.ORIENTATION_ROTATE_180:
								// 旋转180
								rotationDegrees = 180;
								break;
							case ExifInterface.ORIENTATION_ROTATE_270:
								// 旋转270
								rotationDegrees = 270;
								break;
							}
							// 图片有旋转角度时,调整角度
							if (rotationDegrees > 0) {
								orientedBitmap = rotateImage(imagePath,rotationDegrees);
								ImageLoader.getInstance().displayImage("file://" + imagePath, addImageView,ImageOptions.displayOptions());
							}else {
								ImageLoader.getInstance().displayImage("file://" + imagePath, addImageView,ImageOptions.displayOptions());
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					break;
			}
		}
	}
	
	
	/**
	 * Writes an upright copy of the picture to photoDir plus photoName and returns the rotated
	 * bitmap. It hands the source and target paths to ImageTool.saveBefore, decodes the target,
	 * rotates it with a Matrix, then saves a JPEG over the same target. The rotationDegrees
	 * parameter shadows the field.
	 */
	public Bitmap rotateImage(String imagePath2,int rotationDegrees) {
		//1.保存到SD卡中
		 if (rotationDegrees>0) {
			ImageTool.saveBefore(imagePath2, photoDir+photoName);
		}
		//2.读取SD卡中的像素图
		 sourceBitmap = BitmapFactory.decodeFile(photoDir+photoName);
	    //3.设置矩阵信息
		//修改矩阵信息
	   Matrix matrix = new Matrix();
	   // postRotate turns around the origin, and createBitmap below moves the result back into
	   // view; a 90 degree turn of a 400 by 300 picture gives a 300 by 400 bitmap.
	   matrix.postRotate(rotationDegrees);
	   // Seeded with the decoded source so that, if createBitmap runs out of memory on the first
	   // call, the method returns an unrotated bitmap rather than null.
	   if (resultBitmap==null) {
		   resultBitmap = sourceBitmap;
		}
	   try {
		   //4.重新生成图片
		   resultBitmap = Bitmap.createBitmap(sourceBitmap, 0,0,
			sourceBitmap.getWidth(),sourceBitmap.getHeight(),
			matrix, true);
		   //5.保存到SD卡中
		   
		   //创建文件
			File file = new File(photoDir);  
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			 LogOut.d(" bitmap保存文件  ", "  if 文件是否创建成功"+ file.exists());
		    // From here on imagePath names the rotated copy, which is the file submitComment
		    // uploads.
		    imagePath = photoDir+photoName;
		    ImageTool.saveJPGE_After(resultBitmap, imagePath);
	}catch (OutOfMemoryError e) {
		e.getStackTrace();
	}
	   
	return resultBitmap;
	}

	private void submitComment() {

		// Read fresh from the input; this shadows the content field that holds the quoted reply
		// text.
		String content = commentInput.getText().toString();
		if (TextUtils.isEmpty(content)) {
			showToast("评论内容为空");
		} else {
			showLoading();
			if (!"".equals(commentId) && commentId != null) {
				//回复评论
				api.replyCommentAdd(commentId, coId, content, new RequestCallBack<String>() {
					@Override
					public void start() {
					}

					@Override
					public void finish(NetResponse<String> response) {
						dismissLoading();
						if (response.netMsg.success) {
							setResult(RESULT_OK);

							// Tells other circle screens to reload before this one closes.
							Intent intent=new Intent("com.galmelix.client.ui.circle.REFRESH");
							context.sendBroadcast(intent);

							// Removed from the ActivityManager stack before finishing, so it is
							// not left tracked there.
							ActivityManager.getInstance().removeActivity(context);
							TopicCommentActivity.this.finish();
						}
					}
				});

			} else {
			// 直接评论话题
				// 发布评论
				if (imagePath != null) {
					// The picture goes up first; the comment is posted only after the server has
					// returned the picture's URL.
					api.uploagingImageTrue(imagePath, "1", "", new RequestCallBack<ImageAdd>() {
						@Override
						public void start() {
						}

						@Override
						public void finish(NetResponse<ImageAdd> response) {
							if (response.netMsg.success) {
								if (response.content != null && response.content.image_url != null) {
									// The server URL is kept apart, so imagePath stays a local
									// file.
									String imageUrl = response.content.image_url;
									try {
										// Chained inside the upload callback, so the text and the
										// image URL go out in one request after the upload has
										// finished.
										api.CircleCommAdd(coId, content, imageUrl, new RequestCallBack<String>() {
											@Override
											public void start() {
											}

											@Override
											public void finish(NetResponse<String> response) {
												dismissLoading();
												if (response.netMsg.success) {
													setResult(RESULT_OK);
													
													Intent intent=new Intent("com.galmelix.client.ui.circle.REFRESH");
													context.sendBroadcast(intent);

													ActivityManager.getInstance().removeActivity(context);
													TopicCommentActivity.this.finish();
												}
											}
										});
									}catch (NullPointerException e){
										e.printStackTrace();
									}
								} else {
									// Upload succeeded but returned no URL: nothing is posted, and
									// the loading indicator is dropped so the user can try again.
									dismissLoading();
								}
							} else {
								// Upload failed: nothing is posted and the screen stays open.
								dismissLoading();
							}
						}

					});
				} else {
					try {
						// With no picture, imagePath is null here, so the comment is posted
						// without an image.
						api.CircleCommAdd(coId, content, imagePath, new RequestCallBack<String>() {
							@Override
							public void start() {
							}

							@Override
							public void finish(NetResponse<String> response) {
								dismissLoading();
								if (response.netMsg.success) {
									setResult(RESULT_OK);
									
									Intent intent=new Intent("com.galmelix.client.ui.circle.REFRESH");
									context.sendBroadcast(intent);

									ActivityManager.getInstance().removeActivity(context);
									TopicCommentActivity.this.finish();
								}
							}
						});
					}catch (NullPointerException e){
								e.printStackTrace();
							}
				}
				LogOut.d("发布评论  ", " 评论话题 ");
			}
		}

	}
}
