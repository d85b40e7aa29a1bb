/*
 * Stand-in for the app's REST backend (which cannot be had here): OAuth (/oauth/v2/token, password
 * and refresh_token grants as AuthApi and TokenRefreshAuthenticator send them), the account calls
 * of UserApi and BannerApi's old-version banner. A failed grant answers 400 with an OAuth2 error
 * body ({"error":"invalid_grant",...}), which StartScreenPresenter shows as its login error.
 * Field errors use the numeric keys the app's screens read: 100 password, 102 new password,
 * 104 recovery e-mail, 105 e-mail, 106 name.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

final class AuthHandlers {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final Store s;
    private final Views v;

    private AuthHandlers(Store s) {
        this.s = s;
        this.v = new Views(s);
    }

    static void register(Router oauth, Router api, Store store) {
        AuthHandlers h = new AuthHandlers(store);
        oauth.open("POST", "v2/token", h::token);
        api.open("POST", "user/register", h::registerUser);
        api.open("POST", "user/recovery/request", h::recovery);
        api.add("GET", "user/view", h::view);
        api.add("GET", "tariff/current", h::tariff);
        api.add("POST", "user/logout", h::logout);
        api.add("POST", "user/change-name", h::changeName);
        api.add("POST", "user/change-password", h::changePassword);
        api.add("POST", "user/update-push-status", h::pushStatus);
        api.add("POST", "user/change-logo", h::changeLogo);
        api.add("POST", "tariff/google-play/add-by-application", h::googlePlay);
        api.open("GET", "banner/android/old-version", h::banner);
    }

    private static Http.ApiError oauthError(String error, String description) {
        return new Http.ApiError(400, J.o("error", error, "error_description", description));
    }

    private void checkClient(Http.Req req) {
        String id = req.field("client_id");
        String secret = req.field("client_secret");
        for (JsonElement e : s.refArr("oauthClients")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("client_id").getAsString().equals(id) && c.get("client_secret").getAsString().equals(secret)) return;
        }
        throw oauthError("invalid_client", "The client credentials are invalid");
    }

    private Http.Res token(Http.Req req) {
        checkClient(req);
        String grant = req.str("grant_type", "");
        Store.User u;
        if (grant.equals("password")) {
            u = s.userByEmail(req.field("username"));
            String password = req.str("password", "");
            if (u == null || !u.registered || !u.password.equals(password)) {
                throw oauthError("invalid_grant", "Invalid username and password combination");
            }
        } else if (grant.equals("refresh_token")) {
            u = s.useRefreshToken(req.field("refresh_token"));
            if (u == null) throw oauthError("invalid_grant", "Invalid refresh token");
        } else {
            throw oauthError("unsupported_grant_type", "Invalid grant_type parameter or parameter missing");
        }
        JsonObject tokens = s.issueTokens(u);
        tokens.add("error", null);
        return Http.Res.json(tokens);
    }

    private Http.Res registerUser(Http.Req req) {
        checkClient(req);
        String email = req.str("email", "").trim().toLowerCase();
        String name = req.str("name", "").trim();
        String password = req.str("plainPassword", "");
        JsonObject errors = new JsonObject();
        if (!EMAIL.matcher(email).matches()) errors.addProperty("105", "Введите корректный email");
        else if (s.userByEmail(email) != null && s.userByEmail(email).registered) errors.addProperty("105", "Этот email уже зарегистрирован");
        if (name.isEmpty()) errors.addProperty("106", "Введите имя");
        if (password.length() < 6) errors.addProperty("100", "Пароль должен быть не короче 6 символов");
        if (errors.size() > 0) throw new Http.ApiError(400, J.o("errors", errors));
        // An address invited to an estimate before registering becomes that same account.
        Store.User u = s.userForInvite(email, name);
        u.name = name;
        u.password = password;
        u.registered = true;
        s.ownCompany(u);
        JsonObject tokens = s.issueTokens(u);
        tokens.add("error", null);
        tokens.addProperty("success", true);
        return Http.Res.json(tokens);
    }

    private Http.Res recovery(Http.Req req) {
        Store.User u = s.userByEmail(req.field("email"));
        if (u == null || !u.registered) throw Http.ApiError.fields(400, "104", "Пользователь с таким email не найден");
        // No mail can be sent from here; the request is accepted for a known account.
        return Http.Res.empty();
    }

    private Http.Res view(Http.Req req) {
        return Http.Res.json(v.user(req, req.user));
    }

    private Http.Res tariff(Http.Req req) {
        return Http.Res.json(J.o("tariff", v.tariff(req.user.tariffId)));
    }

    private Http.Res logout(Http.Req req) {
        String push = req.field("token");
        if (push != null) req.user.pushTokens.remove(push);
        s.revokeAccessToken(Store.bearer(req.header("Authorization")));
        return Http.Res.empty();
    }

    private Http.Res changeName(Http.Req req) {
        String name = req.str("name", "").trim();
        if (name.isEmpty()) throw Http.ApiError.fields(400, "name", "Введите имя");
        req.user.name = name;
        return Http.Res.empty();
    }

    private Http.Res changePassword(Http.Req req) {
        if (!req.user.password.equals(req.str("oldPassword", ""))) throw Http.ApiError.fields(400, "100", "Неверный текущий пароль");
        String p = req.str("plainPassword", "");
        if (p.length() < 6) throw Http.ApiError.fields(400, "102", "Пароль должен быть не короче 6 символов");
        req.user.password = p;
        return Http.Res.empty();
    }

    private Http.Res pushStatus(Http.Req req) {
        String token = req.required("token");
        req.user.pushTokens.put(token, req.bool("enabled"));
        return Http.Res.empty();
    }

    private Http.Res changeLogo(Http.Req req) {
        if (req.files().isEmpty()) throw Http.ApiError.fields(400, "file", "Файл не передан");
        Store.FileBlob f = s.storeFile(req.files().get(0));
        req.user.imageFileId = f.id;
        return Http.Res.json(J.o("logo", Views.fileUrl(req, f.id)));
    }

    /** A store purchase cannot be checked here, so it is refused and the tariff stays as it is. */
    private Http.Res googlePlay(Http.Req req) {
        req.required("orderId");
        req.required("purchaseToken");
        req.required("subscriptionId");
        throw Http.ApiError.message(400, "Покупку нельзя проверить: магазин приложений недоступен");
    }

    private Http.Res banner(Http.Req req) {
        return Http.Res.json(s.refObj("oldVersionBanner").deepCopy());
    }
}
