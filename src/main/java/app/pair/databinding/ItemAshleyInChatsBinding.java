/*
 * Binds the item_ashley_in_chats layout, giving typed access to its avatar, name, subtitle, status
 * icon, who label and unread Badge under a ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind finds each child in alphabetical id order and throws on the first one
 * missing. Only bind can build an instance, so every field of a returned binding is non-null.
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
 * Holds references only; all fields are final and set once through the private constructor.
 */
public final class ItemAshleyInChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final Badge unreadCount;

  @NonNull
  public final ImageView userStatus;

  @NonNull
  public final TextView who;

  /**
   * Private so that instances come only from bind, which has already checked each argument.
   */
  private ItemAshleyInChatsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView name, @NonNull TextView tvSubTitle, @NonNull Badge unreadCount,
      @NonNull ImageView userStatus, @NonNull TextView who) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.tvSubTitle = tvSubTitle;
    this.unreadCount = unreadCount;
    this.userStatus = userStatus;
    this.who = who;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAshleyInChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAshleyInChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while adding to it is a separate,
    // optional step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ashley_in_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAshleyInChatsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // The order is avatar, name, tvSubTitle, unreadCount, userStatus, who. If only who is missing,
    // the first five lookups succeed and the block exits with id equal to R.id.who.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      Badge unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.userStatus;
      ImageView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.who;
      TextView who = ViewBindings.findChildViewById(rootView, id);
      if (who == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six children are found, so a
      // wrong root type surfaces only when no child is missing.
      return new ItemAshleyInChatsBinding((ConstraintLayout) rootView, avatar, name, tvSubTitle,
          unreadCount, userStatus, who);
    }
    // Resolves id to its package:type/entry name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
