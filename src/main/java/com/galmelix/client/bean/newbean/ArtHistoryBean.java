/*
 * Jackson model for one history record. It holds a title, an artcoin amount, a serial, two long
 * timestamps, status and source codes, a user id and a share value. It also holds display strings
 * formatUseTime, useStatusName and sourceName, plus a client-side selection flag. Several
 * accessors keep a lowercase letter after get or set (getuseStatus, getsource, getuId,
 * getformatUseTime), and Jackson builds the property names from those accessors. Unknown keys are
 * ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtHistoryBean extends BaseResponseModel {
    /**
     * Capitalised field, but through getId/setId Jackson names the property "id", so that
     * lowercase key is what fills it.
     */
    private String Id;
    private String title;
    /**
     * A long, so large amounts fit; 0 when the key is absent.
     */
    private long artcoin;
    private String serial;
    /**
     * createdAt and useTime hold raw long numbers; nothing here formats them, and formatUseTime
     * carries any display form separately.
     */
    private long createdAt;
    private long useTime;
    /**
     * Numeric code whose readable label lives in useStatusName; the two are set independently, and
     * nothing keeps them in step.
     */
    private int useStatus;
    private int source;
    /**
     * Through getuId/setuId the derived property name is "uId", which matches this field.
     */
    private int uId;

    private int share;

    private String formatUseTime;
    private String useStatusName;
    private String sourceName;

    /**
     * Client-side flag, false by default; it is exposed through isSelect/setSelect as property
     * "select".
     */
    private boolean isSelect = false;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getArtcoin() {
        return artcoin;
    }

    public void setArtcoin(long artcoin) {
        this.artcoin = artcoin;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getuseStatus() {
        return useStatus;
    }

    public void setuseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getsource() {
        return source;
    }

    public void setsource(int source) {
        this.source = source;
    }

    public String getformatUseTime() {
        return formatUseTime;
    }

    public void setformatUseTime(String formatUseTime) {
        this.formatUseTime = formatUseTime;
    }

    public String getuseStatusName() {
        return useStatusName;
    }

    public void setuseStatusName(String useStatusName) {
        this.useStatusName = useStatusName;
    }

    public String getsourceName() {
        return sourceName;
    }

    public void setsourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
