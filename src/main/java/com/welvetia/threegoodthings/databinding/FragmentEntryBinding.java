/*
 * Binds fragment_entry, a ScrollView tree for the entry screen. It holds an ads FrameLayout,
 * greeting and user-name labels, quote and author text, a favorite chip, a satisfaction rating bar
 * with a clear-rating label, a save button, delete and settings images, an update label, a plain
 * View named dummy, and two included sub-layouts. Both inflate overloads lead to bind, which
 * checks fifteen ids in alphabetical order and stops at the first one missing. When all fifteen
 * are present, bind wraps the two includes as DatePickerLayoutBinding and
 * InputGoodThingLayoutBinding and passes everything to the constructor.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.welvetia.threegoodthings.R;

public final class FragmentEntryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final TextView clearRatingTextView;

  /**
   * A nested wrapper: the date text and previous and next layouts are reached through this field,
   * not directly on this binding.
   */
  @NonNull
  public final DatePickerLayoutBinding datePickerLayout;

  @NonNull
  public final ImageView deleteImageView;

  /**
   * Required like every other field: bind fails if no child carries this id, even though it is
   * typed only as View.
   */
  @NonNull
  public final View dummy;

  @NonNull
  public final Chip favoriteChip;

  @NonNull
  public final TextView greetingTextView;

  /**
   * A nested wrapper built by InputGoodThingLayoutBinding.bind from the included view found in
   * bind.
   */
  @NonNull
  public final InputGoodThingLayoutBinding inputGoodThingLayout;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view with this id must be that class
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView newEntryUpdateTextView;

  @NonNull
  public final TextView quoteAuthorTextView;

  @NonNull
  public final TextView quoteTextView;

  @NonNull
  public final AppCompatRatingBar satisfactionRatingBar;

  @NonNull
  public final MaterialButton saveMaterialButton;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final TextView userNameTextView;

  private FragmentEntryBinding(@NonNull ScrollView rootView, @NonNull FrameLayout adsContainer,
      @NonNull TextView clearRatingTextView, @NonNull DatePickerLayoutBinding datePickerLayout,
      @NonNull ImageView deleteImageView, @NonNull View dummy, @NonNull Chip favoriteChip,
      @NonNull TextView greetingTextView, @NonNull InputGoodThingLayoutBinding inputGoodThingLayout,
      @NonNull AppCompatTextView newEntryUpdateTextView, @NonNull TextView quoteAuthorTextView,
      @NonNull TextView quoteTextView, @NonNull AppCompatRatingBar satisfactionRatingBar,
      @NonNull MaterialButton saveMaterialButton, @NonNull ImageView settingsImageView,
      @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.clearRatingTextView = clearRatingTextView;
    this.datePickerLayout = datePickerLayout;
    this.deleteImageView = deleteImageView;
    this.dummy = dummy;
    this.favoriteChip = favoriteChip;
    this.greetingTextView = greetingTextView;
    this.inputGoodThingLayout = inputGoodThingLayout;
    this.newEntryUpdateTextView = newEntryUpdateTextView;
    this.quoteAuthorTextView = quoteAuthorTextView;
    this.quoteTextView = quoteTextView;
    this.satisfactionRatingBar = satisfactionRatingBar;
    this.saveMaterialButton = saveMaterialButton;
    this.settingsImageView = settingsImageView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent-appropriate layout params.
    // The addView below then attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adsContainer;
      FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.clearRatingTextView;
      TextView clearRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (clearRatingTextView == null) {
        break missingId;
      }

      id = R.id.datePickerLayout;
      // The date picker include is found as a plain View and wrapped at once by
      // DatePickerLayoutBinding.bind, which runs its own three lookups. If one of its children is
      // absent, that nested call throws naming that child, for example nextDateLayout, and the
      // checks after this one never run.
      View datePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }
      DatePickerLayoutBinding binding_datePickerLayout = DatePickerLayoutBinding.bind(datePickerLayout);

      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.dummy;
      // Looked up as a plain View, so any widget class with this id satisfies the check.
      View dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.favoriteChip;
      Chip favoriteChip = ViewBindings.findChildViewById(rootView, id);
      if (favoriteChip == null) {
        break missingId;
      }

      id = R.id.greetingTextView;
      TextView greetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (greetingTextView == null) {
        break missingId;
      }

      id = R.id.inputGoodThingLayout;
      // The second include is resolved the same way. Its inner validation happens in
      // InputGoodThingLayoutBinding.bind, and any exception from there escapes this method
      // unchanged.
      View inputGoodThingLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputGoodThingLayout == null) {
        break missingId;
      }
      InputGoodThingLayoutBinding binding_inputGoodThingLayout = InputGoodThingLayoutBinding.bind(inputGoodThingLayout);

      id = R.id.newEntryUpdateTextView;
      AppCompatTextView newEntryUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (newEntryUpdateTextView == null) {
        break missingId;
      }

      id = R.id.quoteAuthorTextView;
      TextView quoteAuthorTextView = ViewBindings.findChildViewById(rootView, id);
      if (quoteAuthorTextView == null) {
        break missingId;
      }

      id = R.id.quoteTextView;
      TextView quoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (quoteTextView == null) {
        break missingId;
      }

      id = R.id.satisfactionRatingBar;
      // The assignment types the result as AppCompatRatingBar; a view of another class with this
      // id throws ClassCastException here instead of reaching the missing-id message.
      AppCompatRatingBar satisfactionRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionRatingBar == null) {
        break missingId;
      }

      id = R.id.saveMaterialButton;
      MaterialButton saveMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMaterialButton == null) {
        break missingId;
      }

      id = R.id.settingsImageView;
      ImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. The sixteen arguments must match the constructor's
      // order, and several neighbors share the TextView type, so a swapped pair would compile but
      // bind the wrong views.
      return new FragmentEntryBinding((ScrollView) rootView, adsContainer, clearRatingTextView,
          binding_datePickerLayout, deleteImageView, dummy, favoriteChip, greetingTextView,
          binding_inputGoodThingLayout, newEntryUpdateTextView, quoteAuthorTextView, quoteTextView,
          satisfactionRatingBar, saveMaterialButton, settingsImageView, userNameTextView);
    }
    // If the layout has every view except saveMaterialButton, id still holds
    // R.id.saveMaterialButton here, and the message ends with that resource's package:id/name
    // string. settingsImageView and userNameTextView, which come after it, are never checked in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
