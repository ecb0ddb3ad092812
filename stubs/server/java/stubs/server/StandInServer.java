/*
 * STAND-IN, not the real backend. It stands in for the servers the app talks to (main API under
 * Constant.SERVER_IP_WEBSITE, CMS API under Constant.SERVER_CMS_IP_WEBSITE, the SDK gateway, the
 * picture-editing service, the tracking uploads, Aliyun OSS and the H5 pages) so that runs and tests
 * never reach a host the code names. The app is pointed at it by the one host setting
 * (system property "galmelix.host" or environment variable GALMELIX_HOST, read by
 * EnvironmentManager.overrideHost), which keeps each address's path: CMS calls arrive under /api/,
 * every other call at its own path.
 *
 * It answers from what its caller seeded (a JSON seed file and/or Java calls from a test):
 *  - main API paths in {"resHeader":{"code":"success","message":""},"data":...}, CMS paths (/api/...)
 *    in {"code":200,"message":"","data":...}; a path nothing seeded gets the failure envelope;
 *  - the sign-in paths accept only the seeded account and answer with its user and token;
 *  - uploads (OSS PUTs, multipart posts) are stored and served back from a URL on this server;
 *    OSS PUTs also arrive on a second port (${oss} in a seed), answered by a plain socket, because the
 *    JDK server writes every response header as "Etag" and the OSS SDK reads the "ETag" it names;
 *    seeded pages and files are served as they are;
 *  - a WebSocket upgrade on the main port (the CMS screenshot socket) is answered by a plain socket in
 *    front of the JDK server, which cannot upgrade a connection: each text message the app sends is
 *    recorded ("WS" requests) and answered with the messages seeded for that path, in order; a path
 *    nothing seeded is refused (404); every other connection is passed on to the JDK server;
 *  - every request is recorded (requests(), or GET /__standin/requests).
 * No dependency outside the JDK, so it also runs as a single source file:
 *   java stubs/server/java/stubs/server/StandInServer.java stubs/server/seed.json 8080
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    /** Prefix under which the CMS base address arrives (https://cms.../api/ keeps its path). */
    public static final String CMS_PREFIX = "/api/";

    private final HttpServer http;
    /** The main port: WebSocket upgrades are answered here, everything else is piped to http. */
    private final ServerSocket front;
    /** The OSS port: PUTs answered with the headers written as OSS writes them. */
    private final ServerSocket oss;
    private final ExecutorService executor;
    /** "METHOD /path" or "/path" -> data put in the envelope. */
    private final Map<String, Object> data = new ConcurrentHashMap<>();
    /** "METHOD /path" or "/path" -> whole JSON answer, sent as it is. */
    private final Map<String, Object> raw = new ConcurrentHashMap<>();
    /** "/path" -> bytes served on GET (seeded pages and files, uploads). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** "/path" -> the messages sent on that WebSocket after each message the app sends. */
    private final Map<String, Object> sockets = new ConcurrentHashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger uploadSeq = new AtomicInteger();
    private volatile Map<String, Object> account = new LinkedHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> accept(front, this::serveFront));
        oss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> accept(oss, this::serveOss));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with nothing seeded. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed file's account, data and pages. */
    public static StandInServer start(int port, Path seedFile) throws IOException {
        StandInServer server = start(port);
        server.loadSeed(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), seedFile.toAbsolutePath().getParent());
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
            oss.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The value for the host setting, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ------------------------------------------------------------------ seeding

    /**
     * Reads a seed: {"account":{...}, "main":{path:data}, "cms":{path:data}, "raw":{path:answer},
     * "pages":{path:file or inline text}, "sockets":{path:[message...]}}. "main" paths are taken from the host root, "cms" paths
     * below /api/. A key may start with a method ("GET /ig-rs/x"). Files named in "pages" are read
     * relative to dir.
     */
    @SuppressWarnings("unchecked")
    public StandInServer loadSeed(String json, Path dir) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(json);
        Object acc = seed.get("account");
        if (acc instanceof Map) {
            account((Map<String, Object>) acc);
        }
        putAll(seed.get("main"), "/", data);
        putAll(seed.get("cms"), CMS_PREFIX, data);
        putAll(seed.get("raw"), "/", raw);
        putAll(seed.get("sockets"), "/", sockets);
        Object pages = seed.get("pages");
        if (pages instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) pages).entrySet()) {
                String value = String.valueOf(e.getValue());
                Path file = dir == null ? null : dir.resolve(value);
                byte[] bytes = file != null && Files.isRegularFile(file)
                        ? Files.readAllBytes(file) : value.getBytes(StandardCharsets.UTF_8);
                files.put(key(e.getKey(), "/"), bytes);
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private static void putAll(Object section, String prefix, Map<String, Object> into) {
        if (section instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) section).entrySet()) {
                into.put(key(e.getKey(), prefix), e.getValue() == null ? Json.NULL : e.getValue());
            }
        }
    }

    /** "ig-rs/x" -> "/ig-rs/x"; "GET ig-rs/x" -> "GET /ig-rs/x"; prefix "/api/" for CMS keys. */
    private static String key(String k, String prefix) {
        k = k.trim();
        String method = "";
        int sp = k.indexOf(' ');
        if (sp > 0) {
            method = k.substring(0, sp).toUpperCase(Locale.ROOT) + " ";
            k = k.substring(sp + 1).trim();
        }
        while (k.startsWith("/")) {
            k = k.substring(1);
        }
        return method + prefix + k;
    }

    /** Seeds the data answered for a main API path ("ig-rs/equ/list"); JSON text or Map/List/String/Number/Boolean. */
    public StandInServer seed(String path, Object value) {
        data.put(key(path, "/"), value(value));
        return this;
    }

    /** Seeds the data answered for a CMS path, given as in CmsRestDao ("user/getUser"). */
    public StandInServer seedCms(String path, Object value) {
        data.put(key(path, CMS_PREFIX), value(value));
        return this;
    }

    /** Seeds a whole answer sent as it is (no envelope). */
    public StandInServer seedRaw(String path, Object value) {
        raw.put(key(path, "/"), value(value));
        return this;
    }

    /**
     * Seeds the messages a WebSocket on path ("api/screenshot/on/7") sends after each message of the
     * app's; a message that is not a String is sent as JSON.
     */
    public StandInServer seedSocket(String path, Object... messages) {
        sockets.put(key(path, "/"), Arrays.asList(messages));
        return this;
    }

    /** Seeds a page or file served on GET. */
    public StandInServer seedFile(String path, byte[] bytes) {
        files.put(key(path, "/"), bytes);
        return this;
    }

    /**
     * The one account the sign-in paths accept: phone, password, smsCode, openId, uToken, uId,
     * user (the member bean), cms {nickname, password, user}.
     */
    public StandInServer account(Map<String, Object> acc) {
        account = new LinkedHashMap<>(acc);
        return this;
    }

    private static Object value(Object v) {
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                return Json.parse(s);
            }
        }
        return v == null ? Json.NULL : v;
    }

    // ------------------------------------------------------------------ recorded requests

    public List<Recorded> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The last request to path ("ig-rs/equ/list", "/api/user/getUser"), or null. */
    public Recorded last(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(p)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Bytes stored or seeded under path, or null. */
    public byte[] file(String path) {
        return files.get(path.startsWith("/") ? path : "/" + path);
    }

    /** One request as the stand-in received it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;
        public final String contentType;
        public final byte[] body;
        /** Query, form and top-level JSON fields, all as text. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The parsed JSON body, or null. */
        public Object json;
        public final List<Upload> uploads = new ArrayList<>();

        Recorded(String method, String path, String query, Map<String, List<String>> headers, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.contentType = contentType;
            this.body = body;
        }

        /** First value of a header (any case), or null. */
        public String header(String name) {
            List<String> v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("method", method);
            m.put("path", path);
            m.put("query", query);
            m.put("headers", new LinkedHashMap<String, Object>(headers));
            m.put("params", new LinkedHashMap<String, Object>(params));
            List<Object> ups = new ArrayList<>();
            for (Upload u : uploads) {
                Map<String, Object> um = new LinkedHashMap<>();
                um.put("field", u.field);
                um.put("fileName", u.fileName);
                um.put("url", u.url);
                um.put("size", u.bytes.length);
                ups.add(um);
            }
            m.put("uploads", ups);
            if (uploads.isEmpty()) {
                m.put("body", bodyText());
            }
            return m;
        }
    }

    /** A stored upload: a multipart file part or an OSS PUT. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final byte[] bytes;
        public final String url;

        Upload(String field, String fileName, byte[] bytes, String url) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
            this.url = url;
        }
    }

    // ------------------------------------------------------------------ handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            Recorded req = read(ex);
            if (req.path.startsWith("/__standin/")) {
                List<Object> all = new ArrayList<>();
                for (Recorded r : requests) {
                    all.add(r.toJson());
                }
                send(ex, 200, "application/json", Json.write(all));
                return;
            }
            requests.add(req);
            answer(ex, req);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "stand-in error: " + e);
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Recorded req) throws IOException {
        boolean cms = req.path.startsWith(CMS_PREFIX);
        String type = req.contentType == null ? "" : req.contentType.toLowerCase(Locale.ROOT);
        // An OSS PUT carries the file itself: store it where it was put and serve it from there.
        if ("PUT".equals(req.method) && req.body.length > 0 && !type.contains("json")
                && !type.contains("x-www-form-urlencoded") && !type.contains("multipart")) {
            ex.getResponseHeaders().add("ETag", storePut(req));
            ex.getResponseHeaders().add("x-oss-request-id", "stand-in-" + requests.size());
            send(ex, 200, "text/plain", "");
            return;
        }
        if ("GET".equals(req.method) && files.containsKey(req.path)) {
            byte[] bytes = files.get(req.path);
            send(ex, 200, mimeOf(req.path), bytes);
            return;
        }
        String upload = req.uploads.isEmpty() ? "" : req.uploads.get(0).url;
        Answer signIn = signIn(req, cms);
        if (signIn != null) {
            send(ex, 200, "application/json;charset=UTF-8", envelope(cms, signIn.ok, signIn.message, signIn.data, upload));
            return;
        }
        Object rawAnswer = lookup(raw, req);
        if (rawAnswer != null) {
            send(ex, 200, "application/json;charset=UTF-8", fill(Json.write(rawAnswer), upload));
            return;
        }
        Object seeded = lookup(data, req);
        if (seeded != null) {
            send(ex, 200, "application/json;charset=UTF-8", envelope(cms, true, "", seeded, upload));
            return;
        }
        if (!req.uploads.isEmpty()) {
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put("url", upload);
            send(ex, 200, "application/json;charset=UTF-8", envelope(cms, true, "", stored, upload));
            return;
        }
        if ("GET".equals(req.method) && req.path.matches(".*\\.(html?|js|css|png|jpe?g|gif|webp|mp4|json)$")) {
            send(ex, 404, "text/plain", "stand-in: no page seeded for " + req.path);
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8", envelope(cms, false, "stand-in: nothing seeded for " + req.path, null, upload));
    }

    /** Stores an OSS PUT where it was put (served back on GET from the main port); returns its ETag. */
    private String storePut(Recorded req) {
        files.put(req.path, req.body);
        req.uploads.add(new Upload("", req.path.substring(req.path.lastIndexOf('/') + 1), req.body, baseUrl() + req.path.substring(1)));
        // The ETag is the upper-case hex of a Java hash code of the body, not an MD5 digest of the
        // content as OSS returns for a simple upload.
        return "\"" + Integer.toHexString(Arrays.hashCode(req.body)).toUpperCase(Locale.ROOT) + "\"";
    }

    private void accept(ServerSocket server, java.util.function.Consumer<Socket> serve) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                executor.execute(() -> serve.accept(socket));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** HTTP/1.1 on one connection: each PUT is stored and answered 200 with its ETag; other methods 405. */
    private void serveOss(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                String[] parts = line.split(" ");
                Map<String, List<String>> headers = new TreeMap<>();
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int colon = h.indexOf(':');
                    headers.computeIfAbsent(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), k -> new ArrayList<>())
                            .add(h.substring(colon + 1).trim());
                }
                List<String> length = headers.get("content-length");
                // Only a Content-Length body is read. Unlike an HTTP/1.1 server, a chunked PUT is
                // not decoded here: its chunk-size line is then taken as the next request line,
                // and that ends the connection.
                byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length.get(0)));
                String target = parts[1];
                int q = target.indexOf('?');
                List<String> type = headers.get("content-type");
                Recorded req = new Recorded(parts[0], q < 0 ? target : target.substring(0, q), q < 0 ? "" : target.substring(q + 1),
                        headers, type == null ? null : type.get(0), body);
                requests.add(req);
                String head = "PUT".equals(req.method)
                        ? "HTTP/1.1 200 OK\r\nETag: " + storePut(req) + "\r\nx-oss-request-id: stand-in-" + requests.size() + "\r\n"
                        : "HTTP/1.1 405 Method Not Allowed\r\n";
                out.write((head + "Content-Length: 0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        }
    }

    /**
     * The main port, one request at a time: a WebSocket upgrade is answered here; any other request
     * is passed on to the JDK server over one connection of its own, whose answers are piped back.
     */
    private void serveFront(Socket socket) {
        AtomicBoolean upgraded = new AtomicBoolean();
        Socket back = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = readLine(in)) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                    continue;
                }
                if (lines.isEmpty()) {
                    continue;
                }
                Map<String, List<String>> headers = new TreeMap<>();
                for (String h : lines.subList(1, lines.size())) {
                    int colon = h.indexOf(':');
                    headers.computeIfAbsent(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), k -> new ArrayList<>())
                            .add(h.substring(colon + 1).trim());
                }
                List<String> upgrade = headers.get("upgrade");
                if (upgrade != null && "websocket".equalsIgnoreCase(upgrade.get(0))) {
                    upgraded.set(true);
                    serveSocket(s, lines.get(0).split(" ")[1], headers);
                    return;
                }
                if (back == null) {
                    Socket b = back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
                    executor.execute(() -> {
                        try {
                            b.getInputStream().transferTo(s.getOutputStream());
                            if (!upgraded.get()) {
                                s.close();
                            }
                        } catch (IOException closed) {
                            // either side went away
                        }
                    });
                }
                OutputStream out = back.getOutputStream();
                for (String l : lines) {
                    out.write((l + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                lines.clear();
                List<String> length = headers.get("content-length");
                List<String> chunked = headers.get("transfer-encoding");
                if (chunked != null && chunked.get(0).toLowerCase(Locale.ROOT).contains("chunked")) {
                    int size;
                    do {
                        String sizeLine = readLine(in);
                        size = Integer.parseInt(sizeLine.split(";")[0].trim(), 16);
                        out.write((sizeLine + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        out.write(in.readNBytes(size == 0 ? 0 : size + 2));
                    } while (size > 0);
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        out.write((trailer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    }
                    out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else if (length != null) {
                    out.write(in.readNBytes(Integer.parseInt(length.get(0))));
                }
                out.flush();
            }
        } catch (IOException | RuntimeException | NoSuchAlgorithmException ignored) {
            // the client went away
        } finally {
            try {
                if (back != null) {
                    back.close();
                }
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** A WebSocket on target: text messages recorded and answered with the seeded ones; close answered. */
    private void serveSocket(Socket s, String target, Map<String, List<String>> headers)
            throws IOException, NoSuchAlgorithmException {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        requests.add(new Recorded("GET", path, q < 0 ? "" : target.substring(q + 1), headers, null, new byte[0]));
        Object seeded = sockets.get(path);
        OutputStream out = s.getOutputStream();
        if (!(seeded instanceof List)) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                (headers.get("sec-websocket-key").get(0) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        DataInputStream in = new DataInputStream(s.getInputStream());
        int first;
        while ((first = in.read()) != -1) {
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            length = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
            byte[] mask = new byte[4];
            // RFC 6455 has a server close the connection when a client frame is unmasked. Here
            // such a frame is read anyway and its payload is used as sent.
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            // Only close (8), ping (9) and text (1) frames are acted on, and the final-fragment
            // bit is not checked. Continuation and binary frames, which RFC 6455 also defines, are
            // read and dropped with no record or answer. So a text message split over several
            // frames is recorded as its first frame only.
            int opcode = first & 0x0f;
            if (opcode == 8) {
                frame(out, 8, payload);
                return;
            } else if (opcode == 9) {
                frame(out, 10, payload);
            } else if (opcode == 1) {
                Recorded message = new Recorded("WS", path, "", headers, "application/json", payload);
                try {
                    message.json = Json.parse(message.bodyText());
                } catch (RuntimeException notJson) {
                    message.json = null;
                }
                requests.add(message);
                for (Object m : (List<?>) seeded) {
                    frame(out, 1, fill(m instanceof String ? (String) m : Json.write(m), "").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** One unmasked, unfragmented frame, as a server sends it. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.write(0x80 | opcode);
        if (payload.length < 126) {
            d.write(payload.length);
        } else if (payload.length < 65536) {
            d.write(126);
            d.writeShort(payload.length);
        } else {
            d.write(127);
            d.writeLong(payload.length);
        }
        d.write(payload);
        d.flush();
    }

    /** One header line (CRLF taken off), or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private static Object lookup(Map<String, Object> map, Recorded req) {
        Object v = map.get(req.method + " " + req.path);
        return v != null ? v : map.get(req.path);
    }

    private String envelope(boolean cms, boolean ok, String message, Object payload, String upload) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (cms) {
            m.put("code", ok ? 200 : 500);
            m.put("message", message);
        } else {
            Map<String, Object> header = new LinkedHashMap<>();
            header.put("code", ok ? "success" : "fail");
            header.put("message", message);
            m.put("resHeader", header);
        }
        m.put("data", payload == null ? Json.NULL : payload);
        return fill(Json.write(m), upload);
    }

    /**
     * ${base} = http://127.0.0.1:PORT/, ${origin} = http://127.0.0.1:PORT, ${oss} = http://127.0.0.1:OSSPORT,
     * ${upload} = URL of this request's first upload.
     */
    private String fill(String text, String upload) {
        String base = baseUrl();
        return text.replace("${base}", base)
                .replace("${origin}", base.substring(0, base.length() - 1))
                .replace("${oss}", "http://127.0.0.1:" + oss.getLocalPort())
                .replace("${upload}", upload);
    }

    // ------------------------------------------------------------------ sign-in

    private static final class Answer {
        final boolean ok;
        final String message;
        final Object data;

        Answer(boolean ok, String message, Object data) {
            this.ok = ok;
            this.message = message;
            this.data = data;
        }
    }

    private static final String WRONG_PASSWORD = "账号或密码错误";
    private static final String WRONG_CODE = "验证码错误";
    private static final String UNKNOWN_ACCOUNT = "该账号不存在";

    /** The sign-in paths, or null for any other path. */
    @SuppressWarnings("unchecked")
    private Answer signIn(Recorded req, boolean cms) {
        Map<String, Object> acc = account;
        String phone = first(req, "phoneNo", "phone", "mobile");
        boolean phoneOk = phone != null && phone.equals(str(acc.get("phone")));
        String code = first(req, "smsCode", "verifyCode", "code");
        boolean codeOk = code != null && code.equals(str(acc.get("smsCode")));
        switch (req.path) {
            case "/member-api/member/login":
                return !phoneOk || !String.valueOf(first(req, "password", "pwd")).equals(str(acc.get("password")))
                        ? new Answer(false, WRONG_PASSWORD, null) : new Answer(true, "", signedIn(acc));
            case "/member-api/member/quickLogin":
            case "/member-api/member/register":
                return !phoneOk ? new Answer(false, UNKNOWN_ACCOUNT, null)
                        : !codeOk ? new Answer(false, WRONG_CODE, null) : new Answer(true, "", signedIn(acc));
            case "/member-api/member/forgetPassword":
            case "/member-api/member/checkSMS":
                return !phoneOk ? new Answer(false, UNKNOWN_ACCOUNT, null)
                        : !codeOk ? new Answer(false, WRONG_CODE, null) : new Answer(true, "", orEmpty(lookup(data, req)));
            case "/member-api/member/getPhoneSMSNew":
            case "/member-api/member/getQuickPhoneSMSNewImageCode":
            case "/member-api/member/getPasswordPhoneSMSNew":
            case "/ig-rs/member/validateCode":
                return !phoneOk ? new Answer(false, UNKNOWN_ACCOUNT, null) : new Answer(true, "", orEmpty(lookup(data, req)));
            case "/member-api/thirdparty/oauthReg": {
                String openId = first(req, "openId");
                return openId == null || !openId.equals(str(acc.get("openId")))
                        ? new Answer(false, UNKNOWN_ACCOUNT, null) : new Answer(true, "", signedIn(acc));
            }
            case CMS_PREFIX + "user/login": {
                Map<String, Object> c = acc.get("cms") instanceof Map ? (Map<String, Object>) acc.get("cms") : Collections.emptyMap();
                String nickname = first(req, "nickname");
                String password = first(req, "password");
                return nickname == null || !nickname.equals(str(c.get("nickname"))) || password == null || !password.equals(str(c.get("password")))
                        ? new Answer(false, WRONG_PASSWORD, null) : new Answer(true, "", orEmpty(c.get("user")));
            }
            case CMS_PREFIX + "user/login/centralized/control": {
                // The app signs in to the CMS with its own uToken (Authorization) and phone.
                Map<String, Object> c = acc.get("cms") instanceof Map ? (Map<String, Object>) acc.get("cms") : Collections.emptyMap();
                String token = req.header("Authorization");
                return !phoneOk || token == null || !token.equals(str(acc.get("uToken")))
                        ? new Answer(false, UNKNOWN_ACCOUNT, null) : new Answer(true, "", orEmpty(c.get("user")));
            }
            case CMS_PREFIX + "user/checkSmsCode":
                return !codeOk ? new Answer(false, WRONG_CODE, null) : new Answer(true, "", Boolean.TRUE);
            default:
                return null;
        }
    }

    /** UserNewInfo / ShortCutModle: the member bean carries uToken and uId. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> signedIn(Map<String, Object> acc) {
        Map<String, Object> user = acc.get("user") instanceof Map
                ? new LinkedHashMap<>((Map<String, Object>) acc.get("user")) : new LinkedHashMap<>();
        user.put("uToken", str(acc.get("uToken")));
        user.put("uId", str(acc.get("uId")));
        user.putIfAbsent("id", str(acc.get("uId")));
        user.putIfAbsent("phoneNo", str(acc.get("phone")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isFirst", "0");
        // a third-party account whose phone is not bound yet is seeded with "bindPhone": 0
        info.put("bindPhone", acc.containsKey("bindPhone") ? acc.get("bindPhone") : 1);
        info.put("isRegister", "1");
        info.put("member", user);
        return info;
    }

    private static Object orEmpty(Object v) {
        return v == null ? new LinkedHashMap<String, Object>() : v;
    }

    private static String first(Recorded req, String... names) {
        for (String n : names) {
            String v = req.params.get(n);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static String str(Object v) {
        return v == null ? null : v instanceof Number && ((Number) v).doubleValue() == ((Number) v).longValue()
                ? String.valueOf(((Number) v).longValue()) : String.valueOf(v);
    }

    // ------------------------------------------------------------------ reading a request

    @SuppressWarnings("unchecked")
    private Recorded read(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, List<String>> headers = new TreeMap<>();
        Headers h = ex.getRequestHeaders();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            headers.put(e.getKey().toLowerCase(Locale.ROOT), new ArrayList<>(e.getValue()));
        }
        String contentType = h.getFirst("Content-Type");
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        Recorded req = new Recorded(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, query, headers, contentType, body);
        parseForm(query, req.params);
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.contains("multipart/")) {
            parseMultipart(contentType, body, req);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    req.json = Json.parse(text);
                } catch (RuntimeException notJson) {
                    req.json = null;
                }
                if (req.json instanceof Map) {
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) req.json).entrySet()) {
                        if (e.getValue() != Json.NULL && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                            req.params.put(e.getKey(), str(e.getValue()));
                        }
                    }
                }
            }
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String contentType, byte[] body, Recorded req) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                req.params.put(name == null ? "" : name, new String(content, StandardCharsets.UTF_8));
            } else {
                String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                String path = "/files/" + uploadSeq.incrementAndGet() + "/" + (safe.isEmpty() ? "file" : safe);
                files.put(path, content);
                req.uploads.add(new Upload(name, fileName, content, baseUrl() + path.substring(1)));
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String mimeOf(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html;charset=UTF-8";
        if (p.endsWith(".js")) return "application/javascript";
        if (p.endsWith(".css")) return "text/css";
        if (p.endsWith(".json")) return "application/json;charset=UTF-8";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ start command

    /** java ... stubs.server.StandInServer [seed.json] [port]: serves until stopped. */
    public static void main(String[] args) throws Exception {
        Path seed = Paths.get(args.length > 0 ? args[0] : "stubs/server/seed.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer server = start(port, seed);
        System.out.println("stand-in server on " + server.baseUrl() + " (seed " + seed + ")");
        System.out.println("point the app at it with -Dgalmelix.host=" + server.baseUrl() + " or GALMELIX_HOST=" + server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ JSON

    /** Minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long/Double, null -> NULL. */
    public static final class Json {
        public static final Object NULL = new Object() {
            @Override
            public String toString() {
                return "null";
            }
        };

        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        public static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw new IllegalArgumentException("trailing text at " + p.i);
            }
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return NULL;
            }
            int start = i;
            // Any run of these characters is taken as a number, so forms that JSON does not allow,
            // such as +1 or 01, are read as numbers too.
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            }
            // Whole numbers go through Long.valueOf, so an integer outside the long range throws
            // NumberFormatException here, although JSON text itself puts no limit on it.
            return num.contains(".") || num.contains("e") || num.contains("E") ? (Object) Double.valueOf(num) : (Object) Long.valueOf(num);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + i);
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                // Unlike RFC 8259, which requires control characters inside a string to be
                // escaped, raw control characters are kept here as they appear.
                if (c == '"') {
                    return b.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
        }

        @SuppressWarnings("unchecked")
        public static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(Object v, StringBuilder b) {
            if (v == null || v == NULL) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                boolean firstEntry = true;
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) v).entrySet()) {
                    if (!firstEntry) {
                        b.append(',');
                    }
                    firstEntry = false;
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof Iterable) {
                b.append('[');
                boolean firstItem = true;
                for (Object o : (Iterable<Object>) v) {
                    if (!firstItem) {
                        b.append(',');
                    }
                    firstItem = false;
                    write(o, b);
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                // A Double that is NaN or infinite is appended as NaN or Infinity, which are not
                // JSON numbers, so such output is not valid JSON.
                b.append(v);
            } else {
                quote(String.valueOf(v), b);
            }
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            b.append('"');
        }
    }
}
