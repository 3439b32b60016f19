/*
 * Gives typed access to a chat status item whose root is a FrameLayout holding a plug TextView, a
 * ProgressBar and a status TextView. bind looks up plug, progressBar and status in that order and
 * throws at the first one absent. Unlike the message rows, getRoot here returns a FrameLayout.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.item_chat_status. The status, its progress and the plug start hidden.
 */
public final class ItemChatStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView plug;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  private ItemChatStatusBinding(@NonNull FrameLayout rootView, @NonNull TextView plug,
      @NonNull ProgressBar progressBar, @NonNull TextView status) {
    this.rootView = rootView;
    this.plug = plug;
    this.progressBar = progressBar;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The override narrows ViewBinding's View return type to FrameLayout, so callers get the
    // concrete root class without casting.
    return rootView;
  }

  @NonNull
  public static ItemChatStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this FrameLayout root. The parent only shapes
    // its layout params, and attaching follows only when the flag is true and parent is non-null.
    View root = inflater.inflate(R.layout.item_chat_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatStatusBinding bind(@NonNull View rootView) {
    int id;
    // For example, if plug is found but progressBar is not, id is R.id.progressBar at the break,
    // status is never looked up, and the exception names progressBar.
    missingId: {
      id = R.id.plug;
      TextView plug = ViewBindings.findChildViewById(rootView, id);
      if (plug == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic lookup is cast to ProgressBar on assignment; a view of another class throws
      // ClassCastException.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so this binding requires a layout whose root is a
      // FrameLayout.
      return new ItemChatStatusBinding((FrameLayout) rootView, plug, progressBar, status);
    }
    // id still holds the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
