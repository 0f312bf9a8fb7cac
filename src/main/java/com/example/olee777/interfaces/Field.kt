package com.example.olee777.interfaces

import android.content.Context
import com.example.olee777.dataObject.field.Ddl
import com.example.olee777.dataObject.field.FieldType
import com.example.olee777.dataObject.field.SubItem

/**
 * A form field sent by the server, with the value the user typed and its validation.
 */
interface Field {
    val key: String
    val displayWord: String
    val tipWord: String
    val value: String
    val type: FieldType
    val required: Boolean
    val canEdit: Boolean
    val canMatchAccount: Boolean
    val subItems: List<SubItem>?
    val ddlList: List<Ddl>?
    val inputValue: String
    val errorMessage: String?

    fun setInputValue(context: Context, value: String): String?

    fun checkInputValidation(context: Context, accountValue: String = ""): String?
}
