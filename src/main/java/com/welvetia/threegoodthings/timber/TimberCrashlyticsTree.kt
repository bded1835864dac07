/*
 * Sends Timber log calls above INFO to Crashlytics as non-fatal reports. The priority, tag and
 * message are attached as custom keys, and either the given throwable or an exception built from
 * the message is recorded.
 */
package com.welvetia.threegoodthings.timber

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

const val CRASHLYTICS_KEY_PRIORITY = "priority"

const val CRASHLYTICS_KEY_TAG = "tag"

const val CRASHLYTICS_KEY_MESSAGE = "message"

/**
 * This Tree will works with Firebase Crashlytics.
 * - Logging only warnings, errors and asserts.
 * - Reporting crashes and errors to the Firebase Crashlytics.
 */
class TimberCrashlyticsTree : Timber.Tree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // VERBOSE, DEBUG and INFO are dropped. WARN, ERROR, ASSERT and any other priority value
        // pass through.
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
            return
        }

        FirebaseCrashlytics.getInstance().apply {
            setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
            // Custom keys persist between reports. A null tag therefore leaves the tag from an
            // earlier log attached to this one.
            tag?.let { tagValue ->
                setCustomKey(CRASHLYTICS_KEY_TAG, tagValue)
            }

            setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)

            if (t == null) {
                // Wrapping the message lets a log without a throwable still appear as a non-fatal,
                // with its stack trace pointing at this line.
                recordException(Exception(message))
            } else {
                recordException(t)
            }
        }
    }
}
