/*
 * Checks MainActivity's three-tab shell: which tab it starts on, the redirect to the intro, which
 * tab survives recreation, and that the tabs keep working after their views are destroyed and
 * rebuilt. Tabs are fragments found in the support fragment manager by the tags "PagerFragment",
 * "CalendarFragment" and "MemoryFragment". They are switched by clicking bottom-navigation items
 * and settled with TestSupport.idle. The last test also sends RxJava's undeliverable errors into a
 * list and publishes RxBus events while the tab views are gone.
 */
package com.welvetia.threegoodthings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvetia.threegoodthings.event.ChangeUserNameEvent
import com.welvetia.threegoodthings.event.EntryModifiedEvent
import com.welvetia.threegoodthings.event.NextEntryDateEvent
import com.welvetia.threegoodthings.ui.intro.IntroActivity
import com.welvetia.threegoodthings.ui.main.MainActivity
import com.welvetia.threegoodthings.util.RxBus
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnEntryTabWithBottomNavigation() {
        TestSupport.prepare()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()

        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.navigation_entry, nav.selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PagerFragment")!!.isVisible)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun opensIntroWhenNoUserNameIsStored() {
        TestSupport.prepare(userName = null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(IntroActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Indexes 0, 1 and 2 follow the navigation order of entry, calendar and memory. The !! fails
     * the test if a tab fragment is missing.
     */
    private fun tabs(activity: MainActivity) = listOf("PagerFragment", "CalendarFragment", "MemoryFragment")
        .map { activity.supportFragmentManager.findFragmentByTag(it)!! }

    @Test
    fun recreatingKeepsOneOfEachTabAndTheOneShown() {
        TestSupport.prepare()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.navigation_calendar).performClick()
        TestSupport.idle()

        val activity = controller.recreate().get()
        TestSupport.idle()
        // Exactly three fragments means recreation reused the restored tabs instead of adding a
        // second copy of each.
        assertEquals(3, activity.supportFragmentManager.fragments.size)
        assertEquals(listOf(false, true, false), tabs(activity).map { it.isVisible })
        assertEquals(R.id.navigation_calendar, activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)

        activity.findViewById<View>(R.id.navigation_memory).performClick()
        TestSupport.idle()
        assertEquals(listOf(false, false, true), tabs(activity).map { it.isVisible })
        activity.findViewById<View>(R.id.navigation_entry).performClick()
        TestSupport.idle()
        // The entry pager is moved back to item 0 with smooth scrolling, so the looper is advanced
        // a full second before the page is read.
        tabs(activity)[0].requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // ViewPager2's fragment adapter tags its pages "f" plus the item id. This page is expected
        // to show yesterday's date.
        val page = tabs(activity)[0].childFragmentManager.findFragmentByTag("f1")!!.requireView()
        // The date text is split on spaces and the first all-digit word is compared without
        // leading zeros, so a day shown as "05" matches 5.
        assertEquals(LocalDate.now().minusDays(1).dayOfMonth.toString(),
            page.findViewById<TextView>(R.id.dateTextView).text.split(" ").first { it.all(Char::isDigit) }.trimStart('0'))
        controller.close()
    }

    @Test
    fun tabsOutliveTheirViewsBeingDestroyedAndMadeAgain() {
        TestSupport.prepare()
        val errors = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver to a subscriber arrive here and are collected for the
        // empty-list assertions below.
        RxJavaPlugins.setErrorHandler { errors += it }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        TestSupport.idle()
        val manager = activity.supportFragmentManager
        fun eachTab(change: FragmentTransaction.(Fragment) -> Unit) =
            tabs(activity).forEach { manager.beginTransaction().apply { change(it) }.commitNow() }
        // past the Memories tab's delayed reload
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        try {
            RxBus.publish(EntryModifiedEvent())
            // Detaching destroys each tab's view but keeps the fragment in the manager. The events
            // published next must not fail in that state.
            eachTab { detach(it) }
            settle()
            listOf(EntryModifiedEvent(), NextEntryDateEvent(), ChangeUserNameEvent()).forEach { RxBus.publish(it) }
            settle()
            assertEquals(emptyList<Throwable>(), errors)

            // Attaching rebuilds the views. A further event must then reach the new views without
            // errors, and the entry tab must be the one shown.
            eachTab { attach(it) }
            TestSupport.idle()
            RxBus.publish(EntryModifiedEvent())
            settle()
            assertEquals(emptyList<Throwable>(), errors)
            assertTrue(tabs(activity)[0].isVisible)
            assertFalse(tabs(activity)[1].isVisible)
        } finally {
            // Restoring the default handler and closing the activity in finally means a failed
            // assertion cannot leak either of them into later tests.
            RxJavaPlugins.setErrorHandler(null)
            controller.close()
        }
    }
}
