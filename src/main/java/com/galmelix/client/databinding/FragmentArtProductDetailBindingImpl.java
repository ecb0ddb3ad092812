/*
 * Binds a product detail screen's views to one observable bean (info) and one click handler
 * (clickHandle). The constructor finds the views, creates click forwarders and marks everything
 * dirty. setInfo and setClickHandle store the two variables. Property changes that the bean
 * reports become single bits in mDirtyFlags, one bit per bean property. executeBindings takes and
 * clears those bits, calls only the getters whose bits are set, works out visibility (0 visible, 8
 * gone), text and image values, and pushes them to the matching views. Clicks on the 18 wired
 * views all land in _internalCallbackOnClick, which forwards them to the handler with the current
 * bean.
 */
package com.galmelix.client.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelix.client.R;
import com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean;
import com.galmelix.client.mine.myattentionmvvm.view.adapter.ImageHelper;
import com.galmelix.client.mine.myattentionmvvm.view.callback.TextViewBgHelper;

/**
 * Implements the callback Listener so that each click forwarder created in the constructor can
 * call back into this binding with its own numeric source id.
 */
public class FragmentArtProductDetailBindingImpl extends FragmentArtProductDetailBinding implements com.galmelix.client.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout maps no included sub-layouts; mapBindings accepts null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression. They get fixed slots 34 to 52 in the
     * bindings array, after the 34 expression views in slots 0 to 33.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot put here must stay below the array size of 53 passed to mapBindings.
        // Otherwise the constructor's bindings[n] casts would read past the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusView, 34);
        sViewsWithIds.put(R.id.emptyImg, 35);
        sViewsWithIds.put(R.id.recycleview, 36);
        sViewsWithIds.put(R.id.tempView, 37);
        sViewsWithIds.put(R.id.sign_task, 38);
        sViewsWithIds.put(R.id.bt_sign, 39);
        sViewsWithIds.put(R.id.bt_task, 40);
        sViewsWithIds.put(R.id.bottomView, 41);
        sViewsWithIds.put(R.id.progress, 42);
        sViewsWithIds.put(R.id.divider, 43);
        sViewsWithIds.put(R.id.goodsContainer, 44);
        sViewsWithIds.put(R.id.seekLl, 45);
        sViewsWithIds.put(R.id.tagsLayout, 46);
        sViewsWithIds.put(R.id.musicRl, 47);
        sViewsWithIds.put(R.id.iconLl, 48);
        sViewsWithIds.put(R.id.headerGl, 49);
        sViewsWithIds.put(R.id.headerbg, 50);
        sViewsWithIds.put(R.id.favGl, 51);
        sViewsWithIds.put(R.id.zanGif, 52);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each mCallbackN is created with source id N minus 2 (mCallback3 carries id 1, mCallback20
     * carries 18), so to find the case in _internalCallbackOnClick, subtract 2 from the field's
     * number.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Public entry point: mapBindings walks the inflated root and fills a 53-slot array, placing
     * each view at its tag index or at its slot from sViewsWithIds.
     */
    public FragmentArtProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array built here is handed straight to the private constructor, which casts each
        // slot to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. The order of the casts in the super call must match the base
     * class's parameter order exactly, or views end up in the wrong fields or a ClassCastException
     * is thrown.
     */
    private FragmentArtProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable locals this binding tracks. Only info is registered
        // (local id 0 in setInfo and onFieldChange).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[41]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.FrameLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[43]
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[51]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.FrameLayout) bindings[44]
            , (androidx.constraintlayout.widget.Guideline) bindings[49]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (pl.droidsonroids.gif.GifImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (android.widget.TextView) bindings[17]
            , (com.galmelix.client.view.SelfTextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[42]
            , (android.widget.TextView) bindings[27]
            , (com.galmelix.client.main.view.ModifyRecycleView) bindings[36]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[32]
            , (android.widget.FrameLayout) bindings[38]
            , (android.view.View) bindings[34]
            , (com.galmelix.client.view.flowView.TagFlowLayout) bindings[46]
            , (android.view.View) bindings[37]
            , (android.widget.ImageView) bindings[33]
            , (pl.droidsonroids.gif.GifImageView) bindings[52]
            );
        // The layout's binding tags were only needed by mapBindings to locate these views.
        // Clearing them afterwards leaves each view's tag free for other use.
        this.backImg.setTag(null);
        this.bottomCollectDividerView.setTag(null);
        this.bottomCollectImg.setTag(null);
        this.bottomCollectLl.setTag(null);
        this.bottomCollectTv.setTag(null);
        this.bottomLl.setTag(null);
        this.bottomPushImg.setTag(null);
        this.bottomPushLl.setTag(null);
        this.bottomPushTv.setTag(null);
        this.cl.setTag(null);
        this.collectImg.setTag(null);
        this.collectTv.setTag(null);
        this.commentTv.setTag(null);
        this.favTv.setTag(null);
        this.followUserImg.setTag(null);
        this.headerImg.setTag(null);
        this.infoLl.setTag(null);
        this.linkImg.setTag(null);
        this.linkLl.setTag(null);
        this.linkTitleTv.setTag(null);
        this.musicDivider.setTag(null);
        this.musicImg.setTag(null);
        this.musicNormalImg.setTag(null);
        this.musicPlayImg.setTag(null);
        this.productAuthorNameTv.setTag(null);
        this.productDescLineEightTv.setTag(null);
        this.productDescLineTwoTv.setTag(null);
        this.productNameTv.setTag(null);
        this.productStoreNameTv.setTag(null);
        this.pushTv.setTag(null);
        this.searchImg.setTag(null);
        this.seek.setTag(null);
        this.shareTv.setTag(null);
        this.tvOldNewPic.setTag(null);
        // Marks the root so the view can later be mapped back to this binding object.
        setRootTag(root);
        // listeners
        mCallback15 = new com.galmelix.client.generated.callback.OnClickListener(this, 13);
        // The forwarders are only created here. They are attached to views in the first
        // executeBindings pass, whose invalidate bit is the only condition for setOnClickListener.
        mCallback16 = new com.galmelix.client.generated.callback.OnClickListener(this, 14);
        mCallback9 = new com.galmelix.client.generated.callback.OnClickListener(this, 7);
        mCallback13 = new com.galmelix.client.generated.callback.OnClickListener(this, 11);
        mCallback8 = new com.galmelix.client.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.galmelix.client.generated.callback.OnClickListener(this, 12);
        mCallback7 = new com.galmelix.client.generated.callback.OnClickListener(this, 5);
        mCallback11 = new com.galmelix.client.generated.callback.OnClickListener(this, 9);
        mCallback19 = new com.galmelix.client.generated.callback.OnClickListener(this, 17);
        mCallback6 = new com.galmelix.client.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.galmelix.client.generated.callback.OnClickListener(this, 10);
        mCallback5 = new com.galmelix.client.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.galmelix.client.generated.callback.OnClickListener(this, 15);
        mCallback4 = new com.galmelix.client.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.galmelix.client.generated.callback.OnClickListener(this, 18);
        mCallback10 = new com.galmelix.client.generated.callback.OnClickListener(this, 8);
        mCallback18 = new com.galmelix.client.generated.callback.OnClickListener(this, 16);
        mCallback3 = new com.galmelix.client.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass. Without it no view would get its initial values or its
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20000000000 is bit 41. Every mask tested in executeBindings includes it, so
                // one pass recomputes every view and also attaches all click listeners.
                mDirtyFlags = 0x20000000000L;
                mDirtyFlagsHigh = 0;
        }
        // The rebind runs later, not inside this call, so several invalidations before it collapse
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while either dirty word has any bit set, that is, between a change and the next
        // executeBindings, which clears both words.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsHigh != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the click handler and id 20 is the bean. These are the same ids these setters
        // pass to notifyPropertyChanged. A value of the wrong type fails the cast with
        // ClassCastException.
        if (8 == variableId) {
            setClickHandle((com.galmelix.client.main.listener.HomeClickHandle) variable);
        }
        else if (20 == variableId) {
            setInfo((HomeArtProductDetailXmlBean) variable);
        }
        else {
            // Unknown ids are rejected by returning false rather than by throwing, so callers can
            // probe whether this layout has a variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandle(@Nullable com.galmelix.client.main.listener.HomeClickHandle ClickHandle) {
        // Only stores the handler and sets bit 0x2. executeBindings' main mask 0x3fffffffffdL
        // leaves bit 1 out, so swapping handlers recomputes no view. The click forwarders read
        // mClickHandle at click time instead.
        this.mClickHandle = ClickHandle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 8 changed, before the rebind request.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable HomeArtProductDetailXmlBean Info) {
        // Registers this binding as an observer of the new bean at local id 0 and drops the old
        // registration, so later property changes on the bean arrive in onFieldChange. It runs
        // before mInfo is replaced.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 is part of every per-property mask in executeBindings, so a new bean (or
            // null) recomputes every bean-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // A null bean is accepted. executeBindings then leaves strings null, resource ids 0, and
        // the flag-driven views gone.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((HomeArtProductDetailXmlBean) object, fieldId);
        }
        return false;
    }
    /**
     * Turns one bean property id into one dirty bit. Returning true tells the caller a rebind is
     * needed. Unknown ids return false and change nothing. Each bit is later tested together with
     * 0x1 and bit 41, so a change touches only the views that depend on that property.
     */
    private boolean onChangeInfo(HomeArtProductDetailXmlBean Info, int fieldId) {
        // Id 0 is the "all properties changed" notification, so it sets the same bit as replacing
        // the bean.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    // Bit 0x40000000 reloads the fav text view's drawable from getFavResource.
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    // Bit 0x100000000 reloads collectImg from getCollectedRescource.
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    // Bit 0x10000000000 (bit 40) toggles tvOldNewPic via isShowOldNewCompare. Bit
                    // 41 above it is reserved for the full refresh.
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        // Property ids not listed, and every change while the bean's properties are unchanged,
        // leave the dirty bits untouched and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A property change arriving during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlagsHigh = 0;
        }
        // Both variables are read once into locals, so a setter running concurrently cannot change
        // them halfway through the pass.
        com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
        HomeArtProductDetailXmlBean info = mInfo;
        // Defaults apply when the bean is null or a block is skipped: numbers and resource ids are
        // 0 (and 0 is also View.VISIBLE), strings are null and flags are false.
        int paddingBottom = 0;
        boolean showRightPush = false;
        int pushTvVisibility = 0;
        int shareTvVisibility = 0;
        boolean showBottomPush = false;
        int infoBottomCollectRes = 0;
        boolean guide = false;
        int musicImgVisibility = 0;
        java.lang.String infoPrice = null;
        java.lang.String infoZanNums = null;
        java.lang.String infoPushNums = null;
        java.lang.String infoShareNums = null;
        int infoBottomPushRes = 0;
        java.lang.String infoUserHeaderImgUrl = null;
        int linkVisibility = 0;
        int bottomCollectLlVisibility = 0;
        int collectVisibility = 0;
        int infoShareResource = 0;
        java.lang.String infoProductAuthorName = null;
        int productAuthorNameVisibility = 0;
        java.lang.String infoProductName = null;
        boolean music = false;
        int followUserImgVisibility = 0;
        int infoCollectedRescource = 0;
        boolean play = false;
        int musicPlayImgVisibility = 0;
        int infoLinkImgResource = 0;
        int infoFavResource = 0;
        int seekVisibility = 0;
        java.lang.String infoCommentNums = null;
        java.lang.String infoProductDesc = null;
        int productDescVisibility = 0;
        int bottomDividerVisibility = 0;
        int favVisibility = 0;
        java.lang.String infoProductStoreName = null;
        int productStoreNameVisibility = 0;
        int backImgVisibility = 0;
        java.lang.String infoLinkTitle = null;
        int bottomVisibility = 0;
        java.lang.String infoBottomPushString = null;
        int commentVisibility = 0;
        int infoCommentResource = 0;
        java.lang.String infoBottomCollectString = null;
        int infoUserFollowImgResource = 0;
        int oldNewPicVisibility = 0;
        boolean notPlay = false;
        int musicDividerVisibility = 0;
        int bottomPushLlVisibility = 0;
        int musicNormalImgVisibility = 0;

        // 0x3fffffffffdL is bits 0 to 41 without bit 1. Any bean-related or full-refresh bit
        // enters this block, but a handler change alone (bit 1) does not.
        if ((dirtyFlags & 0x3fffffffffdL) != 0) {
            // Mask 0x20000002001L: full refresh, paddingBottom changed (0x2000), or new bean
            // (0x1). A null bean keeps padding at 0.
            if ((dirtyFlags & 0x20000002001L) != 0 && info != null) {
                // read info.paddingBottom
                paddingBottom = info.getPaddingBottom();
            }
            if ((dirtyFlags & 0x20000000201L) != 0) {
                if (info != null) {
                    // read info.isShowRightPush()
                    showRightPush = info.isShowRightPush();
                }
                // For example, isShowRightPush true gives 0 (visible) and false gives 8 (gone) for
                // pushTv.
                pushTvVisibility = showRightPush ? 0 : 8;
            }
            if ((dirtyFlags & 0x24000000001L) != 0) {
                boolean showRightShare = false;
                if (info != null) {
                    // read info.isShowRightShare()
                    showRightShare = info.isShowRightShare();
                }
                dirtyFlags |= showRightShare ? 35184372088832L : 17592186044416L;
                shareTvVisibility = showRightShare ? 0 : 8;
            }
            // The mask includes both push bits (0x100 and 0x200), so isShowBottomPush is read
            // whenever either push flag changes.
            if ((dirtyFlags & 0x20000000301L) != 0) {
                if (info != null) {
                    // read info.isShowBottomPush()
                    showBottomPush = info.isShowBottomPush();
                }
                if (showBottomPush) {
                    dirtyFlags |= 0x200000000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000000000L;
                }
            }
            if ((dirtyFlags & 0x20000000021L) != 0 && info != null) {
                // read info.bottomCollectRes
                infoBottomCollectRes = info.getBottomCollectRes();
            }
            if ((dirtyFlags & 0x20000800001L) != 0) {
                if (info != null) {
                    // read info.isGuide()
                    guide = info.isGuide();
                }
                musicImgVisibility = guide ? 0 : 8;
            }
            if ((dirtyFlags & 0x20200000001L) != 0 && info != null) {
                // read info.price
                infoPrice = info.getPrice();
            }
            if ((dirtyFlags & 0x20010000001L) != 0 && info != null) {
                // read info.zanNums
                infoZanNums = info.getZanNums();
            }
            if ((dirtyFlags & 0x20008000001L) != 0 && info != null) {
                // read info.pushNums
                infoPushNums = info.getPushNums();
            }
            if ((dirtyFlags & 0x22000000001L) != 0 && info != null) {
                // read info.shareNums
                infoShareNums = info.getShareNums();
            }
            if ((dirtyFlags & 0x20000000401L) != 0 && info != null) {
                // read info.bottomPushRes
                infoBottomPushRes = info.getBottomPushRes();
            }
            if ((dirtyFlags & 0x20001000001L) != 0 && info != null) {
                // read info.userHeaderImgUrl
                infoUserHeaderImgUrl = info.getUserHeaderImgUrl();
            }
            if ((dirtyFlags & 0x20000004001L) != 0 && (info == null || !info.isLinkShow())) {
                linkVisibility = 8;
            }
            if ((dirtyFlags & 0x20000000011L) != 0 && (info == null || !info.isShowBottomCollect())) {
                bottomCollectLlVisibility = 8;
            }
            if ((dirtyFlags & 0x20080000001L) != 0 && (info == null || !info.isShowRightCollect())) {
                collectVisibility = 8;
            }
            if ((dirtyFlags & 0x28000000001L) != 0 && info != null) {
                // read info.shareResource
                infoShareResource = info.getShareResource();
            }
            // The author name is read, and a null or empty name gives 8 (gone), so
            // productAuthorNameTv hides instead of showing a blank line.
            if ((dirtyFlags & 0x20000040001L) != 0) {
                if (info != null) {
                    // read info.productAuthorName
                    infoProductAuthorName = info.getProductAuthorName();
                }
                boolean authorNameEmpty = TextUtils.isEmpty(infoProductAuthorName);
                dirtyFlags |= authorNameEmpty ? 2305843009213693952L : 1152921504606846976L;
                productAuthorNameVisibility = authorNameEmpty ? 8 : 0;
            }
            if ((dirtyFlags & 0x20000020001L) != 0 && info != null) {
                // read info.productName
                infoProductName = info.getProductName();
            }
            // isMusic is read if music, play or guide changed (0x200000, 0x400000 or 0x800000),
            // because all three feed the music views below.
            if ((dirtyFlags & 0x20000e00001L) != 0) {
                if (info != null) {
                    // read info.isMusic()
                    music = info.isMusic();
                }
                if ((dirtyFlags & 0x20000a00001L) != 0) {
                    if (music) {
                        dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                if ((dirtyFlags & 0x20000600001L) != 0) {
                    if (music) {
                        dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x20002000001L) != 0 && (info == null || !info.isShowFollowBtn())) {
                followUserImgVisibility = 8;
            }
            if ((dirtyFlags & 0x20100000001L) != 0 && info != null) {
                // read info.collectedRescource
                infoCollectedRescource = info.getCollectedRescource();
            }
            if ((dirtyFlags & 0x20000400001L) != 0) {
                if (info != null) {
                    // read info.isPlay()
                    play = info.isPlay();
                }
                // musicPlayImg depends on isPlay alone and is visible only while playing.
                musicPlayImgVisibility = play ? 0 : 8;
            }
            if ((dirtyFlags & 0x20000008001L) != 0 && info != null) {
                // read info.linkImgResource
                infoLinkImgResource = info.getLinkImgResource();
            }
            if ((dirtyFlags & 0x20040000001L) != 0 && info != null) {
                // read info.favResource
                infoFavResource = info.getFavResource();
            }
            if ((dirtyFlags & 0x20000001001L) != 0 && (info == null || !info.isShowSeek())) {
                seekVisibility = 8;
            }
            if ((dirtyFlags & 0x20400000001L) != 0 && info != null) {
                // read info.commentNums
                infoCommentNums = info.getCommentNums();
            }
            if ((dirtyFlags & 0x20000100001L) != 0) {
                if (info != null) {
                    // read info.productDesc
                    infoProductDesc = info.getProductDesc();
                }
                boolean productDescEmpty = TextUtils.isEmpty(infoProductDesc);
                dirtyFlags |= productDescEmpty ? 8796093022208L : 4398046511104L;
                productDescVisibility = productDescEmpty ? 8 : 0;
            }
            // The bottom collect divider follows isShowBottomDivider, with 0 when true and 8 when
            // false. A null bean gives 8.
            if ((dirtyFlags & 0x20000000081L) != 0) {
                boolean showBottomDivider = false;
                if (info != null) {
                    // read info.isShowBottomDivider()
                    showBottomDivider = info.isShowBottomDivider();
                }
                dirtyFlags |= showBottomDivider ? Long.MIN_VALUE : 4611686018427387904L;
                bottomDividerVisibility = showBottomDivider ? 0 : 8;
            }
            if ((dirtyFlags & 0x20020000001L) != 0) {
                boolean showRightFav = false;
                if (info != null) {
                    // read info.isShowRightFav()
                    showRightFav = info.isShowRightFav();
                }
                dirtyFlags |= showRightFav ? 9007199254740992L : 4503599627370496L;
                favVisibility = showRightFav ? 0 : 8;
            }
            if ((dirtyFlags & 0x20000080001L) != 0) {
                if (info != null) {
                    // read info.productStoreName
                    infoProductStoreName = info.getProductStoreName();
                }
                // The store name view is hidden when the name is null or empty, in the same way as
                // the author name.
                productStoreNameVisibility = TextUtils.isEmpty(infoProductStoreName) ? 8 : 0;
            }
            // The back image is hidden for a null bean or when isShowBackBtn is false.
            if ((dirtyFlags & 0x20000000005L) != 0 && (info == null || !info.isShowBackBtn())) {
                backImgVisibility = 8;
            }
            if ((dirtyFlags & 0x20000010001L) != 0 && info != null) {
                // read info.linkTitle
                infoLinkTitle = info.getLinkTitle();
            }
            // bottomLl hides when the bean is null or isShowBottom is false.
            if ((dirtyFlags & 0x20000000009L) != 0 && (info == null || !info.isShowBottom())) {
                bottomVisibility = 8;
            }
            if ((dirtyFlags & 0x20000000801L) != 0 && info != null) {
                // read info.bottomPushString
                infoBottomPushString = info.getBottomPushString();
            }
            if ((dirtyFlags & 0x20800000001L) != 0 && (info == null || !info.isShowRightComment())) {
                commentVisibility = 8;
            }
            if ((dirtyFlags & 0x21000000001L) != 0 && info != null) {
                // read info.commentResource
                infoCommentResource = info.getCommentResource();
            }
            if ((dirtyFlags & 0x20000000041L) != 0 && info != null) {
                // read info.bottomCollectString
                infoBottomCollectString = info.getBottomCollectString();
            }
            if ((dirtyFlags & 0x20004000001L) != 0 && info != null) {
                // read info.userFollowImgResource
                infoUserFollowImgResource = info.getUserFollowImgResource();
            }
            // tvOldNewPic shows only when isShowOldNewCompare is true.
            if ((dirtyFlags & 0x30000000001L) != 0) {
                boolean showOldNewCompare = false;
                if (info != null) {
                    // read info.isShowOldNewCompare()
                    showOldNewCompare = info.isShowOldNewCompare();
                }
                dirtyFlags |= showOldNewCompare ? 140737488355328L : 70368744177664L;
                oldNewPicVisibility = showOldNewCompare ? 0 : 8;
            }
        }

        if ((dirtyFlags & 0x200000000000000L) != 0) {

                if (info != null) {
                    // read info.isShowRightPush()
                    showRightPush = info.isShowRightPush();
                }
        }
        if ((dirtyFlags & 0x4000000000000L) != 0) {

                if (info != null) {
                    // read info.isGuide()
                    guide = info.isGuide();
                }
        }
        if ((dirtyFlags & 0x800000000000000L) != 0) {

                boolean infoIsPlay = play;
                if (info != null) {
                    // read info.isPlay()
                    infoIsPlay = info.isPlay();
                }


                // read !info.isPlay()
                notPlay = !infoIsPlay;
        }
        // The music divider is shown when either music or guide is true. For example, music true
        // and guide false gives guide forced to true, so the visibility is 0. Music false and
        // guide false gives 8.
        if ((dirtyFlags & 0x20000a00001L) != 0) {

                // the divider shows for music or for the guide
                if (music) {
                    guide = true;
                }
                dirtyFlags |= guide ? 36028797018963968L : 18014398509481984L;
                musicDividerVisibility = guide ? 0 : 8;
        }
        // bottomPushLl is visible only when both push flags are true. For example, showBottomPush
        // true and showRightPush false gives GONE (8).
        if ((dirtyFlags & 0x20000000301L) != 0) {

                // read ((info.isShowBottomPush()) && (info.isShowRightPush())) ? View.VISIBLE : View.GONE
                bottomPushLlVisibility = ((showBottomPush && showRightPush) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The normal music image shows only for music that is not playing. For example, music true
        // and play false gives notPlay true and visibility 0. Music false forces notPlay false and
        // gives 8.
        if ((dirtyFlags & 0x20000600001L) != 0) {

                // read ((info.isMusic()) && (!info.isPlay())) ? View.VISIBLE : View.GONE
                if (!music) {
                    notPlay = false;
                }
                dirtyFlags |= notPlay ? 562949953421312L : 281474976710656L;
                musicNormalImgVisibility = notPlay ? 0 : 8;
        }
            // Bit 41 is only set by invalidateAll, so listeners are attached on the first pass and
            // on each full refresh, never on single property changes.
            if ((dirtyFlags & 0x20000000000L) != 0) {

                    this.backImg.setOnClickListener(mCallback3);
                    // bottomCollectLl and collectImg, collectTv share collect(info) (ids 3, 15 and
                    // 16), while bottomPushLl and pushTv share push(info) (ids 4 and 13).
                    this.bottomCollectLl.setOnClickListener(mCallback5);
                    this.bottomPushLl.setOnClickListener(mCallback6);
                    this.collectImg.setOnClickListener(mCallback17);
                    this.collectTv.setOnClickListener(mCallback18);
                    this.commentTv.setOnClickListener(mCallback19);
                    this.favTv.setOnClickListener(mCallback16);
                    this.followUserImg.setOnClickListener(mCallback14);
                    this.headerImg.setOnClickListener(mCallback13);
                    this.linkImg.setOnClickListener(mCallback8);
                    this.linkLl.setOnClickListener(mCallback7);
                    this.linkTitleTv.setOnClickListener(mCallback9);
                    this.musicNormalImg.setOnClickListener(mCallback11);
                    this.musicPlayImg.setOnClickListener(mCallback12);
                    this.productAuthorNameTv.setOnClickListener(mCallback10);
                    this.pushTv.setOnClickListener(mCallback15);
                    this.searchImg.setOnClickListener(mCallback4);
                    this.shareTv.setOnClickListener(mCallback20);
            }
        // From here each view is written only if its own mask matched, using the values computed
        // above or the defaults when the bean is null.
        if ((dirtyFlags & 0x20000000005L) != 0) {

            this.backImg.setVisibility(backImgVisibility);
        }
        if ((dirtyFlags & 0x20000000081L) != 0) {

            this.bottomCollectDividerView.setVisibility(bottomDividerVisibility);
        }
        if ((dirtyFlags & 0x20000000021L) != 0) {

            // Passes the resource id from the bean, which is 0 for a null bean, to the image
            // helper for the bottom collect icon.
            ImageHelper.loadDrawableImg(this.bottomCollectImg, infoBottomCollectRes);
        }
        if ((dirtyFlags & 0x20000000011L) != 0) {

            this.bottomCollectLl.setVisibility(bottomCollectLlVisibility);
        }
        if ((dirtyFlags & 0x20000000041L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // repeated passes do not reset the text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomCollectTv, infoBottomCollectString);
        }
        if ((dirtyFlags & 0x20000000009L) != 0) {

            this.bottomLl.setVisibility(bottomVisibility);
        }
        if ((dirtyFlags & 0x20000000401L) != 0) {

            ImageHelper.loadDrawableImg(this.bottomPushImg, infoBottomPushRes);
        }
        if ((dirtyFlags & 0x20000000301L) != 0) {

            this.bottomPushLl.setVisibility(bottomPushLlVisibility);
        }
        if ((dirtyFlags & 0x20000000801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomPushTv, infoBottomPushString);
        }
        if ((dirtyFlags & 0x20080000001L) != 0) {

            // One flag, isShowRightCollect, controls both collect views together.
            this.collectImg.setVisibility(collectVisibility);
            this.collectTv.setVisibility(collectVisibility);
        }
        if ((dirtyFlags & 0x20100000001L) != 0) {

            ImageHelper.loadDrawableImg(this.collectImg, infoCollectedRescource);
        }
        if ((dirtyFlags & 0x20200000001L) != 0) {

            // collectTv shows the bean's price string, not a collect count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.collectTv, infoPrice);
        }
        if ((dirtyFlags & 0x20400000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentTv, infoCommentNums);
        }
        if ((dirtyFlags & 0x20800000001L) != 0) {

            this.commentTv.setVisibility(commentVisibility);
        }
        if ((dirtyFlags & 0x21000000001L) != 0) {

            // The comment view's drawable comes from getCommentResource and is applied by the text
            // view helper.
            TextViewBgHelper.loadTextViewDraw(this.commentTv, infoCommentResource);
        }
        if ((dirtyFlags & 0x20010000001L) != 0) {

            // favTv shows getZanNums.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favTv, infoZanNums);
        }
        if ((dirtyFlags & 0x20020000001L) != 0) {

            this.favTv.setVisibility(favVisibility);
        }
        if ((dirtyFlags & 0x20040000001L) != 0) {

            TextViewBgHelper.loadTextViewDraw(this.favTv, infoFavResource);
        }
        if ((dirtyFlags & 0x20002000001L) != 0) {

            this.followUserImg.setVisibility(followUserImgVisibility);
        }
        if ((dirtyFlags & 0x20004000001L) != 0) {

            ImageHelper.loadDrawableImg(this.followUserImg, infoUserFollowImgResource);
        }
        if ((dirtyFlags & 0x20001000001L) != 0) {

            // The header image loads from getUserHeaderImgUrl, which is null for a null bean.
            ImageHelper.loadCircleImage(this.headerImg, infoUserHeaderImgUrl);
        }
        if ((dirtyFlags & 0x20000002001L) != 0) {

            // The bottom padding of infoLl comes from getPaddingBottom, which is 0 for a null
            // bean.
            ViewPaddingHelper.setPaddingBottom(this.infoLl, paddingBottom);
        }
        if ((dirtyFlags & 0x20000004001L) != 0) {

            // The same link visibility is applied to the image, its container and its title so the
            // three never disagree.
            this.linkImg.setVisibility(linkVisibility);
            this.linkLl.setVisibility(linkVisibility);
            this.linkTitleTv.setVisibility(linkVisibility);
        }
        if ((dirtyFlags & 0x20000008001L) != 0) {

            ImageHelper.loadDrawableImg(this.linkImg, infoLinkImgResource);
        }
        if ((dirtyFlags & 0x20000010001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkTitleTv, infoLinkTitle);
        }
        if ((dirtyFlags & 0x20000a00001L) != 0) {

            this.musicDivider.setVisibility(musicDividerVisibility);
        }
        if ((dirtyFlags & 0x20000800001L) != 0) {

            this.musicImg.setVisibility(musicImgVisibility);
        }
        if ((dirtyFlags & 0x20000600001L) != 0) {

            this.musicNormalImg.setVisibility(musicNormalImgVisibility);
        }
        if ((dirtyFlags & 0x20000400001L) != 0) {

            this.musicPlayImg.setVisibility(musicPlayImgVisibility);
        }
        if ((dirtyFlags & 0x20000040001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productAuthorNameTv, infoProductAuthorName);
            this.productAuthorNameTv.setVisibility(productAuthorNameVisibility);
        }
        if ((dirtyFlags & 0x20000100001L) != 0) {

            // Both description views get the same text, but only the two-line view is hidden when
            // the text is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productDescLineEightTv, infoProductDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productDescLineTwoTv, infoProductDesc);
            this.productDescLineTwoTv.setVisibility(productDescVisibility);
        }
        if ((dirtyFlags & 0x20000020001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productNameTv, infoProductName);
        }
        if ((dirtyFlags & 0x20000080001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productStoreNameTv, infoProductStoreName);
            // The store name text and its visibility are written in the same step, so an empty
            // name never shows as a blank visible view.
            this.productStoreNameTv.setVisibility(productStoreNameVisibility);
        }
        if ((dirtyFlags & 0x20008000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushTv, infoPushNums);
        }
        if ((dirtyFlags & 0x20000000201L) != 0) {

            this.pushTv.setVisibility(pushTvVisibility);
        }
        if ((dirtyFlags & 0x20000001001L) != 0) {

            this.seek.setVisibility(seekVisibility);
        }
        if ((dirtyFlags & 0x22000000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareTv, infoShareNums);
        }
        if ((dirtyFlags & 0x24000000001L) != 0) {

            // shareTv visibility follows isShowRightShare, with 0 when true and 8 when false.
            this.shareTv.setVisibility(shareTvVisibility);
        }
        if ((dirtyFlags & 0x28000000001L) != 0) {

            // The share view's drawable comes from getShareResource.
            TextViewBgHelper.loadTextViewDraw(this.shareTv, infoShareResource);
        }
        if ((dirtyFlags & 0x30000000001L) != 0) {

            // This is the last write. The old-new comparison view follows isShowOldNewCompare.
            this.tvOldNewPic.setVisibility((oldNewPicVisibility));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from backImg (mCallback3). It calls back() without the bean.
            case 1: {
                // localize variables for thread safety
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.back()
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleBackJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleBackJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleBackJavaLangObjectNull) {




                    clickHandle.back();
                }
                break;
            }
            // Id 2 comes from searchImg (mCallback4). It calls jumpToSearch() without the bean.
            case 2: {
                // localize variables for thread safety
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.jumpToSearch()
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleJumpToSearchJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleJumpToSearchJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleJumpToSearchJavaLangObjectNull) {




                    clickHandle.jumpToSearch();
                }
                break;
            }
            // Id 3 comes from bottomCollectLl. The bean is read at click time and passed on even
            // when it is null.
            case 3: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.collect(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull) {




                    clickHandle.collect(info);
                }
                break;
            }
            // Id 4 comes from bottomPushLl. It forwards the current bean to push, as pushTv does
            // under id 13.
            case 4: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.push(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandlePushInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandlePushInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandlePushInfoJavaLangObjectNull) {




                    clickHandle.push(info);
                }
                break;
            }
            // Ids 5, 6 and 7 come from linkLl, linkImg and linkTitleTv, and all three call
            // linkClick with the same bean.
            case 5: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.linkClick(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull) {




                    clickHandle.linkClick(info);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.linkClick(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull) {




                    clickHandle.linkClick(info);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.linkClick(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleLinkClickInfoJavaLangObjectNull) {




                    clickHandle.linkClick(info);
                }
                break;
            }
            // Id 8 comes from productAuthorNameTv and forwards the bean to authorClick.
            case 8: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.authorClick(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleAuthorClickInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleAuthorClickInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleAuthorClickInfoJavaLangObjectNull) {




                    clickHandle.authorClick(info);
                }
                break;
            }
            // Ids 9 and 10 come from musicNormalImg and musicPlayImg. Both call music(info), so
            // the handler must tell play from pause by itself, for example from isPlay on the
            // bean.
            case 9: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.music(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleMusicInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleMusicInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleMusicInfoJavaLangObjectNull) {




                    clickHandle.music(info);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.music(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleMusicInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleMusicInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleMusicInfoJavaLangObjectNull) {




                    clickHandle.music(info);
                }
                break;
            }
            // Id 11 comes from headerImg and opens the user detail with the bean.
            case 11: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.jumpUserDetail(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleJumpUserDetailInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleJumpUserDetailInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleJumpUserDetailInfoJavaLangObjectNull) {




                    clickHandle.jumpUserDetail(info);
                }
                break;
            }
            // Id 12 comes from followUserImg and forwards the bean to followUser.
            case 12: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.followUser(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleFollowUserInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleFollowUserInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleFollowUserInfoJavaLangObjectNull) {




                    clickHandle.followUser(info);
                }
                break;
            }
            // Id 13 comes from pushTv (mCallback15). It is the same push call as id 4.
            case 13: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.push(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandlePushInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandlePushInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandlePushInfoJavaLangObjectNull) {




                    clickHandle.push(info);
                }
                break;
            }
            // Id 14 comes from favTv. It always passes false as the second argument of fav.
            case 14: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.fav(info, false)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleFavInfoFalseJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleFavInfoFalseJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleFavInfoFalseJavaLangObjectNull) {




                    clickHandle.fav(info, false);
                }
                break;
            }
            // Ids 15 and 16 come from collectImg and collectTv, and both call collect(info) as id
            // 3 does.
            case 15: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.collect(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull) {




                    clickHandle.collect(info);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.collect(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCollectInfoJavaLangObjectNull) {




                    clickHandle.collect(info);
                }
                break;
            }
            // Id 17 comes from commentTv and forwards the bean to comment.
            case 17: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.comment(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCommentInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCommentInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleCommentInfoJavaLangObjectNull) {




                    clickHandle.comment(info);
                }
                break;
            }
            // Id 18 comes from shareTv (mCallback20) and forwards the bean to share.
            case 18: {
                // localize variables for thread safety
                // info
                com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean info = mInfo;
                // clickHandle
                com.galmelix.client.main.listener.HomeClickHandle clickHandle = mClickHandle;
                // clickHandle.share(info)
                boolean clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleShareInfoJavaLangObjectNull = false;

                clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleShareInfoJavaLangObjectNull = (clickHandle) != (null);
                if (clickHandleAndroidxDatabindingViewDataBindingSafeUnboxClickHandleShareInfoJavaLangObjectNull) {




                    clickHandle.share(info);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both dirty words start as all ones, but the constructor's invalidateAll replaces them before
     * any pass. In the shown code this second word is only cleared or checked in
     * hasPendingBindings, while all per-property bits live in mDirtyFlags.
     */
    private  long mDirtyFlagsHigh = 0xffffffffffffffffL;
}
