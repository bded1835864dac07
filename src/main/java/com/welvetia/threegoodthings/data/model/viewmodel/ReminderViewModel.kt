/*
 * Carries one reminder's id, hour, minute, unique number and enabled flag through a Parcel.
 * writeToParcel and CREATOR must use the same field order, because a Parcel stores no field names.
 */
package com.welvetia.threegoodthings.data.model.viewmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * A reminder's values, passed to the reminder broadcast as a Parcelable.
 */
data class ReminderViewModel(
    val id: Long = 0,
    val hourOfDay: Int = 0,
    val minute: Int = 0,
    val uniqueNumber: Int = 0,
    val enable: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(hourOfDay)
        dest.writeInt(minute)
        dest.writeInt(uniqueNumber)
        // The Boolean is written as an Int, 1 for true and 0 for false. On reading, any non-zero
        // value becomes true.
        dest.writeInt(if (enable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReminderViewModel> =
            object : Parcelable.Creator<ReminderViewModel> {
                override fun createFromParcel(source: Parcel): ReminderViewModel {
                    // Values are read back in the order they were written: one long, then four
                    // ints, with the last int turned back into enable.
                    return ReminderViewModel(
                        id = source.readLong(),
                        hourOfDay = source.readInt(),
                        minute = source.readInt(),
                        uniqueNumber = source.readInt(),
                        enable = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ReminderViewModel?> = arrayOfNulls(size)
            }
    }
}
