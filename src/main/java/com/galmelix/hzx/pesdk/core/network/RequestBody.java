/*
 * Holds an HTTP request body in one of two shapes: a url-encoded form, built by chaining add calls
 * and joined by getBody, or a single multipart part for one text or file field, made by the
 * package-private constructors with a boundary. getContentLength measures the form string, and
 * HeaderInterceptor turns it into the Content-Length header, while getContentType supplies the
 * Content-Type header.
 */
package com.galmelix.hzx.pesdk.core.network;

import android.util.Log;

import com.galmelix.hzx.pesdk.core.network.utils.MediaType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class RequestBody {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Belongs to each instance despite its constant-style name, so setContentType changes it for
     * this body only.
     */
    private String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private static final String CHARSET = "UTF-8";
    private MediaType mType = MediaType.TEXT;
    /**
     * Keys and values are stored already percent-encoded by add, and a repeated key replaces the
     * earlier value.
     */
    private Map<String,String> encodeBodys = new HashMap<>();
    String boundary;
    private String fileParam;//文件参数的表单字段名
    File file;
    boolean hasFile;
    private String valueParam;
    private String keyParam;
    static final String PREFIX = "--";
    static final String LINEND = "\r\n";

    public RequestBody(){

    }

    RequestBody(String key, String value, MediaType mType, String boundary){
        this.keyParam = key;
        this.valueParam = value;
        this.mType = mType;
        this.boundary = boundary;
    }

    RequestBody(String key, File file, MediaType mType, String boundary){
        this.fileParam = key;
        this.file = file;
        this.mType = mType;
        this.boundary = boundary;
    }

    public String getContentType() {
        return CONTENT_TYPE;
    }

    public void setContentType(String contentType) {
        CONTENT_TYPE = contentType;
    }

    /**
     * add percent-encodes everything, so the body is ASCII and its byte count equals its character
     * count; e.g. add("a","1").add("b","2") gives "a=1&b=2", length 7 plus 0 from getFileLength.
     */
    public long getContentLength(){
        return getBody().getBytes().length + getFileLength();
    }

    /**
     * Pairs come out in HashMap iteration order, not in the order of the add calls; an empty map
     * yields an empty string.
     */
    String getBody(){
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String,String> entry : this.encodeBodys.entrySet()){
            body.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing '&' left by the loop; the length check avoids deleting from an empty
        // builder.
        if(body.length() != 0){
            body.deleteCharAt(body.length()-1);
        }
        Log.e("RequestBody", "");
        return body.toString();
    }

    /**
     * Returns an empty string when mType is neither TEXT nor FILE; the FILE branch needs a
     * non-null file and stops after the blank line, so the file's bytes are not part of this
     * string.
     */
    String getMultipartBody(){
        StringBuilder body = new StringBuilder();
        if(mType == MediaType.TEXT){
        /* 添加文字参数 */
            body.append(PREFIX).append(boundary).append(LINEND);
            body.append("Content-Disposition: form-data; name=\"")
                    .append(keyParam).append("\"").append(LINEND);
            body.append("Content-Type: text/plain; Charset=" + CHARSET + LINEND);
            body.append("Content-Transfer-Encoding: chunked");
            body.append(LINEND);
            body.append(LINEND);
            body.append(valueParam).append(LINEND);
        }
        else if(mType == MediaType.FILE) {
        /* 添加文件参数 */
            body.append(PREFIX).append(boundary).append(LINEND);
            body.append("Content-Disposition: form-data; name=\"" + fileParam + "\"; filename=\"" + file.getName() + "\"" + LINEND);
            body.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
            body.append("Content-Transfer-Encoding: chunked");
            body.append(LINEND);
            body.append(LINEND);
        }
        return body.toString();
    }

    void writeFile(OutputStream output) throws IOException {

    }

    /**
     * Returns this so calls can be chained; UTF-8 is always supported, so the catch is not
     * expected to run.
     */
    public RequestBody add(String key, String value){
        try {
            this.encodeBodys.put(URLEncoder.encode(key,CHARSET), URLEncoder.encode(value,CHARSET));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this;
    }

    long getFileLength(){
        return 0L;
    }

}
