/*
 * Binds a hint layout with a close image and title and content texts. inflate attaches the
 * layout's views to the given parent and binds the parent. bind looks up close, hintContent and
 * hintTitle in that order and throws for the first missing one, so a returned binding holds all
 * three.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ViewSmartReplyHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView hintContent;

  @NonNull
  public final TextView hintTitle;

  /**
   * Only bind calls this, with all three views already found.
   */
  private ViewSmartReplyHintBinding(@NonNull View rootView, @NonNull ImageView close,
      @NonNull TextView hintContent, @NonNull TextView hintTitle) {
    this.rootView = rootView;
    this.close = close;
    this.hintContent = hintContent;
    this.hintTitle = hintTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartReplyHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here, because the @NonNull annotation alone does not stop one at
    // run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_smart_reply_hint, parent);
    return ViewSmartReplyHintBinding.bind(parent);
  }

  @NonNull
  public static ViewSmartReplyHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      // R.id.close is also looked up by the toolbar bindings. Each lookup searches only below its
      // own rootView, so the shared id does not mix views from separate trees.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hintContent;
      TextView hintContent = ViewBindings.findChildViewById(rootView, id);
      if (hintContent == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      return new ViewSmartReplyHintBinding(rootView, close, hintContent, hintTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
