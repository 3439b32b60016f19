/*
 * Holds typed references to the views of the fragment_vip layout, so callers reach them without
 * repeated lookups. A caller either inflates the layout, which builds the view tree and then hands
 * its root to bind, or passes an already inflated tree straight to bind. bind looks up each
 * required child in alphabetical id order. It either returns a binding whose fields are all
 * non-null or throws, naming the first missing id. The wall child is wrapped in its own
 * LayoutWallBinding, so that nested layout is reached through a second binding.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;
import app.pair.ui.views.FeaturesIndicator;
import app.pair.ui.views.HybridPurchaseView;
import app.pair.ui.views.PurchaseView;

/**
 * Instances are immutable: every field is final and is set once by the private constructor, and
 * only bind calls that constructor after checking each view.
 */
public final class FragmentVipBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which narrows the return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ButtonProgress continueBtn;

  @NonNull
  public final HybridPurchaseView hybridPurchaseView1;

  @NonNull
  public final HybridPurchaseView hybridPurchaseView2;

  @NonNull
  public final HybridPurchaseView hybridPurchaseView3;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FeaturesIndicator indicator;

  @NonNull
  public final PurchaseView purchaseView1;

  @NonNull
  public final PurchaseView purchaseView2;

  @NonNull
  public final PurchaseView purchaseView3;

  @NonNull
  public final LinearLayout purchaseViewsLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Holds the binding for the wall subtree rather than the View itself; bind builds it from the
   * view found under R.id.wall.
   */
  @NonNull
  public final LayoutWallBinding wall;

  /**
   * Private so that bind, after every lookup has succeeded, is the only way to build an instance.
   * It stores its arguments without checking them again.
   */
  private FragmentVipBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
      @NonNull ButtonProgress continueBtn, @NonNull HybridPurchaseView hybridPurchaseView1,
      @NonNull HybridPurchaseView hybridPurchaseView2,
      @NonNull HybridPurchaseView hybridPurchaseView3, @NonNull ImageView image,
      @NonNull FeaturesIndicator indicator, @NonNull PurchaseView purchaseView1,
      @NonNull PurchaseView purchaseView2, @NonNull PurchaseView purchaseView3,
      @NonNull LinearLayout purchaseViewsLayout, @NonNull ViewPager2 viewPager,
      @NonNull LayoutWallBinding wall) {
    this.rootView = rootView;
    this.close = close;
    this.continueBtn = continueBtn;
    this.hybridPurchaseView1 = hybridPurchaseView1;
    this.hybridPurchaseView2 = hybridPurchaseView2;
    this.hybridPurchaseView3 = hybridPurchaseView3;
    this.image = image;
    this.indicator = indicator;
    this.purchaseView1 = purchaseView1;
    this.purchaseView2 = purchaseView2;
    this.purchaseView3 = purchaseView3;
    this.purchaseViewsLayout = purchaseViewsLayout;
    this.viewPager = viewPager;
    this.wall = wall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a container and
   * stays detached.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot forced to false and then adds the root by hand when asked. Passing
   * the parent still lets the inflater create matching layout params for the root. A true
   * attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the CoordinatorLayout root of this layout. The cast to CoordinatorLayout happens only
   * after all thirteen lookups succeed, so a missing child is reported before a wrong root type
   * would fail with ClassCastException.
   */
  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups stop at the first gap. For example, with close present and continueBtn absent, the
    // block exits with id equal to R.id.continueBtn, and none of the later eleven views is looked
    // up.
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

      id = R.id.indicator;
      FeaturesIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.wall;
      // Looked up as a plain View and passed to LayoutWallBinding.bind, which maps the children of
      // that subtree.
      View wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }
      LayoutWallBinding binding_wall = LayoutWallBinding.bind(wall);

      // Reached only when all thirteen views were found; this is the one place where the root's
      // type is checked.
      return new FragmentVipBinding((CoordinatorLayout) rootView, close, continueBtn,
          hybridPurchaseView1, hybridPurchaseView2, hybridPurchaseView3, image, indicator,
          purchaseView1, purchaseView2, purchaseView3, purchaseViewsLayout, viewPager, binding_wall);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing close
    // reports a name ending in id/close. This call itself throws Resources.NotFoundException if
    // the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null keeps bind and both inflate methods from ever
    // yielding a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
