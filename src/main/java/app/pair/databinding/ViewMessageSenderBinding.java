/*
 * Binds a sender layout made of a frame, a text editor and an image button. inflate attaches the
 * layout's views to a parent and binds that parent. bind checks the three ids in order and either
 * returns a binding or throws for the first missing one.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.textfield.TextInputEditText;

public final class ViewMessageSenderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout clickableLayout;

  @NonNull
  public final TextInputEditText editor;

  @NonNull
  public final ImageView sendButton;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private ViewMessageSenderBinding(@NonNull View rootView,
      @NonNull FrameLayout clickableLayout, @NonNull TextInputEditText editor,
      @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.clickableLayout = clickableLayout;
    this.editor = editor;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageSenderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull only guides tools; without this check a null parent
    // would reach the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_message_sender, parent);
    // The parent is the root here, so getRoot returns the caller's own container.
    return ViewMessageSenderBinding.bind(parent);
  }

  @NonNull
  public static ViewMessageSenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clickable_layout;
      FrameLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.editor;
      // Typed as TextInputEditText, the Material Components text field class. A plain EditText
      // under R.id.editor fails the cast at this assignment.
      TextInputEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new ViewMessageSenderBinding(rootView, clickableLayout, editor, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
