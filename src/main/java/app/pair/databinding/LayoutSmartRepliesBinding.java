/*
 * Binds the smart-replies strip: a HorizontalScrollView root containing a LinearLayout found by
 * id. inflate creates the strip and passes its root to bind. bind throws a NullPointerException
 * naming smartRepliesContent if that container is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutSmartRepliesBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout smartRepliesContent;

  private LayoutSmartRepliesBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout smartRepliesContent) {
    this.rootView = rootView;
    this.smartRepliesContent = smartRepliesContent;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching, when asked, is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_smart_replies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartRepliesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, the only id the error can report is smartRepliesContent.
    missingId: {
      id = R.id.smartRepliesContent;
      LinearLayout smartRepliesContent = ViewBindings.findChildViewById(rootView, id);
      if (smartRepliesContent == null) {
        break missingId;
      }

      // The root must be a HorizontalScrollView, or this cast throws ClassCastException.
      return new LayoutSmartRepliesBinding((HorizontalScrollView) rootView, smartRepliesContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
