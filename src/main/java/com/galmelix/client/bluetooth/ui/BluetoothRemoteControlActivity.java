/*
 * Turns the screen into a Bluetooth LE remote control for one device, whose id arrives in the
 * launching intent. It scans for an advertised name built from a prefix plus that id and records
 * the matching address. It then connects through the LeProxy singleton, which gets BleService's
 * binder. After services are discovered it resends a verification string every 100 ms until a
 * characteristic-write broadcast marks the link as connected. Each button click vibrates, rescans
 * if no address is known, checks the adapter and link, then sends its hex code. The flags
 * isGetPass, hasConnected and isNeedRetry, one PopupWindow and one Handler are shared by every
 * callback; the Handler drives the 10 s connect timeout and the 5 s scan stop.
 */
package com.galmelix.client.bluetooth.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.bleservice.util.DataUtil;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.CommonUtils;
import com.task.force.commonacc.sdk.log.Logger;

/**
 * 蓝牙连接遥控器
 *
 */
public class BluetoothRemoteControlActivity extends IGalleryBaseActivity {

  /**
   * These views are injected by ButterKnife.bind in initContentView, so they are null before that
   * call.
   */
  @BindView(R.id.powerBtn)
  Button mPowerBtn;
  @BindView(R.id.connectBtn)
  Button mConnectBtn;
  @BindView(R.id.menuBtn)
  Button mMenuBtn;
  @BindView(R.id.backBtn)
  Button mBackBtn;
  @BindView(R.id.deviceNameTv)
  TextView mDeviceNameTv;
  @BindView(R.id.volumeUpBtn)
  Button mVolumeUpBtn;
  @BindView(R.id.volumeDownBtn)
  Button mVolumeDownBtn;
  @BindView(R.id.igBtn)
  Button mIgBtn;
  @BindView(R.id.HDMIBtn)
  Button mHDMIBtn;
  @BindView(R.id.deleteBtn)
  Button mDeleteBtn;
  @BindView(R.id.orientationUpBtn)
  Button mOrientationUpBtn;
  @BindView(R.id.orientationDownBtn)
  Button mOrientationDownBtn;
  @BindView(R.id.orientationRightBtn)
  Button mOrientationRightBtn;
  @BindView(R.id.blueOkBtn)
  Button mBlueOkBtn;
  @BindView(R.id.orientationLeftBtn)
  Button mOrientationLeftBtn;
  @BindView(R.id.infoBtn)
  Button mInfoBtn;
  @BindView(R.id.buttonBack)
  TextView mButtonBack;
  /**
   * These are the type codes for showTipsDialog, which picks a layout and wires buttons per code;
   * the switch there needs every value to be distinct.
   */
  private final int TEXT_TIPS = 1;
  private final int ONE_BUTTONS_TIPS = 2;
  private final int TWO_BUTTONS_TIPS = 3;


  private static final int ONE_BUTTONS_ERROR_TIPS = 5;
  private final int TWO_BUTTONS_PERMISSION = 7;
  /**
   * initContentView appends the device id to this prefix, so with id "42" the scan looks for names
   * equal to or containing the prefix followed by "42".
   */
  private String mBluetoothName = "BOE_";
  /**
   * Set once a scan stops, or when mConnectRunnable runs.
   */
  private boolean isReady = false;
  /**
   * True while an LE scan is active; it keeps repeated button taps from starting a second scan.
   */
  private boolean mScanning;
  /**
   * True once a scanned device's name matched and its address became mBluetoothId; every button
   * handler uses it to decide between scanning and sending.
   */
  private boolean isGetPass = false;
  private boolean isRunning = false;
  private Vibrator vibrator;
  private LeProxy mLeProxy;
  /**
   * Gates every automatic reconnect in mLocalReceiver; it is cleared when Bluetooth turns off or
   * the activity is destroyed.
   */
  private boolean isNeedRetry = true;
  /**
   * Set on the first characteristic write after a connect, so later writes (every button command)
   * skip the success dialog.
   */
  private boolean hasConnected = false;
  private String mTitle;
  private final int VIBRATOR_TIME = 50;
  private volatile boolean isLocationRequired = false;
  /**
   * This receives system adapter on/off changes and is registered in initContentView.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
        // A missing extra defaults to STATE_OFF, so such an intent takes the off branch.
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

        if (state == BluetoothAdapter.STATE_OFF) {
          Logger.YMM().e("BLE_LOCAL_LISTENER", "蓝牙开关关闭了");
          // Turning off stops auto-retry and cancels the pending 10 s timeout so its error dialog
          // doesn't fire. It then drops any live connection and closes its GATT.
          isNeedRetry = false;
          hasConnected = false;
          if (mHandler != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
          }

          if (!TextUtils.isEmpty(mBluetoothId) && mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            mLeProxy.disconnect(mBluetoothId);
            mLeProxy.closeGatt(mBluetoothId);
          }
        } else if (state == BluetoothAdapter.STATE_ON) {
          Logger.YMM().e("BLE_LOCAL_LISTENER", "蓝牙开关打开了");
          // Retries are allowed again, and the location check is repeated because BLE scanning on
          // Android 6.0+ needs location.
          isNeedRetry = true;
          requestLocation();
        }
      }
    }
  };
  private static final String VERIFICATION_MESSAGE = "*#boeble*#";
  private static final int PERMISSION_REQUEST_COARSE_LOCATION = 6;
  /**
   * This receives LeProxy's connection events through LocalBroadcastManager, filtered by
   * makeFilter; actions without a case fall through and are ignored.
   */
  private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
      // Switching on a null String throws NullPointerException, so a null action must return
      // first.
      if (intent.getAction() == null) {
        Logger.YMM().e("LocalBroadcast", "action is null");
        return;
      }
      switch (intent.getAction()) {
        /**
         * 通过广播获得连接状态
         */
        case ".LeProxy.ACTION_GATT_DISCONNECTED":
          Logger.YMM().e("LEPROXY", "蓝牙设备断开了");
          hasConnected = false;
          // This restarts the 10 s watchdog. When retries are allowed, the old GATT is closed
          // before connectBle opens a new one.
          mHandler.postDelayed(mTimeOutRunnable, 10000);
          if (isNeedRetry) {
            checkBleEnable();
            mLeProxy.closeGatt(mBluetoothId);
            connectBle();
          }
          break;
        case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
          Logger.YMM().e("LEPROXY", "发现服务，可以对画屏收发信息了");
          // One send goes out immediately, then mConnectMessageRunnable repeats it every 100 ms
          // until the write event below removes it.
          send(VERIFICATION_MESSAGE,1);
          mHandler.postDelayed(mConnectMessageRunnable, 100);
          break;
        case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
          // The first write confirmation after connecting runs on the UI thread. It closes the
          // popup, stops the resend loop and the timeout, shows success, and closes that popup
          // after 1500 ms.
          if (!hasConnected) {
            mBlueOkBtn.post((new Runnable() {
              @Override
              public void run() {
                if (mWindow != null) {
                  mWindow.dismiss();
                }
                hasConnected = true;
                mHandler.removeCallbacks(mConnectMessageRunnable);
                mHandler.removeCallbacks(mTimeOutRunnable);
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                mHandler.postDelayed(mRunnable, 1500);
              }
            }));
          }
          break;
        case ".LeProxy.ACTION_CONNECT_TIMEOUT":
          if (isNeedRetry) {
            // The timeout and error cases act the same way. Removing before posting keeps only one
            // watchdog pending, then the GATT is closed and a fresh connect starts.
            mHandler.removeCallbacks(mTimeOutRunnable);
            mHandler.postDelayed(mTimeOutRunnable, 10000);
            mLeProxy.closeGatt(mBluetoothId);
            connectBle();
          }
          break;
        case ".LeProxy.ACTION_CONNECT_ERROR":
          if (isNeedRetry) {
            mHandler.removeCallbacks(mTimeOutRunnable);
            mHandler.postDelayed(mTimeOutRunnable, 10000);
            mLeProxy.closeGatt(mBluetoothId);
            connectBle();
          }
          break;

      }
    }
  };
  private String mBluetoothId;
  private BluetoothAdapter mBluetoothAdapter;
  /**
   * Scan results are moved onto the UI thread because they can arrive off the main thread and they
   * touch views and fields.
   */
  private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] bytes) {

      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          String name = device.getName();
          String address = device.getAddress();
          if (!TextUtils.isEmpty(name)) {
            name = name.trim();
            // Names are trimmed and then compared by equality or containment. On a match the found
            // address replaces the intent id, is saved under the target name, and
            // startScanBluetooth(false) stops the scan and connects.
            if (mBluetoothName.equals(name) || name.contains(mBluetoothName)) {
              mBluetoothId = address;
              isGetPass = true;
              if (mLeProxy != null) {
                mLeProxy.setBleAddress(address);
              }
              Logger.YMM().e("bluetooth mac", address);
              LocalDao.getInstance().saveString("mac_address", mBluetoothName, mBluetoothId);
              startScanBluetooth(false);
            }
          }

        }
      });
    }
  };

  //选中连接
  public static void launch(Activity activity, String title, String id) {
    // The extras "title" and "bluetoothId" are read back in initContentView; an empty id makes the
    // activity finish at once.
    Intent intent = new Intent(activity,
        BluetoothRemoteControlActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("bluetoothId", id);
    activity.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_bluetooth_remote_control;
  }

  @Override
  protected void setContentListener() {

  }

  @Override
  protected void initContentView() {
    // The binding is done against mPublicLayout, the base activity's layout.
    ButterKnife.bind(this, mPublicLayout);
    Intent intent = getIntent();
    if (intent != null) {
      mTitle = CommonUtils.getDataNotNull(intent.getStringExtra("title"));
      mBluetoothId = CommonUtils.getDataNotNull(intent.getStringExtra("bluetoothId"));
    }
    Logger.YMM().e("RemoteControl", "蓝牙id为：" + mBluetoothId);
    // Returning here leaves mHandler and mLeProxy null, and onDestroy's null checks then skip
    // unbinding and unregistering.
    if (TextUtils.isEmpty(mBluetoothId)) {
      showToast(getString(R.string.mac_id_get_error));
      finish();
      return;
    }
    if (!TextUtils.isEmpty(mTitle)) {
      mDeviceNameTv.setText("设备名称：" + mTitle);
    }
    tvTitle.setText(getString(R.string.blue_control_machine));

    initShadow();
    vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    mBluetoothName = mBluetoothName + mBluetoothId;
    // Every delayed runnable in this class is posted to this main-thread Handler, which onDestroy
    // nulls.
    mHandler = new Handler();
    // onServiceConnected passes the service binder on to LeProxy.
    bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);
    mLeProxy = LeProxy.getInstance();
    // checkBleEnable also caches the adapter. Location is requested only when the adapter is on;
    // otherwise mReceiver calls requestLocation once Bluetooth turns on.
    if (checkBleEnable()) {
      requestLocation();
    }
    LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
    this.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    // The stored address is keyed by the full target name and is only logged here.
    String address = LocalDao.getInstance().getString("mac_address", mBluetoothName, "");

    Logger.YMM().e("RemoteControl", "蓝牙address为：" + address);
    if (!TextUtils.isEmpty(null)) {
      mBluetoothId = null;
      isGetPass = true;
      mHandler.postDelayed(mConnectRunnable, 1000);
    } else {
      if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
        // The scan is posted to the button so that it, and the popup it shows, runs on the UI
        // thread after this setup pass finishes.
        mBlueOkBtn.post((new Runnable() {
          @Override
          public void run() {
            startScanBluetooth(true);
          }
        }));
      }
    }

  }

  /**
   * With location services on, only the coarse-location permission is requested. With them off, a
   * dialog offers to open the location settings.
   */
  private void requestLocation() {
    if (isLocationEnabled()) {
      isLocationRequired = true;
      requestLocationPermission();
      Logger.YMM().e("检测到GPS开关已打开");
    } else {
      Logger.YMM().e("检测到GPS开关未打开");
      mConnectBtn.post(new Runnable() {
        @Override
        public void run() {
          showTipsDialog(TWO_BUTTONS_PERMISSION, "");
        }
      });
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // Only request code 6 is handled. An empty result array, as from a cancelled request, counts
    // as a denial and shows the toast.
    if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
      if (grantResults != null && grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        checkBleEnable();
      } else {
        showToast(getString(R.string.location_permission_error));
      }
    }
  }

  /**
   * When enable is true, a scan starts that mScanRunnable ends after 5000 ms. When false, the scan
   * stops and the next step is chosen: an existing link just closes the popup, a found address
   * connects, and otherwise nothing matched within 5 s so the error dialog shows.
   */
  private void startScanBluetooth(boolean enable) {
    if (!checkBleEnable()) {
      // Even when the adapter is unusable, a stop request clears mScanning so a later start is not
      // blocked.
      if (!enable) {
        mScanning = false;
      }
      return;
    }
    if (mBluetoothAdapter == null) {
      return;
    }
    isRunning = true;
    if (enable) {

      if (mWindow != null) {
        mWindow.dismiss();
      }
      if (mLeProxy != null && !mLeProxy.isConnected(mBluetoothId)) {
        mBlueOkBtn.post(new Runnable() {
          @Override
          public void run() {
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
          }
        });
      }
      if (mBluetoothAdapter.isEnabled()) {
        // This guards against a second tap during the 5 s window starting another scan.
        if (mScanning) {
          return;
        }
        mScanning = true;
        if (mHandler != null) {
          mHandler.postDelayed(mScanRunnable, 5000);
        }
        mBluetoothAdapter.startLeScan(mLeScanCallback);
      }
    } else {
      isReady = true;
      isRunning = false;
      if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
        if (mWindow != null) {
          mWindow.dismiss();
        }
        return;
      } else if (isGetPass) {
        connectBle();
      } else {
        if (mWindow != null) {
          mWindow.dismiss();
        }
        showTipsDialog(ONE_BUTTONS_ERROR_TIPS, "");
        Logger.YMM().e(TAG, "搜索超时了");
      }

      mBluetoothAdapter.stopLeScan(mLeScanCallback);
      if (mHandler != null) {
        mHandler.removeCallbacks(mScanRunnable);
      }
      mScanning = false;
    }
  }

  /**
   * The default adapter is refetched on every call. It returns true only if the adapter exists and
   * is enabled; a disabled adapter gets the enable dialog, and a missing one gets a one-button
   * notice.
   */
  private boolean checkBleEnable() {
    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (mBluetoothAdapter != null) {
      if (mBluetoothAdapter.isEnabled()) {
        if (!TextUtils.isEmpty(mBluetoothId)) {
        }
        return true;
      } else {
        mConnectBtn.post(new Runnable() {
          @Override
          public void run() {
            showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
          }
        });
      }
    } else {
      showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
    }
    return false;
  }

  /**
   * Returns true when already connected, when a GATT already exists for the id (a connect is in
   * progress, so none is duplicated), or when the adapter is off or null. Only a fresh connect can
   * return false, and each fresh attempt arms the 10 s timeout.
   */
  private boolean connectBle() {
    if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
      if (mWindow != null && mWindow.isShowing()) {
        mWindow.dismiss();
      }
      return true;
    }
    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !mLeProxy.isConnected(mBluetoothId)) {
      if (mLeProxy.getBluetoothGatt(mBluetoothId) != null) {
        return true;
      } else {
        boolean connect = mLeProxy.connect(mBluetoothId, false);
        if (mHandler != null) {
          mHandler.postDelayed(mTimeOutRunnable, 10000);
        }
        return connect;
      }
    }
    return true;

  }

  /**
   * The oval outlines make elevation shadows follow the round buttons; the size is read when the
   * outline is built, so it tracks the laid-out size.
   */
  private void initShadow() {
    mPowerBtn.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, mPowerBtn.getWidth(), mPowerBtn.getHeight());
      }
    });
    mConnectBtn.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, mConnectBtn.getWidth(), mConnectBtn.getHeight());
      }
    });
  }

  /**
   * This is the gate before each command. It returns false with no found address, a disabled
   * adapter (which prompts to enable) or no adapter, and true when connected. Otherwise it shows
   * "connecting" and returns connectBle's result, which can be true while a connect is still
   * pending.
   */
  private boolean reCheckBluetooth() {
    if (!isGetPass) {
      Logger.YMM().e(TAG, "Bluetooth address has not been searched!");
      return false;
    }
    if (mBluetoothAdapter == null) {
      mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    if (mBluetoothAdapter != null) {
      if (!mBluetoothAdapter.isEnabled()) {
        mConnectBtn.post(new Runnable() {
          @Override
          public void run() {
            showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
          }
        });
        return false;
      }
      if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
        return true;
      } else {
        mBlueOkBtn.post(new Runnable() {
          @Override
          public void run() {
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
          }
        });
        return connectBle();
      }
    } else {
      if (mWindow != null) {
        mWindow.dismiss();
      }
      showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
    }
    return false;
  }


  /**
   * Every command button follows this sequence. Scanning is asynchronous, so a first tap before
   * any match reaches reCheckBluetooth with isGetPass false and sends nothing.
   */
  @OnClick(R.id.powerBtn)
  void power() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C1");
    }
  }

  /**
   * If already connected it toasts; otherwise reCheckBluetooth starts the connection and its
   * result is ignored.
   */
  @OnClick(R.id.connectBtn)
  void connect() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
      showToast(getString(R.string.no_repeat_connect));
    } else {
      reCheckBluetooth();
    }
  }

  @OnClick(R.id.menuBtn)
  void menu() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C9");
    }
  }

  @OnClick(R.id.backBtn)
  void back() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("CA");
    }
  }

  @OnClick(R.id.volumeUpBtn)
  void upVolume() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("CE");
    }
  }

  @OnClick(R.id.volumeDownBtn)
  void downVolume() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("CD");
    }
  }

  @OnClick(R.id.igBtn)
  void iG() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C3");
    }
  }

  @OnClick(R.id.HDMIBtn)
  void hdmi() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C2");
    }
  }

  @OnClick(R.id.deleteBtn)
  void delete() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("CC");
    }
  }

  @OnClick(R.id.orientationUpBtn)
  void up() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C4");
    }
  }

  @OnClick(R.id.orientationDownBtn)
  void down() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C5");
    }
  }

  @OnClick(R.id.orientationRightBtn)
  void right() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C7");
    }
  }

  @OnClick(R.id.orientationLeftBtn)
  void left() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C6");
    }
  }

  @OnClick(R.id.blueOkBtn)
  void confirm() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("C8");
    }
  }

  @OnClick(R.id.infoBtn)
  void info() {
    if (!isGetPass) {
      startScanBluetooth(true);
    }
    vibrator.vibrate(VIBRATOR_TIME);
    if (reCheckBluetooth()) {
      sendHex("CB");
    }
  }
  private Handler mHandler;
  /**
   * Fires 10 s after a connect attempt unless the write event, Bluetooth turning off or onDestroy
   * removes it, and replaces the popup with the error dialog.
   */
  private Runnable mTimeOutRunnable = new Runnable() {
    @Override
    public void run() {
      mWindow.dismiss();
      showTipsDialog(ONE_BUTTONS_ERROR_TIPS, "");
    }
  };
  /**
   * This ends a scan after its 5 s window.
   */
  private final Runnable mScanRunnable = new Runnable() {
    @Override
    public void run() {
      startScanBluetooth(false);
    }
  };

  /**
   * The binder goes to the LeProxy singleton; a service disconnect does nothing here.
   */
  private final ServiceConnection mConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder rawBinder) {
      LeProxy.getInstance().setBleService(rawBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
  };

  private void sendHex(String message) {
    send(message,0);
  }

  /**
   * Type 0 treats the message as hex text for DataUtil. Any other type sends the string's bytes in
   * the platform default charset after its line endings are made consistent.
   */
  private void send(String message,int type) {
    byte[] data;
    if (type == 0){
      data = DataUtil.hexToByteArray(message);
    }else {
      // Converting CRLF to LF first stops the next step from doubling CR: "a\r\nb\nc" becomes
      // "a\nb\nc" and then "a\r\nb\r\nc".
      message = message.replaceAll("\r\n", "\n");
      message = message.replaceAll("\n", "\r\n");
      data = message.getBytes();
    }

    mLeProxy.send(mBluetoothId, data);
  }

  /**
   * 连接成功弹窗
   */
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      // This closes whichever popup is current 1500 ms after the success dialog was shown.
      if (mWindow != null) {
        mWindow.dismiss();
      }
    }
  };
  /**
   * 检测连接
   */
  private Runnable mConnectRunnable = new Runnable() {
    @Override
    public void run() {
      // Does nothing when no popup exists yet or one is showing; otherwise it marks ready, shows
      // "connecting" and connects.
      if (mWindow == null || mWindow.isShowing()) {
        return;
      }
      if (!isReady) {
        isReady = true;
      }
      mBlueOkBtn.post(new Runnable() {
        @Override
        public void run() {
          showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
        }
      });

      connectBle();
    }
  };
  private Runnable mConnectedSuccessRunnable = new Runnable() {
    @Override
    public void run() {
      mBlueOkBtn.post(new Runnable() {
        @Override
        public void run() {
          if (mWindow != null) {
            mWindow.dismiss();
          }
          showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
          mHandler.postDelayed(mRunnable, 1500);
        }
      });

    }
  };

  /**
   * This runnable reschedules itself every 100 ms. Only the write-event handler and onDestroy
   * remove it.
   */
  Runnable mConnectMessageRunnable = new Runnable() {
    @Override
    public void run() {
      send(VERIFICATION_MESSAGE ,1);
      mHandler.postDelayed(mConnectMessageRunnable, 100);
    }
  };

  /**
   * 注册接受者
   */
  private IntentFilter makeFilter() {
    final IntentFilter intentFilter = new IntentFilter();
    // These strings must match the case labels in mLocalReceiver exactly, since both sides compare
    // plain text.
    intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
    intentFilter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
    intentFilter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
    intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
    intentFilter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
    intentFilter.addAction(".LeProxy.ACTION_GATT_CHARACTER_WRITE");
    return intentFilter;
  }

  /**
   * There is one shared popup: each showTipsDialog call dismisses and replaces it, so at most one
   * is showing.
   */
  private PopupWindow mWindow;

  private void showTipsDialog(int type, String text) {
    // An unknown type keeps the plain text layout, and empty text keeps the layout's own wording.
    int layOutId = R.layout.text_tips_popup_view;
    switch (type) {
      case TEXT_TIPS:
        layOutId = R.layout.text_tips_popup_view;
        break;
      case TWO_BUTTONS_PERMISSION:
        layOutId = R.layout.request_location_two_button_tips_popup_view;
        break;
      case ONE_BUTTONS_ERROR_TIPS:
        layOutId = R.layout.one_button_error_tips_popup_view;
        break;
      case TWO_BUTTONS_TIPS:
        layOutId = R.layout.open_bluetooth_two_button_tips_popup_view;
        break;
      case ONE_BUTTONS_TIPS:
        layOutId = R.layout.one_button_tips_popup_view;
        break;
    }
    View view = LayoutInflater.from(this).inflate(layOutId, null);
    if (mWindow != null && mWindow.isShowing()) {
      mWindow.dismiss();
    }
    mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mWindow.setFocusable(true);
    mWindow.setBackgroundDrawable(new BitmapDrawable());
    mWindow.setOutsideTouchable(true);
    mWindow.setTouchable(true);
    mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    if (type == TEXT_TIPS) {
      TextView tipsText = (TextView) view.findViewById(R.id.tipsText);
      if (!TextUtils.isEmpty(text)) {
        tipsText.setText(text);
      }
    } else if (type == ONE_BUTTONS_TIPS) {
      TextView confirmText = (TextView) view.findViewById(R.id.confirmText);
      Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
      if (!TextUtils.isEmpty(text)) {
        confirmText.setText(text);
      }
      btn_ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mWindow.dismiss();
        }
      });
    }else if (type ==ONE_BUTTONS_ERROR_TIPS){
      Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm2);
      btn_confirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mWindow.dismiss();
        }
      });
    } else if (type == TWO_BUTTONS_TIPS) {
      TextView selectText = (TextView) view.findViewById(R.id.selectText);
      Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
      Button setBtn = (Button) view.findViewById(R.id.setBtn);
      if (!TextUtils.isEmpty(text)) {
        selectText.setText(text);
      }
      cancelBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mWindow.dismiss();
        }
      });
      setBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mWindow.dismiss();
          if (mBluetoothAdapter != null) {
            // enable() returns false when the request can't start; if it does start, the resulting
            // state change reaches mReceiver.
            if (!mBluetoothAdapter.enable()) {
              showToast(getString(R.string.blue_error_open));

            }
          }
        }
      });
    } else if (TWO_BUTTONS_PERMISSION == type) {
      Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
      Button setBtn = (Button) view.findViewById(R.id.setBtn);
      cancelBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mWindow.dismiss();
          showToast(getString(R.string.location_permission_error));
        }
      });
      setBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // This opens location settings and requests the permission straight away, without
          // waiting for the user to return.
          mWindow.dismiss();
          openGPS();
          requestLocationPermission();
        }
      });
    }
    // Consuming every key, the back key included, means only the popup's buttons or an outside
    // touch close it.
    view.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        return true;
      }
    });
    // A callback arriving after finish would otherwise attach a window to a dying activity, which
    // Android rejects.
    if (!isFinishing() && !isDestroyed()) {
      mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

  }

  /**
   * This opens the system location settings screen.
   */
  private void openGPS() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    startActivityForResult(intent, 887); // 设置完成后返回到原来的界面
  }

  /**
   * On Android 6.0+ it asks only when coarse location is not yet granted, and the result returns
   * through onRequestPermissionsResult with code 6.
   */
  private void requestLocationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
            PERMISSION_REQUEST_COARSE_LOCATION);
      }
    }
  }

  /**
   * Before Android 6.0 the answer is always true. Any version reaching the KITKAT check is at
   * least M, so it always reads LOCATION_MODE, and a missing setting counts as off.
   */
  public boolean isLocationEnabled() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
      } catch (Settings.SettingNotFoundException e) {
        e.printStackTrace();
        return false;
      }
    } else {
      String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
      return !TextUtils.isEmpty(locationProviders);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing this first means disconnect broadcasts caused by closeGatt below don't start a
    // reconnect.
    isNeedRetry = false;
    if (mLeProxy != null) {
      mLeProxy.refresh(mBluetoothId);
      mLeProxy.closeGatt(mBluetoothId);
    }
    // Each pending runnable is removed before mHandler is nulled, so none fires after destruction.
    if (mHandler != null && mRunnable != null) {
      mHandler.removeCallbacks(mRunnable);
    }
    if (mHandler != null && mConnectRunnable != null) {
      mHandler.removeCallbacks(mConnectRunnable);
    }
    if (mHandler != null && mTimeOutRunnable != null) {
      mHandler.removeCallbacks(mTimeOutRunnable);
    }
    if (mHandler != null && mConnectMessageRunnable != null) {
      mHandler.removeCallbacks(mConnectMessageRunnable);
    }

    if (mBluetoothAdapter != null){
      mBluetoothAdapter.stopLeScan(mLeScanCallback );
    }

    mHandler = null;
    if (mWindow != null) {
      mWindow.dismiss();
      mWindow = null;
    }
    mLeScanCallback = null;
    // mLeProxy is set in the same initContentView pass that binds the service and registers both
    // receivers, so it marks whether these calls are needed.
    if (mLeProxy != null) {
      unbindService(mConnection);
      unregisterReceiver(mReceiver);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }
  }
}
