/*
 * Declares Entry saves and lookups, each as an RxJava Single that does its work when subscribed.
 */
package com.welvetia.threegoodthings.data.repository

import com.welvetia.threegoodthings.data.model.Entry

import io.reactivex.rxjava3.core.Single

import java.time.LocalDate
import java.time.YearMonth
import java.util.Optional

interface EntryRepository {
    fun save(entry: Entry): Single<Long>

    /**
     * An empty Optional means no entry exists for that day.
     */
    fun findByDayOfMonthAndMonthAndYear(
        localDate: LocalDate
    ): Single<Optional<Entry>>

    fun findByDateBetween(startDate: LocalDate, endDate: LocalDate): Single<List<Entry>>

    fun findByMonthAndYear(yearMonth: YearMonth): Single<List<Entry>>
}
