/*
 * Stand-in for the app's REST backend (which cannot be had here): EstimateApi's money and work
 * calls: customer payments, subcontractors, work done, paid work, receipts (entered by hand or read
 * from a fiscal receipt's QR text: its t= date and s= sum; no receipt service can be asked for the
 * lines here, so a scanned receipt has none), extra works, excess purchases and supply requests.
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

final class WorkHandlers {
    private final Store s;
    private final Views v;

    private WorkHandlers(Store s) {
        this.s = s;
        this.v = new Views(s);
    }

    static void register(Router r, Store store) {
        WorkHandlers h = new WorkHandlers(store);
        r.add("POST", "estimate/{estimateId}/customer/payment/create", h::createPayment);
        r.add("POST", "estimate/{estimateId}/customer/payment/{paymentId}/update", h::updatePayment);
        r.add("POST", "estimate/{estimateId}/customer/payment/{paymentId}/remove", h::removePayment);
        r.add("POST", "estimate/{estimateId}/add-payment", h::addPayment);
        r.add("POST", "estimate/{estimateId}/add-subcontractor", h::addSubcontractor);
        r.add("POST", "estimate/{estimateId}/subcontractor/{subcontractorId}/remove", h::removeSubcontractor);
        r.add("POST", "estimate/{estimateId}/work/create-paid", h::createPaidWork);
        r.add("POST", "estimate/{estimateId}/work/add-receipt-manually", h::addWorkReceipt);
        r.add("POST", "estimate/{estimateId}/purchase/add-receipt-manually", h::addPurchaseReceipt);
        r.add("POST", "estimate/{estimateId}/work/scan-receipt", h::scanWorkReceipt);
        r.add("POST", "estimate/{estimateId}/purchase/scan-receipt", h::scanPurchaseReceipt);
        r.add("GET", "estimate/{estimateId}/work/receipt-list", h::receipts);
        r.add("GET", "estimate/{estimateId}/subcontractor/{subcontractorId}/receipt-list", h::subcontractorReceipts);
        r.add("DELETE", "estimate/{estimateId}/work/receipt/{receiptGuid}/remove", h::removeReceipt);
        r.add("DELETE", "estimate/{estimateId}/work/subcontractor/{subcontractorId}/receipt/{receiptGuid}/remove", h::removeReceipt);
        r.add("POST", "estimate/{estimateId}/work/{workId}/update", h::updateWork);
        r.add("POST", "estimate/{estimateId}/work/position/{positionId}/create-work", h::createWork);
        r.add("POST", "estimate/{estimateId}/work/extra/create", h::createExtraWork);
        r.add("POST", "estimate/work/extra/{extraWorkId}/update", h::updateExtraWork);
        r.add("POST", "estimate/work/extra/{extraWorkId}/remove", h::removeExtraWork);
        r.add("POST", "estimate/{estimateId}/purchase/excess/create", h::createExcess);
        r.add("POST", "estimate/purchase/excess/{excessId}/update", h::updateExcess);
        r.add("POST", "estimate/purchase/excess/{excessId}/remove", h::removeExcess);
        r.add("GET", "estimate/{estimateId}/work/supply-request-list", h::supplyRequests);
        r.add("GET", "estimate/{estimateId}/subcontractor/{subcontractorId}/work/supply-request-list", h::supplyRequests);
        r.add("DELETE", "estimate/work/supply-request/{guid}/remove", h::removeSupplyRequest);
        r.add("POST", "estimate/{estimateId}/work/create-supply-request", h::createSupplyRequest);
        r.add("POST", "estimate/{estimateId}/subcontractor/{subcontractorId}/work/create-supply-request", h::createSupplyRequest);
        r.add("GET", "estimate/{estimateId}/position-list-for-creating-supply-request", h::positionsForRequest);
    }

    private Store.Estimate edit(Http.Req req) {
        return s.estimateToEdit(req.user, req.pathLong("estimateId"));
    }

    private static BigDecimal positive(Http.Req req, String field) {
        BigDecimal d = req.requiredDec(field);
        if (d.signum() <= 0) throw Http.ApiError.fields(400, field, "Сумма должна быть больше нуля");
        return d;
    }

    private Long subcontractorField(Http.Req req, Store.Estimate e) {
        Long id = req.lng("subcontractorId");
        if (id == null || id <= 0) return null;
        EstimateHandlers.subcontractor(e, id);
        return id;
    }

    // ===== Customer payments =====

    private Store.Payment payment(Store.Estimate e, long id) {
        for (Store.Payment p : e.payments) if (p.id == id) return p;
        throw Store.notFound();
    }

    private Http.Res createPayment(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Payment p = new Store.Payment();
        p.id = s.id();
        p.sum = positive(req, "sum");
        p.date = J.parseDateOrNow(req.field("date"));
        p.comment = req.str("comment", "");
        e.payments.add(p);
        return Http.Res.json(J.o("success", true, "payment", ProjectHandlers.payment(e, p)));
    }

    private Http.Res updatePayment(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Payment p = payment(e, req.pathLong("paymentId"));
        p.sum = positive(req, "sum");
        if (req.field("date") != null) p.date = J.parseDateOrNow(req.field("date"));
        p.comment = req.str("comment", p.comment);
        return Http.Res.empty();
    }

    private Http.Res removePayment(Http.Req req) {
        Store.Estimate e = edit(req);
        e.payments.remove(payment(e, req.pathLong("paymentId")));
        return Http.Res.empty();
    }

    /** A customer payment of the given sum, dated now. */
    private Http.Res addPayment(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Payment p = new Store.Payment();
        p.id = s.id();
        p.sum = positive(req, "sum");
        p.date = new Date();
        p.comment = "";
        e.payments.add(p);
        return Http.Res.empty();
    }

    // ===== Subcontractors =====

    private Http.Res addSubcontractor(Http.Req req) {
        Store.Estimate e = edit(req);
        String email = req.required("email").trim().toLowerCase();
        if (!email.contains("@")) throw Http.ApiError.fields(400, "email", "Введите корректный email");
        for (Store.Subcontractor c : e.subcontractors) {
            if (c.email.equals(email)) throw Http.ApiError.fields(400, "email", "Этот субподрядчик уже добавлен");
        }
        Store.Subcontractor c = new Store.Subcontractor();
        c.id = s.id();
        c.name = req.str("name", "").trim();
        c.email = email;
        c.color = req.str("color", "");
        Store.User u = s.userForInvite(email, c.name);
        c.userId = u.id;
        if (c.name.isEmpty()) c.name = u.name;
        e.subcontractors.add(c);
        e.roles.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add("subcontractor");
        return Http.Res.json(J.o("success", true, "subcontractor", Views.subcontractor(c)));
    }

    private Http.Res removeSubcontractor(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Subcontractor c = EstimateHandlers.subcontractor(e, req.pathLong("subcontractorId"));
        e.subcontractors.remove(c);
        var r = e.roles.get(c.userId);
        if (r != null) {
            r.remove("subcontractor");
            if (r.isEmpty()) e.roles.remove(c.userId);
        }
        return Http.Res.empty();
    }

    // ===== Paid work and receipts =====

    private Http.Res createPaidWork(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.PaidWork p = new Store.PaidWork();
        p.id = s.id();
        p.sum = positive(req, "sum");
        p.subcontractorId = subcontractorField(req, e);
        p.comment = req.str("comment", "");
        p.date = J.parseDateOrNow(req.field("date"));
        e.paidWorks.add(p);
        return Http.Res.empty();
    }

    private Store.Receipt receipt(Http.Req req, Store.Estimate e, Long sub) {
        Store.Receipt r = new Store.Receipt();
        r.guid = s.guid();
        r.subcontractorId = sub;
        r.userId = req.user.id;
        return r;
    }

    private Http.Res addWorkReceipt(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Receipt r = receipt(req, e, subcontractorField(req, e));
        r.sum = positive(req, "sum");
        r.comment = req.str("comment", "");
        r.date = J.parseDateOrNow(req.field("date"));
        e.receipts.add(r);
        return Http.Res.json(J.api(J.o("message", s.refObj("messages").get("receiptAdded"))));
    }

    private Http.Res addPurchaseReceipt(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Receipt r = receipt(req, e, null);
        r.sum = positive(req, "sum");
        r.comment = req.str("comment", "");
        r.date = J.parseDateOrNow(req.field("date"));
        e.receipts.add(r);
        return Http.Res.json(J.api(J.o("message", s.refObj("messages").get("receiptAdded"))));
    }

    /**
     * Reads the t= (date-time) and s= (sum) of a fiscal receipt QR text, e.g. t=20240101T1200&s=150.00&fn=...;
     * null when read, else why the code is refused (the scan calls answer it as the ApiResponse's error).
     */
    private String fromQr(Store.Receipt r, Store.Estimate e, String qr) {
        if (qr == null || qr.trim().isEmpty()) return "Пустой QR-код";
        java.util.Map<String, List<String>> f = new java.util.LinkedHashMap<>();
        Http.parseUrlEncoded(qr.trim(), f);
        BigDecimal sum = null;
        Date date = null;
        try {
            if (f.containsKey("s")) sum = new BigDecimal(f.get("s").get(0));
            if (f.containsKey("t")) date = J.parseDate(f.get("t").get(0));
        } catch (RuntimeException ex) {
            sum = null;
        }
        if (sum == null || date == null) {
            return "Это не QR-код кассового чека";
        }
        for (Store.Receipt x : e.receipts) {
            if (qr.trim().equals(x.qr)) {
                return "Этот чек уже добавлен";
            }
        }
        r.qr = qr.trim();
        r.sum = sum;
        r.date = date;
        return null;
    }

    private Http.Res scanWorkReceipt(Http.Req req) {
        Store.Estimate e = edit(req);
        JsonObject body = req.json().getAsJsonObject();
        Long sub = body.has("subcontractorId") && !body.get("subcontractorId").isJsonNull() ? body.get("subcontractorId").getAsLong() : null;
        if (sub != null) EstimateHandlers.subcontractor(e, sub);
        Store.Receipt r = receipt(req, e, sub);
        String refusal = fromQr(r, e, body.has("qrCodeData") && !body.get("qrCodeData").isJsonNull() ? body.get("qrCodeData").getAsString() : null);
        if (refusal != null) return Http.Res.json(J.apiError(400, refusal));
        r.comment = body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString() : "";
        e.receipts.add(r);
        return Http.Res.json(J.api(J.o("message", s.refObj("messages").get("receiptScanned"))));
    }

    private Http.Res scanPurchaseReceipt(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Receipt r = receipt(req, e, null);
        String refusal = fromQr(r, e, req.field("qrCodeData"));
        if (refusal != null) return Http.Res.json(J.apiError(400, refusal));
        r.comment = req.str("comment", "");
        e.receipts.add(r);
        return Http.Res.json(J.api(J.o("message", s.refObj("messages").get("receiptScanned"))));
    }

    private JsonObject receiptJson(Http.Req req, Store.Receipt r) {
        JsonArray positions = new JsonArray();
        for (Store.ReceiptPosition p : r.positions) positions.add(J.o("name", p.name, "amount", p.amount, "price", p.price));
        Store.User u = s.users.get(r.userId);
        return J.o("id", r.guid, "date", J.dateTime(r.date), "price", J.money(r.sum), "comment", r.comment,
                "positions", positions, "initiator", J.o("avatar", Views.fileUrl(req, u.imageFileId)));
    }

    private Http.Res receiptList(Http.Req req, Long sub) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        JsonArray out = new JsonArray();
        for (int i = e.receipts.size() - 1; i >= 0; i--) {
            Store.Receipt r = e.receipts.get(i);
            if (sub == null || sub.equals(r.subcontractorId)) out.add(receiptJson(req, r));
        }
        return Http.Res.json(J.o("receipts", out));
    }

    private Http.Res receipts(Http.Req req) {
        return receiptList(req, null);
    }

    private Http.Res subcontractorReceipts(Http.Req req) {
        return receiptList(req, req.pathLong("subcontractorId"));
    }

    private Http.Res removeReceipt(Http.Req req) {
        Store.Estimate e = edit(req);
        String guid = req.path("receiptGuid");
        String sub = req.path("subcontractorId");
        for (Store.Receipt r : e.receipts) {
            if (r.guid.equals(guid) && (sub == null || String.valueOf(r.subcontractorId).equals(sub))) {
                e.receipts.remove(r);
                return Http.Res.empty();
            }
        }
        throw Store.notFound();
    }

    // ===== Work done =====

    private static JsonObject workRecord(Store.Row row, Store.Work w) {
        BigDecimal total = Calc.doneAmount(row);
        return J.o("id", w.id, "date", J.date(w.date), "amount", w.amount, "total_amount", total,
                "remain_amount", Calc.remainAmount(row), "subcontractorId", w.subcontractorId);
    }

    private Http.Res createWork(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.RowPlace p = s.findRow(req.pathLong("positionId"));
        if (p.estimate != e || p.step == null || p.row.group) throw Store.notFound();
        if (p.row.closed || p.row.canceled) throw Http.ApiError.message(400, "Позиция закрыта");
        Store.Work w = new Store.Work();
        w.id = s.id();
        w.date = J.parseDateOrNow(req.field("date"));
        w.amount = J.nz(req.dec("amount"));
        w.subcontractorId = subcontractorField(req, e);
        p.row.works.add(w);
        return Http.Res.json(workRecord(p.row, w));
    }

    private Http.Res updateWork(Http.Req req) {
        Store.Estimate e = edit(req);
        long workId = req.pathLong("workId");
        for (Store.Row row : Store.positions(e)) {
            for (Store.Work w : row.works) {
                if (w.id != workId) continue;
                if (req.field("date") != null) w.date = J.parseDateOrNow(req.field("date"));
                if (req.dec("amount") != null) w.amount = req.dec("amount");
                if (req.field("subcontractorId") != null) w.subcontractorId = subcontractorField(req, e);
                return Http.Res.json(workRecord(row, w));
            }
        }
        throw Store.notFound();
    }

    // ===== Extra works and excess =====

    private Store.Row simpleRow(Http.Req req, String type) {
        Store.Row r = new Store.Row();
        r.id = s.id();
        r.type = type;
        r.name = req.str("name", "").trim();
        if (r.name.isEmpty()) throw Http.ApiError.fields(400, "name", "Введите название");
        fill(req, r);
        return r;
    }

    private static void fill(Http.Req req, Store.Row r) {
        if (req.dec("price") != null) r.price = req.dec("price");
        if (req.dec("amount") != null) r.amount = req.dec("amount");
        if (req.field("unit") != null) r.unit = req.field("unit");
        if (req.field("date") != null) r.date = J.parseDateOrNow(req.field("date"));
    }

    private Store.RowPlace extraPlace(Http.Req req, String param, boolean excess) {
        Store.RowPlace p = s.findRow(req.pathLong(param));
        if (p.step != null || p.list != (excess ? p.estimate.excess : p.estimate.extraWorks)) throw Store.notFound();
        s.estimateToEdit(req.user, p.estimate.id);
        return p;
    }

    private Http.Res createExtraWork(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Row r = simpleRow(req, "labor");
        if (r.date == null) r.date = new Date();
        r.subcontractorId = subcontractorField(req, e);
        e.extraWorks.add(r);
        return Http.Res.json(J.o("extraWorks", v.row(r, null), "success", true));
    }

    private Http.Res updateExtraWork(Http.Req req) {
        Store.RowPlace p = extraPlace(req, "extraWorkId", false);
        fill(req, p.row);
        return Http.Res.json(J.o("extraWorks", v.row(p.row, null), "success", true));
    }

    private Http.Res removeExtraWork(Http.Req req) {
        Store.RowPlace p = extraPlace(req, "extraWorkId", false);
        p.list.remove(p.row);
        return Http.Res.empty();
    }

    private Http.Res createExcess(Http.Req req) {
        Store.Estimate e = edit(req);
        Store.Row r = simpleRow(req, "material");
        r.date = new Date();
        e.excess.add(r);
        return Http.Res.json(J.o("excess", v.row(r, null), "success", true));
    }

    private Http.Res updateExcess(Http.Req req) {
        Store.RowPlace p = extraPlace(req, "excessId", true);
        fill(req, p.row);
        return Http.Res.json(J.o("excess", v.row(p.row, null), "success", true));
    }

    private Http.Res removeExcess(Http.Req req) {
        Store.RowPlace p = extraPlace(req, "excessId", true);
        p.list.remove(p.row);
        return Http.Res.empty();
    }

    // ===== Supply requests =====

    private JsonObject status(int id) {
        for (JsonElement e : s.refArr("supplyRequestStatuses")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == id) return o.deepCopy();
        }
        throw new IllegalStateException("No supply request status " + id);
    }

    private Http.Res supplyRequests(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        String subParam = req.path("subcontractorId");
        Long sub = subParam == null ? null : req.pathLong("subcontractorId");
        JsonArray rows = new JsonArray();
        for (int i = e.requests.size() - 1; i >= 0; i--) {
            Store.SupplyRequest r = e.requests.get(i);
            if (sub != null && !sub.equals(r.subcontractorId)) continue;
            Store.User u = s.users.get(r.userId);
            rows.add(J.o("guid", r.guid, "number", String.valueOf(r.number),
                    "user", J.o("avatar_url", Views.fileUrl(req, u.imageFileId), "name", u.name),
                    "title", r.title, "amount", r.amount, "unit", r.unit,
                    "required_delivery_date", J.date(r.requiredDate), "expected_delivery_date", J.date(r.expectedDate),
                    "status", status(r.status), "comment", r.comment, "status_comment", r.statusComment,
                    "can_delete", r.userId == req.user.id && r.status == 1));
        }
        JsonObject headers = s.refObj("supplyRequestHeaders").deepCopy();
        return Http.Res.json(J.api(J.o("requests", J.o("headers", headers, "rows", rows))));
    }

    private Http.Res removeSupplyRequest(Http.Req req) {
        String guid = req.path("guid");
        for (Store.Estimate e : s.estimates.values()) {
            for (Store.SupplyRequest r : e.requests) {
                if (!r.guid.equals(guid)) continue;
                s.estimateFor(req.user, e.id);
                if (r.userId != req.user.id && !s.roles(req.user, e).contains("owner")) throw Store.forbidden();
                if (r.status != 1) throw Http.ApiError.message(400, "Заявка уже в работе и не может быть удалена");
                e.requests.remove(r);
                return Http.Res.empty();
            }
        }
        throw Store.notFound();
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static BigDecimal decimal(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsBigDecimal() : null;
    }

    /** One request per position sent: "positions" name estimate positions by guid, "extra_positions" are free text. */
    private Http.Res createSupplyRequest(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        Long sub = req.path("subcontractorId") == null ? null : req.pathLong("subcontractorId");
        if (sub != null) EstimateHandlers.subcontractor(e, sub);
        else if (s.roles(req.user, e).equals(java.util.Set.of("customer"))) throw Store.forbidden();
        JsonObject body = req.json().getAsJsonObject();
        List<Store.SupplyRequest> made = new ArrayList<>();
        if (body.has("positions") && body.get("positions").isJsonArray()) {
            for (JsonElement el : body.getAsJsonArray("positions")) {
                JsonObject o = el.getAsJsonObject();
                String guid = text(o, "guid");
                Store.Row row = null;
                for (Store.Row r : Store.positions(e)) if (String.valueOf(r.id).equals(guid)) row = r;
                if (row == null) throw Http.ApiError.message(400, "Позиция не найдена: " + guid);
                made.add(request(req, e, sub, row.name, row.unit, decimal(o, "amount"), text(o, "comment"),
                        text(o, "required_delivery_date"), guid));
            }
        }
        if (body.has("extra_positions") && body.get("extra_positions").isJsonArray()) {
            for (JsonElement el : body.getAsJsonArray("extra_positions")) {
                JsonObject o = el.getAsJsonObject();
                String name = text(o, "name");
                if (name == null || name.trim().isEmpty()) throw Http.ApiError.fields(400, "name", "Введите название");
                made.add(request(req, e, sub, name.trim(), text(o, "unit"), decimal(o, "amount"), text(o, "comment"),
                        text(o, "required_delivery_date"), null));
            }
        }
        if (made.isEmpty()) throw Http.ApiError.message(400, "Заявка пуста");
        e.requests.addAll(made);
        return Http.Res.json(J.o("message", s.refObj("messages").get("supplyRequestCreated")));
    }

    private Store.SupplyRequest request(Http.Req req, Store.Estimate e, Long sub, String title, String unit,
                                        BigDecimal amount, String comment, String date, String positionGuid) {
        if (amount == null || amount.signum() <= 0) throw Http.ApiError.fields(400, "amount", "Количество должно быть больше нуля");
        Store.SupplyRequest r = new Store.SupplyRequest();
        r.guid = s.guid();
        r.number = ++e.requestCounter;
        r.userId = req.user.id;
        r.title = title;
        r.unit = unit == null ? "" : unit;
        r.amount = amount;
        r.comment = comment == null ? "" : comment;
        r.requiredDate = J.parseDate(date);
        // Delivery is expected on the required date until a supplier names another one.
        r.expectedDate = r.requiredDate;
        r.positionGuid = positionGuid;
        r.subcontractorId = sub;
        return r;
    }

    private BigDecimal requested(Store.Estimate e, String guid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.SupplyRequest r : e.requests) if (guid.equals(r.positionGuid) && r.status != 6) sum = sum.add(r.amount);
        return sum;
    }

    private Date lastRequired(Store.Estimate e, String guid) {
        Date d = null;
        for (Store.SupplyRequest r : e.requests) {
            if (guid.equals(r.positionGuid) && r.requiredDate != null && (d == null || r.requiredDate.after(d))) d = r.requiredDate;
        }
        return d;
    }

    private JsonObject stockValues(Store.Estimate e, Store.Row r) {
        String guid = String.valueOf(r.id);
        BigDecimal remain = r.closed || r.canceled ? BigDecimal.ZERO
                : J.nz(r.amount).subtract(Calc.boughtAmount(r)).subtract(requested(e, guid)).max(BigDecimal.ZERO);
        return J.o("name", r.name, "unit", r.unit, "remain_amount", remain, "delivery_date", J.date(lastRequired(e, guid)),
                "canceled", r.canceled, "can_order", !r.canceled && !r.closed && remain.signum() > 0);
    }

    /** The estimate's purchasable positions (all but labor) with what is left to order. */
    private Http.Res positionsForRequest(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        JsonArray steps = new JsonArray();
        for (Store.Step st : e.steps) {
            JsonArray rows = new JsonArray();
            for (Store.Row r : Views.kept(st.rows, EstimateHandlers.NOT_LABOR)) {
                if (r.group) {
                    JsonArray leaves = new JsonArray();
                    List<Store.Row> kids = new ArrayList<>();
                    Store.collect(r.childs, kids);
                    for (Store.Row c : kids) {
                        if (!Calc.labor(c)) leaves.add(J.o("guid", String.valueOf(c.id), "values", stockValues(e, c)));
                    }
                    rows.add(J.o("guid", String.valueOf(r.id), "values", J.o("name", r.name, "unit", null, "remain_amount", null,
                            "delivery_date", null, "canceled", null, "can_order", null), "childs", leaves));
                } else {
                    rows.add(J.o("guid", String.valueOf(r.id), "values", stockValues(e, r), "childs", null));
                }
            }
            steps.add(J.o("title", st.title, "rows", rows));
        }
        return Http.Res.json(J.api(J.o("headers", s.refObj("stockHeaders").deepCopy(), "steps", steps)));
    }
}
