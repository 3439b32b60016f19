/*
 * Binds the item_ads_in_chats layout, giving typed access to its label, button, photo with border,
 * title, subtitle and unread Badge. inflate builds the tree and passes the root to bind. bind
 * looks up the children in order, and the root itself also serves as the content field. Any
 * missing child stops binding with a NullPointerException that names it.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.Badge;

/**
 * All fields are final and filled only by bind, so each is non-null for the whole life of an
 * instance.
 */
public final class ItemAdsInChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsLabel;

  @NonNull
  public final TextView btn;

  /**
   * The same object as the root: bind assigns the root to it without a lookup, so content and
   * getRoot() return one instance.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView photo;

  /**
   * Typed only as View, so callers get no subclass-specific methods on it without casting.
   */
  @NonNull
  public final View photoBorder;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Badge unreadCount;

  private ItemAdsInChatsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adsLabel,
      @NonNull TextView btn, @NonNull ConstraintLayout content, @NonNull ImageView photo,
      @NonNull View photoBorder, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull Badge unreadCount) {
    this.rootView = rootView;
    this.adsLabel = adsLabel;
    this.btn = btn;
    this.content = content;
    this.photo = photo;
    this.photoBorder = photoBorder;
    this.subtitle = subtitle;
    this.title = title;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsInChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsInChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used for layout params. Attaching happens afterwards only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_ads_in_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsInChatsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // Every failing lookup exits the block with id holding its own id. For example, if adsLabel is
    // found but btn is not, id is R.id.btn.
    missingId: {
      id = R.id.adsLabel;
      TextView adsLabel = ViewBindings.findChildViewById(rootView, id);
      if (adsLabel == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.btn. This cast runs before photo and the later
      // views are checked, so a root that is not a ConstraintLayout throws ClassCastException even
      // when later children are also missing.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoBorder;
      View photoBorder = ViewBindings.findChildViewById(rootView, id);
      if (photoBorder == null) {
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

      id = R.id.unreadCount;
      Badge unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only after all six looked-up views are non-null. The root is cast again, though it
      // was already checked when content was set.
      return new ItemAdsInChatsBinding((ConstraintLayout) rootView, adsLabel, btn, content, photo,
          photoBorder, subtitle, title, unreadCount);
    }
    // Turns the failing id into a package:type/entry name; for example, a missing unreadCount
    // gives a name ending in id/unreadCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
