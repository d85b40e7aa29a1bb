/*
 * Puts a Bearer Authorization header, built from the session's stored note, on OkHttp requests.
 * addAuthHeader strips any existing header and adds a new one only when the session has a note.
 * authHeaderPair yields the same name and value so callers can compare headers.
 */
package ru.midavel.api2;

import android.util.Pair;

import okhttp3.Request;

import ru.midavel.format.TextUtils;
import ru.midavel.data.NotePresenter;

public class AuthHeaders {

    public static Request addAuthHeader(Request newRequest, NotePresenter
            session) {
        // addHeader appends rather than replaces, so the old value is removed first to avoid
        // sending two Authorization headers.
        if (!TextUtils.isEmpty(newRequest.header("Authorization"))) {
            Request.Builder reqBuilder = newRequest.newBuilder();
            reqBuilder.removeHeader("Authorization");
            newRequest = reqBuilder.build();
        }

        // With no note, the request goes out without any Authorization header.
        if (!session.hasNote()) {
            return newRequest;
        }

        String newBearer = bearerValue(session);

        Request.Builder builder = newRequest.newBuilder();
        builder.addHeader("Authorization", newBearer);
        return builder.build();
    }

    public static Pair<String, String> authHeaderPair(NotePresenter session) {
        return new Pair<>("Authorization", bearerValue(session));
    }

    private static String bearerValue(NotePresenter session) {
        return String.format("Bearer %s", session.getNote());
    }
}
