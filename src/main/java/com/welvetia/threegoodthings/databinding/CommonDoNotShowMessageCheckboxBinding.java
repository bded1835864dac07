/*
 * Wraps the common_do_not_show_message_checkbox layout, a LinearLayout root with one required
 * MaterialCheckBox, and gives callers a typed checkBox field. Each inflate path goes through bind,
 * which either finds the checkbox below the root or throws with its resource name.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.welvetia.threegoodthings.R;

public final class CommonDoNotShowMessageCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  private CommonDoNotShowMessageCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDoNotShowMessageCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDoNotShowMessageCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still sizes the root with parent's layout params. The
    // addView step then attaches it only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.common_do_not_show_message_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDoNotShowMessageCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkBox;
      // findChildViewById searches the root's children and their subtrees, not the root itself. It
      // returns null when rootView is not a ViewGroup, so that case also ends in the missing-id
      // exception.
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; another root type throws ClassCastException here.
      return new CommonDoNotShowMessageCheckboxBinding((LinearLayout) rootView, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
