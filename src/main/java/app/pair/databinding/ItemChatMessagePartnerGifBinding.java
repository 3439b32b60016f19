/*
 * Gives typed access to a partner gif row with a LinearLayout root, an avatar ImageView, a gif
 * ImageView and a lockLayout FrameLayout. bind checks avatar, gif and lockLayout in that order. It
 * returns a fully populated binding or throws at the first miss. The inflate overloads only
 * prepare the root view for bind.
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
 * Binding for R.layout.item_chat_message_partner_gif. lockLayout covers the gif and starts hidden.
 */
public final class ItemChatMessagePartnerGifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final FrameLayout lockLayout;

  private ItemChatMessagePartnerGifBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView gif, @NonNull FrameLayout lockLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gif = gif;
    this.lockLayout = lockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessagePartnerGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessagePartnerGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params alone. The root is attached afterwards only if
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_message_partner_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessagePartnerGifBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break always leaves id naming the view that failed.
    // If only lockLayout is absent, the message names lockLayout after avatar and gif were found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.gif;
      // avatar and gif share a type but have different ids, so each lookup gets its own view.
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.lockLayout;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null values; the root must be a
      // LinearLayout or the cast throws.
      return new ItemChatMessagePartnerGifBinding((LinearLayout) rootView, avatar, gif, lockLayout);
    }
    // The failure path converts the remembered id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
