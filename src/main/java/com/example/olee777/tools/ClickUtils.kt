package com.example.olee777.tools

import android.os.SystemClock
import android.view.View

object ClickUtils {
    /**
     * Ignores a click that comes within interval milliseconds of the last one taken.
     */
    fun View.setOnSingleClickListener(interval: Long = 500L, onClick: (View) -> Unit) {
        var lastClickTime = -interval
        setOnClickListener { view ->
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                onClick(view)
            }
        }
    }
}
