/*
 * Maps the fragment_vip_reg layout to typed, non-null view fields, among them a title, a body, two
 * count text views and an image area held in its own ConstraintLayout. An instance is created
 * along one path: inflate builds the tree from the layout resource and passes its root to bind, or
 * a caller gives bind a tree inflated elsewhere. bind checks all sixteen required children in
 * alphabetical id order and fails on the first one that is absent. The wall view is not stored
 * directly but wrapped in a LayoutWallBinding, which gives a second level of typed access.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;
import app.pair.ui.views.HybridPurchaseView;
import app.pair.ui.views.PurchaseView;

/**
 * Every field is final and non-null once built, because only bind, after finding each child,
 * reaches the private constructor.
 */
public final class FragmentVipRegBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ButtonProgress continueBtn;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView countDescription;

  @NonNull
  public final HybridPurchaseView hybridPurchaseView1;

  @NonNull
  public final HybridPurchaseView hybridPurchaseView2;

  @NonNull
  public final HybridPurchaseView hybridPurchaseView3;

  @NonNull
  public final ImageView image;

  /**
   * A child found by its own id, separate from the root; the root is a CoordinatorLayout, not this
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final PurchaseView purchaseView1;

  @NonNull
  public final PurchaseView purchaseView2;

  @NonNull
  public final PurchaseView purchaseView3;

  @NonNull
  public final LinearLayout purchaseViewsLayout;

  @NonNull
  public final TextView title;

  /**
   * The nested binding for the wall subtree, not the View found under R.id.wall.
   */
  @NonNull
  public final LayoutWallBinding wall;

  /**
   * Stores the sixteen checked views plus the root as passed; the order of the arguments must
   * match the call at the end of bind.
   */
  private FragmentVipRegBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView body,
      @NonNull ImageView close, @NonNull ButtonProgress continueBtn, @NonNull TextView count,
      @NonNull TextView countDescription, @NonNull HybridPurchaseView hybridPurchaseView1,
      @NonNull HybridPurchaseView hybridPurchaseView2,
      @NonNull HybridPurchaseView hybridPurchaseView3, @NonNull ImageView image,
      @NonNull ConstraintLayout imageLayout, @NonNull PurchaseView purchaseView1,
      @NonNull PurchaseView purchaseView2, @NonNull PurchaseView purchaseView3,
      @NonNull LinearLayout purchaseViewsLayout, @NonNull TextView title,
      @NonNull LayoutWallBinding wall) {
    this.rootView = rootView;
    this.body = body;
    this.close = close;
    this.continueBtn = continueBtn;
    this.count = count;
    this.countDescription = countDescription;
    this.hybridPurchaseView1 = hybridPurchaseView1;
    this.hybridPurchaseView2 = hybridPurchaseView2;
    this.hybridPurchaseView3 = hybridPurchaseView3;
    this.image = image;
    this.imageLayout = imageLayout;
    this.purchaseView1 = purchaseView1;
    this.purchaseView2 = purchaseView2;
    this.purchaseView3 = purchaseView3;
    this.purchaseViewsLayout = purchaseViewsLayout;
    this.title = title;
    this.wall = wall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentVipRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params; attaching is done afterwards
   * through addView. A null parent with attachToParent set to true fails at that call.
   */
  @NonNull
  public static FragmentVipRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the CoordinatorLayout root of fragment_vip_reg. Its type is checked
   * by the cast only after all sixteen children are found.
   */
  @NonNull
  public static FragmentVipRegBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // Each failed lookup leaves id at that view's id. For example, if body, close and continueBtn
    // are found but count is not, the block exits with id equal to R.id.count, and the remaining
    // twelve lookups never run.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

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

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countDescription;
      TextView countDescription = ViewBindings.findChildViewById(rootView, id);
      if (countDescription == null) {
        break missingId;
      }

      id = R.id.hybridPurchaseView1;
      HybridPurchaseView hybridPurchaseView1 = ViewBindings.findChildViewById(rootView, id);
      if (hybridPurchaseView1 == null) {
        break missingId;
      }

      id = R.id.hybridPurchaseView2;
      HybridPurchaseView hybridPurchaseView2 = ViewBindings.findChildViewById(rootView, id);
      if (hybridPurchaseView2 == null) {
        break missingId;
      }

      id = R.id.hybridPurchaseView3;
      HybridPurchaseView hybridPurchaseView3 = ViewBindings.findChildViewById(rootView, id);
      if (hybridPurchaseView3 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.purchaseView1;
      PurchaseView purchaseView1 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseView1 == null) {
        break missingId;
      }

      id = R.id.purchaseView2;
      PurchaseView purchaseView2 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseView2 == null) {
        break missingId;
      }

      id = R.id.purchaseView3;
      PurchaseView purchaseView3 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseView3 == null) {
        break missingId;
      }

      id = R.id.purchaseViewsLayout;
      LinearLayout purchaseViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseViewsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wall;
      // Fetched as a plain View because its only use is as input to LayoutWallBinding.bind.
      View wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }
      LayoutWallBinding binding_wall = LayoutWallBinding.bind(wall);

      // Reached only after every lookup has returned non-null; the casts and the nested wall
      // binding are done by this point.
      return new FragmentVipRegBinding((CoordinatorLayout) rootView, body, close, continueBtn,
          count, countDescription, hybridPurchaseView1, hybridPurchaseView2, hybridPurchaseView3,
          image, imageLayout, purchaseView1, purchaseView2, purchaseView3, purchaseViewsLayout,
          title, binding_wall);
    }
    // Resolves the failing id to its package:type/entry name. For example, a missing title yields
    // a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure signal for a missing view; callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
