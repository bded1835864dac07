/*
 * Posts one reminder notification and a group summary that bundles it with any earlier reminders,
 * and each opens MainActivity when tapped. The PendingIntent, the channel id and both builders are
 * prepared first. On Android O and later the channel is then registered, and the reminder is
 * posted under the caller's id. The summary is posted last under a fixed id. The vibrate flag
 * picks the channel on newer releases and the builder's vibration pattern on older ones.
 */
package com.welvetia.threegoodthings.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.ui.main.MainActivity

/**
 * This is the base channel id. The vibrating variant adds "_vibrate", so two channels with
 * different vibration settings can exist side by side.
 */
internal const val NOTIFICATION_CHANNEL_ID = "three_good_things_channel_id"

/**
 * The reminders and the summary share this key, so the system shows them as one group.
 */
internal const val GROUP_KEY_THREE_GOOD_THINGS_NOTIFICATION = "com.welvetia.threegoodthings.notification.Notification.GROUP_KEY_THREE_GOOD_THINGS_NOTIFICATION"

/**
 * This fixed id belongs to the summary, so each post replaces the previous summary. A reminder
 * posted with this same id would replace the summary, and the summary would replace it.
 */
internal const val GROUP_NOTIFICATION_ID = 1

object Notification {
    /**
     * Create default three good things notification.
     *
     * @param context A Context of the application package implementing this class.
     * @param notificationId A unique notification id.
     * @param vibrate True if notification should vibrate, otherwise false.
     */
    fun createGroupNotification(
        context: Context,
        notificationId: Int,
        vibrate: Boolean
    ) {
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(
            context,
            MainActivity::class.java
        )
        // If MainActivity is already in the task, the activities above it are closed and the
        // existing instance receives the intent instead of a new one being started.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_IMMUTABLE exists from API 23, hence the version check. Request code 0 and an equal
        // intent give back the same PendingIntent on every call, and FLAG_UPDATE_CURRENT refreshes
        // it.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // From Android O the channel, not the notification, decides vibration, and a channel's
        // vibration can't change once created: one channel for each vibrate setting.
        val channelId = if (vibrate) "${NOTIFICATION_CHANNEL_ID}_vibrate" else NOTIFICATION_CHANNEL_ID
        // The builder only records the channel id, so it is safe to build it before the channel is
        // registered below. The only difference from the reminder builder is setGroupSummary.
        val summaryNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
            context,
            channelId
        )
            .setSmallIcon(R.mipmap.ic_launcher)
            .setColor(ContextCompat.getColor(context, R.color.primary))
            .setContentTitle(context.getString(R.string.write_down_three_good_things))
            .setSound(null)
            .setGroupSummary(true)
            .setGroup(GROUP_KEY_THREE_GOOD_THINGS_NOTIFICATION)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // Channels exist only from O. Registering an id that already exists keeps that channel's
        // vibration, which is why the id itself varies with the vibrate flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel =
                NotificationChannel(
                    channelId,
                    NotificationChannelUnit.ChannelName.CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationChannel.setShowBadge(true)
            // This mutes the channel on O and later, the same way setSound(null) does on the
            // builders for older releases.
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(vibrate)
            notificationChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
            notificationChannel.description = NotificationChannelUnit.ChannelDescription.CHANNEL_DESCRIPTION
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
            context,
            channelId
        )
            .setSmallIcon(R.mipmap.ic_launcher)
            .setColor(
                ContextCompat.getColor(context, R.color.primary)
            )
            .setContentTitle(context.getString(R.string.write_down_three_good_things))
            .setSound(null)
            .setGroup(GROUP_KEY_THREE_GOOD_THINGS_NOTIFICATION)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // Only releases before O use this pattern: wait 200 ms, vibrate 200 ms, then pause 200 ms.
        if (vibrate) {
            notificationBuilder.setVibrate(
                longArrayOf(
                    200,
                    200,
                    200
                )
            )
        }
        // Reminders with different ids stack inside the group, and a repeated id replaces the
        // earlier reminder.
        notificationManager.notify(notificationId, notificationBuilder.build())
        // The summary is reposted after every reminder, so it keeps covering the current group.
        notificationManager.notify(GROUP_NOTIFICATION_ID, summaryNotificationBuilder.build())
    }
}
