/*
 * Binds the city search layout, whose CoordinatorLayout root holds a clear icon, an empty-state
 * text, a progress bar, a RecyclerView and the city input. inflate produces the view tree, and
 * bind collects the five children by id in declaration order before any binding exists. The
 * constructor only stores them. A missing child aborts with a NullPointerException carrying that
 * child's resource name.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.fragment_search_city. The progress bar, the empty text and the clear button
 * start hidden.
 */
public final class FragmentSearchCityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All view fields are final and set once by the private constructor, so a binding always refers
   * to the views it was bound to.
   */
  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextInputEditText textInputEditTextCity;

  private FragmentSearchCityBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView clear,
      @NonNull TextView emptyText, @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler,
      @NonNull TextInputEditText textInputEditTextCity) {
    this.rootView = rootView;
    this.clear = clear;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.textInputEditTextCity = textInputEditTextCity;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only for layout params here. Adding the root to it is the
    // separate step below, which throws if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCityBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. If clear, emptyText and progressBar are found but
    // recycler is not, the error names recycler and textInputEditTextCity is not checked.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.textInputEditTextCity;
      TextInputEditText textInputEditTextCity = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextCity == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root must be a CoordinatorLayout
      // for this cast.
      return new FragmentSearchCityBinding((CoordinatorLayout) rootView, clear, emptyText,
          progressBar, recycler, textInputEditTextCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
