/*
 * Holds final, typed references to every view of R.layout.fragment_art_product_detail, plus two
 * bindable variables: a HomeArtProductDetailXmlBean info object and a HomeClickHandle. Callers get
 * an instance from a static inflate method, which inflates the layout, or from bind, which wraps a
 * view already inflated from it. Every factory path ends in ViewDataBinding and uses
 * DataBindingUtil's default component unless a component is passed explicitly. The constructor is
 * protected and takes each view as an argument, so a concrete subclass does the view lookup and
 * passes the results in. The info and clickHandle variables are set through abstract setters,
 * while the getters only read the protected fields.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.main.listener.HomeClickHandle;
import com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean;
import com.galmelix.client.main.view.ModifyRecycleView;
import com.galmelix.client.view.SelfTextView;
import com.galmelix.client.view.flowView.TagFlowLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract because both variable setters must come from a concrete subclass; this type only fixes
 * the set of view fields and the factory methods.
 */
public abstract class FragmentArtProductDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final View bottomCollectDividerView;

    @NonNull
    public final ImageView bottomCollectImg;

    @NonNull
    public final LinearLayout bottomCollectLl;

    @NonNull
    public final TextView bottomCollectTv;

    @NonNull
    public final LinearLayout bottomLl;

    @NonNull
    public final ImageView bottomPushImg;

    @NonNull
    public final LinearLayout bottomPushLl;

    @NonNull
    public final TextView bottomPushTv;

    @NonNull
    public final View bottomView;

    @NonNull
    public final FrameLayout btSign;

    @NonNull
    public final FrameLayout btTask;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final ImageView collectImg;

    @NonNull
    public final TextView collectTv;

    @NonNull
    public final TextView commentTv;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView emptyImg;

    /**
     * A Guideline is a ConstraintLayout positioning anchor that draws nothing, but it is exposed
     * like any other view reference.
     */
    @NonNull
    public final Guideline favGl;

    @NonNull
    public final TextView favTv;

    @NonNull
    public final ImageView followUserImg;

    @NonNull
    public final FrameLayout goodsContainer;

    @NonNull
    public final Guideline headerGl;

    @NonNull
    public final ImageView headerImg;

    @NonNull
    public final ImageView headerbg;

    @NonNull
    public final ConstraintLayout iconLl;

    @NonNull
    public final LinearLayout infoLl;

    @NonNull
    public final ImageView linkImg;

    @NonNull
    public final LinearLayout linkLl;

    @NonNull
    public final TextView linkTitleTv;

    @NonNull
    public final View musicDivider;

    @NonNull
    public final ImageView musicImg;

    @NonNull
    public final ImageView musicNormalImg;

    /**
     * musicPlayImg and zanGif are GifImageView from the pl.droidsonroids.gif library, so they can
     * hold animated GIF drawables, unlike the plain ImageView fields.
     */
    @NonNull
    public final GifImageView musicPlayImg;

    @NonNull
    public final ConstraintLayout musicRl;

    @NonNull
    public final TextView productAuthorNameTv;

    /**
     * The declared types SelfTextView, ModifyRecycleView and TagFlowLayout are app classes; the
     * inflated layout must create views of these types, or the cast done when the fields are
     * filled fails.
     */
    @NonNull
    public final SelfTextView productDescLineEightTv;

    @NonNull
    public final TextView productDescLineTwoTv;

    @NonNull
    public final TextView productNameTv;

    @NonNull
    public final TextView productStoreNameTv;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView pushTv;

    @NonNull
    public final ModifyRecycleView recycleview;

    @NonNull
    public final ImageView searchImg;

    @NonNull
    public final SeekBar seek;

    @NonNull
    public final LinearLayout seekLl;

    @NonNull
    public final TextView shareTv;

    @NonNull
    public final FrameLayout signTask;

    @NonNull
    public final View statusView;

    @NonNull
    public final TagFlowLayout tagsLayout;

    @NonNull
    public final View tempView;

    @NonNull
    public final ImageView tvOldNewPic;

    @NonNull
    public final GifImageView zanGif;

    @Bindable
    protected HomeArtProductDetailXmlBean mInfo;

    /**
     * Same mechanism as mInfo: a BR entry for clickHandle, null until something in the class
     * hierarchy or package stores a handler.
     */
    @Bindable
    protected HomeClickHandle mClickHandle;

    /**
     * _localFieldCount goes straight to ViewDataBinding and tells it how many observable fields
     * this binding tracks. The view parameters arrive in the same alphabetical order as the fields
     * and are stored one to one.
     */
    protected FragmentArtProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              ImageView backImg, View bottomCollectDividerView,
                                              ImageView bottomCollectImg, LinearLayout bottomCollectLl, TextView bottomCollectTv,
                                              LinearLayout bottomLl, ImageView bottomPushImg, LinearLayout bottomPushLl, TextView bottomPushTv,
                                              View bottomView, FrameLayout btSign, FrameLayout btTask, ConstraintLayout cl,
                                              ImageView collectImg, TextView collectTv, TextView commentTv,
                                              View divider, ImageView emptyImg, Guideline favGl, TextView favTv, ImageView followUserImg,
                                              FrameLayout goodsContainer, Guideline headerGl, ImageView headerImg,
                                              ImageView headerbg, ConstraintLayout iconLl, LinearLayout infoLl,
                                              ImageView linkImg, LinearLayout linkLl, TextView linkTitleTv,
                                              View musicDivider, ImageView musicImg, ImageView musicNormalImg, GifImageView musicPlayImg, ConstraintLayout musicRl,
                                              TextView productAuthorNameTv, SelfTextView productDescLineEightTv,
                                              TextView productDescLineTwoTv, TextView productNameTv, TextView productStoreNameTv,
                                              ProgressBar progressBar, TextView pushTv, ModifyRecycleView recycleview,
                                              ImageView searchImg, SeekBar seek, LinearLayout seekLl, TextView shareTv,
                                              FrameLayout signTask, View statusView, TagFlowLayout tagsLayout,
                                              View tempView, ImageView tvOldNewPic, GifImageView zanGif) {
        // Java requires the superclass constructor to run first, so the view fields are still
        // unset while ViewDataBinding's constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.bottomCollectDividerView = bottomCollectDividerView;
        this.bottomCollectImg = bottomCollectImg;
        this.bottomCollectLl = bottomCollectLl;
        this.bottomCollectTv = bottomCollectTv;
        this.bottomLl = bottomLl;
        this.bottomPushImg = bottomPushImg;
        this.bottomPushLl = bottomPushLl;
        this.bottomPushTv = bottomPushTv;
        this.bottomView = bottomView;
        this.btSign = btSign;
        this.btTask = btTask;
        this.cl = cl;
        this.collectImg = collectImg;
        this.collectTv = collectTv;
        this.commentTv = commentTv;
        this.divider = divider;
        this.emptyImg = emptyImg;
        this.favGl = favGl;
        this.favTv = favTv;
        this.followUserImg = followUserImg;
        this.goodsContainer = goodsContainer;
        this.headerGl = headerGl;
        this.headerImg = headerImg;
        this.headerbg = headerbg;
        this.iconLl = iconLl;
        this.infoLl = infoLl;
        this.linkImg = linkImg;
        this.linkLl = linkLl;
        this.linkTitleTv = linkTitleTv;
        this.musicDivider = musicDivider;
        this.musicImg = musicImg;
        this.musicNormalImg = musicNormalImg;
        this.musicPlayImg = musicPlayImg;
        this.musicRl = musicRl;
        this.productAuthorNameTv = productAuthorNameTv;
        this.productDescLineEightTv = productDescLineEightTv;
        this.productDescLineTwoTv = productDescLineTwoTv;
        this.productNameTv = productNameTv;
        this.productStoreNameTv = productStoreNameTv;
        this.progressBar = progressBar;
        this.pushTv = pushTv;
        this.recycleview = recycleview;
        this.searchImg = searchImg;
        this.seek = seek;
        this.seekLl = seekLl;
        this.shareTv = shareTv;
        this.signTask = signTask;
        this.statusView = statusView;
        this.tagsLayout = tagsLayout;
        this.tempView = tempView;
        this.tvOldNewPic = tvOldNewPic;
        this.zanGif = zanGif;
    }

    /**
     * Abstract: the concrete binding decides how a new info bean is kept and applied to the views.
     * The annotation allows null.
     */
    public abstract void setInfo(@Nullable HomeArtProductDetailXmlBean info);

    @Nullable
    public HomeArtProductDetailXmlBean getInfo() {
        // Returns the field as it is, with no copy, so the result is null until something has
        // assigned mInfo.
        return mInfo;
    }

    /**
     * Abstract like setInfo; null is allowed, for example to drop a handler.
     */
    public abstract void setClickHandle(@Nullable HomeClickHandle clickHandle);

    @Nullable
    public HomeClickHandle getClickHandle() {
        // Returns the stored handler directly, or null if none has been assigned.
        return mClickHandle;
    }

    /**
     * With attachToRoot true the new root view is added to root. With false, root only supplies
     * layout parameters. Delegates to the four-argument overload with
     * DataBindingUtil.getDefaultComponent(), which may be null when no default component is set.
     */
    @NonNull
    public static FragmentArtProductDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentArtProductDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the matching binding. The explicit type
        // argument fixes the return type, so no cast is needed here.
        return ViewDataBinding.<FragmentArtProductDetailBinding>inflateInternal(inflater, R.layout.fragment_art_product_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentArtProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, the same as the three-argument inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentArtProductDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Root is null and attachToRoot is false, so the returned root view has no parent, and the
        // caller must add it to a container itself.
        return ViewDataBinding.<FragmentArtProductDetailBinding>inflateInternal(inflater, R.layout.fragment_art_product_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one, using the
     * default component.
     */
    public static FragmentArtProductDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentArtProductDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited static bind returns a general ViewDataBinding, so the result is cast. The
        // layout id tells the library which binding to build for the view.
        return (FragmentArtProductDetailBinding)bind(component, view, R.layout.fragment_art_product_detail);
    }
}
