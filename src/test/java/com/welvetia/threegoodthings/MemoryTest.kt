/*
 * Exercises the Memories tab of MainActivity: its row list, sort tabs, favourite chip, search box,
 * and opening a tapped row's date on the entry tab. Entries are written with TestSupport.store
 * before or while the activity runs, and the tab is opened by its navigation item. Assertions read
 * the rendered children of the RecyclerView. Query results arrive asynchronously, so every list
 * check goes through await, which idles the looper and retries until the assertion passes or the
 * attempts run out.
 */
package com.welvetia.threegoodthings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class MemoryTest {

    /**
     * Captured once per test instance. Every expected date and the year rule in awaitRows derive
     * from it.
     */
    private val today = LocalDate.now()

    @Before
    fun setUp() = TestSupport.prepare()

    @Test
    fun memoriesListEntriesAndTappingOneOpensItsDateOnTheEntryTab() {
        val lastYear = today.minusYears(1)
        TestSupport.store(today, favorite = true, names = listOf("Walk", "Cake", "Call"))
        TestSupport.store(lastYear, names = listOf("Old", "Book", "Tea"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = openMemories(activity)
        // Rows come newest first by default, so today comes before last year.
        awaitRows(root, today, lastYear)
        val (newest, older) = list(root).children.toList()
        // No reasons are passed, so each reason is expected as "why " plus the name. "1 Walk why
        // Walk" reads as number, name and reason.
        assertEquals(listOf("1 Walk why Walk", "2 Cake why Cake", "3 Call why Call"), things(newest))
        assertEquals(View.VISIBLE, newest.findViewById<View>(R.id.favoriteImageView).visibility)
        // Three stars are expected for an entry stored without a rate.
        assertEquals(3, newest.findViewById<ViewGroup>(R.id.startHolderLayout).childCount)

        older.performClick()
        TestSupport.idle()
        assertEquals(R.id.navigation_entry, activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PagerFragment")!!.isVisible)
        assertFalse(activity.supportFragmentManager.findFragmentByTag("MemoryFragment")!!.isVisible)
        // The entry pager is given looper time after the tab switch before its page fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val pager = activity.supportFragmentManager.findFragmentByTag("PagerFragment")!!
        // The page tagged "f1" is expected to hold the tapped date's entry. It is filled in
        // asynchronously, so it is read inside await.
        val entry = pager.childFragmentManager.findFragmentByTag("f1")!!.requireView()
        await {
            assertTrue(entry.findViewById<TextView>(R.id.dateTextView).text.contains("${lastYear.year}"))
            assertEquals("Old", entry.findViewById<EditText>(R.id.firstGoodThingEditText).text.toString())
            assertEquals("why Tea", entry.findViewById<EditText>(R.id.thirdGoodThingContributionEditText).text.toString())
        }
    }

    @Test
    fun latestAndOldestTabsOrderEntriesByDate() {
        // Twenty days back may fall in the previous year. awaitRows picks the date pattern for
        // each date separately, so that case still matches.
        val (oldest, middle, newest) = listOf(today.minusDays(20), today.minusDays(10), today.minusDays(1))
        TestSupport.store(middle)
        TestSupport.store(newest)
        // The entries are stored out of order, so the order on screen can only come from sorting
        // by date.
        TestSupport.store(oldest)
        val root = openMemories()
        val tabs = root.findViewById<TabLayout>(R.id.oldestLatestTabLayout)
        awaitRows(root, newest, middle, oldest)

        // Tab 1 lists the oldest entry first, and tab 0 goes back to latest first.
        tabs.getTabAt(1)!!.view.performClick()
        awaitRows(root, oldest, middle, newest)
        tabs.getTabAt(0)!!.view.performClick()
        awaitRows(root, newest, middle, oldest)
    }

    @Test
    fun favouriteChipAndSearchOverNamesAndReasonsKeepMatchingEntries() {
        val (walk, cake, book) = listOf(today.minusDays(1), today.minusDays(2), today.minusDays(3))
        TestSupport.store(walk, favorite = true, names = listOf("Morning Walk", "Tea", "Nap"), reasons = listOf("fresh air", "warm", "tired"))
        TestSupport.store(cake, names = listOf("Cake", "Games", "Song"), reasons = listOf("birthday PARTY", "fun", "loud"))
        TestSupport.store(book, favorite = true, names = listOf("Book", "Bath", "Film"), reasons = listOf("quiet evening", "hot", "funny"))
        val root = openMemories()
        val chip = root.findViewById<View>(R.id.favoriteChip)
        val search = root.findViewById<EditText>(R.id.searchEditText)
        awaitRows(root, walk, cake, book)

        // With the chip on, only the favourites walk and book remain. Search then narrows within
        // them, so "cake" gives no rows until the chip is turned off.
        chip.performClick()
        awaitRows(root, walk, book)
        search.setText("walk")
        awaitRows(root, walk)
        search.setText("cake")
        awaitRows(root)
        chip.performClick()
        awaitRows(root, cake)
        // Matching ignores case and also covers reasons: "QUIET" finds book's "quiet evening", and
        // "party" finds cake's "birthday PARTY".
        search.setText("QUIET")
        awaitRows(root, book)
        search.setText("party")
        awaitRows(root, cake)
        search.setText("zzz")
        awaitRows(root)
        search.setText("")
        awaitRows(root, walk, cake, book)

        // New data reaches the list through the current filter only, not the earlier ones
        search.setText("walk")
        awaitRows(root, walk)
        val shownCounts = mutableListOf<Int>()
        // Records the item count at each full data change, which shows whether any in-between list
        // ever appears.
        list(root).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { shownCounts += list(root).adapter!!.itemCount }
        })
        TestSupport.store(today, names = listOf("Walk home", "Soup", "Rest"))
        awaitRows(root, today, walk)
        // Extra idling and short sleeps let any late result from an earlier filter arrive. A
        // single distinct count of 2 means every update showed only the two rows matching "walk".
        repeat(30) { TestSupport.idle(); Thread.sleep(10) }
        assertEquals(listOf(2), shownCounts.distinct())
    }

    @Test
    fun rowsShowOnlyFilledThingsTheHeartOneStarPerPointAndTheYearOfOtherYears() {
        val lastYear = today.minusYears(1)
        // The third thing has an empty name and reason, so its whole block should be hidden. An
        // empty reason alone hides only the reason, and rate 0 hides the star row.
        TestSupport.store(today, rate = 0, names = listOf("Tea", "Music", ""), reasons = listOf("warm", "", ""))
        TestSupport.store(lastYear, favorite = true, rate = 2, names = listOf("", "Run", "Nap"), reasons = listOf("rested", "fit", "calm"))
        val root = openMemories()
        awaitRows(root, today, lastYear)
        val (first, second) = list(root).children.toList()

        assertEquals(today.format(DateTimeFormatter.ofPattern("MMM dd", Locale.getDefault())),
            first.findViewById<TextView>(R.id.dateTextView).text.toString())
        assertEquals(listOf("1 Tea warm", "2 Music -", "-"), things(first))
        assertEquals(View.GONE, first.findViewById<View>(R.id.favoriteImageView).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.startHolderLayout).visibility)

        assertEquals(lastYear.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault())),
            second.findViewById<TextView>(R.id.dateTextView).text.toString())
        // An empty name with a reason keeps the block visible, with only the title hidden and
        // shown here as "-".
        assertEquals(listOf("1 - rested", "2 Run fit", "3 Nap calm"), things(second))
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.favoriteImageView).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.startHolderLayout).visibility)
        assertEquals(2, second.findViewById<ViewGroup>(R.id.startHolderLayout).childCount)
    }

    // An entry as the Entry tab saves it: three things numbered 1-3, dateModified on its date.
    private fun openMemories(activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): View {
        TestSupport.idle()
        activity.findViewById<View>(R.id.navigation_memory).performClick()
        TestSupport.idle()
        return activity.supportFragmentManager.findFragmentByTag("MemoryFragment")!!.requireView()
    }

    private fun list(root: View) = root.findViewById<RecyclerView>(R.id.recyclerView)

    // The numbered blocks of a row as "number name reason", a hidden view as "-".
    private fun things(row: View) = listOf(R.id.firstGoodThingLayout, R.id.secondGoodThingLayout, R.id.thirdGoodThingLayout).map { id ->
        val block = row.findViewById<View>(id)
        // A hidden block counts as one "-" rather than three, so a completely empty thing reads as
        // "-".
        if (block.visibility != View.VISIBLE) "-"
        else listOf(R.id.goodThingNumberTextView, R.id.goodThingTitleTextView, R.id.goodThingDescriptionTextView)
            .joinToString(" ") { block.findViewById<TextView>(it).let { v -> if (v.visibility == View.VISIBLE) v.text else "-" } }
    }

    private fun awaitRows(root: View, vararg dates: LocalDate) = await {
        // A date in today's year shows only month and day, while any other year adds ", yyyy".
        val pattern = { date: LocalDate -> if (date.year == today.year) "MMM dd" else "MMM dd, yyyy" }
        // Only laid-out children are compared, in on-screen order, so the list must match the
        // given dates exactly and in the same order.
        assertEquals(dates.map { it.format(DateTimeFormatter.ofPattern(pattern(it), Locale.getDefault())) },
            list(root).children.map { it.findViewById<TextView>(R.id.dateTextView).text.toString() }.toList())
    }

    // ObjectBox hands query results to the main thread from its own threads.
    private fun await(check: () -> Unit) {
        // Up to 200 tries, with a 10 ms sleep after each failing check. Because repeat is inline,
        // return leaves await as soon as one check passes.
        repeat(200) {
            TestSupport.idle()
            try { return check() } catch (e: AssertionError) { Thread.sleep(10) }
        }
        // A last unguarded check lets the real assertion error fail the test once the retries are
        // used up.
        check()
    }
}
