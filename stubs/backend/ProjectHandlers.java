/*
 * Stand-in for the app's REST backend (which cannot be had here): ProjectApi (projects, their
 * estimates, step-by-step photos, location, finance) and CompanyHomeApi (the company dashboard).
 * A project is created with its first estimate, and every new estimate gets one step (the API has
 * no call that creates steps), titled from the reference data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProjectHandlers {
    private final Store s;
    private final Views v;

    private ProjectHandlers(Store s) {
        this.s = s;
        this.v = new Views(s);
    }

    static void register(Router r, Store store) {
        ProjectHandlers h = new ProjectHandlers(store);
        r.add("GET", "project/{projectId}/info", h::info);
        r.add("GET", "project/{projectId}/finance-info", h::financeInfo);
        r.add("GET", "company/{companyId}/subcontractor-list", h::subcontractors);
        r.add("POST", "project/{projectId}/upload-step-by-step-photos", h::uploadPhotos);
        r.add("POST", "project/{projectId}/upload-step-by-step-photo", h::uploadPhoto);
        r.add("POST", "project/{projectId}/remove-step-by-step-photo/{photoId}", h::removePhoto);
        r.add("POST", "project/{projectId}/edit-step-by-step-photo/{photoId}", h::editPhoto);
        r.add("POST", "project/{projectId}/update-location", h::updateLocation);
        r.add("POST", "company/{companyId}/project/create", h::createProject);
        r.add("POST", "project/{projectId}/create-estimate", h::createEstimate);
        r.add("GET", "company/home", h::home);
    }

    static Store.Estimate newEstimate(Store s, Store.Project p, String name, Store.User creator) {
        Store.Estimate e = new Store.Estimate();
        e.id = s.id();
        e.projectId = p.id;
        e.name = name == null || name.trim().isEmpty() ? p.name : name.trim();
        e.sortOrder = p.estimateIds.size();
        if (!s.isOwner(creator, p.companyId)) e.roles.computeIfAbsent(creator.id, k -> new LinkedHashSet<>()).add("manager");
        Store.Step st = new Store.Step();
        st.id = s.id();
        st.title = s.refText("defaultStepTitle");
        e.steps.add(st);
        s.estimates.put(e.id, e);
        p.estimateIds.add(e.id);
        return e;
    }

    private boolean canManage(Store.User u, Store.Project p) {
        if (s.isOwner(u, p.companyId)) return true;
        for (long eid : p.estimateIds) {
            Set<String> r = s.roles(u, s.estimates.get(eid));
            if (r.contains("manager") || r.contains("foreman")) return true;
        }
        return false;
    }

    private Store.Project projectToEdit(Http.Req req) {
        Store.Project p = s.projectFor(req.user, req.pathLong("projectId"));
        if (!canManage(req.user, p)) throw Store.forbidden();
        return p;
    }

    // ===== Finance =====

    /** Project sums over the estimates the user may see. */
    static final class Finance {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal net = BigDecimal.ZERO;
        BigDecimal planCost = BigDecimal.ZERO;
        BigDecimal spent = BigDecimal.ZERO;
        BigDecimal remain = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal completion = BigDecimal.ZERO;
        BigDecimal workPaid = BigDecimal.ZERO;
    }

    static Finance finance(Store s, Views v, Store.Estimate e) {
        Finance f = new Finance();
        Calc.EstimateTotals t = v.totals(e);
        f.total = t.total;
        f.net = Calc.revenueNet(e, t);
        f.planCost = t.cost;
        BigDecimal extra = BigDecimal.ZERO;
        for (Store.Row r : e.extraWorks) extra = extra.add(Calc.cost(r));
        BigDecimal excess = BigDecimal.ZERO;
        for (Store.Row r : e.excess) excess = excess.add(Calc.cost(r));
        f.spent = t.sums.factCost.get("all").add(extra).add(excess);
        f.remain = t.sums.remainCost.get("all");
        for (Store.Payment p : e.payments) f.paid = f.paid.add(p.sum);
        for (Store.PaidWork p : e.paidWorks) f.workPaid = f.workPaid.add(p.sum);
        f.completion = t.factTotal;
        return f;
    }

    static Finance finance(Store s, Views v, List<Store.Estimate> list) {
        Finance sum = new Finance();
        for (Store.Estimate e : list) {
            Finance f = finance(s, v, e);
            sum.total = sum.total.add(f.total);
            sum.net = sum.net.add(f.net);
            sum.planCost = sum.planCost.add(f.planCost);
            sum.spent = sum.spent.add(f.spent);
            sum.remain = sum.remain.add(f.remain);
            sum.paid = sum.paid.add(f.paid);
            sum.completion = sum.completion.add(f.completion);
            sum.workPaid = sum.workPaid.add(f.workPaid);
        }
        return sum;
    }

    private List<Store.Estimate> visible(Store.User u, Store.Project p) {
        List<Store.Estimate> out = new ArrayList<>();
        for (long eid : p.estimateIds) {
            Store.Estimate e = s.estimates.get(eid);
            if (!s.roles(u, e).isEmpty()) out.add(e);
        }
        return out;
    }

    private Http.Res info(Http.Req req) {
        Store.Project p = s.projectFor(req.user, req.pathLong("projectId"));
        List<Store.Estimate> list = visible(req.user, p);
        Finance f = finance(s, v, list);
        JsonArray estimates = new JsonArray();
        boolean unread = false;
        for (Store.Estimate e : list) {
            estimates.add(v.estimate(e, req.user));
            unread |= v.unread(e, req.user);
        }
        JsonArray managers = new JsonArray();
        for (Store.User u : v.projectUsers(p, "owner", "manager", "foreman")) {
            managers.add(J.o("id", u.id, "fio", u.name, "image", Views.fileUrl(req, u.imageFileId), "phone", null));
        }
        JsonArray photos = new JsonArray();
        for (Store.Photo ph : p.photos) photos.add(v.photo(req, ph));
        BigDecimal planProfit = f.net.subtract(f.planCost);
        BigDecimal forecastCost = f.spent.add(f.remain);
        BigDecimal forecastProfit = f.net.subtract(forecastCost);
        JsonObject o = J.o("name", p.name, "main_photo", v.mainPhoto(req, p), "managers", managers,
                "estimates", estimates, "step_by_step_photos", photos,
                "address", J.o("text", p.address, "coordinates", J.o("latitude", p.latitude, "longitude", p.longitude)),
                "restrictions", v.permissions(req.user, p), "has_unread_messages", unread,
                "profit_agreed", J.money(planProfit), "budget_savings", J.money(f.planCost.subtract(forecastCost)),
                "forecast_profit", J.money(forecastProfit),
                "forecast_profit_marginality", Calc.percentOf(forecastProfit, f.net),
                "forecast", J.o("profit", J.money(forecastProfit), "profit_marginality", Calc.percentOf(forecastProfit, f.net)),
                "plan", J.o("profit", J.money(planProfit), "profit_marginality", Calc.percentOf(planProfit, f.net)),
                "revenue", J.o("current", J.money(f.paid), "coming", J.money(f.total.subtract(f.paid).max(BigDecimal.ZERO))),
                "expenses", J.o("current", J.money(f.spent), "coming", J.money(f.remain)),
                "overall_cost", J.money(f.total),
                "completion_sum", Calc.percentOf(f.completion, f.total).doubleValue(),
                "currency", v.currency(p.companyId));
        return Http.Res.json(o);
    }

    private Http.Res financeInfo(Http.Req req) {
        Store.Project p = s.projectFor(req.user, req.pathLong("projectId"));
        List<Store.Estimate> list = visible(req.user, p);
        Finance f = finance(s, v, list);
        JsonArray values = new JsonArray();
        JsonArray payments = new JsonArray();
        for (Store.Estimate e : list) {
            Finance ef = finance(s, v, e);
            values.add(J.o("estimate_id", e.id, "estimateId", e.id, "estimate_name", e.name, "estimateName", e.name,
                    "customer_cost", J.money(ef.total), "customerCost", J.money(ef.total),
                    "completion_sum", J.money(ef.completion), "completionSum", J.money(ef.completion),
                    "paid_work", J.money(ef.paid), "paidWork", J.money(ef.paid),
                    "debt_pay_work", J.money(debt(ef)), "debtPayWork", J.money(debt(ef))));
            for (Store.Payment pm : e.payments) payments.add(payment(e, pm));
        }
        JsonObject finance = J.o("customer_cost", J.money(f.total), "completion_sum", J.money(f.completion),
                "paid_work", J.money(f.paid), "debt_pay_work", J.money(debt(f)), "values", values);
        return Http.Res.json(J.o("finance", finance, "payments", payments));
    }

    /** What the customer owes for the work done so far (an advance leaves no debt). */
    static BigDecimal debt(Finance f) {
        return f.completion.subtract(f.paid).max(BigDecimal.ZERO);
    }

    static JsonObject payment(Store.Estimate e, Store.Payment pm) {
        return J.o("id", pm.id, "sum", J.money(pm.sum), "date", J.dateTime(pm.date), "comment", pm.comment,
                "estimate_id", e.id, "estimateId", e.id, "estimate_name", e.name, "estimateName", e.name);
    }

    private Http.Res subcontractors(Http.Req req) {
        Store.Company c = s.companyFor(req.user, req.pathLong("companyId"));
        Map<String, JsonObject> byEmail = new LinkedHashMap<>();
        for (Store.Project p : s.projects.values()) {
            if (p.companyId != c.id) continue;
            for (long eid : p.estimateIds) {
                for (Store.Subcontractor sc : s.estimates.get(eid).subcontractors) {
                    byEmail.putIfAbsent(sc.email, J.o("name", sc.name, "email", sc.email));
                }
            }
        }
        return Http.Res.json(J.a(byEmail.values()));
    }

    // ===== Photos =====

    private Store.Photo addPhoto(Http.Part part, Date date, String description) {
        Store.Photo ph = new Store.Photo();
        ph.id = s.id();
        ph.fileId = s.storeFile(part).id;
        ph.date = date == null ? new Date() : date;
        ph.description = description == null ? "" : description;
        return ph;
    }

    private Http.Res uploadPhotos(Http.Req req) {
        Store.Project p = projectToEdit(req);
        List<Http.Part> files = req.files();
        if (files.isEmpty()) throw Http.ApiError.fields(400, "files", "Файлы не переданы");
        List<String> dates = req.fields("dates[]");
        String description = req.str("description", "");
        JsonArray out = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            Store.Photo ph = addPhoto(files.get(i), i < dates.size() ? J.parseDate(dates.get(i)) : null, description);
            p.photos.add(ph);
            out.add(v.photo(req, ph));
        }
        return Http.Res.json(J.o("success", true, "photos", out));
    }

    private Http.Res uploadPhoto(Http.Req req) {
        Store.Project p = projectToEdit(req);
        List<Http.Part> files = req.files();
        if (files.isEmpty()) throw Http.ApiError.fields(400, "photo", "Файл не передан");
        Store.Photo ph = addPhoto(files.get(0), J.parseDate(req.field("date")), req.field("description"));
        p.photos.add(ph);
        return Http.Res.json(J.o("success", true, "photo", v.photo(req, ph)));
    }

    private Store.Photo photo(Store.Project p, long id) {
        for (Store.Photo ph : p.photos) if (ph.id == id) return ph;
        throw Store.notFound();
    }

    private Http.Res removePhoto(Http.Req req) {
        Store.Project p = projectToEdit(req);
        Store.Photo ph = photo(p, req.pathLong("photoId"));
        p.photos.remove(ph);
        s.files.remove(ph.fileId);
        return Http.Res.empty();
    }

    private Http.Res editPhoto(Http.Req req) {
        Store.Project p = projectToEdit(req);
        photo(p, req.pathLong("photoId")).description = req.str("description", "");
        return Http.Res.empty();
    }

    private Http.Res updateLocation(Http.Req req) {
        Store.Project p = projectToEdit(req);
        p.address = req.str("address", "");
        p.latitude = J.nz(req.dec("latitude")).doubleValue();
        p.longitude = J.nz(req.dec("longitude")).doubleValue();
        return Http.Res.empty();
    }

    // ===== Creation =====

    private int projectLimit(Store.User owner) {
        JsonElement l = s.tariff(owner.tariffId).get("maxProjects");
        return l == null || l.isJsonNull() ? Integer.MAX_VALUE : l.getAsInt();
    }

    private int projectCount(long companyId) {
        int n = 0;
        for (Store.Project p : s.projects.values()) if (p.companyId == companyId) n++;
        return n;
    }

    private Http.Res createProject(Http.Req req) {
        Store.Company c = s.companyFor(req.user, req.pathLong("companyId"));
        if (!s.isOwner(req.user, c.id)) throw Store.forbidden();
        String name = req.str("name", "").trim();
        if (name.isEmpty()) throw Http.ApiError.fields(400, "name", "Введите название проекта");
        if (projectCount(c.id) >= projectLimit(s.users.get(c.ownerId))) {
            throw Http.ApiError.message(403, "Тариф не позволяет создать больше проектов");
        }
        Store.Project p = new Store.Project();
        p.id = s.id();
        p.companyId = c.id;
        p.name = name;
        p.sortOrder = projectCount(c.id);
        s.projects.put(p.id, p);
        newEstimate(s, p, req.field("estimate_name"), req.user);
        return Http.Res.json(J.o("project", v.projectDraft(req, p, req.user)));
    }

    private Http.Res createEstimate(Http.Req req) {
        Store.Project p = projectToEdit(req);
        String name = req.str("name", "").trim();
        if (name.isEmpty()) throw Http.ApiError.fields(400, "name", "Введите название сметы");
        Store.Estimate e = newEstimate(s, p, name, req.user);
        return Http.Res.json(J.o("success", 1, "estimate", v.estimate(e, req.user)));
    }

    // ===== Dashboard =====

    private static final List<String> MANAGER_ROLES = List.of("owner", "manager", "foreman", "purchase_agent");

    private boolean projectMatches(Store.User u, Store.Project p, String type) {
        for (long eid : p.estimateIds) {
            Set<String> r = s.roles(u, s.estimates.get(eid));
            if (type.equals("manager") && (s.isOwner(u, p.companyId) || r.stream().anyMatch(MANAGER_ROLES::contains))) return true;
            if (r.contains(type)) return true;
        }
        return type.equals("manager") && s.isOwner(u, p.companyId);
    }

    private Http.Res home(Http.Req req) {
        Store.User u = req.user;
        Store.Company own = s.ownCompany(u);
        List<Store.Company> companies = new ArrayList<>();
        for (Store.Company c : s.companies.values()) if (s.memberOfCompany(u, c.id)) companies.add(c);
        Long wanted = req.lng("companyId");
        Store.Company active = own;
        if (wanted != null) {
            for (Store.Company c : companies) if (c.id == wanted) active = c;
        } else if (projectCount(own.id) == 0) {
            // Without a choice, a user with no projects of his own lands on a company he works for.
            for (Store.Company c : companies) {
                if (c != own) {
                    active = c;
                    break;
                }
            }
        }
        List<String> types = new ArrayList<>();
        for (String t : new String[]{"manager", "subcontractor", "customer"}) {
            for (Store.Project p : s.projects.values()) {
                if (p.companyId == active.id && projectMatches(u, p, t)) {
                    types.add(t);
                    break;
                }
            }
        }
        if (s.isOwner(u, active.id) && !types.contains("manager")) types.add(0, "manager");
        if (types.isEmpty()) types.add("manager");
        String type = req.field("type");
        if (type == null || !types.contains(type)) type = types.get(0);
        JsonObject titles = s.refObj("dashboardTypes");
        JsonArray available = new JsonArray();
        for (String t : types) available.add(J.o("type", t, "title", titles.get(t)));

        List<Store.Project> list = new ArrayList<>();
        for (Store.Project p : s.projects.values()) if (p.companyId == active.id && projectMatches(u, p, type)) list.add(p);
        list.sort((a, b) -> Integer.compare(a.sortOrder, b.sortOrder));
        JsonArray projects = new JsonArray();
        int inWork = 0;
        List<Store.Estimate> estimates = new ArrayList<>();
        for (Store.Project p : list) {
            projects.add(v.projectDraft(req, p, u));
            for (long eid : p.estimateIds) {
                Store.Estimate e = s.estimates.get(eid);
                if (s.roles(u, e).isEmpty()) continue;
                estimates.add(e);
                if (e.status.equals("in_exploitations")) inWork++;
            }
        }
        Store.User owner = s.users.get(active.ownerId);
        JsonObject tariff = s.tariff(owner.tariffId);
        boolean isOwner = s.isOwner(u, active.id);
        JsonArray globals = new JsonArray();
        if (tariff.get("globalDirectories").getAsBoolean()) {
            for (Store.Directory d : s.globalDirectories.values()) {
                List<Store.Row> rows = new ArrayList<>();
                Store.collect(d.rows, rows);
                globals.add(J.o("id", d.id, "title", d.header, "position_count", rows.size()));
            }
        }
        if (tariff.get("equipment").getAsBoolean()) s.mainWarehouse(active.id); // every company has its main warehouse
        int warehouses = 0;
        for (Store.Warehouse w : s.warehouses.values()) if (w.companyId == active.id) warehouses++;
        JsonObject restrictions = J.o(
                "is_can_create_project", J.o("company_value", isOwner, "payment_value", projectCount(active.id) < projectLimit(owner)),
                "is_can_work_with_equipment", J.o("company_value", isOwner, "is_function_available", tariff.get("equipment").getAsBoolean()));
        JsonArray finance = null;
        if (type.equals("manager") && isOwner) {
            Finance f = finance(s, v, estimates);
            Map<String, BigDecimal> values = new LinkedHashMap<>();
            values.put("customer_cost", f.total);
            values.put("completion_sum", f.completion);
            values.put("customer_paid", f.paid);
            values.put("customer_debt", debt(f));
            values.put("expenses", f.spent);
            values.put("forecast_profit", f.net.subtract(f.spent.add(f.remain)));
            finance = new JsonArray();
            for (JsonElement e : s.refArr("dashboardFinance")) {
                JsonObject fi = e.getAsJsonObject();
                finance.add(J.o("title", fi.get("title"), "value", J.money(values.get(fi.get("key").getAsString())), "color", fi.get("color")));
            }
        }
        JsonArray companyItems = new JsonArray();
        for (Store.Company c : companies) companyItems.add(J.o("id", c.id, "title", c.title));
        JsonObject dashboard = J.o("projects_count", list.size(), "in_exploitation_estimates_count", inWork,
                "projects", projects, "company_directories", new JsonArray(), "global_directories", globals,
                "restrictions", restrictions, "warehouses_count", warehouses, "finance", finance);
        JsonObject activeCompany = J.o("id", active.id, "title", active.title, "currency_sign", active.sign,
                "available_dashboard_types", available, "active_dashboard_type", type, "is_user_owner", isOwner);
        return Http.Res.json(J.o("companies", companyItems, "active_company", activeCompany, "dashboard", dashboard));
    }
}
