/*
 * Each call returns the activity's ViewModelStore, so ViewModels created through it belong to that
 * activity.
 */
package com.welvetia.threegoodthings.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
