/*
 * Maps each server Environment to its OAuth URL, API base URL and client credentials. Only STAGE
 * has its own client id and secret; all others share the default pair.
 */
package ru.midavel.auth.env

import ru.midavel.format.ApiConfig
import ru.midavel.format.ApiConfig.Environment

/**
 *  Конфигурация более подробная по серверу
 */

class DetailedServerConfig : ApiConfig {
    override fun authUrl(server: Environment): String {
        // Having no else branch, this when must list every Environment; a new constant breaks
        // compilation here and in baseUrl until URLs are added.
        return when (server) {
            Environment.PRODUCTION -> "https://production.example/oauth/"
            Environment.STAGE -> "https://stage.example/oauth/"
            Environment.THOR -> "https://dev1.example/oauth/"
            Environment.HULK -> "https://dev2.example/oauth/"
            Environment.FURY -> "https://dev3.example/oauth/"
            Environment.VENOM -> "https://dev4.example/oauth/"
        }
    }

    override fun baseUrl(server: Environment): String {
        return when (server) {
            // The trailing slash keeps relative paths such as company/home under _api/v1/ rather
            // than replacing the v1 segment.
            Environment.PRODUCTION -> "https://production.example/_api/v1/"
            Environment.STAGE -> "https://stage.example/_api/v1/"
            Environment.THOR -> "https://dev1.example/_api/v1/"
            Environment.HULK -> "https://dev2.example/_api/v1/"
            Environment.FURY -> "https://dev3.example/_api/v1/"
            Environment.VENOM -> "https://dev4.example/_api/v1/"
        }
    }

    override fun clientId(server: Environment): String {
        return when (server) {
            Environment.STAGE -> "YOUR_STAGE_CLIENT_ID"
            else -> "YOUR_CLIENT_ID"
        }
    }

    override fun clientSecret(server: Environment): String {
        return when (server) {
            Environment.STAGE -> "YOUR_STAGE_CLIENT_SECRET"
            else -> "YOUR_CLIENT_SECRET"
        }
    }
}
