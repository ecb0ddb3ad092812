/*
 * Lets a user view and change the usage rules of one app: whether it may be used, a daily duration
 * limit, and an allowed start and end time, each kept separately for workdays and rest days. The
 * app summary arrives in the launching intent. initData fills the header, builds the wheel option
 * lists and requests the stored details. updateAppDetails then normalises the response into the
 * rows and into the pending keys useTimeWork and useTimeWeek. Wheel overlays opened from the rows
 * rewrite the row text and turn the save button on when the value changes. Flipping the status
 * badge sends the status at once, while saving reads the rows back, rejects a start that is not
 * before its end and sends every field.
 */
package com.galmelix.client.e2.appmanage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.e2.bean.E2AppDetailInfoBean;
import com.galmelix.client.e2.bean.E2AppInfoBean;
import com.galmelix.client.e2.http.E2GetAppDetailsApi;
import com.galmelix.client.e2.http.E2UpdateAppStatusApi;
import com.galmelix.client.e2.view.E2AppTimeSettingView;
import com.galmelix.client.e2.view.E2TextWithRightIconView;
import com.galmelix.client.e2.view.wheelview.adapter.WheelAdapter;
import com.galmelix.client.e2.view.wheelview.view.TimeNewRange;
import com.galmelix.client.e2.view.wheelview.view.WheelView;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.thirdparty.utils.DensityUtils;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.qw.curtain.lib.shape.RoundShape;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is split in two. appDetailsInfo holds the server details, but its duration fields
 * are overwritten with display text. The duration keys that are actually sent live in useTimeWork
 * and useTimeWeek.
 */
public class AppManageDetailActivity extends IGalleryBaseActivity {
    private LinearLayout appManagerTimeSetView;
    private View itemAppView;
    private ImageView ivIcon, ivBack;
    private TextView tvAppName, tvAppDesc, tvAppStatus;
    private Button tvBack;
    private TextView btnSave;
    private E2AppTimeSettingView e2AppTimeSettingViewWorkDay, e2AppTimeSettingViewWeekEnd;
    /**
     * Summary passed in by launchActivity; its id, title and packageName identify the app in both
     * requests.
     */
    private E2AppInfoBean appInfo;
    /**
     * Null until the details request succeeds, and stays null if it fails; the status toggle
     * checks it so taps before then are ignored.
     */
    private E2AppDetailInfoBean appDetailsInfo;
    /**
     * Duration options for the range wheel, built once from the server list or from the resource
     * array; an entry with an empty unit stands for no limit.
     */
    private List<TimeNewRange> timeRanges;
    /**
     * Keys sent as the workday and rest day durations: an option's date_Str, or "-1" for no limit.
     * They differ from the display text shown in the rows.
     */
    private String useTimeWork, useTimeWeek;
    /**
     * Hour choices "00" to "23" and minute choices "00" to "59", zero padded so a confirmed pick
     * joins into "HH:mm".
     */
    private List<TimeNewRange> hourRanges, minuteRange;

    /**
     * Used by updateAppDetails for any allowed start or end time the server leaves empty.
     */
    private static final String CONSTANT_TIME_START_DEFAULT = "07:00";
    private static final String CONSTANT_TIME_END_DEFAULT = "22:00";
    /**
     * Option counts for the minute and hour wheels.
     */
    private static final int CONSTANT_TIME_MINU_COUNT = 60;
    private static final int CONSTANT_TIME_HOUR_COUNT = 24;


    /**
     * Passes the summary as the serializable "appInfo" extra that initContentView reads back, with
     * request code 0.
     */
    public static void launchActivity(Activity activity, E2AppInfoBean info) {
        Intent intent = new Intent(activity, AppManageDetailActivity.class);
        intent.putExtra("appInfo", info);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_app_manage_detail;
    }

    @Override
    protected void initContentView() {
        setStatusLightMode();
        // Must be present: initData and both requests dereference appInfo.
        appInfo = (E2AppInfoBean) getIntent().getSerializableExtra("appInfo");
        // topTitleView is inherited; it is hidden and ivBack and tvBack close the screen instead.
        topTitleView.setVisibility(View.GONE);
        ivBack = findViewById(R.id.iv_back);
        tvBack = findViewById(R.id.tv_back);
        itemAppView = findViewById(R.id.item_app_view);
        appManagerTimeSetView = findViewById(R.id.app_manager_time_set_view);
        e2AppTimeSettingViewWorkDay = findViewById(R.id.E2AppTimeSettingViewWorkDay);
        e2AppTimeSettingViewWeekEnd = findViewById(R.id.E2AppTimeSettingViewWeekEnd);
        btnSave = findViewById(R.id.btn_save);
        // The icon, name, description and status badge sit inside the included app row, so they
        // are looked up from itemAppView. The badge with id iv_can_use is held as a TextView and
        // acts as the status toggle.
        ivIcon = itemAppView.findViewById(R.id.iv_icon);
        tvAppName = itemAppView.findViewById(R.id.tv_app_name);
        tvAppDesc = itemAppView.findViewById(R.id.tv_app_desc);
        tvAppStatus = itemAppView.findViewById(R.id.iv_can_use);
    }

    /**
     * Save is on only while there are unsaved edits. initData turns it off, a wheel confirm that
     * changes a row turns it on, and a successful save turns it off again. The background and text
     * colour follow the state.
     */
    private void setBtnCommitStatus(boolean enable) {
        btnSave.setEnabled(enable);
        if (enable) {
            btnSave.setBackgroundResource(R.drawable.bg_button_radius_10_1299b6);
            btnSave.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            btnSave.setBackgroundResource(R.drawable.bg_e2_gray_btn_c20);
            btnSave.setTextColor(ContextCompat.getColor(this, R.color.black_K3));
        }
    }

    @Override
    protected void setContentListener() {
        ivBack.setOnClickListener(v -> finish());
        tvBack.setOnClickListener(v -> finish());
        // Flips status between 1 and 2, and any value other than 1 becomes 1. The time panel is
        // shown or hidden at once, and the new status is sent immediately without the time fields,
        // apart from the save button.
        tvAppStatus.setOnClickListener(v -> {
            if (appDetailsInfo == null) {
                return;
            }
            if (appDetailsInfo.useStatus == 1) {
                appDetailsInfo.useStatus = 2;
            } else {
                appDetailsInfo.useStatus = 1;
            }
            setTimeSetViewDisp();
            setAppDetailsData(true);
        });
        // Save sends all fields; a failed time check stops it with a toast.
        btnSave.setOnClickListener(v -> setAppDetailsData(false));
        // Both setting views get the same three handlers. Only the duration row needs to know its
        // day type; start and end rows are read back from their text at save time.
        e2AppTimeSettingViewWorkDay.getLlAppDayUseTime().setOnClickListener(v -> showRangeDialog(v, true));
        e2AppTimeSettingViewWorkDay.getLlDayStart().setOnClickListener(v -> showTimeDialog(v));
        e2AppTimeSettingViewWorkDay.getLlDayEnd().setOnClickListener(v -> showTimeDialog(v));
        e2AppTimeSettingViewWeekEnd.getLlAppDayUseTime().setOnClickListener(v -> showRangeDialog(v, false));
        e2AppTimeSettingViewWeekEnd.getLlDayStart().setOnClickListener(v -> showTimeDialog(v));
        e2AppTimeSettingViewWeekEnd.getLlDayEnd().setOnClickListener(v -> showTimeDialog(v));
        // Loading starts only after every listener is attached.
        initData();
    }

    private void initData() {
        // Icon loaded with corners of 10dp, converted to pixels.
        CommonImageLoader.getLoader(this).load(appInfo.iconImage).placeholder(R.drawable.default_bg_cdb3dd).centerInside().displayRoundCornerImage(DensityUtils.dip2px(this, 10), ivIcon);
        tvAppName.setText(appInfo.title);
        tvAppDesc.setText(appInfo.description);
        e2AppTimeSettingViewWorkDay.setTvAppTimeTitle(R.string.app_workday_title);
        e2AppTimeSettingViewWorkDay.setTvAppTimeTitleAppend(R.string.app_workday_desc);
        e2AppTimeSettingViewWorkDay.setTvTimeWholeDay(R.string.app_use_all_time);
        e2AppTimeSettingViewWorkDay.setTvTimeCanUse(R.string.app_use_time_space);
        e2AppTimeSettingViewWeekEnd.setTvAppTimeTitle(R.string.app_rest_day_title);
        e2AppTimeSettingViewWeekEnd.setTvAppTimeTitleAppend(R.string.app_rest_day_desc);
        e2AppTimeSettingViewWeekEnd.setTvTimeWholeDay(R.string.app_use_all_time);
        e2AppTimeSettingViewWeekEnd.setTvTimeCanUse(R.string.app_use_time_space);
        // String.valueOf is applied to the ternary result, so 5 becomes "05" and 12 becomes "12".
        hourRanges = new ArrayList<>();
        for (int i = 0; i < CONSTANT_TIME_HOUR_COUNT; i++) {
            hourRanges.add(new TimeNewRange(String.valueOf(i < 10 ? "0" + i : i), ""));
        }
        minuteRange = new ArrayList<>();
        for (int i = 0; i < CONSTANT_TIME_MINU_COUNT; i++) {
            minuteRange.add(new TimeNewRange(String.valueOf(i < 10 ? "0" + i : i), ""));
        }
        // Save starts disabled so nothing is sent before a change.
        setBtnCommitStatus(false);
        getAppDetailsData();
    }

    /**
     * Status 1 shows the allowed badge and the time panel; any other value shows the blocked badge
     * and hides the panel. appDetailsInfo must already be set.
     */
    private void setTimeSetViewDisp() {
        if (appDetailsInfo.useStatus == 1) {
            tvAppStatus.setBackgroundResource(R.drawable.app_can_use);
            appManagerTimeSetView.setVisibility(View.VISIBLE);
        } else {
            tvAppStatus.setBackgroundResource(R.drawable.app_can_not_use);
            appManagerTimeSetView.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search of the server options for a key. It returns the matching value, or "-1" when
     * the list is null, empty or has no match, and callers read "-1" as no limit. Option keys must
     * be non-null since equals is called on them.
     */
    private String getTimeValue(String key, List<E2AppDetailInfoBean.TimeListBean> timeListBeans) {
        if (timeListBeans != null && timeListBeans.size() > 0) {
            for (E2AppDetailInfoBean.TimeListBean timeListBean : timeListBeans) {
                if (timeListBean.key.equals(key)) {
                    return timeListBean.value;
                }
            }
        }
        return "-1";
    }

    /**
     * Runs only while timeRanges is null or empty, so a later response does not rebuild the
     * options. With a server list, key "-1" becomes the no-limit label with an empty unit and
     * every other key gets the minute unit, in list order. Without one, the resource array is used
     * and its first entry takes the empty unit. showRangeDialog treats that empty unit as no
     * limit.
     */
    private void createTimeHoursRanges(List<E2AppDetailInfoBean.TimeListBean> timeListBeans) {
        if (timeRanges == null || timeRanges.size() <= 0) {
            if (timeListBeans != null && timeListBeans.size() > 0) {
                timeRanges = new ArrayList<>();
                for (int i = 0; i < timeListBeans.size(); i++) {
                    E2AppDetailInfoBean.TimeListBean timeListBean = timeListBeans.get(i);
                    if ("-1".equals(timeListBean.key)) {
                        timeRanges.add(new TimeNewRange(getString(R.string.app_use_range_no_limit), ""));
                    } else {
                        timeRanges.add(new TimeNewRange(timeListBean.key, getString(R.string.app_use_range_minute_unit)));
                    }
                }
            } else {
                timeRanges = new ArrayList<>();
                String[] appTimeRanges = getResources().getStringArray(R.array.app_use_time_range);
                for (int i = 0; i < appTimeRanges.length; i++) {
                    if (i == 0) {
                        timeRanges.add(new TimeNewRange(appTimeRanges[0], ""));
                    } else {
                        timeRanges.add(new TimeNewRange(appTimeRanges[i], getString(R.string.app_use_range_minute_unit)));
                    }
                }
            }
        }
    }

    /**
     * A null response becomes an empty bean so the screen still renders. For each day type, a
     * stored key that is non-empty, not "-1", has no Chinese characters and matches an option is
     * kept as the key to send, and the bean field is replaced by the option's value for display.
     * Every other case becomes "-1" plus the no-limit label. For example, stored "30" with an
     * option keyed "30" keeps "30" to send and shows that option's value.
     */
    private void updateAppDetails(E2AppDetailInfoBean appDetailInfoBean) {
        appDetailsInfo = appDetailInfoBean == null ? new E2AppDetailInfoBean() : appDetailInfoBean;
        setTimeSetViewDisp();
        List<E2AppDetailInfoBean.TimeListBean> timeListBeans = appDetailsInfo.timeList;
        createTimeHoursRanges(timeListBeans);
        if (!TextUtils.isEmpty(appDetailsInfo.useTimeWork) && !"-1".equals(appDetailsInfo.useTimeWork) && !StringUtil.hasChinese(appDetailsInfo.useTimeWork)) {
            String useRanage_work = getTimeValue(appDetailsInfo.useTimeWork, timeListBeans);
            if ("-1".equals(useRanage_work)) {
                useTimeWork = "-1";
                appDetailsInfo.useTimeWork = getString(R.string.app_use_range_no_limit);
            } else {
                useTimeWork = appDetailsInfo.useTimeWork;
                appDetailsInfo.useTimeWork = useRanage_work;
            }
        } else {
            useTimeWork = "-1";
            appDetailsInfo.useTimeWork = getString(R.string.app_use_range_no_limit);
        }
        if (!TextUtils.isEmpty(appDetailsInfo.useTimeWeekend) && !"-1".equals(appDetailsInfo.useTimeWeekend) && !StringUtil.hasChinese(appDetailsInfo.useTimeWeekend)) {
            String useRanage_week = getTimeValue(appDetailsInfo.useTimeWeekend, timeListBeans);
            if ("-1".equals(useRanage_week)) {
                useTimeWeek = "-1";
                appDetailsInfo.useTimeWeekend = getString(R.string.app_use_range_no_limit);
            } else {
                useTimeWeek = appDetailsInfo.useTimeWeekend;
                appDetailsInfo.useTimeWeekend = useRanage_week;
            }
        } else {
            useTimeWeek = "-1";
            appDetailsInfo.useTimeWeekend = getString(R.string.app_use_range_no_limit);
        }
        Logger.HT().e("updateAppDetails useTimeWork =" + useTimeWork + "  useTimeWeek=" + useTimeWeek);
        // Empty start or end times fall back to 07:00 and 22:00, so the time overlay always finds
        // an "HH:mm" text to split.
        if (TextUtils.isEmpty(appDetailsInfo.alloweTimeWorkStart)) {
            appDetailsInfo.alloweTimeWorkStart = CONSTANT_TIME_START_DEFAULT;
        }
        if (TextUtils.isEmpty(appDetailsInfo.alloweTimeWorkEnd)) {
            appDetailsInfo.alloweTimeWorkEnd = CONSTANT_TIME_END_DEFAULT;
        }
        if (TextUtils.isEmpty(appDetailsInfo.alloweTimeWeekendStart)) {
            appDetailsInfo.alloweTimeWeekendStart = CONSTANT_TIME_START_DEFAULT;
        }
        if (TextUtils.isEmpty(appDetailsInfo.alloweTimeWeekendEnd)) {
            appDetailsInfo.alloweTimeWeekendEnd = CONSTANT_TIME_END_DEFAULT;
        }
        // The rows now show display text only; the keys to send stay in useTimeWork and
        // useTimeWeek.
        e2AppTimeSettingViewWorkDay.setLlAppDayUseTime(appDetailsInfo.useTimeWork);
        e2AppTimeSettingViewWorkDay.setLlDayStart(appDetailsInfo.alloweTimeWorkStart);
        e2AppTimeSettingViewWorkDay.setLlDayEnd(appDetailsInfo.alloweTimeWorkEnd);
        e2AppTimeSettingViewWeekEnd.setLlAppDayUseTime(appDetailsInfo.useTimeWeekend);
        e2AppTimeSettingViewWeekEnd.setLlDayStart(appDetailsInfo.alloweTimeWeekendStart);
        e2AppTimeSettingViewWeekEnd.setLlDayEnd(appDetailsInfo.alloweTimeWeekendEnd);
    }

    /**
     * Highlights the tapped duration row and opens an overlay with a rounded cutout around it.
     * Back press closes it, and the dim colour is 0x88000000. The wheel is given the row's current
     * text along with the options. On confirm, the chosen option goes into useTimeWork when
     * worDayRange is true and into useTimeWeek otherwise: "-1" if its unit is empty, or its
     * date_Str. targetView must be an E2TextWithRightIconView.
     */
    private void showRangeDialog(View targetView, final boolean worDayRange) {
        targetView.setBackgroundResource(R.drawable.bg_tv_time_select);
        Curtain curtain = new Curtain(this).withShape(targetView, new RoundShape(getResources().getDimension(R.dimen.space12))).setTopView(R.layout.item_time_range_bottom).setAnimationStyle(R.style.dialogWindowAnim).setCancelBackPressed(true).setCurtainColor(0x88000000).setCallBack(new Curtain.CallBack() {
            @Override
            public void onShow(IGuide curtain) {
                WheelView wheelView = (WheelView) curtain.findViewByIdInTopView(R.id.wv_time_range);
                String currentTime = ((E2TextWithRightIconView) targetView).getTextView().getText().toString();
                // Tapping the root of the top view closes the overlay without applying anything.
                View tvDissmiss = curtain.findViewByIdInTopView(com.umeng.R.id.root);
                tvDissmiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curtain.dismissGuide();
                    }
                });
                View btnConfirm = curtain.findViewByIdInTopView(R.id.iv_wv_sure);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curtain.dismissGuide();
                        int currenIndex = wheelView.getCurrentItem();
                        String currentTime = ((E2TextWithRightIconView) targetView).getTextView().getText().toString();
                        // Save is turned on only when the picked text differs from the row's, so
                        // picking the same option again leaves it off.
                        if (!btnSave.isEnabled() && !currentTime.equals(timeRanges.get(currenIndex).getWholeView())) {
                            setBtnCommitStatus(true);
                        }
                        if (worDayRange) {
                            useTimeWork = timeRanges.get(currenIndex).date_unite.isEmpty() ? "-1" : timeRanges.get(currenIndex).date_Str;
                        } else {
                            useTimeWeek = timeRanges.get(currenIndex).date_unite.isEmpty() ? "-1" : timeRanges.get(currenIndex).date_Str;
                        }
                        Logger.HT().e("useTimeWork =" + useTimeWork + "  useTimeWeek=" + useTimeWeek);
                        ((E2TextWithRightIconView) targetView).setTextView(timeRanges.get(currenIndex).getWholeView());
                    }
                });
                // Five visible items with 2.5x line spacing.
                wheelView.setItemsVisibleCount(5);
                wheelView.setLineSpacingMultiplier(2.5f);
                wheelView.setAdapter(new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return timeRanges.size();
                    }

                    @Override
                    public Object getItem(int index) {
                        return timeRanges.get(index);
                    }

                    @Override
                    public int indexOf(Object o) {
                        return timeRanges.indexOf(o);
                    }
                }, timeRanges, currentTime);
            }

            @Override
            public void onDismiss(IGuide curtain) {
                // Restores the unselected background however the overlay closes: confirm, back
                // press or root tap.
                targetView.setBackgroundResource(R.drawable.bg_tv_time_unselect);
            }
        });
        curtain.show();
    }

    /**
     * Same overlay pattern for a start or end row, with separate hour and minute wheels given the
     * two halves of the row's "HH:mm" text. Confirm only rewrites the row text and may turn save
     * on; the value is read back from the row when saving. The row text must contain a colon, or
     * the split leaves no minute part.
     */
    private void showTimeDialog(View targetView) {
        targetView.setBackgroundResource(R.drawable.bg_tv_time_select);
        Curtain curtain = new Curtain(this).withShape(targetView, new RoundShape(getResources().getDimension(R.dimen.space12))).setTopView(R.layout.item_time_bottom).setAnimationStyle(R.style.dialogWindowAnim).setCancelBackPressed(true).setCurtainColor(0x88000000).setCallBack(new Curtain.CallBack() {
            @Override
            public void onShow(IGuide curtain) {
                WheelView wv_hour = (WheelView) curtain.findViewByIdInTopView(R.id.wv_time_hour);
                WheelView wv_minute = (WheelView) curtain.findViewByIdInTopView(R.id.wv_time_minute);
                String currenTimeStr = ((E2TextWithRightIconView) targetView).getTextView().getText().toString();
                String[] currentTime = currenTimeStr.split(":");
                View tvDissmiss = curtain.findViewByIdInTopView(com.umeng.R.id.root);
                tvDissmiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curtain.dismissGuide();
                    }
                });
                View btnConfirm = curtain.findViewByIdInTopView(R.id.iv_wv_time_sure);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curtain.dismissGuide();
                        int hourIdx = wv_hour.getCurrentItem();
                        int minuteIdx = wv_minute.getCurrentItem();
                        final String curHour = hourRanges.get(hourIdx).getWholeView();
                        final String curMinute = minuteRange.get(minuteIdx).getWholeView();
                        String curStringTime = ((E2TextWithRightIconView) targetView).getTextView().getText().toString();
                        // Example: the row shows "07:00" and the wheels sit at 08 and 30, giving
                        // "08:30"; that differs, so save turns on.
                        if (!btnSave.isEnabled() && !curStringTime.equals(curHour + ":" + curMinute)) {
                            setBtnCommitStatus(true);
                        }
                        ((E2TextWithRightIconView) targetView).setTextView(curHour + ":" + curMinute);
                    }
                });
                wv_hour.setItemsVisibleCount(5);
                wv_hour.setLineSpacingMultiplier(2.5f);
                wv_hour.setAdapter(new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return hourRanges.size();
                    }

                    @Override
                    public Object getItem(int index) {
                        return hourRanges.get(index);
                    }

                    @Override
                    public int indexOf(Object o) {
                        return hourRanges.indexOf(o);
                    }
                }, hourRanges, currentTime[0]);
                wv_minute.setItemsVisibleCount(5);
                wv_minute.setLineSpacingMultiplier(2.5f);
                wv_minute.setAdapter(new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return minuteRange.size();
                    }

                    @Override
                    public Object getItem(int index) {
                        return minuteRange.get(index);
                    }

                    @Override
                    public int indexOf(Object o) {
                        return minuteRange.indexOf(o);
                    }
                }, minuteRange, currentTime[1]);
            }

            @Override
            public void onDismiss(IGuide curtain) {
                targetView.setBackgroundResource(R.drawable.bg_tv_time_unselect);
            }
        });
        curtain.show();
    }

    //获取应用时间详情
    private void getAppDetailsData() {
        // Requests the details of appInfo.id for the application's default mac id. A progress
        // dialog spans the request. Success feeds updateAppDetails; failures go to
        // HandleExceptionUtil and leave appDetailsInfo null.
        E2GetAppDetailsApi httpRequest = new E2GetAppDetailsApi(appInfo.id, IGalleryApplication.getInstance().getDefaultMacId());
        HttpEngine.getInstance().doHttpRequest(httpRequest, new HttpRequestListener<GalleryBaseModel<E2AppDetailInfoBean>>() {
            @Override
            public void onBefore() {
                showDialog();
            }

            @Override
            public void onSuccess(GalleryBaseModel<E2AppDetailInfoBean> response, String msg) {
                updateAppDetails(response.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, AppManageDetailActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<E2AppDetailInfoBean> response, String msg) {
                HandleExceptionUtil.handleException(response.getResHeader(), AppManageDetailActivity.this);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

    //对比开始时间和结束时间
    private boolean compareStarTimeAndEndTime(String starTime, String endTime) {
        // Returns true when the start is not before the end, which callers treat as invalid.
        // Colons are stripped and the rest is parsed as an int, so "07:00" becomes 700 and "22:00"
        // becomes 2200. Since 700 >= 2200 is false, that pair passes, while equal times fail.
        // Empty input returns false, so it is not flagged. Both values must be only digits once
        // colons are removed.
        if (TextUtils.isEmpty(starTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        String startTimeReplaService = starTime.replace(":", "");
        String endTimeReplacTime = endTime.replace(":", "");
        int startTime = Integer.parseInt(startTimeReplaService);
        int endTimereplacService = Integer.parseInt(endTimeReplacTime);
        return startTime >= endTimereplacService;
    }

    //设置应用时间详情
    private void setAppDetailsData(boolean updateSwitchStatus) {
        // With updateSwitchStatus true, only the status and the app identity are assigned, and the
        // time fields are left unassigned. Otherwise the durations come from useTimeWork and
        // useTimeWeek and the start and end times from the row text. The workday pair is checked
        // before the weekend pair is read, and either failure shows its toast and returns before
        // any request.
        E2AppDetailInfoBean updateAppDetailsInfo = new E2AppDetailInfoBean();
        if (!updateSwitchStatus) {
            Logger.HT().e("setAppDetailsData useTimeWork =" + useTimeWork + "  useTimeWeek=" + useTimeWeek);
            updateAppDetailsInfo.useTimeWork = useTimeWork;
            updateAppDetailsInfo.alloweTimeWorkStart = e2AppTimeSettingViewWorkDay.getLlDayStart().getTextView().getText().toString();
            updateAppDetailsInfo.alloweTimeWorkEnd = e2AppTimeSettingViewWorkDay.getLlDayEnd().getTextView().getText().toString();
            if (compareStarTimeAndEndTime(updateAppDetailsInfo.alloweTimeWorkStart, updateAppDetailsInfo.alloweTimeWorkEnd)) {
                showToast(R.string.app_use_work_day_start_time_lt_end_time);
                return;
            }
            updateAppDetailsInfo.useTimeWeekend = useTimeWeek;
            updateAppDetailsInfo.alloweTimeWeekendStart = e2AppTimeSettingViewWeekEnd.getLlDayStart().getTextView().getText().toString();
            updateAppDetailsInfo.alloweTimeWeekendEnd = e2AppTimeSettingViewWeekEnd.getLlDayEnd().getTextView().getText().toString();
            if (compareStarTimeAndEndTime(updateAppDetailsInfo.alloweTimeWeekendStart, updateAppDetailsInfo.alloweTimeWeekendEnd)) {
                showToast(R.string.app_use_week_day_start_time_lt_end_time);
                return;
            }
        }

        // Status comes from appDetailsInfo, so an earlier toggle is sent again with a save. Status
        // 1 maps to command "available", and anything else to "disable".
        updateAppDetailsInfo.useStatus = appDetailsInfo.useStatus;
        updateAppDetailsInfo.command = updateAppDetailsInfo.useStatus==1?"available":"disable";

        updateAppDetailsInfo.appId = appInfo.id;
        updateAppDetailsInfo.appName = appInfo.title;
        updateAppDetailsInfo.packageName = appInfo.packageName;
        // Same default mac id as the details request.
        updateAppDetailsInfo.mac = IGalleryApplication.getInstance().getDefaultMacId();
        E2UpdateAppStatusApi httpRequest = new E2UpdateAppStatusApi(updateAppDetailsInfo);
        HttpEngine.getInstance().doHttpRequest(httpRequest, new HttpRequestListener<GalleryBaseModel<Boolean>>() {
            @Override
            public void onBefore() {
                showDialog();
            }

            @Override
            public void onSuccess(GalleryBaseModel<Boolean> response, String msg) {
                // Save turns off only when the server returns true. A false result keeps it on so
                // the edits can be sent again, and a toast reports the outcome either way.
                boolean isSucces = response.getData().booleanValue();
                if (isSucces) {
                    setBtnCommitStatus(false);
                }
                showToast(isSucces ? R.string.e2_parent_app_set_success : R.string.e2_parent_app_set_edit_fail);
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, AppManageDetailActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<Boolean> response, String msg) {
                HandleExceptionUtil.handleException(response.getResHeader(), AppManageDetailActivity.this);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }
}
