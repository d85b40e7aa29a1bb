/*
 * Retrofit calls to the v2/token endpoint, each posting form fields. One trades a refresh token
 * for new tokens and the other trades a username and password.
 */
package ru.midavel.api;

import retrofit2.http.POST;

import ru.midavel.api.dto.AuthDto;

public interface AuthApi {

    /**
     * The body is wrapped in Result, so an I/O failure arrives as a value and callers must check
     * isError.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    ("v2/token")
    io.reactivex.Observable<retrofit2.adapter.rxjava2.Result<AuthDto>> refreshToken(
            @retrofit2.http.Field("refresh_token") String refreshToken,
            @retrofit2.http.Field("grant_type") String grantType,
            @retrofit2.http.Field("client_id") String clientId,
            @retrofit2.http.Field("client_secret") String clientSecret);

    /**
     * Emits the parsed body directly; a failed call errors the stream.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    ("v2/token")
    io.reactivex.Observable<AuthDto> login(
            @retrofit2.http.Field("username") String username,
            @retrofit2.http.Field("password") String password,
            @retrofit2.http.Field("grant_type") String grantType,
            @retrofit2.http.Field("client_id") String clientId,
            @retrofit2.http.Field("client_secret") String clientSecret);
}
