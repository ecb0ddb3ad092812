/*
 * Shows a small copy popup just above a given view and closes it on request. The static
 * popupWindow field holds the popup opened last, so showCopyPop and dismissPop share state across
 * all callers. Only one popup is tracked at a time.
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galmelix.client.R;

public class MsgPopupWindow {

	private static PopupWindow popupWindow;

	public static void showCopyPop(Context context,View view, View.OnClickListener onClickListener){
		final PopupWindow pop = new PopupWindow(context);
		popupWindow = pop;
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clears the field only if it still holds this popup, so dismissing an older popup
				// does not lose track of a newer one.
				if (popupWindow == pop) {
					popupWindow = null;
				}
			}
		});

		View contentView = View.inflate(context, R.layout.popwindow_msg_copy,null);
		contentView.findViewById(R.id.tv_copy).setOnClickListener(onClickListener);

		// Measured with no limits to get its natural size before it is shown, because the
		// placement below needs its width and height.
		contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int mHideViewHeight = contentView.getMeasuredHeight();
		int mHideViewWidth = contentView.getMeasuredWidth();
		// 设置popWindow内容
		popupWindow.setContentView(contentView);
		// 设置popWindow高
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置popWindow宽
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置popWindow背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 触摸popWindow之外的地方是否自动消失
		popupWindow.setOutsideTouchable(true);
		// 获得焦点, 设置这个属性,一定要设置setBackgroundDrawable
		popupWindow.setFocusable(true);

		int[] viewLocation = new int[2];
		view.getLocationOnScreen(viewLocation);

		// Centers the popup on the view's left edge and puts its bottom at the view's top. For
		// example, a view at (300, 800) with a 120 by 60 popup gives x 240 and y 740.
		int x = viewLocation[0] - mHideViewWidth/2;
		int y = viewLocation[1] - mHideViewHeight;

		popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,x,y);
	}

    public static void dismissPop() {
    	// Does nothing when no popup is tracked or the tracked one is already hidden.
    	if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
    }
}
