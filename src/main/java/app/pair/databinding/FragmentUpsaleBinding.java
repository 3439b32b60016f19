/*
 * Binds the views of the upsale screen, which has a pager with its own indicator above the price
 * block. inflate creates the tree and delegates to bind. bind checks all nine ids and hands the
 * included wall to LayoutWallBinding, so a successfully returned instance has no null fields. Once
 * built, the instance only holds the references. Any wiring between viewPager and indicator is
 * left to the caller.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;
import app.pair.ui.views.FeaturesIndicator;

/**
 * Binding for R.layout.fragment_upsale. wall is the included layout_wall.
 */
public final class FragmentUpsaleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ButtonProgress continueBtn;

  @NonNull
  public final FrameLayout image;

  /**
   * The field is already typed as the custom indicator view, so callers need no cast to use its
   * own methods.
   */
  @NonNull
  public final FeaturesIndicator indicator;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView periodPrice;

  @NonNull
  public final TextView totalPrice;

  /**
   * The binding only stores the pager. Adapter, page callbacks and syncing with indicator must all
   * be set up by the code that owns this binding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LayoutWallBinding wall;

  private FragmentUpsaleBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
      @NonNull ButtonProgress continueBtn, @NonNull FrameLayout image,
      @NonNull FeaturesIndicator indicator, @NonNull TextView period, @NonNull TextView periodPrice,
      @NonNull TextView totalPrice, @NonNull ViewPager2 viewPager,
      @NonNull LayoutWallBinding wall) {
    this.rootView = rootView;
    this.close = close;
    this.continueBtn = continueBtn;
    this.image = image;
    this.indicator = indicator;
    this.period = period;
    this.periodPrice = periodPrice;
    this.totalPrice = totalPrice;
    this.viewPager = viewPager;
    this.wall = wall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpsaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this overload when there is no container yet. The root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpsaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root and not parent. The
    // explicit addView afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upsale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpsaleBinding bind(@NonNull View rootView) {
    // The lookups run in alphabetical order of id name, and the first failure wins. If both period
    // and totalPrice were absent, the message would name period. Reordering the blocks changes
    // which view gets reported.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      ButtonProgress continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.image;
      // Like findViewById, this search stops at the first match. If two descendants shared this
      // id, the first one found in traversal order would be bound.
      FrameLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      FeaturesIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.periodPrice;
      TextView periodPrice = ViewBindings.findChildViewById(rootView, id);
      if (periodPrice == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.wall;
      View wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }
      // The wall view is wrapped in its own binding here, so any required view missing inside the
      // include fails in that class rather than this one.
      LayoutWallBinding wallBinding = LayoutWallBinding.bind(wall);

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new FragmentUpsaleBinding((CoordinatorLayout) rootView, close, continueBtn, image,
          indicator, period, periodPrice, totalPrice, viewPager, wallBinding);
    }
    // Reached only through a break. id still holds the failed lookup, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
