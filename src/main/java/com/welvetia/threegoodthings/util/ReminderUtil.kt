package com.welvetia.threegoodthings.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.welvetia.threegoodthings.data.model.viewmodel.ReminderViewModel
import com.welvetia.threegoodthings.receiver.ReminderReceiver

import java.util.Calendar

/**
 * Schedules and cancels the reminder alarms that ReminderReceiver handles.
 */
object ReminderUtil {

    // Also read by ReminderReceiver
    const val ACTION_THREE_GOOD_THINGS_REMINDER =
        "com.welvetia.threegoodthings.util.ReminderUtil.ACTION_THREE_GOOD_THINGS_REMINDER"
    const val EXTRA_BUNDLE_REMINDER_MODEL =
        "com.welvetia.threegoodthings.util.ReminderUtil.EXTRA_BUNDLE_REMINDER_MODEL"
    const val EXTRA_REMINDER_MODEL =
        "com.welvetia.threegoodthings.util.ReminderUtil.EXTRA_REMINDER_MODEL"

    /**
     * Set a reminder at its hour and minute today if that time is still ahead, otherwise tomorrow.
     *
     * @param context A Context of the application package.
     * @param reminder The reminder to set.
     */
    fun setReminderConditionally(context: Context, reminder: ReminderViewModel) {
        val now = System.currentTimeMillis()
        val calendar = reminderCalendar(now, reminder)
        if (calendar.timeInMillis <= now) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        setReminder(context, reminder, calendar.timeInMillis)
    }

    /**
     * Set a reminder at its hour and minute tomorrow.
     *
     * @param context A Context of the application package.
     * @param reminder The reminder to set.
     */
    fun setNextDayReminder(context: Context, reminder: ReminderViewModel) {
        val calendar = reminderCalendar(System.currentTimeMillis(), reminder)
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        setReminder(context, reminder, calendar.timeInMillis)
    }

    /**
     * Cancel a reminder's alarm.
     *
     * @param context A Context of the application package.
     * @param uniqueNumber The reminder's unique number, the alarm's request code.
     * @param intent The reminder's intent, as made by [createReminderIntent].
     */
    fun cancelReminder(context: Context, uniqueNumber: Int, intent: Intent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = createPendingIntent(context, uniqueNumber, intent)
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    /**
     * Create the broadcast intent for a reminder, addressed to ReminderReceiver and carrying the
     * reminder inside a Bundle extra.
     *
     * @param context A Context of the application package.
     * @param reminder The reminder.
     * @return The reminder's intent.
     */
    fun createReminderIntent(context: Context, reminder: ReminderViewModel): Intent {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_REMINDER_MODEL, reminder)
        val intent = Intent(context, ReminderReceiver::class.java)
        intent.action = ACTION_THREE_GOOD_THINGS_REMINDER
        intent.putExtra(EXTRA_BUNDLE_REMINDER_MODEL, bundle)
        return intent
    }

    /**
     * Today at the reminder's hour and minute, with seconds and milliseconds at zero.
     */
    private fun reminderCalendar(now: Long, reminder: ReminderViewModel): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        calendar.set(Calendar.HOUR_OF_DAY, reminder.hourOfDay)
        calendar.set(Calendar.MINUTE, reminder.minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    private fun createPendingIntent(context: Context, uniqueNumber: Int, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            uniqueNumber,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Set the reminder's alarm, exact when exact alarms may be scheduled, otherwise inexact.
     */
    private fun setReminder(context: Context, reminder: ReminderViewModel, triggerAtMillis: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = createPendingIntent(
            context,
            reminder.uniqueNumber,
            createReminderIntent(context, reminder)
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }
}
