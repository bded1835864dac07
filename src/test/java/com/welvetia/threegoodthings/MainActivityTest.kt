package com.welvetia.threegoodthings

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvetia.threegoodthings.ui.intro.IntroActivity
import com.welvetia.threegoodthings.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
