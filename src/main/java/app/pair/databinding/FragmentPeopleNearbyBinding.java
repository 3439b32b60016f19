/*
 * Binds the people-nearby layout to typed fields: an image view, a recycler inside a swipe-refresh
 * container, a toolbar and an included no-result section. The included section is exposed as its
 * own LayoutNoResultBinding rather than as a raw view, so its children are reached through that
 * object. inflate builds the tree and calls bind. bind finds each child by id, stops at the first
 * one missing, and builds the binding only when all are present.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.PairMaterialToolbar;

public final class FragmentPeopleNearbyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ads;

  /**
   * Holds the binding built over the included view, not the view itself. That view is reached
   * through this object's getRoot.
   */
  @NonNull
  public final LayoutNoResultBinding noResultLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final PairMaterialToolbar toolbar;

  private FragmentPeopleNearbyBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ads,
      @NonNull LayoutNoResultBinding noResultLayout, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull PairMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.ads = ads;
    this.noResultLayout = noResultLayout;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. The actual attach is the addView call
    // that follows.
    View root = inflater.inflate(R.layout.fragment_people_nearby, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleNearbyBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // Each step sets id before its lookup, so the error code after the block always names the view
    // that was not found.
    missingId: {
      id = R.id.ads;
      ImageView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      // The included layout is found by its include id as a plain View, then wrapped by its own
      // binding class.
      View noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged. The recycler, swipe-refresh and
      // toolbar lookups that follow are then skipped, and the message here is not produced.
      LayoutNoResultBinding binding_noResultLayout = LayoutNoResultBinding.bind(noResultLayout);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentPeopleNearbyBinding((CoordinatorLayout) rootView, ads,
          binding_noResultLayout, recycler, swipeRefreshLayout, toolbar);
    }
    // Example: if ads and noResultLayout are found but recycler is not, id holds R.id.recycler and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
