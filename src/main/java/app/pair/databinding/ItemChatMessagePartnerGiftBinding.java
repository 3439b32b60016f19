/*
 * Gives typed access to a partner gift row with a LinearLayout root, an avatar ImageView, a gift
 * ImageView and a lockLayout FrameLayout. Inflation and existing roots both go through bind. bind
 * resolves the children in order and either returns a binding with all fields set or throws,
 * naming the first missing id.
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
 * Binding for R.layout.item_chat_message_partner_gift. lockLayout covers the gift and starts
 * hidden.
 */
public final class ItemChatMessagePartnerGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final FrameLayout lockLayout;

  private ItemChatMessagePartnerGiftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView gift, @NonNull FrameLayout lockLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gift = gift;
    this.lockLayout = lockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessagePartnerGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessagePartnerGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is this layout's root. Attachment, if asked
    // for, is done by the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_partner_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessagePartnerGiftBinding bind(@NonNull View rootView) {
    int id;
    // The order is avatar, gift, lockLayout. For example, a layout lacking gift stops after the
    // second lookup with id at R.id.gift, and lockLayout is never searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.lockLayout;
      // The generic lookup is cast to FrameLayout on assignment; a view of another class here
      // throws ClassCastException.
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // Every child is known to be non-null here, so the constructor's NonNull contract holds; the
      // root cast requires a LinearLayout.
      return new ItemChatMessagePartnerGiftBinding((LinearLayout) rootView, avatar, gift,
          lockLayout);
    }
    // id is the last value assigned before the break, so the exception names exactly the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
