/*
 * Tests how reminders travel from SettingActivity and MainActivity into AlarmManager, and from a
 * fired alarm into notifications. Reminders live in an ObjectBox box. Starting MainActivity
 * schedules an alarm for each enabled reminder and cancels the alarms of disabled ones. Each alarm
 * is identified by a PendingIntent whose request code is the reminder's uniqueNumber. Firing it
 * through the shadow alarm manager reschedules the same time for the next day, and posts a
 * notification only inside the reminder's hour while the notification switch is on.
 */
package com.welvetia.threegoodthings

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetia.threegoodthings.data.model.Reminder
import com.welvetia.threegoodthings.receiver.ReminderReceiver
import com.welvetia.threegoodthings.ui.main.MainActivity
import com.welvetia.threegoodthings.ui.setting.SettingActivity
import com.welvetia.threegoodthings.util.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    /**
     * These are getters rather than fields, so each use reads the system services of the current
     * test's context.
     */
    private val alarms get() = shadowOf(TestSupport.context().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notificationManager get() =
        TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications get() = shadowOf(notificationManager)

    /** From Android O a notification vibrates when its channel does. */
    private fun vibrates(notification: android.app.Notification) =
        notificationManager.getNotificationChannel(notification.channelId).shouldVibrate()

    /**
     * Converts a local date and time in the system zone to epoch milliseconds, the unit of an
     * alarm's trigger time.
     */
    private fun millisAt(date: LocalDate, hour: Int, minute: Int) =
        date.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Matches the alarm by its PendingIntent's request code. Null means no alarm is scheduled for
     * that reminder.
     */
    private fun alarmFor(reminder: Reminder): ShadowAlarmManager.ScheduledAlarm? =
        alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).requestCode == reminder.uniqueNumber }

    /**
     * Reads the box directly, so the assertions see what was stored rather than what the screen
     * lists.
     */
    private fun storedReminders() = ObjectBox.boxStore.boxFor(Reminder::class.java).all

    private fun pickTime(hour: Int, minute: Int) {
        // The picker is the most recently shown dialog, opened by the click just before this call.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    /**
     * The first test keeps at most one reminder, so the first row is always the one being checked.
     */
    private fun row(settings: SettingActivity): View =
        settings.findViewById<ViewGroup>(R.id.reminderHolderLayout).getChildAt(0)

    private fun timeShown(settings: SettingActivity) =
        row(settings).findViewById<TextView>(R.id.reminderTextView).text.toString()

    @Test
    fun settingsAddsChangesDisablesAndDeletesAReminder_mainActivityFollowsWithItsAlarm() {
        TestSupport.prepare()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        TestSupport.idle()
        val holder = settings.findViewById<ViewGroup>(R.id.reminderHolderLayout)
        assertEquals(settings.getString(R.string.no_reminders_added),
            holder.findViewById<TextView>(R.id.messageTextView).text.toString())

        // add with the time picker: stored enabled, listed, scheduled
        settings.findViewById<View>(R.id.newReminder).performClick()
        // Midnight has already passed today, so the alarm goes to tomorrow at 0:00, which is shown
        // as "12:00 AM".
        pickTime(0, 0)
        var reminder = storedReminders().single()
        assertTrue(reminder.enable)
        assertEquals("12:00 AM", timeShown(settings))
        assertEquals(millisAt(LocalDate.now().plusDays(1), 0, 0), alarmFor(reminder)!!.triggerAtTime)

        // change the time
        row(settings).findViewById<View>(R.id.reminderTextView).performClick()
        // 23:59 is still ahead today, so the rescheduled alarm stays on today's date.
        pickTime(23, 59)
        reminder = storedReminders().single()
        assertEquals(23 to 59, reminder.hourOfDay to reminder.minute)
        assertEquals("11:59 PM", timeShown(settings))
        assertEquals(millisAt(LocalDate.now(), 23, 59), alarmFor(reminder)!!.triggerAtTime)

        // disable: unchecked, the alarm is cancelled
        row(settings).findViewById<View>(R.id.reminderCheckableLayout).performClick()
        TestSupport.idle()
        assertFalse(storedReminders().single().enable)
        assertEquals(View.GONE, row(settings).findViewById<View>(R.id.checkImageView).visibility)
        // alarmFor matches only by uniqueNumber, so the reminder read before the disable still
        // finds its alarm, or confirms that none remains.
        assertNull(alarmFor(reminder))

        // enable again, then delete: the alarm goes with it
        row(settings).findViewById<View>(R.id.reminderCheckableLayout).performClick()
        TestSupport.idle()
        assertNotNull(alarmFor(reminder))
        row(settings).findViewById<View>(R.id.deleteReminderImageView).performClick()
        TestSupport.idle()
        assertTrue(storedReminders().isEmpty())
        assertNull(alarmFor(reminder))
        // With no reminders left, the holder keeps a single child: the no-reminders message.
        assertEquals(1, holder.childCount)
        assertEquals(settings.getString(R.string.no_reminders_added),
            holder.findViewById<TextView>(R.id.messageTextView).text.toString())
    }

    @Test
    fun mainActivitySchedulesEnabledRemindersAtTheirNextTimeAndCancelsDisabledOnes() {
        TestSupport.prepare()
        val box = ObjectBox.boxStore.boxFor(Reminder::class.java)
        // passed, at 0:00, expects tomorrow, and ahead, at 23:59, expects today. disabled checks
        // that a later start cancels an alarm that was set while it was enabled.
        val passed = Reminder(hourOfDay = 0, minute = 0, enable = true)
        val ahead = Reminder(hourOfDay = 23, minute = 59, enable = true)
        val disabled = Reminder(hourOfDay = 12, minute = 0, enable = true)
        box.put(listOf(passed, ahead, disabled))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idle()
        // The third reminder is still enabled at this point, so the first start schedules it.
        assertNotNull(alarmFor(disabled))

        disabled.enable = false
        box.put(disabled)
        // A second start of MainActivity reads the updated box and cancels the alarm of the
        // reminder that is now disabled.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idle()

        assertEquals(millisAt(LocalDate.now().plusDays(1), 0, 0), alarmFor(passed)!!.triggerAtTime)
        assertEquals(millisAt(LocalDate.now(), 23, 59), alarmFor(ahead)!!.triggerAtTime)
        assertNull(alarmFor(disabled))
        assertEquals(ReminderReceiver::class.java.name,
            shadowOf(alarmFor(ahead)!!.operation).savedIntent.component!!.className)
    }

    /** Stores an enabled reminder in [hour] through MainActivity, fires its alarm, and returns it. */
    private fun fireReminderAlarm(hour: Int): Reminder {
        val reminder = Reminder(hourOfDay = hour, minute = 0, enable = true)
        ObjectBox.boxStore.boxFor(Reminder::class.java).put(reminder)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idle()
        alarms.fireAlarm(alarmFor(reminder)!!)
        TestSupport.idle()
        return reminder
    }

    @Test
    fun alarmBroadcastSchedulesTheNextDayAndPostsTheGroupedNotificationInItsHour() {
        TestSupport.prepare()
        // Using the current hour puts the fired alarm inside its hour, so a notification is
        // expected.
        val hour = LocalTime.now().hour
        val reminder = fireReminderAlarm(hour)

        assertEquals(millisAt(LocalDate.now().plusDays(1), hour, 0), alarmFor(reminder)!!.triggerAtTime)
        // The reminder's notification is posted with its uniqueNumber as the id.
        val posted = notifications.getNotification(reminder.uniqueNumber)
        assertEquals(TestSupport.context().getString(R.string.write_down_three_good_things),
            posted.extras.getString(android.app.Notification.EXTRA_TITLE))
        // Exactly one other notification must exist: the group summary, with the same group key.
        val summary = notifications.allNotifications.single { it !== posted }
        assertEquals(posted.group, summary.group)
        assertTrue(summary.flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0)
    }

    @Test
    fun alarmOutsideItsHourOnlySchedulesTheNextDay() {
        TestSupport.prepare()
        // The next hour, with 23 wrapping to 0, is never the current hour, so the alarm only
        // reschedules.
        val hour = (LocalTime.now().hour + 1) % 24
        val reminder = fireReminderAlarm(hour)

        assertEquals(millisAt(LocalDate.now().plusDays(1), hour, 0), alarmFor(reminder)!!.triggerAtTime)
        // No notification at all is expected, not even a group summary.
        assertEquals(0, notifications.size())
    }

    @Test
    fun notificationAndVibrateSwitchesDecideWhatTheAlarmPosts() {
        TestSupport.prepare()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val notificationSwitch = settings.findViewById<android.widget.CompoundButton>(R.id.notificationSwitch)
        val vibrateSwitch = settings.findViewById<android.widget.CompoundButton>(R.id.vibrateSwitch)
        assertTrue(notificationSwitch.isChecked)
        assertFalse(vibrateSwitch.isChecked)

        // Each fire adds a new reminder at the current hour, and its notification is looked up by
        // that reminder's uniqueNumber.
        val still = fireReminderAlarm(LocalTime.now().hour)
        assertFalse(vibrates(notifications.getNotification(still.uniqueNumber)))
        // Turning vibration on changes what the channel of later notifications reports, which
        // vibrates checks.
        vibrateSwitch.performClick()
        val vibrating = fireReminderAlarm(LocalTime.now().hour)
        assertTrue(vibrates(notifications.getNotification(vibrating.uniqueNumber)))

        // With notifications switched off, the alarm posts nothing for the new reminder but still
        // reschedules it for the next day.
        notificationSwitch.performClick()
        val silent = fireReminderAlarm(LocalTime.now().hour)
        assertNull(notifications.getNotification(silent.uniqueNumber))
        assertEquals(millisAt(LocalDate.now().plusDays(1), silent.hourOfDay, 0), alarmFor(silent)!!.triggerAtTime)
    }
}
