/*
 * Holds typed references to the notifications screen's toolbar, tab strip, pager and three badges,
 * so callers can reach them without repeated lookups. A caller gets an instance from inflate,
 * which inflates the layout and hands its root to bind, or calls bind directly on a view it
 * already holds. bind looks up each view once, in a fixed order. It either returns a binding with
 * every field filled or throws, naming the first id it could not find. The included tab layout
 * gets its own nested binding, built from the view found under R.id.tabLayout.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for R.layout.fr_notifications. tabLayout is the included layout_tab_layout; each badge
 * sits over its tab.
 */
public final class FrNotificationsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Badge fmBadge;

  @NonNull
  public final Badge lmBadge;

  /**
   * This field is the nested binding wrapping the view found under R.id.tabLayout, not that view
   * itself.
   */
  @NonNull
  public final LayoutTabLayoutBinding tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Badge vmBadge;

  private FrNotificationsBinding(@NonNull LinearLayout rootView, @NonNull Badge fmBadge,
      @NonNull Badge lmBadge, @NonNull LayoutTabLayoutBinding tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager, @NonNull Badge vmBadge) {
    this.rootView = rootView;
    this.fmBadge = fmBadge;
    this.lmBadge = lmBadge;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.vmBadge = vmBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root and not parent, which is what
    // bind needs; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fr_notifications, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view's id for the message below.
    missingId: {
      id = R.id.fmBadge;
      Badge fmBadge = ViewBindings.findChildViewById(rootView, id);
      if (fmBadge == null) {
        break missingId;
      }

      id = R.id.lmBadge;
      Badge lmBadge = ViewBindings.findChildViewById(rootView, id);
      if (lmBadge == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // Hands the found view to the included layout's binding, whose lookups then run against that
      // view rather than rootView.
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

      id = R.id.vmBadge;
      Badge vmBadge = ViewBindings.findChildViewById(rootView, id);
      if (vmBadge == null) {
        break missingId;
      }

      return new FrNotificationsBinding((LinearLayout) rootView, fmBadge, lmBadge, tabLayoutBinding,
          toolbar, viewPager, vmBadge);
    }
    // Example: if fmBadge is found but lmBadge is not, id is R.id.lmBadge here, and the message
    // ends in a name of the form package:id/lmBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
