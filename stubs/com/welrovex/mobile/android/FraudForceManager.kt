// Stand-in for the device-fingerprint SDK, which no registry here serves: its black box is this
// device's own values (make, model, Android version, Android id, locale, time zone), Base64-encoded.
package com.welrovex.mobile.android

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import java.util.Locale
import java.util.TimeZone

object FraudForceManager {
    private var blackbox = ""

    @SuppressLint("HardwareIds")
    fun refresh(context: Context) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val values = listOf(
            Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT, androidId, Locale.getDefault(), TimeZone.getDefault().id
        ).joinToString(";")
        blackbox = Base64.encodeToString(values.toByteArray(), Base64.NO_WRAP)
    }

    fun getBlackbox(context: Context): String {
        if (blackbox.isEmpty()) refresh(context)
        return blackbox
    }
}
