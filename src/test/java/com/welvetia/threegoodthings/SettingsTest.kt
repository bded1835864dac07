/*
 * Robolectric tests that drive the settings screen by clicks and check what it stores, writes and
 * shows. Each test builds a fresh SettingActivity through openSettings, clicks a row, answers the
 * document request the activity then started with pickDocument, and drains the main looper so
 * posted work and dialogs are finished before asserting. Entries are put straight into the
 * ObjectBox Entry box by saveEntry, and the box is read back to judge restores. Dialogs and toasts
 * come from Robolectric's latest-dialog and latest-toast shadows, so each assertion sees only the
 * last one shown.
 */
package com.welvetia.threegoodthings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.ui.purchase.PurchaseActivity
import com.welvetia.threegoodthings.ui.setting.SettingActivity
import com.welvetia.threegoodthings.util.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val temp = TemporaryFolder()

    /**
     * prepare runs before the activity is built, so the Rx io handler, the granted permission and
     * the stored user name are in place when onCreate runs.
     */
    private fun openSettings(): SettingActivity {
        TestSupport.prepare()
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    /**
     * idle after the click lets work the click posted to the main looper, such as showing a
     * dialog, finish before the caller asserts.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    /** Answers the document picker the activity started last with [file], and returns its request. */
    private fun pickDocument(activity: Activity, file: File) = pickDocument(activity, Uri.fromFile(file))

    /**
     * nextStartedActivityForResult pops the newest request, so each call answers one request; if
     * none was started it is null and reading its intent throws. The result is RESULT_OK with the
     * URI as data, and the request intent is returned so the caller can check its action.
     */
    private fun pickDocument(activity: Activity, uri: Uri): Intent {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        TestSupport.idle()
        return request.intent
    }

    /**
     * Throws if no dialog has been shown or the newest one is not an androidx AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The !! throws when the newest dialog has no standard message view.
     */
    private fun dialogMessage() = latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Each thing gets its number in both texts, so label "Kept" gives "Kept thing 2" and "Kept
     * reason 2" for thing 2; the tests search the store and the PDF for these exact strings.
     */
    private fun saveEntry(date: LocalDate, label: String): Entry {
        val entry = Entry.initEntry(3).apply {
            dayOfMonth = date.dayOfMonth
            monthValue = date.monthValue
            year = date.year
            // Noon of that day in the system zone, the same time TestSupport.store uses by
            // default.
            dateModified = Date.from(date.atStartOfDay(ZoneId.systemDefault()).plusHours(12).toInstant())
            things.forEach {
                it.name = "$label thing ${it.number}"
                it.description = "$label reason ${it.number}"
            }
        }
        // Written straight into the box, not through EntryRepositoryImpl as TestSupport.store
        // does.
        ObjectBox.boxStore.boxFor(Entry::class.java).put(entry)
        return entry
    }

    @Test
    fun backUpAndRestoreRoundTripARealEntry() {
        val settings = openSettings()
        saveEntry(LocalDate.now(), "Kept")
        // newFile creates an empty file, so the length check below proves the back-up wrote into
        // it.
        val backUp = temp.newFile("backup.mdb")

        click(settings, R.id.backUpLayout)
        val request = pickDocument(settings, backUp)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        assertEquals(settings.getString(R.string.back_up_successfully_created), ShadowToast.getTextOfLatestToast())
        assertTrue(backUp.length() > 0)

        // Emptying the box means the single entry found after the restore can only have come from
        // the file.
        ObjectBox.boxStore.boxFor(Entry::class.java).removeAll()
        click(settings, R.id.restoreLayout)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pickDocument(settings, backUp).action)

        assertEquals(settings.getString(R.string.backup_restored_message), dialogMessage())
        assertEquals(settings.getString(R.string.restart),
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // single() throws on zero or several entries, so a restore that duplicates the entry fails
        // here too.
        val restored = ObjectBox.boxStore.boxFor(Entry::class.java).all.single()
        // Names are sorted, so the order in which things come back does not matter; null names are
        // dropped.
        assertEquals(listOf("Kept thing 1", "Kept thing 2", "Kept thing 3"), restored.things.mapNotNull { it.name }.sorted())
    }

    @Test
    fun failedRestoreShowsTheErrorDialogAndKeepsTheStore() {
        val settings = openSettings()
        saveEntry(LocalDate.now(), "Kept")

        click(settings, R.id.restoreLayout)
        // The file is never created, so opening it fails; the error message must name it.
        pickDocument(settings, File(temp.root, "missing.mdb"))

        assertEquals(settings.getString(R.string.error),
            latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(dialogMessage().contains("missing.mdb"))
        // The count is still 1, so the failed restore left the saved entry in place.
        assertEquals(1, ObjectBox.boxStore.boxFor(Entry::class.java).count())

        // A back-up whose stream breaks partway through leaves the store as it was
        val broken = Uri.parse("content://backups/broken.mdb")
        // Robolectric's content resolver shadow serves this stream for the content URI.
        shadowOf(settings.contentResolver).registerInputStream(broken, object : InputStream() {
            private var left = 8192
            // Gives 8192 zero bytes, then throws on every later read, so the restore fails after
            // part of the data has arrived.
            override fun read() = if (left-- > 0) 0 else throw IOException("connection lost")
        })
        click(settings, R.id.restoreLayout)
        pickDocument(settings, broken)
        // The dialog shows the exception's own message text, nothing added.
        assertEquals("connection lost", dialogMessage())
        assertEquals(listOf("Kept thing 1", "Kept thing 2", "Kept thing 3"),
            ObjectBox.boxStore.boxFor(Entry::class.java).all.single().things.mapNotNull { it.name }.sorted())
    }

    @Test
    fun exportWritesEachEntryOfTheDefaultLastSevenDaysToThePickedPdf() {
        val settings = openSettings()
        val today = LocalDate.now()
        // With today as day 0, entries lie 6, 0 and 7 days back; the default range read below runs
        // from 6 days back to today, so only Early and Late fall inside it.
        saveEntry(today.minusDays(6), "Early")
        saveEntry(today, "Late")
        saveEntry(today.minusDays(7), "Old")
        val pdf = temp.newFile("export.pdf")

        click(settings, R.id.exportToPdfLayout)
        // Month abbreviation, day without padding and four-digit year in the default locale; the
        // same pattern is matched in the dialog and in the PDF.
        val format = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault())
        val form = latestDialog()
        assertEquals(today.minusDays(6).format(format), form.findViewById<TextView>(R.id.startDate)!!.text.toString())
        assertEquals(today.format(format), form.findViewById<TextView>(R.id.endDate)!!.text.toString())
        // The positive button confirms the range; the document request it starts is answered by
        // pickDocument below.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        pickDocument(settings, pdf)

        assertEquals(settings.getString(R.string.pdf_successfully_exported), ShadowToast.getTextOfLatestToast())
        val reader = PdfReader(pdf.absolutePath)
        // Pages are numbered from 1; the text of all of them is joined so an entry split across
        // pages is still found.
        val text = (1..reader.numberOfPages).joinToString("\n") { PdfTextExtractor.getTextFromPage(reader, it) }
        for ((date, label) in listOf(today.minusDays(6) to "Early", today to "Late")) {
            assertTrue(text.contains(date.format(format)))
            (1..3).forEach { assertTrue(text.contains("$label thing $it") && text.contains("$label reason $it")) }
        }
        assertFalse(text.contains("Old"))
    }

    @Test
    fun exportWithoutEntriesInTheRangeShowsTheToastAndAsksForNoDocument() {
        val settings = openSettings()
        // Seven days back lies one day before the default range, so nothing is found.
        saveEntry(LocalDate.now().minusDays(7), "Old")

        click(settings, R.id.exportToPdfLayout)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()

        assertEquals(settings.getString(R.string.no_entries_found_on_the_given_dates), ShadowToast.getTextOfLatestToast())
        // Null means no document picker was started for a result.
        assertNull(shadowOf(settings).nextStartedActivityForResult)
    }

    @Test
    fun biometricSwitchIsStoredOnlyWhereTheDeviceCanAuthenticate() {
        val settings = openSettings()
        val switch = settings.findViewById<CompoundButton>(R.id.biometricLoginSwitch)
        // Robolectric's shadow of the system BiometricManager lets the test choose whether
        // authentication is possible.
        val biometrics: ShadowBiometricManager = Shadow.extract(settings.getSystemService(Context.BIOMETRIC_SERVICE) as BiometricManager)
        val prefs = PreferencesHelper.customPreference(settings)

        biometrics.setCanAuthenticate(true)
        // No idle after these two clicks, so the preference must be written within the click
        // itself: on, then off again.
        switch.performClick()
        assertTrue(PreferencesHelper.getBiometricLogin(prefs))
        switch.performClick()
        assertFalse(PreferencesHelper.getBiometricLogin(prefs))

        biometrics.setCanAuthenticate(false)
        // With authentication impossible, the click stores false and shows the unsupported-device
        // dialog.
        switch.performClick()
        TestSupport.idle()
        assertFalse(PreferencesHelper.getBiometricLogin(prefs))
        assertEquals(settings.getString(R.string.this_device_does_not_support_biometric), dialogMessage())
    }

    @Test
    fun privacyPolicyLineShowsTheVersionAndRemoveAdsOpensThePurchaseScreen() {
        val settings = openSettings()

        val line = settings.findViewById<TextView>(R.id.privacyPolicyAppVersionTextView).text.toString()
        assertTrue(line.startsWith(settings.getString(R.string.privacy_policy)))
        // The line must end with v and three dot-separated digit groups.
        assertTrue(Regex("v\\d+\\.\\d+\\.\\d+$").containsMatchIn(line))
        click(settings, R.id.privacyPolicyAppVersionTextView)
        // nextStartedActivity pops the intent the privacy-policy click started.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).nextStartedActivity.action)

        click(settings, R.id.removeAdLayout)
        val purchase = shadowOf(settings).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, purchase.component!!.className)
        // PurchaseActivity is built from the very intent the click started; it must not be
        // finishing once set up.
        assertFalse(Robolectric.buildActivity(PurchaseActivity::class.java, purchase).setup().get().isFinishing)
    }
}
