package com.welvetia.threegoodthings.ui.main.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CalendarFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val storeOwner = ownerDelegate.value
        return storeOwner.viewModelStore
    }
}
