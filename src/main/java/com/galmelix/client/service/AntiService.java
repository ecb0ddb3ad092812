/*
 * Runs a Handler loop on the thread that calls onStart, asking AntiHijackingUtil.isAppOnForeground
 * every circle milliseconds whether the app is in front. shouldLoop keeps repeated starts from
 * launching a second loop, and both flags are reset whenever a loop begins. onBind returns null,
 * so the service is only ever started, never bound.
 */
package com.galmelix.client.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.AntiHijackingUtil;
import com.task.force.commonacc.sdk.log.Logger;

/**
 * 防劫持service
 */
public class AntiService extends Service{
	
    private PackageManager pm;
	
	private ActivityManager am;
	
	private Handler handler;

	private boolean shouldLoop=false;
	
	private int circle=2000;

	private boolean showToastFlag=false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent,int startid){
		super.onStart(intent,startid);
		if(intent!=null){
		// This is read before the shouldLoop check, so a repeated start during a running loop
		// still changes the delay of the next scheduled check.
		circle=intent.getIntExtra("CIRCLE", 2000);
		}
		Log.i("circle", circle+"ms");
		if(true==shouldLoop){
		  return;
		}
		pm=this.getPackageManager();
		shouldLoop=true;
		showToastFlag=false;
		am = (ActivityManager) super.getSystemService(Context.ACTIVITY_SERVICE); 
		//定时检查应用是否在前台,切到后台时提示一次
		handler =new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
                	boolean isBack=AntiHijackingUtil.isAppOnForeground(AntiService.this);

                    if(!isBack){
					// 如果应用在后台,显示提示窗口
						Logger.YMM().e("hijack", "back");
                    	// The foreground branch below clears this flag, so every new stay in the
                    	// background gets its own toast.
                    	if(!showToastFlag) {
							Logger.YMM().e("hijack", "back  show");
							ToastUtils.showToast(R.string.hick_alert_info);
							showToastFlag=true;
						}
                    }else{
							Logger.YMM().e("hijack", "front");
							showToastFlag=false;
               }
				// Each check schedules the next one while shouldLoop is set; onDestroy clears it and
				// removes the pending check.
				if(shouldLoop){
					handler.sendEmptyMessageDelayed(0, circle);
				}

					
			}

		};

        handler.sendEmptyMessage(0);
	}


	/**
	 * service退出时,停止循环
	 */
	@Override
	public void onDestroy(){
		shouldLoop=false;
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();

	}

}
