package com.ixnezo.net;

/**
 * An answer of the old API: netMsg tells success (with the server's error_code, error and desc),
 * content holds the data.
 */
public class NetResponse<T> {
    public NetMsg netMsg = new NetMsg();
    public T content;

    public static class NetMsg {
        public boolean success;
        public String error_code;
        public String error;
        public String desc;
    }
}
