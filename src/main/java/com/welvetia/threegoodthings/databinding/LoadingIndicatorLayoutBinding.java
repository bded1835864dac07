/*
 * Binds the loading_indicator_layout layout, whose root is itself the ProgressBar. There are no
 * child lookups, so bind only checks the root for null and casts it.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvetia.threegoodthings.R;

public final class LoadingIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Refers to the same object as rootView, because the bar is the layout's root.
   */
  @NonNull
  public final ProgressBar loading;

  private LoadingIndicatorLayoutBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingIndicatorLayoutBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check bind would return a binding with null
    // fields despite the annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied root is not a ProgressBar.
    ProgressBar loading = (ProgressBar) rootView;

    return new LoadingIndicatorLayoutBinding((ProgressBar) rootView, loading);
  }
}
