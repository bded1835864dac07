@file:JvmName("TimberCrashlyticsTreeKt")

package com.welvetia.threegoodthings.timber

const val CRASHLYTICS_KEY_PRIORITY = "priority"

const val CRASHLYTICS_KEY_TAG = "tag"

const val CRASHLYTICS_KEY_MESSAGE = "message"
