/*
 * Edits a timed power schedule for a Bluetooth LE device: an on/off switch, start and end times,
 * and a repeat type. Values start from the BluetoothModel singleton, and each change is sent to
 * the device at once through LeProxy, as hex bytes or framed character strings. A local broadcast
 * receiver tracks the GATT link: after service discovery it repeats a verification message until
 * the first write confirmation, and it returns to ScanActivity on disconnect. The next button
 * sends the whole schedule, saves it and opens SmartPluginActivity; back saves it, sends D6 and
 * opens WifiSettingsActivity.
 */
package com.galmelix.client.bluetooth.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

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
import com.galmelix.client.bluetooth.view.DefaultTimerPickerDialog;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.view.PickerScrollView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the checked-change listener for the timer switch and as the callback for the timer
 * picker, which delivers the chosen hour and minute to onConform.
 */
public class PowerControlActivity extends IGalleryBaseActivity implements CompoundButton.OnCheckedChangeListener, DefaultTimerPickerDialog.TimerPikerCallBack {

    /**
     * Kinds of popup for showTipsDialog; each one picks a layout and decides how that layout's
     * buttons are wired.
     */
    private static final int DATE_CHOOSE_TYPE = 4;
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    /**
     * mMacId comes from the "id" extra and mBluetoothId from "address"; mBluetoothId is the key
     * passed to LeProxy for connect, send and disconnect, while mBluetoothMac, from "bluetoothId",
     * is only passed on to the next screens.
     */
    private String mMacId;
    private String mBluetoothId;
    private String mBluetoothMac;
    private boolean isAi;
    /**
     * Tells onConform whether a picked time belongs to the start or the end field; the click on
     * that field sets it before the picker is used.
     */
    private boolean isE2;
    private boolean isSelectStartTime = true;
    /**
     * False from service discovery until the first write confirmation; while it is false,
     * mConnectMessageRunnable keeps resending the verification message.
     */
    private boolean hasConnected;
    private LeProxy mLeProxy;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    private PopupWindow mWindow;
    private BottomSheetDialog bottomSheetDialog;
    private TimePickerDialog mTimePicker;
    private String mAddress;
    /**
     * Falls back to 2 when the extra is missing; it is only carried on to the screens this one
     * launches.
     */
    private int deviceModel = 2;
    /**
     * Defaults to 16; it is handed to ScanActivity on disconnect, and the values 18 and 19 also
     * open MyIGalleryListActivity on an E1 reply.
     */
    private int jumpTo;
    private boolean isClockOpen = false;
    /**
     * Index into mTypes and the choice of type byte: 0 sends BE, 1 sends BD, 2 sends BC. Any
     * lookup in mTypes relies on it staying within 0..2.
     */
    private int mCurrentTypeIndex = 0;
    /**
     * Each time is kept twice: as HH:mm text for the screen and as the framed string sent to the
     * device, with "**" around the start digits and "*&" around the end digits, e.g. 08:00 becomes
     * **0800** and 23:00 becomes *&2300*&.
     */
    private String mStartTime = "08:00";
    private String mEndTime = "23:00";
    private String mStartString = "**0800**";
    private String mEndString = "*&2300*&";
    /**
     * Labels in index order (every day, weekend, workday); the picker list, mDateTypeTv and the
     * type bytes all use this order.
     */
    private static final String[] mTypes = new String[]{"每天", "周末", "工作日"};

    @BindView(R.id.timerOn)
    Switch mTimerOnTb;
    @BindView(R.id.repeatRl)
    RelativeLayout mRepeatRl;
    @BindView(R.id.repeatLine)
    View mRepeatLine;
    @BindView(R.id.openRl)
    RelativeLayout mOpenRl;
    @BindView(R.id.openLine)
    View mOpenLine;
    @BindView(R.id.mStartTimeTv)
    TextView mStartTimeTv;
    @BindView(R.id.mEndTimeTv)
    TextView mEndTimeTv;
    @BindView(R.id.closeRl)
    RelativeLayout mCloseRl;
    @BindView(R.id.closeLine)
    View mCloseLine;
    @BindView(R.id.dateTypeTv)
    TextView mDateTypeTv;
    @BindView(R.id.nextBtn)
    Button mNextBtn;

    /**
     * Created in createBottomSheetDialog. tempPosit holds the index last scrolled to and becomes
     * mCurrentTypeIndex only when the sheet is confirmed.
     */
    private PickerScrollView psv_select_period;
    private ArrayList<String> tempBannerTimeList;
    private int tempPosit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_power_control;
    }

    /**
     * Reads the extras and the stored schedule, shows them, then sets up the link: the local
     * receiver, the BleService binding, the switch listener and both pickers. onDestroy undoes the
     * receiver and the binding.
     */
    @Override
    protected void initContentView() {
        // Binding must run before any view below is touched.
        ButterKnife.bind(this, mPublicLayout);
        tvTitle.setText(getString(R.string.regular_power_control_string));
        // The extras and the stored schedule are read only when an intent exists; otherwise the
        // field defaults stand.
        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            isAi = intent.getBooleanExtra("voice", false);
            isE2 = intent.getBooleanExtra("is_e2", false);
            mAddress = intent.getStringExtra("address");
            deviceModel = intent.getIntExtra("device_m2", 2);
            // The schedule is read from BluetoothModel, which sendDefault and goBack fill before
            // leaving this screen.
            isClockOpen = BluetoothModel.getInstance().getPowerState();
            mCurrentTypeIndex = BluetoothModel.getInstance().getPowerType();
            String startTime = BluetoothModel.getInstance().getPowerStartTime();
            String endTime = BluetoothModel.getInstance().getPowerEndTime();
            String powerStartTimeString = BluetoothModel.getInstance().getPowerStartTimeString();
            String powerEndTimeString = BluetoothModel.getInstance().getPowerEndTimeString();
            jumpTo = intent.getIntExtra("jump_to", 16);
            // Empty or null stored values keep the defaults, e.g. an unset start time leaves 08:00
            // on screen and **0800** as the string to send.
            if (!TextUtils.isEmpty(startTime)) {
                mStartTime = startTime;
            }
            if (!TextUtils.isEmpty(endTime)) {
                mEndTime = endTime;
            }
            if (!TextUtils.isEmpty(powerStartTimeString)) {
                mStartString = powerStartTimeString;
            }
            if (!TextUtils.isEmpty(powerEndTimeString)) {
                mEndString = powerEndTimeString;
            }

        }

        // setChecked runs before the checked-change listener is attached further down, so
        // restoring the state sends neither BA nor BB.
        if (isClockOpen) {
            setExtraLayoutVisible(true);
            mTimerOnTb.setChecked(true);
        } else {
            setExtraLayoutVisible(false);
            mTimerOnTb.setChecked(false);
        }
        // Relies on the stored type being 0, 1 or 2.
        mDateTypeTv.setText(mTypes[mCurrentTypeIndex]);
        mStartTimeTv.setText(mStartTime);
        mEndTimeTv.setText(mEndTime);

        // Missing ids only show a toast; the screen stays open, and goBack will then just finish.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }
        mLeProxy = LeProxy.getInstance();
        mHandler = new Handler();
        // Both the receiver registration and the service binding are released in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        Intent gattServiceIntent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE creates BleService if it is not running; mConnection passes its binder
        // to LeProxy.
        bindService(gattServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
        mTimerOnTb.setOnCheckedChangeListener(this);
        // One picker serves both time fields; isSelectStartTime chooses which field a confirmed
        // time fills.
        mDefaultTimerPicker = new DefaultTimerPickerDialog(this);
        mDefaultTimerPicker.setTimerPickerCallback(this);
        mDefaultTimerPicker.setBgColor(R.color.alpha_zero_color);
        // Built here so the first click on the type field can show the sheet at once.
        createBottomSheetDialog();
    }

    /**
     * Pause in milliseconds between consecutive writes in sendDefault. The verification message is
     * always sent as characters (style 1).
     */
    private static final long SLEEP_CONSUME = 50;
    private static final String VERIFICATION_MESSAGE = "*%boeble*%";

    private DefaultTimerPickerDialog mDefaultTimerPicker;

    /**
     * Routes LeProxy broadcasts: write confirmations end the verification loop, data replies go to
     * displayWifiConnectState, a disconnect closes the screen and service discovery starts the
     * verification loop.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // A broadcast without an action is logged and ignored.
            if (intent != null && null == intent.getAction()) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            String action = intent.getAction();
            switch (action) {
                // The first write confirmation stops the repeating verification message.
                // hasConnected makes later write confirmations no-ops until the next discovery.
                case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
                    if (!hasConnected) {
                        mHandler.removeCallbacks(mConnectMessageRunnable);
                        hasConnected = true;
                    }
                    break;
                // Device replies are decoded in displayWifiConnectState.
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
                // On disconnect the link is dropped in LeProxy and the user goes back to
                // ScanActivity with the same jumpTo while this screen closes.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (mLeProxy != null) mLeProxy.disconnect(mBluetoothId);
                    ScanActivity.launch(PowerControlActivity.this, jumpTo, "");
                    finish();
                    break;
                // One verification message is sent at once, then the runnable resends it every 100
                // ms until a write confirmation sets hasConnected.
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Logger.YMM().e(TAG, "发现服务，可以对画屏收发信息了");
                    send(VERIFICATION_MESSAGE, 1);
                    hasConnected = false;
                    // Removing any pending run first keeps a repeated discovery broadcast from
                    // starting a second resend chain.
                    mHandler.removeCallbacks(mConnectMessageRunnable);
                    mHandler.postDelayed(mConnectMessageRunnable, 100);
                    break;
            }
        }
    };

    /**
     * The LeProxy actions the local receiver is registered for.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_GATT_CHARACTER_WRITE");
        intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    /**
     * INVISIBLE, unlike GONE, keeps the rows' space, so the page layout does not shift when the
     * timer is toggled.
     */
    private void setExtraLayoutVisible(boolean visible) {
        if (visible) {
            mRepeatRl.setVisibility(View.VISIBLE);
            mRepeatLine.setVisibility(View.VISIBLE);
            mOpenRl.setVisibility(View.VISIBLE);
            mOpenLine.setVisibility(View.VISIBLE);
            mCloseRl.setVisibility(View.VISIBLE);
            mCloseLine.setVisibility(View.VISIBLE);
        } else {
            mRepeatRl.setVisibility(View.INVISIBLE);
            mRepeatLine.setVisibility(View.INVISIBLE);
            mOpenRl.setVisibility(View.INVISIBLE);
            mOpenLine.setVisibility(View.INVISIBLE);
            mCloseRl.setVisibility(View.INVISIBLE);
            mCloseLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts on a reply only when its whole hex form equals A4 or E1: A4 shows a toast and returns
     * to ScanActivity, E1 closes the screen, first opening MyIGalleryListActivity when jumpTo is
     * 18 or 19. Any other reply is only logged.
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String mLastUpdate = TimeUtil.getTimeStamp();
        if (null != data) {
            int len = data.length;
        }
        // Null data is ignored; empty data is only logged.
        if (data == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(data).replaceAll("\\r\\n", ""));
        if (data.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
        } else {
            String dataHex = DataUtil.byteArrayToHex(data);
            Logger.YMM().e("WifiMessage", dataHex.toString());
            if ("A4".equals(dataHex)) {
                showToast(getString(R.string.power_off_tips));
                ScanActivity.launch(PowerControlActivity.this, jumpTo, "");
                finish();
            } else if ("E1".equals(dataHex)) {
                if (jumpTo == 18 || jumpTo == 19) {
                    MyIGalleryListActivity.launch(mActivity, jumpTo);
                }
                finish();
            }
        }
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Handles clicks on the bound controls. reCheckBluetooth runs first, so nothing here acts
     * while Bluetooth is off or the device is not connected; that check may show a prompt or start
     * a connection instead.
     */
    @OnClick({2131299275, R.id.nextBtn, R.id.mStartTimeTv, R.id.mEndTimeTv, R.id.dateTypeTv})
    void openClock(View v) {
        if (!reCheckBluetooth()) {
            return;
        }
        switch (v.getId()) {
            // The next button sends the full schedule and leaves the screen.
            case R.id.nextBtn:
                sendDefault();
                break;
            // The time and type fields respond only while the timer is on.
            case R.id.mStartTimeTv:
                if (!isClockOpen) {
                    return;
                }
                // Set before the picker is used so that onConform fills the start field.
                isSelectStartTime = true;
                if (TextUtils.isEmpty(mStartTimeTv.getText()))
                    return;
                String startTime = mStartTimeTv.getText().toString();
                // The shown HH:mm text is split at the colon, e.g. 08:00 gives 08 and 00, which
                // are handed to the picker as its current time.
                String[] startTimes = startTime.split(":");
                mDefaultTimerPicker.setCurrentTime(startTimes[0], startTimes[1]);
                break;
            case R.id.mEndTimeTv:
                if (!isClockOpen) {
                    return;
                }
                isSelectStartTime = false;
                if (TextUtils.isEmpty(mEndTimeTv.getText()))
                    return;
                String endTime = mEndTimeTv.getText().toString();
                String[] endTimes = endTime.split(":");
                mDefaultTimerPicker.setCurrentTime(endTimes[0], endTimes[1]);
                break;
            // The type sheet also opens only while the timer is on.
            case R.id.dateTypeTv:
                if (!isClockOpen) {
                    return;
                }
                String typeStr = mDateTypeTv.getText().toString();
                // Before showing, the sheet reselects the shown label and tempPosit is reset to
                // the current index, so confirming without scrolling keeps the type. A null sheet
                // is only rebuilt here, and the next click shows it.
                if (null != bottomSheetDialog && !bottomSheetDialog.isShowing()) {
                    psv_select_period.setSelected(typeStr);
                    tempPosit = mCurrentTypeIndex;
                    bottomSheetDialog.show();
                } else if (null == bottomSheetDialog) {
                    createBottomSheetDialog();
                }
                break;
        }
    }

    /**
     * Sends the whole schedule in a fixed order: BA or BB for on or off, the framed start, the
     * framed end, the type byte (BE, BD or BC for index 0, 1, 2), then D5. It then saves all six
     * values to BluetoothModel, where initContentView reads them back, and passes them to
     * SmartPluginActivity.
     */
    private void sendDefault() {
        if (isClockOpen) {
            sendHex("BA");
        } else {
            sendHex("BB");
        }

        // Each pause blocks the calling thread for SLEEP_CONSUME ms; an interrupt only prints a
        // trace and the sequence goes on.
        try {
            Thread.sleep(SLEEP_CONSUME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        send(mStartString, 1);
        try {
            Thread.sleep(SLEEP_CONSUME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        send(mEndString, 1);
        try {
            Thread.sleep(SLEEP_CONSUME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An index outside 0..2 sends no type byte.
        switch (mCurrentTypeIndex) {
            case 0:
                sendHex("BE");
                break;
            case 1:
                sendHex("BD");
                break;
            case 2:
                sendHex("BC");
                break;
        }

        try {
            Thread.sleep(SLEEP_CONSUME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // D5 ends the sequence; the model is updated only after every send call has returned.
        sendHex("D5");
        BluetoothModel.getInstance().setPowerState(isClockOpen);
        BluetoothModel.getInstance().setPowerType(mCurrentTypeIndex);
        BluetoothModel.getInstance().setPowerEndTime(mEndTime);
        BluetoothModel.getInstance().setPowerStartTime(mStartTime);
        BluetoothModel.getInstance().setPowerStartTimeString(mStartString);
        BluetoothModel.getInstance().setPowerEndTimeString(mEndString);
        SmartPluginActivity.launchFromPower(this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, isClockOpen, mCurrentTypeIndex, mStartTime, mEndTime, mStartString, mEndString, jumpTo, isE2);
        finish();
    }

    /**
     * Toggling sends BA or BB at once and sets isClockOpen, which gates the time and type fields
     * and is the on/off value that sendDefault and goBack save.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.timerOn) {
            if (isChecked) {
                isClockOpen = true;
                sendHex("BA");
            } else {
                isClockOpen = false;
                sendHex("BB");
            }
            setExtraLayoutVisible(isClockOpen);
        }
    }

    //弹出框创建
    private void createBottomSheetDialog() {
        // Builds the repeat-type sheet, sized to 35% of the screen height and not dismissed by an
        // outside touch. Scrolling only records tempPosit; confirm copies it into
        // mCurrentTypeIndex, updates the label and sends the type byte at once, while cancel drops
        // the choice.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_bottom_banner_time, null, false);
        psv_select_period = view.findViewById(R.id.psv_select_period);
        psv_select_period.setBGColor(R.color.alpha_zero_color);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tempPosit holds the last scrolled position. Confirming without scrolling reuses
                // the type shown when the sheet was opened.
                mCurrentTypeIndex = tempPosit;
                mDateTypeTv.setText(mTypes[mCurrentTypeIndex]);
                bottomSheetDialog.dismiss();
                sendTypeOrder();
            }
        });
        // The picker list mirrors mTypes, so a picked label maps back to its index in onSelect.
        tempBannerTimeList = new ArrayList<>(mTypes.length);
        tempBannerTimeList.addAll(Arrays.asList(mTypes));
        psv_select_period.setData(tempBannerTimeList);
        // E.g. a screen 2000 px tall gives a sheet 700 px tall; the cast truncates any fraction.
        int height = ((int) (ScreenUtil.getScreenHeight(this) * 0.35));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        bottomSheetDialog.setContentView(view, params);
        // Starts at the first entry; openClock reselects the shown label each time the sheet
        // opens.
        psv_select_period.setSelected(0);
        psv_select_period.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int position) {
                // The index is found by matching the label; an empty or unmatched label leaves
                // tempPosit unchanged.
                if (!TextUtils.isEmpty(pickers)) {
                    for (int i = 0; i < mTypes.length; i++) {
                        if (pickers.equals(mTypes[i])) {
                            tempPosit = i;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onClick(String item, int position) {


            }
        });
    }

    /**
     * Sends only the repeat-type byte: 0 gives BE, 1 gives BD, 2 gives BC, and any other index
     * sends nothing. sendDefault uses the same mapping inline.
     */
    private void sendTypeOrder() {
        switch (mCurrentTypeIndex) {
            case 0:
                sendHex("BE");
                break;
            case 1:
                sendHex("BD");
                break;
            case 2:
                sendHex("BC");
                break;
        }
    }

    /**
     * Shows a platform TimePickerDialog in 24-hour mode, dismissing one still on screen first. The
     * chosen time updates the matching label and framed string and is sent as characters at once.
     */
    private void showTimeChooseView(final int hourOfDay, final int minute) {
        if (null != mTimePicker && mTimePicker.isShowing()) {
            mTimePicker.dismiss();
        }
        mTimePicker = new TimePickerDialog(PowerControlActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String minString = "" + minute;
                String hourString = "" + hourOfDay;
                // Single digits get a leading zero, e.g. hour 7 and minute 5 become 07:05, and for
                // the start field **0705**.
                if (minute >= 0 && minute <= 9) {
                    minString = "0" + minString;
                }
                if (hourOfDay >= 0 && hourOfDay <= 9) {
                    hourString = "0" + hourString;
                }
                String time = hourString + ":" + minString;
                if (isSelectStartTime) {
                    mStartTimeTv.setText(time);
                    mStartString = "**" + hourString + minString + "**";
                    send(mStartString, 1);
                } else {
                    mEndTimeTv.setText(time);
                    mEndString = "*&" + hourString + minString + "*&";
                    send(mEndString, 1);
                }
            }
        }, hourOfDay, minute, true);
        mTimePicker.show();

    }

    /**
     * Hex text such as BA is turned into bytes by DataUtil and written as is.
     */
    private void sendHex(String hex) {
        send(hex, 0);
    }

    /**
     * Resends the verification message and reposts itself every 100 ms; it stops only when the
     * receiver sees a write confirmation or onDestroy removes it.
     */
    Runnable mConnectMessageRunnable = new Runnable() {
        @Override
        public void run() {
            send(VERIFICATION_MESSAGE, 1);
            mHandler.postDelayed(mConnectMessageRunnable, 100);
        }
    };

    /**
     * @param style 0字节  1字符
     */
    private void send(String msg, int style) {
        // For character messages, existing CRLF pairs are first collapsed to LF so they are not
        // doubled, then every LF becomes CRLF; getBytes uses the platform default charset.
        byte[] data;
        if (style == 0) {
            data = DataUtil.hexToByteArray(msg);
        } else {
            data = msg.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n").getBytes();
        }
        // The write goes to the device keyed by mBluetoothId; mLeProxy is assigned in
        // initContentView, so this needs that to have run.
        mLeProxy.send(mBluetoothId, data);
    }

    //通用提示框
    private void showTipsDialog(int type, final String s) {
        int resId = R.layout.text_tips_popup_view;
        switch (type) {
            case TEXT_TIPS:
                resId = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                resId = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                resId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
            case DATE_CHOOSE_TYPE:
                resId = R.layout.date_choose_type_view;
                break;
        }

        View contentView = LayoutInflater.from(this).inflate(resId, null);

        mWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The date popup sets the type directly, using the same index and byte pairs as
        // sendTypeOrder.
        if (type == DATE_CHOOSE_TYPE) {
            final TextView mWorkDayTv = contentView.findViewById(R.id.workdayTv);
            TextView mWeekendTv = contentView.findViewById(R.id.weekendTv);
            TextView mEveryDayTv = contentView.findViewById(R.id.everydayTv);
            mWorkDayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateTypeTv.setText("工作日");
                    mCurrentTypeIndex = 2;
                    sendHex("BC");
                    mWindow.dismiss();
                }
            });
            mWeekendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateTypeTv.setText("周末");
                    mCurrentTypeIndex = 1;
                    sendHex("BD");
                    mWindow.dismiss();
                }
            });

            mEveryDayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateTypeTv.setText("每天");
                    mCurrentTypeIndex = 0;
                    sendHex("BE");
                    mWindow.dismiss();
                }
            });
        } else if (type == TEXT_TIPS) {
            TextView tipsTextView = (TextView) contentView.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(s)) {
                tipsTextView.setText(s);
            }
        } else if (type == ONE_BUTTONS_TIPS) {
            TextView confirmTextView = (TextView) contentView.findViewById(R.id.confirmText);
            Button mButton = (Button) contentView.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(s)) {
                confirmTextView.setText(s);
            }
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
        } else if (type == TWO_BUTTONS_TIPS) {
            TextView selectTextView = (TextView) contentView.findViewById(R.id.selectText);
            Button leftBtn = (Button) contentView.findViewById(R.id.cancelBtn);
            Button rightBtn = (Button) contentView.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(s)) {
                selectTextView.setText(s);
            }
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                    // The enable request returns false when it cannot start, and a toast reports
                    // that.
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.enable())
                            showToast(getString(R.string.blue_error_open));
                    }
                }
            });
        }
        // The key listener consumes every key event delivered to the popup content.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Showing a window for an activity that is finishing or destroyed fails at the window
        // manager, so the popup is shown only while the activity is alive.
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Returns true only when Bluetooth is on and the device is connected. The adapter is looked up
     * once and cached. With Bluetooth off it posts the enable prompt and returns false; with no
     * adapter it shows a one-button notice; otherwise connectBle decides.
     */
    private boolean reCheckBluetooth() {

        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mNextBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                    }
                });
            } else {
                return connectBle();
            }
        } else {
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
        }

        return false;
    }

    /**
     * When already connected it dismisses any popup and returns true. Otherwise it returns the
     * result of LeProxy.connect: true shows a success tip that mRunnable dismisses after 1500 ms,
     * false shows an error tip with an OK button. The connecting tip is dismissed right after
     * connect returns.
     */
    private boolean connectBle() {
        boolean connectSuccess = false;
        // An open popup, such as the enable prompt, is closed once the device is found connected.
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        } else {
            if (!mLeProxy.isConnected(mBluetoothId)) {
                connectSuccess = mLeProxy.connect(mBluetoothId, false);
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                if (connectSuccess) {
                    mWindow.dismiss();
                    showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                    mHandler.postDelayed(mRunnable, 1500);
                } else {
                    mWindow.dismiss();
                    showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
                }
                return connectSuccess;
            } else {
                connectSuccess = true;
                return connectSuccess;
            }
        }
    }

    /**
     * Removes both runnables before mHandler is cleared, dismisses every dialog and popup, then
     * unbinds the service and unregisters the receiver set up in initContentView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mHandler != null && mConnectMessageRunnable != null) {
            mHandler.removeCallbacks(mConnectMessageRunnable);
        }
        if (mTimePicker != null && mTimePicker.isShowing()) {
            mTimePicker.dismiss();
        }
        mHandler = null;
        if (null != mWindow) {
            mWindow.dismiss();
            mWindow = null;
        }
        //退出这个页面
        if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        if (null != mDefaultTimerPicker && mDefaultTimerPicker.isShowing()) {
            mDefaultTimerPicker.dismiss();
        }
        bottomSheetDialog = null;
        mTimePicker = null;
        mDefaultTimerPicker = null;
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * Extra keys differ from the parameter names: macId goes under "bluetoothId" and bluetoothId
     * under "address", which initContentView reads into mBluetoothMac and mBluetoothId.
     */
    public static void launch(Activity activity, String id, String macId, String bluetoothId,
                              boolean isAi, int deviceModel, int jumpTo, boolean isE2) {
        Intent intent = new Intent(activity, PowerControlActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", macId);
        intent.putExtra("address", bluetoothId);
        intent.putExtra("voice", isAi);
        intent.putExtra("is_e2", isE2);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("jump_to", jumpTo);

        activity.startActivity(intent);
    }

    /**
     * Also adds the schedule as power_* extras; initContentView takes the schedule from
     * BluetoothModel.
     */
    public static void launchFromBack(Activity activity, String id, String macId, String bluetoothId,
                                      boolean isAi, int deviceModel, boolean isCloseOpen,
                                      int typeIndex, String startTime, String endTime, String startString, String endString, int jumpTo, boolean isE2) {
        Intent intent = new Intent(activity, PowerControlActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", macId);
        intent.putExtra("address", bluetoothId);
        intent.putExtra("voice", isAi);
        intent.putExtra("is_e2", isE2);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("power_open", isCloseOpen);
        intent.putExtra("power_type", typeIndex);
        intent.putExtra("power_start_time", startTime);
        intent.putExtra("power_end_time", endTime);
        intent.putExtra("power_start_time_string", startString);
        intent.putExtra("power_end_time_string", endString);
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }

    /**
     * Once BleService is bound, its binder is handed to the LeProxy singleton; a disconnect from
     * the service is only logged.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LeProxy.getInstance().setBleService(service);
        }
    };

    /**
     * Back is routed to goBack and consumed; any other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * The title bar's left button takes the same path as the back key.
     */
    @Override
    public void onClick(View v) {
        if (v == btnLeft)
            goBack();
    }

    /**
     * Back first closes an open popup. With a missing id it just closes the screen.
     * Otherwise it saves the current settings, sends D6 and moves to WifiSettingsActivity.
     */
    private void goBack() {
        if (null != mWindow && mWindow.isShowing()) {
            mWindow.dismiss();
            return;
        }
        if (TextUtils.isEmpty(mBluetoothId) || TextUtils.isEmpty(mMacId)) {
            finish();
            return;
        }

        // Saves the same six values sendDefault saves, so the next visit restores them from
        // BluetoothModel.
        BluetoothModel.getInstance().setPowerState(isClockOpen);
        BluetoothModel.getInstance().setPowerType(mCurrentTypeIndex);
        BluetoothModel.getInstance().setPowerEndTime(mEndTime);
        BluetoothModel.getInstance().setPowerStartTime(mStartTime);
        BluetoothModel.getInstance().setPowerStartTimeString(mStartString);
        BluetoothModel.getInstance().setPowerEndTimeString(mEndString);
        sendHex("D6");
        WifiSettingsActivity.launch(this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, jumpTo, isE2);
        finish();
    }

    /**
     * Joins hour and mine as HH:mm for the field and builds the framed string, e.g. 21 and 30 give
     * 21:30 and, for the end field, *&2130*&, which is sent at once. No padding is added here, so
     * the parts arrive as they should appear on the device.
     */
    @Override
    public void onConform(String hour, String mine) {
        // An empty hour or minute leaves both fields unchanged and sends nothing.
        if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(mine)) {
            return;
        }
        // Unlike the label alone, mStartTime and mEndTime are updated here too, so sendDefault and
        // goBack save the new time.
        String time = hour + ":" + mine;
        if (isSelectStartTime) {
            mStartTimeTv.setText(time);
            mStartTime = time;
            mStartString = "**" + hour + mine + "**";
            send(mStartString, 1);
        } else {
            mEndTimeTv.setText(time);
            mEndTime = time;
            mEndString = "*&" + hour + mine + "*&";
            send(mEndString, 1);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Posted by connectBle to close the success tip after 1500 ms; onDestroy removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
        }
    };

}
