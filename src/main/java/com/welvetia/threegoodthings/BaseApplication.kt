/*
 * Starts the app under Hilt; onCreate then initializes the ObjectBox store, plants a Timber tree
 * and starts the Mobile Ads SDK, in that order.
 */
package com.welvetia.threegoodthings

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.welvetia.threegoodthings.timber.TimberCrashlyticsTree
import com.welvetia.threegoodthings.util.ObjectBox
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication() {

    override fun onCreate() {
        super.onCreate()


        ObjectBox.init(this)

        setupTimber()

        initializeMobileAds()

    }

    private fun setupTimber(){
        Timber.plant(TimberCrashlyticsTree())

    }


    private fun initializeMobileAds(){
       // The empty callback ignores the reported initialization status.
       MobileAds.initialize(this) { }

    }

}
