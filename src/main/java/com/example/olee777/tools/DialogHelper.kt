package com.example.olee777.tools

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.example.olee777.R

/**
 * Dialogs with one button; the button runs its action and the dialog closes only when the action
 * says so.
 */
class DialogHelper {
    fun showMessage(context: Context, title: String, message: String, buttonText: String, onButtonClick: (AlertDialog) -> Unit): AlertDialog =
        show(AlertDialog.Builder(context).setTitle(title).setMessage(message), buttonText, onButtonClick)

    fun showErrorMessage(
        context: Context,
        msg: String?,
        positiveButtonText: String = context.getString(R.string.common_confirm),
        positiveButtonAction: (AlertDialog) -> Unit = { it.dismiss() }
    ): AlertDialog = show(AlertDialog.Builder(context).setMessage(msg), positiveButtonText, positiveButtonAction)

    private fun show(builder: AlertDialog.Builder, buttonText: String, onButtonClick: (AlertDialog) -> Unit): AlertDialog =
        builder.setCancelable(false).setPositiveButton(buttonText, null).show().apply {
            getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onButtonClick(this) }
        }
}
