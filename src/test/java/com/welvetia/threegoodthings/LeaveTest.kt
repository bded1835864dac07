/*
 * Drives the back-press handling of MainActivity and IntroActivity through their
 * OnBackPressedDispatcher, on Robolectric's paused main looper. Each test seeds state with
 * TestSupport.prepare, builds the activity and passes it to one helper. The helper checks the
 * toast, the 2 s window and finishing, in that order.
 */
package com.welvetia.threegoodthings

import android.os.Looper
import androidx.activity.ComponentActivity
import com.welvetia.threegoodthings.ui.intro.IntroActivity
import com.welvetia.threegoodthings.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Back once asks "press again to exit", back twice within 2 s leaves. */
@RunWith(RobolectricTestRunner::class)
class LeaveTest {

    @Test
    fun mainLeavesOnSecondBackWithinTwoSeconds() {
        TestSupport.prepare()
        assertLeavesOnSecondBack(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    @Test
    fun introLeavesOnSecondBackWithinTwoSeconds() {
        TestSupport.prepare(userName = null)
        assertLeavesOnSecondBack(Robolectric.buildActivity(IntroActivity::class.java).setup().get())
    }

    private fun assertLeavesOnSecondBack(activity: ComponentActivity) {
        TestSupport.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // more than 2 s later the next back only asks again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        // Clearing the toast record makes the next assertion see a toast from this press, not the
        // one left over from the first press.
        ShadowToast.reset()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // No looper time passes between this press and the one before, so it falls within 2 s and
        // the activity finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
