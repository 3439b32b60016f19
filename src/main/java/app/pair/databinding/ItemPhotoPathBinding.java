/*
 * Inflates or binds the photo-path item, a FrameLayout holding a photo image and a remove image,
 * and keeps direct references to both. Both inflate overloads end in bind, which is the one place
 * the required children are checked. bind can also wrap a root that was inflated elsewhere.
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

/**
 * Binding for R.layout.item_photo_path.
 */
public final class ItemPhotoPathBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView remove;

  private ItemPhotoPathBinding(@NonNull FrameLayout rootView, @NonNull ImageView photo,
      @NonNull ImageView remove) {
    this.rootView = rootView;
    this.photo = photo;
    this.remove = remove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. A null parent is
    // therefore fine unless attachToParent is true, in which case addView throws.
    View root = inflater.inflate(R.layout.item_photo_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoPathBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so a break leaves the missing one for the message.
    // For example, if photo is found but remove is not, the exception names remove's resource
    // name.
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new ItemPhotoPathBinding((FrameLayout) rootView, photo, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
