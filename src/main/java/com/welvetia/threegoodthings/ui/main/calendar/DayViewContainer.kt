/*
 * Holds the bound views of one month-calendar day cell and passes clicks on the shown month's days
 * to the fragment's dateClicked.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import android.view.View
import com.welvetia.threegoodthings.databinding.CalendarDayLayoutBinding
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer

class DayViewContainer(
    fragment: CalendarFragment,
    view: View
) : ViewContainer(view) {
    // Set when this container is bound.
    lateinit var day: CalendarDay
    val binding = CalendarDayLayoutBinding.bind(view)

    init {
        // day is lateinit, so a click before binding sets it throws, and in- or out-dates of
        // neighbouring months are ignored.
        view.setOnClickListener {
            // Use the CalendarDay associated with this container.
            if (day.position == DayPosition.MonthDate) {
                fragment.dateClicked(date = day.date)
            }
        }
    }

}
