/*
 * Week-calendar version of the day cell, which keeps the bound views and passes clicks to the
 * fragment's dateClicked.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import android.view.View
import com.welvetia.threegoodthings.databinding.CalendarDayLayoutBinding
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import com.kizitonwose.calendar.view.ViewContainer

class WeekDayViewContainer(
    fragment: CalendarFragment,
    view: View
) : ViewContainer(view) {
    // Set when this container is bound.
    lateinit var day: WeekDay
    val binding = CalendarDayLayoutBinding.bind(view)

    init {
        // A click before day is set throws because it is lateinit, and only RangeDate days reach
        // the fragment.
        view.setOnClickListener {
            // Use the WeekDay associated with this container.
            if (day.position == WeekDayPosition.RangeDate) {
                fragment.dateClicked(date = day.date)
            }
        }
    }
}
