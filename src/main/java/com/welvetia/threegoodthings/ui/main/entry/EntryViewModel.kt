/*
 * Holds the entry screen's data: it loads and saves the entry for a date, handles quotes for that
 * date, and announces entry changes on RxBus. Each public method starts one piece of work and
 * reports through a LiveData. Quotes for the entry date and for today arrive together in
 * quoteContainer, a network quote arrives in restQuote, and the date's entry arrives in entry. All
 * Rx subscriptions go into one CompositeDisposable, which is disposed in onCleared.
 * saveQuoteLocallyOnDemand and deleteEntry use the ObjectBox store directly on the calling thread.
 * Failures are only logged, so observers receive no value when a call fails.
 */
package com.welvetia.threegoodthings.ui.main.entry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Quote
import com.welvetia.threegoodthings.data.model.Quote_
import com.welvetia.threegoodthings.data.model.Thing
import com.welvetia.threegoodthings.data.model.rest.RestQuote
import com.welvetia.threegoodthings.data.model.viewmodel.QuotesContainer
import com.welvetia.threegoodthings.data.repository.EntryRepository
import com.welvetia.threegoodthings.data.repository.QuoteRepository
import com.welvetia.threegoodthings.event.EntryModifiedEvent
import com.welvetia.threegoodthings.event.ShowAdEvent
import com.welvetia.threegoodthings.rest.QuoteApiService
import com.welvetia.threegoodthings.util.ObjectBox
import com.welvetia.threegoodthings.util.RxBus

import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal
import io.objectbox.query.QueryBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.time.LocalDate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class EntryViewModel @Inject constructor(private val quoteRepository: QuoteRepository,
                                         private val quoteApiService: QuoteApiService,
                                         private val entryRepository: EntryRepository) : ViewModel() {

    /**
     * Collects every subscription started by the methods below so that onCleared can cancel them
     * all at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The mutable backing fields are private, so only this class posts values, and observers see
     * the read-only LiveData views.
     */
    private val _quoteContainer = MutableLiveData<QuotesContainer>()
    val quoteContainer: LiveData<QuotesContainer>
        get() = _quoteContainer

    private val _restQuote = MutableLiveData<RestQuote>()
    val restQuote: LiveData<RestQuote>
        get() = _restQuote

    private val _entry = MutableLiveData<Entry>()
    val entry: LiveData<Entry>
        get() = _entry

    /**
     * Get Entry Quotes and Current Quote
     */
    fun getQuotes(entryDate: LocalDate) {
        // Runs two lookups, one for quotes stored under the entry's date and one for today's date.
        // When entryDate is today, both ask for the same day.
        val entryQuotesObservable = quoteRepository.findByDayOfMonthAndMonthAndYear(entryDate)
        val currentQuotesObservable = quoteRepository.findByDayOfMonthAndMonthAndYear(LocalDate.now())

        // zip waits for both lookups and emits a single QuotesContainer, with the entry-date
        // quotes first and today's second. If either lookup fails, the error is logged and
        // quoteContainer keeps its old value.
        val disposable = Single.zip(entryQuotesObservable, currentQuotesObservable,
            BiFunction { responseQuotes: List<Quote>, currentQuotes: List<Quote> ->
                return@BiFunction QuotesContainer(responseQuotes, currentQuotes)
            }).subscribeBy(
            onError = { e: Throwable ->
                Timber.e(e)
            },
            onSuccess = ({ quoteContainer ->
                _quoteContainer.value = quoteContainer
            })
        )
        compositeDisposable.add(disposable)
    }

    /**
     * Fetch a random quote from the network
     */
    fun generateRandomQuote() {
        // The network call runs on the IO scheduler and delivers its result on the main thread,
        // where setting LiveData.value is allowed.
        val disposable = quoteApiService.random()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e: Throwable ->
                    Timber.e(e)
                },
                onSuccess = ({ quote ->
                    _restQuote.value = quote
                })
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Save a remote quote to the local DB, then reload the quotes
     */
    fun saveQuoteLocallyOnDemand(quote: RestQuote?, entryDate: LocalDate) {
        // A null quote returns at once, without saving anything or reloading quotes.
        if (quote == null) {
            return
        }

        val quotesBox = ObjectBox.boxStore.boxFor(Quote::class.java)
        // Matches quoteId without regard to letter case, so an id already stored in any case
        // counts as a duplicate.
        val queryByQuoteId = quotesBox.query().equal(Quote_.quoteId, quote.id, QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
        val thisQuotes = queryByQuoteId.find()
        queryByQuoteId.close()

        // Only a quote that is not yet stored is considered. An existing one is left as it is,
        // even if it is stored under another date.
        if (thisQuotes.isEmpty()) {
            // Check if quote day, month and year does not conflict with current quotes
            val queryByDayAndMonthAndYear = quotesBox.query(
                Quote_.dayOfMonth.equal(entryDate.dayOfMonth).and(
                    Quote_.month.equal(entryDate.monthValue)).and(
                    Quote_.year.equal(entryDate.year)
                )).build()
            val currentQuotes = queryByDayAndMonthAndYear.find()
            queryByDayAndMonthAndYear.close()

            // Keeps at most one quote per date. If the entry date already has a quote, the new one
            // is not saved.
            if (currentQuotes.isEmpty()) {
                // Save quote
                val localQuote = Quote(
                    quoteId = quote.id,
                    content = quote.content,
                    author = quote.author,
                    dayOfMonth = entryDate.dayOfMonth,
                    month = entryDate.monthValue,
                    year = entryDate.year
                )
                quotesBox.put(localQuote)
            }
        }

        // Runs whether or not anything was saved, so quoteContainer is refreshed for every
        // non-null quote.
        getQuotes(entryDate)
    }

    /**
     * Get Entry by Date
     */
    fun getEntryByDate(localDate: LocalDate) {

        val disposable = entryRepository.findByDayOfMonthAndMonthAndYear(localDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
            onError = { e ->
                Timber.e(e)
            },
            onSuccess = { entry ->
                if (entry.isPresent) {
                    _entry.value = entry.get()
                } else {
                    _entry.value = null
                }
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Save Entry
     */
    fun saveEntry(entry: Entry, isNewEntry: Boolean) {

        val disposable = entryRepository.save(entry)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e ->
                    Timber.e(e)
                },
                onSuccess = {
                    RxBus.publish(EntryModifiedEvent())
                    if (isNewEntry) {
                        RxBus.publish(ShowAdEvent())
                    }
                })

        compositeDisposable.add(disposable)
    }

    /**
     * Delete an existing entry
     */
    fun deleteEntry(entry: Entry?) {

        val entryBox = ObjectBox.boxStore.boxFor(Entry::class.java)
        val thingsBox = ObjectBox.boxStore.boxFor(Thing::class.java)

        // The entry's things and the entry itself are removed in one transaction, so either both
        // are deleted or neither is.
        ObjectBox.boxStore.runInTx {
            entry?.let {
                thingsBox.remove(it.things)
                entryBox.remove(it)
            }
        }

        // This event is published even when entry is null and nothing was removed.
        RxBus.publish(EntryModifiedEvent())
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending work so that no callback posts to LiveData after the ViewModel is
        // gone.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

}
