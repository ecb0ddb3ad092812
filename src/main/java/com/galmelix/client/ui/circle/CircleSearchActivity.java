/*
 * Searches circles by keyword and opens the chosen result in CircleInfoActivity, asking for an
 * invitation code first for some private circles. Pressing Enter sends one request for the first
 * 10 matches and replaces the list. Each opened circle is started for a result. When one returns
 * RESULT_OK, this screen also finishes with RESULT_OK.
 */
package com.galmelix.client.ui.circle;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.CircleSearchAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.CircleSearch;
import com.galmelix.client.util.ActivityManager;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.galmelix.client.util.PromptDialog;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.EditTextClearAble;

/**
 * 搜索圈子界面
 */

public class CircleSearchActivity extends BaseActivity {
	
	private EditTextClearAble searchEdit;
	private TextView resultHint;
	private ListView resultList;
	private CircleSearchAdapter resultAdapter;									
	private int pageIndex = 1;
	private String pageSize = "10";
	private PromptDialog promptDialog;
	/**
	 * Request code for every CircleInfoActivity started here; onActivityResult finishes this
	 * screen on an OK result under it.
	 */
	public static final int searchRequestCode = 1;
	
	public static void startFromFragment(Fragment fragment, int resultRequest) {
		Intent intent = new Intent(fragment.getActivity(), CircleSearchActivity.class);
		fragment.startActivityForResult(intent, resultRequest);
	}
	
	public static void startFromActivity(Activity activity, int resultRequest) {
		Intent intent = new Intent(activity, CircleSearchActivity.class);
		activity.startActivityForResult(intent, resultRequest);
	}
	
	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.activity_circle_search, null);
	}

	@Override
	protected void initViews() {
		searchEdit = (EditTextClearAble) findViewById(R.id.et_circle_search);
		resultHint = (TextView) findViewById(R.id.tv_circle_search);
		
        View emptyView = findViewById(R.id.layoutEmpty);
        resultList = (ListView) findViewById(R.id.list_circle_search);
        resultList.setEmptyView(emptyView);
      
	}

	@Override
	protected void initData() {
		resultAdapter = new CircleSearchAdapter(activity);
	    resultList.setAdapter(resultAdapter);
	    
		searchEdit.requestFocus();
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入事件
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            // Only an Enter key-down event triggers the search. An editor action arriving with
	            // a null event returns false and does nothing.
	            if (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){  
	            	searchCircles();
	            	resultList.setVisibility(View.VISIBLE);
	                return true;  
	            }
	            return false;
			}
		});
		
		
		
		findViewById(R.id.iv_circle_exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The exit icon also returns RESULT_OK, and it removes this activity from
				 // ActivityManager before finishing.
				 setResult(Activity.RESULT_OK);
				 ActivityManager.getInstance().removeActivity(activity);
				 finish();
			}
		});
		
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			   CircleSearch item=(CircleSearch) parent.getItemAtPosition(position);
			   if(item !=null&&item.attributes !=null){
				   
				   //加密圈（"1"为公开，"2",私密，弹密码框）
					if ("2".equals(item.attributes) && item.types !=null) {
						if ("1".equals(item.types)) {
							CircleInfoActivity.startFromActivity(activity,
									item.c_id, item.u_id, item.title, "1",searchRequestCode);

						} else {
							showPasswordDialog(item.c_id,item.title,item.u_id);
						} 
						
					}
				    // attributes "1" opens with circleType "2", which shows join and blocks topic
				    // creation there.
				    if (("1".equals(item.attributes))) {
					//跳转到加入界面
						CircleInfoActivity.startFromActivity(activity, item.c_id,item.u_id, item.title,"2",searchRequestCode);
						}
				}
			}
		});
	}
	
	private void searchCircles(){
		String content = searchEdit.getText().toString();
		api.circleSearch(content, pageIndex, pageSize, new RequestCallBack<CircleSearch>() {

			@Override
			public void start() {
			}

			@Override
			public void finish(NetResponse<CircleSearch> response) {
				// The list is cleared before the success check, so a failed search shows the empty
				// view. The hint appears only when at least one result came back.
				resultAdapter.setData(null);
				if (response.netMsg.success) {
					if (response.content !=null) {
						resultAdapter.setData(response.content.all_list);
						if(resultAdapter.getCount()==0){
							resultHint.setVisibility(View.GONE);
						}
						if(resultAdapter.getCount()>0){
							resultHint.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}
	
	private void showPasswordDialog(final String circleId,final String title,
			final String ownerUid){
		// The dialog is created once and reused, but its content is inflated anew on each call, so
		// the code field starts empty.
		if (promptDialog == null) {
			promptDialog = new PromptDialog(activity);
		}
		
		View contentView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
		TextView msgText = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		msgText.setText("此圈儿为加密圈儿，请输入邀请码");
		
		
		
		final EditText passEdit = (EditText) contentView.findViewById(R.id.edittext_dialog);
		passEdit.setVisibility(View.VISIBLE);
		
		Button okBtn = (Button) contentView.findViewById(R.id.button_dialog);
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String codePass=passEdit.getText().toString();
				
				api.cieclePassVerification(circleId, codePass, new RequestCallBack<String>() {

					@Override
					public void start() {
					}

					@Override
					public void finish(NetResponse<String> response) {
						// The circle opens and the dialog closes only when the reply succeeds with
						// an empty desc; otherwise the dialog stays open for another try.
						if (response.netMsg.success) {
							// 跳转到加入界面
							
							if(response.netMsg.desc.equals("")){
								
								CircleInfoActivity.startFromActivity(activity, circleId,ownerUid, title, "2",searchRequestCode);
								promptDialog.dismiss();
							}
						}
					}
				});
			}
		});
		promptDialog.show(contentView);
		
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case searchRequestCode:
				setResult(Activity.RESULT_OK);
				finish();
				
				break;
				
			default:
				break;
			}
		}
				
		
	}

	@Override
	protected void setupTitleBar() {
		// The title bar is hidden, so iv_circle_exit is this screen's own way out.
		titleBar.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityReleaseUtil.release(null);
		System.gc();
	}
}
