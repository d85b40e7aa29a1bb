/*
 * Stand-in for the app's REST backend, which cannot be had here. A small working replacement that
 * serves every endpoint the app's Retrofit interfaces (ru.midavel.api.*) declare, under /_api/v1/,
 * and OAuth (password and refresh_token grants) at /oauth/v2/token. State is kept in memory and
 * starts empty but for the backend-owned reference data in /backend/reference-data.json (class
 * path). Uploaded files are kept in memory and served back from /_api/v1/file/{fileId}.
 *
 * Start: java -cp <classes>:<gson> backend.StubServer [port]  (default 8080, on 127.0.0.1)
 * In-process: StubServer s = StubServer.start(0); s.port(); ... s.stop();
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String API = "/_api/v1/";
    static final String OAUTH = "/oauth/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Router router = new Router();
    private final Router oauthRouter = new Router();
    final Store store;

    private StubServer(int port) throws IOException {
        store = new Store();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        AuthHandlers.register(oauthRouter, router, store);
        ProjectHandlers.register(router, store);
        EstimateHandlers.register(router, store);
        WorkHandlers.register(router, store);
        MessageHandlers.register(router, store);
        EquipmentHandlers.register(router, store);
        DirectoryHandlers.register(router, store);
        server.createContext("/", this::dispatch);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port (see {@link #port()}). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public String authUrl() {
        return "http://127.0.0.1:" + port() + OAUTH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stand-in backend: base URL " + s.baseUrl() + " , OAuth " + s.authUrl() + "v2/token");
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Http.Res res;
        try {
            String full = ex.getRequestURI().getRawPath();
            Router r;
            String rel;
            if (full.startsWith(API)) {
                r = router;
                rel = full.substring(API.length());
            } else if (full.startsWith(OAUTH)) {
                r = oauthRouter;
                rel = full.substring(OAUTH.length());
            } else {
                throw Http.ApiError.message(404, "Не найдено");
            }
            while (rel.endsWith("/")) rel = rel.substring(0, rel.length() - 1);
            Http.Req req = new Http.Req(ex, rel);
            Router.Match m = r.match(req, rel);
            if (m == null) throw Http.ApiError.message(404, "Не найдено");
            synchronized (store) {
                if (m.auth) req.user = store.userByToken(req.header("Authorization"));
                res = m.handler.handle(req);
            }
        } catch (Http.ApiError e) {
            res = Http.Res.json(e.status, e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("message", "Внутренняя ошибка сервера: " + e);
            res = Http.Res.json(500, o);
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (res.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"Service\"");
        boolean noBody = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(res.status, noBody ? -1 : (res.data.length == 0 ? -1 : res.data.length));
        if (!noBody && res.data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.data);
            }
        }
        ex.close();
    }
}
