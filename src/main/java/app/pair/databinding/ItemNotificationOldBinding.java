/*
 * Binds the item_notification_old layout and exposes sixteen child views under a FrameLayout root.
 * These include two ConstraintLayout containers (content and lockedContainer), a Badge named
 * unreadCount, a Button named open, and several images and plain views. Either inflate overload
 * creates the layout and hands its root to bind. bind looks the sixteen ids up one after another
 * and constructs the binding only when all of them resolve. If any lookup fails, bind stops at
 * that id and throws with its resource name. This makes every public field non-null for the life
 * of the instance, and the fields are final, so a binding stays tied to one inflated tree.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.Badge;
import app.pair.ui.views.DrawableNearlyTextView;

public final class ItemNotificationOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableNearlyTextView actionChat;

  @NonNull
  public final DrawableNearlyTextView actionDelete;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView blurredAvatar;

  /**
   * Typed only as View, so any view class with this id passes the lookup without a cast failure.
   */
  @NonNull
  public final View bottomSausage;

  @NonNull
  public final TextView city;

  /**
   * content and lockedContainer are separate children that are both ConstraintLayout, so a view
   * with either id that is some other class fails the implicit cast.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout lockedContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button open;

  @NonNull
  public final ImageView toggleSwipeMenu;

  @NonNull
  public final View topSausage;

  /**
   * Badge comes from app.pair.ui.views, so the view carrying this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final Badge unreadCount;

  @NonNull
  public final ImageView userStatus;

  @NonNull
  public final View userStatusInBlurredContainer;

  /**
   * Private so that only bind creates instances. The argument order must match the field order in
   * the call at the end of bind, because several arguments share a type and a swap would compile
   * silently.
   */
  private ItemNotificationOldBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableNearlyTextView actionChat, @NonNull DrawableNearlyTextView actionDelete,
      @NonNull TextView age, @NonNull ImageView avatar, @NonNull ImageView blurredAvatar,
      @NonNull View bottomSausage, @NonNull TextView city, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout lockedContainer, @NonNull TextView name, @NonNull Button open,
      @NonNull ImageView toggleSwipeMenu, @NonNull View topSausage, @NonNull Badge unreadCount,
      @NonNull ImageView userStatus, @NonNull View userStatusInBlurredContainer) {
    this.rootView = rootView;
    this.actionChat = actionChat;
    this.actionDelete = actionDelete;
    this.age = age;
    this.avatar = avatar;
    this.blurredAvatar = blurredAvatar;
    this.bottomSausage = bottomSausage;
    this.city = city;
    this.content = content;
    this.lockedContainer = lockedContainer;
    this.name = name;
    this.open = open;
    this.toggleSwipeMenu = toggleSwipeMenu;
    this.topSausage = topSausage;
    this.unreadCount = unreadCount;
    this.userStatus = userStatus;
    this.userStatusInBlurredContainer = userStatusInBlurredContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout params are not built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view itself when asked. A parent is needed in
    // that case, since addView is called on it.
    View root = inflater.inflate(R.layout.item_notification_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of these assignments. For example, if both open and userStatus
      // are missing, the message names open, because open is checked first.
      id = R.id.actionChat;
      DrawableNearlyTextView actionChat = ViewBindings.findChildViewById(rootView, id);
      if (actionChat == null) {
        break missingId;
      }

      id = R.id.actionDelete;
      DrawableNearlyTextView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.blurredAvatar;
      ImageView blurredAvatar = ViewBindings.findChildViewById(rootView, id);
      if (blurredAvatar == null) {
        break missingId;
      }

      id = R.id.bottomSausage;
      View bottomSausage = ViewBindings.findChildViewById(rootView, id);
      if (bottomSausage == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lockedContainer;
      ConstraintLayout lockedContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockedContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open;
      Button open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.toggleSwipeMenu;
      ImageView toggleSwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwipeMenu == null) {
        break missingId;
      }

      id = R.id.topSausage;
      View topSausage = ViewBindings.findChildViewById(rootView, id);
      if (topSausage == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      // The generic return value is cast to Badge here, so a different view class with this id
      // throws ClassCastException rather than breaking out of the block.
      Badge unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.userStatus;
      ImageView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.userStatusInBlurredContainer;
      View userStatusInBlurredContainer = ViewBindings.findChildViewById(rootView, id);
      if (userStatusInBlurredContainer == null) {
        break missingId;
      }

      // Each local passed here is non-null, because every lookup above breaks out on null. A root
      // that is not a FrameLayout throws ClassCastException.
      return new ItemNotificationOldBinding((FrameLayout) rootView, actionChat, actionDelete, age,
          avatar, blurredAvatar, bottomSausage, city, content, lockedContainer, name, open,
          toggleSwipeMenu, topSausage, unreadCount, userStatus, userStatusInBlurredContainer);
    }
    // Reached only by a break, with the id of the failed lookup still in the variable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
