/*
 * Every call returns the Fragment given at construction, unchanged.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import androidx.fragment.app.Fragment

class CalendarFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
