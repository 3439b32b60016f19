/*
 * Gives typed access to an empty-state view with an image, a header and a description inside a
 * FrameLayout root. Both inflate overloads end in bind, which finds the three children by id in a
 * fixed order. It returns a binding only if all are present and otherwise throws
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyViewImage;

  /**
   * The header and the description are both TextViews, told apart only by their ids.
   */
  @NonNull
  public final TextView emptyViewTextDescription;

  @NonNull
  public final TextView emptyViewTextHeader;

  private LayoutEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewTextDescription, @NonNull TextView emptyViewTextHeader) {
    this.rootView = rootView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewTextDescription = emptyViewTextDescription;
    this.emptyViewTextHeader = emptyViewTextHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no layout params until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.empty_view_image;
      // Searches only the root's descendants. A view with this id that is not an ImageView throws
      // ClassCastException on the assignment.
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.empty_view_text_description;
      TextView emptyViewTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTextDescription == null) {
        break missingId;
      }

      id = R.id.empty_view_text_header;
      TextView emptyViewTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTextHeader == null) {
        break missingId;
      }

      // The two TextViews must be passed in the constructor's order, description before header, or
      // they would be swapped without a compile error.
      return new LayoutEmptyViewBinding((FrameLayout) rootView, emptyViewImage,
          emptyViewTextDescription, emptyViewTextHeader);
    }
    // If only the header is missing, id still holds R.id.empty_view_text_header, and the message
    // ends in id/empty_view_text_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
