/*
 * Groups unchecked exception types and string response codes for HTTP handling; only TipException
 * carries a numeric code besides its message.
 */
package com.task.force.commonacc.sdk.http;

public class HttpBaseResponseUtils {

    public static class TipException extends RuntimeException {
        /**
         * Can be replaced after construction through setCode.
         */
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Leaves code at 0, the int default, when none is given.
         */
        public TipException(String detailMessage) {
            super(detailMessage);
        }

        public TipException(String detailMessage, int code) {
            super(detailMessage);
            this.code = code;
        }

    }

    public static class TokenInvalidException extends RuntimeException {
        public TokenInvalidException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static class NetWorkTipException extends RuntimeException {
        public NetWorkTipException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static class NoneTipException extends RuntimeException {
        public NoneTipException(String detailMessage) {
            super(detailMessage);
        }
    }


    /**
     * Interface fields are implicitly public static final, so these work as shared string
     * constants.
     */
    public interface HttpResponseCode {
        String HTTP_COM001 = "com001";
        String HTTP_COM002 = "com002";
        String HTTP_COM003 = "com003";
        String HTTP_COM004 = "com004";
        String HTTP_COM005 = "com005";

        String HTTP_FAIL = "fail";
        String HTTP_SUCCESS = "success";
    }
}
