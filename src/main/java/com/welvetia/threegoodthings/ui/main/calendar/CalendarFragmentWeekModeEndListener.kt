/*
 * Finishes a switch between the month and week calendars once the animation ends. Going to week
 * mode shows the week calendar and hides the month one. Going back to month mode resets the month
 * calendar's height to WRAP_CONTENT. Either way, the title and live data are refreshed afterwards.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

class CalendarFragmentWeekModeEndListener(
    private val monthToWeek: Boolean,
    private val fragment: CalendarFragment
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (monthToWeek) {
            fragment.binding.weekCalendarView.visibility = View.VISIBLE
            // INVISIBLE, unlike GONE, keeps the month calendar's space in the layout.
            fragment.binding.monthCalendarView.visibility = View.INVISIBLE
        } else {
            // Reset the height of the month calendar after switching back to month view.
            fragment.binding.monthCalendarView.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        fragment.updateTitle()
        fragment.updateLiveData()
    }

    override fun onAnimationStart(animation: Animator) {}
}
