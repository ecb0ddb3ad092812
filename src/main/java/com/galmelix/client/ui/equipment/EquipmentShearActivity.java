/*
 * Shows who a photo frame is shared with and lets the owner add or remove shared users. setupViews
 * reads the frame's ids from the intent. initData binds a ShareUserAdapter and calls loadData,
 * which fetches the first page of shared users by macId and fills the list and the owner header.
 * New users are added in SearchResultShareActivity, and a REFRESH_ACTION broadcast, as sent by
 * sendRefreshBroadcast, makes this screen reload. The receiver is registered while the content
 * view is built and unregistered in onDestroy.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ShareUserAdapter;
import com.galmelix.client.base.BaseRefreshSrcollViewActivity;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.bean.ShareEquipment;
import com.galmelix.client.util.PromptDialog;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.photoview.RoundedImageView;
import com.ixnezo.ui.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设备分享
 */
public class EquipmentShearActivity extends BaseRefreshSrcollViewActivity {

	private NoScrollListView shareListView;
	private ShareUserAdapter shareAdapter;
	private LinearLayout addShearLayout;
	private RoundedImageView myPhotoView;
	private TextView myNameView;
	
	/**
	 * Created once and reused for every delete prompt.
	 */
	private PromptDialog deleteDialog;
	
    private String macId;
    private String title;
	private String equipmentId;
	
	private ShearRefreshReceiver refreshReceiver;
    /**
     * Action string that ties sendRefreshBroadcast to ShearRefreshReceiver.
     */
    private static final String REFRESH_ACTION = "com.galmelix.client.ui.equipment.EquipmentShearActivity.REFRESH";
	
	/**
	 * Never changed in this class, and loadMore does nothing, so only the first 10 shared users
	 * are fetched.
	 */
	private int pageIndex=1;
	private int pageSize=10;
	
	/**
	 * 进入设备分享
	 * @param eId 从接口接受的值
	 * @param macId 相框id,设备唯一性
	 * @param title 相框昵称
	 * @param requestCode
	 */
	public static void start(Activity activity, String eId, String macId, String title, int requestCode) {
		Intent intent = new Intent(activity, EquipmentShearActivity.class);
		intent.putExtra("e_id",eId);
		intent.putExtra("mac_id", macId);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, requestCode);
		
	}
	
	/**
	 * 发送刷新的广播
	 */
	public static void sendRefreshBroadcast(Context context){
		// Reaches every registered receiver of this action; on this screen it triggers loadData.
		Intent intent=new Intent(REFRESH_ACTION);
		context.sendBroadcast(intent);
	}
	
	@Override
	protected void loadData() {
		loadShareList();
	}

	@Override
	protected void loadMore() {
	}

	@Override
	protected View createTopView() {
		return null;
		
	}

	@Override
	protected View createBottomView() {
		return null;
	}

	@Override
	protected View createScrollContent() {
		// Called while the base class builds the page; inflating here also registers the refresh
		// receiver through initShearViews.
		titleBar.setVisibility(View.GONE);
		View view=getLayoutInflater().inflate(R.layout.activity_equipment_share, null);
		initShearViews(view);
		
		return view;
	}


	@Override
	protected void setupViews() {
		// loadShareList uses macId and the add buttons use equipmentId, so these extras must be
		// read before loadData runs.
		equipmentId=getIntent().getStringExtra("e_id");
		macId=getIntent().getStringExtra("mac_id");
		title=getIntent().getStringExtra("title");
		
		titleRightImage.setImageResource(R.mipmap.add);
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchResultShareActivity.start(context,equipmentId);
			}
		});
	}
	
	private void initShearViews(View view) {
		addShearLayout=(LinearLayout) view.findViewById(R.id.layout_add_shear_equipment);
		myPhotoView=(RoundedImageView) view.findViewById(R.id.iv_my_photo);
		myNameView=(TextView) view.findViewById(R.id.tv_my_name);
		shareListView=(NoScrollListView) view.findViewById(R.id.list_share_person);

		registerRefreshReceiver();

	}

	@Override
	protected void initData() {
		super.initData();

		// Kept if it already exists, so a repeated initData reuses the same adapter.
		if (shareAdapter==null) {
			shareAdapter=new ShareUserAdapter(context);
		}
		
		shareAdapter.setOnDeleteListener(new ShareUserAdapter.OnDeleteListener() {
			
			@Override
			public void onDelete(View view, Equipment bean) {
				// The shared user's uid is passed as the first parameter, named accountId, of
				// showDeleteDialog, and that value and the frame's mac id are what removeEqiopment
				// receives.
				showDeleteDialog(bean.uid,bean.mac_id,api.getAccountid());
			}
		});
		shareListView.setAdapter(shareAdapter);

		shareListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
										   int position, long id) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		addShearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchResultShareActivity.start(context,equipmentId);
			}
		});

		loadData();
	}

	/**
	 * 删除分享的用户
	 * @param accountId 账户id
	 * @param macId 相框id
	 * @param did 用户id
	 */

	private void showDeleteDialog(final String accountId, final String macId, String did) {
		if (deleteDialog == null) {
			deleteDialog = new PromptDialog(context);
		}

		View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_dialog_text);
		tv.setText("删除后，该用户将不能推送图片到此设备");

		TextView tv_delete_dialog= (TextView) view.findViewById(R.id.tv_dialog_title);
		tv_delete_dialog.setText("删除分享用户");
		// The dialog stays open until the removal succeeds; then the list is reloaded and
		// RESULT_OK tells the caller that the share set changed.
		deleteDialog.show(view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				api.removeEqiopment(accountId,macId, new RequestCallBack<String>() {
					@Override
					public void start() {

					}

					@Override
					public void finish(NetResponse<String> t) {
						if (t.netMsg.success) {
							setResult(RESULT_OK);
							loadShareList();
							deleteDialog.dismiss();
						}
					}
				});

			}
		}, false, null);
	}

	/**
	 * 注册局部发送的广播,用于刷新页面
	 */
	private void registerRefreshReceiver() {
		if (refreshReceiver==null) {
			refreshReceiver=new ShearRefreshReceiver();
		}
		
		IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(REFRESH_ACTION);
        // As long as the screen lives, a broadcast from sendRefreshBroadcast reaches this
        // receiver.
        context.registerReceiver(refreshReceiver, intentFilter);
        
	}
	
	private void loadShareList(){
        // Always page 1 with 10 entries; a failed response changes nothing on screen.
        api.myShearEquipmentList(macId,pageIndex,pageSize, new RequestCallBack<ShareEquipment>() {
			
			@Override
			public void finish(NetResponse<ShareEquipment> t) {
				if (t.netMsg.success) {
					refreshScrollView.onRefreshComplete();
					if (t.content != null) {
						// all_list holds the shared users. An empty list brings back the add-share
						// row.
						shareAdapter.setData(t.content.all_list);
						if (shareAdapter.getCount()>0) {
							addShearLayout.setVisibility(View.GONE);
						}else {
							addShearLayout.setVisibility(View.VISIBLE);
						}
						// The owner header is filled once, from the first entry of my_list, while
						// the name view is still empty.
						if (TextUtils.isEmpty(myNameView.getText().toString())&&t.content.my_list!=null&&0 < t.content.my_list.size()) {
							Equipment owner =t.content.my_list.get(0);
							ImageLoader.getInstance().displayImage(
									owner.image,
									myPhotoView);
							myNameView.setText(owner.nike);
						}
				
					}
				}
			}
			
			@Override
			public void start() {
			}
		});
	}
	
	class ShearRefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only this action, and the check keeps other actions out if the
			// filter ever gains more.
			if (intent.getAction().equals(REFRESH_ACTION)) {
				loadData();
			}
			
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver!=null) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// so the call is guarded.
				context.unregisterReceiver(refreshReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
}
