/*
 * Binds the user-report bottom sheet: a ConstraintLayout root and one LinearLayout found by the id
 * userReportsLayout. The inflate overloads create the view tree and pass its root to bind. bind
 * finds that child and stores both views in final fields, or throws NullPointerException naming
 * the id when the child is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.bottom_sheet_user_report.
 */
public final class BottomSheetUserReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up once in bind; this binding adds no children to it.
   */
  @NonNull
  public final LinearLayout userReportsLayout;

  private BottomSheetUserReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout userReportsLayout) {
    this.rootView = rootView;
    this.userReportsLayout = userReportsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUserReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than the parent; addView then attaches it and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_user_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUserReportBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is searched, so the break always leaves id at R.id.userReportsLayout.
    missingId: {
      id = R.id.userReportsLayout;
      LinearLayout userReportsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userReportsLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new BottomSheetUserReportBinding((ConstraintLayout) rootView, userReportsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
