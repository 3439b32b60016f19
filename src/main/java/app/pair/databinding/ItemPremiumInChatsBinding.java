/*
 * Binds the premium-in-chats row, a LinearLayout with an avatar, a small icon, a title and a
 * subtitle. Both inflate paths go through bind, which finds the four children in a fixed order and
 * fails on the first one it cannot find. A returned binding therefore always holds all four views.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.item_premium_in_chats.
 */
public final class ItemPremiumInChatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemPremiumInChatsBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView smallIcon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.smallIcon = smallIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumInChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumInChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment depends on attachToParent, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_premium_in_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumInChatsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, smallIcon, subtitle, title, and id is updated before each one. If avatar
    // and smallIcon are found but subtitle is not, the message names subtitle and title is never
    // searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemPremiumInChatsBinding((LinearLayout) rootView, avatar, smallIcon, subtitle,
          title);
    }
    // getResourceName gives the full package, type and entry name, so the crash message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
