/*
 * Binds the intro screen layout, whose root is a LinearLayout, to typed references to its continue
 * button and user-name text field. Callers either inflate the layout through inflate or wrap an
 * existing view through bind, and both paths end in the same lookup.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.welvetia.threegoodthings.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText userNameEditText;

  private ActivityIntroBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull TextInputEditText userNameEditText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.userNameEditText = userNameEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the layout root as
    // the value passed to bind. When attachToParent is true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path. There, id still
    // holds the identifier that was not found, so the message names the first missing view.
    missingId: {
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.userNameEditText;
      TextInputEditText userNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (userNameEditText == null) {
        break missingId;
      }

      // The cast assumes the root view passed in is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityIntroBinding((LinearLayout) rootView, continueButton, userNameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
