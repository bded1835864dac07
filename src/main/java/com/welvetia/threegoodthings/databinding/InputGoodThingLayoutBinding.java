/*
 * Gives typed access to six text fields of the input_good_thing_layout layout: for each of three
 * entries, one field for the entry itself and one for its contribution. inflate creates the tree
 * and hands it to bind, which finds all six fields by id. bind checks them in this order: first
 * contribution, first entry, second contribution, second entry, third contribution, third entry.
 * The first id in that order with no matching view is the one reported in the thrown exception,
 * even if later ones are also missing.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvetia.threegoodthings.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field is non-null
 * once an instance is returned.
 */
public final class InputGoodThingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText firstGoodThingContributionEditText;

  @NonNull
  public final EditText firstGoodThingEditText;

  @NonNull
  public final EditText secondGoodThingContributionEditText;

  @NonNull
  public final EditText secondGoodThingEditText;

  @NonNull
  public final EditText thirdGoodThingContributionEditText;

  @NonNull
  public final EditText thirdGoodThingEditText;

  private InputGoodThingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText firstGoodThingContributionEditText,
      @NonNull EditText firstGoodThingEditText,
      @NonNull EditText secondGoodThingContributionEditText,
      @NonNull EditText secondGoodThingEditText,
      @NonNull EditText thirdGoodThingContributionEditText,
      @NonNull EditText thirdGoodThingEditText) {
    this.rootView = rootView;
    this.firstGoodThingContributionEditText = firstGoodThingContributionEditText;
    this.firstGoodThingEditText = firstGoodThingEditText;
    this.secondGoodThingContributionEditText = secondGoodThingContributionEditText;
    this.secondGoodThingEditText = secondGoodThingEditText;
    this.thirdGoodThingContributionEditText = thirdGoodThingContributionEditText;
    this.thirdGoodThingEditText = thirdGoodThingEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputGoodThingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputGoodThingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView attaches the same tree, but the
    // returned view stays the layout's own root, which bind casts to LinearLayout. With
    // attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.input_good_thing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputGoodThingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both first-entry fields are missing, the
      // message names firstGoodThingContributionEditText, because it is checked before
      // firstGoodThingEditText.
      id = R.id.firstGoodThingContributionEditText;
      EditText firstGoodThingContributionEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstGoodThingContributionEditText == null) {
        break missingId;
      }

      id = R.id.firstGoodThingEditText;
      EditText firstGoodThingEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstGoodThingEditText == null) {
        break missingId;
      }

      id = R.id.secondGoodThingContributionEditText;
      EditText secondGoodThingContributionEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondGoodThingContributionEditText == null) {
        break missingId;
      }

      id = R.id.secondGoodThingEditText;
      EditText secondGoodThingEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondGoodThingEditText == null) {
        break missingId;
      }

      id = R.id.thirdGoodThingContributionEditText;
      EditText thirdGoodThingContributionEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdGoodThingContributionEditText == null) {
        break missingId;
      }

      id = R.id.thirdGoodThingEditText;
      EditText thirdGoodThingEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdGoodThingEditText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails with ClassCastException if the
      // root view is not a LinearLayout.
      return new InputGoodThingLayoutBinding((LinearLayout) rootView,
          firstGoodThingContributionEditText, firstGoodThingEditText,
          secondGoodThingContributionEditText, secondGoodThingEditText,
          thirdGoodThingContributionEditText, thirdGoodThingEditText);
    }
    // getResourceName turns the stored int id back into a name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
