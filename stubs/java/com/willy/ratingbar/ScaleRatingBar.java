// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar, JitPack only, not served), written
// from the app's callers (ArtProductDetailFragment, FeedbackRecordAdapter): a star rating bar; hands on
// to android.widget.RatingBar (five whole stars). With clearing enabled, tapping the current rating
// again sets it to 0.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    private boolean clearRatingEnabled = true;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(1f);
    }

    public void setClearRatingEnabled(boolean enabled) {
        clearRatingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float before = getRating();
        boolean handled = super.onTouchEvent(event);
        if (clearRatingEnabled && event.getActionMasked() == MotionEvent.ACTION_UP && getRating() == before && before > 0) {
            setRating(0f);
        }
        return handled;
    }
}
