/*
 * Binds the select-media footer, a LinearLayout holding four TextViews for cancel, done, a label
 * and a selected text. Callers get a binding either by inflating the layout or by passing an
 * existing root to bind. Both routes end in bind, which locates each TextView by id and stops at
 * the first one that is absent. The root and the fields are final, so the binding never changes
 * after construction.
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

public final class LayoutSelectMediaFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectPhotosCancel;

  @NonNull
  public final TextView selectPhotosDone;

  @NonNull
  public final TextView selectPhotosLabel;

  @NonNull
  public final TextView selectPhotosSelected;

  private LayoutSelectMediaFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectPhotosCancel, @NonNull TextView selectPhotosDone,
      @NonNull TextView selectPhotosLabel, @NonNull TextView selectPhotosSelected) {
    this.rootView = rootView;
    this.selectPhotosCancel = selectPhotosCancel;
    this.selectPhotosDone = selectPhotosDone;
    this.selectPhotosLabel = selectPhotosLabel;
    this.selectPhotosSelected = selectPhotosSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectMediaFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectMediaFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent is used only for the root's layout parameters. When
    // attachToParent is true, addView attaches the root, and a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_select_media_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectMediaFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is cancel, done, label, selected. For example, if both label and selected
    // are missing, the break happens at label, so id and the message name select_photos_label.
    missingId: {
      id = R.id.select_photos_cancel;
      TextView selectPhotosCancel = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotosCancel == null) {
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

      id = R.id.select_photos_selected;
      TextView selectPhotosSelected = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotosSelected == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException after
      // all four lookups.
      return new LayoutSelectMediaFooterBinding((LinearLayout) rootView, selectPhotosCancel,
          selectPhotosDone, selectPhotosLabel, selectPhotosSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
