/*
 * Response model with message counters: bind, comment, IM and system counts, plus unread counts
 * for designer, kid and total. Every counter is a String, so callers must parse it before doing
 * arithmetic or comparing sizes.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MymsgBean extends BaseResponseModel{
    private String bindNums;
    private String commentNums;
    private String imNums;
    private String sysNums;
    private String unReadDesigner;
    private String unReadKid;
    /**
     * Read from its own JSON key; this class never sums the other counters to produce it, so it
     * can differ from their total.
     */
    private String unReadTotal;

    public String getUnReadKid() {
        return unReadKid;
    }

    public void setUnReadKid(String unReadKid) {
        this.unReadKid = unReadKid;
    }

    public String getUnReadTotal() {
        return unReadTotal;
    }

    public void setUnReadTotal(String unReadTotal) {
        this.unReadTotal = unReadTotal;
    }

    public String getBindNums() {
        return bindNums;
    }

    public void setBindNums(String bindNums) {
        this.bindNums = bindNums;
    }

    public String getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(String commentNums) {
        this.commentNums = commentNums;
    }

    public String getImNums() {
        return imNums;
    }

    public void setImNums(String imNums) {
        this.imNums = imNums;
    }

    public String getSysNums() {
        return sysNums;
    }

    public void setSysNums(String sysNums) {
        this.sysNums = sysNums;
    }

    public String getUnReadDesigner() {
        return unReadDesigner;
    }

    public void setUnReadDesigner(String unReadDesigner) {
        this.unReadDesigner = unReadDesigner;
    }
}
