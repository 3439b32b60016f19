/*
 * Gives typed access to a chat row with a LinearLayout root and one gift ImageView. Callers either
 * inflate through this class or pass an existing root to bind. Both routes run the same
 * single-child lookup, and it throws if the child is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.item_chat_message_my_gift.
 */
public final class ItemChatMessageMyGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gift;

  private ItemChatMessageMyGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView gift) {
    this.rootView = rootView;
    this.gift = gift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageMyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageMyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attachToRoot false returns the layout's own root rather than parent. That is
    // why bind can receive it directly.
    View root = inflater.inflate(R.layout.item_chat_message_my_gift, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, since addView is called on it with no null check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageMyGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so the failure path can turn it into a resource name.
      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      return new ItemChatMessageMyGiftBinding((LinearLayout) rootView, gift);
    }
    // getResourceName gives the full package, type and entry form of the id, which makes the
    // exception text point at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
