package com.welvetia.threegoodthings.util

import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * The month's name in the default locale, abbreviated when short is true (e.g. "Jan"),
 * otherwise in full (e.g. "January").
 */
fun Month.displayText(short: Boolean): String {
    val style = if (short) TextStyle.SHORT else TextStyle.FULL
    return getDisplayName(style, Locale.getDefault())
}

/**
 * Hide the view while keeping its space in the layout.
 */
fun View.makeInVisible() {
    visibility = View.INVISIBLE
}

/**
 * Set the text color from a color resource.
 */
fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}
