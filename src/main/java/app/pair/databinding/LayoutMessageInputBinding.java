/*
 * Gives typed access to a message input row in a ConstraintLayout root: a gift image, a SendButton
 * and a TextInputEditText. Both inflate overloads call bind. bind finds the three children in
 * order and returns a binding only when all exist. Otherwise it throws NullPointerException with
 * the first missing id's resource name.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.SendButton;

import com.google.android.material.textfield.TextInputEditText;

public final class LayoutMessageInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gift;

  /**
   * Declared as SendButton, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final SendButton sendButton;

  @NonNull
  public final TextInputEditText textInputEditTextMessage;

  private LayoutMessageInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gift,
      @NonNull SendButton sendButton, @NonNull TextInputEditText textInputEditTextMessage) {
    this.rootView = rootView;
    this.gift = gift;
    this.sendButton = sendButton;
    this.textInputEditTextMessage = textInputEditTextMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row with no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_message_input, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.sendButton;
      // The generic lookup casts on assignment, so a view with id sendButton that is not a
      // SendButton throws ClassCastException here.
      SendButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.textInputEditTextMessage;
      TextInputEditText textInputEditTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextMessage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutMessageInputBinding((ConstraintLayout) rootView, gift, sendButton,
          textInputEditTextMessage);
    }
    // If gift is found but sendButton is not, id holds R.id.sendButton, and the message ends in
    // id/sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
