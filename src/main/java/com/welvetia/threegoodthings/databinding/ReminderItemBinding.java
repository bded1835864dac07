/*
 * Binds the reminder_item layout: a RelativeLayout row with a check image, a CircleView, a delete
 * image, a checkable FrameLayout and a text label. inflate creates the tree and passes it to bind,
 * which finds all five children by id in that order and builds the binding only when every one is
 * present. Otherwise bind stops at the first absent id and throws with that view's resource name.
 * Callers therefore get either a complete binding or an exception, never a partly filled one.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvetia.threegoodthings.R;
import com.mikhaellopez.circleview.CircleView;

public final class ReminderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  /**
   * Typed as the library's CircleView; the found view is cast to it implicitly, so a different
   * widget under this id fails with ClassCastException.
   */
  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ImageView deleteReminderImageView;

  @NonNull
  public final FrameLayout reminderCheckableLayout;

  @NonNull
  public final TextView reminderTextView;

  private ReminderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImageView, @NonNull CircleView circleView,
      @NonNull ImageView deleteReminderImageView,
      @NonNull FrameLayout reminderCheckableLayout, @NonNull TextView reminderTextView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.circleView = circleView;
    this.deleteReminderImageView = deleteReminderImageView;
    this.reminderCheckableLayout = reminderCheckableLayout;
    this.reminderTextView = reminderTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both inflate overloads end here; a true attachToParent with a null parent makes addView fail
    // after inflation.
    View root = inflater.inflate(R.layout.reminder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.checkImageView;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.circleView;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      // Example: if the check image and circle exist but the delete image does not, id is
      // R.id.deleteReminderImageView at the break, and the two remaining lookups never run.
      id = R.id.deleteReminderImageView;
      ImageView deleteReminderImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteReminderImageView == null) {
        break missingId;
      }

      id = R.id.reminderCheckableLayout;
      FrameLayout reminderCheckableLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderCheckableLayout == null) {
        break missingId;
      }

      id = R.id.reminderTextView;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout.
      return new ReminderItemBinding((RelativeLayout) rootView, checkImageView, circleView,
          deleteReminderImageView, reminderCheckableLayout, reminderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
