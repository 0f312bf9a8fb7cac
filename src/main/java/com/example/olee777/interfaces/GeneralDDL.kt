package com.example.olee777.interfaces

import android.content.Context

/**
 * An item of a drop-down list: its label, its icon and whether it is selected.
 */
interface GeneralDDL {
    var isSelected: Boolean
    var iconVisible: Boolean

    fun getDisplayName(context: Context): String

    fun getIconUrl(): String
}
