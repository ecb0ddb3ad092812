/*
 * Holds refund details for an order, mapped from JSON by Jackson with unknown keys skipped. Apart
 * from content and the two proof lists, every value is a String returned as set.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderRefundBean implements Serializable {
    /**
     * A boxed Integer, so it is null when the key is missing or null, and unboxing that null into
     * an int throws NullPointerException. A JSON value such as 3 binds as 3.
     */
    private Integer content;
    private String genre;
    /**
     * A single String despite the plural name, so a JSON array under this key fails the read
     * rather than being skipped.
     */
    private String orderRefunds;
    private String price;
    /**
     * proof and refundProofs are separate lists, and each stays null until its own key is read.
     * The getters return the stored list itself, so edits made through them change this bean.
     */
    private List<String> proof;
    /**
     * reason and refundReason are two independent keys, and neither is filled from the other.
     */
    private String reason;
    private List<String> refundProofs;
    private String refundReason;
    private String refundState;
    private String refundTime;
    private String requestTime;

    public Integer getContent() {
        return content;
    }

    public void setContent(Integer content) {
        this.content = content;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getOrderRefunds() {
        return orderRefunds;
    }

    public void setOrderRefunds(String orderRefunds) {
        this.orderRefunds = orderRefunds;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getProof() {
        return proof;
    }

    public void setProof(List<String> proof) {
        this.proof = proof;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<String> getRefundProofs() {
        return refundProofs;
    }

    public void setRefundProofs(List<String> refundProofs) {
        this.refundProofs = refundProofs;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
