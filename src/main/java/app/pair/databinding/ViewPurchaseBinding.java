/*
 * Binds a purchase-option layout of ten views. Beyond the count, label and price texts and the
 * selected and unselected layers, it carries a chamomile image, a chamomile text and a popular
 * label. inflate adds the layout to a parent and binds that parent as the root. bind looks up each
 * id in field order and stops at the first absent one, so a binding exists only when all ten views
 * were found and every public field is non-null.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ViewPurchaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Looked up first in bind, so a layout that lacks both this view and any later one reports
   * R.id.chamomileImage.
   */
  @NonNull
  public final ImageView chamomileImage;

  @NonNull
  public final TextView chamomileText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView periodPrice;

  @NonNull
  public final TextView popular;

  /**
   * Declared as plain View, so a widget of any class under R.id.selectedLayer passes the lookup.
   */
  @NonNull
  public final View selectedLayer;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final View unselectedLayer;

  /**
   * Reached only from bind, after all ten lookups returned non-null.
   */
  private ViewPurchaseBinding(@NonNull View rootView, @NonNull ImageView chamomileImage,
      @NonNull TextView chamomileText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView count, @NonNull TextView label, @NonNull TextView periodPrice,
      @NonNull TextView popular, @NonNull View selectedLayer, @NonNull TextView totalPrice,
      @NonNull View unselectedLayer) {
    this.rootView = rootView;
    this.chamomileImage = chamomileImage;
    this.chamomileText = chamomileText;
    this.contentLayout = contentLayout;
    this.count = count;
    this.label = label;
    this.periodPrice = periodPrice;
    this.popular = popular;
    this.selectedLayer = selectedLayer;
    this.totalPrice = totalPrice;
    this.unselectedLayer = unselectedLayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A run-time guard: @NonNull does not stop a null parent, so a null parent throws
    // NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(int, ViewGroup) attaches to a non-null root, so the ten views become descendants of
    // parent and are found by bind below.
    inflater.inflate(R.layout.view_purchase, parent);
    return ViewPurchaseBinding.bind(parent);
  }

  @NonNull
  public static ViewPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chamomileImage;
      ImageView chamomileImage = ViewBindings.findChildViewById(rootView, id);
      if (chamomileImage == null) {
        break missingId;
      }

      id = R.id.chamomileText;
      TextView chamomileText = ViewBindings.findChildViewById(rootView, id);
      if (chamomileText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The assigned type makes findChildViewById cast to ConstraintLayout. A different layout
      // class under R.id.contentLayout therefore throws ClassCastException instead of the
      // missing-view error.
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

      id = R.id.popular;
      TextView popular = ViewBindings.findChildViewById(rootView, id);
      if (popular == null) {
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

      return new ViewPurchaseBinding(rootView, chamomileImage, chamomileText, contentLayout, count,
          label, periodPrice, popular, selectedLayer, totalPrice, unselectedLayer);
    }
    // Reads the id left by the last assignment before the break. Resources name it as
    // package:type/entry text, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
