/*
 * prepare is called at the start of each test before an activity is built: it starts the quote
 * server on first use and publishes its URL, grants POST_NOTIFICATIONS, runs Rx io work on the
 * calling thread and, unless told not to, stores a user name. idle drains the main looper, store
 * saves an entry through the repository and waits for it, and startMain builds MainActivity and
 * records its controller in the caller's list for closing.
 */
package com.welvetia.threegoodthings

import android.Manifest
import android.content.Context
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Thing
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.data.repository.impl.EntryRepositoryImpl
import com.welvetia.threegoodthings.ui.main.MainActivity
import com.welvetia.threegoodthings.stubs.QuoteServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

/** Shared set-up for the Robolectric tests: the app's own Application, Rx's io work run in place. */
object TestSupport {
    /**
     * The server starts on the first read only, and its baseUrl goes into the system property
     * quote.base.url.
     */
    val quoteServer: QuoteServer by lazy {
        QuoteServer.start().also { System.setProperty("quote.base.url", it.baseUrl) }
    }

    fun context(): Context = RuntimeEnvironment.getApplication()

    fun prepare(userName: String? = "Ana") {
        // Only reading the property, to trigger the lazy start; the value is not used.
        quoteServer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // trampoline runs work scheduled on Schedulers.io() in place on the subscribing thread, so
        // repository results are ready when the call returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // A name is stored by default; passing null leaves the preferences as they are.
        if (userName != null) {
            PreferencesHelper.setUserName(PreferencesHelper.customPreference(context()), userName)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Stores an entry as the app does: three things numbered 1-3, modified on its own date. */
    fun store(
        date: LocalDate, time: LocalTime = LocalTime.NOON, favorite: Boolean = false, rate: Int = 3,
        names: List<String> = listOf("a", "b", "c"), reasons: List<String> = names.map { "why $it" }
    ) {
        val entry = Entry(satisfactionRate = rate, isFavorite = favorite, dayOfMonth = date.dayOfMonth,
            monthValue = date.monthValue, year = date.year,
            dateModified = Date.from(date.atTime(time).atZone(ZoneId.systemDefault()).toInstant()))
        // names and reasons need at least three items, or indexing throws; indexes 0 to 2 become
        // things 1 to 3, so the defaults give a, b, c with reasons "why a", "why b", "why c".
        entry.things.addAll((0..2).map { Thing(name = names[it], description = reasons[it], number = it + 1) })
        // blockingGet waits for the save and rethrows its error in the test.
        EntryRepositoryImpl().save(entry).blockingGet()
    }

    /** Starts the launcher activity as a user does; the caller closes the controller. */
    fun startMain(started: MutableList<ActivityController<*>>): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Recorded before idle, so the caller can still close the controller if idling throws.
        started += controller
        idle()
        return controller.get()
    }
}
