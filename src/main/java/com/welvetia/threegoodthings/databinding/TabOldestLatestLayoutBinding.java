package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.welvetia.threegoodthings.R;

/**
 * The class that contains the reference to the tab_oldest_latest_layout XML layout.
 *
 * This class implements {@link androidx.viewbinding.ViewBinding} and holds a reference to the
 * resources in the tab_oldest_latest_layout XML layout: the [MaterialCardView] root object and a
 * public final [TabLayout] member for the resource in the layout that has an ID.
 *
 * <br> **Generated from:**
 * res/layout/tab_oldest_latest_layout.xml
 */
public final class TabOldestLatestLayoutBinding implements ViewBinding  {
  
  /**
   * The root object of the res/layout/tab_oldest_latest_layout.xml referenced by the current [androidx.viewbinding.ViewBinding] object.
   */
  @NonNull
  private final MaterialCardView rootView;
  
  /**
   * The oldestLatestTabLayout view specified in res/layout/tab_oldest_latest_layout.xml.
   */
  @NonNull
  public final TabLayout oldestLatestTabLayout;

  private TabOldestLatestLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull TabLayout oldestLatestTabLayout) {
	  this.rootView = rootView;
	  this.oldestLatestTabLayout = oldestLatestTabLayout;
  }
  
  @NonNull
  @Override
  public MaterialCardView getRoot() {
	  return this.rootView;
  }

  /**
   * Inflate a TabOldestLatestLayoutBinding instance from the provided [LayoutInflater].
   *
   * @param inflater The [LayoutInflater] from which the views are inflated.
   * @return The [TabOldestLatestLayoutBinding] instance whose recursive descendants have been inflated using the [LayoutInflater].
   */
  @NonNull
  public static TabOldestLatestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflate a TabOldestLatestLayoutBinding instance from the provided [LayoutInflater].
   *
   * @param inflater The [LayoutInflater] from which the views are inflated.
   * @param parent The parent [ViewGroup] whose children will be added to the view.
   * @param attachToParent `true` to add the inflated views as children of the parent [ViewGroup].
   * @return The [TabOldestLatestLayoutBinding] instance whose recursive descendants have been inflated using the [LayoutInflater].
   */
  @NonNull
  public static TabOldestLatestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      @NonNull final View root = inflater.inflate(R.layout.tab_oldest_latest_layout, parent, false);
      if (attachToParent) {
          parent.addView(root);
      }
      return bind(root);
  }

  /**
   * Bind a TabOldestLatestLayoutBinding instance from the provided [View].
   *
   * @param rootView : the [View] to bind members from.
   * @return : The [TabOldestLatestLayoutBinding] instance whose recursive descendants
   * have their members bound.
   */
  @NonNull
  public static TabOldestLatestLayoutBinding bind(@NonNull View rootView) {
    // Find the view by its ID; report it as missing if it is absent.
    @IdRes final int oldestLatestTabLayoutId = R.id.oldestLatestTabLayout;
    @Nullable TabLayout oldestLatestTabLayout = ViewBindings.findChildViewById(rootView, oldestLatestTabLayoutId);
    if (oldestLatestTabLayout == null) {
      String missingId = rootView.getResources().getResourceName(oldestLatestTabLayoutId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
    return new TabOldestLatestLayoutBinding((MaterialCardView) rootView, oldestLatestTabLayout);
  }
}
