/*
 * Gives typed access to a chat list row with a FrameLayout root and ten children: action images,
 * avatar, a LinearLayout content, text fields, a Badge unread count and a plain View status. bind
 * searches for the ten ids in a fixed order, stopping and throwing at the first absent one. The
 * inflate overloads differ only in whether a parent provides layout params and receives the root.
 * Every public field is final and set once by the private constructor.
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
import app.pair.ui.views.Badge;

/**
 * Binding for R.layout.item_chats. content slides over the two action views behind it.
 */
public final class ItemChatsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionChat;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView toggleSwipeMenu;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Badge is an app view class; the field only keeps the instance found under unreadCount.
   */
  @NonNull
  public final Badge unreadCount;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id without a cast
   * failure.
   */
  @NonNull
  public final View userStatus;

  @NonNull
  public final TextView who;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ItemChatsBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionChat,
      @NonNull ImageView actionDelete, @NonNull ImageView avatar, @NonNull LinearLayout content,
      @NonNull TextView name, @NonNull ImageView toggleSwipeMenu, @NonNull TextView tvSubTitle,
      @NonNull Badge unreadCount, @NonNull View userStatus, @NonNull TextView who) {
    this.rootView = rootView;
    this.actionChat = actionChat;
    this.actionDelete = actionDelete;
    this.avatar = avatar;
    this.content = content;
    this.name = name;
    this.toggleSwipeMenu = toggleSwipeMenu;
    this.tvSubTitle = tvSubTitle;
    this.unreadCount = unreadCount;
    this.userStatus = userStatus;
    this.who = who;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachToRoot is false, so addView below does the
    // attaching on request, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatsBinding bind(@NonNull View rootView) {
    int id;
    // The order is actionChat, actionDelete, avatar, content, name, toggleSwipeMenu, tvSubTitle,
    // unreadCount, userStatus, who. For example, if the first nine are found and who is absent, id
    // is R.id.who when the break runs, and the exception names who.
    missingId: {
      id = R.id.actionChat;
      ImageView actionChat = ViewBindings.findChildViewById(rootView, id);
      if (actionChat == null) {
        break missingId;
      }

      id = R.id.actionDelete;
      ImageView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.toggleSwipeMenu;
      ImageView toggleSwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwipeMenu == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      // The generic result is cast to Badge on assignment, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      Badge unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.userStatus;
      View userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.who;
      TextView who = ViewBindings.findChildViewById(rootView, id);
      if (who == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; all ten children are non-null
      // here.
      return new ItemChatsBinding((FrameLayout) rootView, actionChat, actionDelete, avatar, content,
          name, toggleSwipeMenu, tvSubTitle, unreadCount, userStatus, who);
    }
    // The last id assigned is turned into its resource name, so the message names the first view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
