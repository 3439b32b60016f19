/*
 * Inflates the name entry page and binds its body text, title and the name input field with its
 * surrounding layout into final fields. Both inflate overloads defer to bind, which checks the
 * four ids in a fixed order and returns a binding rooted at a ConstraintLayout. The first id it
 * cannot find is reported through a NullPointerException that names the resource.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNamePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * The editable field itself, bound separately from the TextInputLayout around it, so text is
   * read and written here while the wrapper is held in its own field.
   */
  @NonNull
  public final TextInputEditText textInputEditTextName;

  @NonNull
  public final TextInputLayout textInputLayoutName;

  @NonNull
  public final TextView title;

  private FragmentNamePageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull TextInputEditText textInputEditTextName,
      @NonNull TextInputLayout textInputLayoutName, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.textInputEditTextName = textInputEditTextName;
    this.textInputLayoutName = textInputLayoutName;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNamePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent: no container layout params and no attachment until the
    // caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNamePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only shapes layout params, and
    // attachToParent true needs it to be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_name_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNamePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.textInputEditTextName;
      // The edit field and its layout are checked one after the other, so a missing edit field is
      // reported before the layout is even looked up.
      TextInputEditText textInputEditTextName = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextName == null) {
        break missingId;
      }

      id = R.id.textInputLayoutName;
      TextInputLayout textInputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; a root of any type other than
      // ConstraintLayout throws ClassCastException here.
      return new FragmentNamePageBinding((ConstraintLayout) rootView, body, textInputEditTextName,
          textInputLayoutName, title);
    }
    // id names the first view that was not found, and getResourceName turns it into the readable
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
