/*
 * Binds the smart-reply tip, a LinearLayout holding the triangle image, and exposes that image.
 * bind performs a single lookup, so building the binding fails at once if the triangle is absent,
 * and the error names it.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.layout_tip_smart_reply. The root starts hidden; the triangle sits in the
 * root LinearLayout.
 */
public final class LayoutTipSmartReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tipSmartReplyTriangle;

  private LayoutTipSmartReplyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tipSmartReplyTriangle) {
    this.rootView = rootView;
    this.tipSmartReplyTriangle = tipSmartReplyTriangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipSmartReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipSmartReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A null parent is allowed only while attachToParent
    // is false.
    View root = inflater.inflate(R.layout.layout_tip_smart_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipSmartReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root, so the triangle must be a descendant; the root
      // itself is not matched.
      id = R.id.tipSmartReplyTriangle;
      ImageView tipSmartReplyTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tipSmartReplyTriangle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutTipSmartReplyBinding((LinearLayout) rootView, tipSmartReplyTriangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
