/*
 * Inflates R.layout.fragment_account_settings and collects its required child views into final,
 * typed public fields, so callers reach them without repeated id lookups. Both inflate overloads
 * end in bind. bind resolves each id under the root, passes five of the found views to
 * LayoutSettingsItemBinding.bind and keeps the results, then calls the private constructor.
 * getRoot hands back the root CoordinatorLayout. The object keeps only these references, each set
 * once in the constructor. If any required id is not found, no binding is built and bind throws a
 * NullPointerException naming the first missing id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.FullScreenProgress;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentAccountSettingsBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, whose return type narrows the ViewBinding
   * contract to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ads;

  /**
   * Holds what LayoutSettingsItemBinding.bind returned for the view found under R.id.changeEmail,
   * not the view itself; changePassword, deleteMyAccount, quickReplySettings and restorePurchase
   * are stored the same way.
   */
  @NonNull
  public final LayoutSettingsItemBinding changeEmail;

  @NonNull
  public final LayoutSettingsItemBinding changePassword;

  @NonNull
  public final LayoutSettingsItemBinding deleteMyAccount;

  @NonNull
  public final FullScreenProgress fullScreenProgress;

  @NonNull
  public final ConstraintLayout incognitoModeLayout;

  @NonNull
  public final TextView incognitoModeSubtitle;

  @NonNull
  public final SwitchMaterial incognitoModeSwitcher;

  @NonNull
  public final TextView incognitoModeTitle;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final LayoutSettingsItemBinding quickReplySettings;

  @NonNull
  public final LayoutSettingsItemBinding restorePurchase;

  private FragmentAccountSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ads,
      @NonNull LayoutSettingsItemBinding changeEmail,
      @NonNull LayoutSettingsItemBinding changePassword,
      @NonNull LayoutSettingsItemBinding deleteMyAccount,
      @NonNull FullScreenProgress fullScreenProgress,
      @NonNull ConstraintLayout incognitoModeLayout, @NonNull TextView incognitoModeSubtitle,
      @NonNull SwitchMaterial incognitoModeSwitcher, @NonNull TextView incognitoModeTitle,
      @NonNull TextView logOut, @NonNull LayoutSettingsItemBinding quickReplySettings,
      @NonNull LayoutSettingsItemBinding restorePurchase) {
    this.rootView = rootView;
    this.ads = ads;
    this.changeEmail = changeEmail;
    this.changePassword = changePassword;
    this.deleteMyAccount = deleteMyAccount;
    this.fullScreenProgress = fullScreenProgress;
    this.incognitoModeLayout = incognitoModeLayout;
    this.incognitoModeSubtitle = incognitoModeSubtitle;
    this.incognitoModeSwitcher = incognitoModeSwitcher;
    this.incognitoModeTitle = incognitoModeTitle;
    this.logOut = logOut;
    this.quickReplySettings = quickReplySettings;
    this.restorePurchase = restorePurchase;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout params from a parent and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attachToRoot
    // is always false here, and attaching, when asked for, is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id just
    // tried; reaching the return inside means all twelve lookups succeeded.
    missingId: {
      id = R.id.ads;
      // The lookup result is cast to the declared type at assignment, so a view with this id but
      // another class throws ClassCastException instead of taking the missing-view path.
      ImageView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.changeEmail;
      View changeEmail = ViewBindings.findChildViewById(rootView, id);
      if (changeEmail == null) {
        break missingId;
      }
      // The nested binding is built right after its lookup, so any exception from
      // LayoutSettingsItemBinding.bind surfaces before the later ids are checked.
      LayoutSettingsItemBinding binding_changeEmail = LayoutSettingsItemBinding.bind(changeEmail);

      id = R.id.changePassword;
      View changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }
      LayoutSettingsItemBinding binding_changePassword = LayoutSettingsItemBinding.bind(changePassword);

      id = R.id.deleteMyAccount;
      View deleteMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteMyAccount == null) {
        break missingId;
      }
      LayoutSettingsItemBinding binding_deleteMyAccount = LayoutSettingsItemBinding.bind(deleteMyAccount);

      id = R.id.fullScreenProgress;
      FullScreenProgress fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.incognitoModeLayout;
      ConstraintLayout incognitoModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (incognitoModeLayout == null) {
        break missingId;
      }

      id = R.id.incognitoModeSubtitle;
      TextView incognitoModeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (incognitoModeSubtitle == null) {
        break missingId;
      }

      id = R.id.incognitoModeSwitcher;
      SwitchMaterial incognitoModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (incognitoModeSwitcher == null) {
        break missingId;
      }

      id = R.id.incognitoModeTitle;
      TextView incognitoModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (incognitoModeTitle == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.quickReplySettings;
      View quickReplySettings = ViewBindings.findChildViewById(rootView, id);
      if (quickReplySettings == null) {
        break missingId;
      }
      LayoutSettingsItemBinding binding_quickReplySettings = LayoutSettingsItemBinding.bind(quickReplySettings);

      id = R.id.restorePurchase;
      View restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }
      LayoutSettingsItemBinding binding_restorePurchase = LayoutSettingsItemBinding.bind(restorePurchase);

      // The cast requires the root given to bind to be a CoordinatorLayout; only its children were
      // checked above.
      return new FragmentAccountSettingsBinding((CoordinatorLayout) rootView, ads, binding_changeEmail, binding_changePassword, binding_deleteMyAccount, fullScreenProgress, incognitoModeLayout, incognitoModeSubtitle, incognitoModeSwitcher, incognitoModeTitle, logOut, binding_quickReplySettings, binding_restorePurchase);
    }
    // Example: if the layout lacks changePassword, the break leaves id equal to
    // R.id.changePassword and the message ends with that id's full resource name; when several ids
    // are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
