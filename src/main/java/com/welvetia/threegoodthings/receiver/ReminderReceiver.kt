package com.welvetia.threegoodthings.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.welvetia.threegoodthings.data.model.viewmodel.ReminderViewModel
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.notification.Notification
import com.welvetia.threegoodthings.util.ReminderUtil

import java.util.Calendar

import timber.log.Timber

/**
 * Broadcast Receiver subclass to listen for reminder broadcasts.
 */
class ReminderReceiver : BroadcastReceiver() {
    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being received.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ReminderUtil.ACTION_THREE_GOOD_THINGS_REMINDER) {
            createReminderNotification(context, intent)
        }
    }

    /**
     * This method is executed to create three good things notification.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being received.
     */
    private fun createReminderNotification(context: Context, intent: Intent) {
        try {
            val reminderModel: ReminderViewModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent
                    .getBundleExtra(ReminderUtil.EXTRA_BUNDLE_REMINDER_MODEL)!!
                    .getParcelable(ReminderUtil.EXTRA_REMINDER_MODEL, ReminderViewModel::class.java)!!
            } else {
                intent
                    .getBundleExtra(ReminderUtil.EXTRA_BUNDLE_REMINDER_MODEL)!!
                    .getParcelable(ReminderUtil.EXTRA_REMINDER_MODEL)!!
            }

            // Set next day reminder
            ReminderUtil.setNextDayReminder(context, reminderModel)
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            if (calendar[Calendar.HOUR_OF_DAY] == reminderModel.hourOfDay) { // Show notification
                val customPreference = PreferencesHelper.customPreference(context)
                if (PreferencesHelper.getNotification(customPreference)) {
                    Notification.createGroupNotification(
                        context,
                        reminderModel.uniqueNumber,
                        PreferencesHelper.getVibrate(customPreference)
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
