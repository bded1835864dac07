/*
 * Returns the ViewModelStore of the lazily resolved owner. The Lazy fixes which owner is used on
 * the first call.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CalendarFragmentStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
