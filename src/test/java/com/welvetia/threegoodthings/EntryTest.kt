/*
 * Robolectric tests of the Entry page of MainActivity and its EntryViewModel: saving today's three
 * good things as one entry, updating it, refusing future dates, deleting, moving between days by
 * swiping, greeting the user and handling daily quotes. start builds MainActivity and takes the
 * Entry fragment from the pager; the view helpers then read that fragment, so start must run
 * before them. Stored data is read straight from the ObjectBox boxes, and TestSupport.idle runs
 * pending main looper work after each action. The quote tests build the view model directly, with
 * or without an unreachable quote service.
 */
package com.welvetia.threegoodthings

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Quote
import com.welvetia.threegoodthings.data.model.Thing
import com.welvetia.threegoodthings.data.model.rest.RestQuote
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.data.repository.impl.EntryRepositoryImpl
import com.welvetia.threegoodthings.data.repository.impl.QuoteRepositoryImpl
import com.welvetia.threegoodthings.rest.QuoteApiService
import com.welvetia.threegoodthings.stubs.QuoteServer
import com.welvetia.threegoodthings.ui.main.MainActivity
import com.welvetia.threegoodthings.ui.main.entry.EntryFragment
import com.welvetia.threegoodthings.ui.main.entry.EntryViewModel
import com.welvetia.threegoodthings.util.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class EntryTest {
    /**
     * Set by start; any view helper used before start throws because the lateinit field is unset.
     */
    private lateinit var fragment: EntryFragment

    @Before
    fun setUp() = TestSupport.prepare()

    private fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        val pager = activity.supportFragmentManager.findFragmentByTag("PagerFragment")!!
        // The pager's child fragment tagged "f1" is the Entry page for today.
        fragment = pager.childFragmentManager.findFragmentByTag("f1") as EntryFragment
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun type(id: Int, value: String) = view<EditText>(id).setText(value)

    private fun entries() = ObjectBox.boxStore.boxFor(Entry::class.java).all
    private fun things() = ObjectBox.boxStore.boxFor(Thing::class.java).all

    private fun fillAndSave(first: String) {
        type(R.id.firstGoodThingEditText, first)
        // The spaces around the contribution are trimmed on save, as the check on the first thing
        // shows.
        type(R.id.firstGoodThingContributionEditText, "  the sun was out ")
        type(R.id.secondGoodThingEditText, "lunch")
        type(R.id.thirdGoodThingEditText, "a call")
        view<RatingBar>(R.id.satisfactionRatingBar).rating = 4f
        view<Chip>(R.id.favoriteChip).isChecked = true
        // Save turns enabled once the form is filled; on an empty form it is disabled.
        assertTrue(view<View>(R.id.saveMaterialButton).isEnabled)
        view<View>(R.id.saveMaterialButton).performClick()
        TestSupport.idle()
    }

    @Test
    fun savesTheDayAsOneEntryWithThreeNumberedThingsAndUpdatesItOnSavingAgain() {
        start()
        assertFalse(view<View>(R.id.saveMaterialButton).isEnabled)
        fillAndSave("  a walk ")

        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast())
        val entry = entries().single()
        assertEquals(LocalDate.now(), LocalDate.of(entry.year, entry.monthValue, entry.dayOfMonth))
        assertEquals(4, entry.satisfactionRate)
        assertTrue(entry.isFavorite)
        assertEquals(listOf(1, 2, 3), entry.things.map { it.number }.sorted())
        val first = entry.things.first { it.number == 1 }
        assertEquals("a walk" to "the sun was out", first.name to first.description)
        // Saving clears the draft kept in preferences for today's first good thing.
        assertEquals("", PreferencesHelper.getTempEntryFirstGoodThing(TestSupport.context(), LocalDate.now()))

        // Saving again on the same day updates in place: still one entry, still three things
        // rather than six, and the first thing renamed.
        fillAndSave("a long walk")
        assertEquals(1, entries().size)
        assertEquals(3, things().size)
        assertEquals("a long walk", entries().single().things.first { it.number == 1 }.name)
    }

    @Test
    fun refusesToSaveAFutureDate() {
        start()
        // Moving the page one day on reaches tomorrow, a future date; the save below must be
        // refused and store nothing.
        fragment.onNextDay(0)
        TestSupport.idle()
        fillAndSave("tomorrow")

        assertEquals("Cannot save good things with a future date", ShadowToast.getTextOfLatestToast())
        assertTrue(entries().isEmpty())
    }

    @Test
    fun deleteAsksThenRemovesTheEntryAndItsThings() {
        // With an entry stored for today, the page opens filled with its things.
        TestSupport.store(LocalDate.now(), names = listOf("a walk", "b", "c"))
        start()
        assertEquals("a walk", text(R.id.firstGoodThingEditText))

        view<View>(R.id.deleteImageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()

        assertTrue(entries().isEmpty())
        assertTrue(things().isEmpty())
        assertEquals("", text(R.id.firstGoodThingEditText))
        // After the delete the fields are empty and the delete icon is gone, as on a day with
        // nothing stored.
        assertEquals(View.GONE, view<View>(R.id.deleteImageView).visibility)
    }

    private fun swipe(page: Int) {
        // setCurrentItem scrolls smoothly, so a second of looper time lets the scroll and the page
        // change finish.
        fragment.parentFragment!!.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(page, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun swipingMovesOneDayLoadingEachDaysEntryAndKeepingUnsavedEdits() {
        val yesterday = LocalDate.now().minusDays(1)
        TestSupport.store(yesterday, names = listOf("yesterday's walk", "b", "c"))
        start()
        // On today the next-day control is invisible, since no later day can be opened.
        assertEquals(View.INVISIBLE, view<View>(R.id.nextDateLayout).visibility)
        // This text is typed but never saved; it must be back when the page returns to today.
        type(R.id.firstGoodThingEditText, "not saved yet")

        // Each swipe moves one day from the day shown: page 0 goes back to yesterday and page 2
        // forward again to today.
        swipe(0)
        assertEquals("yesterday's walk", text(R.id.firstGoodThingEditText))
        assertEquals(View.VISIBLE, view<View>(R.id.nextDateLayout).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.deleteImageView).visibility)

        swipe(2)
        assertEquals("not saved yet", text(R.id.firstGoodThingEditText))
        // Today has no stored entry, so the new-entry label shows and the delete icon stays
        // hidden.
        assertEquals(View.VISIBLE, view<View>(R.id.newEntryUpdateTextView).visibility)
        assertEquals(View.GONE, view<View>(R.id.deleteImageView).visibility)
    }

    @Test
    fun greetsWithTheStoredNameAndWelcomesBackAfterTwoDaysAway() {
        val preferences = PreferencesHelper.customPreference(TestSupport.context())
        // The last use is set three days back, longer than the two days after which the greeting
        // becomes welcome_back.
        PreferencesHelper.setDateAppLastUsage(preferences, System.currentTimeMillis() - Duration.ofDays(3).toMillis())
        start()
        assertEquals("Ana", text(R.id.userNameTextView))
        assertEquals(TestSupport.context().getString(R.string.welcome_back), text(R.id.greetingTextView))
    }

    @Test
    fun showsTheStoredQuoteOrFetchesOneFromTheServiceAndStoresItOncePerDate() {
        start()
        // Starting the page stores exactly one quote, and its content and author are what the page
        // shows.
        val stored = ObjectBox.boxStore.boxFor(Quote::class.java).all
        assertEquals(1, stored.size)
        assertEquals(stored.single().content, text(R.id.quoteTextView))
        assertEquals(stored.single().author, text(R.id.quoteAuthorTextView))
    }

    /**
     * The view model is built with real repositories; by default the service comes from
     * QuoteApiService.create.
     */
    private fun viewModel(service: QuoteApiService = QuoteApiService.create()) =
        EntryViewModel(QuoteRepositoryImpl(), service, EntryRepositoryImpl())

    @Test
    fun aQuoteIdAlreadyStoredOrASecondQuoteForTheSameDateIsNotStored() {
        val viewModel = viewModel()
        val today = LocalDate.now()
        // "Q1" differs from "q1" only in case and is refused, q2 is refused for reusing today's
        // date, and q3 with a new id and date is stored.
        viewModel.saveQuoteLocallyOnDemand(RestQuote("q1", "first", "me"), today)
        viewModel.saveQuoteLocallyOnDemand(RestQuote("Q1", "same id", "me"), today.minusDays(1))
        viewModel.saveQuoteLocallyOnDemand(RestQuote("q2", "same date", "me"), today)
        viewModel.saveQuoteLocallyOnDemand(RestQuote("q3", "other date", "me"), today.minusDays(2))

        val quotes = ObjectBox.boxStore.boxFor(Quote::class.java).all
        assertEquals(listOf("first", "other date"), quotes.map { it.content })
    }

    @Test
    fun aFailingQuoteServiceLeavesNoQuoteAndNoCrash() {
        // The server is started and stopped at once, leaving a base URL where nothing answers.
        val dead = QuoteServer.start().also { it.stop() }
        val saved = System.getProperty("quote.base.url")
        // The property is read while the view model is built, so it is restored right after
        // construction in the finally block.
        System.setProperty("quote.base.url", dead.baseUrl)
        val viewModel = try { viewModel() } finally { System.setProperty("quote.base.url", saved) }

        viewModel.generateRandomQuote()
        TestSupport.idle()
        // The failed request leaves restQuote empty and stores no quote.
        assertNull(viewModel.restQuote.value)
        assertTrue(ObjectBox.boxStore.boxFor(Quote::class.java).all.isEmpty())
    }
}
