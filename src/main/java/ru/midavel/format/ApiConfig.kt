/*
 * Declares lookups that return the base, auth URL and client credentials for a chosen environment.
 * Environment gives each deployment target an integer code. fromCode maps a code back to its
 * environment. Unknown codes, including 2, which no constant uses, map to PRODUCTION.
 */
package ru.midavel.format

interface ApiConfig {
    fun baseUrl(environment: Environment): String
    fun authUrl(environment: Environment): String
    fun clientId(environment: Environment): String
    fun clientSecret(environment: Environment): String

    enum class Environment(val code: Int) {
        PRODUCTION(0),
        STAGE(1),
        THOR(3),
        HULK(4),
        FURY(5),
        VENOM(6);

        companion object {
            @JvmStatic
            fun fromCode(code: Int): Environment {
                return when (code) {
                    STAGE.code -> STAGE
                    THOR.code -> THOR
                    HULK.code -> HULK
                    FURY.code -> FURY
                    VENOM.code -> VENOM
                    else -> PRODUCTION
                }
            }
        }
    }
}
