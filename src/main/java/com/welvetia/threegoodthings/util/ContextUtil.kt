package com.welvetia.threegoodthings.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtil {

    /**
     * Get the Activity behind a Context, unwrapping any ContextWrapper around it (e.g. the
     * context a Hilt fragment returns).
     *
     * @param context A Context that is, or wraps, an Activity.
     * @return The Activity.
     * @throws IllegalStateException if the context does not belong to an Activity.
     */
    fun getActivity(context: Context): Activity {
        var current: Context = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext ?: break
        }
        throw IllegalStateException("Context does not belong to an Activity")
    }
}
