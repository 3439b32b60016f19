/*
 * Binds the item_partner_profile_lock_photo layout, exposing its message text, photo and
 * view-photos button under a ConstraintLayout root. inflate creates the tree and passes its root
 * to bind, and bind can also wrap a root inflated elsewhere. bind resolves the three ids in order
 * and throws with the first missing one.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ItemPartnerProfileLockPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final Button viewPhotosBtn;

  /**
   * Private so that only bind constructs instances, with all three views already found.
   */
  private ItemPartnerProfileLockPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView msg, @NonNull ImageView photo, @NonNull Button viewPhotosBtn) {
    this.rootView = rootView;
    this.msg = msg;
    this.photo = photo;
    this.viewPhotosBtn = viewPhotosBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerProfileLockPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerProfileLockPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a parent can supply layout params. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_partner_profile_lock_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerProfileLockPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is msg, photo, viewPhotosBtn. If msg and viewPhotosBtn are both missing, the
      // message names msg.
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.viewPhotosBtn;
      Button viewPhotosBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotosBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemPartnerProfileLockPhotoBinding((ConstraintLayout) rootView, msg, photo,
          viewPhotosBtn);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
