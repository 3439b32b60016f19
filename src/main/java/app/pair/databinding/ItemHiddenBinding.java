/*
 * Gives typed access to eight views of the item_hidden row under a FrameLayout root: age, avatar,
 * city, a ConstraintLayout content, name, toggleSwipeMenu, the app's DrawableNearlyTextView
 * unhide, and a plain View userStatus. The inflate overloads create the tree and defer to bind.
 * bind searches the children one by one in a fixed order and stops at the first one that is
 * absent. It throws with that child's resource name, or builds the holder when all eight are
 * found. Holders come only from bind, since the constructor is private and all the fields are
 * final.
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

public final class ItemHiddenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView city;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView toggleSwipeMenu;

  @NonNull
  public final DrawableNearlyTextView unhide;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View userStatus;

  /**
   * Private, so every instance passes through bind's checks and never holds a null child.
   */
  private ItemHiddenBinding(@NonNull final FrameLayout rootView, @NonNull final TextView age,
      @NonNull final ImageView avatar, @NonNull final TextView city,
      @NonNull final ConstraintLayout content, @NonNull final TextView name,
      @NonNull final ImageView toggleSwipeMenu, @NonNull final DrawableNearlyTextView unhide,
      @NonNull final View userStatus) {
    this.rootView = rootView;
    this.age = age;
    this.avatar = avatar;
    this.city = city;
    this.content = content;
    this.name = name;
    this.toggleSwipeMenu = toggleSwipeMenu;
    this.unhide = unhide;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHiddenBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHiddenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the parent contributes only layout params; with attachToParent true
    // the addView below needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHiddenBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run age, avatar, city, content, name, toggleSwipeMenu, unhide, userStatus; if age,
    // avatar and city are found but content is not, id holds R.id.content at the break and the
    // message names it, even if later views are also absent.
    missingId: {
      id = R.id.age;
      final TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar;
      final ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.city;
      final TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.content;
      final ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      final TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.toggleSwipeMenu;
      final ImageView toggleSwipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwipeMenu == null) {
        break missingId;
      }

      id = R.id.unhide;
      // findChildViewById returns the type of its target, so a view of another class under this id
      // throws ClassCastException on assignment rather than failing the null check.
      final DrawableNearlyTextView unhide = ViewBindings.findChildViewById(rootView, id);
      if (unhide == null) {
        break missingId;
      }

      id = R.id.userStatus;
      final View userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and the root must be a FrameLayout or the
      // cast throws ClassCastException.
      return new ItemHiddenBinding((FrameLayout) rootView, age, avatar, city, content, name, toggleSwipeMenu, unhide, userStatus);
    }
    // Only a break reaches this point, so id is the first child that was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
