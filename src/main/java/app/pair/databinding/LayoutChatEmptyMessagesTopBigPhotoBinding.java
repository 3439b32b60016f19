/*
 * Gives typed access to a chat empty-state layout whose LinearLayout root holds a title, a
 * description and a photo. Both inflate overloads end in bind, and bind can also be called on a
 * view inflated elsewhere. bind looks up each child by id in a fixed order and stops at the first
 * one it cannot find, so every binding it returns holds non-null references to all three views.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutChatEmptyMessagesTopBigPhotoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given view to LinearLayout, so a root
   * of any other type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyChatDescription;

  @NonNull
  public final TextView emptyChatTitle;

  @NonNull
  public final ImageView topLayoutPhoto;

  private LayoutChatEmptyMessagesTopBigPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyChatDescription, @NonNull TextView emptyChatTitle,
      @NonNull ImageView topLayoutPhoto) {
    this.rootView = rootView;
    this.emptyChatDescription = emptyChatDescription;
    this.emptyChatTitle = emptyChatTitle;
    this.topLayoutPhoto = topLayoutPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatEmptyMessagesTopBigPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatEmptyMessagesTopBigPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; adding the view is a separate step
    // below. When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_chat_empty_messages_top_big_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatEmptyMessagesTopBigPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.empty_chat_description;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // for an absent id. Assigning the result to TextView casts it, so a view of another type
      // with this id throws ClassCastException.
      TextView emptyChatDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyChatDescription == null) {
        break missingId;
      }

      id = R.id.empty_chat_title;
      TextView emptyChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyChatTitle == null) {
        break missingId;
      }

      id = R.id.top_layout_photo;
      ImageView topLayoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutPhoto == null) {
        break missingId;
      }

      return new LayoutChatEmptyMessagesTopBigPhotoBinding((LinearLayout) rootView,
          emptyChatDescription, emptyChatTitle, topLayoutPhoto);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
