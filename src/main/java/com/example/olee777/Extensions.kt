/*
 * Extension helpers for Android code: Bundle reads and drawable tinting that pick an API by SDK
 * level, RecyclerView scrolling with a pixel offset, dp-to-px conversion, a Basic auth header, and
 * decimal formatting and arithmetic. The number helpers go through BigDecimal and US-locale
 * DecimalFormat, so grouping is always commas and the decimal point is always a dot. The display
 * functions chain: toDisplayDouble and toDisplayString call toDecimalWithAllAfterPoint, which
 * formats the integer part through toDecimalNotationString. No function keeps state, so calls can
 * come in any order.
 */
package com.example.olee777

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.example.olee777.dataObject.DateTime
import com.example.olee777.dataObject.DisplayDouble
import java.io.Serializable
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Base64
import java.util.Calendar
import java.util.Locale
import kotlin.math.sqrt

/**
 * On API 33+ uses the typed getter; older levels use the untyped getter and a safe cast, so a
 * value of the wrong type gives null instead of throwing.
 */
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(
        key,
        T::class.java
    ) else @Suppress("DEPRECATION") getSerializable(
        key
    ) as? T
}

/**
 * The listener gets the scroll duration in milliseconds. It is called only when the target view is
 * found and the duration is above zero.
 */
fun RecyclerView.smoothScrollToPositionWithOffset(
    position: Int,
    @Px offset: Int,
    listener: (smoothScrollTime: Int) -> Unit
) {
    val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(
        this@smoothScrollToPositionWithOffset.context
    ) {
        // Aligns the target to the top shifted by offset and reports the scroll duration
        override fun onTargetFound(
            targetView: View,
            state: RecyclerView.State,
            action: RecyclerView.SmoothScroller.Action
        ) {
            super.onTargetFound(targetView, state, action)

            // A snap preference of -1 (SNAP_TO_START) aligns the target's top with the list's top.
            val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            val dy = calculateDyToMakeVisible(targetView, -1)

            // Straight-line distance that sets the duration, e.g. dx=30, dy=-400 gives 401 px.
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
            val time = calculateTimeForDeceleration(distance)

            if (time > 0) {
                listener(time)
                // Scroll amounts are the negation of how far the view must move, and subtracting
                // offset stops short. E.g. dy=-400 with offset 50 scrolls 350 px, so the target
                // rests 50 px below the top.
                action.update(-dx, -dy - offset, time, mDecelerateInterpolator)
            }
        }
    }

    smoothScroller.targetPosition = position
    // With no layout manager, nothing scrolls and the listener is never called.
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun Int.toPx(): Int = this.toFloat().toPx()

/**
 * Uses system display metrics, not a Context, and truncates toward zero, e.g. 1.5dp at density
 * 2.625 gives 3.9375, so 3.
 */
fun Float.toPx(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this,
    Resources.getSystem().displayMetrics
).toInt()

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
        key,
        T::class.java
    ) else @Suppress("DEPRECATION") getParcelable<Parcelable>(
        key
    ) as? T
}

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArrayList(
        key,
        T::class.java
    ) else @Suppress("DEPRECATION") getParcelableArrayList(
        key
    )
}

/**
 * Both branches build "Basic " plus unwrapped Base64 of the string's default-charset bytes. Any
 * exception yields null.
 */
fun String.encodeToString(): String? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            "Basic " + Base64.getEncoder().encodeToString(this.toByteArray())
        } else {
            "Basic " + android.util.Base64.encodeToString(
                this.toByteArray(), android.util.Base64.NO_WRAP
            )
        }
    } catch (e: Exception) {
        null
    }
}

fun Int.toHexString(): String {
    // takeLast(6) drops the alpha byte: 0xFF112233 gives "#112233". Short values are not padded,
    // so 0xFF gives "#ff".
    return "#" + Integer.toHexString(this).takeLast(6)
}

fun Drawable.setColorFilter(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(
                color,
                BlendModeCompat.SRC_ATOP
            )
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

fun String?.toDoubleValue(): Double? {
    // Grouping commas are removed first: "1,234.5" gives 1234.5. Unparsable text gives null.
    return if (this.isNullOrEmpty()) null else this.replace(",", "").toDoubleOrNull()
}

fun Double?.toDisplayDouble(): DisplayDouble {
    return if (this == null) DisplayDouble(0.0, "0.0")
    else DisplayDouble(this, this.toString().toDecimalWithAllAfterPoint())
}

fun String?.isCorrectDecimalDisplayString(): Boolean {
    // Null or empty counts as correct. Otherwise the text must equal its reformatted form: "1234"
    // becomes "1,234" and "1,234.50" becomes "1,234.5", so both are false.
    return if (this.isNullOrEmpty()) true
    else this == this.toDecimalWithAllAfterPoint()
}

fun Double?.toDisplayString(): String {
    return if (this == null) "0"
    else this.toString().toDecimalWithAllAfterPoint()
}

fun Double?.toDisplayStringWithSpecificDigitAfterPoint(digitAfterPoint: Int): String {
    return if (this == null) "0"
    else this.toString().toDecimalWithSpecificDigitAfterPoint(digitAfterPoint)
}

fun Double?.toDecimalNotationString(
    format: String = "#,###.##"
): String {
    // The default pattern keeps up to two decimals with DecimalFormat's default half-even
    // rounding, e.g. 1234.567 gives "1,234.57".
    return if (this == null) "0"
    else {
        val decimalFormatSymbol = DecimalFormatSymbols(Locale.US)
        val formatter = DecimalFormat(format, decimalFormatSymbol)
        formatter.format(this)
    }
}

fun String?.toDecimalWithSpecificDigitAfterPoint(digitAfterPoint: Int): String {
    return if (this.isNullOrEmpty()) "0"
    else {
        try {
            var decimalNotation = "#,###"
            // Builds the pattern one optional digit at a time: 3 gives "#,###.###", and 0 leaves
            // "#,###".
            for (index in 0 until digitAfterPoint) {
                decimalNotation = if (decimalNotation.contains(".")) {
                    "$decimalNotation#"
                } else {
                    "$decimalNotation.#"
                }
            }
            val value = this.replace(",", "")
                .toBigDecimal()
                .stripTrailingZeros().toPlainString()
            val decimalFormatSymbol = DecimalFormatSymbols(Locale.US)
            val formatter = DecimalFormat(decimalNotation, decimalFormatSymbol)
            // Truncates instead of rounding: "1.239" with 2 digits gives "1.23".
            formatter.roundingMode = RoundingMode.DOWN
            formatter.format(value.toDouble())
        } catch (_: Exception) {
            ""
        }
    }
}

fun String?.toDecimalWithAllAfterPoint(): String {
    return if (this.isNullOrEmpty()) "0"
    else {
        try {
            // A trailing dot is returned unchanged, which keeps partly typed input such as "12.".
            if (this.last() == '.') this
            else {
                val value = this.replace(",", "")
                    .toBigDecimal().stripTrailingZeros().toPlainString()
                if (value.contains(".")) {
                    // Only the integer part gets grouped. The fraction is appended unrounded:
                    // "1234.5678" gives "1,234.5678".
                    val splitValue = value.split(".")
                    "${splitValue.first().toDoubleOrNull().toDecimalNotationString()}.${splitValue.last()}"
                } else {
                    value.toDoubleOrNull().toDecimalNotationString()
                }
            }
        } catch (_: Exception) {
            ""
        }
    }
}

fun Double.multiply(
    times: Double
): Double {
    // Goes through decimal strings to avoid binary error: 0.1 times 3 gives 0.3, not
    // 0.30000000000000004.
    return this.toString().multiply(times.toString()).toDouble()
}

fun String.multiply(
    times: String
): String {
    // Commas are stripped from both operands. Any parse failure returns "0".
    return try {
        (this.replace(",", "").toBigDecimal()
            .multiply(times.replace(",", "").toBigDecimal()))
            .stripTrailingZeros()
            .toPlainString()
    } catch (_: Exception) {
        "0"
    }
}

fun Double.add(
    value: Double
): Double {
    // Same string route, so 0.1 plus 0.2 gives 0.3.
    return this.toString().add(value.toString()).toDouble()
}

fun String.add(
    value: String
): String {
    return try {
        (this.replace(",", "").toBigDecimal()
            .add(value.replace(",", "").toBigDecimal()))
            .stripTrailingZeros()
            .toPlainString()
    } catch (_: Exception) {
        "0"
    }
}

/**
 * Keeps the calendar's current date and changes only its time of day. MAX sets 23:59:59 and MIN
 * sets 00:00:00. The same instance is returned.
 */
fun Calendar.dateTimeOf(dateTime: DateTime): Calendar {
    val year = get(Calendar.YEAR)
    val month = get(Calendar.MONTH)
    val date = get(Calendar.DAY_OF_MONTH)
    when (dateTime) {
        DateTime.MAX -> {
            // set() leaves milliseconds untouched, so resetting timeInMillis first zeroes them.
            timeInMillis = 0
            set(year, month, date, 23, 59, 59)
        }

        DateTime.MIN -> {
            timeInMillis = 0
            set(year, month, date, 0, 0, 0)
        }

        // NONE leaves the calendar unchanged.
        DateTime.NONE -> Unit
    }
    return this
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

// Returns the colour the theme attribute resolves to
@ColorInt
fun Context.getAttrColor(@AttrRes attrResId: Int): Int {
    val typedValue = TypedValue()
    // true follows references to the final value. If the attribute does not resolve, data keeps
    // TypedValue's initial 0.
    theme.resolveAttribute(attrResId, typedValue, true)
    return typedValue.data
}
