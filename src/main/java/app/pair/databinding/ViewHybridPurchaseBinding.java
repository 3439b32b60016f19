/*
 * Wraps a purchase-option layout in typed references to its eight child views. inflate adds the
 * layout's views straight into the given parent and then binds against that parent, so the parent
 * itself becomes the root; bind can also be called on a view that is already inflated. bind
 * resolves each id in turn and either returns a binding holding every view or throws, naming the
 * first id it could not find.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ViewHybridPurchaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cheapest;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView periodPrice;

  @NonNull
  public final View selectedLayer;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final View unselectedLayer;

  /**
   * Private, so instances come only from bind, which passes views that have already been checked
   * for null.
   */
  private ViewHybridPurchaseBinding(@NonNull View rootView, @NonNull TextView cheapest,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView count, @NonNull TextView label,
      @NonNull TextView periodPrice, @NonNull View selectedLayer, @NonNull TextView totalPrice,
      @NonNull View unselectedLayer) {
    this.rootView = rootView;
    this.cheapest = cheapest;
    this.contentLayout = contentLayout;
    this.count = count;
    this.label = label;
    this.periodPrice = periodPrice;
    this.selectedLayer = selectedLayer;
    this.totalPrice = totalPrice;
    this.unselectedLayer = unselectedLayer;
  }

  /**
   * Returns the view bind was given; after inflate this is the caller's parent, not a newly
   * created view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHybridPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the parameter name before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflated views are attached to parent; that
    // is why the next line binds parent instead of a returned view.
    inflater.inflate(R.layout.view_hybrid_purchase, parent);
    return ViewHybridPurchaseBinding.bind(parent);
  }

  @NonNull
  public static ViewHybridPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cheapest;
      // findChildViewById searches rootView's children, so rootView's own id never counts. The
      // assignment casts the result to TextView, so a view of another class under this id throws
      // ClassCastException.
      TextView cheapest = ViewBindings.findChildViewById(rootView, id);
      if (cheapest == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.periodPrice;
      TextView periodPrice = ViewBindings.findChildViewById(rootView, id);
      if (periodPrice == null) {
        break missingId;
      }

      id = R.id.selectedLayer;
      View selectedLayer = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayer == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.unselectedLayer;
      View unselectedLayer = ViewBindings.findChildViewById(rootView, id);
      if (unselectedLayer == null) {
        break missingId;
      }

      return new ViewHybridPurchaseBinding(rootView, cheapest, contentLayout, count, label,
          periodPrice, selectedLayer, totalPrice, unselectedLayer);
    }
    // Turns the numeric id into its resource name for the message. If both count and label are
    // absent, id still holds R.id.count, the first of the two checked, so only that one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
