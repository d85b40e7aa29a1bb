/*
 * Stand-in for the app's REST backend (which cannot be had here): the in-memory state. It starts
 * with no data but the reference data only the backend owns (loaded from the class-path resource
 * /backend/reference-data.json); everything else is what the app sends. Every request runs while
 * holding this object's monitor, so the plain collections here need no further locking.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final long ACCESS_TTL_SECONDS = 3600;

    // ===== Model =====

    static final class User {
        long id;
        String email;
        String name;
        String password;
        boolean registered;
        String imageFileId;
        int tariffId;
        long companyId;
        final Map<String, Boolean> pushTokens = new LinkedHashMap<>();
    }

    static final class Company {
        long id;
        String title;
        long ownerId;
        String sign;
    }

    static final class Photo {
        long id;
        String fileId;
        Date date;
        String description;
    }

    static final class Project {
        long id;
        long companyId;
        String name;
        String address = "";
        double latitude;
        double longitude;
        int sortOrder;
        final List<Long> estimateIds = new ArrayList<>();
        final List<Photo> photos = new ArrayList<>();
    }

    static final class MarginItem {
        String name;
        BigDecimal percent = BigDecimal.ZERO;
    }

    static final class Step {
        long id;
        String title;
        BigDecimal laborMargin = BigDecimal.ZERO;
        BigDecimal materialMargin = BigDecimal.ZERO;
        BigDecimal machineryMargin = BigDecimal.ZERO;
        BigDecimal shippingMargin = BigDecimal.ZERO;
        final List<MarginItem> marginItems = new ArrayList<>();
        final List<Row> rows = new ArrayList<>();
    }

    /** A position (row) or a group of positions; also used for extra works and excess purchases. */
    static final class Row {
        long id;
        boolean group;
        String name = "";
        String unit = "";
        String type = "material";
        String code = "";
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal margin = BigDecimal.ZERO;
        BigDecimal customerPrice;
        boolean closed;
        boolean canceled;
        boolean keyPosition;
        boolean hidePositions;
        boolean hideAmountAndPrices;
        Long subcontractorId;
        Date date;
        final List<Row> childs = new ArrayList<>();
        final List<Check> checks = new ArrayList<>();
        final List<Work> works = new ArrayList<>();
    }

    static final class Check {
        long id;
        BigDecimal amount;
        BigDecimal price;
        Date date;
    }

    static final class Work {
        long id;
        Date date;
        BigDecimal amount;
        Long subcontractorId;
    }

    static final class Subcontractor {
        long id;
        String name;
        String email;
        String color;
        long userId;
    }

    static final class Payment {
        long id;
        BigDecimal sum;
        Date date;
        String comment;
    }

    static final class PaidWork {
        long id;
        BigDecimal sum;
        Long subcontractorId;
        String comment;
        Date date;
    }

    static final class ReceiptPosition {
        String name;
        BigDecimal amount;
        BigDecimal price;
    }

    static final class Receipt {
        String guid;
        BigDecimal sum;
        Date date;
        String comment;
        Long subcontractorId;
        long userId;
        String qr;
        final List<ReceiptPosition> positions = new ArrayList<>();
    }

    static final class SupplyRequest {
        String guid;
        int number;
        long userId;
        String title;
        String unit;
        BigDecimal amount;
        Date requiredDate;
        Date expectedDate;
        String comment;
        String statusComment;
        int status = 1;
        String positionGuid;
        Long subcontractorId;
    }

    static final class Attachment {
        String fileId;
        String name;
    }

    static final class Message {
        String guid;
        long userId;
        Date datetime;
        String text;
        final List<Attachment> images = new ArrayList<>();
        final List<Attachment> files = new ArrayList<>();
    }

    static final class Estimate {
        long id;
        long projectId;
        String name;
        String status = "draft";
        boolean archive;
        boolean locked;
        boolean editMode;
        String vat = "vat_not_included";
        int sortOrder;
        final Map<Long, Set<String>> roles = new LinkedHashMap<>();
        final List<Step> steps = new ArrayList<>();
        final List<Subcontractor> subcontractors = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
        final List<PaidWork> paidWorks = new ArrayList<>();
        final List<Receipt> receipts = new ArrayList<>();
        final List<Row> extraWorks = new ArrayList<>();
        final List<Row> excess = new ArrayList<>();
        final List<SupplyRequest> requests = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final Map<Long, Long> readAt = new HashMap<>();
        long messagesUpdatedAt;
        int requestCounter;
    }

    static final class FileBlob {
        String id;
        String name;
        String contentType;
        byte[] data;
    }

    static final class Warehouse {
        long id;
        long companyId;
        String title;
        Long projectId;
        boolean main;
    }

    static final class LogEntry {
        String guid;
        long userId;
        Date datetime;
        String text;
        final List<String> photoFileIds = new ArrayList<>();
    }

    static final class Inventory {
        String guid;
        long companyId;
        long warehouseId;
        String title;
        String number;
        BigDecimal cost = BigDecimal.ZERO;
        String description = "";
        Date purchaseDate;
        Date freeDate;
        Date movedAt;
        int status;
        final List<String> photoFileIds = new ArrayList<>();
        final List<LogEntry> log = new ArrayList<>();
    }

    static final class Directory {
        long id;
        String header;
        boolean general;
        final List<Row> rows = new ArrayList<>();
    }

    private static final class Token {
        long userId;
        long expiresAt;
    }

    // ===== State =====

    final JsonObject ref;
    private long nextId = 1;
    private final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Company> companies = new LinkedHashMap<>();
    final Map<Long, Project> projects = new LinkedHashMap<>();
    final Map<Long, Estimate> estimates = new LinkedHashMap<>();
    final Map<String, FileBlob> files = new HashMap<>();
    final Map<Long, Warehouse> warehouses = new LinkedHashMap<>();
    final Map<String, Inventory> inventories = new LinkedHashMap<>();
    final Map<Long, Directory> globalDirectories = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();

    Store() {
        ref = loadReference();
        for (JsonElement e : ref.getAsJsonArray("globalDirectories")) {
            JsonObject d = e.getAsJsonObject();
            Directory dir = new Directory();
            dir.id = id();
            dir.header = d.get("header").getAsString();
            dir.general = true;
            for (JsonElement g : d.getAsJsonArray("groups")) {
                JsonObject go = g.getAsJsonObject();
                Row group = new Row();
                group.id = id();
                group.group = true;
                group.name = go.get("name").getAsString();
                for (JsonElement r : go.getAsJsonArray("rows")) {
                    JsonObject ro = r.getAsJsonObject();
                    Row row = new Row();
                    row.id = id();
                    row.name = ro.get("name").getAsString();
                    row.unit = ro.get("unit").getAsString();
                    row.type = ro.get("type").getAsString();
                    row.price = ro.get("price").getAsBigDecimal();
                    row.amount = BigDecimal.ONE;
                    row.code = ro.has("code") ? ro.get("code").getAsString() : "";
                    group.childs.add(row);
                }
                dir.rows.add(group);
            }
            globalDirectories.put(dir.id, dir);
        }
    }

    private static JsonObject loadReference() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/reference-data.json")) {
            if (in == null) throw new IllegalStateException("/backend/reference-data.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long id() {
        return nextId++;
    }

    String guid() {
        return UUID.randomUUID().toString();
    }

    String secret() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String refText(String key) {
        return ref.get(key).getAsString();
    }

    JsonObject refObj(String key) {
        return ref.getAsJsonObject(key);
    }

    JsonArray refArr(String key) {
        return ref.getAsJsonArray(key);
    }

    // ===== Accounts and tokens =====

    User userByEmail(String email) {
        if (email == null) return null;
        String e = email.trim().toLowerCase();
        for (User u : users.values()) if (u.email.equals(e)) return u;
        return null;
    }

    /** A known user or, for an address nobody registered yet, an invited account without a password. */
    User userForInvite(String email, String name) {
        User u = userByEmail(email);
        if (u != null) return u;
        u = new User();
        u.id = id();
        u.email = email.trim().toLowerCase();
        u.name = name == null || name.trim().isEmpty() ? u.email : name.trim();
        u.registered = false;
        u.tariffId = freeTariffId();
        users.put(u.id, u);
        return u;
    }

    int freeTariffId() {
        return ref.get("freeTariffId").getAsInt();
    }

    JsonObject tariff(int id) {
        for (JsonElement e : refArr("tariffs")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new IllegalStateException("No tariff " + id);
    }

    /** Gives the user a company of his own the first time it is needed. */
    Company ownCompany(User u) {
        Company c = companies.get(u.companyId);
        if (c == null) {
            c = new Company();
            c.id = id();
            c.title = u.name;
            c.ownerId = u.id;
            c.sign = refText("currencySign");
            companies.put(c.id, c);
            u.companyId = c.id;
        }
        return c;
    }

    JsonObject issueTokens(User u) {
        String access = secret();
        String refresh = secret();
        Token t = new Token();
        t.userId = u.id;
        t.expiresAt = System.currentTimeMillis() + ACCESS_TTL_SECONDS * 1000;
        accessTokens.put(access, t);
        refreshTokens.put(refresh, u.id);
        return J.o("access_token", access, "expires_in", ACCESS_TTL_SECONDS, "token_type", "bearer",
                "scope", null, "refresh_token", refresh);
    }

    /** Trades a refresh token for new tokens; each refresh token works once. */
    User useRefreshToken(String refresh) {
        Long uid = refresh == null ? null : refreshTokens.remove(refresh);
        return uid == null ? null : users.get(uid);
    }

    void revokeAccessToken(String access) {
        accessTokens.remove(access);
    }

    static String bearer(String header) {
        if (header == null) return null;
        String h = header.trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
    }

    /** The user of a valid bearer token, or a 401 as the app's TokenRefreshAuthenticator expects. */
    User userByToken(String authorization) {
        String token = bearer(authorization);
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis()) {
            if (t != null) accessTokens.remove(token);
            throw new Http.ApiError(401, J.o("error", "invalid_grant",
                    "error_description", token == null ? "OAuth2 authentication required" : "The access token provided has expired or is invalid."));
        }
        return users.get(t.userId);
    }

    // ===== Lookups =====

    static Http.ApiError notFound() {
        return Http.ApiError.message(404, "Не найдено");
    }

    static Http.ApiError forbidden() {
        return Http.ApiError.message(403, "Доступ запрещён");
    }

    Company company(long id) {
        Company c = companies.get(id);
        if (c == null) throw notFound();
        return c;
    }

    Project project(long id) {
        Project p = projects.get(id);
        if (p == null) throw notFound();
        return p;
    }

    Estimate estimate(long id) {
        Estimate e = estimates.get(id);
        if (e == null) throw notFound();
        return e;
    }

    Company companyOf(Estimate e) {
        return companies.get(projects.get(e.projectId).companyId);
    }

    boolean isOwner(User u, long companyId) {
        Company c = companies.get(companyId);
        return c != null && c.ownerId == u.id;
    }

    /**
     * The user's roles on an estimate; the company owner is "owner" on all its estimates, and their
     * manager too (the app offers a manager's work - payments, receipts, work - on estimates with
     * the manager role).
     */
    Set<String> roles(User u, Estimate e) {
        Set<String> out = new LinkedHashSet<>();
        if (isOwner(u, companyOf(e).id)) {
            out.add("owner");
            out.add("manager");
        }
        Set<String> r = e.roles.get(u.id);
        if (r != null) out.addAll(r);
        return out;
    }

    Estimate estimateFor(User u, long id) {
        Estimate e = estimate(id);
        if (roles(u, e).isEmpty()) throw forbidden();
        return e;
    }

    /** Owner, manager or foreman: may change the estimate. */
    Estimate estimateToEdit(User u, long id) {
        Estimate e = estimateFor(u, id);
        Set<String> r = roles(u, e);
        if (!(r.contains("owner") || r.contains("manager") || r.contains("foreman") || r.contains("purchase_agent")
                || r.contains("subcontractor"))) throw forbidden();
        return e;
    }

    boolean memberOfProject(User u, Project p) {
        if (isOwner(u, p.companyId)) return true;
        for (long eid : p.estimateIds) if (!roles(u, estimates.get(eid)).isEmpty()) return true;
        return false;
    }

    Project projectFor(User u, long id) {
        Project p = project(id);
        if (!memberOfProject(u, p)) throw forbidden();
        return p;
    }

    boolean memberOfCompany(User u, long companyId) {
        if (isOwner(u, companyId)) return true;
        for (Project p : projects.values()) if (p.companyId == companyId && memberOfProject(u, p)) return true;
        return false;
    }

    Company companyFor(User u, long id) {
        Company c = company(id);
        if (!memberOfCompany(u, id)) throw forbidden();
        return c;
    }

    /** Where a row lives: its estimate, step (null for extra works and excess) and parent list. */
    static final class RowPlace {
        Estimate estimate;
        Step step;
        Row parent;
        List<Row> list;
        Row row;
    }

    RowPlace findRow(long rowId) {
        for (Estimate e : estimates.values()) {
            for (Step s : e.steps) {
                RowPlace p = findIn(s.rows, null, rowId);
                if (p != null) {
                    p.estimate = e;
                    p.step = s;
                    return p;
                }
            }
            for (List<Row> l : List.of(e.extraWorks, e.excess)) {
                for (Row r : l) {
                    if (r.id == rowId) {
                        RowPlace p = new RowPlace();
                        p.estimate = e;
                        p.list = l;
                        p.row = r;
                        return p;
                    }
                }
            }
        }
        throw notFound();
    }

    private static RowPlace findIn(List<Row> rows, Row parent, long id) {
        for (Row r : rows) {
            if (r.id == id) {
                RowPlace p = new RowPlace();
                p.parent = parent;
                p.list = rows;
                p.row = r;
                return p;
            }
            RowPlace c = findIn(r.childs, r, id);
            if (c != null) return c;
        }
        return null;
    }

    Step findStep(long stepId) {
        for (Estimate e : estimates.values()) for (Step s : e.steps) if (s.id == stepId) return s;
        throw notFound();
    }

    Estimate estimateOfStep(Step step) {
        for (Estimate e : estimates.values()) if (e.steps.contains(step)) return e;
        throw notFound();
    }

    /** All position rows (not groups) of an estimate's steps. */
    static List<Row> positions(Estimate e) {
        List<Row> out = new ArrayList<>();
        for (Step s : e.steps) collect(s.rows, out);
        return out;
    }

    static void collect(List<Row> rows, List<Row> out) {
        for (Row r : rows) {
            if (r.group) collect(r.childs, out);
            else out.add(r);
        }
    }

    Warehouse mainWarehouse(long companyId) {
        for (Warehouse w : warehouses.values()) if (w.companyId == companyId && w.main) return w;
        Warehouse w = new Warehouse();
        w.id = id();
        w.companyId = companyId;
        w.title = refText("mainWarehouseTitle");
        w.main = true;
        warehouses.put(w.id, w);
        return w;
    }

    FileBlob storeFile(Http.Part p) {
        FileBlob f = new FileBlob();
        f.id = secret();
        f.name = p.fileName == null || p.fileName.isEmpty() ? "file" : p.fileName;
        f.contentType = p.contentType == null || p.contentType.contains("*") || !p.contentType.contains("/")
                ? sniff(p.data, f.name) : p.contentType;
        f.data = p.data;
        files.put(f.id, f);
        return f;
    }

    /** The type from the bytes (JPEG, PNG, GIF, WebP, PDF), else from the file name. */
    static String sniff(byte[] d, String name) {
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E') return "image/webp";
        if (d.length > 4 && d[0] == '%' && d[1] == 'P' && d[2] == 'D' && d[3] == 'F') return "application/pdf";
        return guessType(name);
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }
}
