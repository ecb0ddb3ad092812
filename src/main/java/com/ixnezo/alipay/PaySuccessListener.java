package com.ixnezo.alipay;

/**
 * Outcome of an Alipay payment; the listener of
 * {@link com.galmelix.client.thirdparty.alipay.PaySuccessListener} under this package's name.
 */
public interface PaySuccessListener extends com.galmelix.client.thirdparty.alipay.PaySuccessListener {
}
