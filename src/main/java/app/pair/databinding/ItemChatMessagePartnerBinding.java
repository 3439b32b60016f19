/*
 * Gives typed access to a partner chat row with a LinearLayout root, an avatar ImageView, a
 * lockLayout FrameLayout and a message TextView. bind resolves the three children in order and
 * builds the binding only when all are present. Otherwise it throws, naming the first id not
 * found. The inflate overloads inflate the layout and delegate to bind.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.item_chat_message_partner. lockLayout covers the message and starts hidden.
 */
public final class ItemChatMessagePartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout lockLayout;

  @NonNull
  public final TextView message;

  private ItemChatMessagePartnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout lockLayout, @NonNull TextView message) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lockLayout = lockLayout;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessagePartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root keeps no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessagePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, not parent. The manual
    // addView below then attaches it only on request; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessagePartnerBinding bind(@NonNull View rootView) {
    int id;
    // The order is avatar, lockLayout, message. For example, if avatar and lockLayout are found
    // but message is not, the break leaves id at R.id.message, and message is the name reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.lockLayout;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.message;
      // The lookup result is cast to TextView on assignment; any other view class under this id
      // throws ClassCastException.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root class fails here.
      return new ItemChatMessagePartnerBinding((LinearLayout) rootView, avatar, lockLayout,
          message);
    }
    // The id is turned into its full resource name so the exception states which entry the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
