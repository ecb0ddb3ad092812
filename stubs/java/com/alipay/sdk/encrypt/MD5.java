// Stand-in for the Alipay SDK's MD5 helper (com.alipay.sdk.encrypt.MD5; the served Alipay artifact
// lacks the class), written from its callers (PhotoViewActivity, PhotoViewVerticalActivity, which name
// cached files by it): the MD5 digest through java.security, as lower-case hex.
package com.alipay.sdk.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private MD5() {
    }

    public static String a(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
