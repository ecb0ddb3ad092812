/*
 * Lets a long press on a child start a drag. The child's drawing cache becomes a translucent
 * DrawView preview that follows the finger until UP or CANCEL. The layout listens to its own long
 * clicks and touches: onTouch records the press point and the child under it, onLongClick starts
 * the preview, and MOVE, UP and CANCEL move or remove it. An OnDragListener hears the drag start,
 * the registered child under the finger on each move, and the final target, which is null on
 * cancel.
 */
package com.ixnezo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TouchDragFrameLayout extends FrameLayout implements View.OnLongClickListener,View.OnTouchListener {

	/**
	 * HashSet iteration order decides which of two overlapping children is found first.
	 */
	private Set<View> dragViews=new HashSet<View>();
	
	private DrawView drawView;
	
	private boolean hasDraw;
	
	private View touchView;
	
	/**
	 * Press point from ACTION_DOWN; it becomes the preview's first centre.
	 */
	private int touchX,touchY;
	
	public TouchDragFrameLayout(Context context) {
		super(context);
		setOnLongClickListener(this);
		setOnTouchListener(this);
	}

	public TouchDragFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnLongClickListener(this);
		setOnTouchListener(this);
	}

	public TouchDragFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnLongClickListener(this);
		setOnTouchListener(this);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		// Leaves the current preview out of the drag candidates.
		if(child!=drawView){
			dragViews.add(child);
		}
	}
	
	/**
	 * 绘制拖动视图
	 *
	 * @param view 被拖动的视图
	 */
	private void drawPicture(View view) {
		// hasDraw allows one preview per gesture. It is cleared on ACTION_UP or ACTION_CANCEL.
		if(!hasDraw){
			hasDraw=true;
			view.setDrawingCacheEnabled(true);
			// The snapshot is read and the preview built while the cache is still enabled.
			Bitmap bmp = view.getDrawingCache();
			drawView = new DrawView(getContext(), bmp, touchX, touchY);
			addView(drawView);
			view.setDrawingCacheEnabled(false);
			if(null!=onDragListener){
				onDragListener.onDragStart(view);
			}
		}
	}
	
	/**
	 * 获取指定位置的视图
	 *
	 * @param x 横坐标
	 * @param y 纵坐标
	 * @return 该位置的视图，没有则为null
	 */
	private View getCurrentPositionView(float x,float y){
		View view=null;
		Iterator<View> iterator=dragViews.iterator();
		while (iterator.hasNext()) {
			view = iterator.next();
			int viewLeft=view.getLeft();
			int viewRight=view.getRight();
			int viewUp=view.getTop();
			int viewDown=view.getBottom();
			// Comparisons are strict, so a point exactly on an edge matches no child.
			if(viewLeft<x&&x<viewRight&&y>viewUp&&y<viewDown){
				return view;
			}
		}
		return null;
	}
	
	/**
	 * 类描述：拖动视图显示
	 */
	public class DrawView extends View {
		private int width = 300;
		private int height = 300;
		private Bitmap bmp;
		public float currentX;
		public float currentY;

		private Paint paint;
		private Rect dst;
		
		public DrawView(Context context,Bitmap bmp,int x,int y) {
			super(context);
			this.bmp = bmp != null ? Bitmap.createBitmap(bmp) : null;
			if (this.bmp != null && this.bmp.getWidth()>0) {
				// Width is 300 px and height keeps the aspect ratio with integer math, so 150x100
				// becomes 300x200; a null or zero-width bitmap keeps 300x300.
				height = this.bmp.getHeight() * width / this.bmp.getWidth();
			}
			currentX = x;
			currentY = y;
			paint = new Paint();
			paint.setAlpha(220);
			dst=new Rect();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (bmp != null) {
				// Centres the scaled snapshot on the current touch point, drawn at alpha 220 of
				// 255.
				dst.left = (int)currentX - width / 2;
				dst.top = (int)currentY - height / 2;
				dst.right = (int)currentX + width / 2;
				dst.bottom = (int)currentY + height / 2;
				canvas.drawBitmap(bmp, null, dst, paint);
			}
		}
	}
	
	private OnDragListener onDragListener;

	/**
	 * 设置拖动监听
	 * 
	 * @param onDragListener 拖动监听器
	 */
	public void setOnDraListener(OnDragListener onDragListener) {
		this.onDragListener = onDragListener;
	}
	
	/**
	 * 类描述：用户操作监听器，不是控件事件监听
	 */
	public interface OnDragListener{
		public void onDragStart(View targetView);
		public void onDragMove(View targetView);
		public void onDragFinish(View targetView);
	}

	@Override
	public boolean onLongClick(View v) {
		// Starts only if DOWN landed on a candidate and no preview is showing.
		if(null!=touchView && !hasDraw){
			drawPicture(touchView);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x=event.getX();
		float y=event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX=(int)x;
			touchY=(int)y;
			// While a preview is showing, a new DOWN keeps the dragged child as touchView.
			if(!hasDraw){
				touchView=getCurrentPositionView(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if(null!=drawView){
				removeView(drawView);
				drawView=null;
				hasDraw=false;
				if (onDragListener!=null) {
					// The target is the candidate under the release point, or null.
					View targetView=getCurrentPositionView(x, y);
					onDragListener.onDragFinish(targetView);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if(null!=drawView){
				removeView(drawView);
				drawView=null;
				if (onDragListener!=null) {
					onDragListener.onDragFinish(null);
				}
			}
			hasDraw=false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawView!=null) {
				drawView.currentX = x;
				drawView.currentY = y;
				drawView.invalidate();
				if (onDragListener!=null) {
					View targetView=getCurrentPositionView(x, y);
					onDragListener.onDragMove(targetView);
				}
			}
			break;
		}
		// Returning false lets the layout's own onTouchEvent run too, and that is where the long
		// press is detected.
		return false;
	}

}
