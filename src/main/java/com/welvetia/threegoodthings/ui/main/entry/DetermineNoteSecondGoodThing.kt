/*
 * Predicate object that matches a Thing only when its number equals 2.
 */
package com.welvetia.threegoodthings.ui.main.entry

import com.welvetia.threegoodthings.data.model.Thing

internal object DetermineNoteSecondGoodThing : (Thing) -> Boolean {
    override fun invoke(thing: Thing) = thing.number == 2
}
