// Stand-in helper (no RxVolley counterpart): points every request at the server named by the setting.
package com.kymjs.rxvolley.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The setting is the Java system property {@code fjz.server}, else the environment variable
 * {@code FJZ_SERVER}, e.g. {@code http://127.0.0.1:8080}. When set, a URL's scheme and host
 * (and port) are swapped for it, path and query kept; unset, URLs go out as written.
 */
public final class ServerSetting {

    public static final String PROPERTY = "fjz.server";
    public static final String ENV = "FJZ_SERVER";

    private ServerSetting() {
    }

    /** The base URL set, without a trailing slash, or null. */
    public static String base() {
        String s = System.getProperty(PROPERTY);
        if (s == null || s.isEmpty()) s = System.getenv(ENV);
        if (s == null || s.isEmpty()) return null;
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** The URL with its scheme and host replaced by the setting's base, or as given. */
    public static String redirect(String url) {
        String base = base();
        if (base == null || url == null) return url;
        int start = url.indexOf("://");
        if (start < 0) return url;
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) end++;
        return base + url.substring(end);
    }

    /** Opens a connection to the redirected URL; spaces and non-ASCII characters are percent-encoded. */
    public static HttpURLConnection open(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (byte b : String.valueOf(redirect(url)).getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f) sb.append(String.format("%%%02X", c));
            else sb.append((char) c);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setUseCaches(false);
        return conn;
    }
}
