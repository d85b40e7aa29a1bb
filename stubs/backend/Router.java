/*
 * Stand-in for the app's REST backend (which cannot be had here): a small router matching the HTTP
 * method and a path template such as "estimate/{estimateId}/view" (relative to /_api/v1/).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class Router {

    interface Handler {
        Http.Res handle(Http.Req req);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String method, String template, boolean auth, Handler handler) {
            this.method = method;
            this.segments = template.split("/");
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route that needs a valid bearer token. */
    void add(String method, String template, Handler handler) {
        routes.add(new Route(method, template, true, handler));
    }

    /** A route open without a token. */
    void open(String method, String template, Handler handler) {
        routes.add(new Route(method, template, false, handler));
    }

    /** Finds the route, fills the path parameters and tells whether it needs a token. */
    Match match(Http.Req req, String relPath) {
        String[] parts = relPath.split("/");
        boolean pathKnown = false;
        for (Route r : routes) {
            if (r.segments.length != parts.length) continue;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String s = r.segments[i];
                ok = (s.startsWith("{") && s.endsWith("}") && !parts[i].isEmpty()) || s.equals(parts[i]);
            }
            if (!ok) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            for (int i = 0; i < parts.length; i++) {
                String s = r.segments[i];
                if (s.startsWith("{")) {
                    req.pathParams.put(s.substring(1, s.length() - 1),
                            java.net.URLDecoder.decode(parts[i], java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            return new Match(r.handler, r.auth);
        }
        if (pathKnown) throw Http.ApiError.message(405, "Метод не поддерживается");
        return null;
    }

    static final class Match {
        final Handler handler;
        final boolean auth;

        Match(Handler handler, boolean auth) {
            this.handler = handler;
            this.auth = auth;
        }
    }
}
