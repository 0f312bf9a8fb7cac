package com.example.olee777

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.example.olee777.dataObject.Result
import com.example.olee777.dataObject.envConfig.EnvConfig
import com.example.olee777.tools.DialogHelper

abstract class BaseActivity : AppCompatActivity() {
    val dialogHelper = DialogHelper()

    /**
     * The dialog stays open, so the user comes back to it from the customer-service page.
     */
    fun contactCsFromConnectionError(context: Context): (AlertDialog) -> Unit = {
        openBrowser(context, BuildConfig.DEFAULT_CS_URL)
    }

    fun contactCsFromError(context: Context): (AlertDialog) -> Unit = contactCsFromConnectionError(context)

    /**
     * Opens the download page that the env info names.
     */
    fun updateNow(context: Context, result: Result.Success<EnvConfig>): (AlertDialog) -> Unit = {
        result.data.system?.androidDownloadUrl?.let { openBrowser(context, it) }
    }

    private fun openBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
