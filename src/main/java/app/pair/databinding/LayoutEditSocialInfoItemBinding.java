/*
 * Gives typed access to an edit item with a title TextView and a Material ChipGroup inside a
 * FrameLayout root. Both inflate overloads pass the inflated view to bind. bind looks up the chip
 * group first and then the title, and throws naming the first id it cannot find.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.chip.ChipGroup;

public final class LayoutEditSocialInfoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as found; this binding adds no chips of its own.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView title;

  private LayoutEditSocialInfoItemBinding(@NonNull FrameLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditSocialInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a container at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditSocialInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_social_info_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditSocialInfoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.chipGroup;
      // The lookup uses the camelCase id chipGroup, while the other ids in these layouts use
      // underscores. It searches descendants only, not the root itself.
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutEditSocialInfoItemBinding((FrameLayout) rootView, chipGroup, title);
    }
    // The message gives the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
