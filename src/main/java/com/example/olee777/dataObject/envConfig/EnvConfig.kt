package com.example.olee777.dataObject.envConfig

import com.squareup.moshi.Json

data class EnvConfig(
    @Json(name = "system") val system: SystemSetting?
) {
    data class SystemSetting(
        @Json(name = "androidVersion") val androidVersion: String?,
        @Json(name = "androidDownloadUrl") val androidDownloadUrl: String?
    )
}
