/*
 * Stand-in for the app's REST backend (which cannot be had here): MessageApi, the chat of an
 * estimate. Attachments arrive as "attachments[]" parts; image/* parts become images, the rest
 * files, all served back from file/{id}. Reading the list marks the chat read for the reader;
 * updated_at is the time (Unix seconds) of the last change.
 */
package backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageHandlers {
    private final Store s;
    private final Views v;

    private MessageHandlers(Store s) {
        this.s = s;
        this.v = new Views(s);
    }

    static void register(Router r, Store store) {
        MessageHandlers h = new MessageHandlers(store);
        r.add("POST", "estimate/{estimateId}/messages/send-message", h::send);
        r.add("DELETE", "estimate/{estimateId}/message/{guid}/delete", h::delete);
        r.add("GET", "estimate/{estimateId}/message-list", h::list);
        r.add("GET", "estimate/{estimateId}/messages/last-update", h::lastUpdate);
    }

    private static void touch(Store.Estimate e) {
        e.messagesUpdatedAt = Math.max(System.currentTimeMillis() / 1000, e.messagesUpdatedAt + 1);
    }

    private Http.Res send(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        Store.Message m = new Store.Message();
        m.guid = s.guid();
        m.userId = req.user.id;
        m.datetime = new Date();
        m.text = req.str("text", "");
        for (Http.Part p : req.files()) {
            Store.FileBlob f = s.storeFile(p);
            Store.Attachment a = new Store.Attachment();
            a.fileId = f.id;
            a.name = f.name;
            (f.contentType.toLowerCase().startsWith("image/") ? m.images : m.files).add(a);
        }
        if (m.text.trim().isEmpty() && m.images.isEmpty() && m.files.isEmpty()) {
            throw Http.ApiError.fields(400, "text", "Пустое сообщение");
        }
        e.messages.add(m);
        e.readAt.put(req.user.id, m.datetime.getTime());
        touch(e);
        return Http.Res.json(J.o("message", v.message(req, e, m, req.user)));
    }

    private Http.Res delete(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        String guid = req.path("guid");
        for (Store.Message m : e.messages) {
            if (!m.guid.equals(guid)) continue;
            if (m.userId != req.user.id) throw Store.forbidden();
            e.messages.remove(m);
            touch(e);
            return Http.Res.empty();
        }
        throw Store.notFound();
    }

    private Http.Res list(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        Map<String, List<Store.Message>> byDay = new LinkedHashMap<>();
        for (Store.Message m : e.messages) byDay.computeIfAbsent(J.date(m.datetime), k -> new ArrayList<>()).add(m);
        JsonArray groups = new JsonArray();
        for (var en : byDay.entrySet()) {
            JsonArray msgs = new JsonArray();
            for (Store.Message m : en.getValue()) msgs.add(v.message(req, e, m, req.user));
            groups.add(J.o("date", en.getKey(), "messages", msgs));
        }
        e.readAt.put(req.user.id, System.currentTimeMillis());
        return Http.Res.json(J.api(J.o("updated_at", e.messagesUpdatedAt, "grouped_messages", groups)));
    }

    private Http.Res lastUpdate(Http.Req req) {
        Store.Estimate e = s.estimateFor(req.user, req.pathLong("estimateId"));
        return Http.Res.json(J.api(e.messagesUpdatedAt));
    }
}
