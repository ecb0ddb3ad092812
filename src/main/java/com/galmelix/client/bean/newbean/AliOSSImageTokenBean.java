/*
 * Jackson-mapped response whose only own field, imageToken, nests a second bean holding temporary
 * access credentials (key id, secret, security token, expiration), proxy host and port, and bucket
 * name, path, endpoint and cdn strings. Both levels ignore unknown JSON keys, so extra server
 * fields do not break parsing. The capitalised credential and proxy fields are bound through
 * explicit @JsonProperty names. The bucket, endpoint and cdn fields carry no annotation and bind
 * under their own lowercase names. Every value is a String passed through unchanged; nothing in
 * either class validates or converts it.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AliOSSImageTokenBean extends BaseResponseModel {

    /**
     * Stays null when the response has no imageToken key, so callers must check it before reading
     * any credential.
     */
    private AliOssImageToken imageToken;

    public AliOssImageToken getImageToken() {
        return imageToken;
    }

    public void setImageToken(AliOssImageToken imageToken) {
        this.imageToken = imageToken;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AliOssImageToken extends BaseResponseModel {
        /**
         * The field name is capitalised, so the explicit name pins the JSON key to "AccessKeyId"
         * rather than the "accessKeyId" that the getAccessKeyId accessor alone would imply.
         */
        @JsonProperty("AccessKeyId")
        private String AccessKeyId;

        @JsonProperty("AccessKeySecret")
        private String AccessKeySecret;

        /**
         * Kept as raw text; nothing here parses it or checks it against the current time, so
         * expiry handling is up to the caller.
         */
        @JsonProperty("Expiration")
        private String Expiration;

        @JsonProperty("ProxyHost")
        private String ProxyHost;

        /**
         * Held as a String, so any conversion to a numeric port happens outside this class and can
         * fail there on non-numeric text.
         */
        @JsonProperty("ProxyPort")
        private String ProxyPort;

        @JsonProperty("SecurityToken")
        private String SecurityToken;


        private String bucketName; // 存储空间名称

        private String bucketPath; // 空间路径

        public String getBucketPath() {
            return bucketPath;
        }

        public void setBucketPath(String bucketPath) {
            this.bucketPath = bucketPath;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String securityToken) {
            SecurityToken = securityToken;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        /**
         * Declared among the accessors but otherwise an ordinary field; binds to the "endpoint"
         * key.
         */
        private String endpoint;  // 区域

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            AccessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            AccessKeySecret = accessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String expiration) {
            Expiration = expiration;
        }

        public String getProxyHost() {
            return ProxyHost;
        }

        public void setProxyHost(String proxyHost) {
            ProxyHost = proxyHost;
        }

        public String getProxyPort() {
            return ProxyPort;
        }

        public void setProxyPort(String proxyPort) {
            ProxyPort = proxyPort;
        }

        /**
         * Like endpoint, this field binds to "cdn" by its own name and is null when the key is
         * absent.
         */
        private String cdn;   // 防盗链域名

        public String getCdn() {
            return cdn;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }
    }
}
