/*
 * Binds the item_select_photos layout, a FrameLayout root with three child views, to typed fields.
 * Both inflate methods end in bind, which looks up each child by id and builds the holder, and
 * bind can also wrap a view inflated elsewhere. A missing child makes bind throw, so every field
 * of a built instance is non-null.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.SquareImageView;

public final class ItemSelectPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoChecked;

  @NonNull
  public final SquareImageView photoImage;

  @NonNull
  public final ImageView photoUnchecked;

  private ItemSelectPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView photoChecked, @NonNull SquareImageView photoImage,
      @NonNull ImageView photoUnchecked) {
    this.rootView = rootView;
    this.photoChecked = photoChecked;
    this.photoImage = photoImage;
    this.photoUnchecked = photoUnchecked;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while attaching stays manual.
    // When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_select_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPhotosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the absent view's id. Only the
    // first missing view, in field order, is reported.
    missingId: {
      id = R.id.photo_checked;
      ImageView photoChecked = ViewBindings.findChildViewById(rootView, id);
      if (photoChecked == null) {
        break missingId;
      }

      id = R.id.photo_image;
      SquareImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.photo_unchecked;
      ImageView photoUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (photoUnchecked == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemSelectPhotosBinding((FrameLayout) rootView, photoChecked, photoImage,
          photoUnchecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
