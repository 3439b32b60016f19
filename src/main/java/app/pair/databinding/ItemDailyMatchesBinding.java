/*
 * Gives typed access to a daily matches row with a FrameLayout root and nine children: images,
 * text fields, a LinearLayout content and a plain View status. bind looks up all nine in a fixed
 * order. It returns a fully set binding only when each is present and otherwise throws, naming the
 * first missing id. Both inflate overloads end in bind.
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
 * Binding for R.layout.item_daily_matches. content slides over the chat action behind it; liked
 * starts hidden.
 */
public final class ItemDailyMatchesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionChat;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView city;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView liked;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView toggleSwipeMenu;

  /**
   * Declared as View, so any view class under userStatus binds without a type check.
   */
  @NonNull
  public final View userStatus;

  /**
   * The constructor is private and reached only from bind, so every field it stores has already
   * been checked to be non-null.
   */
  private ItemDailyMatchesBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionChat,
      @NonNull TextView age, @NonNull ImageView avatar, @NonNull TextView city,
      @NonNull LinearLayout content, @NonNull ImageView liked, @NonNull TextView name,
      @NonNull ImageView toggleSwipeMenu, @NonNull View userStatus) {
    this.rootView = rootView;
    this.actionChat = actionChat;
    this.age = age;
    this.avatar = avatar;
    this.city = city;
    this.content = content;
    this.liked = liked;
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
  public static ItemDailyMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's FrameLayout root. The parent only
    // shapes its layout params, and a true attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_daily_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyMatchesBinding bind(@NonNull View rootView) {
    int id;
    // The order is actionChat, age, avatar, city, content, liked, name, toggleSwipeMenu,
    // userStatus. If city were absent, lookups stop after three successes with id at R.id.city,
    // and the later six are never searched.
    missingId: {
      id = R.id.actionChat;
      ImageView actionChat = ViewBindings.findChildViewById(rootView, id);
      if (actionChat == null) {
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

      id = R.id.content;
      // The generic lookup is cast to LinearLayout on assignment; another view class under content
      // throws ClassCastException.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.liked;
      ImageView liked = ViewBindings.findChildViewById(rootView, id);
      if (liked == null) {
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
      View userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; all nine children are known to be non-null here.
      return new ItemDailyMatchesBinding((FrameLayout) rootView, actionChat, age, avatar, city,
          content, liked, name, toggleSwipeMenu, userStatus);
    }
    // id holds the lookup that failed, and its resource name makes the exception point at that
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
