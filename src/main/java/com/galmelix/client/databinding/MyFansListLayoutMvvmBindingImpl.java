/*
 * Binds a fans-list row to its handler, its fan item and its self flag. It does this by keeping a
 * bit mask of which inputs changed and recomputing only the affected view properties in
 * executeBindings. Setters and observable-field callbacks OR bits into mDirtyFlags under the
 * object's lock and request a rebind. executeBindings then snapshots and clears that mask and
 * applies name, avatar, follow-button and click-listener updates for the set bits. The fan item is
 * the one observed field, registered in slot 0, so changes inside it also reach onFieldChange.
 */
package com.galmelix.client.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galmelix.client.R;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansItemBean;
import com.galmelix.client.mine.myattentionmvvm.view.adapter.ImageHelper;
import com.galmelix.client.mine.myattentionmvvm.view.callback.OnClickHandler;

public class MyFansListLayoutMvvmBindingImpl extends MyFansListLayoutMvvmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the bindings array for views that carry ids but no binding
        // expressions. Slots 1 to 3 hold the expression-bound views, located through their tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_select_iv, 4);
        sViewsWithIds.put(R.id.community_select_default_tv, 5);
        sViewsWithIds.put(R.id.rangk_list_info_view, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHanderOnGoDetailAndroidViewViewOnClickListener;
    /**
     * Cached listener objects, created lazily in executeBindings and re-pointed at each new
     * handler instead of being allocated per rebind.
     */
    private OnClickListenerImpl1 mHanderOnFocusAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public MyFansListLayoutMvvmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 7 views: the root at slot 0, the three tagged views at slots 1 to 3, and the
        // id-mapped views at slots 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MyFansListLayoutMvvmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for the fan item. The casts rely on
        // the slot order fixed by mapBindings.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[6]
            );
        // The tags used to find these views are cleared once they have been resolved.
        this.communityListNameTv.setTag(null);
        this.communityListRightTv.setTag(null);
        this.communityListUserIv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings applies all values, including
        // nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because every mask tested in executeBindings includes
                // 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 17 = hander, 57 = user, 23 = isSelf
        if (17 == variableId) {
            setHander((OnClickHandler) variable);
        }
        else if (57 == variableId) {
            setUser((MyFansItemBean) variable);
        }
        else if (23 == variableId) {
            setIsSelf((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHander(@Nullable OnClickHandler Hander) {
        this.mHander = Hander;
        synchronized(this) {
            // Setting 0x2 makes the 0x12 mask true, so only the click listeners are refreshed on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable MyFansItemBean User) {
        // Moves the observer in slot 0 from the previous item to this one. Later property changes
        // inside the item then arrive at onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // 0x1 triggers both the 0x11 name and avatar block and the 0x19 follow-button block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setIsSelf(boolean IsSelf) {
        this.mIsSelf = IsSelf;
        synchronized(this) {
            // 0x4 triggers only the 0x14 block, which toggles the follow button's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so every other slot is reported as not
                // handled.
                return onChangeUser((MyFansItemBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(MyFansItemBean User, int fieldId) {
        // field id 0: whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // field id 2: attention state changed
        else if (fieldId == 2) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means that any change arriving during this
        // pass sets fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickHandler Hander = mHander;
        MyFansItemBean User = mUser;
        int isSelfVisibility = 0;
        String UserNike = null;
        String UserImage = null;
        int rightTextColor = 0;
        boolean UserAttentionStateEquals0 = false;
        String UserAttentionState = null;
        boolean UserNikeEmpty = false;
        int UserNikeVisibility = 0;
        String rightText = null;
        Drawable rightBackground = null;
        OnClickListenerImpl handerOnGoDetailListener = null;
        OnClickListenerImpl1 handerOnFocusListener = null;
        boolean IsSelf = mIsSelf;

        // 0x12 matches a handler change or a full invalidate. For example, setHander alone gives
        // the mask 0x2, and 0x2 & 0x12 = 0x2, so this block runs.
        if ((dirtyFlags & 0x12L) != 0) {

                // With a null handler both listener locals stay null, so the views below get null
                // listeners and stop reacting to clicks.
                if (Hander != null) {
                    // read Hander::onGoDetail
                    if (mHanderOnGoDetailAndroidViewViewOnClickListener == null) {
                        mHanderOnGoDetailAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same cached instance, now forwarding to the new
                    // handler.
                    handerOnGoDetailListener = mHanderOnGoDetailAndroidViewViewOnClickListener.setValue(Hander);
                    // read Hander::onFocus
                    if (mHanderOnFocusAndroidViewViewOnClickListener == null) {
                        mHanderOnFocusAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handerOnFocusListener = mHanderOnFocusAndroidViewViewOnClickListener.setValue(Hander);
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

                    if (User != null) {
                        // read User::nike
                        UserNike = User.getNike();
                        // read User::image
                        UserImage = User.getImage();
                    }

                    // read TextUtils.isEmpty(User.nike)
                    UserNikeEmpty = TextUtils.isEmpty(UserNike);
            if ((dirtyFlags & 0x11L) != 0) {
                if(UserNikeEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                    // read TextUtils.isEmpty(User.nike) ? View.GONE : View.VISIBLE
                    UserNikeVisibility = UserNikeEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x19L) != 0) {

                    if (User != null) {
                        // read User::attentionState
                        UserAttentionState = User.getAttentionState();
                    }

                    // A null attention state compares as false. Only the exact string "0" selects
                    // the followed styling, and any other value, including null, shows the
                    // to-follow text, colour and background.
                    UserAttentionStateEquals0 = java.lang.String.valueOf("0").equals(UserAttentionState);
            if ((dirtyFlags & 0x19L) != 0) {
                if(UserAttentionStateEquals0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                if(UserAttentionStateEquals0) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }

                    // read "0".equals(User.attentionState) ? R.color.c5 : R.color.c3
                    rightTextColor = UserAttentionStateEquals0 ? getColorFromResource(communityListRightTv, R.color.c5) : getColorFromResource(communityListRightTv, R.color.c3);

                    // read "0".equals(User.attentionState) ? R.string.art_gallery_added_follow_txt : R.string.art_gallery_to_follow_txt
                    rightText = UserAttentionStateEquals0 ? communityListRightTv.getResources().getString(R.string.art_gallery_added_follow_txt) : communityListRightTv.getResources().getString(R.string.art_gallery_to_follow_txt);

                    // read "0".equals(User.attentionState) ? R.drawable.bg_white_gray_bord_corner : R.drawable.bg_blue_cornor
                    rightBackground = AppCompatResources.getDrawable(communityListRightTv.getContext(),UserAttentionStateEquals0 ? R.drawable.bg_white_gray_bord_corner : R.drawable.bg_blue_cornor);
        }
        // 0x14 matches an isSelf change or a full invalidate. With isSelf true the follow button
        // is shown, otherwise it is gone.
        if ((dirtyFlags & 0x14L) != 0) {

        if(IsSelf) {
                    dirtyFlags |= 0x400L;
        }
        else {
                    dirtyFlags |= 0x200L;
        }
                // read isSelf ? View.VISIBLE : View.GONE
                isSelfVisibility = IsSelf ? View.VISIBLE : View.GONE;
        }
        // View writes are grouped by the same masks as the reads, so a property is written only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.communityListNameTv, UserNike);
            this.communityListNameTv.setVisibility(UserNikeVisibility);
            ImageHelper.loadCircleImage(this.communityListUserIv, UserImage);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapter.setBackground(this.communityListRightTv, rightBackground);
            TextViewBindingAdapter.setText(this.communityListRightTv, rightText);
            this.communityListRightTv.setTextColor(rightTextColor);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The follow button forwards to onFocus and the whole row forwards to onGoDetail.
            this.communityListRightTv.setOnClickListener(handerOnFocusListener);
            this.mboundView0.setOnClickListener(handerOnGoDetailListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.communityListRightTv.setVisibility(isSelfVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private OnClickHandler value;
        public OnClickListenerImpl setValue(OnClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return value ==null? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onGoDetail(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private OnClickHandler value;
        /**
         * Same pattern as OnClickListenerImpl, but the click goes to onFocus.
         */
        public OnClickListenerImpl1 setValue(OnClickHandler value) {
            this.value = value;
            return value ==null? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onFocus(arg0);
        }
    }
}
