/*
 * Shows the account's own devices and the devices shared with it in two non-scrolling lists inside
 * a pull-to-refresh scroll view. initData registers a refresh receiver, builds both adapters and
 * click handlers, shows cached lists, then starts a network reload. The reload is chained:
 * loadMyEquipment's callback starts loadShareEquipment, and both add to the shared equipmentCount
 * that decides whether the empty warning and purchase button appear. The title-bar add button
 * opens the QR scanner after camera permission checks, and OK results from the scanner, frame
 * settings or purchase screens trigger another reload.
 */
package com.galmelix.client.ui.equipment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.EquipmentListAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.QrcodeActivity;
import com.galmelix.client.ui.igallery.IGalleryPurchaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.NoScrollListView;
import com.ixnezo.util.LogOut;

import java.util.List;

/**
 * 设备页
 */
public class MyEquipmentActivity extends BaseActivity {
  /***
   * 二维码扫描返回码
   */
  private static final int MY_EQUIPMENT_TYPE = 1;
  /**
   * Matched in onActivityResult and passed as the last argument to FrameSettingActivity.start for
   * both lists; for shared items it is also passed as the third argument.
   */
  private static final int FRAME_SETTING_MODE = 2;
  /**
   * Request code for the purchase screen; an OK result reloads both lists.
   */
  private static final int PURCHASE_REQUEST_CODE = 3;
  /***
   * 请求权限返回码
   */
  private static final int CAMERA_PERMISSION_REQUEST = 7;
  /**
   * 数据未空提示区域
   */
  private RelativeLayout warningLayout;
  /**
   * Any screen can call sendRefreshBroadcast with this action to make a live instance of this
   * screen reload.
   */
  private static final String REFRESH_ACTION = "com.galmelix.client.ui.equipment.REFRESH";
  /**
   * Created and registered in initData, unregistered and nulled in onDestroy.
   */
  private RefreshReceiver refreshReceiver;
  private PullToRefreshScrollView refreshScrollView;
  private com.ixnezo.ui.NoScrollListView myEquipmentList, shareEquipmentList;
  /**
   * 我的设备适配器
   */
  EquipmentListAdapter myEquipmentAdapter;
  /**
   * 分享设备适配器
   */
  EquipmentListAdapter shareEquipmentAdapter;
  /**
   * Total items in both lists: loadMyEquipment or loadCachedData sets it from the own list, then
   * the shared count is added. Example: 2 own and 1 shared gives 3, which hides the warning; 0 and
   * 0 shows it.
   */
  private int equipmentCount;
  /** 我的设备与分享设备标题 */
  private TextView myEquipmentTitle, shareEquipmentTitle;
  /**
   * 购买良品按钮
   */
  private Button purchaseButton;

  int pageNumber = 1;

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, MyEquipmentActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Uses the fragment's host activity to build the intent but starts it through the fragment.
   */
  public static void start(Fragment fragment) {
    Intent intent = new Intent(fragment.getActivity(), MyEquipmentActivity.class);
    fragment.startActivity(intent);
  }

  /**
   * Implicit broadcast carrying REFRESH_ACTION, delivered to the RefreshReceiver registered in
   * initData.
   */
  public static void sendRefreshBroadcast(Context context) {
    Intent intent = new Intent(REFRESH_ACTION);
    context.sendBroadcast(intent);
  }

  @Override
  protected View createContentView() {
    return getLayoutInflater().inflate(R.layout.activity_my_equipment, null);
  }

  @Override
  protected void initViews() {
    purchaseButton = (Button) findViewById(R.id.btn_purchase);
    warningLayout = (RelativeLayout) findViewById(R.id.layout_waning);
    shareEquipmentTitle = (TextView) findViewById(R.id.tv_share_equi);
    myEquipmentTitle = (TextView) findViewById(R.id.tv_my_equi);
    refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_refresh);
    myEquipmentList = (com.ixnezo.ui.NoScrollListView) findViewById(R.id.listview_my_equipment);
    shareEquipmentList = (com.ixnezo.ui.NoScrollListView) findViewById(R.id.listview_share);
    // 把android自带的listview间隔设为0
    myEquipmentList.setDividerHeight(0);
    shareEquipmentList.setDividerHeight(0);
    // The purchase screen is started for a result, so a completed purchase comes back through
    // onActivityResult and reloads the lists.
    purchaseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IGalleryPurchaseActivity.startForResult(activity, PURCHASE_REQUEST_CODE);
      }
    });
  }

  /**
   * 从网络获取数据
   */
  public void refreshData() {
    // Creates the inherited DAO on demand so the request chain below has one to call.
    if (serverDao == null) {
      serverDao = new ServerDao(activity);
    }
    // Starts only the own-device request; the shared-device request is issued from its callback.
    loadMyEquipment();
  }

  /**
   * 加载我的设备
   */
  private void loadMyEquipment() {
    // On success with a list, replaces the own list, limits pulling to the top and shows the title
    // when the list is non-empty.
    serverDao.getEquipmentList(serverDao.getAccountid(), true,
            new RequestCallBack<List<Equipment>>() {
              @Override
              public void start() {
              }

              @Override
              public void finish(NetResponse<List<Equipment>> response) {
                if (response.netMsg.success && response.content != null) {
                  myEquipmentAdapter.setData(response.content);
                  refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                  equipmentCount = myEquipmentAdapter.getCount();

                  if (response.content.size() > 0) {
                    myEquipmentTitle.setVisibility(View.VISIBLE);
                  }
                }
                // Null content resets the count to 0. Otherwise the count comes from the adapter,
                // which after a failed call with content still holds the previous list. Example: a
                // success with 3 devices gives 3.
                equipmentCount = response.content == null ? 0 : myEquipmentAdapter.getCount();
                // Runs only after the own-device response, so equipmentCount already holds the own
                // count when the shared callback adds to it.
                loadShareEquipment();
                // Null content empties the own list, which happens after the shared request has
                // been started.
                if (response.content == null) {
                  myEquipmentAdapter.setData(null);
                }
              }
            });
  }

  /**
   * 加载分享设备
   */
  private void loadShareEquipment() {
    // The catch covers only a NullPointerException thrown while shearMyEquipment is called, and
    // the callback only if it runs inside that call.
    try {
      serverDao.shearMyEquipment(true, new RequestCallBack<List<Equipment>>() {
        @Override
        public void start() {
        }

        @Override
        public void finish(NetResponse<List<Equipment>> response) {
          // Stops the pull indicator on every response, success or failure. The own-device
          // callback never stops it, so it keeps spinning until this second response arrives.
          refreshScrollView.onRefreshComplete();
          if (response.netMsg.success) {
            if (response.content != null) {
              shareEquipmentAdapter.setData(response.content);
              refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
              // Example: 2 own devices plus 1 shared device makes equipmentCount 3.
              equipmentCount += shareEquipmentAdapter.getCount();
              if (response.content.size() > 0) {
                shareEquipmentTitle.setVisibility(View.VISIBLE);
                // When only shared devices exist, the own-list title is hidden so just the shared
                // section has a heading.
                if (myEquipmentAdapter.getCount() == 0) {
                  myEquipmentTitle.setVisibility(View.GONE);
                }
              }
            } else if ("暂无数据".equals(response.netMsg.desc)) {
              shareEquipmentTitle.setVisibility(View.GONE);
              shareEquipmentAdapter.setData(null);
              equipmentCount = equipmentCount + 0;
            }
            // Any successful response with no list clears the shared section, whatever the message
            // text says.
            if (response.content == null) {
              shareEquipmentTitle.setVisibility(View.GONE);
              shareEquipmentAdapter.setData(null);
            }

            // The warning and purchase button show only when both lists add up to zero. A failed
            // response skips this whole block and leaves their visibility as it was.
            if (equipmentCount > 0) {
              warningLayout.setVisibility(View.GONE);
              purchaseButton.setVisibility(View.GONE);
            } else {
              warningLayout.setVisibility(View.VISIBLE);
              purchaseButton.setVisibility(View.VISIBLE);
            }
          }
        }
      });
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * 从缓存获取数据
   */
  public void loadCachedData() {
    // Reads both caches synchronously through serverDao, which must already be non-null here,
    // because refreshData's lazy creation only runs after this in initData.
    refreshScrollView.onRefreshComplete();
    List<Equipment> myEquipments = serverDao.getEquipmentListCache();
    // A null cache leaves that adapter and the count untouched. Example: 2 cached own devices and
    // no shared cache give a count of 2, so the warning is hidden.
    if (myEquipments != null) {
      myEquipmentAdapter.setData(myEquipments);
      equipmentCount = myEquipmentAdapter.getCount();
    }

    List<Equipment> shareEquipments = serverDao.shearMyEquipmentCache();
    if (shareEquipments != null) {
      shareEquipmentAdapter.setData(shareEquipments);
      equipmentCount += shareEquipmentAdapter.getCount();
    }

    if (equipmentCount > 0) {
      warningLayout.setVisibility(View.GONE);
      purchaseButton.setVisibility(View.GONE);
    } else {
      warningLayout.setVisibility(View.VISIBLE);
      purchaseButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void initData() {
    registerRefreshReceiver();

    // The adapters must exist before refreshData, because both network callbacks call setData on
    // them.
    shareEquipmentAdapter = new EquipmentListAdapter(activity);
    shareEquipmentList.setAdapter(shareEquipmentAdapter);
    myEquipmentAdapter = new EquipmentListAdapter(activity);
    myEquipmentList.setAdapter(myEquipmentAdapter);

    myEquipmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Equipment equipment = new Equipment();
        equipment = (Equipment) parent.getItemAtPosition(position);
        // The third argument is what differs between own items (MY_EQUIPMENT_TYPE here) and shared
        // items (FRAME_SETTING_MODE below).
        FrameSettingActivity.start(activity, equipment.e_id, MY_EQUIPMENT_TYPE,
                FRAME_SETTING_MODE);
      }
    });


    shareEquipmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Equipment equipment = new Equipment();
        // 进入详情
        equipment = (Equipment) parent.getItemAtPosition(position);
        FrameSettingActivity.start(activity, equipment.e_id, FRAME_SETTING_MODE,
                FRAME_SETTING_MODE);
      }
    });
    // Pulling down reruns the full chained network reload, not the cache load.
    refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshData();
      }
    });

    // Cached lists appear at once, then the network responses overwrite them.
    loadCachedData();
    refreshData();
  }

  /**
   * Reuses one receiver instance but registers it on every call; only initData calls it.
   */
  private void registerRefreshReceiver() {
    if (refreshReceiver == null) {
      refreshReceiver = new RefreshReceiver();
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction(REFRESH_ACTION);
    activity.registerReceiver(refreshReceiver, filter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only OK results reload. A scan result also closes this screen right after the reload starts.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case MY_EQUIPMENT_TYPE:
          // 重新获取设备列表
          refreshData();
          finish();
          break;
        case FRAME_SETTING_MODE:
          // 重新获取设备列表
          refreshData();
          break;
        case PURCHASE_REQUEST_CODE:
          // 重新获取设备列表
          refreshData();
          break;
      }
    }

  }

  @Override
  protected void onInitFinished() {
    // rightImageButton comes from BaseActivity; here it becomes the add-device button that starts
    // the scan flow.
    rightImageButton.setVisibility(View.VISIBLE);
    rightImageButton.setImageResource(R.mipmap.add);
    rightImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestCameraAndScan();
      }
    });

  }

  /**
   * Below Android M the camera permission is granted at install time, so the scanner opens
   * directly. On M and above a granted permission opens the scanner. If it is not granted, a
   * rationale dialog with a link to app settings appears when the system says to show one;
   * otherwise the system prompt appears and its answer arrives in onRequestPermissionsResult.
   */
  private void requestCameraAndScan() {
    LogOut.d("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT + "");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 动态权限适配
      int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
      // True when the camera permission is not currently granted.
      boolean shouldProvideRationale = i != PackageManager.PERMISSION_GRANTED;
      final String MODEL = Build.MODEL;
      LogOut.d("i =" + i, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
      if (shouldProvideRationale) {// 没有权限
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
          new AlertDialog.Builder(this)
                  .setMessage("您已经拒绝BOE画屏开启拍照权限,请手动开启")
                  .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      Intent intent = new Intent();
                      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                      // The package URI points the settings screen at this app's own details page,
                      // where the user can enable the camera.
                      intent.setData(Uri.fromParts("package", getPackageName(), null));
                      startActivity(intent);
                    }
                  })
                  .setNegativeButton("Cancel", null)
                  .create()
                  .show();
        } else {
          // Called only inside the M-and-above branch, where Activity.requestPermissions exists.
          requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
        return;
      } else {
        QrcodeActivity.startForResult(activity, MY_EQUIPMENT_TYPE);
      }
    } else {
      QrcodeActivity.startForResult(activity, MY_EQUIPMENT_TYPE);
    }
  }

  private void showConfirmDialog(final String message, DialogInterface.OnClickListener listener) {
    new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", listener)
            .setNegativeButton("Cancel", null)
            .create()
            .show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case CAMERA_PERMISSION_REQUEST:
        // An empty result array, as when the request is cancelled, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          QrcodeActivity.startForResult(activity, MY_EQUIPMENT_TYPE);
        } else {
          // Unlike the rationale dialog, both buttons here only dismiss it, with no link to
          // settings.
          new AlertDialog.Builder(this)
                  .setMessage("您已经拒绝BOE画屏开启拍照权限,请手动开启")
                  .setPositiveButton("OK", null)
                  .setNegativeButton("Cancel", null)
                  .create()
                  .show();
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (refreshReceiver != null) {
      // unregisterReceiver throws if the receiver is not registered, so the call is guarded.
      // Nulling the field prevents a second attempt.
      try {
        activity.unregisterReceiver(refreshReceiver);
        refreshReceiver = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * An inner class, so onReceive can call the enclosing activity's refreshData.
   */
  class RefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The receiver's filter admits only REFRESH_ACTION, so every intent delivered through that
      // registration passes this check.
      if (intent.getAction().equals(REFRESH_ACTION)) {
        refreshData();
      }
    }
  }

}
