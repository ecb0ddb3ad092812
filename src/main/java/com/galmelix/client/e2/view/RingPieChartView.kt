/*
 * Draws a ring chart in which each segment's share of the ring matches its share of the total
 * time, and the ring grows to a full circle over one second after data is set. setPieData stores
 * the items and starts the animator. Each animator step updates mTotalAngle and requests a redraw.
 * onDraw then passes the list to drawAllData, which writes every item's angles and builds each
 * item's rounded band in drawSingleData, reusing one path, measure, rect and paint.
 */
package com.galmelix.client.e2.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 环形饼状图视图
 */
class RingPieChartView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

	private val TAG = this.javaClass.simpleName
	private val mDataList = arrayListOf<RingPieData>()
	private val mPathBuffer = Path()
	private val mPathMeasure = PathMeasure()
	private val mRect = RectF()
	private val mRenderPaint = Paint()
	private var mCenterX: Int = 0
	private var mCenterY: Int = 0
	private var mCircleRadius: Float = 0f
	/**
	 * Canvas arcs count 0 at three o'clock and grow clockwise, so -90 starts each segment's local
	 * path at twelve o'clock.
	 */
	var mStartAngle = -90f
	var isClockWise = true
	/**
	 * Current span of the whole ring; mAnimator moves it from 1 to 360, and every sweep is scaled
	 * by it.
	 */
	var mTotalAngle = 360
	private val mAnimator = ValueAnimator.ofInt(1, 360)

	/**
	 * time sets the segment's share, ringWidth is the band thickness centred on the base radius,
	 * cornerR rounds the band's corners, and a shadowRadius above zero adds a blur; startAngle and
	 * sweepAngle are rewritten on every draw.
	 */
	class RingPieData constructor(
		var time: Double,
		var ringWidth: Float,
		var paintColor: Int,
		var cornerR: Float,
		var shadowRadius: Float,
	) {
		var isTop = false
		var startAngle = 0f
		var sweepAngle = 0f
	}

	init {
		mRenderPaint.isAntiAlias = true
		// Every frame stores the new span and schedules onDraw, which recomputes all sweeps from
		// it.
		mAnimator.addUpdateListener {
			mTotalAngle = it.animatedValue as Int
			postInvalidate()
		}
		mAnimator.interpolator = AccelerateInterpolator()
		mAnimator.duration = 1000
	}


	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		initRect(measuredWidth, measuredHeight)
	}

	fun setPieData(list: List<RingPieData>) {
		mDataList.clear()
		mDataList.addAll(list)
		// The list is copied, but the item objects are shared and get their angles written in
		// place.
		mAnimator.start()
	}

	private fun initRect(width: Int, height: Int) {
		mCenterX = width / 2
		mCenterY = height / 2
		// Example: a 400x300 view gives a base radius of 112.5.
		mCircleRadius = min(width, height).toFloat() * 3 / 8
	}

	private fun drawAllData(canvas: Canvas, allList: List<RingPieData>) {
		var sumTime = 0.0
		allList.forEach {
			sumTime += it.time
		}
		// Returns before any sweep is computed, so the division by sumTime never sees zero.
		if (sumTime == 0.0 || allList.isEmpty()) {
			return
		}
		var offsetAngle = 0f
		allList.forEach {
			// Example: times 1 and 3 at span 360 give sweeps 90 and 270; clockwise starts are 0
			// and 90, while counter-clockwise starts are -90 and -360.
			it.sweepAngle = (it.time * mTotalAngle / sumTime).toFloat()
			it.startAngle = if (isClockWise) offsetAngle else offsetAngle - it.sweepAngle
			offsetAngle += if (isClockWise) {
				it.sweepAngle
			} else {
				-it.sweepAngle
			}
		}

		// 置顶的数据最后绘制，使其覆盖在其他数据之上
		var topData: RingPieData? = null
		allList.forEach {
			// Items flagged isTop are skipped here; the last one met is drawn after the loop so it
			// lies over its neighbours.
			if (it.isTop) {
				topData = it
				return@forEach
			}
			drawSingleData(canvas, it)
		}
		if (null != topData) {
			drawSingleData(canvas, topData!!)
		}
	}

	private fun drawSingleData(canvas: Canvas, data: RingPieData) {

		if (data.sweepAngle == 0f) {
			return
		}

		// Angle on the next corner circle at which that corner arc starts; each arc sweeps 90 from
		// it.
		var currentStartAngle = mStartAngle

		mPathBuffer.reset()
		mRenderPaint.reset()
		mRenderPaint.isAntiAlias = true

		canvas.save()
		// Each path is built from mStartAngle, and rotating the canvas by the item's startAngle
		// moves it to its place.
		canvas.rotate(data.startAngle, mCenterX.toFloat(), mCenterY.toFloat())
		if (data.sweepAngle <= 360) {
			resetRectF(
				mRect, mCenterX.toFloat(), mCenterY.toFloat(),
				mCircleRadius + data.ringWidth / 2
			)
			mPathBuffer.arcTo(mRect, mStartAngle, data.sweepAngle)
			currentStartAngle += data.sweepAngle
			val point = floatArrayOf(0f, 0f)
			// Path gives no last point, so PathMeasure at full length supplies the current end
			// point.
			mPathMeasure.setPath(mPathBuffer, false)
			mPathMeasure.getPosTan(mPathMeasure.length, point, null)
			val offsetX = data.cornerR * cos(Math.toRadians(currentStartAngle.toDouble()))
			val offsetY = data.cornerR * sin(Math.toRadians(currentStartAngle.toDouble()))
			// The corner centre lies cornerR back from the end point along currentStartAngle, so
			// the arc begins exactly at that point.
			resetRectF(mRect, (point[0] - offsetX).toFloat(), (point[1] - offsetY).toFloat(), data.cornerR)
			mPathBuffer.arcTo(mRect, currentStartAngle, 90f)

			currentStartAngle += 90f
			mPathMeasure.setPath(mPathBuffer, false)
			mPathMeasure.getPosTan(mPathMeasure.length, point, null)
			// Straight part of each radial end: the ring width minus both corner radii.
			val leftWidth = data.ringWidth - data.cornerR * 2
			if (leftWidth < 0) {
				Log.e(TAG, "Ring Width must bigger than 2 times cornerR")
			}
			// Here currentStartAngle plus 90 points toward the centre, so this line runs radially
			// inward.
			val leftOffsetX = leftWidth * cos(Math.toRadians(currentStartAngle + 90.toDouble()))
			val leftOffsetY = leftWidth * sin(Math.toRadians(currentStartAngle + 90.toDouble()))

			mPathBuffer.rLineTo(leftOffsetX.toFloat(), leftOffsetY.toFloat())

			mPathMeasure.setPath(mPathBuffer, false)
			mPathMeasure.getPosTan(mPathMeasure.length, point, null)
			val offsetX2 = data.cornerR * cos(Math.toRadians(currentStartAngle.toDouble()))
			val offsetY2 = data.cornerR * sin(Math.toRadians(currentStartAngle.toDouble()))
			resetRectF(mRect, (point[0] - offsetX2).toFloat(), (point[1] - offsetY2).toFloat(), data.cornerR)
			mPathBuffer.arcTo(mRect, currentStartAngle, 90f)

			resetRectF(mRect, mCenterX.toFloat(), mCenterY.toFloat(), mCircleRadius - data.ringWidth / 2)
			// The inner edge runs backwards, from the segment's end to its start, keeping the
			// outline one loop.
			mPathBuffer.arcTo(mRect, mStartAngle + data.sweepAngle, -data.sweepAngle)

			// This equals mStartAngle + 180, which puts the next corner centre cornerR outward
			// from the inner arc's end.
			currentStartAngle = currentStartAngle + 90f - data.sweepAngle

			mPathMeasure.setPath(mPathBuffer, false)
			mPathMeasure.getPosTan(mPathMeasure.length, point, null)
			val arcOffsetX3 = data.cornerR * cos(Math.toRadians(currentStartAngle.toDouble()))
			val arcOffsetY3 = data.cornerR * sin(Math.toRadians(currentStartAngle.toDouble()))
			resetRectF(mRect, (point[0] - arcOffsetX3).toFloat(), (point[1] - arcOffsetY3).toFloat(), data.cornerR)
			mPathBuffer.arcTo(mRect, currentStartAngle, 90f)

			currentStartAngle += 90f
			mPathMeasure.setPath(mPathBuffer, false)
			mPathMeasure.getPosTan(mPathMeasure.length, point, null)
			// The direction now equals mStartAngle, so this line runs radially outward.
			val lineOffsetX3 = leftWidth * cos(Math.toRadians(currentStartAngle + 90.toDouble()))
			val lineOffsetY3 = leftWidth * sin(Math.toRadians(currentStartAngle + 90.toDouble()))
			mPathBuffer.rLineTo(lineOffsetX3.toFloat(), lineOffsetY3.toFloat())

			mPathMeasure.setPath(mPathBuffer, false)
			mPathMeasure.getPosTan(mPathMeasure.length, point, null)
			val arcOffsetX = data.cornerR * cos(Math.toRadians(currentStartAngle.toDouble()))
			val arcOffsetY = data.cornerR * sin(Math.toRadians(currentStartAngle.toDouble()))
			resetRectF(mRect, (point[0] - arcOffsetX).toFloat(), (point[1] - arcOffsetY).toFloat(), data.cornerR)
			mPathBuffer.arcTo(mRect, currentStartAngle, 90f)
			mPathBuffer.close()

			mRenderPaint.color = data.paintColor
			if (data.shadowRadius > 0f) {
				mRenderPaint.maskFilter = BlurMaskFilter(data.shadowRadius, BlurMaskFilter.Blur.SOLID)
			}
			canvas.drawPath(mPathBuffer, mRenderPaint)
			// Cleared so the shared paint does not carry the blur into the next segment.
			mRenderPaint.maskFilter = null
			canvas.restore()
		}
	}

	/**
	 * Fills rectF with the square that bounds a circle of this centre and radius, which is the
	 * form arcTo takes.
	 */
	private fun resetRectF(rectF: RectF, centerX: Float, centerY: Float, radius: Float): RectF {
		rectF.left = centerX - radius
		rectF.right = centerX + radius
		rectF.top = centerY - radius
		rectF.bottom = centerY + radius
		return rectF
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// Covers a draw that happens before onMeasure has set the centre.
		if (mCenterX == 0) {
			initRect(width, height)
		}
		drawAllData(canvas, mDataList)
	}
}
