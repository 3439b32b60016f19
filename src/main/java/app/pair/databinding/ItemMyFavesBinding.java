/*
 * Wraps the item_my_faves layout so callers reach its button, icon, name, photo and status views
 * through typed fields instead of repeated id lookups. Either inflate overload builds the layout
 * and passes its root to bind, which finds each required child by id and creates the instance.
 * bind can also be called on a root that was inflated elsewhere. An instance only holds view
 * references set once in the constructor, so each binding stays tied to one inflated tree.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemMyFavesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton chatBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final View status;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ItemMyFavesBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton chatBtn,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull ShapeableImageView photo,
      @NonNull View status) {
    this.rootView = rootView;
    this.chatBtn = chatBtn;
    this.icon = icon;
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
  public static ItemMyFavesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFavesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching is asked for: the parent still supplies layout params,
    // and the add happens below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_faves, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFavesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both chatBtn and photo are missing, the message
      // names chatBtn.
      id = R.id.chatBtn;
      MaterialButton chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new ItemMyFavesBinding((ConstraintLayout) rootView, chatBtn, icon, name, photo,
          status);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
