/*
 * Binds the item_my_faves_old layout, whose root is a FrameLayout, and exposes nine child views as
 * typed fields. These include a nested ConstraintLayout named content and two
 * DrawableNearlyTextView actions. inflate creates the tree and hands its root to bind, while bind
 * alone can wrap a tree inflated elsewhere. bind resolves the children one id at a time in a fixed
 * order and builds the instance only when all of them exist. Otherwise it throws with the first
 * missing id. The fields are final, so the binding never points at a different view after
 * construction.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.DrawableNearlyTextView;

public final class ItemMyFavesOldBinding implements ViewBinding {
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
  public final TextView city;

  /**
   * A ConstraintLayout inside the FrameLayout root, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView toggleSwipeMenu;

  @NonNull
  public final ImageView userStatus;

  /**
   * Private so that only bind creates instances, after every argument has been found non-null.
   */
  private ItemMyFavesOldBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableNearlyTextView actionChat, @NonNull DrawableNearlyTextView actionDelete,
      @NonNull TextView age, @NonNull ImageView avatar, @NonNull TextView city,
      @NonNull ConstraintLayout content, @NonNull TextView name,
      @NonNull ImageView toggleSwipeMenu, @NonNull ImageView userStatus) {
    this.rootView = rootView;
    this.actionChat = actionChat;
    this.actionDelete = actionDelete;
    this.age = age;
    this.avatar = avatar;
    this.city = city;
    this.content = content;
    this.name = name;
    this.toggleSwipeMenu = toggleSwipeMenu;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyFavesOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout params are not
    // generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFavesOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent can still supply layout params. attachToParent true
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_my_faves_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFavesOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionChat;
      // findChildViewById is generic, so this assignment casts. A view that has this id but is not
      // a DrawableNearlyTextView throws ClassCastException instead of taking the missing-view
      // path.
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

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The lookup starts below rootView. Because content is a child ConstraintLayout, the root
      // FrameLayout itself never matches this id.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.userStatus;
      ImageView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemMyFavesOldBinding((FrameLayout) rootView, actionChat, actionDelete, age,
          avatar, city, content, name, toggleSwipeMenu, userStatus);
    }
    // The id still holds the value assigned just before the failed lookup. For example, if only
    // city is missing, the message names city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
