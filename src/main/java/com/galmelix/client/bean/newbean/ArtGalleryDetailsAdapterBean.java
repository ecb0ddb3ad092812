/*
 * Serializable row holder that pairs an AdapterDataTypeValues tag with either gallery header
 * fields (image, content, title, query time, follow flag) or a single ArtGalleryProductBean.
 * Nothing here enforces which fields belong to which tag. The code that fills these rows and the
 * code that reads them must agree on that pairing. It carries no Jackson annotations and is not a
 * response model.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;

import java.io.Serializable;

public class ArtGalleryDetailsAdapterBean implements Serializable {

    private String museumImage;
    private String museumContent;
    private String queryTime;
    private String museumTitle;
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int museumIfAttention;

    /**
     * Java serialization of this holder also serialises this bean and the type value, so both must
     * be serializable at run time or writing the object fails.
     */
    private ArtGalleryProductBean mArtGalleryProductBean;

    /**
     * Null unless setType is called, so readers that switch on it must handle the unset case.
     */
    private AdapterDataTypeValues type;

    public AdapterDataTypeValues getType() {
        return type;
    }

    public void setType(AdapterDataTypeValues type) {
        this.type = type;
    }

    public int getMuseumIfAttention() {
        return museumIfAttention;
    }

    public void setMuseumIfAttention(int museumIfAttention) {
        this.museumIfAttention = museumIfAttention;
    }

    public String getMuseumTitle() {
        return museumTitle;
    }

    public void setMuseumTitle(String museumTitle) {
        this.museumTitle = museumTitle;
    }

    public String getMuseumContent() {
        return museumContent;
    }

    public void setMuseumContent(String museumContent) {
        this.museumContent = museumContent;
    }

    public String getMuseumImage() {
        return museumImage;
    }

    public void setMuseumImage(String museumImage) {
        this.museumImage = museumImage;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }


    public ArtGalleryProductBean getArtGalleryProductBean() {
        return mArtGalleryProductBean;
    }

    public void setArtGalleryProductBean(ArtGalleryProductBean artGalleryProductBean) {
        mArtGalleryProductBean = artGalleryProductBean;
    }
}
