/*
 * Gives typed access to a chat empty-state layout with a photo area and two separate
 * title-and-description groups, each in its own LinearLayout. Both inflate overloads call bind.
 * bind looks up all eight children by id in declaration order and returns a binding only when
 * every lookup succeeds. If one fails, it throws with the name of the first id that failed.
 * getRoot hands the LinearLayout root to whoever adds it to the screen.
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

public final class LayoutChatEmptyMessagesTopBinding implements ViewBinding {
  /**
   * Root cast from the view passed to bind; a root that is not a LinearLayout throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * matchedContainer and wantsChatContainer are separate LinearLayouts, each found by its own id.
   * Each has a title and a description field of its own.
   */
  @NonNull
  public final LinearLayout matchedContainer;

  @NonNull
  public final TextView matchedDescription;

  @NonNull
  public final TextView matchedTitle;

  @NonNull
  public final ImageView topLayoutPhoto;

  @NonNull
  public final FrameLayout topLayoutPhotoContainer;

  @NonNull
  public final LinearLayout wantsChatContainer;

  @NonNull
  public final TextView wantsChatDescription;

  @NonNull
  public final TextView wantsChatTitle;

  private LayoutChatEmptyMessagesTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout matchedContainer, @NonNull TextView matchedDescription,
      @NonNull TextView matchedTitle, @NonNull ImageView topLayoutPhoto,
      @NonNull FrameLayout topLayoutPhotoContainer, @NonNull LinearLayout wantsChatContainer,
      @NonNull TextView wantsChatDescription, @NonNull TextView wantsChatTitle) {
    this.rootView = rootView;
    this.matchedContainer = matchedContainer;
    this.matchedDescription = matchedDescription;
    this.matchedTitle = matchedTitle;
    this.topLayoutPhoto = topLayoutPhoto;
    this.topLayoutPhotoContainer = topLayoutPhotoContainer;
    this.wantsChatContainer = wantsChatContainer;
    this.wantsChatDescription = wantsChatDescription;
    this.wantsChatTitle = wantsChatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatEmptyMessagesTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatEmptyMessagesTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent only supply layout params, and addView
    // below does the attaching. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_chat_empty_messages_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatEmptyMessagesTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.matched_container;
      // Lookups run in the same order as the fields. The first null result leaves id set to that
      // view's constant before the break.
      LinearLayout matchedContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchedContainer == null) {
        break missingId;
      }

      id = R.id.matched_description;
      TextView matchedDescription = ViewBindings.findChildViewById(rootView, id);
      if (matchedDescription == null) {
        break missingId;
      }

      id = R.id.matched_title;
      TextView matchedTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchedTitle == null) {
        break missingId;
      }

      // The top_layout_photo id also appears in LayoutChatEmptyMessagesTopBigPhotoBinding. Each
      // lookup only searches under its own root, so the two layouts do not clash.
      id = R.id.top_layout_photo;
      ImageView topLayoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutPhoto == null) {
        break missingId;
      }

      id = R.id.top_layout_photo_container;
      FrameLayout topLayoutPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutPhotoContainer == null) {
        break missingId;
      }

      id = R.id.wants_chat_container;
      LinearLayout wantsChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (wantsChatContainer == null) {
        break missingId;
      }

      id = R.id.wants_chat_description;
      TextView wantsChatDescription = ViewBindings.findChildViewById(rootView, id);
      if (wantsChatDescription == null) {
        break missingId;
      }

      id = R.id.wants_chat_title;
      TextView wantsChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantsChatTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. Six of the arguments are TextViews or
      // LinearLayouts, so swapping two of the same type would still compile but bind the wrong
      // views. The order must match the constructor's parameters.
      return new LayoutChatEmptyMessagesTopBinding((LinearLayout) rootView, matchedContainer,
          matchedDescription, matchedTitle, topLayoutPhoto, topLayoutPhotoContainer,
          wantsChatContainer, wantsChatDescription, wantsChatTitle);
    }
    // The message carries the full resource name of the first missing id, for example one ending
    // in id/wants_chat_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
