/*
 * Fills the picture-story payment screen from a PicStoreXmlBean. The bean's strings go into the
 * name, author and price text views, its image URLs and drawable resource ids go to ImageHelper,
 * and its remainYibi text decides whether the yibi row and divider are shown. Two objects are
 * observed: the included header as local field 0 and the bean as local field 1. Their change
 * callbacks only set bits in mDirtyFlags. executeBindings later snapshots those bits and updates
 * only the views whose bits are set.
 */
package com.galmelix.client.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelix.client.R;
import com.galmelix.client.mine.myattentionmvvm.view.adapter.ImageHelper;

public class ActivityPicstoryPayBindingImpl extends ActivityPicstoryPayBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 22 slots: 0 is the root, 1 to 12 are views with binding expressions, 13 is
        // the included header, and 14 to 21 are views without expressions, found by the ids listed
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"igallery_base_top_bar_layout_mvvm"},
            new int[] {13},
            new int[] {R.layout.igallery_base_top_bar_layout_mvvm});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.payTopRl, 14);
        sViewsWithIds.put(R.id.iconIv, 15);
        sViewsWithIds.put(R.id.btn_pay_ok, 16);
        sViewsWithIds.put(R.id.payLl, 17);
        sViewsWithIds.put(R.id.alipayRl, 18);
        sViewsWithIds.put(R.id.alipayIv, 19);
        sViewsWithIds.put(R.id.weChatRl, 20);
        sViewsWithIds.put(R.id.weChatIv, 21);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPicstoryPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityPicstoryPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared: 0 is the header and 1 is the bean registered by
        // setPicStorePayInfoBean. The slots must follow the superclass constructor's parameter
        // order, so alipayCheckIv comes from slot 7 and alipayIv from slot 19.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Button) bindings[16]
            , (com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Each view with a binding expression has its mapping tag cleared; the id-only views in
        // slots 14 to 21 are not touched.
        this.alipayCheckIv.setTag(null);
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.picSotryAuthorNameTv.setTag(null);
        this.picSotryNameTv.setTag(null);
        this.picStoryAuthorIv.setTag(null);
        this.picStoryIv.setTag(null);
        this.picStoryPrice.setTag(null);
        this.remainYibiTv.setTag(null);
        this.tvCollectMoneySum.setTag(null);
        this.weChatCheckIv.setTag(null);
        this.yibiCheckIv.setTag(null);
        this.yibiDivider.setTag(null);
        this.yibiLl.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x40 and requests
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, which appears in every mask executeBindings tests. Setting it
                // rewrites all bean-driven views on the next pass, even when the bean has not
                // changed.
                mDirtyFlags = 0x40L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 30 is the picStorePayInfoBean variable id. Any other id is left alone and reported as
        // not set by returning false.
        boolean variableSet = true;
        // variable id of picStorePayInfoBean
        if (30 == variableId) {
            setPicStorePayInfoBean((com.galmelix.client.picturestory.model.PicStoreXmlBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPicStorePayInfoBean(@Nullable com.galmelix.client.picturestory.model.PicStoreXmlBean PicStorePayInfoBean) {
        // Moves observation of local field 1 to the new bean, so its later property changes reach
        // onChangePicStorePayInfoBean.
        updateRegistration(1, PicStorePayInfoBean);
        this.mPicStorePayInfoBean = PicStorePayInfoBean;
        synchronized(this) {
            // Bit 0x2 is part of every mask in executeBindings, so one bean change refreshes every
            // bean-driven view.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that variable 30 changed, then schedules the rebind
        // that reads the new bean.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed to the header as well, so the included layout uses the same owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding) object, fieldId);
            case 1 :
                return onChangePicStorePayInfoBean((com.galmelix.client.picturestory.model.PicStoreXmlBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding Header, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps a bean property id to its dirty bit: 0 (all properties) to 0x2, 32 (price) to 0x4, 1 to
     * 0x8, 60 to 0x10 and 61 to 0x20. Any other id returns false and causes no rebind. Properties
     * without their own bit, such as picName or remainYibi, are refreshed only by a whole-bean
     * change or invalidateAll.
     */
    private boolean onChangePicStorePayInfoBean(com.galmelix.client.picturestory.model.PicStoreXmlBean PicStorePayInfoBean, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // price
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // alipayImgResource
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // weChatImgResource
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // yibiImgResource
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means that bits set while this pass runs stay set
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the bean is null: null strings and resource id 0. In that
        // case the text views get null text and the yibi row is hidden.
        int picStorePayInfoBeanAlipayImgResource = 0;
        java.lang.String picStorePayInfoBeanImgUrl = null;
        com.galmelix.client.picturestory.model.PicStoreXmlBean picStorePayInfoBean = mPicStorePayInfoBean;
        int picStorePayInfoBeanYibiImgResource = 0;
        java.lang.String picStorePayInfoBeanPicPrice = null;
        int picStoreYibiVisibleDivider1 = 0;
        java.lang.String picStorePayInfoBeanPrice = null;
        int picStorePayInfoBeanWeChatImgResource = 0;
        java.lang.String picStorePayInfoBeanPicAuthorName = null;
        java.lang.String picStorePayInfoBeanRemainYibi = null;
        java.lang.String picStorePayInfoBeanPicName = null;
        java.lang.String picStorePayInfoBeanPicAuthorImg = null;

        // 0x7e covers flags 1 to 6 (0x2 through 0x40). When only the header bit 0x1 is set, no
        // bean value is read.
        if ((dirtyFlags & 0x7eL) != 0) {

            if ((dirtyFlags & 0x42L) != 0) {

                // 0x42 is the whole-bean bit or the invalidate bit. The six strings have no bits
                // of their own, so they are read only in this block.
                if (picStorePayInfoBean != null) {
                    // read picStorePayInfoBean.imgUrl
                    picStorePayInfoBeanImgUrl = picStorePayInfoBean.getImgUrl();
                    // read picStorePayInfoBean.picAuthorName
                    picStorePayInfoBeanPicAuthorName = picStorePayInfoBean.getPicAuthorName();
                    // read picStorePayInfoBean.picName
                    picStorePayInfoBeanPicName = picStorePayInfoBean.getPicName();
                    // read picStorePayInfoBean.picPrice
                    picStorePayInfoBeanPicPrice = picStorePayInfoBean.getPicPrice();
                    // read picStorePayInfoBean.remainYibi
                    picStorePayInfoBeanRemainYibi = picStorePayInfoBean.getRemainYibi();
                    // read picStorePayInfoBean.picAuthorImg
                    picStorePayInfoBeanPicAuthorImg = picStorePayInfoBean.getPicAuthorImg();
                }
                // read TextUtils.isEmpty(picStorePayInfoBean.remainYibi)
                boolean picStorePayInfoBeanRemainYibiJavaLangObjectNull = TextUtils.isEmpty(picStorePayInfoBeanRemainYibi);
                // Records the branch taken in the local copy only: 0x100 when remainYibi is empty
                // and 0x80 otherwise, matching flags 8 and 7 of the mapping.
                if((dirtyFlags & 0x42L) != 0) {
                    if(picStorePayInfoBeanRemainYibiJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read TextUtils.isEmpty(picStorePayInfoBean.remainYibi) ? View.GONE : View.VISIBLE
                picStoreYibiVisibleDivider1 = ((picStorePayInfoBeanRemainYibiJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            }
            // Each remaining block reads one property when its own bit, the bean bit or the
            // invalidate bit is set: 0x62 for the yibi image, 0x4a for alipay, 0x46 for price and
            // 0x52 for WeChat.
            if ((dirtyFlags & 0x62L) != 0) {

                if (picStorePayInfoBean != null) {
                    // read picStorePayInfoBean.yibiImgResource
                    picStorePayInfoBeanYibiImgResource = picStorePayInfoBean.getYibiImgResource();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                if (picStorePayInfoBean != null) {
                    // read picStorePayInfoBean.alipayImgResource
                    picStorePayInfoBeanAlipayImgResource = picStorePayInfoBean.getAlipayImgResource();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {

                if (picStorePayInfoBean != null) {
                    // read picStorePayInfoBean.price
                    picStorePayInfoBeanPrice = picStorePayInfoBean.getPrice();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                if (picStorePayInfoBean != null) {
                    // read picStorePayInfoBean.weChatImgResource
                    picStorePayInfoBeanWeChatImgResource = picStorePayInfoBean.getWeChatImgResource();
                }
            }
        }
        // Example: a price notification (field id 32) sets only 0x4, so of the write blocks below
        // only the 0x46 one runs. tvCollectMoneySum gets getPrice(), while picStoryPrice, which
        // shows getPicPrice(), keeps its old text.
        if ((dirtyFlags & 0x4aL) != 0) {

            // Passes the resource id on to ImageHelper, or 0 when the bean is null; the WeChat and
            // yibi check marks below use the same helper.
            ImageHelper.loadDrawableImg(this.alipayCheckIv, picStorePayInfoBeanAlipayImgResource);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Texts, author avatar, story image and row visibility are written together because
            // all of them depend on the same 0x42 bits.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.picSotryAuthorNameTv, picStorePayInfoBeanPicAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.picSotryNameTv, picStorePayInfoBeanPicName);
            com.galmelix.client.mine.myattentionmvvm.view.adapter.ImageHelper.loadCircleImage(this.picStoryAuthorIv, picStorePayInfoBeanPicAuthorImg);
            com.galmelix.client.mine.myattentionmvvm.view.adapter.ImageHelper.loadCornerImage(this.picStoryIv, picStorePayInfoBeanImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.picStoryPrice, picStorePayInfoBeanPicPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remainYibiTv, picStorePayInfoBeanRemainYibi);
            // The divider and the row share one value. For example, remainYibi null or "" gives
            // GONE, while "12" gives VISIBLE.
            this.yibiDivider.setVisibility(picStoreYibiVisibleDivider1);
            this.yibiLl.setVisibility(picStoreYibiVisibleDivider1);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollectMoneySum, picStorePayInfoBeanPrice);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            com.galmelix.client.mine.myattentionmvvm.view.adapter.ImageHelper.loadDrawableImg(this.weChatCheckIv, picStorePayInfoBeanWeChatImgResource);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.galmelix.client.mine.myattentionmvvm.view.adapter.ImageHelper.loadDrawableImg(this.yibiCheckIv, picStorePayInfoBeanYibiImgResource);
        }
        // The header's own bindings run last, after this layout's views, on every pass.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): picStorePayInfoBean
        flag 2 (0x4L): picStorePayInfoBean.price
        flag 3 (0x8L): picStorePayInfoBean.alipayImgResource
        flag 4 (0x10L): picStorePayInfoBean.weChatImgResource
        flag 5 (0x20L): picStorePayInfoBean.yibiImgResource
        flag 6 (0x40L): null
        flag 7 (0x80L): TextUtils.isEmpty(picStorePayInfoBean.remainYibi) ? View.GONE : View.VISIBLE, false
        flag 8 (0x100L): TextUtils.isEmpty(picStorePayInfoBean.remainYibi) ? View.GONE : View.VISIBLE, true
    flag mapping end*/
}
