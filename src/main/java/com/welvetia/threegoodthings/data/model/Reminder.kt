/*
 * Persists a reminder time as hour and minute plus an enable flag, and maps it to a
 * ReminderViewModel; each new Reminder draws uniqueNumber from Util.generateRandomUniqueNumber
 * unless one is passed.
 */
package com.welvetia.threegoodthings.data.model

import com.welvetia.threegoodthings.data.model.viewmodel.ReminderViewModel
import com.welvetia.threegoodthings.util.Util
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class Reminder(
    @Id var id: Long = 0,
    var hourOfDay: Int = 0,
    var minute: Int = 0,
    var uniqueNumber: Int = Util.generateRandomUniqueNumber(),
    var enable: Boolean = false
) {

    companion object {
        fun toViewModel(reminder: Reminder): ReminderViewModel {
            // Arguments are positional, so this relies on the copy parameters of ReminderViewModel
            // being in this same order.
            return ReminderViewModel().copy(
                reminder.id,
                reminder.hourOfDay,
                reminder.minute,
                reminder.uniqueNumber,
                reminder.enable
            )
        }
    }
}
