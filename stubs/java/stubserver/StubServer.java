package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend (its /app/api paths) that can't be had: the JDK's HTTP
 * server on the loopback address, routing on the path only, replying {code, msg, data} computed from the in-memory
 * {@link State} seeded from stubserver/seed.json. Also serves the placeholder pictures and uploaded files.
 */
public final class StubServer {
    /** One endpoint: returns the reply's data (or a {@link Reply}), or throws {@link Err}. */
    interface Handler { Object handle(Req r) throws Exception; }

    /** A refused request: code 1005 (or 1003) with its message. */
    static final class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    /** A success reply with a success text. */
    static final class Reply {
        final String msg; final Object data;
        Reply(String msg, Object data) { this.msg = msg; this.data = data; }
    }

    static Err fail(String msg) { return new Err(1005, msg); }

    /** An uploaded multipart file. */
    static final class Part { String filename, type; byte[] data; }

    /** One request: its parameters (names case-insensitive), JSON body, files, token and base URL. */
    static final class Req {
        final State st; final String base;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, JsonElement> json = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Part> files = new HashMap<>();
        String token;
        Req(State st, String base) { this.st = st; this.base = base; }

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        /** The integer parameter, or -1 when missing or not a number. */
        int i(String k) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return -1; }
        }
        int page() { return Math.max(1, i("page")); }
        State.User userOpt() {
            Integer id = token == null ? null : st.tokens.get(token);
            return id == null ? null : st.user(id);
        }
        State.User user() {
            State.User u = userOpt();
            if (u == null) throw new Err(1003, "未登录或登录已过期");
            return u;
        }
    }

    private static final String[][] KINDS = {{"banner", "3F7FBF"}, {"logo", "E07B39"}, {"large", "5BA35B"}, {"photo", "9B6FC3"},
            {"housetype", "C9A227"}, {"avatar", "8C8C8C"}, {"qrcode", "222222"}, {"doc", "D0D0D0"}};
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final State state;
    private HttpServer server;
    private ExecutorService pool;

    private StubServer(State state) { this.state = state; }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(State.load());
        for (String[] k : KINDS) s.pngs.put(k[0], png(Integer.parseInt(k[1], 16)));
        AccountApi.register(s);
        HouseApi.register(s);
        ReportApi.register(s);
        PeopleApi.register(s);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://localhost:" + port(); }
    public State state() { return state; }
    /** The SMS code the server "sent" to the mobile for "reg" or "reset", or null. */
    public String smsCode(String mobile, String purpose) { synchronized (state) { return state.smsCode(mobile, purpose); } }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    void on(String path, Handler h) { routes.put(path, h); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/");
            if (path.startsWith("/static/img/") && seg.length == 5 && path.endsWith(".png") && pngs.containsKey(seg[3])) {
                send(ex, 200, "image/png", pngs.get(seg[3]));
            } else if (path.equals("/img/logo/agent_108.png")) {
                send(ex, 200, "image/png", pngs.get("logo"));
            } else if (path.startsWith("/files/")) {
                State.Upload u;
                synchronized (state) { u = state.uploads.get(path); }
                if (u == null) json(ex, 404, 1005, "文件不存在", null);
                else send(ex, 200, u.contentType, u.data);
            } else if (routes.containsKey(path)) {
                api(ex, routes.get(path));
            } else {
                json(ex, 404, 1005, "接口不存在", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 200, 1001, "服务器错误", null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Handler h) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        Req r = new Req(state, state.publicBaseUrl != null ? state.publicBaseUrl : "http://" + (host != null ? host : "localhost:" + port()));
        String token = ex.getRequestHeaders().getFirst("token");
        r.token = token == null || token.trim().isEmpty() || token.trim().equals("null") ? null : token.trim();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("multipart/form-data")) multipart(body, type, r);
        else if (type.contains("json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                r.json.put(e.getKey(), e.getValue());
                if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (body.length > 0) form(new String(body, StandardCharsets.ISO_8859_1), r.p);
        Object out;
        try {
            synchronized (state) { out = h.handle(r); }
        } catch (Err e) {
            json(ex, 200, e.code, e.getMessage(), null);
            return;
        }
        if (out instanceof Reply) json(ex, 200, 0, ((Reply) out).msg, ((Reply) out).data);
        else json(ex, 200, 0, "", out);
    }

    /** Parses k=v&amp;... given as Latin-1 text of the raw bytes: %xx and + decoded, raw UTF-8 bytes accepted. */
    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') b.write(' ');
            else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c > 0xFF) {
                byte[] u = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                b.write(u, 0, u.length);
            } else b.write(c);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            else {
                Part part = new Part();
                part.filename = filename;
                part.data = data;
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) part.type = line.substring(13).trim();
                r.files.put(name, part);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void json(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", State.GSON.toJsonTree(data));
        send(ex, status, "application/json; charset=utf-8", State.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A small placeholder picture: one solid colour. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
