/*
 * Binds the quick-match progress layout, whose three progress circles and main photo image are
 * inflated directly into a parent the caller supplies. There is no unattached form: the parent is
 * required and itself becomes the binding root. bind then searches that parent for the four views
 * by id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutQuickMatchProgressBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed in, so bind makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View progressCircle1;

  @NonNull
  public final View progressCircle2;

  @NonNull
  public final View progressCircle3;

  @NonNull
  public final ImageView quickMatchMyPhotoMain;

  private LayoutQuickMatchProgressBinding(@NonNull View rootView, @NonNull View progressCircle1,
      @NonNull View progressCircle2, @NonNull View progressCircle3,
      @NonNull ImageView quickMatchMyPhotoMain) {
    this.rootView = rootView;
    this.progressCircle1 = progressCircle1;
    this.progressCircle2 = progressCircle2;
    this.progressCircle3 = progressCircle3;
    this.quickMatchMyPhotoMain = quickMatchMyPhotoMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickMatchProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children end up
    // beneath it. The return value is not kept because bind works from parent.
    inflater.inflate(R.layout.layout_quick_match_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuickMatchProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run circle 1, circle 2, circle 3, then the photo. For example, with circle 2 absent
    // the error names progress_circle_2, and the photo is never searched.
    missingId: {
      id = R.id.progress_circle_1;
      View progressCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle1 == null) {
        break missingId;
      }

      id = R.id.progress_circle_2;
      View progressCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle2 == null) {
        break missingId;
      }

      id = R.id.progress_circle_3;
      View progressCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle3 == null) {
        break missingId;
      }

      id = R.id.quick_match_my_photo_main;
      ImageView quickMatchMyPhotoMain = ViewBindings.findChildViewById(rootView, id);
      if (quickMatchMyPhotoMain == null) {
        break missingId;
      }

      return new LayoutQuickMatchProgressBinding(rootView, progressCircle1, progressCircle2,
          progressCircle3, quickMatchMyPhotoMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
