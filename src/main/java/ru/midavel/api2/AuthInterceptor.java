/*
 * OkHttp interceptor that runs every outgoing request through AuthHeaders before passing it down
 * the chain.
 */
package ru.midavel.api2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import javax.inject.Provider;

import ru.midavel.data.NotePresenter;

public class AuthInterceptor implements Interceptor {

    private Provider<NotePresenter> sessionProvider;

    public AuthInterceptor(Provider<NotePresenter> sessionPresenterProvider) {
        this.sessionProvider = sessionPresenterProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The session comes from the provider on each request rather than being held, so each call
        // uses whatever the provider supplies now.
        Request newReq = AuthHeaders.addAuthHeader(chain.request(), sessionProvider.get());
        return chain.proceed(newReq);
    }
}
