/*
 * Runs the owner producer on every call and keeps no result, so any caching has to come from the
 * caller.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import androidx.lifecycle.ViewModelStoreOwner

class CalendarFragmentOwnerDelegateInitializer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }

}
