/*
 * Connects an ExhibitionDetailActivity's views to its fields and click methods, and undoes that on
 * unbind. The constructor finds each required view under the source root, casts it into the
 * activity's field and, for the four clickable views, installs a ButterKnife
 * DebouncingOnClickListener that calls the activity's handler. Those four views are also kept here
 * so that unbind can remove their listeners. unbind may run only once; afterwards this binding
 * holds no references.
 */
package com.galmelix.client.community.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

public class ExhibitionDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private ExhibitionDetailActivity target;

    /**
     * These references are kept only so unbind can detach each view's click listener after the
     * activity fields are nulled.
     */
    private View collectClickable;
    private View postCommentClickable;
    private View backClickable;
    private View shareClickable;

    public ExhibitionDetailActivity_ViewBinding(ExhibitionDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ExhibitionDetailActivity_ViewBinding(final ExhibitionDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view is
        // not an EasyRecyclerView.
        target.mProductListFRV = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_product_list, "field 'mProductListFRV'", EasyRecyclerView.class);

        View view;
        // The description string is used only in the error message for a missing view. The one
        // view found here serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.exhibition_detail_collect, "field 'mCollectTV' and method 'refreshCollect'");
        target.mCollectTV = Utils.castView(view, R.id.exhibition_detail_collect, "field 'mCollectTV'", TextView.class);
        collectClickable = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
        // main thread runs its re-enable post, so a rapid double tap calls refreshCollect once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.refreshCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.exhibition_detail_post_comment, "field 'mPostCommentTV' and method 'jumpToPostComment'");
        target.mPostCommentTV = Utils.castView(view, R.id.exhibition_detail_post_comment, "field 'mPostCommentTV'", TextView.class);
        postCommentClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.jumpToPostComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.exhibition_detail_back, "field 'mBackIV' and method 'clickBack'");
        target.mBackIV = Utils.castView(view, R.id.exhibition_detail_back, "field 'mBackIV'", ImageView.class);
        backClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.exhibition_detail_share, "field 'mShareIV' and method 'clickShare'");
        target.mShareIV = Utils.castView(view, R.id.exhibition_detail_share, "field 'mShareIV'", ImageView.class);
        shareClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickShare();
            }
        });
    }

    @Override
    public void unbind() {
        ExhibitionDetailActivity target = this.target;
        // A second unbind throws IllegalStateException instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductListFRV = null;
        target.mCollectTV = null;
        target.mPostCommentTV = null;
        target.mBackIV = null;
        target.mShareIV = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable.
        collectClickable.setOnClickListener(null);
        collectClickable = null;
        postCommentClickable.setOnClickListener(null);
        postCommentClickable = null;
        backClickable.setOnClickListener(null);
        backClickable = null;
        shareClickable.setOnClickListener(null);
        shareClickable = null;
    }
}
