/*
 * Creates Activity-bound popups: a list popup menu filled from FilterFist items, a loading dialog
 * that is either a custom view or a spinner ProgressDialog, and two-button tip dialogs whose
 * events go to OnDialogTipListener. The context is cast to Activity before showing or dismissing,
 * so it must be an Activity. Each instance remembers the latest list adapter, the latest tip
 * dialog and whether the last loading dialog was custom. The static helpers act only when the
 * Activity is not finishing and the window's showing state allows it.
 */
package com.galmelix.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmelix.client.R;
import com.galmelix.client.adapter.FirstPartsPopuwindowdAdapter;
import com.galmelix.client.bean.FilterFist;

import java.util.List;

public class DialogUtil {
	private Context mContext;
	/**
	 * Each showTip call overwrites this field, so it only refers to the most recent tip dialog.
	 */
	private Dialog mDialog_tip;
	/**
	 * Set by getLoadingProgressDialog and read by getLoadingProgressDialogState. It is false
	 * before the first call.
	 */
	private boolean mIs_customdialog;

	public DialogUtil(Context context) {
		mContext = context;
	}	
	
	/**
	 * The item-click handler reads this field rather than a local variable. It therefore passes
	 * whichever adapter the latest getListMenu call stored.
	 */
	public FirstPartsPopuwindowdAdapter adapter;
	
	/**
	 * Builds the popup without showing it; showing is left to the caller, for example
	 * showPopWindow. The width starts at a fixed 250 pixels and is later replaced by the content
	 * view's width.
	 */
	public PopupWindow getListMenu(View focusView, List<FilterFist> first,final OnDialogItemSelectListener listener){
		final PopupWindow popupWindow = new PopupWindow(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.pub_window_listview, null);
		ListView listview = (ListView) view.findViewById(R.id.listview_popuwindow);
		adapter = new FirstPartsPopuwindowdAdapter(mContext);
		adapter.setData(first);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// A null listener is allowed; the popup still closes on any click.
				if(listener!=null){
					listener.onCheckPosition(position,adapter);
				}
				popupWindow.dismiss();
			}
		});

		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.setWidth(250);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// Focusable, outside-touchable, and given a non-null background that draws nothing, so the
		// window handles outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击其它地方 pop消失
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches are consumed and close the popup only while the Activity is
				// alive. Other events return false and get normal handling.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (!((Activity) mContext).isFinishing() && popupWindow != null && popupWindow.isShowing())
						popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		// Runs after focusView's pending work. The content view's width at that time replaces the
		// initial 250.
		focusView.post(new Runnable() {
			@Override
			public void run() {
				popupWindow.setWidth(view.getWidth());

			}
		});

		return popupWindow;
	}
	
	/**
	 * The custom path needs both a true flag and a non-null view. A theme of 0 or less uses the
	 * default theme. Example: (true, null, 0) yields a cancelable spinner, and the state is stored
	 * as false.
	 */
	public Dialog getLoadingProgressDialog(boolean is_customdialog, View customView, int theme) {
		if (is_customdialog && customView != null) {
			Dialog dialog;
			if (theme <= 0) {
				dialog = new Dialog(mContext);
			} else {
				dialog = new Dialog(mContext, theme);
			}
			dialog.setContentView(customView);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			mIs_customdialog = is_customdialog;
			return dialog;
		} else {
			ProgressDialog progressDialog = new ProgressDialog(mContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(mContext
					.getString(R.string.loading_show_start));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			mIs_customdialog = false;
			return progressDialog;
		}
	}

	public boolean getLoadingProgressDialogState() {
		return mIs_customdialog;
	}



	/**
	 * Camera maps to onOkBtn and gallery to onCancelBtn. The builder's non-cancelable setting is
	 * overridden below. After a button click, closing the dialog also triggers onDismiss, so
	 * dismiss() follows onOkBtn or onCancelBtn. On back or outside cancel, both onCancel and
	 * onDismiss fire, so dismiss() is called twice.
	 */
	public void showTipTakePhoto(final OnDialogTipListener onDialogStateListener){
		mDialog_tip = new AlertDialog.Builder(mContext)
		.setTitle(R.string.img_source_tips)
		.setCancelable(false)
		.setPositiveButton(R.string.source_camera, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				onDialogStateListener.onOkBtn();
			}
		})
		.setNegativeButton(R.string.source_gallery, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				onDialogStateListener.onCancelBtn();
			}
		}).create();
		mDialog_tip.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 手动取消回调
				onDialogStateListener.dismiss();
			}

		});
		mDialog_tip.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				onDialogStateListener.dismiss();
			}
		});
		mDialog_tip.setCancelable(true);
		mDialog_tip.setCanceledOnTouchOutside(true);
		// A freshly created dialog is never already showing, so the finishing check is what
		// decides whether it is shown.
		if (!((Activity) mContext).isFinishing() && !mDialog_tip.isShowing()){
			mDialog_tip.show();
		}
	}

	/**
	 * Same flow as showTipTakePhoto, with a message and OK or cancel buttons.
	 */
	public void showTipDialog(final OnDialogTipListener onDialogStateListener,String msg) {
				
		mDialog_tip = new AlertDialog.Builder(mContext)
				.setTitle(R.string.tips)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						onDialogStateListener.onOkBtn();
					}
				})
				.setNegativeButton(R.string.jpush_cancel_txt, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						onDialogStateListener.onCancelBtn();
					}
				}).create();
		mDialog_tip.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 手动取消回调
				onDialogStateListener.dismiss();
			}

		});
		mDialog_tip.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				onDialogStateListener.dismiss();
			}
		});
		mDialog_tip.setCancelable(true);
		mDialog_tip.setCanceledOnTouchOutside(true);
		if (!((Activity) mContext).isFinishing() && !mDialog_tip.isShowing())
			mDialog_tip.show();
	}

	/**
	 * Each static helper throws if the context is not an Activity. It does nothing for a null
	 * window and changes a window's visibility only if that window is in the opposite state.
	 */
	public static void showDialog(Context mContext,Dialog mDialog){
		if(!((Activity)mContext).isFinishing()&&mDialog!=null&&!mDialog.isShowing()){
			mDialog.show();
		}
	}
	
	public static void showPopWindow(Context mContext,PopupWindow mPopupWindow,View anchor,int xoff,int yoff,int gravity){
		if(!((Activity)mContext).isFinishing()&&mPopupWindow!=null&&!mPopupWindow.isShowing()){
			mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
		}
	}
	
	public static void dismissDialog(Context mContext,Dialog mDialog){
		if(!((Activity)mContext).isFinishing()&&mDialog!=null&&mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	
	public static void dismissPopWindow(Context mContext,PopupWindow mPopupWindow){
		if(!((Activity)mContext).isFinishing()&&mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 临时加入tip对话框监听器
	 * 
	 */
	public interface OnDialogTipListener {
		/**
		 * 点击确定按钮时回调
		 */
		void onOkBtn();

		/**
		 * 点击取消按钮时回调
		 */
		void onCancelBtn();

		
		/**
		 * 对话框取消时的回调，dismiss()方法也会调用此回调。
		 * 注意：取消时未调用okBtn和cancelBtn的回调
		 */
		void dismiss();

	}
	
	
	/**
	 * cudPosition is the clicked row's position in the list, passed together with the adapter
	 * holding the rows.
	 */
	public interface OnDialogItemSelectListener{
		public void onCheckPosition(int cudPosition,FirstPartsPopuwindowdAdapter adapter);
	}

	/**
	 * 对话框状态监听器
	 * 
	 */
	public interface OnDialogStateListener {
		/**
		 * 对话框取消时的回调
		 */
		void onDismiss();
	}

	public interface OnBuyTipListener {
		void dismiss();

		void ok(int selected);

		void cancel();
	}

	/**
	 * 阅读点击事件
	 *
	 */
	public interface OnBookReadClickListener {
		void read();
		void detail();
		void download();
	}

	/**
	 * 阅读字号控制
	 *
	 */
	public interface OnFontSizeChangeListener {
		void change(int fontSize);
	}

	/**
	 * 阅读背景控制
	 *
	 */
	public interface OnBgChangeListener {
		void change(int bg);
	}

	/**
	 * 阅读护眼
	 *
	 */
	public interface OnLightChangeListener {
		void change(int light);
	}

	/**
	 * 选中文字后阅读器中操作
	 *
	 */
	public interface OnBookNoteMenuListener {
		/**
		 * 取消
		 */
		void cancel();

		/**
		 * 复制
		 */
		void copy();

		/**
		 * 笔记
		 */
		void biji();
	}
}
