/*
 * Holds one profile form field parsed from JSON by Moshi and validates the text the user types
 * into it. Callers pass text through setInputValue, which stores it and caches the validation
 * result in errorMessage. Both of those properties can only be changed from inside the class.
 * checkInputValidation returns the message of the first rule that fails, or null when the input
 * passes.
 */
package com.example.olee777.dataObject.account.profile

import android.content.Context
import com.example.olee777.R
import com.example.olee777.dataObject.field.Ddl
import com.example.olee777.dataObject.field.FieldType
import com.example.olee777.dataObject.field.Regex
import com.example.olee777.dataObject.field.SubItem
import com.example.olee777.interfaces.Field
import com.squareup.moshi.Json

data class ProfileField(
    @Json(name = "regexs")
    val regexList: List<Regex>?,
    @Json(name = "key")
    override val key: String,
    @Json(name = "displayWord")
    override val displayWord: String,
    @Json(name = "tipWord")
    override val tipWord: String,
    @Json(name = "value")
    override val value: String,
    @Json(name = "type")
    override val type: FieldType,
    @Json(name = "required")
    override val required: Boolean,
    @Json(name = "canEdit")
    override val canEdit: Boolean,
    @Json(name = "canMatchAccount")
    override val canMatchAccount: Boolean,
    @Json(name = "subItems")
    override val subItems: List<SubItem>?,
    @Json(name = "ddls")
    override val ddlList: List<Ddl>?
    ) : Field {
    override var inputValue: String = ""
        private set

    override var errorMessage: String? = null
        private set

    override fun setInputValue(context: Context, value: String): String? {
        inputValue = value
        errorMessage = checkInputValidation(context)
        return errorMessage
    }

    /**
     * Rules run in a fixed order: required, then the regex list, then the account match. An empty
     * required field reports only the empty error. For example, with canMatchAccount false, input
     * "bob" that passes every regex and equals accountValue "bob" returns the different-value
     * message.
     */
    override fun checkInputValidation(context: Context, accountValue: String): String? {
        if (required && inputValue.isEmpty()) {
            return context.getString(R.string.capital_data_cannot_empty)
        }
        if (!regexList.isNullOrEmpty()) {
            for (regex in regexList) {
                // Empty input and blank patterns skip the check, and containsMatchIn accepts a
                // match anywhere in the text unless the pattern is anchored.
                if (inputValue.isNotEmpty() && regex.regex.isNotEmpty() && !regex.regex.toRegex().containsMatchIn(inputValue)) {
                    return "* ${regex.errorMsg}"
                }
            }
        }
        if (!canMatchAccount && inputValue.isNotEmpty() && inputValue == accountValue) {
            return "* ${context.getString(R.string.form_needs_to_be_different)}"
        }
        return null
    }
}
