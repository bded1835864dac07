@file:JvmName("NotificationKt")

package com.welvetia.threegoodthings.notification

internal const val NOTIFICATION_CHANNEL_ID = "three_good_things_channel_id"

internal const val GROUP_KEY_CHALLENGE_NOTIFICATION = "com.welvetia.threegoodthings.notification.Notification.GROUP_KEY_THREE_GOOD_THINGS_NOTIFICATION"

internal const val GROUP_NOTIFICATION_ID = 1
