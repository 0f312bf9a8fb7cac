/*
 * Picks the Adjust app token and registration event token for the build flavor the app was
 * compiled with. Each of the two lookups uses the same five flavor codes, and any other flavor
 * gets null.
 */
package com.example.olee777.tools

import com.example.olee777.BuildConfig

object AdjustManager {

    fun getToken(): String? {
        val appCode = BuildConfig.FLAVOR

        // The flavor is fixed at build time, so each build always gets the same result, for
        // example "BA024" yields "ADJUST_APP_TOKEN_BA024".
        return when (appCode) {
            "BA001" -> "ADJUST_APP_TOKEN_BA001"
            "BA021" -> "ADJUST_APP_TOKEN_BA021"
            "BA024" -> "ADJUST_APP_TOKEN_BA024"
            "BA025" -> "ADJUST_APP_TOKEN_BA025"
            "BA027" -> "ADJUST_APP_TOKEN_BA027"
            else -> null
        }
    }

    /**
     * Returns null for unlisted flavors, just like getToken.
     */
    fun getRegistrationEventCode(): String? {
        val appCode = BuildConfig.FLAVOR

        return when (appCode) {
            "BA001" -> "ADJUST_EVENT_TOKEN_BA001"
            "BA021" -> "ADJUST_EVENT_TOKEN_BA021"
            "BA024" -> "ADJUST_EVENT_TOKEN_BA024"
            "BA025" -> "ADJUST_EVENT_TOKEN_BA025"
            "BA027" -> "ADJUST_EVENT_TOKEN_BA027"
            else -> null
        }
    }
}
