/*
 * Gives typed access to a footer made of a Material button and a FrameLayout panel under a
 * FrameLayout root. Both inflate overloads pass the inflated view to bind. bind finds the button
 * and then the panel, and throws naming the first one that is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;

public final class LayoutFooterButtonProgressNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton footerButtonView;

  /**
   * A separate FrameLayout from the root, found by its own id, progress_bar_panel.
   */
  @NonNull
  public final FrameLayout progressBarPanel;

  private LayoutFooterButtonProgressNewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton footerButtonView, @NonNull FrameLayout progressBarPanel) {
    this.rootView = rootView;
    this.footerButtonView = footerButtonView;
    this.progressBarPanel = progressBarPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFooterButtonProgressNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so layout params come only once the footer is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterButtonProgressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_footer_button_progress_new, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterButtonProgressNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.footer_button_view;
      // Assigning the result to MaterialButton casts it, so a plain Button or other view with this
      // id throws ClassCastException.
      MaterialButton footerButtonView = ViewBindings.findChildViewById(rootView, id);
      if (footerButtonView == null) {
        break missingId;
      }

      id = R.id.progress_bar_panel;
      FrameLayout progressBarPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPanel == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutFooterButtonProgressNewBinding((FrameLayout) rootView, footerButtonView,
          progressBarPanel);
    }
    // The thrown message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
