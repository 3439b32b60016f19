/*
 * Binds the views of the registration variant of the upsale screen. It has the same close button,
 * progress button, image area, period and price texts and wall include as the upsale screen, but
 * no pager or indicator. inflate creates the tree and calls bind. bind finds the seven required
 * ids in alphabetical order and returns an instance only when all of them are present, throwing
 * otherwise.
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

import app.pair.R;
import app.pair.ui.views.ButtonProgress;

/**
 * Binding for R.layout.fragment_upsale_reg. wall is the included layout_wall.
 */
public final class FragmentUpsaleRegBinding implements ViewBinding {
  /**
   * Stored with the narrow root type so that getRoot returns a CoordinatorLayout without a cast at
   * the call site.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ButtonProgress continueBtn;

  /**
   * Here the image area is bound under the id imageLayout, not image as on the upsale screen. Code
   * shared between the two screens cannot use the same field name for it.
   */
  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView periodPrice;

  @NonNull
  public final TextView totalPrice;

  /**
   * Holds the binding of the included layout, created by LayoutWallBinding.bind during bind, not
   * the raw include view.
   */
  @NonNull
  public final LayoutWallBinding wall;

  private FragmentUpsaleRegBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
      @NonNull ButtonProgress continueBtn, @NonNull FrameLayout imageLayout,
      @NonNull TextView period, @NonNull TextView periodPrice, @NonNull TextView totalPrice,
      @NonNull LayoutWallBinding wall) {
    this.rootView = rootView;
    this.close = close;
    this.continueBtn = continueBtn;
    this.imageLayout = imageLayout;
    this.period = period;
    this.periodPrice = periodPrice;
    this.totalPrice = totalPrice;
    this.wall = wall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpsaleRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpsaleRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets its layout params apply while still
    // returning this layout's root. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_upsale_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpsaleRegBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here. A break then leaves behind the id of the view that was
    // not found, which the message below reports.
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

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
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

      id = R.id.wall;
      View wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }
      // Any view missing inside the include surfaces as an exception from LayoutWallBinding.bind,
      // after every outer view here has already been found.
      LayoutWallBinding wallBinding = LayoutWallBinding.bind(wall);

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // CoordinatorLayout.
      return new FragmentUpsaleRegBinding((CoordinatorLayout) rootView, close, continueBtn,
          imageLayout, period, periodPrice, totalPrice, wallBinding);
    }
    // Runs only after a break. A missing periodPrice, for example, produces a message that ends in
    // id/periodPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
