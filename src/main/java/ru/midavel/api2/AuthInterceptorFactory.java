/*
 * Dagger factory that builds a new AuthInterceptor on every get call. It hands over the
 * NotePresenter provider itself rather than a resolved session, so the interceptor looks the
 * session up per request.
 */
package ru.midavel.api2;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.midavel.data.NotePresenter;

public final class AuthInterceptorFactory implements Factory<AuthInterceptor> {

    private final Provider<NotePresenter> authorizationCookieProvider;

    public AuthInterceptorFactory(Provider<NotePresenter> authorizationCookieProvider) {
        this.authorizationCookieProvider = authorizationCookieProvider;
    }

    public static Factory<AuthInterceptor> create(Provider<NotePresenter> s) {
        return new AuthInterceptorFactory(s);
    }

    @Override
    public AuthInterceptor get() {
        // No instance is cached here; each call constructs a fresh interceptor.
        return new AuthInterceptor(authorizationCookieProvider);
    }

}
