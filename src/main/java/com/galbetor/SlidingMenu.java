/*
 * Stacks two full-screen pages vertically inside a scroll view, a top view above a bottom web view
 * held in a single LinearLayout child, and snaps between them. On the first measure it looks up
 * both pages, sizes each to the display height, and makes the web view open clicked links in
 * place. Each touch release snaps the scroll to offset 0 or to one screen height, and atTop
 * records which page shows. A registered listener is told whenever that page changes, including
 * the reset to the top on a layout change.
 */
package com.galbetor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SlidingMenu extends ScrollView{
	
	private YsnowTopView topView;
	private YsnowBottomWebView bottomWebView;
    private boolean initialized = false;
    /**
     * True while the top page shows; the touch and layout code flip it and notify the listener
     * only on an actual change.
     */
    private boolean atTop = true;
    /**
     * Full display height in pixels, read once here; it serves both as each page's height and as
     * the bottom page's scroll offset.
     */
    private int screenHeight;
    private PageChangeListener pageChangeListener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs once; requires child 0 to be a LinearLayout whose children 0 and 1 are the two page
        // types, otherwise the casts throw. The heights are set before super.onMeasure so this
        // first pass already uses them.
        if (!initialized) {
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            topView = (YsnowTopView) wrapper.getChildAt(0);
            bottomWebView = (YsnowBottomWebView) wrapper.getChildAt(1);
            bottomWebView.setWebViewClient(new WebViewClient(){
            	@Override
            	public boolean shouldOverrideUrlLoading(WebView view, String url) {
            		// Returning true after loading the URL here keeps navigation inside this web
            		// view.
            		bottomWebView.loadUrl(url);
            		return true;
            	}
            });
            // both pages take the full screen height
            bottomWebView.getLayoutParams().height = screenHeight;
            topView.getLayoutParams().height = screenHeight;

            initialized = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
        // Any size or position change jumps back to the top page without animation; the listener
        // fires only if the bottom page was showing.
        if (changed) {
            this.scrollTo(0, 0);
            if (!atTop) {
                atTop = true;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(atTop);
                }
            }
        }
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // snap to the other page once scrolled past a fifth of the screen
                int scrollY = this.getScrollY();
                int height = screenHeight;
                if (atTop) {
                    // Example with a 1920-pixel screen: the threshold is 384, so releasing at
                    // scrollY 500 moves to 1920, and releasing at 300 springs back to 0.
                    if (scrollY > height / 5) {
                        this.smoothScrollTo(0, height);
                        this.setFocusable(false);
                        atTop = false;
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageChanged(atTop);
                        }
                    } else {
                        this.smoothScrollTo(0, 0);
                    }
                } else {
                    // Measured from the bottom: at scrollY 1600 the gap is 320, under 384, so it
                    // stays down; at 1500 the gap is 420 and it returns to the top.
                    if (height - scrollY < height / 5) {
                        this.smoothScrollTo(0, height);
                    } else {
                        this.smoothScrollTo(0, 0);
                        atTop = true;
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageChanged(atTop);
                        }
                    }
                }
                // Consuming the release without calling super skips the scroll view's own release
                // handling, so only the snap runs.
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface PageChangeListener {
        public void onPageChanged(boolean isTopPage);
    }

}
