/*
 * Checks three prompts MainActivity raises when it starts: the exact-alarm dialog, the
 * notification permission request and the in-app review request. Each test starts MainActivity
 * several times through TestSupport.startMain, which records each controller in started so
 * tearDown closes them all. Stored preferences and shadow state, such as the exact-alarm flag and
 * the list of shown dialogs, carry over between the starts within one test. The later starts check
 * exactly that carried-over state.
 */
package com.welvetia.threegoodthings

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.review.ReviewException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity's exact-alarm dialog, notification permission request and review prompt. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {

    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = TestSupport.prepare()

    @After
    fun tearDown() = started.forEach { it.close() }

    private fun prefs() = PreferencesHelper.customPreference(TestSupport.context())

    @Test
    fun exactAlarmDialogWhereAlarmsCannotBeExactUntilDoNotShowAgain() {
        // Where exact alarms are allowed, no dialog appears at all.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        TestSupport.startMain(started)
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val activity = TestSupport.startMain(started)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.app_need_set_alarm_permission_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Ticking the checkbox before pressing the positive button stores the choice not to show
        // the dialog again.
        dialog.findViewById<CheckBox>(R.id.checkBox)!!.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // The positive button opens the system screen for granting exact alarms.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).nextStartedActivity.action)

        TestSupport.startMain(started)
        // The shown-dialog list still holds only the earlier dialog. So the third start, still
        // unable to schedule exactly, showed no new one.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun notificationPermissionRequestedWhenNotGranted() {
        // While the notification permission is not denied, the first start requests nothing.
        assertNull(shadowOf(TestSupport.startMain(started)).lastRequestedPermission)

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = TestSupport.startMain(started)
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)

        // The test feeds back a denial by hand, and the activity answers with a toast pointing to
        // the app settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.if_you_want_to_allow_send_notification_you_can_change_it_from_app_settings),
            ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reviewRequestedFromTheSixtiethStartOn() {
        val recorded = FirebaseCrashlytics.getInstance().recordedExceptions
        // The count is stored before the start increments it, so 58 becomes 59 on this start and
        // 60 on the next one.
        PreferencesHelper.setAppReviewCount(prefs(), 58)
        // Clearing after the setup means only exceptions recorded by the following starts are
        // counted.
        recorded.clear()
        TestSupport.startMain(started)
        assertEquals(59, PreferencesHelper.getAppReviewCount(prefs()))
        assertFalse(recorded.any { it is ReviewException })

        // 60th start: the review is asked for; without the Play Store under Robolectric the
        // request fails, which is logged (and so reported), not thrown
        val activity = TestSupport.startMain(started)
        assertTrue(recorded.any { it is ReviewException })
        assertFalse(activity.isFinishing)
    }
}
