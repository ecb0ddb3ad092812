/*
 * Shows two notification switches kept in step with local storage and the server. On open, the
 * switches show cached LocalDao values, defaulting to on. getNoticeFromServer then overwrites them
 * and the cache with the server's values. A tap sends both current states to the server: success
 * writes them to the cache, while a failure or error puts the tapped switch back to its state
 * before the tap.
 */
package com.galmelix.client.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.setting.NoticeGetApi;
import com.galmelix.client.httpApi.setting.NoticeSetApi;
import com.galmelix.client.httpApi.setting.NoticeSettingBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 消息通知
 */

public class NoticeSettingActivity extends IGalleryBaseActivity {

    private Switch weekCalculateNoticeSwitch;

    /**
     * Each state field holds its switch's value from before the latest tap, for revertState to
     * undo it.
     */
    private  boolean weekCalculateState;

    private Switch dailyRecommendSwitch;

    private boolean dailyRecommendState;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.notice_setting);
        weekCalculateNoticeSwitch = (Switch) findView(R.id.weekCalculateNoticeSwitch);
        dailyRecommendSwitch = (Switch) findView(R.id.dailyRecommendSwitch);

        // Cached values give an immediate display; the server request that follows may replace
        // them.
        weekCalculateNoticeSwitch.setChecked(LocalDao.getInstance().getBoolean("NoticeSettingBean", "weekCalculate", true));
        dailyRecommendSwitch.setChecked(LocalDao.getInstance().getBoolean("NoticeSettingBean", "dailyRecommend", true));
        getNoticeFromServer();
    }

    private void getNoticeFromServer() {
        NoticeGetApi getApi = new NoticeGetApi();
        HttpEngine.getInstance().doHttpRequest(getApi, new HttpRequestListener<GalleryBaseModel<NoticeSettingBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<NoticeSettingBean> result, String cached) {
                NoticeSettingBean data = result.getData();
                if(data != null) {
                    // The server flags map 1 to on and any other value to off; null data leaves
                    // the cached display untouched.
                    weekCalculateNoticeSwitch.setChecked(1 == data.getWeekStatistic());
                    dailyRecommendSwitch.setChecked(1 == data.getOfficialPush());
                    LocalDao.getInstance().saveBoolean("NoticeSettingBean", "weekCalculate", 1 == data.getWeekStatistic());
                    LocalDao.getInstance().saveBoolean("NoticeSettingBean", "dailyRecommend", 1 == data.getOfficialPush());
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<NoticeSettingBean> result, String cached) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }
        });
    }

    @Override
    protected void setContentListener() {
        // A Switch toggles itself before its OnClickListener runs, so isChecked here is the new
        // state and its negation is the old one. Example: switch on, user taps, isChecked is
        // false, stored state is true.
        weekCalculateNoticeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               weekCalculateState =  !weekCalculateNoticeSwitch.isChecked();
                setNotice(v);
            }
        });
        dailyRecommendSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailyRecommendState = !dailyRecommendSwitch.isChecked();
                setNotice(v);
            }
        });
    }

    private void setNotice(final View v) {
        // Both flags are always sent together, so changing one resends the other's current value;
        // e.g. week on and daily off send (1, 0).
        int weekCal = weekCalculateNoticeSwitch.isChecked() ? 1 : 0;
        int daily = dailyRecommendSwitch.isChecked() ? 1 : 0;
        NoticeSetApi setApi = new NoticeSetApi(weekCal, daily);
        HttpEngine.getInstance().doHttpRequest(setApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel result, String cached) {
                // Cached only once the server accepts, so the cache follows the server.
                LocalDao.getInstance().saveBoolean("NoticeSettingBean", "weekCalculate", weekCalculateNoticeSwitch.isChecked());
                LocalDao.getInstance().saveBoolean("NoticeSettingBean", "dailyRecommend", dailyRecommendSwitch.isChecked());
            }

            @Override
            public void onFailed(GalleryBaseModel result, String cached) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                revertState(v);
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
                revertState(v);
            }
        });
    }

    private void revertState(View view){
        // Restores only the switch that was tapped; the other keeps its shown value.
        if (view==dailyRecommendSwitch){
            dailyRecommendSwitch.setChecked(dailyRecommendState);
        }else if (view == weekCalculateNoticeSwitch){
            weekCalculateNoticeSwitch.setChecked(weekCalculateState);
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NoticeSettingActivity.class));
    }
}
