/*
 * Runs a search from the text and device id it is started with, and lists the results as Equipment
 * items. initData fills the input and searches at once, and pressing Enter in the input searches
 * again. A share tap on a result sends two chained requests, addEquipment and then sendJpushShare,
 * and a dialog confirms only after both succeed. A failed search or failed share step shows
 * nothing and leaves the screen as it was.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ShareSearchAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.util.PromptDialog;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.EditTextClearAble;

import java.util.List;

/**
 * 设备分享页
 */
public class SearchShareEquipmentActivity extends BaseActivity {
    private ListView resultList;
    private ShareSearchAdapter resultAdapter;
    private EditTextClearAble searchInput;
    private PromptDialog inviteHelper;
    private String shareEquipmentId;
	/**
	 * The layout's own back control, needed because onInitFinished hides the inherited title bar.
	 */
	private ImageView backButton;

    public static void start(Activity activity, String text, String e_id) {
        Intent intent = new Intent(activity, SearchShareEquipmentActivity.class);
        intent.putExtra("searchText", text);
        intent.putExtra("e_id", e_id);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_search_share_result, null);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_edxt);
        resultList = (ListView) findViewById(R.id.list_search_result);
        searchInput = (EditTextClearAble) findViewById(R.id.ed_share_login_num);
        View emptyView = findViewById(R.id.layoutEmpty);
        // The ListView shows layoutEmpty whenever the adapter has no items, including before the
        // first response arrives.
        resultList.setEmptyView(emptyView);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN makes one Enter press (down then up) run one search.
                // Returning false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEquipment();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        String text = getIntent().getStringExtra("searchText");
        shareEquipmentId = getIntent().getStringExtra("e_id");
        // Must come before searchEquipment below, which reads the query back from this input.
        searchInput.setText(text);
        resultAdapter = new ShareSearchAdapter(activity);
        resultList.setAdapter(resultAdapter);
        resultAdapter.setOnShareClickListener(new ShareSearchAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(View v, Equipment equipment) {
                addSharedEquipment(equipment);
            }
        });
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // The first search runs once the adapter and share listener are in place.
        searchEquipment();
    }

    /**
     * 发送搜索分享设备请求
     */
    private void searchEquipment() {
        // The query comes from the input as it is now, which may have been edited after launch.
        // Empty text is sent as is.
        String keyWord = searchInput.getText().toString();
        serverDao.getSearchEquipmentList(keyWord, shareEquipmentId,
                new RequestCallBack<List<Equipment>>() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<List<Equipment>> response) {
                        // On failure the previous results stay in the list.
                        if (response.netMsg.success) {
                            if (resultAdapter == null) {
                                resultAdapter = new ShareSearchAdapter(activity);
                            }
                            resultAdapter.setData(response.content);
                        }
                    }
                });
    }

    private void showInviteSentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("分享邀请已发出，请等待对方确认");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 确定
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onInitFinished() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Sends the chosen result's uid, title and mac_id to addEquipment. Only a successful response
     * moves on to the notification step, and a null equipment does nothing.
     */
    private void addSharedEquipment(Equipment equipment) {
        if (equipment != null) {
            serverDao.addEquipment(equipment.uid, equipment.title,
                    equipment.mac_id, "2", new RequestCallBack<String>() {
                        @Override
                        public void finish(NetResponse<String> response) {
                            if (response.netMsg.success) {
                                // The callback can use the parameter because it is never
                                // reassigned, which makes it effectively final.
                                sendShareNotification(equipment);
                            }
                        }

                        @Override
                        public void start() {

                        }
                    });
        }
    }

    private void sendShareNotification(Equipment equipment) {
        if (equipment != null) {
            // The fixed arguments are sent as given; only the uid and mac_id come from the chosen
            // result.
            serverDao.sendJpushShare("0", equipment.uid, equipment.mac_id, "1", "",
                    new RequestCallBack<String>() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void finish(NetResponse<String> response) {
							/*消息推送成功后，弹框提示*/
                            if (response.netMsg.success) {
                                // Reached only when both addEquipment and this push request have
                                // succeeded.
                                showInviteSentDialog();
                            }
                        }
                    });
        }
    }

}
