/*
 * Gives typed access to an ad tile in the nearby list with a FrameLayout root, a chatNow
 * MaterialButton and an image ImageView. bind finds chatNow, then image, and throws at the first
 * one absent. The inflate overloads only produce the root and optionally attach it to a parent.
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

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.item_people_nearby_ads.
 */
public final class ItemPeopleNearbyAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the Material Components button, so the lookup must find a MaterialButton or a
   * subclass of it.
   */
  @NonNull
  public final MaterialButton chatNow;

  @NonNull
  public final ImageView image;

  private ItemPeopleNearbyAdsBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton chatNow,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.chatNow = chatNow;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleNearbyAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleNearbyAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_people_nearby_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleNearbyAdsBinding bind(@NonNull View rootView) {
    int id;
    // If chatNow is found but image is not, id is R.id.image at the break, and the exception names
    // image.
    missingId: {
      id = R.id.chatNow;
      // The generic result is cast to MaterialButton at assignment; a plain Button under this id
      // fails with ClassCastException.
      MaterialButton chatNow = ViewBindings.findChildViewById(rootView, id);
      if (chatNow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemPeopleNearbyAdsBinding((FrameLayout) rootView, chatNow, image);
    }
    // The failure path reports the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
