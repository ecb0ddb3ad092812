/*
 * Holds the promote user list of an income answer, read from JSON by Jackson through the getters
 * and setters. Every field of an entry stays the text the server sent, so amounts and royalties
 * are not checked or parsed here and a caller converts them. Keys that neither class knows are
 * ignored instead of failing the read.
 */
package com.galmelix.client.channeluser.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeBean implements Serializable {
    /**
     * Declared as ArrayList, which is serializable, so the whole bean can be serialized; it is
     * null when the key is absent from the JSON.
     */
    private ArrayList<PromoteUserListBean> promoteUserList;

    public ArrayList<PromoteUserListBean> getPromoteUserList() {
        return promoteUserList;
    }

    public void setPromoteUserList(ArrayList<PromoteUserListBean> promoteUserList) {
        this.promoteUserList = promoteUserList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PromoteUserListBean implements Serializable {
        private String amount;
        private String couponAmount;
        /**
         * Kept as the server's text, so any date format passes through unchanged.
         */
        private String createTime;
        private String goodsName;
        private String goodsRoyalty;
        private String goodsType;
        private String orderId;
        private String orderNo;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsRoyalty() {
            return goodsRoyalty;
        }

        public void setGoodsRoyalty(String goodsRoyalty) {
            this.goodsRoyalty = goodsRoyalty;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
