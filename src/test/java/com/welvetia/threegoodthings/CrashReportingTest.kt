/*
 * Logging through Timber at warn, error and assert level must reach Crashlytics: the priority, tag
 * and message are set as custom keys and an exception is recorded, the logged throwable itself
 * when given and otherwise one carrying the message. Verbose, debug and info leave both untouched,
 * even when given a throwable.
 */
package com.welvetia.threegoodthings

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** The app's Timber tree (planted by BaseApplication) reports to Crashlytics. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    @Before
    fun setUp() {
        // getInstance returns the same Crashlytics object for every test, so its keys and
        // exceptions are cleared before each one.
        crashlytics.customKeys.clear()
        crashlytics.recordedExceptions.clear()
    }

    @Test
    fun warningsErrorsAndAssertsReachCrashlytics() {
        val failure = IllegalStateException("disk full")
        Timber.tag("Backup").e(failure, "backup failed")
        assertEquals(Log.ERROR, crashlytics.customKeys["priority"])
        assertEquals("Backup", crashlytics.customKeys["tag"])
        assertTrue((crashlytics.customKeys["message"] as String).startsWith("backup failed"))
        assertSame(failure, crashlytics.recordedExceptions.last())

        Timber.tag("Quote").w("no quote for today")
        assertEquals(Log.WARN, crashlytics.customKeys["priority"])
        assertEquals("Quote", crashlytics.customKeys["tag"])
        assertEquals("no quote for today", crashlytics.customKeys["message"])
        // With no throwable logged, an exception carrying just the message is recorded.
        assertEquals("no quote for today", crashlytics.recordedExceptions.last().message)

        Timber.wtf("never")
        assertEquals(Log.ASSERT, crashlytics.customKeys["priority"])
        assertEquals("never", crashlytics.recordedExceptions.last().message)
    }

    @Test
    fun verboseDebugAndInfoStayOut() {
        Timber.v("verbose")
        Timber.d("debug")
        // An info call passes a throwable too, and still nothing is recorded.
        Timber.i(IllegalStateException("info"), "info")

        assertTrue(crashlytics.customKeys.isEmpty())
        assertTrue(crashlytics.recordedExceptions.isEmpty())
    }
}
