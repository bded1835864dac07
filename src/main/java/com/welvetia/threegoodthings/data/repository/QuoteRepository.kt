/*
 * Declares Quote saves and per-day lookups; a day can hold several quotes, so the lookup emits a
 * list.
 */
package com.welvetia.threegoodthings.data.repository

import com.welvetia.threegoodthings.data.model.Quote

import io.reactivex.rxjava3.core.Single

import java.time.LocalDate

interface QuoteRepository {
    fun save(quote: Quote): Single<Quote>
    fun findByDayOfMonthAndMonthAndYear(
        localDate: LocalDate
    ): Single<List<Quote>>
}
