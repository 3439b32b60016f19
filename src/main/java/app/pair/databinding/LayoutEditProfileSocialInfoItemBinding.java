/*
 * Gives typed access to an edit-profile row with a title, a value, an arrow image and a divider
 * inside a ConstraintLayout root. Both inflate overloads inflate the layout and call bind. bind
 * finds the four children in order and throws on the first absent id, so a returned binding never
 * holds a null view.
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

public final class LayoutEditProfileSocialInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as a plain View, so any view class carrying the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private LayoutEditProfileSocialInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull View divider, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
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
  public static LayoutEditProfileSocialInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditProfileSocialInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_profile_social_info_item, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditProfileSocialInfoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches below the root only. The assignment to ImageView casts the
      // result, so a view of another type here throws ClassCastException.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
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

      // title and value are both TextViews, so their order here must match the constructor's
      // parameters, or the two would be swapped without a compile error. The root cast fails with
      // ClassCastException for a root that is not a ConstraintLayout.
      return new LayoutEditProfileSocialInfoItemBinding((ConstraintLayout) rootView, arrow, divider,
          title, value);
    }
    // For a row lacking only the value view, id still holds R.id.value, and the message ends in
    // id/value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
