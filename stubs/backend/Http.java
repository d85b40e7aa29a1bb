/*
 * Stand-in for the app's REST backend (which cannot be had here): request/response plumbing of the
 * stand-in server. Reads form (urlencoded), multipart and JSON bodies the way the app's Retrofit
 * interfaces send them, and carries the error type that becomes the error bodies ErrorInterceptor
 * parses ({"message": ...} or {"errors": {...}}).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns an HttpExchange into a Req: the constructor parses the raw query string, reads the whole
 * body, and then, by Content-Type, fills form from a urlencoded body or from multipart parts,
 * where parts without a file name also become form fields. Handlers read typed values through the
 * Req accessors, which look in form first and then in query. Bad or missing input makes them throw
 * ApiError, which carries an HTTP status and a JSON body of either {"message": ...} or {"errors":
 * {...}}. A handler's answer is a Res, which holds the status, content type, bytes and extra
 * headers.
 */
final class Http {
    private Http() {
    }

    /** One uploaded multipart part (a file when fileName is set, else a plain field). */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** An error answered as JSON with the given HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }

        /** {"message": text}: ErrorInterceptor turns it into the single message of the exception. */
        static ApiError message(int status, String text) {
            JsonObject o = new JsonObject();
            o.addProperty("message", text);
            return new ApiError(status, o);
        }

        /** {"errors": {field: text, ...}}: ErrorInterceptor turns it into messagesMap. */
        static ApiError fields(int status, String... keyText) {
            JsonObject errors = new JsonObject();
            for (int i = 0; i + 1 < keyText.length; i += 2) errors.addProperty(keyText[i], keyText[i + 1]);
            JsonObject o = new JsonObject();
            o.add("errors", errors);
            return new ApiError(status, o);
        }
    }

    static final class Req {
        final String method;
        final String path;
        final HttpExchange exchange;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        byte[] body = new byte[0];
        Store.User user;

        Req(HttpExchange ex, String path) throws IOException {
            this.exchange = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            body = readAll(ex.getRequestBody());
            String ct = header("Content-Type");
            if (ct != null) {
                String lower = ct.toLowerCase();
                if (lower.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
                } else if (lower.startsWith("multipart/")) {
                    parseMultipart(ct, body, parts);
                    for (Part p : parts) {
                        if (p.fileName == null) form.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p.text());
                    }
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String path(String name) {
            return pathParams.get(name);
        }

        long pathLong(String name) {
            try {
                return Long.parseLong(pathParams.get(name));
            } catch (NumberFormatException e) {
                throw ApiError.message(404, "Не найдено");
            }
        }

        /** A form field (or query parameter), null when absent. */
        String field(String name) {
            List<String> v = form.get(name);
            if (v == null || v.isEmpty()) v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> fields(String name) {
            List<String> v = form.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        String required(String name) {
            String v = field(name);
            if (v == null) throw ApiError.fields(400, name, "Поле обязательно");
            return v;
        }

        String str(String name, String def) {
            String v = field(name);
            return v == null ? def : v;
        }

        BigDecimal dec(String name) {
            String v = field(name);
            if (v == null || v.trim().isEmpty()) return null;
            try {
                return new BigDecimal(v.trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                throw ApiError.fields(400, name, "Неверное число");
            }
        }

        BigDecimal requiredDec(String name) {
            BigDecimal d = dec(name);
            if (d == null) throw ApiError.fields(400, name, "Поле обязательно");
            return d;
        }

        Long lng(String name) {
            String v = field(name);
            if (v == null || v.trim().isEmpty()) return null;
            try {
                return new BigDecimal(v.trim()).longValue();
            } catch (NumberFormatException e) {
                throw ApiError.fields(400, name, "Неверное число");
            }
        }

        /** "true"/"1"/"on" read as true, as Retrofit sends Boolean and Int flags. */
        boolean bool(String name) {
            String v = field(name);
            return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("on"));
        }

        List<Part> files() {
            List<Part> out = new ArrayList<>();
            for (Part p : parts) if (p.fileName != null) out.add(p);
            return out;
        }

        JsonElement json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) throw ApiError.message(400, "Пустое тело запроса");
            try {
                return JsonParser.parseString(s);
            } catch (RuntimeException e) {
                throw ApiError.message(400, "Неверный JSON");
            }
        }
    }

    /** What a handler answers: JSON, raw bytes, or an empty 200. */
    static final class Res {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] data = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Res json(JsonElement e) {
            Res r = new Res();
            r.data = e.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res json(int status, JsonElement e) {
            Res r = json(e);
            r.status = status;
            return r;
        }

        static Res empty() {
            return json(new JsonObject());
        }

        static Res bytes(String contentType, byte[] data, String fileName) {
            Res r = new Res();
            r.contentType = contentType == null ? "application/octet-stream" : contentType;
            r.data = data;
            if (fileName != null) {
                r.headers.put("Content-Disposition", "attachment; filename*=UTF-8''"
                        + java.net.URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20"));
            }
            return r;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseUrlEncoded(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body on its boundary; each part keeps its name, file name and type. */
    static void parseMultipart(String contentType, byte[] body, List<Part> into) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) throw ApiError.message(400, "Нет границы multipart");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String hn = line.substring(0, colon).trim().toLowerCase();
                String hv = line.substring(colon + 1).trim();
                if (hn.equals("content-disposition")) {
                    part.name = dispositionParam(hv, "name");
                    part.fileName = dispositionParam(hv, "filename");
                } else if (hn.equals("content-type")) {
                    part.contentType = hv;
                }
            }
            int dataStart = headerEnd + 4;
            part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
            if (part.name != null) into.add(part);
            pos = next;
        }
    }

    private static String dispositionParam(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
