/*
 * Each call returns the activity's default ViewModelProvider.Factory, read fresh from the activity
 * rather than cached.
 */
package com.welvetia.threegoodthings.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
