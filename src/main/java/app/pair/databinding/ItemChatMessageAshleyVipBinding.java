/*
 * Binds a chat message row that adds an offer block, with a price and a discounted price, below
 * the avatar and message. inflate builds the row and calls bind. bind checks six ids in
 * alphabetical order and returns an instance only when all of them are found. Otherwise it throws
 * naming the first missing id. The offer views are required even when the row shows no offer, so
 * hiding them is up to the caller.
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
 * Binding for R.layout.item_chat_message_ashley_vip.
 */
public final class ItemChatMessageAshleyVipBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, and so is offerLayout. The two are different views: this one is
   * the row itself, while offerLayout is found by id among its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView message;

  /**
   * A separate view from message. bind checks that each exists but does not check how they are
   * nested.
   */
  @NonNull
  public final FrameLayout messageLayout;

  /**
   * Looked up as a LinearLayout. If the layout gives this id to a view of another type, the
   * assignment in bind fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final LinearLayout offerLayout;

  @NonNull
  public final TextView offerPrice;

  @NonNull
  public final TextView offerPriceDiscount;

  /**
   * Three TextViews share this positional argument list: message, offerPrice and
   * offerPriceDiscount. Their order must match the assignments, or the prices would land in the
   * wrong fields without any compile error.
   */
  private ItemChatMessageAshleyVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView message, @NonNull FrameLayout messageLayout,
      @NonNull LinearLayout offerLayout, @NonNull TextView offerPrice,
      @NonNull TextView offerPriceDiscount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
    this.messageLayout = messageLayout;
    this.offerLayout = offerLayout;
    this.offerPrice = offerPrice;
    this.offerPriceDiscount = offerPriceDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageAshleyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, to be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageAshleyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that this layout's root is returned. A true attachToParent needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_chat_message_ashley_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageAshleyVipBinding bind(@NonNull View rootView) {
    // Set before each lookup. If a row had the message views but no offer block, the exception
    // would name offerLayout, the first offer id in lookup order.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      FrameLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.offerLayout;
      LinearLayout offerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerLayout == null) {
        break missingId;
      }

      id = R.id.offerPrice;
      TextView offerPrice = ViewBindings.findChildViewById(rootView, id);
      if (offerPrice == null) {
        break missingId;
      }

      id = R.id.offerPriceDiscount;
      TextView offerPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (offerPriceDiscount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemChatMessageAshleyVipBinding((LinearLayout) rootView, avatar, message,
          messageLayout, offerLayout, offerPrice, offerPriceDiscount);
    }
    // Reached only through a break. For example, a missing offerPriceDiscount gives a message that
    // ends in id/offerPriceDiscount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
