/*
 * Binds a merge layout holding a MaterialButton and a ProgressBar, which is inflated straight into
 * a parent view. A merge layout has no root of its own, so the parent becomes the binding's root
 * and bind searches it for both children.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for the merge layout R.layout.view_button_progress, inflated into ButtonProgress. The
 * progress starts hidden.
 */
public final class ViewButtonProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ProgressBar progress;

  private ViewButtonProgressBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.button = button;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A merge layout can only be inflated attached, so this uses the two-argument form, which
    // attaches to parent. There is no overload without a parent.
    inflater.inflate(R.layout.view_button_progress, parent);
    // bind receives the parent, because the merged button and progress now sit directly inside it.
    return bind(parent);
  }

  @NonNull
  public static ViewButtonProgressBinding bind(@NonNull View rootView) {
    int id;
    // button is looked up before progress, so when both are absent the error names button.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, since its type is whatever the parent is.
      return new ViewButtonProgressBinding(rootView, button, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
