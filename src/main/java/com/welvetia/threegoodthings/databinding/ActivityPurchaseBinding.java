/*
 * Binds the purchase screen: a CoordinatorLayout root with a toolbar, a FrameLayout fragment
 * container, and two included layouts wrapped in their own ErrorTextviewLayoutBinding and
 * LoadingIndicatorLayoutBinding objects. bind finds each child by id in a fixed order and fails on
 * the first one absent. inflate routes through bind, so both entry points give the same checked
 * result.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvetia.threegoodthings.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a nested binding rather than a plain view, so its inner children are reachable as
   * errorLayout's own fields.
   */
  @NonNull
  public final ErrorTextviewLayoutBinding errorLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LoadingIndicatorLayoutBinding loadingLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPurchaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ErrorTextviewLayoutBinding errorLayout,
      @NonNull FrameLayout fragmentContainer,
      @NonNull LoadingIndicatorLayoutBinding loadingLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.fragmentContainer = fragmentContainer;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind always receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_layout;
      // The included layout is fetched as a plain View and then handed to the nested class's bind.
      // That call runs its own checks and may throw before the later ids here are tried.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ErrorTextviewLayoutBinding binding_errorLayout = ErrorTextviewLayoutBinding.bind(errorLayout);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingIndicatorLayoutBinding binding_loadingLayout = LoadingIndicatorLayoutBinding.bind(loadingLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The binding is built only after all four lookups succeed, and the root is cast to
      // CoordinatorLayout.
      return new ActivityPurchaseBinding((CoordinatorLayout) rootView, binding_errorLayout,
          fragmentContainer, binding_loadingLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
