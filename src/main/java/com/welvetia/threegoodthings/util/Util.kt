package com.welvetia.threegoodthings.util

import android.app.Activity
import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.InputMethodManager

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlin.random.Random

object Util {

    /**
     * Generate a random number to be used as a reminder's alarm request code and notification id.
     * 1 is left out since it is the group summary notification id.
     *
     * @return A random number from 2 up to Int.MAX_VALUE (exclusive).
     */
    fun generateRandomUniqueNumber(): Int {
        return Random.nextInt(2, Int.MAX_VALUE)
    }

    /**
     * Hide the soft keyboard shown for the activity's focused view.
     *
     * @param activity The Activity showing the keyboard.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: View(activity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Format a time of day as hours and minutes, following the device's 24-hour setting,
     * e.g. "08:05" or "08:05 AM".
     *
     * @param context A Context to read the 24-hour setting from.
     * @param time The time to format.
     * @return The formatted time.
     */
    fun formatHourMin(context: Context, time: LocalTime): String {
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
        return time.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
    }
}
