/*
 * Shows one PopupWindow per instance, built on the first show call and reused afterwards. Because
 * the window is reused, later calls keep the first layout, click listener, outside-touch setting
 * and measured size. Both show methods share the pop and size fields. The longer one places the
 * popup against a chosen side of an anchor and starts a CountDownTimer that dismisses it after a
 * delay. isShowing and disPop query and dismiss the same shared window.
 */
package com.common.core.utils.imageUtils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * pop弹框工具类
 * 
 */
public class PopUtils {

	private PopupWindow pop;
	private CountDownTimer cdt;
	
	/**
	 * Measured once when the window is built; used as the offset that lifts the popup above, or
	 * moves it left of, the anchor.
	 */
	private int popupHeight;
	private int popupWidth;
	
	/**
	 * Placement codes for onParentViewType; any other value shows the popup at the anchor's own
	 * top-left corner, as ON_PARENT_VIEW does.
	 */
	public static final int ON_PARENT_VIEW=0;
	public static final int ON_PARENT_VIEW_LEFT=1;
	public static final int ON_PARENT_VIEW_TOP=2;
	public static final int ON_PARENT_VIEW_RIGHT=3;
	public static final int ON_PARENT_VIEW_BOTTOM=4;
	/**
	 * 展示弹框
	 * 
	 * @param ac
	 *            上下文
	 * @param layoutId
	 *            弹框的LayoutId
	 * @param BackgroundId
	 *            弹框的点击背景Id
	 * @param pview
	 *            弹框依附的View
	 * @param touchInterceptor
	 *            是否有点击背景事件
	 * @param clk
	 *            点击背景事件
	 */
	@SuppressWarnings("deprecation")
	public void showPop(final Activity ac, int layoutId, int BackgroundId, View pview, boolean touchInterceptor, View.OnClickListener clk) {
		if (ac == null || ac.isFinishing()) {
			return;
		}
		// Only this first build reads layoutId, BackgroundId, clk and touchInterceptor; later
		// calls ignore them.
		if (pop == null) {
			View contentView = LayoutInflater.from(ac).inflate(layoutId, null);
			if (clk != null) {
				View bk = contentView.findViewById(BackgroundId);
				if (bk != null) {
					bk.setOnClickListener(clk);
				}
			}
			// A zero measure spec is UNSPECIFIED, so this yields the content's natural size before
			// it is ever shown.
			contentView.measure(0, 0);
			popupHeight = contentView.getMeasuredHeight();
			// With no anchor the popup fills the screen; with an anchor it wraps its content.
			if (pview == null) {
				pop = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else {
				pop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
			// setOutsideTouchable takes effect only when a background drawable is set, so this
			// must stay.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(touchInterceptor);
		}
		if (!pop.isShowing()) {
			if(pview != null){
				int[] mLocation = new int[2];
				pview.getLocationOnScreen(mLocation);
				// Draws the popup just above the anchor. An anchor at y=800 with a popup 120 high
				// shows it at y=680.
				pop.showAtLocation(pview, Gravity.NO_GRAVITY, mLocation[0], mLocation[1]- popupHeight);
			}else{
				pop.showAtLocation(ac.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
		}
	}
	
	/**
	 * 当前pop是显示
	 */
	public boolean isShowing(){
		if(pop != null && pop.isShowing()){
			return true;
		}
		return false;
	}
    
	/**
	 * 销毁pop
	 */
	public void disPop() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}


	
	/**
	 * 展示弹框
	 * 
	 * @param ac
	 *            上下文
	 * @param layoutId
	 *            弹框的LayoutId
	 * @param BackgroundId
	 *            弹框的点击背景Id
	 * @param pview
	 *            弹框依附的View
	 * @param touchInterceptor
	 *            是否有点击背景事件
	 * @param clk
	 *            点击背景事件
	 */
	@SuppressWarnings("deprecation")
	public void showPop(final Activity ac, int layoutId, int BackgroundId, View pview, int gravity, long timeLong,int showX,int showY,int onParentViewType,boolean touchInterceptor, View.OnClickListener clk) {
		if (ac == null || ac.isFinishing()) {
			return;
		}
		if (pop == null) {
			View contentView = LayoutInflater.from(ac).inflate(layoutId, null);
			if (clk != null) {
				View bk = contentView.findViewById(BackgroundId);
				if (bk != null) {
					bk.setOnClickListener(clk);
				}
			}
			contentView.measure(0, 0);
			popupHeight = contentView.getMeasuredHeight();
			popupWidth = contentView.getMeasuredWidth();
			// showX and showY are the window's width and height, not a position.
			pop = new PopupWindow(contentView, showX,showY);
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(touchInterceptor);
		}
		if (!pop.isShowing()) {
			if(ac != null && !ac.isFinishing()){
				if(pview != null){
					int[] mLocation = new int[2];
					pview.getLocationOnScreen(mLocation);
					if(onParentViewType==ON_PARENT_VIEW_LEFT){
						// An anchor at x=300 with a popup 200 wide shows it at x=100, flush with
						// the anchor's left edge.
						pop.showAtLocation(pview, gravity, mLocation[0]-popupWidth, mLocation[1]);
					}else if(onParentViewType==ON_PARENT_VIEW_TOP){
						pop.showAtLocation(pview, gravity, mLocation[0], mLocation[1]- popupHeight);
					}else if(onParentViewType==ON_PARENT_VIEW_RIGHT){
						// Right and bottom place the popup against the anchor's right or bottom
						// edge.
						pop.showAtLocation(pview, gravity, mLocation[0]+pview.getWidth(), mLocation[1]);
					}else if(onParentViewType==ON_PARENT_VIEW_BOTTOM){
						pop.showAtLocation(pview, gravity, mLocation[0], mLocation[1]+pview.getHeight());
					}else{
						pop.showAtLocation(pview, gravity, mLocation[0], mLocation[1]);
					}
				}else{
					pop.showAtLocation(ac.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
				// Runs only when the popup was just shown; calling again while it is visible
				// starts no new timer.
				startTimer(ac,timeLong);
			}
		}
	} 

	/**
	 * 开始运行计时器
	 */
	private void startTimer(final Activity ac,long timeLong){
		// A timeLong of zero or less means the popup stays until disPop is called.
		if(timeLong > 0){
			// stopTimer cancels and clears cdt, so a fresh timer is built on every timed show.
			stopTimer();
			if(cdt == null){
				// The tick interval is 1000 ms, but onTick does nothing; only onFinish acts.
				cdt = new CountDownTimer(timeLong, 1000) {
				    public void onTick(long millisUntilFinished) {
				    }

				    public void onFinish() {
				    	if(ac != null && !ac.isFinishing()){
				    	    disPop();
				    	}
				    	// Cleared so the next timed show builds a new timer rather than reusing a
				    	// finished one.
				    	cdt = null;
				    }
				 };  
			}
			cdt.start();
		}
	}
	/**
	 * 停止运行计时器
	 */
	private void stopTimer(){
		if(cdt != null){
			cdt.cancel();
			cdt = null;
		}
	}


}
