/*
 * Stores one numbered thing in ObjectBox with an optional name and description, plus a to-one
 * relation to an Entry.
 */
package com.welvetia.threegoodthings.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class Thing (
    @Id var id: Long = 0,
    var name: String? = null,
    var description: String? = null,
    var number: Int = 0,
) {
    @JvmField @Transient var __boxStore: BoxStore? = null

    @JvmField var entry: ToOne<Entry> = ToOne(this, Thing_.entry)
}
