/*
 * Binds one calendar day cell: a FrameLayout root holding a day text, a dot image and a favourite
 * image. inflate builds a fresh cell and bind attaches to one already built, and both check that
 * all three children exist.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvetia.threegoodthings.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calendarDayText;

  /**
   * The dot and favourite images are separate fields, so either can be changed without touching
   * the other.
   */
  @NonNull
  public final ImageView dotEntryView;

  @NonNull
  public final ImageView favoriteImageView;

  private CalendarDayLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView calendarDayText, @NonNull ImageView dotEntryView,
      @NonNull ImageView favoriteImageView) {
    this.rootView = rootView;
    this.calendarDayText = calendarDayText;
    this.dotEntryView = dotEntryView;
    this.favoriteImageView = favoriteImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The returned root then has no parent, and the caller
   * must add it.
   */
  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this call and applied by hand next, so bind always receives the
    // cell root.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is calendarDayText, dotEntryView, favoriteImageView. The first absent one
      // is the view named in the exception.
      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.dotEntryView;
      ImageView dotEntryView = ViewBindings.findChildViewById(rootView, id);
      if (dotEntryView == null) {
        break missingId;
      }

      id = R.id.favoriteImageView;
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or the cast throws.
      return new CalendarDayLayoutBinding((FrameLayout) rootView, calendarDayText, dotEntryView,
          favoriteImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
