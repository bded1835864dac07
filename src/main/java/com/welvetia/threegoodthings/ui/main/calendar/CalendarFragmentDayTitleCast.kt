/*
 * Casts a View to TextView and throws ClassCastException for any other view type.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import android.view.View
import android.widget.TextView

internal object CalendarFragmentDayTitleCast : (View) -> TextView {
    override fun invoke(view: View) = view as TextView
}
