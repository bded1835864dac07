/*
 * Builds an ObjectBox query over Entry, optionally limited to favorites and to entries whose
 * linked Things contain the search text in name or description (case-insensitive), ordered by
 * dateModified, and wraps it in ObjectBoxLiveData. Each call creates a new query and LiveData and
 * overwrites the stored one.
 */
package com.welvetia.threegoodthings.ui.main.memory

import androidx.lifecycle.ViewModel
import com.welvetia.threegoodthings.data.enums.MemorySortType
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Entry_
import com.welvetia.threegoodthings.data.model.Thing_
import com.welvetia.threegoodthings.util.ObjectBox
import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.kotlin.or
import io.objectbox.query.QueryBuilder

class MemoryViewModel : ViewModel() {

    private var entryLiveData: ObjectBoxLiveData<Entry>? = null

    fun getEntryLiveData(
        memorySortType: MemorySortType,
        isFavorite: Boolean,
        searchText: String
    ): ObjectBoxLiveData<Entry>? {
        val entryBox = ObjectBox.boxStore.boxFor(Entry::class.java)
        val query = entryBox.query()

        if (isFavorite) query.equal(Entry_.isFavorite, true)

        if (searchText.isNotEmpty()) {
            // Filters entries through their things relation: an entry is kept when a linked Thing
            // matches on either field.
            query.link(Entry_.things).apply(
                Thing_.name.contains(
                    searchText,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                ).or(
                    Thing_.description.contains(
                        searchText,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                )
            )
        }

        // LATEST puts the most recently modified entries first; anything else sorts ascending.
        if (memorySortType == MemorySortType.LATEST) query.orderDesc(Entry_.dateModified)
        else query.order(Entry_.dateModified)

        entryLiveData = ObjectBoxLiveData(query.build())
        return entryLiveData

    }
}
