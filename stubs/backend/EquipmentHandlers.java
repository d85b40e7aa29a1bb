/*
 * Stand-in for the app's REST backend (which cannot be had here): EquipmentApi, a company's tools
 * (inventories) kept on warehouses ("стоянки"). Each company has a main warehouse made on first use;
 * other warehouses may be tied to a project. Tool status codes are those of the app's ToolStatus
 * (0 in work, 1 free, 2 broken, 3 decommissioned). Every change writes a log entry (Review), whose
 * texts come from the reference data.
 */
package backend;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class EquipmentHandlers {
    private static final int PAGE = 20;

    private final Store s;
    private final Views v;

    private EquipmentHandlers(Store s) {
        this.s = s;
        this.v = new Views(s);
    }

    static void register(Router r, Store store) {
        EquipmentHandlers h = new EquipmentHandlers(store);
        r.add("GET", "company/{companyId}/equipment/total-info", h::totalInfo);
        r.add("GET", "company/{companyId}/equipment", h::equipment);
        r.add("GET", "company/{companyId}/equipment/available-for-attachment-project-list", h::attachable);
        r.add("POST", "company/{companyId}/equipment/move-all-inventories", h::moveAll);
        r.add("POST", "company/{companyId}/warehouse/{warehouseId}/rename", h::renameWarehouse);
        r.add("POST", "company/{companyId}/inventory/{inventoryGuid}/update-free-date", h::freeDate);
        r.add("POST", "company/{companyId}/inventory/{inventoryGuid}/update", h::update);
        r.add("POST", "company/{companyId}/create-warehouse", h::createWarehouse);
        r.add("POST", "company/{companyId}/warehouse/{warehouseId}/close", h::closeWarehouse);
        r.add("DELETE", "company/{companyId}/inventory/{inventoryGuid}/remove", h::remove);
        r.add("POST", "company/{companyId}/warehouse/{warehouseId}/create-inventory", h::create);
        r.add("POST", "company/{companyId}/inventory/{inventoryGuid}/change-status", h::changeStatus);
        r.add("POST", "company/{companyId}/inventory/{inventoryGuid}/move", h::move);
        r.add("GET", "company/{companyId}/inventory/{inventoryGuid}/view", h::view);
        r.add("GET", "company/{companyId}/inventory/{inventoryGuid}/load-log", h::log);
        r.add("POST", "company/{companyId}/inventory/{inventoryGuid}/upload-photos", h::uploadPhotos);
    }

    private Store.Company company(Http.Req req) {
        Store.Company c = s.companyFor(req.user, req.pathLong("companyId"));
        if (!s.tariff(s.users.get(c.ownerId).tariffId).get("equipment").getAsBoolean()) {
            throw Http.ApiError.message(403, "Учёт инструмента недоступен на тарифе компании");
        }
        s.mainWarehouse(c.id);
        return c;
    }

    private Store.Warehouse warehouse(Store.Company c, Long id) {
        Store.Warehouse w = id == null ? null : s.warehouses.get(id);
        if (w == null || w.companyId != c.id) throw Store.notFound();
        return w;
    }

    private Store.Inventory inventory(Http.Req req, Store.Company c) {
        Store.Inventory i = s.inventories.get(req.path("inventoryGuid"));
        if (i == null || i.companyId != c.id) throw Store.notFound();
        return i;
    }

    private String text(String key, Object... args) {
        return String.format(s.refObj("equipmentLog").get(key).getAsString(), args);
    }

    private Store.LogEntry log(Http.Req req, Store.Inventory i, String text) {
        Store.LogEntry l = new Store.LogEntry();
        l.guid = s.guid();
        l.userId = req.user.id;
        l.datetime = new Date();
        l.text = text;
        i.log.add(l);
        return l;
    }

    private com.google.gson.JsonObject review(Http.Req req, Store.LogEntry l) {
        Store.User u = s.users.get(l.userId);
        JsonArray photos = new JsonArray();
        for (String f : l.photoFileIds) photos.add(J.o("original_url", Views.fileUrl(req, f)));
        return J.o("guid", l.guid, "user", J.o("name", u.name, "avatar_url", Views.fileUrl(req, u.imageFileId)),
                "datetime", J.dateTime(l.datetime), "text", l.text, "photos", photos);
    }

    private String statusTitle(int status) {
        return s.refArr("toolStatuses").get(status).getAsString();
    }

    private com.google.gson.JsonObject item(Http.Req req, Store.Inventory i) {
        String preview = i.photoFileIds.isEmpty() ? null : Views.fileUrl(req, i.photoFileIds.get(i.photoFileIds.size() - 1));
        return J.o("guid", i.guid, "title", i.title, "preview_url", preview, "status", i.status,
                "free_date", J.dateTime(i.freeDate), "date", J.dateTime(i.movedAt));
    }

    private Http.Res totalInfo(Http.Req req) {
        Store.Company c = company(req);
        int count = 0;
        BigDecimal cost = BigDecimal.ZERO;
        for (Store.Inventory i : s.inventories.values()) {
            if (i.companyId != c.id || i.status == 3) continue;
            count++;
            cost = cost.add(J.nz(i.cost));
        }
        return Http.Res.json(J.api(J.o("inventory_count", count, "total_inventory_cost", J.money(cost), "currency", J.o("sign", c.sign))));
    }

    private Http.Res equipment(Http.Req req) {
        Store.Company c = company(req);
        JsonArray groups = new JsonArray();
        for (Store.Warehouse w : s.warehouses.values()) {
            if (w.companyId != c.id) continue;
            JsonArray items = new JsonArray();
            for (Store.Inventory i : s.inventories.values()) if (i.warehouseId == w.id) items.add(item(req, i));
            groups.add(J.o("id", w.id, "title", w.title, "is_attached_to_project", w.projectId != null, "items", items));
        }
        return Http.Res.json(J.api(J.o("equipment", groups, "restrictions", J.o("has_full_access", s.isOwner(req.user, c.id)))));
    }

    private Http.Res attachable(Http.Req req) {
        Store.Company c = company(req);
        List<Object> out = new ArrayList<>();
        for (Store.Project p : s.projects.values()) {
            if (p.companyId != c.id) continue;
            boolean taken = false;
            for (Store.Warehouse w : s.warehouses.values()) taken |= p.id == (w.projectId == null ? -1 : w.projectId);
            if (!taken) out.add(J.o("id", p.id, "title", p.name));
        }
        return Http.Res.json(J.api(out));
    }

    private void moveTo(Http.Req req, Store.Inventory i, Store.Warehouse to) {
        Store.Warehouse from = s.warehouses.get(i.warehouseId);
        if (from.id == to.id) return;
        i.warehouseId = to.id;
        i.movedAt = new Date();
        if (i.status == 0 || i.status == 1) i.status = to.projectId != null ? 0 : 1;
        log(req, i, text("moved", from.title, to.title));
    }

    private Http.Res moveAll(Http.Req req) {
        Store.Company c = company(req);
        Store.Warehouse from = warehouse(c, req.lng("from_warehouse_id"));
        Store.Warehouse to = warehouse(c, req.lng("to_warehouse_id"));
        for (Store.Inventory i : new ArrayList<>(s.inventories.values())) if (i.warehouseId == from.id) moveTo(req, i, to);
        return Http.Res.empty();
    }

    private Http.Res renameWarehouse(Http.Req req) {
        Store.Company c = company(req);
        Store.Warehouse w = warehouse(c, req.pathLong("warehouseId"));
        String title = req.str("title", "").trim();
        if (title.isEmpty()) throw Http.ApiError.fields(400, "title", "Введите название");
        w.title = title;
        return Http.Res.empty();
    }

    private Http.Res freeDate(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        i.freeDate = J.parseDate(req.field("date"));
        log(req, i, text("freeDate", i.freeDate == null ? "—" : J.date(i.freeDate)));
        return Http.Res.empty();
    }

    private Http.Res update(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        if (req.field("title") != null) {
            if (req.field("title").trim().isEmpty()) throw Http.ApiError.fields(400, "title", "Введите название");
            i.title = req.field("title").trim();
        }
        if (req.field("inventory_number") != null) i.number = req.field("inventory_number");
        if (req.field("purchase_date") != null) i.purchaseDate = J.parseDate(req.field("purchase_date"));
        if (req.dec("cost") != null) i.cost = req.dec("cost");
        if (req.field("description") != null) i.description = req.field("description");
        log(req, i, text("updated"));
        return Http.Res.empty();
    }

    private Http.Res createWarehouse(Http.Req req) {
        Store.Company c = company(req);
        String title = req.str("title", "").trim();
        Long projectId = req.lng("project_id");
        // A warehouse tied to a project is named after it unless the request names it.
        if (title.isEmpty() && projectId != null) title = s.project(projectId).name;
        if (title.isEmpty()) throw Http.ApiError.fields(400, "title", "Введите название");
        if (projectId != null) {
            Store.Project p = s.project(projectId);
            if (p.companyId != c.id) throw Store.notFound();
            for (Store.Warehouse w : s.warehouses.values()) {
                if (projectId.equals(w.projectId)) throw Http.ApiError.fields(400, "project_id", "К проекту уже привязана стоянка");
            }
        }
        Store.Warehouse w = new Store.Warehouse();
        w.id = s.id();
        w.companyId = c.id;
        w.title = title;
        w.projectId = projectId;
        s.warehouses.put(w.id, w);
        return Http.Res.json(J.api(J.o("id", w.id, "title", w.title, "is_attached_to_project", w.projectId != null, "items", new JsonArray())));
    }

    /** Closing a warehouse moves its tools to the main one; the main warehouse cannot be closed. */
    private Http.Res closeWarehouse(Http.Req req) {
        Store.Company c = company(req);
        Store.Warehouse w = warehouse(c, req.pathLong("warehouseId"));
        if (w.main) throw Http.ApiError.message(400, "Основную стоянку нельзя закрыть");
        Store.Warehouse main = s.mainWarehouse(c.id);
        for (Store.Inventory i : new ArrayList<>(s.inventories.values())) if (i.warehouseId == w.id) moveTo(req, i, main);
        s.warehouses.remove(w.id);
        return Http.Res.empty();
    }

    private Http.Res remove(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        s.inventories.remove(i.guid);
        for (String f : i.photoFileIds) s.files.remove(f);
        return Http.Res.empty();
    }

    /** A new tool on the warehouse, with the reference-data default title, to be filled in by update. */
    private Http.Res create(Http.Req req) {
        Store.Company c = company(req);
        Store.Warehouse w = warehouse(c, req.pathLong("warehouseId"));
        Store.Inventory i = new Store.Inventory();
        i.guid = s.guid();
        i.companyId = c.id;
        i.warehouseId = w.id;
        i.title = s.refText("newInventoryTitle");
        i.number = "";
        i.purchaseDate = new Date();
        i.movedAt = new Date();
        i.status = w.projectId != null ? 0 : 1;
        s.inventories.put(i.guid, i);
        log(req, i, text("created", w.title));
        return Http.Res.json(J.api(item(req, i)));
    }

    private Http.Res changeStatus(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        Long st = req.lng("status");
        if (st == null || st < 0 || st > 3) throw Http.ApiError.fields(400, "status", "Неизвестный статус");
        i.status = st.intValue();
        i.freeDate = null;
        return Http.Res.json(J.api(review(req, log(req, i, text("status", statusTitle(i.status))))));
    }

    private Http.Res move(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        Store.Warehouse to = warehouse(c, req.lng("to_warehouse_id"));
        if (to.id == i.warehouseId) throw Http.ApiError.fields(400, "to_warehouse_id", "Инструмент уже на этой стоянке");
        moveTo(req, i, to);
        return Http.Res.json(J.api(review(req, i.log.get(i.log.size() - 1))));
    }

    private Http.Res view(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        String preview = i.photoFileIds.isEmpty() ? null : Views.fileUrl(req, i.photoFileIds.get(i.photoFileIds.size() - 1));
        return Http.Res.json(J.api(J.o("guid", i.guid, "title", i.title, "preview_url", preview, "status", i.status,
                "inventory_number", i.number, "cost", J.money(i.cost), "description", i.description == null ? "" : i.description,
                "purchase_date", J.dateTime(i.purchaseDate), "free_date", J.dateTime(i.freeDate))));
    }

    /** Newest first, 20 a page, pages counted from 1. */
    private Http.Res log(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        Long page = req.lng("page");
        int p = page == null || page < 1 ? 1 : page.intValue();
        JsonArray out = new JsonArray();
        for (int k = (p - 1) * PAGE; k < p * PAGE && k < i.log.size(); k++) out.add(review(req, i.log.get(i.log.size() - 1 - k)));
        return Http.Res.json(J.api(out));
    }

    private Http.Res uploadPhotos(Http.Req req) {
        Store.Company c = company(req);
        Store.Inventory i = inventory(req, c);
        List<Http.Part> files = req.files();
        if (files.isEmpty()) throw Http.ApiError.fields(400, "files", "Файлы не переданы");
        Store.LogEntry l = log(req, i, text("photos", files.size()));
        for (Http.Part p : files) {
            Store.FileBlob f = s.storeFile(p);
            i.photoFileIds.add(f.id);
            l.photoFileIds.add(f.id);
        }
        return Http.Res.json(J.api(review(req, l)));
    }
}
