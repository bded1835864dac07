/*
 * Implements EntryRepository over the shared ObjectBox store. Each method defers its box access
 * through Single.fromCallable, so the database is read or written only on subscription, on the
 * subscriber's scheduler. The day and month lookups match stored calendar fields, while the range
 * lookup filters on dateModified.
 */
package com.welvetia.threegoodthings.data.repository.impl

import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Entry_
import com.welvetia.threegoodthings.data.repository.EntryRepository
import com.welvetia.threegoodthings.util.ObjectBox

import io.objectbox.Box
import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal
import io.reactivex.rxjava3.core.Single

import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date
import java.util.Optional

class EntryRepositoryImpl : EntryRepository {
    override fun save(entry: Entry): Single<Long> {
        return Single.fromCallable {
            val entryBox: Box<Entry> = ObjectBox.boxStore.boxFor(Entry::class.java)
            // put inserts when the id is zero and updates otherwise, and it returns the id, which
            // becomes the Single's value.
            entryBox.put(entry)
        }
    }

    override fun findByDayOfMonthAndMonthAndYear(
        localDate: LocalDate
    ): Single<Optional<Entry>> {
        return Single.fromCallable {
            val entryBox: Box<Entry> = ObjectBox.boxStore.boxFor(Entry::class.java)
            // findFirst gives null when nothing matches, so the result is wrapped in an Optional
            // because an RxJava Single cannot emit null.
            Optional.ofNullable(
                entryBox.query(
                    Entry_.dayOfMonth.equal(localDate.dayOfMonth)
                        .and(Entry_.monthValue.equal(localDate.monthValue))
                        .and(Entry_.year.equal(localDate.year))
                )
                    .build()
                    .findFirst()
            )
        }
    }

    override fun findByDateBetween(startDate: LocalDate, endDate: LocalDate): Single<List<Entry>> {
        return Single.fromCallable {
            val entryBox: Box<Entry> = ObjectBox.boxStore.boxFor(Entry::class.java)
            // The bounds run from the first instant of startDate to the last instant of endDate in
            // the device's time zone, so equal dates cover one whole local day. Results come
            // oldest first.
            entryBox.query(
                Entry_.dateModified.between(Date.from(startDate
                    .atTime(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()),
                    Date.from(endDate.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()))
            )
                .order(Entry_.dateModified)
                .build()
                .find()
        }
    }

    override fun findByMonthAndYear(yearMonth: YearMonth): Single<List<Entry>> {
        return Single.fromCallable {
            val entryBox: Box<Entry> = ObjectBox.boxStore.boxFor(Entry::class.java)
            // Matches the stored month and year fields and orders by dateModified ascending.
            entryBox.query(
                Entry_.monthValue.equal(yearMonth.monthValue)
                    .and(Entry_.year.equal(yearMonth.year))
            )
                .order(Entry_.dateModified)
                .build()
                .find()
        }
    }
}
