/*
 * Binds the item_partner_profile_photo layout, exposing a LikeView, the lock name text, the photo,
 * a private-photo container and an upgrade button under a FrameLayout root. inflate builds the
 * layout and passes its root to bind, and bind can also wrap an existing tree. Unlike the other
 * children, frameLayout is not looked up by id: bind takes it from the root itself. bind resolves
 * the remaining five ids in order and throws with the first missing one.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.LikeView;

public final class ItemPartnerProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, so the field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LikeView likeDislike;

  @NonNull
  public final TextView lockName;

  /**
   * The photo view this item displays, found by id below the root.
   */
  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayout privatePhotoContainer;

  @NonNull
  public final Button upgradeToView;

  /**
   * Private so that only bind creates instances. Here frameLayout and rootView receive the same
   * reference.
   */
  private ItemPartnerProfilePhotoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull LikeView likeDislike,
      @NonNull TextView lockName, @NonNull ImageView photo,
      @NonNull LinearLayout privatePhotoContainer, @NonNull Button upgradeToView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.likeDislike = likeDislike;
    this.lockName = lockName;
    this.photo = photo;
    this.privatePhotoContainer = privatePhotoContainer;
    this.upgradeToView = upgradeToView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view when asked. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_partner_profile_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerProfilePhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-view check.
      FrameLayout frameLayout = (FrameLayout) rootView;
      id = R.id.likeDislike;
      // findChildViewById is generic, so this assignment casts. A view with this id that is not a
      // LikeView throws ClassCastException.
      LikeView likeDislike = ViewBindings.findChildViewById(rootView, id);
      if (likeDislike == null) {
        break missingId;
      }

      id = R.id.lockName;
      TextView lockName = ViewBindings.findChildViewById(rootView, id);
      if (lockName == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.privatePhotoContainer;
      LinearLayout privatePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (privatePhotoContainer == null) {
        break missingId;
      }

      id = R.id.upgradeToView;
      Button upgradeToView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToView == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as frameLayout.
      return new ItemPartnerProfilePhotoBinding((FrameLayout) rootView, frameLayout, likeDislike,
          lockName, photo, privatePhotoContainer, upgradeToView);
    }
    // The id holds the failed lookup's value. For example, if only upgradeToView is missing, that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
