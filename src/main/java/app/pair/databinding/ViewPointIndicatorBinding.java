/*
 * Holds five ImageView points and a ProgressBar found in one inflated layout. inflate places the
 * layout's views inside the given parent and binds against that parent. bind looks the six ids up
 * in order, point1 through point5 and then progressBar, and either returns a binding with all six
 * or throws an exception naming the first absent id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ViewPointIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * point1 to point5 are separate fields with no array behind them, so code that walks the points
   * must name each one.
   */
  @NonNull
  public final ImageView point1;

  @NonNull
  public final ImageView point2;

  @NonNull
  public final ImageView point3;

  @NonNull
  public final ImageView point4;

  @NonNull
  public final ImageView point5;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The arguments arrive in the same order in which bind looks the views up.
   */
  private ViewPointIndicatorBinding(@NonNull View rootView, @NonNull ImageView point1,
      @NonNull ImageView point2, @NonNull ImageView point3, @NonNull ImageView point4,
      @NonNull ImageView point5, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.point4 = point4;
    this.point5 = point5;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPointIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views attach to parent because a parent is supplied. Nothing here returns the inflated
    // root, so bind works on parent.
    inflater.inflate(R.layout.view_point_indicator, parent);
    return ViewPointIndicatorBinding.bind(parent);
  }

  @NonNull
  public static ViewPointIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.point1;
      // A null here means no child of rootView carries R.id.point1; the labelled break skips the
      // remaining lookups.
      ImageView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      ImageView point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point3;
      ImageView point3 = ViewBindings.findChildViewById(rootView, id);
      if (point3 == null) {
        break missingId;
      }

      id = R.id.point4;
      ImageView point4 = ViewBindings.findChildViewById(rootView, id);
      if (point4 == null) {
        break missingId;
      }

      id = R.id.point5;
      ImageView point5 = ViewBindings.findChildViewById(rootView, id);
      if (point5 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ViewPointIndicatorBinding(rootView, point1, point2, point3, point4, point5,
          progressBar);
    }
    // If point3 is the first absent view, id holds R.id.point3 at this point, and the message ends
    // with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
