/*
 * Robolectric tests of the calendar tab in MainActivity: month and year titles, weekday header,
 * entry dots and favourite hearts on days, tapping days to filter the list below, scrolling
 * months, week mode, rows' contents and refreshes after saves or deletes on the Entry tab. Each
 * test stores entries through TestSupport.store, opens the calendar and inspects its views.
 * ObjectBox delivers query results from its own threads, so list checks go through await, which
 * polls until the assertion holds, or settle, which waits a fixed time before a single check. Day
 * views are found in the first completely visible month page of the calendar's layout manager,
 * counting from the view labelled "1".
 */
package com.welvetia.threegoodthings

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.view.CalendarView
import com.welvetia.threegoodthings.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The Config qualifiers pin screen size and density, so the calendar is laid out the same way on
 * every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class CalendarTest {

    /**
     * JUnit creates a new instance per test, so each test reads the current month at its own
     * start.
     */
    private val thisMonth = YearMonth.now()

    @Before
    fun setUp() = TestSupport.prepare()

    @Test
    fun calendarTabShowsMonthMarksEntryDaysAndFiltersByTappedDays() {
        val first = thisMonth.atDay(1)
        val second = thisMonth.atDay(2)
        // The first day is a favourite, the second a plain entry, and the last day of the previous
        // month shows up among the leading out-days of this month's grid.
        TestSupport.store(first, favorite = true)
        TestSupport.store(second)
        TestSupport.store(first.minusDays(1))
        val root = openCalendar()

        assertEquals(fullName(thisMonth.month), text(root, R.id.calendarMonthTextView))
        assertEquals(thisMonth.year.toString(), text(root, R.id.calendarYearTextView))
        // The header holds seven short day names starting from the locale's first day of week;
        // with a Sunday-first locale that is Sun through Sat.
        val weekStart = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        assertEquals((0L..6L).map { weekStart.plus(it).getDisplayName(TextStyle.SHORT, Locale.getDefault()) },
            (root.findViewById<ViewGroup>(R.id.titlesContainer)).children.map { (it as TextView).text.toString() }.toList())
        // Only this month's two entries are listed, oldest first; the previous month's entry stays
        // out.
        awaitRows(root, first, second)

        assertMarks(day(root, first), dot = true, heart = true)
        assertMarks(day(root, second), dot = true, heart = false)
        assertMarks(day(root, thisMonth.atDay(3)), dot = false, heart = false)
        // Days of the shown month use white text, against white_light for out-days below.
        assertEquals(color(R.color.white), day(root, first).findViewById<TextView>(R.id.calendarDayText).currentTextColor)
        // Days of the neighbouring months are dimmed, carry no marks (even the stored last day of
        // the previous month) and can't be selected.
        val cells = monthCells(root)
        // lead is the number of leading out-days: for a month starting on a Wednesday in a
        // Sunday-first grid, the 1st is cell 3 and lead is 3; cells past lead plus the month's
        // length are trailing out-days.
        val lead = cells.indexOf(day(root, first))
        val outDays = cells.take(lead) + cells.drop(lead + thisMonth.lengthOfMonth())
        outDays.forEach { day ->
            assertEquals(color(R.color.white_light), day.findViewById<TextView>(R.id.calendarDayText).currentTextColor)
            assertMarks(day, dot = false, heart = false)
            // Tapping out-days must not select anything; after settle the list still holds both
            // entries.
            day.performClick()
        }
        settle()
        assertEquals(listOf(first, second).map { label(it) }, rows(root))

        // Taps toggle selection: second alone shows only its row, adding first shows both,
        // dropping second leaves first, and dropping first as well empties the selection, which
        // lists the whole month again.
        day(root, second).performClick()
        awaitRows(root, second)
        day(root, first).performClick()
        awaitRows(root, first, second)
        day(root, second).performClick()
        awaitRows(root, first)
        day(root, first).performClick()
        awaitRows(root, first, second)
    }

    @Test
    fun scrollingMonthsAndWeekModeShowTheVisibleRangeTitleAndEntries() {
        // The week mode opens on the week holding the first day of the visible month.
        val weekStart = thisMonth.atDay(1).with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek))
        val weekEnd = weekStart.plusDays(6)
        // Entries sit on each edge of that week at the last or first second of the day, one day
        // outside each edge, and one mid-month in the previous month, so week and month lists are
        // checked at their exact bounds.
        val stored = mapOf(weekStart.minusDays(1) to LocalTime.of(23, 59, 59), weekStart to LocalTime.MIDNIGHT,
            weekEnd to LocalTime.of(23, 59, 59), weekEnd.plusDays(1) to LocalTime.MIDNIGHT, thisMonth.minusMonths(1).atDay(10) to LocalTime.NOON)
        stored.forEach { (date, time) -> TestSupport.store(date, time) }
        // Returns the stored dates inside the given month in ascending order, matching the order
        // of the list rows.
        val inMonth = { month: YearMonth -> stored.keys.filter { YearMonth.from(it) == month }.sorted().toTypedArray() }
        val root = openCalendar()
        val monthView = root.findViewById<CalendarView>(R.id.monthCalendarView)
        awaitRows(root, *inMonth(thisMonth))

        val lastMonth = thisMonth.minusMonths(1)
        // Scrolling to the previous month must update both titles and list that month's entries,
        // including the day before weekStart when it falls there.
        scrollTo(monthView, lastMonth)
        assertEquals(fullName(lastMonth.month), text(root, R.id.calendarMonthTextView))
        assertEquals(lastMonth.year.toString(), text(root, R.id.calendarYearTextView))
        awaitRows(root, *inMonth(lastMonth))
        scrollTo(monthView, thisMonth)
        awaitRows(root, *inMonth(thisMonth))

        // Week mode is switched on; runFor gives the 400 ms the swap between the two calendar
        // views takes in these tests.
        root.findViewById<View>(R.id.weekModeCheckBox).performClick()
        runFor(400)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.weekCalendarView).visibility)
        assertEquals(View.INVISIBLE, monthView.visibility)
        // A week spanning two months is titled with both full names joined by " - ", for example
        // January - February; the year line works the same way.
        val months = if (weekStart.month == weekEnd.month) fullName(weekStart.month)
        else fullName(weekStart.month) + " - " + fullName(weekEnd.month)
        val years = if (weekStart.year == weekEnd.year) "${weekStart.year}" else "${weekStart.year} - ${weekEnd.year}"
        assertEquals(months, text(root, R.id.calendarMonthTextView))
        assertEquals(years, text(root, R.id.calendarYearTextView))
        // Only weekStart and weekEnd are listed; the days just outside the week stay out even at
        // 23:59:59 and midnight.
        awaitRows(root, weekStart, weekEnd)

        // Switching back shows the month view and this month's title and entries again.
        root.findViewById<View>(R.id.weekModeCheckBox).performClick()
        runFor(400)
        assertEquals(View.VISIBLE, monthView.visibility)
        assertEquals(fullName(thisMonth.month), text(root, R.id.calendarMonthTextView))
        awaitRows(root, *inMonth(thisMonth))
    }

    @Test
    fun savingOrDeletingAnEntryOnTheEntryTabRefreshesTheCalendar() {
        val today = LocalDate.now()
        val lastMonth = thisMonth.minusMonths(1)
        TestSupport.store(lastMonth.atDay(5))
        // The activity is kept so its Entry page can be driven while the calendar stays open.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = openCalendar(activity)
        val monthView = root.findViewById<CalendarView>(R.id.monthCalendarView)
        val entry = entryPage(activity)

        // Saving on the Entry tab stores today's entry; back on the calendar today must be the
        // only row and carry a dot.
        showTab(activity, R.id.navigation_entry)
        entry.findViewById<EditText>(R.id.firstGoodThingEditText).setText("Sunny walk")
        entry.findViewById<View>(R.id.saveMaterialButton).performClick()
        showTab(activity, R.id.navigation_calendar)
        await {
            assertEquals(listOf(label(today)), rows(root))
            assertMarks(day(root, today), dot = true, heart = false)
        }

        // Days picked and unpicked, then another month: a change must bring back that month's
        // entries only, not those of the lists shown before.
        repeat(20) { day(root, today).performClick() }
        // After twenty taps, an even number, today ends unselected; the scroll then shows last
        // month, whose stored day must be its only row.
        scrollTo(monthView, lastMonth)
        awaitRows(root, lastMonth.atDay(5))
        showTab(activity, R.id.navigation_entry)
        // Deleting today's entry after confirming the dialog must leave last month's list as it
        // was, with only its own entry.
        entry.findViewById<View>(R.id.deleteImageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        showTab(activity, R.id.navigation_calendar)
        settle()
        assertEquals(listOf(label(lastMonth.atDay(5))), rows(root))
        // Back on this month there are no rows and no dot on today after the delete.
        scrollTo(monthView, thisMonth)
        await {
            assertEquals(emptyList<String>(), rows(root))
            assertMarks(day(root, today), dot = false, heart = false)
        }
    }

    @Test
    fun rowsShowOnlyFilledThingsAndOneStarPerRatingPoint() {
        // The first day has rating 0, two named things and one empty thing; the second has rating
        // 2 and a first thing with no name but a reason.
        TestSupport.store(thisMonth.atDay(1), rate = 0, names = listOf("Tea", "Music", ""), reasons = listOf("warm", "", ""))
        TestSupport.store(thisMonth.atDay(2), rate = 2, names = listOf("", "Run", "Nap"), reasons = listOf("rested", "fit", "calm"))
        val root = openCalendar()
        awaitRows(root, thisMonth.atDay(1), thisMonth.atDay(2))
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // The list's first two child views are the rows of the first and second day, in that
        // order.
        val (first, second) = list.children.toList()

        // An empty name and reason hide the third block; a missing reason alone hides only that
        // text, and rating 0 hides the star holder.
        assertEquals(listOf("1 Tea warm", "2 Music -", "-"), things(first))
        assertEquals(View.GONE, first.findViewById<View>(R.id.startHolderLayout).visibility)
        // A thing with a reason but no name keeps its block with only the title hidden; rating 2
        // shows exactly two stars.
        assertEquals(listOf("1 - rested", "2 Run fit", "3 Nap calm"), things(second))
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.startHolderLayout).visibility)
        assertEquals(2, second.findViewById<ViewGroup>(R.id.startHolderLayout).childCount)
    }

    // The numbered blocks of a row as "number name reason", a hidden view as "-".
    private fun things(row: View) = listOf(R.id.firstGoodThingLayout, R.id.secondGoodThingLayout, R.id.thirdGoodThingLayout).map { id ->
        val block = row.findViewById<View>(id)
        // A hidden block reads "-"; a shown one reads number, title and description, with "-" for
        // any hidden text.
        if (block.visibility != View.VISIBLE) "-"
        else listOf(R.id.goodThingNumberTextView, R.id.goodThingTitleTextView, R.id.goodThingDescriptionTextView)
            .joinToString(" ") { block.findViewById<TextView>(it).let { v -> if (v.visibility == View.VISIBLE) v.text else "-" } }
    }

    /**
     * By default a fresh MainActivity is built; idling first lets start-up work finish before the
     * tab is clicked.
     */
    private fun openCalendar(activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): View {
        TestSupport.idle()
        showTab(activity, R.id.navigation_calendar)
        return activity.supportFragmentManager.findFragmentByTag("CalendarFragment")!!.requireView()
    }

    private fun showTab(activity: MainActivity, item: Int) {
        // The bottom navigation item is clicked by id, then idle lets the fragment switch
        // complete.
        activity.findViewById<View>(item).performClick()
        TestSupport.idle()
    }

    private fun entryPage(activity: MainActivity): View {
        val pager: Fragment = activity.supportFragmentManager.findFragmentByTag("PagerFragment")!!
        // The pager's child fragment tagged "f1" is the Entry page (EntryTest casts the same tag
        // to EntryFragment).
        return pager.childFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    // The day views of the month shown, in grid order.
    private fun monthCells(root: View): List<View> {
        // The first completely visible item is the month page on show; its shown day texts, mapped
        // to their parent cells, give the grid in order and skip hidden cells.
        val layoutManager = root.findViewById<CalendarView>(R.id.monthCalendarView).layoutManager as LinearLayoutManager
        val month = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())!!
        return month.allViews.filter { it.id == R.id.calendarDayText && it.isShown }.map { it.parent as View }.toList()
    }

    // The view of a day of the month shown (its first "1" starts the month).
    private fun day(root: View, date: LocalDate): View = monthCells(root).let { cells ->
        cells[cells.indexOfFirst { it.findViewById<TextView>(R.id.calendarDayText).text == "1" } + date.dayOfMonth - 1]
    }

    private fun assertMarks(day: View, dot: Boolean, heart: Boolean) {
        assertEquals(dot, day.findViewById<View>(R.id.dotEntryView).visibility == View.VISIBLE)
        assertEquals(heart, day.findViewById<View>(R.id.favoriteImageView).visibility == View.VISIBLE)
    }

    private fun scrollTo(monthView: CalendarView, month: YearMonth) {
        // The smooth scroll runs across 30 steps of 100 ms of looper time, three seconds in all.
        monthView.smoothScrollToMonth(month)
        repeat(30) { runFor(100) }
    }

    private fun rows(root: View) = root.findViewById<RecyclerView>(R.id.recyclerView).children
        .map { it.findViewById<TextView>(R.id.dateTextView).text.toString() }.toList()

    private fun awaitRows(root: View, vararg dates: LocalDate) = await { assertEquals(dates.map { label(it) }, rows(root)) }

    /**
     * Rows are labelled day and short month, for example "05 Mar" in an English locale.
     */
    private fun label(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault()))

    // ObjectBox hands query results to the main thread from its own threads.
    private fun await(check: () -> Unit) {
        // Up to 200 tries, each idling the main looper and sleeping 10 ms between failures; a
        // passing check returns at once.
        repeat(200) {
            TestSupport.idle()
            try { return check() } catch (e: AssertionError) { Thread.sleep(10) }
        }
        // The last call runs outside the catch, so a check that never passes fails the test with
        // its own assertion message.
        check()
    }

    // Lets ObjectBox's threads deliver whatever they still hold.
    private fun settle() = repeat(30) { TestSupport.idle(); Thread.sleep(10) }

    /**
     * Advances the main looper's clock, running delayed posts due within the given milliseconds.
     */
    private fun runFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun fullName(month: java.time.Month) = month.getDisplayName(TextStyle.FULL, Locale.getDefault())

    private fun color(id: Int) = ContextCompat.getColor(TestSupport.context(), id)
}
