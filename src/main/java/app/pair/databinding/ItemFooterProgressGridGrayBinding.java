/*
 * Wraps the FrameLayout inflated from item_footer_progress_grid_gray, which has no child views to
 * expose, so callers get only the root through getRoot. Both inflate overloads finish in bind,
 * which null-checks the view and casts it.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

public final class ItemFooterProgressGridGrayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFooterProgressGridGrayBinding(@NonNull final FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterProgressGridGrayBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterProgressGridGrayBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; when
    // attachToParent is true, the addView call below needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_footer_progress_grid_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterProgressGridGrayBinding bind(@NonNull final View rootView) {
    // With no child lookup to dereference rootView, a null root would pass through the cast
    // unnoticed, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a FrameLayout.
    return new ItemFooterProgressGridGrayBinding((FrameLayout) rootView);
  }
}
