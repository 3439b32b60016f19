/*
 * Gives typed access to a photo chat row with a LinearLayout root, an approvedContainer
 * FrameLayout and a photo ImageView. bind looks up each child in a fixed order, stops at the first
 * one absent, and throws with that id's name. The inflate overloads add only inflation and
 * optional attachment in front of bind.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.item_chat_message_my_photo. approvedContainer starts hidden.
 */
public final class ItemChatMessageMyPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout approvedContainer;

  @NonNull
  public final ImageView photo;

  private ItemChatMessageMyPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout approvedContainer, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.approvedContainer = approvedContainer;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageMyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageMyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the root is added to it only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_my_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageMyPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order approvedContainer, then photo. If approvedContainer is found but
    // photo is not, id is R.id.photo when the break runs, so the exception names photo.
    missingId: {
      id = R.id.approvedContainer;
      FrameLayout approvedContainer = ViewBindings.findChildViewById(rootView, id);
      if (approvedContainer == null) {
        break missingId;
      }

      id = R.id.photo;
      // The generic lookup is cast to ImageView at this assignment; a view of another class under
      // this id fails with ClassCastException.
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so every field of the new binding is non-null.
      return new ItemChatMessageMyPhotoBinding((LinearLayout) rootView, approvedContainer, photo);
    }
    // id still holds the failed lookup's value, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
