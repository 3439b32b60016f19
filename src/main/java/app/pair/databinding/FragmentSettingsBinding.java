/*
 * Binds the settings screen: a CoordinatorLayout root with the app icon, the version text, two
 * banner buttons and six rows. Each row is looked up as a plain view and handed straight to
 * LayoutSettingsItemBinding.bind, so the row fields hold nested bindings rather than the row
 * views. bind walks the ten ids in declared field order and throws a NullPointerException naming
 * the first one it cannot find. Only when all ten are present does the private constructor store
 * them.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fragment_settings. The six rows are included layout_settings_item layouts;
 * the two banners start hidden.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the view found under R.id.accountSettings; the same holds for the
   * other five row fields.
   */
  @NonNull
  public final LayoutSettingsItemBinding accountSettings;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LayoutSettingsItemBinding contactUs;

  @NonNull
  public final LayoutSettingsItemBinding editBasicInformation;

  /**
   * Both banner fields are typed MaterialButton. The generic lookup result is cast to that type on
   * assignment, so a different widget under these ids fails with a ClassCastException.
   */
  @NonNull
  public final MaterialButton hybridVipBannerLayout;

  @NonNull
  public final LayoutSettingsItemBinding privacyPolicy;

  @NonNull
  public final LayoutSettingsItemBinding safetyGuide;

  @NonNull
  public final LayoutSettingsItemBinding termsOfUse;

  @NonNull
  public final TextView version;

  @NonNull
  public final MaterialButton vipBannerLayout;

  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutSettingsItemBinding accountSettings, @NonNull ImageView appIcon,
      @NonNull LayoutSettingsItemBinding contactUs,
      @NonNull LayoutSettingsItemBinding editBasicInformation,
      @NonNull MaterialButton hybridVipBannerLayout,
      @NonNull LayoutSettingsItemBinding privacyPolicy,
      @NonNull LayoutSettingsItemBinding safetyGuide, @NonNull LayoutSettingsItemBinding termsOfUse,
      @NonNull TextView version, @NonNull MaterialButton vipBannerLayout) {
    this.rootView = rootView;
    this.accountSettings = accountSettings;
    this.appIcon = appIcon;
    this.contactUs = contactUs;
    this.editBasicInformation = editBasicInformation;
    this.hybridVipBannerLayout = hybridVipBannerLayout;
    this.privacyPolicy = privacyPolicy;
    this.safetyGuide = safetyGuide;
    this.termsOfUse = termsOfUse;
    this.version = version;
    this.vipBannerLayout = vipBannerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attach; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView below does it only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the message after the block names the view that
    // failed, not the last one found.
    missingId: {
      id = R.id.accountSettings;
      View accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }
      // The row is wrapped immediately, before the next id is set. Anything
      // LayoutSettingsItemBinding.bind throws leaves this method as is and skips the remaining
      // lookups. If accountSettings and appIcon are found but contactUs is missing, the row
      // binding made here is dropped and the error names contactUs.
      LayoutSettingsItemBinding accountSettingsBinding = LayoutSettingsItemBinding.bind(accountSettings);

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.contactUs;
      View contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }
      LayoutSettingsItemBinding contactUsBinding = LayoutSettingsItemBinding.bind(contactUs);

      id = R.id.editBasicInformation;
      View editBasicInformation = ViewBindings.findChildViewById(rootView, id);
      if (editBasicInformation == null) {
        break missingId;
      }
      LayoutSettingsItemBinding editBasicInformationBinding = LayoutSettingsItemBinding.bind(editBasicInformation);

      id = R.id.hybridVipBannerLayout;
      MaterialButton hybridVipBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (hybridVipBannerLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      View privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }
      LayoutSettingsItemBinding privacyPolicyBinding = LayoutSettingsItemBinding.bind(privacyPolicy);

      id = R.id.safetyGuide;
      View safetyGuide = ViewBindings.findChildViewById(rootView, id);
      if (safetyGuide == null) {
        break missingId;
      }
      LayoutSettingsItemBinding safetyGuideBinding = LayoutSettingsItemBinding.bind(safetyGuide);

      id = R.id.termsOfUse;
      View termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }
      LayoutSettingsItemBinding termsOfUseBinding = LayoutSettingsItemBinding.bind(termsOfUse);

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.vipBannerLayout;
      MaterialButton vipBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerLayout == null) {
        break missingId;
      }

      // All ten children were found; the cast requires a CoordinatorLayout root.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, accountSettingsBinding,
          appIcon, contactUsBinding, editBasicInformationBinding, hybridVipBannerLayout,
          privacyPolicyBinding, safetyGuideBinding, termsOfUseBinding, version, vipBannerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
