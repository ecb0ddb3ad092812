/*
 * Shows a circle's members in a grid and lets the circle's creator remove one. setupTitleBar reads
 * the circle id and creator uid from the "id" and "uid" extras and shows the manage toggle only to
 * the creator. initData then wires the grid and delete button and loads members. The toggle's text
 * is the mode: "管理" means browsing, and "完成" means manage mode with the delete button visible.
 */
package com.galmelix.client.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.CircleMemberAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.CircleMember;
import com.galmelix.client.ui.fragment.find.activity.ArtistActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.List;

/**
 * 圈子成员界面
 */

public class CircleMemberActivity extends BaseActivity {

	private GridView memberGrid;
	private CircleMemberAdapter memberAdapter;
	private int pageIndex = 1;
	private String pageSize = "10";
	private String circleId,selectedUid;
	private Button deleteButton;
	private String creatorUid;
	
	/**
	 * Started with startActivity, so no result goes back to the caller.
	 */
	public static void start11(Activity activity ,String creatorUid,String circleId) {
		Intent intent = new Intent(activity, CircleMemberActivity.class);
		intent.putExtra("id", circleId);
		intent.putExtra("uid", creatorUid);
		activity.startActivity(intent);
	}

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.activity_circle_member,
				null);
	}

	@Override
	protected void initViews() {
		memberGrid = (GridView) findViewById(R.id.grid_circle_member);
		memberAdapter = new CircleMemberAdapter(activity);
		deleteButton = (Button) findViewById(R.id.btn_del_circle);
	}

	@Override
	protected void initData() {
		
		LogOut.d("圈儿ID",circleId);
		LogOut.d("创建者ID",creatorUid);
		
		memberGrid.setAdapter(memberAdapter);
		memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CircleMember item = (CircleMember) parent
						.getItemAtPosition(position);

				// Tapping a member that has a u_id opens ArtistActivity for that uid.
				if (item != null && item.u_id != null) {
					ArtistActivity.launch(activity, item.u_id);
				}
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				deleteSelectedMember();

			}
		});

		loadMembers();
	}
	
	private void loadMembers(){
		// Always asks for pageIndex, which nothing here moves from 1, with 10 per page. A failed
		// reply leaves the grid as it was.
		api.CircleMembers(circleId, pageIndex, pageSize, new RequestCallBack<List<CircleMember>>() {
			@Override
			public void start() {
			}
			
			@Override
			public void finish(NetResponse<List<CircleMember>> response) {
				
			   if (response.netMsg.success) {
					if (response.content !=null) {
						if (response.content != null) {
							memberAdapter.setData(response.content);
						}
					}
			   }
			}
		});
	}

	
	
	private void deleteSelectedMember(){
		
	    // The member to delete is whatever the adapter reports as selected while in manage mode.
	    selectedUid = memberAdapter.getSelectedUid();
		api.circleJoinDel(circleId,selectedUid, new RequestCallBack<String>() {

			@Override
			public void start() {

			}

			@Override
			public void finish(NetResponse<String> response) {
				// Only a success whose desc is exactly "删除成功" reloads the grid, hides the button
				// and leaves manage mode; any other reply keeps manage mode on.
				if (response.netMsg.success && "删除成功".equals(response.netMsg.desc)) {
					loadMembers();
					deleteButton.setVisibility(View.GONE);
					rightText.setText("管理");
					memberAdapter.exitManageMode();
					LogOut.d("完成","");
				}
			}
		});
		
	}
		@Override
	protected void setupTitleBar() {
		// circleId and creatorUid are set here, and initData logs and loads with them, so this
		// must run first.
		creatorUid = getIntent().getStringExtra("uid");
		circleId =  getIntent().getStringExtra("id");
		titleView.setText("成员");
		
		LogOut.d("mUid="+creatorUid,"   登陆者ID="+api.getAccountid());
		rightText.setText("管理");
		rightText.setVisibility(View.VISIBLE);
		
		//设置管理权限
		if(!api.getAccountid().equals(creatorUid)){
			
			rightText.setVisibility(View.GONE);					
		}
		
		

		rightText.setOnClickListener(new View.OnClickListener() {// 管理按钮事件

					@Override
					public void onClick(View v) {
						
						
						 // The label read here is the only record of the mode, and each tap
						 // switches it and the delete button together.
						 if (rightText.getText().toString().equals("完成")) {
							rightText.setText("管理");
							
							deleteButton.setVisibility(View.GONE);
							memberAdapter.exitManageMode();
							LogOut.d("完成","");
							
						  } else if (rightText.getText().toString().equals("管理")) {
							rightText.setText("完成");
							LogOut.d("管理","");
							memberAdapter.enterManageMode();
							deleteButton.setVisibility(View.VISIBLE);
							
						 }
						
						
					}
				});

	}
}
