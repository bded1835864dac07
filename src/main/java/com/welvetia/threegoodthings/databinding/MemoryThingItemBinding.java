/*
 * Binds the memory_thing_item layout, a RelativeLayout with three text views for an entry's
 * number, title and description. It can be used on its own through inflate. MemoryItemBinding also
 * calls its bind on each of three included layouts, so its missing-view errors surface through
 * that outer bind too.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvetia.threegoodthings.R;

public final class MemoryThingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView goodThingDescriptionTextView;

  @NonNull
  public final TextView goodThingNumberTextView;

  @NonNull
  public final TextView goodThingTitleTextView;

  private MemoryThingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView goodThingDescriptionTextView, @NonNull TextView goodThingNumberTextView,
      @NonNull TextView goodThingTitleTextView) {
    this.rootView = rootView;
    this.goodThingDescriptionTextView = goodThingDescriptionTextView;
    this.goodThingNumberTextView = goodThingNumberTextView;
    this.goodThingTitleTextView = goodThingTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoryThingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoryThingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's type shapes the inflated root's layout params even though the root is not
    // attached here.
    View root = inflater.inflate(R.layout.memory_thing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoryThingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so if every child is missing the message names
      // goodThingDescriptionTextView; each later view is reported only when the ones before it
      // exist.
      id = R.id.goodThingDescriptionTextView;
      TextView goodThingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (goodThingDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.goodThingNumberTextView;
      TextView goodThingNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (goodThingNumberTextView == null) {
        break missingId;
      }

      id = R.id.goodThingTitleTextView;
      TextView goodThingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (goodThingTitleTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new MemoryThingItemBinding((RelativeLayout) rootView, goodThingDescriptionTextView,
          goodThingNumberTextView, goodThingTitleTextView);
    }
    // Resolving the failed id to its name turns a bare number into a readable message, such as one
    // ending in id/goodThingNumberTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
