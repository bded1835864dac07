package com.welvetia.threegoodthings

import android.Manifest
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.stubs.QuoteServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf

/** Shared set-up for the Robolectric tests: the app's own Application, Rx's io work run in place. */
object TestSupport {
    val quoteServer: QuoteServer by lazy {
        QuoteServer.start().also { System.setProperty("quote.base.url", it.baseUrl) }
    }

    fun context(): Context = RuntimeEnvironment.getApplication()

    fun prepare(userName: String? = "Ana") {
        quoteServer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        if (userName != null) {
            PreferencesHelper.setUserName(PreferencesHelper.customPreference(context()), userName)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
