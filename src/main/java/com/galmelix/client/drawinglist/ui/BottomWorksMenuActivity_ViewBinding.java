/*
 * Connects BottomWorksMenuActivity's annotated fields and click methods to views under a given
 * root, and undoes this in unbind. The constructor looks up each required id under source and
 * casts it into the target field. For the eight clickable views it also keeps the view in a field
 * and attaches a DebouncingOnClickListener that calls the matching method. unbind nulls all nine
 * target fields and detaches every stored listener. Because target is cleared on the first call, a
 * second unbind throws IllegalStateException.
 */
package com.galmelix.client.drawinglist.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class BottomWorksMenuActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; it doubles as the already-unbound flag.
     */
    private BottomWorksMenuActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View pushView;
    private View addSheetView;
    private View shareView;
    private View commentView;
    private View artistView;
    private View artLibView;
    private View similarProductView;
    private View rootLayoutView;

    /**
     * Uses the window's decor view as the root to search.
     */
    public BottomWorksMenuActivity_ViewBinding(BottomWorksMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BottomWorksMenuActivity_ViewBinding(final BottomWorksMenuActivity target, View source) {

        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.more_action_push_igallery, "field 'mPushTV' and method 'toPushIGallery'");
        // castView checks that the found view is a TextView before it is assigned.
        target.mPushTV = Utils.castView(view, R.id.more_action_push_igallery, "field 'mPushTV'", TextView.class);
        pushView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap cannot launch two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPushIGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_action_add_drawing_sheet, "field 'mAddSheetTV' and method 'toAddDrawingSheet'");
        target.mAddSheetTV = Utils.castView(view, R.id.more_action_add_drawing_sheet, "field 'mAddSheetTV'", TextView.class);
        addSheetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAddDrawingSheet();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_action_share, "field 'mShareTV' and method 'share'");
        target.mShareTV = Utils.castView(view, R.id.more_action_share, "field 'mShareTV'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_action_comment, "field 'mCommentTV' and method 'toComment'");
        target.mCommentTV = Utils.castView(view, R.id.more_action_comment, "field 'mCommentTV'", TextView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_action_artist, "field 'mArtistTV' and method 'toArtist'");
        target.mArtistTV = Utils.castView(view, R.id.more_action_artist, "field 'mArtistTV'", TextView.class);
        artistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toArtist();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_action_art_lib, "field 'mArtLibTV' and method 'toArtLib'");
        target.mArtLibTV = Utils.castView(view, R.id.more_action_art_lib, "field 'mArtLibTV'", TextView.class);
        artLibView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toArtLib();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_action_similar_product, "field 'mSinilarProductTV' and method 'toSimilarProduct'");
        target.mSinilarProductTV = Utils.castView(view, R.id.more_action_similar_product, "field 'mSinilarProductTV'", TextView.class);
        similarProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSimilarProduct();
            }
        });
        // The title has no click method, so it is found and cast in one call.
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.more_action_title, "field 'mTitleTV'", TextView.class);
        // The root layout is bound like the menu items, so a tap outside them calls
        // toClickRootLayout.
        view = Utils.findRequiredView(source, R.id.more_action_root_layout, "field 'mRootLayout' and method 'toClickRootLayout'");
        target.mRootLayout = Utils.castView(view, R.id.more_action_root_layout, "field 'mRootLayout'", RelativeLayout.class);
        rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClickRootLayout();
            }
        });
    }

    @Override
    public void unbind() {
        BottomWorksMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so a repeated call fails fast at the check above.
        this.target = null;

        // The activity's fields no longer point at views after unbinding.
        target.mPushTV = null;
        target.mAddSheetTV = null;
        target.mShareTV = null;
        target.mCommentTV = null;
        target.mArtistTV = null;
        target.mArtLibTV = null;
        target.mSinilarProductTV = null;
        target.mTitleTV = null;
        target.mRootLayout = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listeners.
        pushView.setOnClickListener(null);
        pushView = null;
        addSheetView.setOnClickListener(null);
        addSheetView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        artistView.setOnClickListener(null);
        artistView = null;
        artLibView.setOnClickListener(null);
        artLibView = null;
        similarProductView.setOnClickListener(null);
        similarProductView = null;
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
    }
}
