/*
 * Binds the old no-result layout, whose FrameLayout root is exposed both through getRoot and as
 * noResultLayout, together with a footer button found by id. inflate creates the view tree and
 * passes its root to bind. bind fails with the missing id if the button is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutNoResultOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final FrameLayout noResultLayout;

  private LayoutNoResultOldBinding(@NonNull FrameLayout rootView, @NonNull Button footerButton,
      @NonNull FrameLayout noResultLayout) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.noResultLayout = noResultLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoResultOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoResultOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; addView attaches the root
    // afterwards when asked.
    View root = inflater.inflate(R.layout.layout_no_result_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoResultOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.footer_button;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // noResultLayout is the root itself, not a lookup result, so it and rootView are one object
      // and it can never be reported missing. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      FrameLayout noResultLayout = (FrameLayout) rootView;

      return new LayoutNoResultOldBinding((FrameLayout) rootView, footerButton, noResultLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
