/*
 * Stand-in for the app's REST backend (which cannot be had here): JSON and formatting helpers.
 * Dates go out as DateFormatUtil reads them: "yyyy-MM-dd" for dates and "yyyy-MM-dd'T'HH:mm:ssZ"
 * (offset without colon, e.g. +0300) for date-times; amounts go out as plain decimal text or numbers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

final class J {
    private J() {
    }

    /** Builds an object from key/value pairs; values are converted by {@link #el(Object)}. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof BigDecimal) return new JsonPrimitive(num((BigDecimal) v));
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Date) return new JsonPrimitive(dateTime((Date) v));
        if (v instanceof Collection) return a((Collection<?>) v);
        return new JsonPrimitive(v.toString());
    }

    /** ApiResponse&lt;T&gt;: {"response": value, "error": null}. */
    static JsonObject api(Object response) {
        return o("response", response, "error", null);
    }

    /** An ApiResponse that failed: no response, the error's code and message (the app shows the message). */
    static JsonObject apiError(int code, String message) {
        return o("response", null, "error", o("code", code, "title", null, "message", message));
    }

    static BigDecimal money(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Plain decimal number without trailing zeros (1250.5, 3, 0). */
    static BigDecimal num(BigDecimal v) {
        if (v == null) return BigDecimal.ZERO;
        BigDecimal s = v.setScale(Math.min(Math.max(v.scale(), 0), 4), RoundingMode.HALF_UP).stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0) : s;
    }

    /** The text form used inside estimate values ("1250.5"). */
    static String txt(BigDecimal v) {
        return num(v).toPlainString();
    }

    static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    static String date(Date d) {
        return d == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    static String dateTime(Date d) {
        return d == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(d);
    }

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd",
            "dd.MM.yyyy HH:mm", "dd.MM.yyyy", "yyyyMMdd'T'HHmmss", "yyyyMMdd'T'HHmm"};

    /** Reads the date forms the app sends (DateFormatUtil's two, plus a few common ones). */
    static Date parseDate(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        // An offset "+0300" sent in a form without encoding its "+" arrives as " 0300".
        if (s.matches(".*T\\d{2}:\\d{2}(:\\d{2})? \\d{2}:?\\d{2}")) s = s.substring(0, s.lastIndexOf(' ')) + "+" + s.substring(s.lastIndexOf(' ') + 1);
        if (s.matches("\\d{10,13}")) {
            long n = Long.parseLong(s);
            return new Date(s.length() == 13 ? n : n * 1000);
        }
        for (String p : DATE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        throw Http.ApiError.fields(400, "date", "Неверная дата: " + s);
    }

    static Date parseDateOrNow(String s) {
        Date d = parseDate(s);
        return d == null ? new Date() : d;
    }

    static Date dateOnly(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s);
    }
}
