/*
 * Gives the settings screen typed access to seventeen views under a CoordinatorLayout root: a
 * toolbar, switches for notifications, vibration and biometric login, a reminder button and
 * holder, an app-version text, and five RelativeLayout rows, each paired with an arrow image. bind
 * looks every id up in alphabetical order of the field names and builds the binding only when all
 * are present. The first absent id ends the lookup with a NullPointerException naming that id.
 * inflate always goes through bind, so a binding in hand means every field below is non-null.
 */
package com.welvetia.threegoodthings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvetia.threegoodthings.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each arrow image is kept apart from its RelativeLayout row, so code can reach the icon and the
   * row as two separate views.
   */
  @NonNull
  public final ImageView backUpArrowImageView;

  @NonNull
  public final RelativeLayout backUpLayout;

  /**
   * biometricLoginSwitch, notificationSwitch and vibrateSwitch share the SwitchMaterial type, and
   * each has its own id and field.
   */
  @NonNull
  public final SwitchMaterial biometricLoginSwitch;

  @NonNull
  public final ImageView changeUsernameArrowImageView;

  @NonNull
  public final RelativeLayout changeUsernameLayout;

  @NonNull
  public final ImageView exportArrowImageView;

  @NonNull
  public final RelativeLayout exportToPdfLayout;

  /**
   * newReminder is a MaterialButton, the only button in this binding.
   */
  @NonNull
  public final MaterialButton newReminder;

  @NonNull
  public final SwitchMaterial notificationSwitch;

  @NonNull
  public final TextView privacyPolicyAppVersionTextView;

  /**
   * This is a LinearLayout container; the binding references only the container itself, not
   * anything placed inside it.
   */
  @NonNull
  public final LinearLayout reminderHolderLayout;

  @NonNull
  public final ImageView removeAdArrowImageView;

  @NonNull
  public final RelativeLayout removeAdLayout;

  @NonNull
  public final ImageView restoreArrowImageView;

  @NonNull
  public final RelativeLayout restoreLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchMaterial vibrateSwitch;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null. Argument order follows the field order.
   */
  private ActivitySettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backUpArrowImageView, @NonNull RelativeLayout backUpLayout,
      @NonNull SwitchMaterial biometricLoginSwitch,
      @NonNull ImageView changeUsernameArrowImageView,
      @NonNull RelativeLayout changeUsernameLayout, @NonNull ImageView exportArrowImageView,
      @NonNull RelativeLayout exportToPdfLayout, @NonNull MaterialButton newReminder,
      @NonNull SwitchMaterial notificationSwitch,
      @NonNull TextView privacyPolicyAppVersionTextView,
      @NonNull LinearLayout reminderHolderLayout, @NonNull ImageView removeAdArrowImageView,
      @NonNull RelativeLayout removeAdLayout, @NonNull ImageView restoreArrowImageView,
      @NonNull RelativeLayout restoreLayout, @NonNull Toolbar toolbar,
      @NonNull SwitchMaterial vibrateSwitch) {
    // These are plain assignments. The fields are final and public, so callers read the views
    // directly and cannot replace them.
    this.rootView = rootView;
    this.backUpArrowImageView = backUpArrowImageView;
    this.backUpLayout = backUpLayout;
    this.biometricLoginSwitch = biometricLoginSwitch;
    this.changeUsernameArrowImageView = changeUsernameArrowImageView;
    this.changeUsernameLayout = changeUsernameLayout;
    this.exportArrowImageView = exportArrowImageView;
    this.exportToPdfLayout = exportToPdfLayout;
    this.newReminder = newReminder;
    this.notificationSwitch = notificationSwitch;
    this.privacyPolicyAppVersionTextView = privacyPolicyAppVersionTextView;
    this.reminderHolderLayout = reminderHolderLayout;
    this.removeAdArrowImageView = removeAdArrowImageView;
    this.removeAdLayout = removeAdLayout;
    this.restoreArrowImageView = restoreArrowImageView;
    this.restoreLayout = restoreLayout;
    this.toolbar = toolbar;
    this.vibrateSwitch = vibrateSwitch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards only when attachToParent is
    // true. Passing true with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path after the block can report which view
    // was not found.
    int id;
    missingId: {
      // Example: if the layout lacks newReminder, the seven earlier lookups succeed, the eighth
      // breaks out, and the message names the newReminder resource. Later ids such as toolbar are
      // never checked.
      id = R.id.backUpArrowImageView;
      ImageView backUpArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (backUpArrowImageView == null) {
        break missingId;
      }

      id = R.id.backUpLayout;
      RelativeLayout backUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (backUpLayout == null) {
        break missingId;
      }

      id = R.id.biometricLoginSwitch;
      SwitchMaterial biometricLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometricLoginSwitch == null) {
        break missingId;
      }

      id = R.id.changeUsernameArrowImageView;
      ImageView changeUsernameArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernameArrowImageView == null) {
        break missingId;
      }

      id = R.id.changeUsernameLayout;
      RelativeLayout changeUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernameLayout == null) {
        break missingId;
      }

      id = R.id.exportArrowImageView;
      ImageView exportArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (exportArrowImageView == null) {
        break missingId;
      }

      id = R.id.exportToPdfLayout;
      RelativeLayout exportToPdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportToPdfLayout == null) {
        break missingId;
      }

      id = R.id.newReminder;
      // Every step follows the same pattern: assign id, look up, break on null. Adding a view
      // therefore means adding a field, a constructor argument and one such step in its place.
      MaterialButton newReminder = ViewBindings.findChildViewById(rootView, id);
      if (newReminder == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      SwitchMaterial notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.privacyPolicyAppVersionTextView;
      TextView privacyPolicyAppVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAppVersionTextView == null) {
        break missingId;
      }

      id = R.id.reminderHolderLayout;
      LinearLayout reminderHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderHolderLayout == null) {
        break missingId;
      }

      id = R.id.removeAdArrowImageView;
      ImageView removeAdArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeAdArrowImageView == null) {
        break missingId;
      }

      id = R.id.removeAdLayout;
      RelativeLayout removeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeAdLayout == null) {
        break missingId;
      }

      id = R.id.restoreArrowImageView;
      ImageView restoreArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (restoreArrowImageView == null) {
        break missingId;
      }

      id = R.id.restoreLayout;
      RelativeLayout restoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreLayout == null) {
        break missingId;
      }

      // The purchase screen's binding also uses the id toolbar. Lookups search only within this
      // root view, so the two do not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vibrateSwitch;
      SwitchMaterial vibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast requires the passed root to be a
      // CoordinatorLayout; any other type throws ClassCastException.
      return new ActivitySettingBinding((CoordinatorLayout) rootView, backUpArrowImageView,
          backUpLayout, biometricLoginSwitch, changeUsernameArrowImageView, changeUsernameLayout,
          exportArrowImageView, exportToPdfLayout, newReminder, notificationSwitch,
          privacyPolicyAppVersionTextView, reminderHolderLayout, removeAdArrowImageView,
          removeAdLayout, restoreArrowImageView, restoreLayout, toolbar, vibrateSwitch);
    }
    // getResourceName turns the int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
