/*
 * Gives callers typed access to the two TextViews, subtitle and title, inside a LinearLayout row,
 * so they need no id lookups of their own. Both inflate overloads inflate item_feature and then
 * hand the result to bind. bind can also be called directly on a view that is already inflated.
 * bind finds and checks each child before it builds the holder, so a holder exists only when every
 * view it names was found.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ItemFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemFeatureBinding(@NonNull final LinearLayout rootView, @NonNull final TextView subtitle,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params, while attaching
    // is left to the explicit addView below; this means an attachToParent of true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.item_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the child that failed:
    // with subtitle found but title absent, the exception names title.
    missingId: {
      id = R.id.subtitle;
      final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after both children are found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemFeatureBinding((LinearLayout) rootView, subtitle, title);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the error
    // message is readable.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
