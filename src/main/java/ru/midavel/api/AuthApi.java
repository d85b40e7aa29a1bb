package ru.midavel.api;

import k.s.n;

import ru.midavel.api.dto.AuthDto;

/**
 * Both calls post to v2/token; the grant_type field picks between a refresh and a
 * username/password login.
 */
public interface AuthApi {

    /**
     * The refresh_token field carries the value the session holds as its draft.
     */
    @k.s.e_2
    @n
    ("v2/token")
    e.a.k_2<k.q.a.e_2<AuthDto>> refreshToken(
            @k.s.c_2("refresh_token") String refreshToken,
            @k.s.c_2("grant_type") String grantType,
            @k.s.c_2("client_id") String clientId,
            @k.s.c_2("client_secret") String clientSecret);

    @k.s.e_2
    @n
    ("v2/token")
    e.a.k_2<AuthDto> login(
            @k.s.c_2("username") String username,
            @k.s.c_2("password") String password,
            @k.s.c_2("grant_type") String grantType,
            @k.s.c_2("client_id") String clientId,
            @k.s.c_2("client_secret") String clientSecret);
}
