/*
 * Parses a URL string with java.net.URL and keeps its protocol, host, port and file; a malformed
 * string throws from the constructor.
 */
package com.galmelix.hzx.pesdk.core.network;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpUrl {
    int port;
    String protocol;
    String host;
    String file;

    public HttpUrl(String url) throws MalformedURLException {
        URL httpUrl = new URL(url);
        host = httpUrl.getHost();
        protocol = httpUrl.getProtocol();
        file = httpUrl.getFile();
        port = httpUrl.getPort();
        // A URL without an explicit port gets the protocol's default, for example 80 for http.
        if (port == -1) {
            port = httpUrl.getDefaultPort();
        }
        // A URL with no path, such as one ending at the host, gets "/".
        if (TextUtils.isEmpty(file)) file = "/";
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public String getFile() {
        return file;
    }

    public int getPort() {
        return port;
    }
}
