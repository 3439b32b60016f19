/*
 * Holds typed references to the no-result layout: a ConstraintLayout root with a button, an image,
 * a subtitle and a title. Both inflate overloads create the layout and pass its root to bind,
 * which looks up each child by id and builds the binding through the private constructor. bind can
 * also be called on a view that is already inflated. The fields are final, so a binding keeps the
 * views it was built with.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;

public final class LayoutNoResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton noResultBtn;

  @NonNull
  public final ImageView noResultImage;

  @NonNull
  public final TextView noResultSubtitle;

  @NonNull
  public final TextView noResultTitle;

  private LayoutNoResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton noResultBtn, @NonNull ImageView noResultImage,
      @NonNull TextView noResultSubtitle, @NonNull TextView noResultTitle) {
    this.rootView = rootView;
    this.noResultBtn = noResultBtn;
    this.noResultImage = noResultImage;
    this.noResultSubtitle = noResultSubtitle;
    this.noResultTitle = noResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters for the
    // root. Attaching is done by addView, and a null parent with attachToParent true fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in the order button, image, subtitle, title. For example, if only the
    // image is absent, id holds noResultImage when the break runs, so the error names that id even
    // though the button was found.
    missingId: {
      id = R.id.noResultBtn;
      MaterialButton noResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (noResultBtn == null) {
        break missingId;
      }

      id = R.id.noResultImage;
      ImageView noResultImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultImage == null) {
        break missingId;
      }

      id = R.id.noResultSubtitle;
      TextView noResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultSubtitle == null) {
        break missingId;
      }

      id = R.id.noResultTitle;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new LayoutNoResultBinding((ConstraintLayout) rootView, noResultBtn, noResultImage,
          noResultSubtitle, noResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
