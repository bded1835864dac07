/*
 * Binds fragment_calendar, whose NestedScrollView root holds the month and year labels, a
 * CalendarView and a WeekCalendarView, a RecyclerView, a week-mode checkbox and an included titles
 * container. bind resolves the seven children in alphabetical id order and wraps the titles
 * container with CalendarDayTitlesContainerBinding.bind as soon as it is found. The binding is
 * built only if none of the seven is missing. Callers then reach both calendar views through final
 * fields at once, since nothing here chooses between month and week display.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.welvetia.threegoodthings.R;
import com.kizitonwose.calendar.view.CalendarView;
import com.kizitonwose.calendar.view.WeekCalendarView;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView calendarMonthTextView;

  @NonNull
  public final TextView calendarYearTextView;

  @NonNull
  public final CalendarView monthCalendarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CalendarDayTitlesContainerBinding titlesContainer;

  @NonNull
  public final WeekCalendarView weekCalendarView;

  @NonNull
  public final MaterialCheckBox weekModeCheckBox;

  private FragmentCalendarBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView calendarMonthTextView, @NonNull TextView calendarYearTextView,
      @NonNull CalendarView monthCalendarView, @NonNull RecyclerView recyclerView,
      @NonNull CalendarDayTitlesContainerBinding titlesContainer,
      @NonNull WeekCalendarView weekCalendarView, @NonNull MaterialCheckBox weekModeCheckBox) {
    this.rootView = rootView;
    this.calendarMonthTextView = calendarMonthTextView;
    this.calendarYearTextView = calendarYearTextView;
    this.monthCalendarView = monthCalendarView;
    this.recyclerView = recyclerView;
    this.titlesContainer = titlesContainer;
    this.weekCalendarView = weekCalendarView;
    this.weekModeCheckBox = weekModeCheckBox;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params for the root; attaching happens
    // separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calendarMonthTextView;
      TextView calendarMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthTextView == null) {
        break missingId;
      }

      id = R.id.calendarYearTextView;
      TextView calendarYearTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarYearTextView == null) {
        break missingId;
      }

      id = R.id.monthCalendarView;
      // findChildViewById is generic, and the type comes from this assignment. If a view with this
      // id has a different class, the failure is a ClassCastException on this line, not the
      // missing-id message.
      CalendarView monthCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendarView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      // The include is held as a plain View because it is wrapped on the next line. The nested
      // bind checks the container's insides, and its failures propagate without the message built
      // below.
      View titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }
      CalendarDayTitlesContainerBinding binding_titlesContainer = CalendarDayTitlesContainerBinding.bind(titlesContainer);

      id = R.id.weekCalendarView;
      // Checked even though monthCalendarView was found, so the layout must contain both calendar
      // views for binding to succeed.
      WeekCalendarView weekCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendarView == null) {
        break missingId;
      }

      id = R.id.weekModeCheckBox;
      MaterialCheckBox weekModeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (weekModeCheckBox == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root. Arguments follow the constructor's parameter
      // order, which matches the lookup order above.
      return new FragmentCalendarBinding((NestedScrollView) rootView, calendarMonthTextView,
          calendarYearTextView, monthCalendarView, recyclerView, binding_titlesContainer,
          weekCalendarView, weekModeCheckBox);
    }
    // If every view exists except weekModeCheckBox, id still holds R.id.weekModeCheckBox, and the
    // message ends with its package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
