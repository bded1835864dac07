/*
 * Gives typed access to the date_picker_layout tree: a date TextView flanked by next and previous
 * LinearLayouts under a LinearLayout root. bind runs its three lookups in a fixed order (date
 * text, next, previous), and the first failure decides which id the exception names. The binding
 * is built only when all three exist. FragmentEntryBinding nests this class by passing an included
 * view to bind, so the same checks run inside that larger bind.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvetia.threegoodthings.R;

public final class DatePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout nextDateLayout;

  @NonNull
  public final LinearLayout previousDateLayout;

  private DatePickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull LinearLayout nextDateLayout, @NonNull LinearLayout previousDateLayout) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.nextDateLayout = nextDateLayout;
    this.previousDateLayout = previousDateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null. Attaching is done by addView after
    // inflating, so the root still receives parent-appropriate layout params either way.
    View root = inflater.inflate(R.layout.date_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.nextDateLayout;
      LinearLayout nextDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextDateLayout == null) {
        break missingId;
      }

      // If both the next and previous layouts are absent, the error names only nextDateLayout,
      // because its check runs first.
      id = R.id.previousDateLayout;
      LinearLayout previousDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousDateLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; a root of another type raises
      // ClassCastException here rather than a missing-id error.
      return new DatePickerLayoutBinding((LinearLayout) rootView, dateTextView, nextDateLayout,
          previousDateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
