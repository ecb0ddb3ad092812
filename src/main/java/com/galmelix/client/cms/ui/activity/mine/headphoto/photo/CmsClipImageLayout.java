package com.galmelix.client.cms.ui.activity.mine.headphoto.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.galmelix.client.ui.photo.squarecrop.ClipImageBorderView;
import com.galmelix.client.ui.photo.squarecrop.ClipZoomImageView;

public class CmsClipImageLayout extends RelativeLayout {

	public ClipZoomImageView mZoomImageViewV;
	public ClipZoomImageView mZoomImageViewH;
	public ClipImageBorderView mClipImageView;

	/**
	 * Horizontal padding in horizontal mode, in dp until converted to px
	 */
	public int mHorizontalPaddingH = 20;
	/**
	 * Horizontal padding in vertical mode, in dp until converted to px
	 */
	public int mHorizontalPaddingV = 20;

	public CmsClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mZoomImageViewV = new ClipZoomImageView(context);
		mZoomImageViewH = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);

		// Add order sets drawing order: the border view goes in last so it draws over both zoom
		// views.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mZoomImageViewV, lp);
		this.addView(mZoomImageViewH, lp);
		this.addView(mClipImageView, lp);
		
		// Set up the padding of photo
		mHorizontalPaddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHorizontalPaddingH,
				getResources().getDisplayMetrics());
		mHorizontalPaddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHorizontalPaddingV,
				getResources().getDisplayMetrics());
		// The border starts with the horizontal padding while the vertical view shows; they match
		// only while both defaults are equal.
		mClipImageView.setHorizontalPadding(mHorizontalPaddingH);
		mZoomImageViewV.setHorizontalPadding(mHorizontalPaddingV);
		mZoomImageViewH.setHorizontalPadding(mHorizontalPaddingH);
		mZoomImageViewV.setScreenScale("vertical");
		// At first only the vertical view shows. INVISIBLE keeps the horizontal view laid out,
		// while the mode switches below use GONE.
		mZoomImageViewH.setVisibility(INVISIBLE);
		mZoomImageViewH.setScreenScale("horizontal");
	}

	
	/**
	 * Switches the border to horizontal scale and padding, redraws it, and shows only the
	 * horizontal zoom view.
	 */
	public void sethHorizontal() {
		mClipImageView.setScreenScale("horizontal");
		mClipImageView.setHorizontalPadding(mHorizontalPaddingH);
		mClipImageView.invalidate();
		mZoomImageViewH.setVisibility(VISIBLE);
		mZoomImageViewV.setVisibility(GONE);
	}
	
	public void sethVertical() {
		mClipImageView.setScreenScale("vertical");
		mClipImageView.setHorizontalPadding(mHorizontalPaddingV);
		mClipImageView.invalidate();
		mZoomImageViewH.setVisibility(GONE);
		mZoomImageViewV.setVisibility(VISIBLE);
	}

	/**
	 * Set the clip scale of the border and the vertical image.
	 * 
	 * @param scale
	 */
	public void setClipScale(float scale) {
		// The scale goes to the border and the vertical view only; the horizontal view keeps its
		// own.
		mClipImageView.setClipScale(scale);
		mClipImageView.invalidate();
		mZoomImageViewV.setClipScale(scale);
	}

	/**
	 * Crop the photo of the horizontal view
	 * 
	 * @return result of the horizontal view's clip
	 */
	public String clipH(String savePath) {
		// Crops from the horizontal view whether or not it is the one shown.
		return mZoomImageViewH.clip(savePath);
	}
	
	/**
	 * Crop the photo of the vertical view
	 * 
	 * @return result of the vertical view's clip
	 */
	public String clipV(String savePath) {
		return mZoomImageViewV.clip(savePath);
	}
}
