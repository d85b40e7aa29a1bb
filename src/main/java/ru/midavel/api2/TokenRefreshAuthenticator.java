/*
 * OkHttp Authenticator that recovers from a rejected request by refreshing the access token. Under
 * a lock, it first retries with a token another thread may already have obtained. Otherwise it
 * drops the rejected token, checks the refresh token and attempt count, and then blocks on a
 * shared refresh stream. That stream, held in refreshObservable, is built by refreshSession and
 * reset by clearRefreshSession. On success the original request is returned with the new header;
 * the failure paths call the store's refreshToken and throw.
 */
package ru.midavel.api2;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import retrofit2.adapter.rxjava2.Result;
import timber.log.Timber;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import ru.midavel.api.dto.AuthDto;
import ru.midavel.api.error.AuthError;
import ru.midavel.api.AuthApi;
import ru.midavel.data.exception.empty.EmptyDataException;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.NotePresenter;

public class TokenRefreshAuthenticator implements Authenticator {

    private AuthApi authApi;
    private AuthRepository sessionStore;
    private String clientId;
    private String clientSecret;
    /**
     * Reset after each successful refresh, so only attempts since the last success count toward
     * the limit.
     */
    private AtomicInteger refreshCount = new AtomicInteger(0);

    /**
     * The cached refresh stream while a refresh is pending. Later callers share its single network
     * call until clearRefreshSession sets it back to null.
     */
    private Observable<NotePresenter> refreshObservable;

    public TokenRefreshAuthenticator(AuthApi authApi, AuthRepository sessionStore, String clientId,
            String clientSecret) {
        this.authApi = authApi;
        this.sessionStore = sessionStore;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        // Inside the lock, an access token other than the one the failed request carried was
        // obtained by another thread meanwhile; only the token that failed is cleared.
        final NotePresenter session = sessionStore.getProfile();

        synchronized (this) {

            Timber.d("refresh token 401 with %s", response.toString());

            // Example: the session holds token B but the failed request sent "Bearer A". The
            // headers differ, so the request is retried with B and no refresh is made.
            if (session.hasNote()
                    && !AuthHeaders.authHeaderPair(session).second.equals(response.request().header("Authorization"))) {
                Timber.d("refresh token is not null with %s", response.toString());
                return AuthHeaders.addAuthHeader(response.request(), session);
            }
            // Reached when there is no token or it equals the rejected one, so the rejected access
            // token is dropped before refreshing.
            session.setNote(null);

            // No refresh is possible without a refresh token. AuthError is unchecked and is not an
            // IOException.
            if (!session.hasDraft()) {
                sessionStore.refreshToken();
                throw new AuthError("refresh token missed");
            }

            // Give up after too many refresh attempts
            if (refreshCount.incrementAndGet() > 5) {
                // string() consumes the body, so it is read exactly once here.
                String body = response.body().string();
                Timber.d("response body with 401 %s", body);
                // A body mentioning "disabled" clears the whole session and throws
                // EmptyDataException instead of AuthError.
                if ((body != null) && body.contains("disabled")) {
                    sessionStore.clearSession();
                    throw new EmptyDataException();
                }
                sessionStore.refreshToken();
                throw new AuthError("to many refreshes");
            }

            refreshObservable = refreshSession(session);

            NotePresenter newSession;
            // blockingFirst waits on this thread while the lock is held, so concurrent callers
            // queue behind one refresh.
            try {
                newSession = refreshObservable
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            clearRefreshSession();
                            sessionStore.refreshToken();
                        }
                    })
                    .blockingFirst();
            } catch (RuntimeException e) {
                // blockingFirst wraps checked exceptions in RuntimeException. This unwraps an
                // IOException cause so OkHttp sees an IOException, and wraps anything else in one.
                // An AuthError from the stream is an Error, so it escapes this catch unchanged.
                Throwable cause = e.getCause() instanceof IOException ? e.getCause() : e;
                throw cause instanceof IOException ? (IOException) cause : new IOException(cause);
            }

            Timber.d("refresh token get with %s", response.toString());
            // Success: the cached stream is dropped and the attempt counter reset, then the
            // original request is retried with the new token.
            clearRefreshSession();
            refreshCount.set(0);
            return AuthHeaders.addAuthHeader(response.request(), newSession);

        }
    }

    /**
     * Creates the refresh stream only when none is cached and otherwise returns the cached one.
     * The stream posts the session's refresh token and turns a Result error into AuthError. It
     * then stores the new tokens via SessionTokenUpdater and fails if the session has no refresh
     * token afterwards.
     */
    public synchronized Observable<NotePresenter> refreshSession(NotePresenter session) {
        if (refreshObservable == null) {
            refreshObservable = authApi.refreshToken(session.getDraft(), "refresh_token", clientId, clientSecret)
                    .flatMap(new Function<Result<AuthDto>, Observable<AuthDto>>() {
                        @Override
                        public Observable<AuthDto> apply(Result<AuthDto> authTokenResponse) {
                            // isError marks a call that produced no response at all, such as a
                            // network failure.
                            if (authTokenResponse.isError()) {
                                return Observable.error(new AuthError(String.valueOf(authTokenResponse.error())));
                            }
                            return Observable.just(authTokenResponse.response().body());
                        }
                    })
                    .map(new SessionTokenUpdater(session))
                    .flatMap(new Function<NotePresenter, Observable<NotePresenter>>() {
                        @Override
                        public Observable<NotePresenter> apply(NotePresenter session) {
                            // Checked after the update, so a response without a refresh token
                            // fails the stream.
                            if (!session.hasDraft()) {
                                return Observable.error(new AuthError("no session"));
                            }
                            return Observable.just(session);
                        }
                    })
                    .cache();
        }
        return refreshObservable;
    }


    /**
     * Synchronized like refreshSession, so the reset cannot interleave with lazy creation.
     */
    public synchronized void clearRefreshSession() {
        refreshObservable = null;
    }
}
