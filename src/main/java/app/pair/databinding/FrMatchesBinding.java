/*
 * Binds the matches screen: a LinearLayout root with a coins image, a Badge, a toolbar, a
 * ViewPager2 and a nested binding for the child whose id is tabLayout. inflate creates the tree
 * and passes its root to bind. bind resolves the children in a fixed order and wraps the tab child
 * through LayoutTabLayoutBinding.bind as soon as it is found. The first missing id ends in a
 * NullPointerException that names it.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.Badge;
import app.pair.ui.views.Toolbar;

/**
 * Binding for R.layout.fr_matches. tabLayout is the included layout_tab_layout; coinsBtn starts
 * hidden.
 */
public final class FrMatchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coinsBtn;

  /**
   * Badge and Toolbar come from app.pair.ui.views, as the imports show, not from the platform or
   * androidx.
   */
  @NonNull
  public final Badge dmBadge;

  /**
   * Holds the binding built from the tabLayout child, not the child view itself.
   */
  @NonNull
  public final LayoutTabLayoutBinding tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FrMatchesBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinsBtn,
      @NonNull Badge dmBadge, @NonNull LayoutTabLayoutBinding tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.coinsBtn = coinsBtn;
    this.dmBadge = dmBadge;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout root for bind; addView then attaches it and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fr_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrMatchesBinding bind(@NonNull View rootView) {
    int id;
    // Order is coinsBtn, dmBadge, tabLayout, toolbar, viewPager; if dmBadge is absent, id stays
    // R.id.dmBadge and nothing after it is searched or bound.
    missingId: {
      id = R.id.coinsBtn;
      ImageView coinsBtn = ViewBindings.findChildViewById(rootView, id);
      if (coinsBtn == null) {
        break missingId;
      }

      id = R.id.dmBadge;
      Badge dmBadge = ViewBindings.findChildViewById(rootView, id);
      if (dmBadge == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Kept as a plain View because it is only passed on to the nested binding.
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // Bound before toolbar and viewPager are checked, so any exception from
      // LayoutTabLayoutBinding.bind surfaces ahead of a later missing id.
      LayoutTabLayoutBinding tabLayoutBinding = LayoutTabLayoutBinding.bind(tabLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FrMatchesBinding((LinearLayout) rootView, coinsBtn, dmBadge, tabLayoutBinding,
          toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
