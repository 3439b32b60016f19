/*
 * Gives typed access to a person tile in the nearby list with a FrameLayout root and six children:
 * age and name TextViews, chat, photo and wink ImageViews, and a plain View status. bind looks up
 * the children in a fixed order and builds the binding only when all six exist. Otherwise it
 * throws, naming the first id not found. Both inflate overloads inflate the layout and pass the
 * root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.item_people_nearby. status starts hidden; wink is shrunk to no width once
 * winked.
 */
public final class ItemPeopleNearbyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  /**
   * Declared as View, so any view class under status is accepted by the lookup.
   */
  @NonNull
  public final View status;

  @NonNull
  public final ImageView wink;

  /**
   * The constructor is private and reached only from bind, after each of the six lookups has
   * returned non-null.
   */
  private ItemPeopleNearbyBinding(@NonNull FrameLayout rootView, @NonNull TextView age,
      @NonNull ImageView chat, @NonNull TextView name, @NonNull ImageView photo,
      @NonNull View status, @NonNull ImageView wink) {
    this.rootView = rootView;
    this.age = age;
    this.chat = chat;
    this.name = name;
    this.photo = photo;
    this.status = status;
    this.wink = wink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root. Attaching is done by hand
    // only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_people_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleNearbyBinding bind(@NonNull View rootView) {
    int id;
    // The order is age, chat, name, photo, status, wink. For example, a layout without wink passes
    // five lookups, leaves id at R.id.wink, and throws naming wink.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.chat;
      ImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.wink;
      // The lookup is cast to ImageView on assignment; another view class under wink throws
      // ClassCastException.
      ImageView wink = ViewBindings.findChildViewById(rootView, id);
      if (wink == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; every child passed here is non-null.
      return new ItemPeopleNearbyBinding((FrameLayout) rootView, age, chat, name, photo, status,
          wink);
    }
    // id still holds the last id tried, which names the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
