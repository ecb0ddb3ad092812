/*
 * Declares the binding type for the item_art_holder layout, exposing a PagerSlidingTabStrip2, a
 * ViewPager, the moreIv image view and the moreTv text view as public final fields. The overloads
 * without a component forward DataBindingUtil's default component. Those with one ask
 * ViewDataBinding for the item_art_holder binding and cast it. The class binds no variables, so
 * callers configure the tab strip, the pager and the two other views through the fields.
 */
package com.galmelix.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.view.PagerSlidingTabStrip2;

public abstract class ItemArtHolderBinding extends ViewDataBinding {
    public final PagerSlidingTabStrip2 artPsts;
    public final ViewPager artVp;
    public final ImageView moreIv;
    public final TextView moreTv;
    /**
     * View arguments follow this order, and the subclass casts each bindings slot to the matching
     * position.
     */
    protected ItemArtHolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galmelix.client.view.PagerSlidingTabStrip2 artPsts, androidx.viewpager.widget.ViewPager artVp
        , android.widget.ImageView moreIv, android.widget.TextView moreTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artPsts = artPsts;
        this.artVp = artVp;
        this.moreIv = moreIv;
        this.moreTv = moreTv;
    }

    /**
     * With attachToRoot false, the root only supplies layout parameters.
     */
    public static ItemArtHolderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemArtHolderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Uses the item_art_holder layout id to find and create the binding.
        return (ItemArtHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_art_holder, root, attachToRoot, bindingComponent);
    }
    public static ItemArtHolderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemArtHolderBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, leaving the view detached.
        return (ItemArtHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_art_holder, null, false, bindingComponent);
    }
    public static ItemArtHolderBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemArtHolderBinding bind(android.view.View view, Object bindingComponent) {
        // The cast assumes the view came from item_art_holder.
        return (ItemArtHolderBinding)bind(bindingComponent, view, R.layout.item_art_holder);
    }
}
