/*
 * Binds a layout with a LinearLayout root. The binding references no child views, so getRoot is
 * the only view it gives.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvetia.threegoodthings.R;

public final class CalendarDayTitlesContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so instances come only through bind.
   */
  private CalendarDayTitlesContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added only on request; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_titles_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayTitlesContainerBinding bind(@NonNull View rootView) {
    // With nothing to look up, bind only guards against a null root and casts it. A view that is
    // not a LinearLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CalendarDayTitlesContainerBinding((LinearLayout) rootView);
  }
}
