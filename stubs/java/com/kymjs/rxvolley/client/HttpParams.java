// Stand-in for RxVolley's HttpParams (com.kymjs.rxvolley.client): request parameters, files, headers and JSON body.
package com.kymjs.rxvolley.client;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpParams {

    private final Map<String, String> params = new TreeMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final String boundary = "----fjz" + System.nanoTime();
    private String jsonParams;

    public HttpParams() {
    }

    /** A null value is sent as an empty one. */
    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    /** A file makes the request multipart/form-data (POST). */
    public void put(String key, File file) {
        files.put(key, file);
    }

    /** A header with a null value is not sent. */
    public void putHeaders(String key, String value) {
        if (value == null) headers.remove(key);
        else headers.put(key, value);
    }

    public void putJsonParams(String json) {
        jsonParams = json;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** "?k=v&k2=v2" with keys sorted and values URL-encoded as UTF-8, or "" when there are none. */
    public String getUrlParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    public String getContentType() {
        return files.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
                : "multipart/form-data; boundary=" + boundary;
    }

    /** Writes the POST body: form fields, or the multipart parts when a file was put. */
    public void writeTo(OutputStream out) throws IOException {
        if (files.isEmpty()) {
            String q = getUrlParams();
            out.write((q.isEmpty() ? q : q.substring(1)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n");
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File f = e.getValue();
            String type = URLConnection.guessContentTypeFromName(f.getName());
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
            Files.copy(f.toPath(), out);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
