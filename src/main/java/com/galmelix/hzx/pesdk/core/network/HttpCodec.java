package com.galmelix.hzx.pesdk.core.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes an HTTP/1.1 request and reads the answer: status line, headers, a body of known length
 * or a chunked body.
 */
public class HttpCodec {
    private static final String CRLF = "\r\n";

    public void writeRequest(OutputStream os, Request request) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append(request.getMethod()).append(' ').append(request.getHttpUrl().getFile())
                .append(" HTTP/1.1").append(CRLF);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append(CRLF);
        }
        head.append(CRLF);
        os.write(head.toString().getBytes("UTF-8"));
        RequestBody body = request.getRequestBody();
        if (body != null) {
            os.write(body.getBody().getBytes("UTF-8"));
            body.writeFile(os);
        }
        os.flush();
    }

    /**
     * One line without its CRLF; end of stream before any byte is an IOException.
     */
    public String readLine(InputStream is) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        boolean any = false;
        while ((c = is.read()) != -1) {
            any = true;
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (!any) {
            throw new IOException("unexpected end of stream");
        }
        return line.toString("UTF-8");
    }

    /**
     * Header names are matched without regard to case, as HTTP has them ("Content-length" is
     * found as "Content-Length").
     */
    public Map<String, String> readHeaders(InputStream is) throws IOException {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        while (true) {
            String line = readLine(is);
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    public byte[] readBytes(InputStream is, int length) throws IOException {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = is.read(bytes, read, length - read);
            if (n == -1) {
                throw new IOException("unexpected end of stream");
            }
            read += n;
        }
        return bytes;
    }

    /**
     * Reads chunk after chunk until the zero-size one and the blank line after it.
     */
    public String readChunked(InputStream is, int length) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(is);
            int semi = sizeLine.indexOf(';');
            int size = Integer.parseInt((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
            if (size == 0) {
                readLine(is);
                break;
            }
            body.write(readBytes(is, size));
            readLine(is);
        }
        return body.toString("UTF-8");
    }
}
