/*
 * Stores one journal entry in ObjectBox: a satisfaction score, a favorite flag, day, month and
 * year fields, a modified date, and a to-many relation to numbered Thing items.
 */
package com.welvetia.threegoodthings.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import java.util.Date

@Entity
data class Entry (
    @Id var id: Long = 0,
    var satisfactionRate: Int = 0,
    var isFavorite: Boolean = false,
    var dayOfMonth: Int = 0,
    var monthValue: Int = 0,
    var year: Int = 0,
    var dateModified: Date = Date()) {

    /**
     * Transient, so it is not stored; ObjectBox sets it so the relation can load and save.
     */
    @JvmField @Transient var __boxStore: BoxStore? = null

    @JvmField var things: ToMany<Thing> = ToMany(this, Entry_.things)

    companion object {
        // Creates an empty entry holding things numbered 1..thingsCount
        fun initEntry(
            thingsCount: Int
        ): Entry {
            val things = mutableListOf<Thing>()
            (1..thingsCount).forEach {
                things.add(Thing(number = it))
            }
            // The things are only added to the relation here and are stored once the entry is put;
            // a thingsCount of 0 or less gives none.
            return Entry().apply {
                this.things.addAll(things)
            }
        }
    }
}
