package com.galmelix.client.thirdparty.alipay;

/**
 * Outcome of an Alipay payment, told on the main thread.
 */
public interface PaySuccessListener {

    /**
     * Alipay confirmed the payment.
     */
    void paySuccess();

    /**
     * The order is being handed to Alipay.
     */
    void payStart();

    /**
     * The user left the payment without paying.
     */
    void payGiveUp();

    /**
     * The payment failed or its result is not confirmed; error is Alipay's result status.
     */
    void payError(Object error);
}
