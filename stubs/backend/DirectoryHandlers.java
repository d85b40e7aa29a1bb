/*
 * Stand-in for the app's REST backend (which cannot be had here): DirectoryApi (price directories;
 * the global ones are reference data, companies have none of their own as the app has no call that
 * makes them), the directory calls of EstimateApi (search, add a directory group to a step), the
 * uploaded files (file/{fileId}, which DownloadApi and image loading fetch) and the customer XLSX
 * that EstimateDownloader fetches from estimate/{id}/customer/xlsx.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class DirectoryHandlers {
    private final Store s;
    private final Views v;

    private DirectoryHandlers(Store s) {
        this.s = s;
        this.v = new Views(s);
    }

    static void register(Router r, Store store) {
        DirectoryHandlers h = new DirectoryHandlers(store);
        r.add("GET", "directory/list", h::companyDirectories);
        r.add("GET", "global-directory/list", h::globalDirectories);
        r.add("GET", "directory/{directoryId}/view", h::view);
        r.add("GET", "global-directory/{directoryId}/search", h::search);
        r.add("GET", "estimate/{estimateId}/search-in-directories", h::searchForEstimate);
        r.add("POST", "step/{stepId}/position/add-group-from-directory", h::addGroup);
        r.open("GET", "file/{fileId}", h::file);
        r.add("GET", "estimate/{estimateId}/customer/xlsx", h::xlsx);
    }

    private JsonObject tariffOf(Http.Req req) {
        Long companyId = req.lng("companyId");
        Store.Company c = companyId == null ? s.ownCompany(req.user) : s.companyFor(req.user, companyId);
        return s.tariff(s.users.get(c.ownerId).tariffId);
    }

    private JsonObject item(Store.Directory d, JsonObject tariff) {
        return J.o("id", d.id, "header", d.header, "positionLimit", tariff.get("directoryPositionLimit"), "general", d.general);
    }

    private Http.Res companyDirectories(Http.Req req) {
        tariffOf(req);
        return Http.Res.json(new JsonArray());
    }

    private Http.Res globalDirectories(Http.Req req) {
        JsonObject tariff = tariffOf(req);
        boolean can = tariff.get("globalDirectories").getAsBoolean();
        JsonArray list = new JsonArray();
        if (can) for (Store.Directory d : s.globalDirectories.values()) list.add(item(d, tariff));
        return Http.Res.json(J.o("list", list, "can_use_global_directories", can,
                "message", s.refObj("messages").get(can ? "globalDirectorySearch" : "globalDirectoriesUnavailable").getAsString()));
    }

    private Store.Directory directory(Http.Req req) {
        Store.Directory d = s.globalDirectories.get(req.pathLong("directoryId"));
        if (d == null) throw Store.notFound();
        return d;
    }

    private Http.Res view(Http.Req req) {
        Store.Directory d = directory(req);
        return Http.Res.json(J.o("directory", item(d, tariffOf(req)), "positions", v.table("directory", d.rows)));
    }

    private static boolean matches(Store.Row r, String q) {
        return r.name.toLowerCase(Locale.ROOT).contains(q) || r.code.toLowerCase(Locale.ROOT).contains(q);
    }

    private static String query(Http.Req req) {
        String q = req.str("query", "").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) throw Http.ApiError.fields(400, "query", "Введите запрос");
        return q;
    }

    private Http.Res search(Http.Req req) {
        Store.Directory d = directory(req);
        String q = query(req);
        JsonObject table = J.o("headers", v.headers("directory"), "rows",
                v.rows(Views.kept(d.rows, r -> matches(r, q)), null, r -> matches(r, q)));
        return Http.Res.json(J.o("positions", table));
    }

    private Http.Res searchForEstimate(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        String q = query(req);
        JsonObject tariff = s.tariff(s.users.get(s.companyOf(e).ownerId).tariffId);
        List<Object> sections = new ArrayList<>();
        if (tariff.get("globalDirectories").getAsBoolean()) {
            for (Store.Directory d : s.globalDirectories.values()) {
                List<Store.Row> rows = new ArrayList<>();
                Store.collect(d.rows, rows);
                JsonArray positions = new JsonArray();
                for (Store.Row r : rows) {
                    if (!matches(r, q)) continue;
                    positions.add(J.o("guid", String.valueOf(r.id), "name", r.name, "type", r.type, "unit", r.unit,
                            "price", r.price, "margin", r.margin, "vendorCode", r.code, "customerPrice", Calc.customerPrice(r)));
                }
                if (positions.size() > 0) sections.add(J.o("title", d.header, "positions", positions));
            }
        }
        return Http.Res.json(J.api(sections));
    }

    private static Store.Row copy(Store s, Store.Row src, Store.Step st) {
        Store.Row r = new Store.Row();
        r.id = s.id();
        r.group = src.group;
        r.name = src.name;
        r.unit = src.unit;
        r.type = src.type;
        r.code = src.code;
        r.amount = src.amount;
        r.price = src.price;
        r.margin = src.group ? src.margin : EstimateHandlers.marginFor(st, src.type);
        for (Store.Row c : src.childs) r.childs.add(copy(s, c, st));
        return r;
    }

    /** Copies a directory group (with its positions, at the step's default margins) to the end of the step. */
    private Http.Res addGroup(Http.Req req) {
        Store.Step st = s.findStep(req.pathLong("stepId"));
        s.estimateToEdit(req.user, s.estimateOfStep(st).id);
        Long groupId = req.lng("groupId");
        for (Store.Directory d : s.globalDirectories.values()) {
            for (Store.Row g : d.rows) {
                if (groupId != null && g.id == groupId) {
                    st.rows.add(copy(s, g, st));
                    return Http.Res.empty();
                }
            }
        }
        throw Store.notFound();
    }

    private Http.Res file(Http.Req req) {
        Store.FileBlob f = s.files.get(req.path("fileId"));
        if (f == null) throw Store.notFound();
        Http.Res r = Http.Res.bytes(f.contentType, f.data, null);
        r.headers.put("Content-Disposition", "inline; filename*=UTF-8''"
                + java.net.URLEncoder.encode(f.name, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20"));
        return r;
    }

    private Http.Res xlsx(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        return Http.Res.bytes("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                Xlsx.customerEstimate(s, v, e), e.name + ".xlsx");
    }
}
