/*
 * Wraps the FrameLayout from item_footer_progress_linear_gray, a layout with no child views
 * exposed, so the binding offers only its root. Each inflate path ends in bind, which is also the
 * entry point for a view inflated elsewhere.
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

public final class ItemFooterProgressLinearGrayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFooterProgressLinearGrayBinding(@NonNull final FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterProgressLinearGrayBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterProgressLinearGrayBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the addView call below,
    // which needs a non-null parent if attachToParent is true.
    final View root = inflater.inflate(R.layout.item_footer_progress_linear_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterProgressLinearGrayBinding bind(@NonNull final View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently
    // instead of failing at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than FrameLayout makes this cast throw ClassCastException.
    return new ItemFooterProgressLinearGrayBinding((FrameLayout) rootView);
  }
}
