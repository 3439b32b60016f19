/*
 * Binds the notifications layout's child views to typed public fields so callers can use the tab
 * strip, pager, toolbar, unlock button and gradient view without their own id lookups. Both
 * inflate overloads build the view tree and pass its root to bind. Callers that already hold an
 * inflated root can call bind directly. bind looks up each required child by id and calls the
 * private constructor only once all five are found, so a returned binding never has a null field.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.PairMaterialToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is a CoordinatorLayout because bind casts the
   * root it receives to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is assigned once in the constructor and refers to the view inside the root's
   * own hierarchy.
   */
  @NonNull
  public final View buttonGradient;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final PairMaterialToolbar toolbar;

  @NonNull
  public final MaterialButton unlockBtn;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View buttonGradient, @NonNull TabLayout tabLayout,
      @NonNull PairMaterialToolbar toolbar, @NonNull MaterialButton unlockBtn,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonGradient = buttonGradient;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.unlockBtn = unlockBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the
    // layout's root width and height attributes are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach but still gets the parent, so the root's layout
    // params are built for that parent's type; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the root is already in the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // The labeled block lets every failed lookup jump to the shared error code while id still
    // holds the id that failed. Full success returns from inside the block.
    missingId: {
      id = R.id.buttonGradient;
      View buttonGradient = ViewBindings.findChildViewById(rootView, id);
      if (buttonGradient == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlockBtn;
      MaterialButton unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((CoordinatorLayout) rootView, buttonGradient,
          tabLayout, toolbar, unlockBtn, viewPager);
    }
    // Example: if buttonGradient is found but tabLayout is not, id holds R.id.tabLayout and the
    // message gives that view's full resource name. Views after the first missing one are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
