package com.welvetia.threegoodthings.data.model.viewmodel

import com.welvetia.threegoodthings.data.model.Quote

/**
 * Quotes stored for an entry's date, and quotes stored for the current date.
 */
data class QuotesContainer(
    val entryDateQuotes: List<Quote>,
    val currentDateQuotes: List<Quote>
)
