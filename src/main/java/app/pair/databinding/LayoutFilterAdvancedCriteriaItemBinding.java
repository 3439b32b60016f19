/*
 * Gives typed access to a filter criteria row inside a ConstraintLayout root: a title, a colon, a
 * value, an add image and a divider. Both inflate overloads call bind on the inflated view. bind
 * looks up the five children in a fixed order and either returns a binding holding all of them or
 * throws with the first missing id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutFilterAdvancedCriteriaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView colon;

  /**
   * Held as a plain View, so the divider id may sit on any view class without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private LayoutFilterAdvancedCriteriaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView add, @NonNull TextView colon, @NonNull View divider,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.add = add;
    this.colon = colon;
    this.divider = divider;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterAdvancedCriteriaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterAdvancedCriteriaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filter_advanced_criteria_item, parent, false);
    // Adding happens only on request. A null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterAdvancedCriteriaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.add;
      // findChildViewById searches below the root, not the root itself. The assignment casts the
      // result, so a non-ImageView with this id throws ClassCastException.
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.colon;
      // colon, title and value are all TextViews, so only their ids tell them apart.
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Three same-typed TextViews go in here, colon, then title, then value. A reordering would
      // compile but mix up the views.
      return new LayoutFilterAdvancedCriteriaItemBinding((ConstraintLayout) rootView, add, colon,
          divider, title, value);
    }
    // getResourceName yields the full name of whichever id failed first, so a row with every view
    // except colon reports id/colon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
