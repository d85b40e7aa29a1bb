/*
 * Stand-in for the app's REST backend (which cannot be had here): EstimateApi's estimate, view,
 * widget, customer, position, margin and sorting calls, and EstimateUserApi. Sort indices are
 * 1-based as EstimateRepository sends them; newGroup=1 makes a new group (named from the reference
 * data, as the app sends no name) and answers the client's temporary id with the real one.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class EstimateHandlers {
    static final Predicate<Store.Row> ALL = r -> true;
    static final Predicate<Store.Row> LABOR = Calc::labor;
    static final Predicate<Store.Row> NOT_LABOR = r -> !Calc.labor(r);
    private static final Set<String> STATUSES = Set.of("draft", "on_agreement", "in_exploitations", "completed");
    private static final Set<String> VAT = Set.of("vat_not_included", "vat_included", "vat_added");
    private static final Set<String> ROLES = Set.of("manager", "foreman", "customer", "purchase_agent", "subcontractor", "user");

    private final Store s;
    private final Views v;

    private EstimateHandlers(Store s) {
        this.s = s;
        this.v = new Views(s);
    }

    static void register(Router r, Store store) {
        EstimateHandlers h = new EstimateHandlers(store);
        r.add("POST", "estimate/{estimateId}/update-status", h::updateStatus);
        r.add("POST", "estimate/{estimateId}/archivate", h::archivate);
        r.add("POST", "estimate/{estimateId}/rename", h::rename);
        r.add("POST", "estimate/{estimateId}/update-edit-mode", h::editMode);
        r.add("POST", "estimate/{estimateId}/margin", h::vat);
        r.add("POST", "step/{stepId}/margin", h::stepMargin);
        r.add("POST", "step/{stepId}/margin-items", h::marginItems);
        r.add("GET", "estimate/{estimateId}/view", h::budgetView);
        r.add("GET", "estimate/{estimateId}/customer/view", h::customerView);
        r.add("GET", "estimate/{estimateId}/subcontractor/{subcontractorId}/view", h::subcontractorView);
        r.add("GET", "estimate/{estimateId}/work/view", h::workView);
        r.add("GET", "estimate/{estimateId}/purchase/view", h::purchaseView);
        r.add("GET", "estimate/{estimateId}/progress/scale-widget", h::scaleWidget);
        r.add("GET", "estimate/{estimateId}/progress/total-widget", h::totalWidget);
        r.add("POST", "estimate/{estimateId}/customer/approve", h::approve);
        r.add("POST", "estimate/{estimateId}/customer/send", h::sendToCustomer);
        r.add("POST", "estimate/{estimateId}/customer/report", h::report);
        r.add("POST", "estimate/position/{positionId}/refuse", h::refuse);
        r.add("POST", "estimate/position/{positionId}/closed", h::closed);
        r.add("POST", "step/{stepId}/position/create", h::createPosition);
        r.add("POST", "estimate/position/{positionId}/update", h::updatePosition);
        r.add("POST", "estimate/position/{positionId}/delete", h::deletePosition);
        r.add("POST", "estimate/position/sort", h::sort);
        r.add("POST", "estimate/position/{positionId}/make-key-position", h::keyPosition);
        r.add("POST", "estimate/position/{positionId}/hide-amount-and-prices", h::hideAmounts);
        r.add("POST", "estimate/position/{positionId}/hide-positions", h::hidePositions);
        r.add("POST", "estimate/position/{positionId}/check/save", h::saveCheck);
        r.add("POST", "estimate/{estimateId}/add-user/{requestRole}", h::addUser);
        r.add("POST", "estimate/{estimateId}/remove-user/{userId}/role/{role}", h::removeUser);
    }

    private Store.Estimate edit(Http.Req req) {
        return s.estimateToEdit(req.user, req.pathLong("estimateId"));
    }

    private Store.Estimate read(Http.Req req) {
        return s.estimateFor(req.user, req.pathLong("estimateId"));
    }

    // ===== Estimate management =====

    private Http.Res updateStatus(Http.Req req) {
        Store.Estimate e = edit(req);
        String st = req.required("status");
        if (!STATUSES.contains(st)) throw Http.ApiError.fields(400, "status", "Неизвестный статус");
        e.status = st;
        openWorks(e);
        return Http.Res.empty();
    }

    /**
     * In an estimate in work every labour position holds a work record (none done yet, no date,
     * no subcontractor): the app's work card edits and clones existing records and has no call
     * that makes a position's first one.
     */
    private void openWorks(Store.Estimate e) {
        if (!"in_exploitations".equals(e.status)) return;
        for (Store.Row r : Store.positions(e)) {
            if (!"labor".equals(r.type) || !r.works.isEmpty()) continue;
            Store.Work w = new Store.Work();
            w.id = s.id();
            w.amount = BigDecimal.ZERO;
            r.works.add(w);
        }
    }

    private Http.Res archivate(Http.Req req) {
        edit(req).archive = true;
        return Http.Res.empty();
    }

    private Http.Res rename(Http.Req req) {
        Store.Estimate e = edit(req);
        String name = req.str("name", "").trim();
        if (name.isEmpty()) throw Http.ApiError.fields(400, "name", "Введите название сметы");
        e.name = name;
        return Http.Res.empty();
    }

    private Http.Res editMode(Http.Req req) {
        edit(req).editMode = req.bool("mode");
        return Http.Res.empty();
    }

    private Http.Res vat(Http.Req req) {
        Store.Estimate e = edit(req);
        String mode = req.required("calculateVat");
        if (!VAT.contains(mode)) throw Http.ApiError.fields(400, "calculateVat", "Неизвестный режим НДС");
        e.vat = mode;
        return Http.Res.empty();
    }

    private Store.Step stepToEdit(Http.Req req) {
        Store.Step st = s.findStep(req.pathLong("stepId"));
        s.estimateToEdit(req.user, s.estimateOfStep(st).id);
        return st;
    }

    /** New default margins per kind; every position of that kind in the step takes the new margin. */
    private Http.Res stepMargin(Http.Req req) {
        Store.Step st = stepToEdit(req);
        JsonObject o = req.json().getAsJsonObject();
        String[][] map = {{"defaultLaborMargin", "labor"}, {"defaultMaterialMargin", "material"},
                {"defaultMachineryMargin", "machinery"}, {"defaultShippingMargin", "shipping"}};
        for (String[] m : map) {
            JsonElement el = o.get(m[0]);
            if (el == null || el.isJsonNull()) continue;
            BigDecimal val = el.getAsBigDecimal();
            switch (m[1]) {
                case "labor": st.laborMargin = val; break;
                case "material": st.materialMargin = val; break;
                case "machinery": st.machineryMargin = val; break;
                default: st.shippingMargin = val;
            }
            List<Store.Row> rows = new ArrayList<>();
            Store.collect(st.rows, rows);
            for (Store.Row r : rows) {
                if (m[1].equals(Calc.kind(r))) {
                    r.margin = val;
                    r.customerPrice = null;
                }
            }
        }
        return Http.Res.empty();
    }

    private Http.Res marginItems(Http.Req req) {
        Store.Step st = stepToEdit(req);
        JsonElement body = req.json();
        if (!body.isJsonArray()) throw Http.ApiError.message(400, "Ожидается список");
        List<Store.MarginItem> items = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Store.MarginItem m = new Store.MarginItem();
            m.name = o.has("name") && !o.get("name").isJsonNull() ? o.get("name").getAsString() : "";
            m.percent = o.has("value") && !o.get("value").isJsonNull() ? o.get("value").getAsBigDecimal() : BigDecimal.ZERO;
            items.add(m);
        }
        st.marginItems.clear();
        st.marginItems.addAll(items);
        return Http.Res.empty();
    }

    // ===== Views =====

    private JsonArray managers(Http.Req req, Store.Estimate e) {
        List<Store.User> list = new ArrayList<>();
        list.add(s.users.get(s.companyOf(e).ownerId));
        for (Store.User u : v.estimateUsers(e, "manager")) if (!list.contains(u)) list.add(u);
        return v.users(req, list);
    }

    private JsonObject draft(Http.Req req, Store.Estimate e) {
        return v.projectDraft(req, s.projects.get(e.projectId), req.user);
    }

    private Http.Res budgetView(Http.Req req) {
        Store.Estimate e = read(req);
        JsonObject info = J.o("id", e.id, "name", e.name, "status", e.status, "is_in_edit_mode", e.editMode,
                "managers", managers(req, e), "values", v.estimateValues(e));
        JsonObject o = new JsonObject();
        Views.withInfo(o, draft(req, e), info);
        o.add("positionsTable", v.steps(e, "budget", null, ALL));
        o.add("margin", v.vatSummary(e));
        o.add("restrictions", J.o("can_use_directories", s.tariff(s.users.get(s.companyOf(e).ownerId).tariffId)
                .get("globalDirectories").getAsBoolean()));
        return Http.Res.json(o);
    }

    private Http.Res customerView(Http.Req req) {
        Store.Estimate e = read(req);
        JsonArray values = v.estimateValues(e);
        values.add(J.o("id", "excess", "values", v.rows(e.excess, null, ALL)));
        values.add(J.o("id", "extraWorks", "values", v.rows(e.extraWorks, null, ALL)));
        JsonObject info = J.o("id", e.id, "name", e.name, "status", e.status, "description", null, "values", values);
        JsonArray users = new JsonArray();
        Store.User owner = s.users.get(s.companyOf(e).ownerId);
        // The owner is listed as a manager, as the budget's managers list them
        users.add(J.o("role", "manager", "current", owner.id == req.user.id, "user", v.user(req, owner)));
        for (var en : e.roles.entrySet()) {
            Store.User u = s.users.get(en.getKey());
            for (String role : en.getValue()) {
                users.add(J.o("role", role, "current", u.id == req.user.id, "user", v.user(req, u)));
            }
        }
        Store.Message last = e.messages.isEmpty() ? null : e.messages.get(e.messages.size() - 1);
        JsonObject o = new JsonObject();
        Views.withInfo(o, draft(req, e), info);
        o.add("positionsTable", v.steps(e, "customer", null, ALL));
        o.add("margin", v.vatSummary(e));
        o.add("estimateUsers", users);
        o.add("message", s.refObj("customerMessages").get(e.status));
        o.addProperty("has_unread_messages", v.unread(e, req.user));
        o.add("last_message", last == null ? null : v.message(req, e, last, req.user));
        return Http.Res.json(o);
    }

    private JsonObject workspace(Http.Req req, Store.Estimate e, Store.Subcontractor current) {
        Long sub = current == null ? null : current.id;
        JsonObject staff = J.o("id", e.id, "name", e.name, "status", e.status,
                "foremans", v.users(req, v.estimateUsers(e, "foreman")), "managers", managers(req, e),
                "employees", v.users(req, v.projectUsers(s.projects.get(e.projectId))), "values", v.estimateValues(e));
        List<Store.Row> extra = new ArrayList<>();
        for (Store.Row r : e.extraWorks) if (sub == null || sub.equals(r.subcontractorId)) extra.add(r);
        JsonArray subs = new JsonArray();
        for (Store.Subcontractor c : e.subcontractors) subs.add(Views.subcontractor(c));
        JsonObject o = new JsonObject();
        Views.withInfo(o, draft(req, e), staff);
        o.add("positions", v.steps(e, "work", sub, LABOR));
        o.add("extraWorks", v.table("extraWorks", extra));
        o.add("order", v.steps(e, "purchase", sub, NOT_LABOR));
        o.add("subcontractors", subs);
        o.add("current_subcontractor", Views.subcontractor(current));
        return o;
    }

    private Http.Res workView(Http.Req req) {
        Store.Estimate e = read(req);
        Store.Subcontractor me = v.subcontractorOf(e, req.user);
        return Http.Res.json(workspace(req, e, me));
    }

    static Store.Subcontractor subcontractor(Store.Estimate e, long id) {
        for (Store.Subcontractor c : e.subcontractors) if (c.id == id) return c;
        throw Store.notFound();
    }

    private Http.Res subcontractorView(Http.Req req) {
        Store.Estimate e = read(req);
        return Http.Res.json(workspace(req, e, subcontractor(e, req.pathLong("subcontractorId"))));
    }

    private Http.Res purchaseView(Http.Req req) {
        Store.Estimate e = read(req);
        JsonObject header = J.o("id", e.id, "name", e.name, "status", e.status, "managers", managers(req, e),
                "values", v.estimateValues(e), "purchase_agents", v.users(req, v.estimateUsers(e, "purchase_agent")));
        JsonObject o = new JsonObject();
        Views.withInfo(o, draft(req, e), header);
        o.add("positions", v.steps(e, "purchase", null, NOT_LABOR));
        o.add("excess", v.table("excess", e.excess));
        return Http.Res.json(o);
    }

    // ===== Widgets =====

    private Http.Res scaleWidget(Http.Req req) {
        Store.Estimate e = read(req);
        JsonArray values = v.estimateValues(e);
        BigDecimal laborBudget = Views.valueOf(values, "labor_cost");
        BigDecimal laborDone = Views.valueOf(values, "overall_labor_cost");
        BigDecimal otherBudget = Views.valueOf(values, "basic_cost");
        BigDecimal otherDone = Views.valueOf(values, "overall_material_cost");
        BigDecimal budget = laborBudget.add(otherBudget);
        BigDecimal progress = Views.valueOf(values, "progress_sum");
        BigDecimal left = budget.subtract(laborDone.min(laborBudget)).subtract(otherDone.min(otherBudget)).max(BigDecimal.ZERO);
        JsonObject t = s.refObj("progressWidget");
        JsonArray description = J.a(
                J.o("containerClass", "complete", "class", "complete", "title", t.get("budget"), "value", J.txt(budget)),
                J.o("containerClass", "paid", "class", "paid", "title", t.get("spent"), "value", J.txt(progress)));
        JsonArray rows = J.a(
                J.o("class", "complete", "levels", J.a(
                        level("paid", t.get("labor"), laborBudget), level("materials", t.get("materials"), otherBudget))),
                J.o("class", "progress", "levels", J.a(
                        level("paid", t.get("labor"), laborDone.min(laborBudget)),
                        level("beyond", t.get("laborOverBudget"), laborDone.subtract(laborBudget).max(BigDecimal.ZERO)),
                        level("materials", t.get("materials"), otherDone.min(otherBudget)),
                        level("purchased-beyond", t.get("materialsOverBudget"), otherDone.subtract(otherBudget).max(BigDecimal.ZERO)),
                        level("left", t.get("left"), left))));
        return Http.Res.json(J.o("class", "progress", "limit", J.txt(budget),
                "progress_percent", J.txt(Calc.percentOf(progress, budget)), "description", description, "rows", rows));
    }

    private static JsonObject level(String cls, JsonElement name, BigDecimal value) {
        return J.o("class", cls, "name", name, "value", J.txt(value));
    }

    private Http.Res totalWidget(Http.Req req) {
        Store.Estimate e = read(req);
        JsonArray values = v.estimateValues(e);
        JsonObject t = s.refObj("totalWidget");
        String[][] rows = {{"labor", "labor_cost", "overall_labor_cost"}, {"material", "material_cost", "summary_material_cost"},
                {"machinery", "machinery_cost", "machinery_purchase_cost"}, {"shipping", "shipping_cost", "shipping_purchase_cost"}};
        JsonArray out = new JsonArray();
        for (String[] r : rows) {
            out.add(J.o("header", t.get(r[0]), "values", J.a(cell(values, r[1]), cell(values, r[2]))));
        }
        return Http.Res.json(J.o("total", J.a(cell(values, "overall_cost"), cell(values, "progress_sum")), "rows", out));
    }

    private static JsonObject cell(JsonArray values, String id) {
        return J.o("id", id, "value", J.txt(Views.valueOf(values, id)));
    }

    // ===== Customer =====

    private static JsonObject statusResult(Store.Estimate e) {
        return J.o("success", true, "estimate", J.o("status", e.status));
    }

    private Http.Res approve(Http.Req req) {
        Store.Estimate e = read(req);
        Set<String> r = s.roles(req.user, e);
        if (!r.contains("customer") && !r.contains("owner")) throw Store.forbidden();
        if (!e.status.equals("on_agreement")) throw Http.ApiError.message(400, "Смета не ожидает согласования");
        e.status = "in_exploitations";
        return Http.Res.json(statusResult(e));
    }

    private Http.Res sendToCustomer(Http.Req req) {
        Store.Estimate e = edit(req);
        String email = req.required("email");
        if (!email.contains("@")) throw Http.ApiError.fields(400, "email", "Введите корректный email");
        Store.User c = s.userForInvite(email, null);
        e.roles.computeIfAbsent(c.id, k -> new LinkedHashSet<>()).add("customer");
        if (e.status.equals("draft")) e.status = "on_agreement";
        return Http.Res.json(statusResult(e));
    }

    /** The customer returns the estimate for changes: it goes back to draft. */
    private Http.Res report(Http.Req req) {
        Store.Estimate e = read(req);
        if (!s.roles(req.user, e).contains("customer")) throw Store.forbidden();
        if (e.status.equals("on_agreement")) e.status = "draft";
        return Http.Res.empty();
    }

    private Store.RowPlace position(Http.Req req, boolean edit) {
        Store.RowPlace p = s.findRow(req.pathLong("positionId"));
        if (edit) s.estimateToEdit(req.user, p.estimate.id);
        else s.estimateFor(req.user, p.estimate.id);
        return p;
    }

    private Http.Res refuse(Http.Req req) {
        Store.RowPlace p = position(req, false);
        Set<String> r = s.roles(req.user, p.estimate);
        if (!r.contains("customer") && !r.contains("owner") && !r.contains("manager")) throw Store.forbidden();
        if (p.row.group) throw Http.ApiError.message(400, "Группу нельзя отклонить");
        p.row.canceled = !p.row.canceled;
        return Http.Res.json(J.o("success", true, "canceled", p.row.canceled));
    }

    private JsonObject parseResult(Store.Row r) {
        return J.o("success", true, "position", v.row(r, null));
    }

    private Http.Res closed(Http.Req req) {
        Store.RowPlace p = position(req, true);
        p.row.closed = req.bool("closed");
        return Http.Res.json(parseResult(p.row));
    }

    // ===== Positions =====

    private static String type(Http.Req req) {
        String t = req.str("type", "material").toLowerCase();
        for (String k : Calc.KINDS) if (k.equals(t)) return t;
        throw Http.ApiError.fields(400, "type", "Неизвестный тип позиции");
    }

    private JsonObject loadResult(String headersKind, Store.Row r) {
        return J.o("position", v.row(r, null), "success", true, "headers", v.headers(headersKind));
    }

    private Http.Res createPosition(Http.Req req) {
        Store.Step st = stepToEdit(req);
        Store.Row r = new Store.Row();
        r.id = s.id();
        r.name = req.str("name", "").trim();
        if (r.name.isEmpty()) throw Http.ApiError.fields(400, "name", "Введите название");
        r.unit = req.str("unit", "");
        r.amount = req.requiredDec("amount");
        r.price = req.requiredDec("price");
        r.type = type(req);
        r.margin = req.dec("margin") == null ? marginFor(st, r.type) : req.dec("margin");
        r.customerPrice = req.dec("customerPrice");
        r.code = req.str("code", "");
        st.rows.add(r);
        openWorks(s.estimateOfStep(st));
        return Http.Res.json(loadResult("budget", r));
    }

    static BigDecimal marginFor(Store.Step st, String type) {
        switch (type) {
            case "labor": return st.laborMargin;
            case "machinery": return st.machineryMargin;
            case "shipping": return st.shippingMargin;
            default: return st.materialMargin;
        }
    }

    /** Serves both update calls: name, unit, amount always; price, type, margin, code when sent. */
    private Http.Res updatePosition(Http.Req req) {
        Store.RowPlace p = position(req, true);
        Store.Row r = p.row;
        String name = req.field("name");
        if (name != null) {
            if (name.trim().isEmpty()) throw Http.ApiError.fields(400, "name", "Введите название");
            r.name = name.trim();
        }
        if (!r.group) {
            if (req.field("unit") != null) r.unit = req.field("unit");
            if (req.dec("amount") != null) r.amount = req.dec("amount");
            if (req.dec("price") != null) r.price = req.dec("price");
            if (req.field("type") != null) r.type = type(req);
            if (req.dec("margin") != null) {
                r.margin = req.dec("margin");
                r.customerPrice = null;
            }
            if (req.field("code") != null) r.code = req.field("code");
        }
        return Http.Res.json(loadResult("budget", r));
    }

    private Http.Res deletePosition(Http.Req req) {
        Store.RowPlace p = position(req, true);
        if (p.step == null) throw Store.notFound();
        p.list.remove(p.row);
        return Http.Res.empty();
    }

    private Http.Res flag(Http.Req req, java.util.function.BiConsumer<Store.Row, Boolean> set) {
        Store.RowPlace p = position(req, true);
        set.accept(p.row, req.bool("value"));
        return Http.Res.empty();
    }

    private Http.Res keyPosition(Http.Req req) {
        return flag(req, (r, b) -> r.keyPosition = b);
    }

    private Http.Res hideAmounts(Http.Req req) {
        return flag(req, (r, b) -> r.hideAmountAndPrices = b);
    }

    private Http.Res hidePositions(Http.Req req) {
        return flag(req, (r, b) -> r.hidePositions = b);
    }

    private static int clampIndex(Long oneBased, int size) {
        int i = oneBased == null ? size : (int) (oneBased - 1);
        return Math.max(0, Math.min(i, size));
    }

    private Http.Res sort(Http.Req req) {
        long id = req.lng("id") == null ? -1 : req.lng("id");
        Store.RowPlace p = s.findRow(id);
        s.estimateToEdit(req.user, p.estimate.id);
        if (p.step == null) throw Store.notFound();
        Store.Row row = p.row;
        p.list.remove(row);
        Store.Row oldGroup = p.parent;
        if (req.bool("newGroup")) {
            Store.Row g = new Store.Row();
            g.id = s.id();
            g.group = true;
            g.name = s.refText("defaultGroupName");
            g.childs.add(row);
            p.step.rows.add(clampIndex(req.lng("groupNewIndex"), p.step.rows.size()), g);
            dropEmpty(p.step, oldGroup);
            return Http.Res.json(J.o("success", 1, "oldGroupId", req.str("newGroupId", ""), "newGroupId", String.valueOf(g.id)));
        }
        Long target = req.lng("newGroupId");
        List<Store.Row> into = p.step.rows;
        if (target != null) {
            Store.RowPlace g = s.findRow(target);
            if (!g.row.group || g.step != p.step) throw Http.ApiError.message(400, "Группа не найдена в этом этапе");
            into = g.row.childs;
        }
        into.add(clampIndex(req.lng("newIndex"), into.size()), row);
        dropEmpty(p.step, oldGroup);
        return Http.Res.json(J.o("success", 1));
    }

    /** A group left without positions by a move goes away, as the app removes it locally. */
    private static void dropEmpty(Store.Step st, Store.Row group) {
        if (group != null && group.childs.isEmpty()) st.rows.remove(group);
    }

    /** Replaces the position's purchase checks with the list sent (entries with an id keep it). */
    private Http.Res saveCheck(Http.Req req) {
        Store.RowPlace p = position(req, true);
        JsonElement body = req.json();
        if (!body.isJsonArray()) throw Http.ApiError.message(400, "Ожидается список");
        List<Store.Check> checks = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Store.Check c = new Store.Check();
            Long cid = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsLong() : null;
            Store.Check old = null;
            for (Store.Check x : p.row.checks) if (cid != null && x.id == cid) old = x;
            c.id = old != null ? old.id : s.id();
            c.date = old != null ? old.date : new Date();
            c.amount = o.has("amount") && !o.get("amount").isJsonNull() ? o.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
            c.price = o.has("price") && !o.get("price").isJsonNull() ? o.get("price").getAsBigDecimal() : p.row.price;
            checks.add(c);
        }
        p.row.checks.clear();
        p.row.checks.addAll(checks);
        return Http.Res.json(parseResult(p.row));
    }

    // ===== Users on an estimate =====

    private Http.Res addUser(Http.Req req) {
        Store.Estimate e = edit(req);
        String role = req.path("requestRole");
        if (!ROLES.contains(role)) throw Http.ApiError.message(400, "Неизвестная роль: " + role);
        String email = req.required("email").trim();
        if (!email.contains("@")) throw Http.ApiError.fields(400, "email", "Введите корректный email");
        Store.User u = s.userForInvite(email, null);
        e.roles.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(role);
        return Http.Res.empty();
    }

    private Http.Res removeUser(Http.Req req) {
        Store.Estimate e = edit(req);
        long uid = req.pathLong("userId");
        Set<String> r = e.roles.get(uid);
        if (r == null || !r.remove(req.path("role"))) throw Store.notFound();
        if (r.isEmpty()) e.roles.remove(uid);
        return Http.Res.empty();
    }
}
