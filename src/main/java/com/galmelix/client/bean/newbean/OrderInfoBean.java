/*
 * Holds the details of a single order as Jackson maps them from JSON, with unknown keys skipped.
 * Every value except images is a String, so amounts, counts, points and states arrive as text and
 * are returned as set, and any sum or comparison needs parsing by the caller. No field is computed
 * from another here: for example, total is not derived from price and num, and image is kept apart
 * from images.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfoBean implements Serializable {
    /**
     * Money amounts such as this one, price, firstPrice, deposit and total are text, so a JSON
     * number 30 becomes "30". Adding two of them with + joins the text, so "30" + "5" gives "305";
     * parse them before doing arithmetic.
     */
    private String actuallyPay;
    private String address;
    /**
     * A String rather than a boolean, so no true or false conversion happens. Callers compare the
     * text, and null means the key was absent.
     */
    private String allowRefund;
    private String artPoints;
    private String buyerId;
    private String buyerNike;
    /**
     * confirmReceiveTime, createTime and sendTime are plain text that nothing here parses.
     * Ordering them as Strings only works if the source uses one fixed-width format.
     */
    private String confirmReceiveTime;
    private String consignee;
    /**
     * contractStatus and depositStatus are separate from status. Each holds its own key's text,
     * and none of them updates another.
     */
    private String contractStatus;
    private String createTime;
    private String deposit;
    private String depositStatus;
    private String expressOrder;
    private String firstPrice;
    private String image;
    /**
     * The getter returns this same list, not a copy, so edits made through it change the bean. It
     * is null when the key is missing, and a JSON string instead of an array here fails the read,
     * since ignoreUnknown only skips unknown keys.
     */
    private List<String> images;
    /**
     * Text, so as Strings "10" sorts before "9"; compare counts as numbers after parsing.
     */
    private String num;
    private String orderContent;
    private String orderType;
    private String payType;
    private String payWay;
    /**
     * Text, so leading zeros and separators survive exactly as sent.
     */
    private String phone;
    /**
     * points and artPoints are separate keys, and neither is filled from the other.
     */
    private String points;
    private String price;
    private String purOrder;
    private String repayDetail;
    private String repayWarn;
    private String returnPeriod;
    private String sellerId;
    private String sellerNike;
    private String sendTime;
    private String shipping;
    private String skuSubTitle;
    /**
     * Held as raw text with no mapping to named states here. Any meaning is decided by the code
     * that reads it, and a missing key leaves null.
     */
    private String status;
    private String title;
    private String total;
    /**
     * type, orderType, payType and payWay are four independent Strings, and none is checked
     * against another.
     */
    private String type;
    private String typeTitle;
    /**
     * oId and pId bind under exactly those keys, because Jackson keeps a lower-case letter after
     * get unchanged. An upper-case OId in the JSON would be skipped.
     */
    private String oId;
    private String pId;

    public String getActuallyPay() {
        return actuallyPay;
    }

    public void setActuallyPay(String actuallyPay) {
        this.actuallyPay = actuallyPay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllowRefund() {
        return allowRefund;
    }

    public void setAllowRefund(String allowRefund) {
        this.allowRefund = allowRefund;
    }

    public String getArtPoints() {
        return artPoints;
    }

    public void setArtPoints(String artPoints) {
        this.artPoints = artPoints;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerNike() {
        return buyerNike;
    }

    public void setBuyerNike(String buyerNike) {
        this.buyerNike = buyerNike;
    }

    public String getConfirmReceiveTime() {
        return confirmReceiveTime;
    }

    public void setConfirmReceiveTime(String confirmReceiveTime) {
        this.confirmReceiveTime = confirmReceiveTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getExpressOrder() {
        return expressOrder;
    }

    public void setExpressOrder(String expressOrder) {
        this.expressOrder = expressOrder;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPurOrder() {
        return purOrder;
    }

    public void setPurOrder(String purOrder) {
        this.purOrder = purOrder;
    }

    public String getRepayDetail() {
        return repayDetail;
    }

    public void setRepayDetail(String repayDetail) {
        this.repayDetail = repayDetail;
    }

    public String getRepayWarn() {
        return repayWarn;
    }

    public void setRepayWarn(String repayWarn) {
        this.repayWarn = repayWarn;
    }

    public String getReturnPeriod() {
        return returnPeriod;
    }

    public void setReturnPeriod(String returnPeriod) {
        this.returnPeriod = returnPeriod;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerNike() {
        return sellerNike;
    }

    public void setSellerNike(String sellerNike) {
        this.sellerNike = sellerNike;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getSkuSubTitle() {
        return skuSubTitle;
    }

    public void setSkuSubTitle(String skuSubTitle) {
        this.skuSubTitle = skuSubTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
