/*
 * Holds one list entry whose kind is given by an AdapterDataTypeValues value, plus four separate
 * slots for block, more, filter and special content beans. Nothing here ties the type to the
 * slots: all four can be set together or left null. A reader must pick the slot based on getType
 * and guard against null.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class FindDataBean extends CommonBaseBean {

    /**
     * type is null until setType is called, so code that branches on it must handle that case.
     */
    private AdapterDataTypeValues type;
    private IGalleryFindBlockBean mIGalleryFindBlockBean;
    private IGalleryMoreBean mIGalleryMoreBean;
    private IGalleryFilterBean mIGalleryFilterBean;
    private IGalleryFindSpecial mIGalleryFindSpecial;
    public AdapterDataTypeValues getType() {
        return type;
    }

    public void setType(AdapterDataTypeValues type) {
        this.type = type;
    }

    public IGalleryFindBlockBean getIGalleryFindBlockBean() {
        return mIGalleryFindBlockBean;
    }

    public void setIGalleryFindBlockBean(IGalleryFindBlockBean mIGalleryFindBlockBean) {
        this.mIGalleryFindBlockBean = mIGalleryFindBlockBean;
    }

    public IGalleryMoreBean getIGalleryMoreBean() {
        return mIGalleryMoreBean;
    }

    public void setIGalleryMoreBean(IGalleryMoreBean mIGalleryMoreBean) {
        this.mIGalleryMoreBean = mIGalleryMoreBean;
    }

    public IGalleryFilterBean getIGalleryFilterBean() {
        return mIGalleryFilterBean;
    }

    public void setIGalleryFilterBean(IGalleryFilterBean mIGalleryFilterBean) {
        this.mIGalleryFilterBean = mIGalleryFilterBean;
    }

    public IGalleryFindSpecial getIGalleryFindSpecial() {
        return mIGalleryFindSpecial;
    }

    public void setIGalleryFindSpecial(IGalleryFindSpecial mIGalleryFindSpecial) {
        this.mIGalleryFindSpecial = mIGalleryFindSpecial;
    }
}
