/*
 * Click callbacks an order fragment must implement: navigation, chat, refund, cancel, payment,
 * service contact and delivery actions.
 */
package com.galmelix.client.mine.myorder.view.callback;

public interface FragmentClick {
    void jumpDetail(String pId,boolean isGoods);
    void jumpUserPage();
    void chat(String buyerId,String userNick);
    void applyRefund();
    void applyRefundDeposit();
    void cancelOrder();
    void continuePay(String order);
    void refundReject();

    void contactService();

    void expressDoneConfirm();
    void send();
    void notifySend();
}
