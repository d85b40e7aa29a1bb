/*
 * Stand-in for the app's REST backend (which cannot be had here): turns the stored state into the
 * JSON shapes the app's DTOs parse (keys from their @SerializedName, else their field names).
 * Where the app's DTO class for a shape is not in the tree (estimate tables, rows, steps, margins,
 * payments, the ProjectEstimate base), the keys follow the app's mappers that read them; a field the
 * app names in two ways (e.g. hidePositionsInGroup / hidePositionInGroup) is sent under both.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class Views {
    private final Store s;

    Views(Store s) {
        this.s = s;
    }

    // ===== Small pieces =====

    static String fileUrl(Http.Req req, String fileId) {
        if (fileId == null) return null;
        String host = req.header("Host");
        if (host == null) host = "127.0.0.1:" + req.exchange.getLocalAddress().getPort();
        return "http://" + host + StubServer.API + "file/" + fileId;
    }

    /** EstimateValue: {"id", "type", "value"}; lists carry "values" (rows of {"id","value"}). */
    static JsonObject value(String id, String type, Object v) {
        return J.o("id", id, "type", type, "value", v == null ? null : (v instanceof BigDecimal ? J.txt((BigDecimal) v) : v.toString()));
    }

    static JsonObject num(String id, BigDecimal v) {
        return value(id, "float", J.nz(v));
    }

    static JsonObject list(String id, List<JsonArray> rows) {
        JsonObject o = J.o("id", id, "type", "list", "value", String.valueOf(rows.size()));
        JsonArray a = new JsonArray();
        for (JsonArray r : rows) a.add(r);
        o.add("values", a);
        return o;
    }

    static JsonObject child(String id, Object v) {
        return J.o("id", id, "value", v == null ? "" : (v instanceof BigDecimal ? J.txt((BigDecimal) v) : v instanceof Date ? J.date((Date) v) : v.toString()));
    }

    JsonArray headers(String kind) {
        return s.ref.getAsJsonObject("headers").getAsJsonArray(kind).deepCopy();
    }

    JsonObject tariff(int id) {
        JsonObject t = s.tariff(id);
        return J.o("id", id, "name", t.get("name"), "tariff_header", t.get("tariff_header"), "type", t.get("type"),
                "description", t.get("description"), "expire", null);
    }

    JsonObject user(Http.Req req, Store.User u) {
        return J.o("id", u.id, "username", u.email, "email", u.email, "name", u.name,
                "image", fileUrl(req, u.imageFileId), "tariff", tariff(u.tariffId));
    }

    JsonArray users(Http.Req req, List<Store.User> list) {
        JsonArray a = new JsonArray();
        for (Store.User u : list) a.add(user(req, u));
        return a;
    }

    static JsonObject subcontractor(Store.Subcontractor c) {
        return c == null ? null : J.o("id", c.id, "name", c.name, "email", c.email, "color", c.color);
    }

    JsonObject currency(long companyId) {
        return J.o("sign", s.companies.get(companyId).sign);
    }

    // ===== Rows, steps, tables =====

    /** One estimate row (EstimateTableRow); with subcontractorId only that subcontractor's works count. */
    JsonObject row(Store.Row r, Long subcontractorId) {
        return row(r, subcontractorId, x -> true);
    }

    /** Keeps only the positions the filter accepts (groups stay while they hold any). */
    static List<Store.Row> kept(List<Store.Row> rows, Predicate<Store.Row> keep) {
        List<Store.Row> out = new ArrayList<>();
        for (Store.Row r : rows) {
            if (r.group ? !kept(r.childs, keep).isEmpty() || r.childs.isEmpty() : keep.test(r)) out.add(r);
        }
        return out;
    }

    JsonObject row(Store.Row r, Long subcontractorId, Predicate<Store.Row> keep) {
        JsonArray values = new JsonArray();
        JsonArray childs = new JsonArray();
        values.add(value("name", "string", r.name));
        if (r.group) {
            List<Store.Row> kids = kept(r.childs, keep);
            Calc.Sums sums = Calc.sums(kids);
            // A group's own unit and amounts, as the app gives a group it makes: "-" and zero.
            values.add(value("unit", "string", "-"));
            values.add(num("amount", BigDecimal.ZERO));
            values.add(num("price", BigDecimal.ZERO));
            values.add(num("customerPrice", BigDecimal.ZERO));
            values.add(num("cost", sums.c("all")));
            values.add(num("customerCost", sums.cu("all")));
            values.add(num("customer_cost", sums.cu("all")));
            values.add(num("purchaseCustomerCost", sums.factCustomer.get("all")));
            values.add(num("purchase_cost", sums.factCost.get("all")));
            for (Store.Row c : kids) childs.add(row(c, subcontractorId, keep));
        } else {
            BigDecimal done = Calc.doneAmount(r, subcontractorId);
            values.add(value("type", "string", r.type));
            values.add(value("unit", "string", r.unit));
            values.add(value("code", "string", r.code));
            values.add(value("notice", "string", "")); // the note DirectoryPresenter reads; rows keep none
            values.add(num("amount", r.amount));
            values.add(num("price", r.price));
            values.add(num("cost", Calc.cost(r)));
            values.add(num("margin", r.margin));
            values.add(num("customerPrice", Calc.customerPrice(r)));
            values.add(num("customer_price", Calc.customerPrice(r)));
            values.add(num("customerCost", Calc.customerCost(r)));
            values.add(num("customer_cost", Calc.customerCost(r)));
            values.add(num("purchaseCustomerCost", Calc.factCustomer(r)));
            values.add(num("total_amount", done));
            values.add(num("work_cost", done.multiply(J.nz(r.price))));
            // The work table's "work done" column reads the work done at the budget price here.
            values.add(num("total_work_cost", done.multiply(J.nz(r.price))));
            values.add(num("remain_amount", Calc.remainAmount(r)));
            values.add(num("purchase_amount", Calc.boughtAmount(r)));
            values.add(num("purchase_cost", Calc.boughtCost(r)));
            values.add(value("closed", "bool", r.closed));
            values.add(value("canceled", "bool", r.canceled));
            List<JsonArray> checks = new ArrayList<>();
            for (Store.Check c : r.checks) {
                checks.add(J.a(child("id", c.id), child("amount", c.amount), child("price", c.price), child("date", c.date)));
            }
            values.add(list("checks", checks));
            List<JsonArray> works = new ArrayList<>();
            Long lastSub = r.subcontractorId;
            for (Store.Work w : r.works) {
                if (subcontractorId != null && !subcontractorId.equals(w.subcontractorId)) continue;
                works.add(J.a(child("id", w.id), child("date", w.date), child("amount", w.amount),
                        child("subcontractorId", w.subcontractorId)));
                if (w.subcontractorId != null) lastSub = w.subcontractorId;
            }
            values.add(list("works", works));
            values.add(value("start_date", "date", J.date(Calc.firstWorkDate(r))));
            values.add(value("end_date", "date", J.date(Calc.lastWorkDate(r))));
            values.add(value("subcontractorId", "int", lastSub));
            if (r.date != null) values.add(value("date", "date", J.dateTime(r.date)));
        }
        JsonObject o = J.o("id", r.id, "type", r.group ? "group" : "row");
        o.add("values", values);
        o.add("childs", childs);
        o.addProperty("hidePositionsInGroup", r.hidePositions);
        o.addProperty("hidePositionInGroup", r.hidePositions);
        o.addProperty("hidePositionValues", r.hideAmountAndPrices);
        o.addProperty("hideAmountAndPricesInGroup", r.hideAmountAndPrices);
        o.addProperty("isKeyPosition", r.keyPosition);
        return o;
    }

    JsonArray rows(List<Store.Row> rows, Long subcontractorId, Predicate<Store.Row> keep) {
        JsonArray a = new JsonArray();
        for (Store.Row r : kept(rows, keep)) a.add(row(r, subcontractorId, keep));
        return a;
    }

    /** EstimateTable: {"headers": [{id,name}], "rows": [...]}. */
    JsonObject table(String headersKind, List<Store.Row> rows) {
        JsonObject o = new JsonObject();
        o.add("headers", headers(headersKind));
        o.add("rows", rows(rows, null, x -> true));
        return o;
    }

    JsonObject margin(Store.Step st, Calc.StepTotals t, String vat) {
        JsonArray items = new JsonArray();
        JsonArray domain = new JsonArray();
        for (int i = 0; i < st.marginItems.size(); i++) {
            Store.MarginItem m = st.marginItems.get(i);
            BigDecimal sum = t.itemSums.get(i);
            BigDecimal fact = t.itemFactSums.get(i);
            items.add(J.o("name", m.name, "value", m.percent, "margin", sum, "completionSum", fact, "completionFactSum", fact));
            domain.add(J.o("name", m.name, "percent", m.percent, "sum", sum, "completionSum", fact, "completionFactSum", fact));
        }
        return J.o("defaultLaborMargin", st.laborMargin, "defaultMaterialMargin", st.materialMargin,
                "defaultShippingMargin", st.shippingMargin, "defaultMachineryMargin", st.machineryMargin,
                "calculateVat", vat, "marginItems", items,
                "extraChargeForLabor", st.laborMargin, "extraChargeForMaterial", st.materialMargin,
                "extraChargeForShipping", st.shippingMargin, "extraChargeForMachinery", st.machineryMargin,
                "items", domain);
    }

    JsonObject step(Store.Estimate e, Store.Step st, Long subcontractorId, Predicate<Store.Row> keep) {
        Calc.StepTotals t = Calc.step(st);
        JsonArray values = J.a(num("overall_cost", t.cost), num("overall_customer_cost", t.customer),
                num("overall_margin_cost", t.withMargins), num("overall_purchase_cost", t.fact),
                num("overall_margin_purchase_cost", t.factWithMargins));
        for (JsonElement v : stepWorkAndPurchaseValues(st)) values.add(v);
        return J.o("id", st.id, "title", st.title, "rows", rows(st.rows, subcontractorId, keep), "values", values,
                "margin", margin(st, t, e.vat));
    }

    /**
     * A step's subtotals for the work and purchase tables, under the keys of the estimate's own
     * values: labour budget and work done, the other kinds' budget and purchases.
     */
    static JsonArray stepWorkAndPurchaseValues(Store.Step st) {
        Calc.Sums su = Calc.sums(st.rows);
        BigDecimal basic = BigDecimal.ZERO;
        BigDecimal basicBought = BigDecimal.ZERO;
        for (String k : new String[]{"material", "machinery", "shipping"}) {
            basic = basic.add(su.c(k));
            basicBought = basicBought.add(su.factCost.get(k));
        }
        return J.a(num("labor_cost", su.c("labor")), num("labor_purchase_cost", su.factCost.get("labor")),
                num("basic_cost", basic), num("basic_purchase_cost", basicBought));
    }

    /** EstimateStepsTable: {"headers": [...], "steps": [...]}; a kind filter keeps only those positions. */
    JsonObject steps(Store.Estimate e, String headersKind, Long subcontractorId, Predicate<Store.Row> keep) {
        JsonArray steps = new JsonArray();
        for (Store.Step st : e.steps) steps.add(step(e, st, subcontractorId, keep));
        return J.o("headers", headers(headersKind), "steps", steps);
    }

    JsonObject vatSummary(Store.Estimate e) {
        Calc.EstimateTotals t = totals(e);
        return J.o("calculateVat", e.vat, "vatSum", J.money(t.vat), "vatCost", J.money(t.total),
                "vatCompletionFactCost", J.money(t.factTotal), "vatCompletionFactSum", J.money(t.factVat),
                "allMarginItemsSum", J.money(t.marginItems));
    }

    Calc.EstimateTotals totals(Store.Estimate e) {
        return Calc.estimate(e, s.ref.get("vatRate").getAsBigDecimal());
    }

    /** The estimate's header values (budget, work and purchase summaries share one list). */
    JsonArray estimateValues(Store.Estimate e) {
        Calc.EstimateTotals t = totals(e);
        Calc.Sums su = t.sums;
        JsonArray a = new JsonArray();
        for (String k : Calc.KINDS) {
            a.add(num(k + "_cost", su.c(k)));
            a.add(num(k + "_customer_cost", su.cu(k)));
            a.add(num(k + "_margin", su.cu(k).subtract(su.c(k))));
            a.add(num(k + "_purchase_cost", su.factCost.get(k)));
            a.add(num(k + "_remain_cost", su.remainCost.get(k)));
        }
        BigDecimal overallMargin = t.subtotal.subtract(t.cost);
        a.add(num("overall_cost", t.cost));
        a.add(num("overall_customer_cost", t.subtotal));
        a.add(num("overall_margin", overallMargin));
        a.add(num("overall_marginality", Calc.percentOf(overallMargin, t.subtotal)));
        a.add(num("overall_margin_cost", t.total));
        a.add(num("overall_purchase_cost", t.factSubtotal));
        a.add(num("overall_margin_purchase_cost", t.factTotal));
        // Work side.
        BigDecimal extra = BigDecimal.ZERO;
        for (Store.Row r : e.extraWorks) extra = extra.add(Calc.cost(r));
        BigDecimal laborDone = su.factCost.get("labor");
        BigDecimal overallLabor = laborDone.add(extra);
        BigDecimal paid = BigDecimal.ZERO;
        for (Store.PaidWork p : e.paidWorks) paid = paid.add(p.sum);
        BigDecimal receipts = BigDecimal.ZERO;
        for (Store.Receipt r : e.receipts) receipts = receipts.add(r.sum);
        a.add(num("overall_labor_cost", overallLabor));
        a.add(num("extra_work_cost", extra));
        a.add(num("paid_work", paid));
        a.add(num("overall_receipt_sum", receipts));
        a.add(num("debt_pay_work", overallLabor.subtract(paid)));
        // Purchase side: everything but labor.
        BigDecimal basic = BigDecimal.ZERO;
        BigDecimal basicBought = BigDecimal.ZERO;
        BigDecimal basicRemain = BigDecimal.ZERO;
        for (String k : new String[]{"material", "machinery", "shipping"}) {
            basic = basic.add(su.c(k));
            basicBought = basicBought.add(su.factCost.get(k));
            basicRemain = basicRemain.add(su.remainCost.get(k));
        }
        BigDecimal excess = BigDecimal.ZERO;
        for (Store.Row r : e.excess) excess = excess.add(Calc.cost(r));
        a.add(num("basic_cost", basic));
        a.add(num("basic_purchase_cost", basicBought));
        a.add(num("basic_remain_cost", basicRemain));
        a.add(num("excess_cost", excess));
        a.add(num("overall_material_cost", basicBought.add(excess)));
        a.add(num("summary_material_cost", su.factCost.get("material").add(excess)));
        a.add(num("progress_sum", overallLabor.add(basicBought).add(excess)));
        BigDecimal payments = BigDecimal.ZERO;
        for (Store.Payment p : e.payments) payments = payments.add(p.sum);
        a.add(num("customer_paid", payments));
        return a;
    }

    static BigDecimal valueOf(JsonArray values, String id) {
        for (JsonElement v : values) {
            JsonObject o = v.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) return new BigDecimal(o.get("value").getAsString());
        }
        return BigDecimal.ZERO;
    }

    // ===== Estimates, projects =====

    boolean unread(Store.Estimate e, Store.User u) {
        Long read = e.readAt.get(u.id);
        for (Store.Message m : e.messages) {
            if (m.userId != u.id && (read == null || m.datetime.getTime() > read)) return true;
        }
        return false;
    }

    Store.Subcontractor subcontractorOf(Store.Estimate e, Store.User u) {
        for (Store.Subcontractor c : e.subcontractors) if (c.userId == u.id) return c;
        return null;
    }

    /** The estimate as listed in projects (api.dto.Project). */
    JsonObject estimate(Store.Estimate e, Store.User viewer) {
        Set<String> roles = s.roles(viewer, e);
        Store.Subcontractor me = subcontractorOf(e, viewer);
        JsonArray subs = new JsonArray();
        for (Store.Subcontractor c : e.subcontractors) subs.add(subcontractor(c));
        JsonArray steps = new JsonArray();
        for (Store.Step st : e.steps) steps.add(step(e, st, null, x -> true));
        return J.o("id", e.id, "name", e.name, "status", e.status, "archive", e.archive, "locked", e.locked,
                "sortOrder", e.sortOrder, "roles", J.a(roles), "overall_customer_cost", J.money(totals(e).total),
                "has_unread_messages", unread(e, viewer), "current_subcontractor_id", me == null ? null : me.id,
                "subcontractors", subs, "estimate_steps", steps, "is_in_edit_mode", e.editMode,
                "currency", currency(s.companyOf(e).id));
    }

    List<Store.User> projectUsers(Store.Project p, String... onlyRoles) {
        List<Store.User> out = new ArrayList<>();
        Store.Company c = s.companies.get(p.companyId);
        if (onlyRoles.length == 0 || List.of(onlyRoles).contains("owner")) out.add(s.users.get(c.ownerId));
        for (long eid : p.estimateIds) {
            Store.Estimate e = s.estimates.get(eid);
            for (var en : e.roles.entrySet()) {
                Store.User u = s.users.get(en.getKey());
                if (out.contains(u)) continue;
                boolean match = onlyRoles.length == 0;
                for (String r : onlyRoles) match |= en.getValue().contains(r);
                if (match) out.add(u);
            }
        }
        return out;
    }

    List<Store.User> estimateUsers(Store.Estimate e, String role) {
        List<Store.User> out = new ArrayList<>();
        for (var en : e.roles.entrySet()) if (en.getValue().contains(role)) out.add(s.users.get(en.getKey()));
        return out;
    }

    JsonObject permissions(Store.User u, Store.Project p) {
        boolean owner = s.isOwner(u, p.companyId);
        boolean manager = owner, customer = false, subcontractor = false;
        for (long eid : p.estimateIds) {
            Set<String> r = s.roles(u, s.estimates.get(eid));
            manager |= r.contains("manager") || r.contains("foreman");
            customer |= r.contains("customer");
            subcontractor |= r.contains("subcontractor");
        }
        return J.o("is_can_view_project_finance_info", manager, "is_can_view_customer_project_finance_info", customer && !manager,
                "is_can_upload_step_by_step_photo", manager || subcontractor, "is_can_edit_project_info", manager,
                "is_can_add_payment", manager, "is_can_check_payments", manager || customer);
    }

    JsonObject photo(Http.Req req, Store.Photo ph) {
        String url = fileUrl(req, ph.fileId);
        return J.o("id", ph.id, "thumbnail_url", url, "original_url", url, "nhd_thumbnail_url", url,
                "date", J.dateTime(ph.date), "description", ph.description);
    }

    JsonObject mainPhoto(Http.Req req, Store.Project p) {
        if (p.photos.isEmpty()) return null;
        String url = fileUrl(req, p.photos.get(p.photos.size() - 1).fileId);
        return J.o("thumbnail_url", url, "original_url", url);
    }

    /** ProjectDraft: the project as listed on the dashboard and inside estimate views. */
    JsonObject projectDraft(Http.Req req, Store.Project p, Store.User viewer) {
        Store.Company c = s.companies.get(p.companyId);
        JsonArray estimates = new JsonArray();
        boolean unread = false;
        for (long eid : p.estimateIds) {
            Store.Estimate e = s.estimates.get(eid);
            if (s.roles(viewer, e).isEmpty()) continue;
            estimates.add(estimate(e, viewer));
            unread |= unread(e, viewer);
        }
        return J.o("restrictions", permissions(viewer, p), "id", p.id, "company", J.o("id", c.id, "header", c.title),
                "name", p.name, "address", p.address, "main_photo", mainPhoto(req, p),
                "employees", users(req, projectUsers(p)), "owner", user(req, s.users.get(c.ownerId)),
                "estimates", estimates, "sortOrder", p.sortOrder, "has_unread_messages", unread);
    }

    /** The ProjectEstimate base of the estimate views: "project" and the estimate info. */
    static void withInfo(JsonObject view, JsonObject project, JsonObject info) {
        view.add("project", project);
        view.add("estimate", info);
        view.add("estimateInfo", info);
    }

    // ===== Messages =====

    JsonObject message(Http.Req req, Store.Estimate e, Store.Message m, Store.User viewer) {
        Store.User author = s.users.get(m.userId);
        JsonArray images = new JsonArray();
        for (Store.Attachment a : m.images) images.add(J.o("original_url", fileUrl(req, a.fileId)));
        JsonArray files = new JsonArray();
        for (Store.Attachment a : m.files) files.add(J.o("url", fileUrl(req, a.fileId), "name", a.name));
        boolean mine = m.userId == viewer.id;
        return J.o("guid", m.guid, "datetime", J.dateTime(m.datetime), "text", m.text, "images", images, "files", files,
                "is_mine", mine, "can_delete", mine,
                "user", J.o("id", author.id, "name", author.name, "avatar", fileUrl(req, author.imageFileId)));
    }
}
