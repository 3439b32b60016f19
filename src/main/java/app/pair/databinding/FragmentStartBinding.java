/*
 * Binds the start screen: an image, a join button, a RecyclerView, the sign-in and terms texts and
 * the email input with its layout, all under a CoordinatorLayout root. Both inflate overloads end
 * in bind, which resolves the seven children by id in declaration order. bind then either passes
 * them all to the private constructor or throws a NullPointerException naming the first id not
 * found.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fragment_start. The host suggestions list starts hidden.
 */
public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public final fields are assigned once in the constructor and cannot be repointed by
   * callers.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ButtonProgress joinBtn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextInputEditText textInputEditTextEmail;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  private FragmentStartBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView image,
      @NonNull ButtonProgress joinBtn, @NonNull RecyclerView recycler, @NonNull TextView signIn,
      @NonNull TextView terms, @NonNull TextInputEditText textInputEditTextEmail,
      @NonNull TextInputLayout textInputLayoutEmail) {
    this.rootView = rootView;
    this.image = image;
    this.joinBtn = joinBtn;
    this.recycler = recycler;
    this.signIn = signIn;
    this.terms = terms;
    this.textInputEditTextEmail = textInputEditTextEmail;
    this.textInputLayoutEmail = textInputLayoutEmail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. With attachToParent true the root is added
    // below, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so a break reports that view. If image,
    // joinBtn and recycler resolve but signIn does not, the exception names signIn, and terms and
    // the two email views are skipped.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.joinBtn;
      ButtonProgress joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.signIn;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.textInputEditTextEmail;
      TextInputEditText textInputEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutEmail;
      TextInputLayout textInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      // All seven views are non-null here; the cast fails unless the root is a CoordinatorLayout.
      return new FragmentStartBinding((CoordinatorLayout) rootView, image, joinBtn, recycler,
          signIn, terms, textInputEditTextEmail, textInputLayoutEmail);
    }
    // The numeric id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
