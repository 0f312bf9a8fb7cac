package com.example.olee777

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.example.olee777.dataObject.DateTime
import com.example.olee777.dataObject.account.profile.ProfileField
import com.example.olee777.dataObject.account.transaction.Column
import com.example.olee777.dataObject.account.transaction.Record
import com.example.olee777.dataObject.field.FieldType
import com.example.olee777.dataObject.field.Regex
import com.example.olee777.dataObject.payment.DepositBank
import com.example.olee777.dataObject.payment.DepositPlayerFeeSetting
import com.example.olee777.dataObject.payment.DepositPlayerFeeType
import com.example.olee777.dataObject.vip.VIPInfo
import com.example.olee777.databinding.ItemTransactionRecordBinding
import com.example.olee777.http.moshi
import com.example.olee777.tools.AdjustManager
import com.google.android.material.card.MaterialCardView
import com.squareup.moshi.JsonDataException
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun field(required: Boolean = true, canMatchAccount: Boolean = false, vararg regexes: Regex) = ProfileField(
        regexes.toList(), "name", "Nama", "", "", FieldType.TEXT, required, true, canMatchAccount, null, null
    )

    private inline fun <reified T> parse(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    @Test
    fun profileFieldValidatesInOrder() {
        val field = field(true, false, Regex("^[0-9]+$", "Hanya angka"), Regex("", "never"), Regex("^.{3,}$", "Minimal 3"))
        assertEquals(context.getString(R.string.capital_data_cannot_empty), field.setInputValue(context, ""))
        assertEquals("* Hanya angka", field.setInputValue(context, "ab"))
        assertEquals("* Minimal 3", field.setInputValue(context, "12"))
        assertNull(field.setInputValue(context, "123"))
        assertNull(field.errorMessage)
        assertNull(field(required = false).setInputValue(context, ""))
    }

    @Test
    fun profileFieldMustDifferFromTheAccountUnlessAllowed() {
        val field = field().apply { setInputValue(context, "player1") }
        assertEquals("* " + context.getString(R.string.form_needs_to_be_different), field.checkInputValidation(context, "player1"))
        assertNull(field(canMatchAccount = true).apply { setInputValue(context, "player1") }.checkInputValidation(context, "player1"))
    }

    @Test
    fun transactionRecordRowShowsTheStatusColour() {
        val row = ItemTransactionRecordBinding.inflate(LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)))
        assertTrue(row.mcvHeader is MaterialCardView)
        val colours = listOf("SUCCESS", "REJECTED", "success", null).map {
            Record(1, 2, null, null, it, null, null, null, null, null, null, null).statusTextColorResId
        }
        assertEquals(listOf(R.color.win, R.color.alert_error, R.color.t1_1, R.color.t1_1), colours)
        row.actvTransactionStatus.setTextColor(context.getColor(colours[0]))
        assertEquals(context.getColor(R.color.win), row.actvTransactionStatus.currentTextColor)
    }

    @Test
    fun serverJsonParsesByItsNames() {
        val bank = parse<DepositBank>(
            """{"agentPaymentAccountId":7,"bankName":"BCA","bankImageUrl":"/bca.png","minimumDepositAmount":10,"maximumDepositAmount":500,"depositPlayerFeeType":"PERCENTAGE"}"""
        )
        assertEquals(listOf("BCA", "/bca.png", false, true), listOf(bank.getDisplayName(context), bank.getIconUrl(), bank.isSelected, bank.iconVisible))
        assertEquals(DepositPlayerFeeType.PERCENTAGE, bank.depositPlayerFeeType)
        val unnamed = parse<DepositBank>("""{"agentPaymentAccountId":8,"minimumDepositAmount":0,"maximumDepositAmount":0}""")
        assertEquals("" to "", unnamed.getDisplayName(context) to unnamed.getIconUrl())
        assertThrows(JsonDataException::class.java) { parse<DepositBank>("""{"minimumDepositAmount":0,"maximumDepositAmount":0}""") }
        assertThrows(JsonDataException::class.java) { parse<DepositPlayerFeeSetting>("{}") }

        val vip = parse<VIPInfo>(
            """{"isNetDeposit":true,"rules":[{"id":1,"agentId":2,"vip":3,"displayName":"Gold","deposit":100,"turnover":1000}]}"""
        )
        assertEquals("Gold", vip.ruleList!![0].displayName)
        assertEquals(2, parse<Column>("""{"key":"amount","colSpan":2}""").colSpan)
        val profile = parse<ProfileField>(
            """{"regexs":[{"regex":"^a","errorMsg":"A"}],"key":"k","displayWord":"d","tipWord":"t","value":"v","type":"TEXT","required":true,"canEdit":false,"canMatchAccount":false}"""
        )
        assertEquals("A", profile.regexList!![0].errorMsg)
    }

    @Test
    fun extensionsFormatParseAndCompute() {
        assertEquals("1,234.56", "1234.567".toDecimalWithSpecificDigitAfterPoint(2))
        assertEquals("1,234.5678", "1234.5678".toDecimalWithAllAfterPoint())
        assertEquals("12.", "12.".toDecimalWithAllAfterPoint())
        assertEquals("", "abc".toDecimalWithAllAfterPoint())
        assertEquals(1234.5, "1,234.5".toDoubleValue())
        assertNull("abc".toDoubleValue())
        assertEquals(0.3, 0.1.multiply(3.0), 0.0)
        assertEquals(0.3, 0.1.add(0.2), 0.0)
        assertEquals("0", "x".multiply("2"))
        assertEquals("#112233", 0xFF112233.toInt().toHexString())
        assertEquals("Basic dXNlcjpwYXNz", "user:pass".encodeToString())
        assertNull(AdjustManager.getToken())
        assertEquals(context.getColor(R.color.primary), ContextThemeWrapper(context, R.style.AppTheme).getAttrColor(R.attr.colorPrimary))

        val day = Calendar.getInstance().apply { set(2026, 11, 17, 8, 30, 15) }
        val end = (day.clone() as Calendar).dateTimeOf(DateTime.MAX)
        val start = (day.clone() as Calendar).dateTimeOf(DateTime.MIN)
        assertEquals(listOf(17, 23, 59, 59, 0), listOf(Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map(end::get))
        assertEquals(listOf(17, 0, 0, 0, 0), listOf(Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map(start::get))
    }
}
