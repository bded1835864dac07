/*
 * Builds ObjectBox queries over stored Entry objects and wraps each in ObjectBoxLiveData so
 * observers get updates. One overload matches an Entry's year and monthValue fields, the other
 * matches dateModified within two local days. Both sort by dateModified. Each call overwrites
 * entryLiveData with a new instance.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import androidx.lifecycle.ViewModel
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Entry_
import com.welvetia.threegoodthings.util.ObjectBox
import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date

class CalendarViewModel : ViewModel() {
    private lateinit var entryLiveData:  ObjectBoxLiveData<Entry>

    fun getEntryLiveData(yearMonth: YearMonth): ObjectBoxLiveData<Entry> {
        val entryBox = ObjectBox.boxStore.boxFor(Entry::class.java)
        // Both conditions must hold, so the same month value in another year does not match.
        val query = entryBox.query((Entry_.monthValue equal yearMonth.monthValue)
            and (Entry_.year equal yearMonth.year)).order(Entry_.dateModified).build()
        entryLiveData = ObjectBoxLiveData(query)
        return entryLiveData
    }

    fun getEntryLiveData(startDate: LocalDate, endDate: LocalDate): ObjectBoxLiveData<Entry> {
        val entryBox = ObjectBox.boxStore.boxFor(Entry::class.java)
        // LocalTime.MIN and MAX in the system zone stretch the range over the whole of endDate, so
        // passing one day twice returns that day's entries.
        val query = entryBox.query(Entry_.dateModified.between(
            Date.from(startDate.atTime(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()),
            Date.from(endDate.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant())))
            .order(Entry_.dateModified).build()
        entryLiveData = ObjectBoxLiveData(query)
        return entryLiveData
    }
}
