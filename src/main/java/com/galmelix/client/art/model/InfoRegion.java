/*
 * Pairs an android.graphics.Region with a parent flag, a label, a showKeyWord string and a
 * RelationChildBean, so code holding one object can read the region together with its related
 * values.
 */
package com.galmelix.client.art.model;

import android.graphics.Region;

public class InfoRegion {
    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    private boolean parent;
    /**
     * The getter returns the stored Region reference itself, so changes made to it through
     * getRegion are seen by this object too.
     */
    private Region region;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShowKeyWord() {
        return showKeyWord;
    }

    public void setShowKeyWord(String showKeyWord) {
        this.showKeyWord = showKeyWord;
    }

    private String label;
    private String showKeyWord;

    public RelationChildBean getBean() {
        return bean;
    }

    public void setBean(RelationChildBean bean) {
        this.bean = bean;
    }

    private RelationChildBean bean;

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
