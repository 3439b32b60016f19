/*
 * Gives typed access to a partner photo row with a LinearLayout root, an avatar ImageView, a photo
 * ImageView and a privateContainer FrameLayout. bind looks up the three children in sequence and
 * builds the binding only when each exists. Otherwise it throws, naming the failing id. Both
 * inflate overloads feed their inflated root into bind.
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
 * Binding for R.layout.item_chat_message_partner_photo. privateContainer starts hidden.
 */
public final class ItemChatMessagePartnerPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FrameLayout privateContainer;

  private ItemChatMessagePartnerPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView photo, @NonNull FrameLayout privateContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.photo = photo;
    this.privateContainer = privateContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessagePartnerPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessagePartnerPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is false; the returned view is
    // the layout's root, and addView below runs only on request with a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_partner_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessagePartnerPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The order is avatar, photo, privateContainer. If privateContainer alone is missing, both
    // earlier lookups succeed and id ends at R.id.privateContainer when the break runs.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.privateContainer;
      // The lookup result is cast to FrameLayout at assignment, so a different view class under
      // this id throws ClassCastException.
      FrameLayout privateContainer = ViewBindings.findChildViewById(rootView, id);
      if (privateContainer == null) {
        break missingId;
      }

      // Reached only with all three children found; a root that is not a LinearLayout fails at
      // this cast.
      return new ItemChatMessagePartnerPhotoBinding((LinearLayout) rootView, avatar, photo,
          privateContainer);
    }
    // The id is turned into its resource name so the exception points at the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
