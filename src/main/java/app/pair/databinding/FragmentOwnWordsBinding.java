/*
 * Binds the own-words layout's text input, character-limit label and save button to typed fields.
 * inflate creates the view tree, and bind, which can also be called on an existing root, checks
 * that all three children exist before the private constructor stores them. The fields never
 * change afterwards, and getRoot returns the root that bind received.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentOwnWordsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextInputEditText textInputEditTextOwnWords;

  @NonNull
  public final TextView textLimit;

  /**
   * Private, so every instance comes from bind and all three views are known to be present.
   */
  private FragmentOwnWordsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton saveBtn, @NonNull TextInputEditText textInputEditTextOwnWords,
      @NonNull TextView textLimit) {
    this.rootView = rootView;
    this.saveBtn = saveBtn;
    this.textInputEditTextOwnWords = textInputEditTextOwnWords;
    this.textLimit = textLimit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOwnWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOwnWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. When it is true, the root is added to the
    // parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_own_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOwnWordsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // Lookups run in order: save button, input field, limit label. The first one missing ends the
    // block with id set to it.
    missingId: {
      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.textInputEditTextOwnWords;
      TextInputEditText textInputEditTextOwnWords = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextOwnWords == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a CoordinatorLayout, even when all
      // three children were found.
      return new FragmentOwnWordsBinding((CoordinatorLayout) rootView, saveBtn,
          textInputEditTextOwnWords, textLimit);
    }
    // getResourceName turns the numeric id into a readable name for the message, for example the
    // name for R.id.textLimit when only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
