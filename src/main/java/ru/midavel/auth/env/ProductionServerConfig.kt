/*
 * ApiConfig that ignores its server argument and always returns the production URLs and default
 * client credentials, whatever Environment is chosen.
 */
package ru.midavel.auth.env

import ru.midavel.format.ApiConfig
import ru.midavel.format.ApiConfig.Environment

/**
 * Конфигурация сервера Production для любого выбранного сервера
 */

class ProductionServerConfig : ApiConfig {
    override fun authUrl(server: Environment): String {
        return "https://production.example/oauth/"
    }

    override fun baseUrl(server: Environment): String {
        return "https://production.example/_api/v1/"
    }

    /**
     * Matches the value DetailedServerConfig returns for every environment except STAGE.
     */
    override fun clientId(server: Environment): String {
        return "YOUR_CLIENT_ID"
    }

    override fun clientSecret(server: Environment): String {
        return "YOUR_CLIENT_SECRET"
    }

}
