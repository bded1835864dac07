/*
 * Wraps the calendar_item layout so callers get typed references to its date text, a LinearLayout
 * and three nested MemoryThingItemBinding wrappers, instead of looking each view up by id. Both
 * inflate overloads end in bind. bind looks up every required child once and fails fast with the
 * resource name of the first one it cannot find. Otherwise it hands all of them to the private
 * constructor, and since every field is final the object keeps the views found at bind time.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvetia.threegoodthings.R;

public final class CalendarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final MemoryThingItemBinding firstGoodThingLayout;

  @NonNull
  public final MemoryThingItemBinding secondGoodThingLayout;

  @NonNull
  public final LinearLayout startHolderLayout;

  @NonNull
  public final MemoryThingItemBinding thirdGoodThingLayout;

  private CalendarItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTextView,
      @NonNull MemoryThingItemBinding firstGoodThingLayout,
      @NonNull MemoryThingItemBinding secondGoodThingLayout,
      @NonNull LinearLayout startHolderLayout,
      @NonNull MemoryThingItemBinding thirdGoodThingLayout) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.firstGoodThingLayout = firstGoodThingLayout;
    this.secondGoodThingLayout = secondGoodThingLayout;
    this.startHolderLayout = startHolderLayout;
    this.thirdGoodThingLayout = thirdGoodThingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params suited to
    // parent for the root, while attaching stays under this method's control. When attachToParent
    // is true, parent must be non-null, or the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.firstGoodThingLayout;
      View firstGoodThingLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstGoodThingLayout == null) {
        break missingId;
      }
      // The found view is the root of an included layout and is wrapped right away. An exception
      // thrown inside MemoryThingItemBinding.bind leaves this method directly, not through the
      // missing-id message built below.
      MemoryThingItemBinding binding_firstGoodThingLayout = MemoryThingItemBinding.bind(firstGoodThingLayout);

      id = R.id.secondGoodThingLayout;
      View secondGoodThingLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondGoodThingLayout == null) {
        break missingId;
      }
      MemoryThingItemBinding binding_secondGoodThingLayout = MemoryThingItemBinding.bind(secondGoodThingLayout);

      id = R.id.startHolderLayout;
      LinearLayout startHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (startHolderLayout == null) {
        break missingId;
      }

      id = R.id.thirdGoodThingLayout;
      View thirdGoodThingLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdGoodThingLayout == null) {
        break missingId;
      }
      MemoryThingItemBinding binding_thirdGoodThingLayout = MemoryThingItemBinding.bind(thirdGoodThingLayout);

      // The cast assumes the root is a RelativeLayout; any other root type fails here with a
      // ClassCastException.
      return new CalendarItemBinding((RelativeLayout) rootView, dateTextView,
          binding_firstGoodThingLayout, binding_secondGoodThingLayout, startHolderLayout,
          binding_thirdGoodThingLayout);
    }
    // Reached only through a break, so id still holds the id that was not found; if
    // secondGoodThingLayout is absent, for example, the message ends with its full package:id/name
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
