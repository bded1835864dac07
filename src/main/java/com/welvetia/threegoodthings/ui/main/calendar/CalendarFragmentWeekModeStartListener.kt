/*
 * When an animation starts, only a week-to-month switch does anything here: it shows the month
 * calendar and hides the week calendar. A month-to-week switch changes visibility only in the end
 * listener.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import android.animation.Animator
import android.view.View

class CalendarFragmentWeekModeStartListener(
    private val monthToWeek: Boolean,
    private val fragment: CalendarFragment,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        if (!monthToWeek) {
            fragment.binding.weekCalendarView.visibility = View.INVISIBLE
            fragment.binding.monthCalendarView.visibility = View.VISIBLE
        }
    }

}
