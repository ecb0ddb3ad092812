/*
 * Provides the banner rotation settings screen for a connected display device: a banner on/off
 * switch, a match-screen switch, and a rotation interval picked from nine labels with plus/minus
 * buttons or a bottom-sheet picker. initContentView reads the device ids and pass-through settings
 * from the launching intent and the banner state from BluetoothModel, registers a local receiver
 * for LeProxy GATT broadcasts and binds BleService. Switch changes are written to the device at
 * once, while the next button writes the full banner state and then moves on to AISettingsActivity
 * or back to the gallery list. Every write goes through send, as raw hex or as CRLF-terminated
 * text, to the device address held in mBluetoothId.
 */
package com.galmelix.client.bluetooth.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.TimeUtil;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.bleservice.util.DataUtil;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.bluetooth.utils.BluetoothModel;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.view.PickerScrollView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements OnCheckedChangeListener so that both switches report to onCheckedChanged, which tells
 * them apart by view id.
 */
public class BannerSettingActivity extends IGalleryBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.clockTb)
    Switch mClockTb;
    @BindView(R.id.matchScreenTb)
    Switch mMatchScreenTb;
    @BindView(R.id.bannerTimeTv)
    TextView mTimeTv;
    @BindView(R.id.bannerTimeTv2)
    TextView mBannerTimeTv;//banner时间文本
    @BindView(R.id.bannerTimeRl)
    RelativeLayout mBannerTimeRl;//banner时间 ，点击弹出滚动框
    /***
     * 是否是从首次配网连接进来的
     */
    private boolean isAi;

    @BindView(R.id.minusBtn)
    Button mMinusBtn;

    @BindView(R.id.plusBtn)
    Button mPlusBtn;
    @BindView(R.id.nextBtn)
    Button mNextBtn;

    /**
     * Labels shown to the user. Entry i pairs with entry i of mTimeStrings, so both arrays must
     * keep the same length and order.
     */
    private final String[] mTimes = new String[]{"10秒", "30秒", "1分钟", "2分钟", "5分钟", "10分钟", "30分钟", "60分钟", "120分钟"};
    /**
     * Text commands for each interval, sent in text mode by the next button. For example, index 2
     * sends the bytes of "&&01&&".
     */
    private final String[] mTimeStrings = new String[]{"&&100000&&", "&&300000&&", "&&01&&", "&&02&&", "&&05&&", "&&10&&", "&&30&&", "&&60&&", "&&120&&"};
    /**
     * Upper bound for the plus and minus buttons. It equals nine for the arrays above, so valid
     * indexes run from 0 to 8.
     */
    private final int mTimeNum = mTimes.length;

    /**
     * Shared by the picker, the buttons and the next button. It is overwritten from BluetoothModel
     * at startup and must stay within 0..mTimeNum-1, because every display call indexes mTimes
     * with it.
     */
    private int mCurrentIndex = 1; // 默认是30秒，即mTimes的下标

    /**
     * Popup kinds for showTipsDialog. Each one selects a layout and the buttons wired inside it.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    /**
     * Holds only the most recent popup. Each showTipsDialog call replaces the reference, which is
     * why connectBle dismisses the old one before it shows the next.
     */
    private PopupWindow mWindow;

    /**
     * Filled lazily by reCheckBluetooth and used by the two-button popup's set button to switch
     * Bluetooth on.
     */
    private BluetoothAdapter mBluetoothAdapter;

    // 蓝牙macH
    private String mMacId;
    //蓝牙Id
    private String mBluetoothId;
    /**
     * Holds the "bluetoothId" extra, while mBluetoothId holds the "address" extra. Only
     * mBluetoothId is used as the LeProxy target. The other is passed on to the next screens.
     */
    private String mBluetoothMac;

    private LeProxy mLeProxy;
    private PickerScrollView psv_select_period;
    private int deviceModel = 2;
    /**
     * False from service discovery until the first write confirmation. While it is false, the
     * verification runnable keeps repeating.
     */
    private boolean hasConnected = false;
    private boolean isE2;
    private boolean isBannerOpen = true;//banner是否开启
    private boolean isMatchOpen = false;//匹配屏幕是否开启
    private boolean isSmartOpen = false;//顶部bar 是否开启
    private final static long SLEEP_CONSUME = 50;//休眠
    /**
     * The power schedule fields and isSmartOpen are not used on this screen. They are only
     * forwarded to AISettingsActivity or SmartPluginActivity.
     */
    private boolean isPowerOpen = false;//定时开关机
    private int powerType = 0;//二选一定时开关机类型
    private String powerStartTime = "08:00";//开机时间
    private String powerEndTime = "23:00";//关机时间
    private String powerStartTimeString = "**0800**";//开机控制码
    private String powerEndTimeString = "*&2300*&";//关机控制码
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Sent in text mode after service discovery and then every 100 ms by mConnectMessageRunnable
     * until a write is confirmed.
     */
    private static final String VERIFICATION_MESSAGE = "*%boeble*%";
    private int jumpTo;
    private ArrayList<String> tempBannerTimeList;
    /**
     * Candidate index while the picker is open. It is committed to mCurrentIndex only by the
     * confirm button, so cancelling leaves the interval unchanged.
     */
    private int tempPosit; // 临时保存选择的position

    /**
     * 首次配网跳转
     */
    public static void launchFromAI(Activity activity, String id, String bluetoothId, String address,
                                    boolean isAi, int deviceModel, boolean isSmartOpen, boolean isPowerOpen, int powerType, String powerStartTime, String powerEndTime,
                                    String powerStartTimeString, String powerEndTimeString, boolean isBannerOpen, int bannerType
            , boolean isMatch, int jumpTo, boolean isE2) {
        // Packs every value into extras. The "address" extra becomes mBluetoothId and
        // "bluetoothId" becomes mBluetoothMac, so the argument order matters.
        Intent intent = new Intent(activity, BannerSettingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("address", address);
        intent.putExtra("voice", isAi);
        intent.putExtra("is_e2", isE2);//是不是e2
        intent.putExtra("device_m2", deviceModel);//是不是小号的M2
        intent.putExtra("smart_open", isSmartOpen);//顶部bar 是否开启
        intent.putExtra("power_open", isPowerOpen);//定时开关机
        intent.putExtra("power_type", powerType);//二选一定时开关机类型
        intent.putExtra("power_start_time", powerStartTime);//开机时间
        intent.putExtra("power_end_time", powerEndTime);//关机时间
        intent.putExtra("power_start_time_string", powerStartTimeString);//开机控制码
        intent.putExtra("power_end_time_string", powerEndTimeString);//关机控制码
        intent.putExtra("banner_open", isBannerOpen);//banner是否开启
        intent.putExtra("banner_type", bannerType);//轮播类型
        intent.putExtra("banner_match", isMatch);//是否匹配屏幕
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }

    /***
     * 智能插件跳转
     */
    public static void launchFromSmart(Activity activity, String id, String bluetoothId, String address,
                                       boolean isAi, int deviceModel, boolean isSmartOpen, boolean isPowerOpen, int powerType, String powerStartTime, String powerEndTime,
                                       String powerStartTimeString, String powerEndTimeString, int jumpTo, boolean isE2) {
        // Same extras as launchFromAI without the banner ones. The banner state shown on this
        // screen comes from BluetoothModel in both cases.
        Intent intent = new Intent(activity, BannerSettingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("address", address);
        intent.putExtra("voice", isAi);
        intent.putExtra("is_e2", isE2);//是不是e2
        intent.putExtra("device_m2", deviceModel);//是否是小号的M2
        intent.putExtra("smart_open", isSmartOpen);//顶部bar 是否开启
        intent.putExtra("power_open", isPowerOpen);//定时开关机
        intent.putExtra("power_type", powerType);//二选一定时开关机类型
        intent.putExtra("power_start_time", powerStartTime);//开机时间
        intent.putExtra("power_end_time", powerEndTime);//关机时间
        intent.putExtra("power_start_time_string", powerStartTimeString);//开机控制码
        intent.putExtra("power_end_time_string", powerEndTimeString);//关机控制码
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_banner_settting;
    }

    @Override
    protected void initContentView() {

        // Binds the annotated views against mPublicLayout, the container provided by the base
        // activity, so none of the fields above are usable before this line.
        ButterKnife.bind(this, mPublicLayout);

        tvTitle.setText("轮播设置");

        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            isAi = intent.getBooleanExtra("voice", false);
            isE2 = intent.getBooleanExtra("is_e2", false);//是不是e2
            deviceModel = intent.getIntExtra("device_m2", 2);//是不是小号的m2
            isSmartOpen = intent.getBooleanExtra("smart_open", false);//顶部bar 是否开启
            isPowerOpen = intent.getBooleanExtra("power_open", false);//是否开启定时开关机
            powerType = intent.getIntExtra("power_type", 0);//二选一定时开关机类型
            // These replace the field defaults with the intent values, including null when an
            // extra is missing.
            powerStartTime = intent.getStringExtra("power_start_time");//开机时间
            powerEndTime = intent.getStringExtra("power_end_time");//关机时间
            powerStartTimeString = intent.getStringExtra("power_start_time_string");//开机控制码
            powerEndTimeString = intent.getStringExtra("power_end_time_string");//关机控制码
            //设置默认值
            isBannerOpen = BluetoothModel.getInstance().getBannerState();//是否开启banner
            isMatchOpen = BluetoothModel.getInstance().getBannerMatchState();//banner是否匹配屏幕
            // Used directly as an index into mTimes below, so the stored type must lie in 0..8 or
            // the first setText throws.
            mCurrentIndex = BluetoothModel.getInstance().getBannerType();
            jumpTo = intent.getIntExtra("jump_to", 16);
        }
        // Only shows a toast. Setup continues, and with an empty mBluetoothId the later sends go
        // to an empty address, while goBack simply finishes.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }
        if (isAi) {
            mNextBtn.setText(getString(R.string.next_text_gallery));
        } else {
            mNextBtn.setText(getString(R.string.do_ok_text));
        }


        // These run before the listeners are attached on the lines below, so restoring the stored
        // state does not send any command to the device.
        if (isBannerOpen) {
            mClockTb.setChecked(true);
        } else {
            mClockTb.setChecked(false);
        }

        if (isMatchOpen) {
            mMatchScreenTb.setChecked(true);
        } else {
            mMatchScreenTb.setChecked(false);
        }
        mBannerTimeTv.setText(mTimes[mCurrentIndex]);

        mLeProxy = LeProxy.getInstance();
        // Created here and nulled in onDestroy. Every postDelayed and removeCallbacks in the
        // receiver and runnables relies on it.
        mHandler = new Handler();
        // 注册蓝牙连接以及数据接收监听反馈事件
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        // 服务的开启
        bindService(new Intent(this, BleService.class), mConnection, Context.BIND_AUTO_CREATE);

        mTimeTv.setText(mTimes[mCurrentIndex]);
        mBannerTimeTv.setText(mTimes[mCurrentIndex]);
        mClockTb.setOnCheckedChangeListener(this);
        mMatchScreenTb.setOnCheckedChangeListener(this);

        // Built once up front so that the first tap on the time row can show it straight away.
        createBottomSheetDialog();

    }

    private IntentFilter makeFilter() {
        final IntentFilter fi = new IntentFilter();
        fi.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        fi.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        fi.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        fi.addAction(".LeProxy.ACTION_GATT_CHARACTER_WRITE");
        fi.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return fi;
    }

    private Handler mHandler;

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String address = intent
                    .getStringExtra(".LeProxy.EXTRA_ADDRESS");
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            // Actions outside the handled cases, including the RSSI action in the filter, fall
            // through to default and are ignored.
            switch (intent.getAction()) {
                // The first write confirmation after discovery stops the verification resend loop.
                // hasConnected keeps later writes from touching the handler until the next discovery.
                case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
                    if (!hasConnected) {
                        mHandler.removeCallbacks(mConnectMessageRunnable);
                        hasConnected = true;
                    }

                    break;
                // A dropped link ends this screen: the proxy is told to disconnect the address and
                // the user is sent back to scanning with the same jumpTo.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(getString(R.string.disrupt_bluetooth_connect));

                    if (mLeProxy != null) {
                        mLeProxy.disconnect(mBluetoothId);
                    }
                    ScanActivity.launch(BannerSettingActivity.this, jumpTo, "");
                    finish();
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Logger.YMM().e(TAG, "发现服务，可以对画屏收发信息了");
                    // One verification message is sent immediately. The loop is then restarted
                    // from a clean state, so a repeated discovery never leaves two copies of the
                    // runnable posted.
                    send(VERIFICATION_MESSAGE, 1);
                    hasConnected = false;
                    mHandler.removeCallbacks(mConnectMessageRunnable);
                    mHandler.postDelayed(mConnectMessageRunnable, 100);
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Synchronized on the activity. It reacts only to payloads whose whole hex form equals A4,
     * which leads to scanning, or E1, which closes the screen. Any other payload is only logged.
     */
    private synchronized void displayWifiConnectState(final Intent intent) {
        final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        final String timeStamps = TimeUtil.getTimeStamp();
        final int len = data != null ? data.length : 0;
        // A missing payload returns quietly, while an empty one is logged before returning.
        if (data == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(data).replaceAll("\\r\\n", ""));
        if (data.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }

        String hexData = DataUtil.byteArrayToHex(data);
        Logger.YMM().e("WifiMessage", hexData.toString());
        // The comparison covers the entire payload string, so a longer response that merely starts
        // with these bytes matches neither branch.
        if ("A4".equals(hexData)) {
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(this, jumpTo, "");
            finish();
        } else if ("E1".equals(hexData)) {
            // 返回上一界面
            if (jumpTo == 18 || jumpTo == 19) {
                MyIGalleryListActivity.launch(mActivity, jumpTo);
            }
            finish();
        }
    }

    /**
     * 点击选择BANNER时间
     */
    @OnClick(R.id.bannerTimeRl)
    void selectTime() {
        // Before showing, the picker is set to the current label and tempPosit is reset to the
        // current index. A confirm without scrolling therefore keeps the same interval.
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            psv_select_period.setSelected(mTimes[mCurrentIndex]);
            tempPosit = mCurrentIndex;
            bottomSheetDialog.show();
        } else if (bottomSheetDialog == null) {
            createBottomSheetDialog();
        }
    }

    private void createBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        // Taps outside the sheet do not close it, so it closes only through the cancel or confirm
        // button.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(com.galmelix.client.R.layout.dialog_bottom_banner_time, null, false);
        psv_select_period = view.findViewById(com.galmelix.client.R.id.psv_select_period);
        psv_select_period.setBGColor(com.galmelix.client.R.color.alpha_zero_color);
        TextView tv_cancel = view.findViewById(com.galmelix.client.R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        TextView tv_confirm = view.findViewById(com.galmelix.client.R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tempPosit holds the index set when the sheet opened, or the last one reported by
                // onSelect. The picker text is not read
                // here.
                mCurrentIndex = tempPosit;
                mTimeTv.setText(mTimes[mCurrentIndex]);
                mBannerTimeTv.setText(mTimes[mCurrentIndex]);
                bottomSheetDialog.dismiss();
            }
        });
        // 选择周期
        tempBannerTimeList = new ArrayList<>(mTimes.length);
        tempBannerTimeList.addAll(Arrays.asList(mTimes));
        psv_select_period.setData(tempBannerTimeList);
        // The sheet is 35% of the screen height. For example, on a 2000-pixel-tall screen it is
        // 700 pixels.
        int height = (int) (ScreenUtil.getScreenHeight(this) * 0.35);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        bottomSheetDialog.setContentView(view, layoutParams);
        // Starts on the second label, which is 30 seconds. selectTime moves it to the current
        // index each time the sheet opens.
        psv_select_period.setSelected(1);
        psv_select_period.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int position) {
                // Maps the reported label back to its index by text, ignoring the position
                // argument. A label not found in mTimes leaves tempPosit unchanged.
                if (!TextUtils.isEmpty(pickers)) {
                    for (int i = 0; i < mTimes.length; i++) {
                        if (pickers.equals(mTimes[i])) {
                            tempPosit = i;
                            return;
                        }
                    }
                }
            }

            @Override
            public void onClick(String pickers, int position) {
            }
        });
    }

    @OnClick({R.id.plusBtn, R.id.minusBtn, R.id.nextBtn})
    public void openClock(final View view) {
        switch (view.getId()) {
            // Writes the banner state, the interval command, the match state and finally D3, in
            // that order, then saves or resets BluetoothModel and leaves the screen.
            case R.id.nextBtn:

                if (isBannerOpen) {
                    sendHex("B5");//banner开启
                } else {
                    sendHex("B6");//banner关闭
                }

                // Each pause blocks the calling thread, the UI thread for a click, for
                // SLEEP_CONSUME ms. The three pauses add 150 ms before the screen moves on.
                try {
                    Thread.sleep(SLEEP_CONSUME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                send(mTimeStrings[mCurrentIndex], 1);//设置banner轮播时间
                try {
                    Thread.sleep(SLEEP_CONSUME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isMatchOpen) {
                    sendHex("B7");//开启匹配屏幕
                } else {
                    sendHex("B8");//关闭匹配屏幕
                }
                try {
                    Thread.sleep(SLEEP_CONSUME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendHex("D3");

                // In the first-setup flow the chosen values are stored in BluetoothModel before
                // moving on, so AISettingsActivity and later screens can read them.
                if (isAi) {
                    BluetoothModel.getInstance().setBannerState(isBannerOpen);//banner开启
                    BluetoothModel.getInstance().setBannerType(mCurrentIndex);//设置轮播时间
                    BluetoothModel.getInstance().setBannerMatchState(isMatchOpen);//开启屏幕匹配
                    AISettingsActivity.launchFromBanner(BannerSettingActivity.this, mMacId, mBluetoothMac,
                            mBluetoothId, deviceModel, isSmartOpen, isPowerOpen, powerType, powerStartTime, powerEndTime, powerStartTimeString,
                            powerEndTimeString, isBannerOpen, mCurrentIndex, isMatchOpen, jumpTo, isE2);
                } else {
                    // Outside first setup the shared model is reset instead of updated, after the
                    // values have already been written to the device.
                    BluetoothModel.getInstance().reset();
                    //返回上一界面
                    if (jumpTo == 18 || jumpTo == 19) {
                        MyIGalleryListActivity.launch(mActivity, jumpTo);
                    }
                }
                finish();
                break;
            case R.id.plusBtn:

                // Clamps at the last index. For example, at index 8 a press keeps 8, redraws
                // "120分钟" and shows the maximum toast.
                if (mCurrentIndex + 1 < mTimeNum) {
                    mCurrentIndex++;
                    mTimeTv.setText(mTimes[mCurrentIndex]);
                } else {
                    mCurrentIndex = mTimeNum - 1;
                    mTimeTv.setText(mTimes[mCurrentIndex]);
                    showToast("已经是最大轮播时间，不能再大了");
                }
                break;
            case R.id.minusBtn:
                // Clamps at index 0 in the same way as the plus button, redrawing "10秒" and
                // showing the minimum toast.
                if (mCurrentIndex - 1 >= 0) {
                    mCurrentIndex--;
                    mTimeTv.setText(mTimes[mCurrentIndex]);
                } else {
                    mCurrentIndex = 0;
                    mTimeTv.setText(mTimes[mCurrentIndex]);
                    showToast("已经是最小轮播时间，不能再小了");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each toggle updates the flag and writes its command to the device right away. The next
     * button later writes the same flags again along with the interval.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.clockTb:
                if (isChecked) {
                    isBannerOpen = true;
                    sendHex("B5");
                } else {
                    isBannerOpen = false;
                    sendHex("B6");
                }

                break;
            case R.id.matchScreenTb:
                if (isChecked) {
                    isMatchOpen = true;
                    sendHex("B7");
                } else {
                    isMatchOpen = false;
                    sendHex("B8");
                }
                break;
            default:
                break;
        }
    }

    /***
     * hex数据
     */
    private void sendHex(String content) {
        send(content, 0);
    }

    /**
     * State 0 treats content as hex digits. Any other state sends text with every line ending
     * turned into CRLF: "a\nb" and "a\r\nb" both become "a\r\nb", because existing CRLF pairs are
     * first reduced to LF. getBytes uses the platform default charset.
     */
    private void send(String content, int state) {
        final byte[] sendContent = state == 0 ? DataUtil.hexToByteArray(content) :
                content.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n").getBytes();
        // mLeProxy is assigned in initContentView, so send must not run before that.
        mLeProxy.send(mBluetoothId, sendContent);
    }

    private void showTipsDialog(final int type, final String message) {
        // An unknown type keeps the plain text layout and wires no buttons.
        int layoutId = R.layout.text_tips_popup_view;
        switch (type) {
            case TEXT_TIPS:
                layoutId = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                layoutId = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                layoutId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
            default:
                break;
        }
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        mWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so that tapping outside the
        // popup dismisses it.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        if (type == TEXT_TIPS) {
            TextView tipsText = (TextView) contentView.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(message)) {
                tipsText.setText(message);
            }
        } else if (type == ONE_BUTTONS_TIPS) {
            TextView confirmText = (TextView) contentView.findViewById(R.id.confirmText);
            Button btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(message)) {
                confirmText.setText(message);
            }
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        } else if (type == TWO_BUTTONS_TIPS) {
            TextView selectText = (TextView) contentView.findViewById(R.id.selectText);
            Button cancelBtn = (Button) contentView.findViewById(R.id.cancelBtn);
            Button setBtn = (Button) contentView.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(message)) {
                selectText.setText(message);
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
                        // enable only requests that Bluetooth be turned on. A false return means
                        // the request was refused at once, and that is the only case reported.
                        boolean isEnable = mBluetoothAdapter.enable();
                        if (!isEnable) {
                            showToast(getString(R.string.blue_error_open));
                        }
                    }
                }
            });

        }
        // Consumes every key event that reaches the popup's content view. Back presses are handled
        // by the activity's onKeyDown and goBack instead.
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Shown only while the activity is alive, because showing a window for a finishing or
        // destroyed activity throws.
        if (!isFinishing() && !isDestroyed()){
            mWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Returns true only when an adapter exists, Bluetooth is on, and connectBle reports a
     * connection. The two failure cases each show a popup.
     */
    private boolean reCheckBluetooth() {
        if (mBluetoothAdapter == null) {
            // 得到本地蓝牙适配器
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter == null) {// 手机不支持蓝牙功能
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
            return false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            // 弹出蓝牙打开信息框
            mNextBtn.post(new Runnable() {
                @Override
                public void run() {
                    showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                }
            });
            return false;
        }
        return connectBle();
    }

    private boolean connectBle() {
        // An existing connection just clears any popup that is still showing and counts as
        // success.
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true; // 无需再重连
        } else {
            if (!mLeProxy.isConnected(mBluetoothId)) {
                // 蓝牙连接
                boolean isSuccess = mLeProxy.connect(mBluetoothId, false);
                // The connecting popup is replaced straight away by the result popup, because
                // connect has already returned. A success popup is then closed by mRunnable after
                // 1500 ms.
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                if (isSuccess) {
                    mWindow.dismiss();
                    showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                    mHandler.postDelayed(mRunnable, 1500);
                } else {
                    mWindow.dismiss();
                    showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
                }
                return isSuccess;
            }
        }
        return true;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
        }
    };
    /**
     * Reschedules itself every 100 ms with no limit. It stops only when the first write
     * confirmation or onDestroy removes it from the handler.
     */
    Runnable mConnectMessageRunnable = new Runnable() {
        @Override
        public void run() {
            send(VERIFICATION_MESSAGE, 1);
            mHandler.postDelayed(mConnectMessageRunnable, 100);
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name,
                                       final IBinder service) {
            // Hands the binder to the LeProxy singleton, which the sends on this screen go
            // through.
            LeProxy.getInstance().setBleService(
                    service); // 此本地service非系统service
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are removed before the handler is nulled. Otherwise the verification
        // loop would keep running against a destroyed activity.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mHandler != null && mConnectMessageRunnable != null) {
            mHandler.removeCallbacks(mConnectMessageRunnable);
        }
        mHandler = null;
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        // Undoes the bindService and registerReceiver calls made in initContentView.
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; goBack decides where it leads.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return false;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        // btnLeft is the title bar's back control from the base activity. It leads to the same
        // goBack path as the hardware back key.
        if (v == btnLeft) {
            goBack();
        }
    }

    /**
     * An open popup is dismissed first and consumes this back press. With both ids present, D6 is
     * sent, the current state is saved to BluetoothModel, and SmartPluginActivity is opened.
     * Without them the screen just closes.
     */
    private void goBack() {

        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            return;
        }
        // Saves the current state before launching SmartPluginActivity, passing mBluetoothMac
        // before mBluetoothId as in the other launch calls.
        if (!TextUtils.isEmpty(mBluetoothId) && !TextUtils.isEmpty(mMacId)) {
            sendHex("D6");
            BluetoothModel.getInstance().setBannerState(isBannerOpen);
            BluetoothModel.getInstance().setBannerType(mCurrentIndex);
            BluetoothModel.getInstance().setBannerMatchState(isMatchOpen);
            SmartPluginActivity.launchFromBack(BannerSettingActivity.this, mMacId, mBluetoothMac, mBluetoothId,
                    isAi, deviceModel, isSmartOpen, isPowerOpen, powerType, powerStartTime, powerEndTime,
                    powerStartTimeString, powerEndTimeString, jumpTo, isE2);
            finish();
        } else {
            finish();
        }
    }
}
