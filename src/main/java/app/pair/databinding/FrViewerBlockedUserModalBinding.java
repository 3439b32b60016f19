/*
 * Wraps the blocked-user modal layout in typed view references. Either inflate overload inflates
 * the layout and passes the root to bind. bind finds the close image, the content text and the
 * unblock button under that root and hands them, with the root, to the private constructor. If any
 * of the three is not found, bind throws a NullPointerException naming it, so every instance holds
 * all three.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fr_viewer_blocked_user_modal.
 */
public final class FrViewerBlockedUserModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final MaterialButton unblock;

  private FrViewerBlockedUserModalBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView content, @NonNull MaterialButton unblock) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.unblock = unblock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrViewerBlockedUserModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrViewerBlockedUserModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params and attaching
    // happens below. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fr_viewer_blocked_user_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrViewerBlockedUserModalBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it holds the first view not found. With close
    // present and content absent, the message names content and unblock is never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.unblock;
      MaterialButton unblock = ViewBindings.findChildViewById(rootView, id);
      if (unblock == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new FrViewerBlockedUserModalBinding((LinearLayout) rootView, close, content, unblock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
