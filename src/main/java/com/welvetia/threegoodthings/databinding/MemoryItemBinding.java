/*
 * Binds the memory_item layout: a card with a date label, a favorite image, a holder layout and
 * three included entry layouts, each wrapped in its own MemoryThingItemBinding. bind finds the
 * views in declaration order and calls MemoryThingItemBinding.bind on each included layout as soon
 * as it is found, so the nested bindings are built while the outer lookups proceed. A failure can
 * come from two places. A missing outer view is reported through the label below. A missing view
 * inside one of the three included layouts is thrown from the nested bind with that inner id's
 * name.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvetia.threegoodthings.R;

public final class MemoryItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView favoriteImageView;

  /**
   * The three entry fields share one binding type, so code that fills them can treat first, second
   * and third alike.
   */
  @NonNull
  public final MemoryThingItemBinding firstGoodThingLayout;

  @NonNull
  public final MemoryThingItemBinding secondGoodThingLayout;

  @NonNull
  public final LinearLayout startHolderLayout;

  @NonNull
  public final MemoryThingItemBinding thirdGoodThingLayout;

  private MemoryItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView dateTextView,
      @NonNull ImageView favoriteImageView,
      @NonNull MemoryThingItemBinding firstGoodThingLayout,
      @NonNull MemoryThingItemBinding secondGoodThingLayout,
      @NonNull LinearLayout startHolderLayout,
      @NonNull MemoryThingItemBinding thirdGoodThingLayout) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.favoriteImageView = favoriteImageView;
    this.firstGoodThingLayout = firstGoodThingLayout;
    this.secondGoodThingLayout = secondGoodThingLayout;
    this.startHolderLayout = startHolderLayout;
    this.thirdGoodThingLayout = thirdGoodThingLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.memory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.favoriteImageView;
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      id = R.id.firstGoodThingLayout;
      View firstGoodThingLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstGoodThingLayout == null) {
        break missingId;
      }
      // Bound before the remaining outer lookups run, so if this layout is missing an inner view
      // and the outer thirdGoodThingLayout is also missing, the error names the inner view.
      MemoryThingItemBinding binding_firstGoodThingLayout = MemoryThingItemBinding.bind(firstGoodThingLayout);

      id = R.id.secondGoodThingLayout;
      View secondGoodThingLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondGoodThingLayout == null) {
        break missingId;
      }
      MemoryThingItemBinding binding_secondGoodThingLayout = MemoryThingItemBinding.bind(secondGoodThingLayout);

      // A plain LinearLayout, unlike the three entry layouts, so it is used as found without a
      // nested binding.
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

      // The cast requires a MaterialCardView root; other root types raise ClassCastException.
      return new MemoryItemBinding((MaterialCardView) rootView, dateTextView, favoriteImageView,
          binding_firstGoodThingLayout, binding_secondGoodThingLayout, startHolderLayout,
          binding_thirdGoodThingLayout);
    }
    // Only outer lookups reach here; for example, a missing dateTextView gives a message ending
    // with a name of the form package:id/dateTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
