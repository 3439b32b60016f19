/*
 * Gives typed access to a chat row with a LinearLayout root and one gif ImageView. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and hand the root to bind. bind
 * either returns a complete binding or throws, naming the missing id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.item_chat_message_my_gif.
 */
public final class ItemChatMessageMyGifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gif;

  private ItemChatMessageMyGifBinding(@NonNull LinearLayout rootView, @NonNull ImageView gif) {
    this.rootView = rootView;
    this.gif = gif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageMyGifBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageMyGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent only shapes
    // layout params, and attachment happens in the next step when the flag asks for it.
    View root = inflater.inflate(R.layout.item_chat_message_my_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageMyGifBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another class fails with
      // ClassCastException.
      return new ItemChatMessageMyGifBinding((LinearLayout) rootView, gif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
