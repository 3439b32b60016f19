/*
 * Binds the item_notification layout, whose root is a MaterialCardView, and exposes its age, name,
 * newLabel, photo and status views as typed fields. inflate builds the layout and passes the root
 * to bind, while bind can also wrap an already inflated tree. bind checks the five ids in order
 * and creates the instance only when every view is found. Otherwise it throws with the name of the
 * first missing id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final ImageView photo;

  /**
   * Typed as a plain View, so the layout may use any view class for this id without a cast
   * failing.
   */
  @NonNull
  public final View status;

  /**
   * Private so that only bind constructs instances, with every reference already checked non-null.
   */
  private ItemNotificationBinding(@NonNull MaterialCardView rootView, @NonNull TextView age,
      @NonNull TextView name, @NonNull TextView newLabel, @NonNull ImageView photo,
      @NonNull View status) {
    this.rootView = rootView;
    this.age = age;
    this.name = name;
    this.newLabel = newLabel;
    this.photo = photo;
    this.status = status;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params. When attachToParent
    // is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is age, name, newLabel, photo, status. If both name and photo are missing, the
      // error reports name.
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newLabel;
      TextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a MaterialCardView.
      return new ItemNotificationBinding((MaterialCardView) rootView, age, name, newLabel, photo,
          status);
    }
    // getResourceName resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
