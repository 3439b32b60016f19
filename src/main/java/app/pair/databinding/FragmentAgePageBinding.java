/*
 * Inflates R.layout.fragment_age_page and binds its four required child views, two TextViews plus
 * a TextInputEditText and a TextInputLayout, to final public fields. Both inflate overloads end in
 * bind. bind finds each id below the root and builds the binding only if all four are present;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class FragmentAgePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextInputEditText textInputEditTextAge;

  @NonNull
  public final TextInputLayout textInputLayoutAge;

  @NonNull
  public final TextView title;

  private FragmentAgePageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull TextInputEditText textInputEditTextAge,
      @NonNull TextInputLayout textInputLayoutAge, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.textInputEditTextAge = textInputEditTextAge;
    this.textInputLayoutAge = textInputLayoutAge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching happens through addView below; a true attachToParent
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_age_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgePageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.textInputEditTextAge;
      TextInputEditText textInputEditTextAge = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextAge == null) {
        break missingId;
      }

      id = R.id.textInputLayoutAge;
      TextInputLayout textInputLayoutAge = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a root of
      // another class fails here with ClassCastException.
      return new FragmentAgePageBinding((ConstraintLayout) rootView, body, textInputEditTextAge,
          textInputLayoutAge, title);
    }
    // Example: if only textInputLayoutAge is absent, body and textInputEditTextAge are found, the
    // third lookup returns null, and id still equals R.id.textInputLayoutAge when the message is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
