/*
 * Inflates the profile screen layout and binds its 25 named views into final fields. These cover
 * name, age and photo, the coins, VIP, hybrid VIP and spy kit banners, the toolbar, the buttons
 * and a ViewPager2 with its indicator. Callers either create the tree with an inflate overload or
 * hand an existing tree to bind, and both paths reach bind. bind looks the ids up one by one in
 * the order the fields are declared and builds the object only if none is missing. A missing id
 * stops the pass and becomes a NullPointerException naming that resource, while a root that is not
 * a CoordinatorLayout fails at the final cast.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.FeaturesIndicator;
import app.pair.ui.views.PairMaterialToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentMyProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final Barrier bannersBarrier;

  @NonNull
  public final ConstraintLayout coinsBannerLayout;

  @NonNull
  public final View coinsClickable;

  @NonNull
  public final TextView coinsCount;

  @NonNull
  public final TextView coinsFree;

  @NonNull
  public final Group coinsGroup;

  @NonNull
  public final ImageView coinsIcon;

  @NonNull
  public final ImageView coinsPlus;

  @NonNull
  public final TextView coinsSubtitle;

  @NonNull
  public final TextView coinsTitle;

  @NonNull
  public final MaterialButton editProfileBtn;

  @NonNull
  public final MaterialButton getFullAccessBtn;

  @NonNull
  public final ConstraintLayout hybridVipBannerLayout;

  @NonNull
  public final TextView hybridVipSubtitle;

  @NonNull
  public final TextView hybridVipTitle;

  @NonNull
  public final FeaturesIndicator indicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final ConstraintLayout spyKitBannerLayout;

  @NonNull
  public final TextView spyKitTitle;

  @NonNull
  public final PairMaterialToolbar toolbar;

  @NonNull
  public final MaterialButton upgradeBtn;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout vipBannerLayout;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * each of the 25 arguments.
   */
  private FragmentMyProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView age,
      @NonNull Barrier bannersBarrier, @NonNull ConstraintLayout coinsBannerLayout,
      @NonNull View coinsClickable, @NonNull TextView coinsCount, @NonNull TextView coinsFree,
      @NonNull Group coinsGroup, @NonNull ImageView coinsIcon, @NonNull ImageView coinsPlus,
      @NonNull TextView coinsSubtitle, @NonNull TextView coinsTitle,
      @NonNull MaterialButton editProfileBtn, @NonNull MaterialButton getFullAccessBtn,
      @NonNull ConstraintLayout hybridVipBannerLayout, @NonNull TextView hybridVipSubtitle,
      @NonNull TextView hybridVipTitle, @NonNull FeaturesIndicator indicator,
      @NonNull TextView name, @NonNull ShapeableImageView photo,
      @NonNull ConstraintLayout spyKitBannerLayout, @NonNull TextView spyKitTitle,
      @NonNull PairMaterialToolbar toolbar, @NonNull MaterialButton upgradeBtn,
      @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout vipBannerLayout) {
    this.rootView = rootView;
    this.age = age;
    this.bannersBarrier = bannersBarrier;
    this.coinsBannerLayout = coinsBannerLayout;
    this.coinsClickable = coinsClickable;
    this.coinsCount = coinsCount;
    this.coinsFree = coinsFree;
    this.coinsGroup = coinsGroup;
    this.coinsIcon = coinsIcon;
    this.coinsPlus = coinsPlus;
    this.coinsSubtitle = coinsSubtitle;
    this.coinsTitle = coinsTitle;
    this.editProfileBtn = editProfileBtn;
    this.getFullAccessBtn = getFullAccessBtn;
    this.hybridVipBannerLayout = hybridVipBannerLayout;
    this.hybridVipSubtitle = hybridVipSubtitle;
    this.hybridVipTitle = hybridVipTitle;
    this.indicator = indicator;
    this.name = name;
    this.photo = photo;
    this.spyKitBannerLayout = spyKitBannerLayout;
    this.spyKitTitle = spyKitTitle;
    this.toolbar = toolbar;
    this.upgradeBtn = upgradeBtn;
    this.viewPager = viewPager;
    this.vipBannerLayout = vipBannerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and lacks container layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the check below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required id fails at inflation
    // time, not when a field is first used.
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.age;
      // Each step stores the id before its lookup, so a break leaves id pointing at the view that
      // was not found.
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.bannersBarrier;
      Barrier bannersBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bannersBarrier == null) {
        break missingId;
      }

      id = R.id.coinsBannerLayout;
      ConstraintLayout coinsBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinsBannerLayout == null) {
        break missingId;
      }

      id = R.id.coinsClickable;
      // Looked up without a narrower type, so any view class carrying this id passes the check.
      View coinsClickable = ViewBindings.findChildViewById(rootView, id);
      if (coinsClickable == null) {
        break missingId;
      }

      id = R.id.coinsCount;
      TextView coinsCount = ViewBindings.findChildViewById(rootView, id);
      if (coinsCount == null) {
        break missingId;
      }

      id = R.id.coinsFree;
      TextView coinsFree = ViewBindings.findChildViewById(rootView, id);
      if (coinsFree == null) {
        break missingId;
      }

      id = R.id.coinsGroup;
      Group coinsGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinsGroup == null) {
        break missingId;
      }

      id = R.id.coinsIcon;
      ImageView coinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinsIcon == null) {
        break missingId;
      }

      id = R.id.coinsPlus;
      ImageView coinsPlus = ViewBindings.findChildViewById(rootView, id);
      if (coinsPlus == null) {
        break missingId;
      }

      id = R.id.coinsSubtitle;
      TextView coinsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (coinsSubtitle == null) {
        break missingId;
      }

      id = R.id.coinsTitle;
      TextView coinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (coinsTitle == null) {
        break missingId;
      }

      id = R.id.editProfileBtn;
      MaterialButton editProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBtn == null) {
        break missingId;
      }

      id = R.id.getFullAccessBtn;
      MaterialButton getFullAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (getFullAccessBtn == null) {
        break missingId;
      }

      id = R.id.hybridVipBannerLayout;
      ConstraintLayout hybridVipBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (hybridVipBannerLayout == null) {
        break missingId;
      }

      id = R.id.hybridVipSubtitle;
      TextView hybridVipSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (hybridVipSubtitle == null) {
        break missingId;
      }

      id = R.id.hybridVipTitle;
      TextView hybridVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (hybridVipTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      FeaturesIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.spyKitBannerLayout;
      ConstraintLayout spyKitBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spyKitBannerLayout == null) {
        break missingId;
      }

      id = R.id.spyKitTitle;
      TextView spyKitTitle = ViewBindings.findChildViewById(rootView, id);
      if (spyKitTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upgradeBtn;
      MaterialButton upgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBtn == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vipBannerLayout;
      ConstraintLayout vipBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerLayout == null) {
        break missingId;
      }

      // Runs only after all 25 lookups succeed; the cast to CoordinatorLayout is the last check
      // and throws ClassCastException for any other root type.
      return new FragmentMyProfileBinding((CoordinatorLayout) rootView, age, bannersBarrier,
          coinsBannerLayout, coinsClickable, coinsCount, coinsFree, coinsGroup, coinsIcon, coinsPlus,
          coinsSubtitle, coinsTitle, editProfileBtn, getFullAccessBtn, hybridVipBannerLayout,
          hybridVipSubtitle, hybridVipTitle, indicator, name, photo, spyKitBannerLayout,
          spyKitTitle, toolbar, upgradeBtn, viewPager, vipBannerLayout);
    }
    // id is the first missing view. Example: if coinsCount and upgradeBtn are both absent, the
    // pass stops at coinsCount, which is checked earlier, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
