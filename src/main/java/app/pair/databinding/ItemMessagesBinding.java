/*
 * Gives typed access to the six views of the item_messages row under a ConstraintLayout root. They
 * are two ImageViews, badge and icon, two TextViews, message and name, a ShapeableImageView photo,
 * and a plain View status. inflate creates the tree and hands it to bind, which can also be used
 * on a view inflated elsewhere. bind resolves the children one by one and throws with the resource
 * name of the first one that is absent. Only when all six are found does it build the holder,
 * whose fields are final and set once in the private constructor.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  /**
   * Declared as ShapeableImageView, so a plain ImageView under this id throws ClassCastException
   * in bind.
   */
  @NonNull
  public final ShapeableImageView photo;

  /**
   * Held as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View status;

  private ItemMessagesBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView badge, @NonNull final ImageView icon,
      @NonNull final TextView message, @NonNull final TextView name,
      @NonNull final ShapeableImageView photo, @NonNull final View status) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.message = message;
    this.name = name;
    this.photo = photo;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagesBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessagesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params while attachToRoot is false; addView below attaches the
    // view and needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagesBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The search order is badge, icon, message, name, photo, status; with badge and icon found but
    // message absent, id is R.id.message at the break, so message is the one named.
    missingId: {
      id = R.id.badge;
      final ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      final TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      final TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      // The assignment casts the found view to ShapeableImageView, so a view of another class
      // under this id fails here instead of at the null check.
      final ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.status;
      final View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Runs only after all six children are found; the cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new ItemMessagesBinding((ConstraintLayout) rootView, badge, icon, message, name, photo,
          status);
    }
    // Only a break arrives here, so id is the first child that was not found, given in
    // package:type/entry form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
