/*
 * Robolectric tests of the name screen in IntroActivity. A blank name is refused with an error on
 * the field, the screen stays open and nothing is stored. Opening the screen from SettingActivity
 * prefills the current name; the changed name is stored trimmed, the screen closes and the Entry
 * tab of an already running MainActivity greets with the new name.
 */
package com.welvetia.threegoodthings

import android.widget.EditText
import android.widget.TextView
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.ui.intro.IntroActivity
import com.welvetia.threegoodthings.ui.main.MainActivity
import com.welvetia.threegoodthings.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    @Test
    fun refusesAnEmptyNameWithTheFieldsError() {
        // No user name is stored, so this run starts with nothing saved.
        TestSupport.prepare(userName = null)
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val field = intro.findViewById<EditText>(R.id.userNameEditText)

        // A name made only of spaces counts as empty.
        field.setText("   ")
        intro.findViewById<android.view.View>(R.id.continueButton).performClick()

        assertNotNull(field.error)
        assertFalse(intro.isFinishing)
        assertNull(PreferencesHelper.getUserName(PreferencesHelper.customPreference(intro)))
    }

    @Test
    fun changedNameFromSettingsIsSavedAndGreetsOnTheEntryTab() {
        TestSupport.prepare(userName = "Ana")
        // MainActivity is started first so its Entry tab is already shown when the name changes.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        settings.findViewById<android.view.View>(R.id.changeUsernameLayout).performClick()
        // The intent SettingActivity tried to start is captured and used to build IntroActivity,
        // so the screen gets whatever that intent carries.
        val introIntent = shadowOf(settings).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, introIntent.component!!.className)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, introIntent).setup().get()
        val field = intro.findViewById<EditText>(R.id.userNameEditText)
        assertEquals("Ana", field.text.toString())
        // The surrounding spaces are trimmed, so "Ben" is what gets stored.
        field.setText(" Ben ")
        intro.findViewById<android.view.View>(R.id.continueButton).performClick()
        TestSupport.idle()

        assertTrue(intro.isFinishing)
        assertEquals("Ben", PreferencesHelper.getUserName(PreferencesHelper.customPreference(intro)))
        // The running MainActivity shows the new name without being restarted.
        assertEquals("Ben", main.findViewById<TextView>(R.id.userNameTextView).text.toString())
    }
}
