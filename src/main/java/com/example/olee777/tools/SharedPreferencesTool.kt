package com.example.olee777.tools

import android.content.Context

/**
 * The stored login: a login writes its token here and a log out removes it.
 */
object SharedPreferencesTool {
    private const val PREFERENCES_NAME = "olee777"
    private const val KEY_LOGIN_TOKEN = "login_token"

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isLoggedIn(context: Context): Boolean = !preferences(context).getString(KEY_LOGIN_TOKEN, null).isNullOrEmpty()

    fun saveLoginToken(context: Context, token: String) {
        preferences(context).edit().putString(KEY_LOGIN_TOKEN, token).apply()
    }

    fun clearLoginToken(context: Context) {
        preferences(context).edit().remove(KEY_LOGIN_TOKEN).apply()
    }
}
