/*
 * Binds the export_form_layout tree, exposing its two TextInputEditText date fields under a
 * LinearLayout root. bind checks endDate before startDate, so when both are absent the exception
 * names endDate. The constructor takes the two fields in that same order, end before start.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.welvetia.threegoodthings.R;

public final class ExportFormLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText endDate;

  @NonNull
  public final TextInputEditText startDate;

  private ExportFormLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText endDate, @NonNull TextInputEditText startDate) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted only when attachToParent is false. Otherwise the addView call
    // below throws a NullPointerException.
    View root = inflater.inflate(R.layout.export_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportFormLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.endDate;
      TextInputEditText endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      // Reached only after endDate was found, so this check alone decides whether startDate is
      // reported as missing.
      id = R.id.startDate;
      TextInputEditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, end date first. Swapping them would compile,
      // because both share one type, but would silently exchange the two fields.
      return new ExportFormLayoutBinding((LinearLayout) rootView, endDate, startDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
