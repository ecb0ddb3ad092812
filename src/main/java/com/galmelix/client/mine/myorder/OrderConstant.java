/*
 * String and int codes for orders: deposit status, goods kind, order and refund status, contract
 * order status, list side and payment way. Several groups reuse the same values; "3", for example,
 * is ORDER_TYPE_DONE, ORDER_REFUND_CONFIRM and CONTRACT_ORDER_TYPE_DONE. A value is therefore only
 * meaningful next to the field it was read from. ExpressOperateClick sends ORDER_TYPE_DONE when a
 * delivery is confirmed and compares against ORDER_CONTRACT to pick the shipping path.
 */
package com.galmelix.client.mine.myorder;

public class OrderConstant {
    public static final String ORDER_DEPOSIT_STATUS_DEFAULT = "0"; //无需支付定金
    public static final String ORDER_DEPOSIT_STATUS_CAN_APPLY = "1";
    public static final String ORDER_DEPOSIT_STATUS_APPLIED = "2";
    public static final String ORDER_DEPOSIT_STATUS_CONFIRM = "3";
    public static final String ORDER_DEPOSIT_STATUS_FAIL = "4";
    public static final String ORDER_DEPOSIT_STATUS_DONE = "5"; //保证金状态 完成状态

    /**
     * Goods kind code; ExpressOperateClick.send treats any order type other than ORDER_CONTRACT,
     * this one included, as non-contract goods.
     */
    public static final String ORDER_NORMAL = "0";

    public static final String ORDER_CONTRACT = "1";  //合约商品

    /**
     * Order status codes are not contiguous: 0 to 3 here, then 4 and 5 for refunds, 6 for cancel,
     * 7 and 9 below.
     */
    public static final String ORDER_TYPE_UNPAY = "0";
    public static final String ORDER_TYPE_PAIED_UNSEND = "1";
    public static final String ORDER_TYPE_SENDED = "2";
    public static final String ORDER_TYPE_DONE = "3";

    public static final String ORDER_TYPE_CANCEL = "6";


    /**
     * Refund result codes overlap in value with the order status codes, so keep them apart when
     * comparing.
     */
    public static final String ORDER_REFUND_AGREE = "1";
    public static final String ORDER_REFUND_REJECT = "2";
    public static final String ORDER_TYPE_REFUNDING = "4";
    public static final String ORDER_TYPE_REFUNDED = "5";
    public static final String ORDER_REFUND_CONFIRM = "3"; //代表关了
    public static final String ORDER_TYPE_REFUND_CONFIRM = "7";
    public static final String ORDER_TYPE_RECEVICED_CONFIRM = "9"; //确认完成

    public static final String CONTRACT_ORDER_TYPE_UNPAY = "0";
    public static final String CONTRACT_ORDER_TYPE_GOING = "1";
    public static final String CONTRACT_ORDER_TYPE_BROKEN = "2";
    public static final String CONTRACT_ORDER_TYPE_DONE = "3";
    public static final String CONTRACT_ORDER_TYPE_CANCEL = "4";

    /**
     * Ints rather than strings; they match the adapter's type values, 1 for selling and 2 for
     * buying.
     */
    public static final int ORDER_LIST_SELL = 1;
    public static final int ORDER_LIST_BUY = 2;

    public static final String ORDER_PAY_WAY_ZFB = "1"; //支付宝
    public static final String ORDER_PAY_WAY_WX = "2"; //微信
    @Deprecated
    public static final String ORDER_PAY_WAY_YD = "3"; //熊猫云钻
    @Deprecated
    public static final String ORDER_PAY_WAY_MIX = "4"; //组合支付
}
