package com.example.olee777.tools

import com.example.olee777.dataObject.envConfig.EnvConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the env info that the launch screen fetched.
 */
@Singleton
class EnvConfigManager @Inject constructor() {
    private var config = EnvConfig(null)

    fun getEnvConfig(): EnvConfig = config

    fun setEnvConfig(envConfig: EnvConfig) {
        config = envConfig
    }
}
