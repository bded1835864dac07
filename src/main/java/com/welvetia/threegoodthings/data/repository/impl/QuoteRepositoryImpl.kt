/*
 * Implements QuoteRepository on the shared ObjectBox store, deferring each box access through
 * Single.fromCallable until subscription. Saving writes the quote and then reads it back, and the
 * day lookup filters on stored day, month and year fields.
 */
package com.welvetia.threegoodthings.data.repository.impl

import com.welvetia.threegoodthings.data.model.Quote
import com.welvetia.threegoodthings.data.model.Quote_
import com.welvetia.threegoodthings.data.repository.QuoteRepository
import com.welvetia.threegoodthings.util.ObjectBox

import io.objectbox.Box
import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal
import io.reactivex.rxjava3.core.Single

import java.time.LocalDate

class QuoteRepositoryImpl : QuoteRepository {
    override fun save(quote: Quote): Single<Quote> {
        return Single.fromCallable {
            val quoteBox: Box<Quote> = ObjectBox.boxStore.boxFor(Quote::class.java)
            // Reading back by the id that put returns emits the stored copy, including an id
            // assigned on insert.
            quoteBox.get(quoteBox.put(quote))
        }
    }

    override fun findByDayOfMonthAndMonthAndYear(
        localDate: LocalDate
    ): Single<List<Quote>> {
        return Single.fromCallable {
            val quoteBox: Box<Quote> = ObjectBox.boxStore.boxFor(Quote::class.java)

            // Sorting runs in memory after the query, newest dateAdded first, and no match yields
            // an empty list.
            return@fromCallable quoteBox.query(
                Quote_.dayOfMonth.equal(localDate.dayOfMonth)
                    .and(Quote_.month.equal(localDate.monthValue))
                    .and(Quote_.year.equal(localDate.year))
            )
                .build()
                .find()
                    .sortedByDescending { it.dateAdded }
        }
    }
}
