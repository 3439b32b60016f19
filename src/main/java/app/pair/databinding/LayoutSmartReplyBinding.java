/*
 * Binds a layout that is just one TextView, exposed only as the root. inflate creates it, and bind
 * wraps it without any child lookups.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

public final class LayoutSmartReplyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutSmartReplyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the parent only sets
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_smart_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartReplyBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and yield a binding around null. A root that
    // is not a TextView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSmartReplyBinding((TextView) rootView);
  }
}
