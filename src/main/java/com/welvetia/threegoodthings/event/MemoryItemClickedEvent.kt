/*
 * Immutable data holder for one Entry; equality follows the entry's own equality.
 */
package com.welvetia.threegoodthings.event

import com.welvetia.threegoodthings.data.model.Entry

data class MemoryItemClickedEvent(
    val entry: Entry
)
