/*
 * Builds the app's networking objects: server config and URLs, a Gson with custom deserializers,
 * OkHttp clients and Retrofit instances. The Dagger factories in this package call these methods
 * with their inputs. Data flows from config and environment to URL strings, from a connectivity
 * checker to ErrorInterceptor, from the interceptors plus TokenRefreshAuthenticator to an
 * OkHttpClient, and from URL, client and Gson to Retrofit. createApiClient carries AuthInterceptor
 * and an Authenticator, while createOkHttpClient has neither. The class has no fields, so every
 * call builds new objects.
 */
package ru.midavel.di.module;

import android.content.Context;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.midavel.api.AuthApi;
import ru.midavel.api2.AuthInterceptor;
import ru.midavel.api2.ErrorInterceptor;
import ru.midavel.api2.TokenRefreshAuthenticator;
import ru.midavel.api2.UserAgentInterceptor;
import ru.midavel.api.connectivity.ConnectivityChecker;
import ru.midavel.api.connectivity.SystemConnectivityChecker;
import ru.midavel.auth.env.DetailedServerConfig;
import ru.midavel.auth.env.ProductionServerConfig;
import ru.midavel.estimate4.dto.EstimateValueBundleDto;
import ru.midavel.format.ApiConfig;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.estimate.role.Role;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.network.typeadapter.BooleanDeserializer;
import ru.midavel.network.typeadapter.CustomerEstimateValueDtoDeserializer;
import ru.midavel.network.typeadapter.EstimateStatusDeserializer;
import ru.midavel.network.typeadapter.RoleDeserializer;

public class NetworkModule {

    /**
     * true gives DetailedServerConfig and false gives ProductionServerConfig. A null Boolean
     * throws NullPointerException when the if unboxes it.
     */
    public ApiConfig selectApiConfig(Boolean debug) {
        if (debug) {
            return new DetailedServerConfig();
        } else {
            return new ProductionServerConfig();
        }
    }

    /**
     * Sends the config's base URL through localServer, so the midavel.server override applies to
     * API calls as well as to auth calls.
     */
    public String resolveBaseUrl(ApiConfig config, ApiConfig.Environment environment) {
        return localServer(config.baseUrl(environment));
    }

    /**
     * When the system property midavel.server is set (e.g. http://127.0.0.1:8080), it replaces the
     * scheme and host of the given URL, so the app talks to that server; unset, the URL stays.
     */
    static String localServer(String url) {
        String server = System.getProperty("midavel.server");
        // The property is read on every call. The override has its trailing slashes stripped. The
        // url loses a leading lowercase scheme, '://' and host, up to but not including the next
        // '/', and the two are joined so the url's path is kept without a doubled slash. A url
        // with no path becomes the override alone. A url without that prefix, such as one with an
        // uppercase scheme, is appended whole.
        return server == null ? url : server.replaceAll("/+$", "") + url.replaceFirst("^[a-z]+://[^/]+", "");
    }

    /**
     * Unlike the URLs, the client id and secret are returned straight from the config and ignore
     * the midavel.server override.
     */
    public String resolveClientId(ApiConfig config, ApiConfig.Environment environment) {
        return config.clientId(environment);
    }

    public String resolveClientSecret(ApiConfig config, ApiConfig.Environment environment) {
        return config.clientSecret(environment);
    }

    /**
     * loggable(true) is fixed here, so whether anything is logged depends only on whether a client
     * adds this interceptor, which both client builders do only in debug.
     */
    public LoggingInterceptor createLoggingInterceptor() {
        LoggingInterceptor.Builder builder = new LoggingInterceptor.Builder();
        builder.loggable(true);
        builder.setLevel(Level.BASIC);
        builder.log(Log.INFO);
        builder.request("Request");
        builder.response("Response");
        return builder.build();
    }

    public UserAgentInterceptor createHeadersInterceptor() {
        return new UserAgentInterceptor();
    }

    /**
     * Uses a bare OkHttpClient, with none of this module's interceptors, and only the RxJava2 call
     * adapter. With no converter factory, only Retrofit's built-in body types such as ResponseBody
     * can be used.
     */
    public Retrofit createDefaultRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().build();

        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    public String resolveAuthUrl(ApiConfig config, ApiConfig.Environment environment) {
        return localServer(config.authUrl(environment));
    }

    public Gson createGson() {
        // One instance serves both boolean.class and Boolean.class because Gson matches registered
        // adapters by exact type, so primitive and boxed fields each need their own registration.
        final BooleanDeserializer booleanDeserializer = new BooleanDeserializer();

        return new GsonBuilder()
                .registerTypeAdapter(
                        Role.class,
                        new RoleDeserializer()
                )
                .registerTypeAdapter(
                        boolean.class,
                        booleanDeserializer
                )
                .registerTypeAdapter(
                        Boolean.class,
                        booleanDeserializer
                )
                .registerTypeAdapter(
                        EstimateStatus.class,
                        new EstimateStatusDeserializer()
                )
                .registerTypeAdapter(
                        EstimateValueBundleDto.class,
                        new CustomerEstimateValueDtoDeserializer()
                )
                .create();
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/'. The Gson converter handles
     * bodies and the RxJava2 adapter lets API methods return Rx types.
     */
    public Retrofit createRetrofitWithGson(String baseUrl,
                                           OkHttpClient client,
                                           Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    /**
     * The ConnectivityChecker built here is the type that createStorageRepository takes to build
     * an ErrorInterceptor.
     */
    public ConnectivityChecker createStorage(Context context) {
        return new SystemConnectivityChecker(context);
    }

    public ErrorInterceptor createStorageRepository(ConnectivityChecker storage) {
        return new ErrorInterceptor(storage);
    }

    public OkHttpClient createApiClient(boolean isDebug,
                                        LoggingInterceptor loggingInterceptor,
                                        AuthInterceptor authInterceptor,
                                        ErrorInterceptor storageRepository,
                                        UserAgentInterceptor headersInterceptor,
                                        Authenticator signatureInterceptor
    ) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();


        // OkHttp runs application interceptors in the order added, so AuthInterceptor sees each
        // request first, then ErrorInterceptor, then UserAgentInterceptor. The Authenticator is
        // outside this chain, and OkHttp consults it only after a 401 response.
        clientBuilder.addInterceptor(authInterceptor)
                .addInterceptor(storageRepository)
                .addInterceptor(headersInterceptor)
                .authenticator(signatureInterceptor);

        // A read may wait three minutes, while connect and write stop at 30 seconds.
        // createOkHttpClient sets none of these and keeps OkHttp's defaults.
        clientBuilder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(30, TimeUnit.SECONDS);

        // Added last, the logging interceptor records requests as the earlier interceptors left
        // them. StethoInterceptor, as a network interceptor, sees the request as sent, including
        // headers that OkHttp adds itself.
        if (isDebug) {
            clientBuilder.addInterceptor(loggingInterceptor);
            clientBuilder.addNetworkInterceptor(new StethoInterceptor());
        }

        return clientBuilder.build();
    }

    public Authenticator createSignatureInterceptor(AuthApi sessionStore,
                                                    AuthRepository token,
                                                    String clientId,
                                                    String clientSecret) {
        // The client id and secret go to the authenticator in that order, matching its constructor
        // parameters.
        return new TokenRefreshAuthenticator(sessionStore, token, clientId, clientSecret);
    }

    /**
     * Keeps the same relative order for the remaining interceptors as createApiClient, with
     * logging and Stetho added only when isDebug is true.
     */
    public OkHttpClient createOkHttpClient(boolean isDebug,
                                           ErrorInterceptor storageRepository,
                                           UserAgentInterceptor headersInterceptor,
                                           LoggingInterceptor loggingInterceptor) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder
                .addInterceptor(storageRepository)
                .addInterceptor(headersInterceptor);


        if (isDebug) {
            clientBuilder.addInterceptor(loggingInterceptor);
            clientBuilder.addNetworkInterceptor(new StethoInterceptor());
        }

        return clientBuilder.build();
    }

    /**
     * Differs from createRetrofitWithGson only in registration order. Converter and call adapter
     * factories sit in separate lists, so that order has no effect.
     */
    public Retrofit createRetrofit(String authUrl,
                                   OkHttpClient authApiClient,
                                   Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(authUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(authApiClient)
                .build();
    }
}
