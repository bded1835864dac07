/*
 * Predicate object that returns true only for a Thing whose number equals 2.
 */
package com.welvetia.threegoodthings.ui.main.entry

import com.welvetia.threegoodthings.data.model.Thing

internal object SetUpSecondGoodThing : (Thing) -> Boolean {
    override fun invoke(thing: Thing): Boolean {
        return thing.number == 2
    }
}
