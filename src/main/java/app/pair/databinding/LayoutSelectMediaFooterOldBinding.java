/*
 * Binds the older select-media footer: a LinearLayout root with cancel, done and label TextViews
 * plus a Badge view for the count. Both inflate overloads end in bind, which resolves each child
 * by id and constructs the binding, or throws a NullPointerException naming the first id not
 * found. The view under select_photos_count must be a Badge, or the typed assignment throws
 * ClassCastException.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.Badge;

public final class LayoutSelectMediaFooterOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectPhotosCancel;

  /**
   * Typed as Badge rather than TextView, and checked between cancel and done in the lookup order.
   */
  @NonNull
  public final Badge selectPhotosCount;

  @NonNull
  public final TextView selectPhotosDone;

  @NonNull
  public final TextView selectPhotosLabel;

  private LayoutSelectMediaFooterOldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectPhotosCancel, @NonNull Badge selectPhotosCount,
      @NonNull TextView selectPhotosDone, @NonNull TextView selectPhotosLabel) {
    this.rootView = rootView;
    this.selectPhotosCancel = selectPhotosCancel;
    this.selectPhotosCount = selectPhotosCount;
    this.selectPhotosDone = selectPhotosDone;
    this.selectPhotosLabel = selectPhotosLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectMediaFooterOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectMediaFooterOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. When attachToParent is true, addView attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_media_footer_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectMediaFooterOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is cancel, count, done, label. For example, a layout without the badge reports
    // select_photos_count even if done and label are also absent, because lookups stop at the
    // first gap.
    missingId: {
      id = R.id.select_photos_cancel;
      TextView selectPhotosCancel = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotosCancel == null) {
        break missingId;
      }

      id = R.id.select_photos_count;
      Badge selectPhotosCount = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotosCount == null) {
        break missingId;
      }

      id = R.id.select_photos_done;
      TextView selectPhotosDone = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotosDone == null) {
        break missingId;
      }

      id = R.id.select_photos_label;
      TextView selectPhotosLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotosLabel == null) {
        break missingId;
      }

      return new LayoutSelectMediaFooterOldBinding((LinearLayout) rootView, selectPhotosCancel,
          selectPhotosCount, selectPhotosDone, selectPhotosLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
