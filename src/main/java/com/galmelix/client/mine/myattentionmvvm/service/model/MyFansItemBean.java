/*
 * Jackson fills this record from JSON through its setters and skips unknown keys, and data binding
 * reads it as an Observable. Only setAttentionState notifies listeners, so new values for id,
 * nike, image or ifUnAuthen reach the screen only when the row is bound again.
 */
package com.galmelix.client.mine.myattentionmvvm.service.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.BR;

/**
 * One member of the follow/fans list. The list row is bound to it and redraws its follow button
 * when attentionState ("0" followed, "1" not) changes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFansItemBean extends BaseObservable {
    private String id;
    private String nike;
    private String image;
    private String attentionState;
    private String ifUnAuthen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Bindable
    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
        // Without this call, views bound to attentionState keep showing the old value after it
        // changes.
        notifyPropertyChanged(BR.attentionState);
    }

    public String getIfUnAuthen() {
        return ifUnAuthen;
    }

    public void setIfUnAuthen(String ifUnAuthen) {
        this.ifUnAuthen = ifUnAuthen;
    }
}
