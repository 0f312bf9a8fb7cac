// Stand-in for the Adjust attribution SDK, which no registry here serves: it keeps the config it is
// given and whether it is enabled, and sends nothing anywhere.
package com.adjust.sdk

import android.content.Context

enum class LogLevel {
    INFO
}

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var logLevel: LogLevel = LogLevel.INFO
    var externalDeviceId: String? = null
}

object Adjust {
    var config: AdjustConfig? = null
        private set
    var isEnabled = false
        private set

    fun initSdk(config: AdjustConfig) {
        this.config = config
        isEnabled = true
    }

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }
}
