/*
 * Holds typed references to the views of the fragment_memory layout: a favorite chip, a list, a
 * search field and an included tab layout. Callers get an instance from inflate, which creates the
 * view tree and hands it to bind, or from bind directly on a tree they already have. bind finds
 * each required child by id in a fixed order. If any child is absent, bind throws with that
 * child's resource name instead of returning a partly filled object.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.welvetia.threegoodthings.R;

public final class FragmentMemoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip favoriteChip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText searchEditText;

  /**
   * Nested binding for an included layout rather than a bare view, so the included layout's own
   * children are reached through it.
   */
  @NonNull
  public final TabOldestLatestLayoutBinding tabLatestOldestLayout;

  private FragmentMemoryBinding(@NonNull LinearLayout rootView, @NonNull Chip favoriteChip,
      @NonNull RecyclerView recyclerView, @NonNull TextInputEditText searchEditText,
      @NonNull TabOldestLatestLayoutBinding tabLatestOldestLayout) {
    this.rootView = rootView;
    this.favoriteChip = favoriteChip;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.tabLatestOldestLayout = tabLatestOldestLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. attachToRoot
    // is false, so attaching stays under this method's control. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.favoriteChip;
      Chip favoriteChip = ViewBindings.findChildViewById(rootView, id);
      if (favoriteChip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.tabLatestOldestLayout;
      View tabLatestOldestLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLatestOldestLayout == null) {
        break missingId;
      }
      // Wraps the included view in its own binding; an exception from that call escapes directly
      // and does not go through the missing-id path below.
      TabOldestLatestLayoutBinding binding_tabLatestOldestLayout = TabOldestLatestLayoutBinding.bind(tabLatestOldestLayout);

      return new FragmentMemoryBinding((LinearLayout) rootView, favoriteChip, recyclerView,
          searchEditText, binding_tabLatestOldestLayout);
    }
    // Reached only by a break, so id holds the first lookup that failed. For example, if the chip
    // and list are found but the search field is not, the message ends with a name of the form
    // package:id/searchEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
