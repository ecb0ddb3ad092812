/*
 * Draws an animated toggle made of a pill-shaped track and a round knob. Both are sized in
 * onSizeChanged from the measured width and repainted in onDraw from state, lastState and two
 * progress values that fall from 1 to 0 by 0.1 per frame. A tap moves a resting switch into a
 * pressed state and hands the decision to the listener. Every state change goes through
 * refreshState, which records lastState so calcBTranslate can pick the knob's path. Only isOpened
 * is saved across instance state.
 */
package com.ixnezo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 类描述：开关按钮
 */

public class SwitchView extends View {

	private final Paint paint = new Paint();
	
	// 小圆弧的区域
	private final Path sPath = new Path();
	// 大圆弧的区域
	private final Path bPath = new Path();

	private final RectF bRectF = new RectF();
	/**
	 * With factor 2 the curve is t to the 4th power, so 0.9 maps to about 0.656. Because progress
	 * falls toward 0, the knob moves fastest at the start and settles at the end.
	 */
	private final AccelerateInterpolator aInterpolator = new AccelerateInterpolator(2.0f);

	private RadialGradient shadowGradient;

	private float sTop, sLeft, sRight, sBottom, sWidth, sHeight, sCenterX, sCenterY;
	private float bTop, bLeft, bRight, bBottom, bWidth;

	/**
	 * sScale always works out to 0.95, because bStrokeWidth is 5% of sHeight. sAnim drives the
	 * track fill and bAnim drives the knob.
	 */
	private float sScale;
	private float sAnim, bAnim;

	/**
	 * 大圆弧的半径
	 */
	private float bRadius;
	/**
	 * 大圆弧中心点偏移
	 */
	private float bOffset;

	private float bStrokeWidth;

	/**
	 * 打开/关闭状态X位移
	 */
	private float bOnLeftX, bOffLeftX;
	/**
	 * 将打开/将关闭状态X位移
	 */
	private float bOn2LeftX, bOff2LeftX;
	private float shadowHeight;

	private int mWidth, mHeight;
	/**
	 * lastState is the state before the latest refreshState. calcBTranslate uses state minus
	 * lastState to choose where the knob slides from.
	 */
	private int state = STATE_SWITCH_OFF, lastState = state;
	/**
	 * 状态：开关已关闭
	 */
	public static final int STATE_SWITCH_OFF = 1;
	/**
	 * 状态：开关将关闭
	 */
	public static final int STATE_SWITCH_OFF2 = 2;
	/**
	 * 状态：开关将打开
	 */
	public static final int STATE_SWITCH_ON2 = 3;
	/**
	 * 状态：开关已打开
	 */
	public static final int STATE_SWITCH_ON = 4;

	public SwitchView(Context context) {
		this(context, null);
	}

	private boolean isOpened=false;
	
	@SuppressLint("NewApi")
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 禁用硬件加速
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}
	
	public boolean isOpened() {
		return isOpened;
	}
	
	/**
	 * Jumps straight to ON or OFF without setting sAnim or bAnim, so nothing animates and no
	 * listener is called.
	 */
	public void setOpened(boolean isOpened) {
		refreshState(isOpened?STATE_SWITCH_ON:STATE_SWITCH_OFF);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always 65% of the width spec's size, whatever the height spec or mode; a 200
		// px width gives 130 px.
		int let = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(let, (int) (let * 0.65f));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		
		// 初始化小圆弧的各个值
		
		sTop = 0;
		sLeft = 0;
		sRight = mWidth;
		// The track takes the top 91% of the height, and the strip below it offsets the knob
		// shadow; for 200x130 this gives sBottom 118.3, centre (100, 59.15) and shadowHeight 11.7.
		sBottom = mHeight * 0.91f;
		sWidth = sRight - sLeft;
		sHeight = sBottom - sTop;
		sCenterX = (sRight + sLeft) / 2.0f;
		sCenterY = (sBottom + sTop) / 2.0f;
		shadowHeight = mHeight - sBottom;
		
		// 初始化大圆弧的各个值
		
		bTop = 0;
		bLeft = 0;
		// The knob box is a square as tall as the track, so its left edge sits at 0 when off and
		// at sWidth - bWidth when on (81.7 for a 200 px width).
		bBottom = bRight = sBottom;
		bWidth = bRight - bLeft;

		// The radius is 95% of the half height, and the leftover 5% on each side becomes the
		// stroke; for sBottom 118.3 that is radius 56.19, stroke 5.915 and stretch 11.24.
		bRadius = (sBottom - sTop) / 2.0f * 0.95f;
		bOffset = bRadius * 0.2f;
		bStrokeWidth = ((sBottom - sTop) / 2.0f - bRadius) * 2f;

		bOnLeftX = sWidth - bWidth;
		// The pressed-on position pulls the knob left by bOffset so its right-stretched end still
		// meets the track edge; the pressed-off position stays at 0 because the stretch grows
		// rightward.
		bOn2LeftX = bOnLeftX - bOffset;
		bOffLeftX = bOff2LeftX = 0;
		
		sScale = 1f - bStrokeWidth / sHeight;

		// 圆角矩形的path
		RectF rectf = new RectF(sLeft, sTop, sBottom, sBottom);
		sPath.reset();
		sPath.arcTo(rectf, 90, 180);
		rectf.left = sRight - sBottom;
		rectf.right = sRight;
		sPath.arcTo(rectf, 270, 180);
		sPath.close();
		
		bRectF.left = bLeft;
		bRectF.right = bRight;
		// Insets by half the stroke so the outline stays within the track height.
		bRectF.top = bTop + bStrokeWidth / 2.0f;
		bRectF.bottom = bBottom - bStrokeWidth / 2.0f;

		// Centred in the knob's own coordinates, before onDraw translates it.
		shadowGradient = new RadialGradient(bWidth / 2.0f, bWidth / 2.0f, bWidth / 2.0f, 0xFF000000, 0x000000, Shader.TileMode.CLAMP);
	}

	/**
	 * 大圆弧path
	 */
	private void calcBPath(float percent) {
		// Keeps the left half circle fixed and moves the right half right by bOffset * percent;
		// percent 0 gives a circle and percent 1 a pill 11.24 px wider at a 200 px width.
		bPath.reset();
		bRectF.left = bLeft + bStrokeWidth / 2.0f; // bLeft
		bRectF.right = bRight - bStrokeWidth / 2.0f; // bRight
		bPath.arcTo(bRectF, 90, 180);
		bRectF.left = bLeft + bOffset * percent + bStrokeWidth / 2.0f;
		bRectF.right = bRight + bOffset * percent - bStrokeWidth / 2.0f;
		bPath.arcTo(bRectF, 270, 180);
		bPath.close();
	}

	/**
	 * 计算大圆弧的X位移
	 */
	private float calcBTranslate(float percent) {
		float translate = 0.0f;
		// Percent runs from about 1 at animation start to 0 at the end, so each branch gives the
		// start position at 1 and the target at 0; labels are code differences, e.g. ON minus OFF
		// is 3.
		switch (state - lastState) {
		case STATE_SWITCH_OFF - STATE_SWITCH_ON:
			translate = bOffLeftX + (bOnLeftX - bOffLeftX) * percent;
			break;
		case STATE_SWITCH_OFF2 - STATE_SWITCH_ON:
			if (state == STATE_SWITCH_OFF) {
				// OFF after ON2 starts from the pressed-on position; OFF2 after ON starts fully on
				// and shrinks to 0.
				translate = bOffLeftX + (bOn2LeftX - bOffLeftX) * percent;
			} else if (state == STATE_SWITCH_OFF2) {
				translate = bOff2LeftX + (bOnLeftX - bOff2LeftX) * percent;
			}
			break;
		case STATE_SWITCH_ON2 - STATE_SWITCH_ON:
			if (state == STATE_SWITCH_ON2) {
				// Pressing while on moves the knob from bOnLeftX left to bOn2LeftX.
				translate = bOn2LeftX + (bOnLeftX - bOn2LeftX) * percent;
			} else if (state == STATE_SWITCH_OFF) {
				translate = bOffLeftX + (bOff2LeftX - bOffLeftX) * percent;
			}
			break;
		case STATE_SWITCH_ON2 - STATE_SWITCH_OFF2:
			if (state == STATE_SWITCH_OFF2) {
				translate = bOff2LeftX - (bOff2LeftX - bOffLeftX) * percent;
			} else if (state == STATE_SWITCH_ON) {
				translate = bOnLeftX - (bOnLeftX - bOn2LeftX) * percent;
			}
			break;
		case STATE_SWITCH_ON - STATE_SWITCH_OFF2:
			if (state == STATE_SWITCH_ON) {
				// ON after OFF2, the path a tap takes with the default listener, starts at 0 and
				// ends at bOnLeftX.
				translate = bOnLeftX - (bOnLeftX - bOff2LeftX) * percent;
			} else if (state == STATE_SWITCH_ON) {
				translate = bOn2LeftX - (bOn2LeftX - bOffLeftX) * percent;
			}
			break;
		case STATE_SWITCH_ON - STATE_SWITCH_OFF:
			translate = bOnLeftX - (bOnLeftX - bOffLeftX) * percent;
			break;
		default:
			break;
		}
		return translate - bOffLeftX;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		
		// Pressed states keep their side's colours, so a press alone does not change the track
		// colour.
		boolean isShowOn = (state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2);

		// 背景椭圆
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isShowOn ? 0xFF4BD763 : 0xFFE3E3E3);
		canvas.drawPath(sPath, paint);

		// The decrement comes before drawing, so an animation started at 1 first shows 0.9 and
		// ends after about ten frames.
		sAnim = sAnim - 0.1f > 0 ? sAnim - 0.1f : 0;
		bAnim = bAnim - 0.1f > 0 ? bAnim - 0.1f : 0;

		float sInterpolator = aInterpolator.getInterpolation(sAnim);
		float bInterpolator = aInterpolator.getInterpolation(bAnim);

		// At rest, an on switch scales the white pill to nothing and shows green, while an off
		// switch keeps it at sScale, leaving a grey rim. While animating, the pivot moves between
		// the track centre and 37.89 px right of it at a 200 px width.
		float scalePercent = isShowOn ? sInterpolator : (1 - sInterpolator);
		float dxPercent = isShowOn ? (1 - sInterpolator) : sInterpolator;
		
		float sscale = scalePercent * sScale;
		float dx = dxPercent * (bOnLeftX + bRadius - sCenterX);
		canvas.save();

		canvas.scale(sscale, sscale, dx + sCenterX, sCenterY);
		paint.setColor(0xFFFFFFFF);
		canvas.drawPath(sPath, paint);
		canvas.restore();

		// 大圆弧阴影
		canvas.save();
		float translateX = calcBTranslate(bInterpolator);
		canvas.translate(translateX, shadowHeight);
		
		boolean isShowOn2 = (state == STATE_SWITCH_ON2 || state == STATE_SWITCH_OFF2);
		// Pressed states stretch the knob as progress falls, and resting states unstretch it.
		calcBPath(isShowOn2 ? (1 - bInterpolator) : bInterpolator);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF333333);
		paint.setShader(shadowGradient);
		canvas.drawPath(bPath, paint);
		paint.setShader(null);

		// 大圆弧
		canvas.translate(0, -shadowHeight);
		// Shifts back up and shrinks the knob to 98% around its centre, so a sliver of the shadow
		// stays visible.
		canvas.scale(0.98f, 0.98f, bWidth / 2.0f, bWidth / 2.0f);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);
		canvas.drawPath(bPath, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(bStrokeWidth * 0.5f);
		paint.setColor(isShowOn ? 0xFF4ADA60 : 0xFFBFBFBF);
		canvas.drawPath(bPath, paint);
		canvas.restore();
		// Resetting clears the anti-alias flag, which is why each draw sets it again at the top.
		paint.reset();

		if (sAnim > 0 || bAnim > 0) {
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean res = false;
		// Touches are taken only in a resting state when at least one progress value is 0;
		// otherwise every event goes to super.
		if ((state == STATE_SWITCH_ON || state == STATE_SWITCH_OFF) && sAnim * bAnim == 0.0f) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Claiming DOWN is what makes this view receive the matching UP.
				res = true;
				break;

			case MotionEvent.ACTION_UP:
				// The default listener at once calls toggleSwitch(int) with the opposite resting
				// state. A custom listener leaves the switch pressed until toggleSwitch(boolean)
				// or setOpened is called.
				lastState = state;
				if (state == STATE_SWITCH_OFF) {
					refreshState(STATE_SWITCH_OFF2);
				} else if (state == STATE_SWITCH_ON) {
					refreshState(STATE_SWITCH_ON2);
				}
				bAnim = 1.0f;
				invalidate();
				if (state == STATE_SWITCH_OFF2) {
					listener.toggleToOn(this);
                }else if(state == STATE_SWITCH_ON2){
                	listener.toggleToOff(this);
                }
				break;
			}
		}
		if (!res) {
			res = super.onTouchEvent(event);
		}
		return res;
	}
	
	/**
	 * isOpened flips only on reaching ON or OFF; postInvalidate also works when called off the UI
	 * thread.
	 */
	private void refreshState(int state){
		if(!isOpened&&state==STATE_SWITCH_ON){
			isOpened=true;
		}else if(isOpened&&state==STATE_SWITCH_OFF){
			isOpened=false;
		}
		lastState = this.state;
		this.state = state;
		postInvalidate();
	}

	/**
	 * 开关
	 */
	public void toggleSwitch(final boolean isOpened) {
		// isOpened changes at once, but the switch moves only 300 ms later, so isOpened can lead
		// the drawing.
		this.isOpened = isOpened;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				toggleSwitch(isOpened?STATE_SWITCH_ON:STATE_SWITCH_OFF);
			}
		}, 300);
	}
	
	/**
	 * 开关
	 */
	private synchronized void toggleSwitch(int state) {
		// Ignores ON2 and OFF2.
		if (state != STATE_SWITCH_ON && state != STATE_SWITCH_OFF) {
			return;
		}
		// The track animation starts only when crossing between the off side and the on side; the
		// knob animation always restarts.
		if (state == STATE_SWITCH_ON && (lastState == STATE_SWITCH_OFF||lastState == STATE_SWITCH_OFF2)
				|| state == STATE_SWITCH_OFF && (lastState == STATE_SWITCH_ON||lastState == STATE_SWITCH_ON2)) {
			sAnim = 1.0f;
		}
		bAnim = 1.0f;
		refreshState(state);
	}

	private OnStateChangedListener listener = new OnStateChangedListener() {
		@Override
		public void toggleToOn(View view) {
			toggleSwitch(STATE_SWITCH_ON);
		}

		@Override
		public void toggleToOff(View view) {
			toggleSwitch(STATE_SWITCH_OFF);
		}
	};

	/**
	 * 设置状态监听器
	 * 
	 * @param listener 监听器
	 */
	public void setOnStateChangedListener(OnStateChangedListener listener) {
		// Rejected because onTouchEvent calls the listener without a null check.
		if (listener == null) {
			throw new IllegalArgumentException("empty listener");
		}
		this.listener = listener;
	}

	/**
	 * 状态改变监听器
	 * 
	 */
	public static interface OnStateChangedListener {
		void toggleToOn(View view);

		void toggleToOff(View view);
	}

	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.isOpened=isOpened;
		return ss;
	}

	public void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Sets state directly without refreshState, so lastState and the progress values keep what
		// they held.
		isOpened=(ss.isOpened);
		this.state = isOpened?STATE_SWITCH_ON:STATE_SWITCH_OFF;
	}

	static final class SavedState extends BaseSavedState {
		private boolean isOpened;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads the int that writeToParcel writes after the superclass data; both must keep
			// the same order.
			isOpened = (1 == in.readInt());
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt((isOpened ? 1 : 0));
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

	}

}
