/*
 * Callback interface with one no-argument method for a refund-deposit event.
 */
package com.galmelix.client.mine.myorder.view.callback;

public interface RefundDepositCallBack {
    public void refundDepositCallBack();
}
