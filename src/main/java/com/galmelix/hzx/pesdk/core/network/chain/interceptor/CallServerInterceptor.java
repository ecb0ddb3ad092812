/*
 * Reads an HTTP reply from the stream that the chain's connection returns and parses the status
 * line, headers and body into a Response. It never calls proceed, so it ends the chain.
 */
package com.galmelix.hzx.pesdk.core.network.chain.interceptor;

import com.galmelix.hzx.pesdk.core.network.HttpCodec;
import com.galmelix.hzx.pesdk.core.network.HttpConnection;
import com.galmelix.hzx.pesdk.core.network.Response;
import com.galmelix.hzx.pesdk.core.network.chain.InterceptorChain;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.utils.PEStringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

public class CallServerInterceptor implements Interceptor {
    @Override
    public Response intercept(InterceptorChain chain) throws IOException {
        HttpConnection con = chain.connection();
        HttpCodec codec = new HttpCodec();
        InputStream inputStream = con.call(codec);
        String responseLine = codec.readLine(inputStream);

        Map<String, String> mHeader = codec.readHeaders(inputStream);

        // Without a Content-Length header, length stays -1 and the body is read only when the
        // reply is chunked; if neither applies, result stays null.
        String contentLength = "-1";
        int length = -1;
        boolean chunked = false;
        String result = null;

        if(mHeader.containsKey("Content-Length"))
            contentLength = mHeader.get("Content-Length");
        if(mHeader.containsKey("Transfer-Encoding")){
            chunked = mHeader.get("Transfer-Encoding").equalsIgnoreCase("chunked");
        }
        length = Integer.valueOf(contentLength);
        // A positive length reads exactly that many bytes and decodes them as UTF-8; a
        // Content-Length of 0 falls through to the chunked check.
        if (length > 0) {
            byte[] buffer = codec.readBytes(inputStream, length);
            result = new String(buffer, "UTF-8");
        } else if (chunked) {
            result = codec.readChunked(inputStream, length);
        }
        String json = PEStringUtil.getNoFactorString(result);
        PELog.i(json);
        String[] ss = responseLine.split(" ");

        boolean isKeepAlive = false;
        if (mHeader.containsKey("Connection"))
            isKeepAlive = mHeader.get("Connection").equalsIgnoreCase("Keep-Alive");
        // Stamps the connection's last-use time once the reply has been read.
        con.updateLastUseTime();
        PELog.e("请求码：" + Arrays.toString(ss));
        int code  = 0;
        // The status is the second space-separated token: "HTTP/1.1 200 OK" gives 200, and a
        // malformed line leaves code at 0 instead of failing.
        try {
            code = Integer.valueOf(ss[1]);
        }catch (Exception e){
            e.printStackTrace();
        }
        return new Response(code,length,mHeader,json, isKeepAlive);
    }
}
