/*
 * Binds the user photos block: a FrameLayout holding a ViewPager2, a placeholder image, a
 * FeaturesIndicator and a gradient view. bind resolves the four children in a fixed order and
 * throws on the first one missing. A returned binding therefore always carries all four.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.FeaturesIndicator;

/**
 * Binding for R.layout.layout_user_photos. The pager, the stub and the indicator with its gradient
 * start hidden.
 */
public final class LayoutUserPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FeaturesIndicator indicator;

  /**
   * Typed as a plain View, so only View methods are available on the gradient.
   */
  @NonNull
  public final View indicatorGradient;

  @NonNull
  public final ImageView photoStub;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutUserPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull FeaturesIndicator indicator, @NonNull View indicatorGradient,
      @NonNull ImageView photoStub, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.indicatorGradient = indicatorGradient;
    this.photoStub = photoStub;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching; addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserPhotosBinding bind(@NonNull View rootView) {
    int id;
    // The order is indicator, indicatorGradient, photoStub, viewPager, with id set before each
    // lookup. A layout missing only viewPager passes the first three checks and then reports
    // viewPager.
    missingId: {
      id = R.id.indicator;
      // findChildViewById is generic, so a view with this id that is not a FeaturesIndicator
      // throws ClassCastException at this assignment.
      FeaturesIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicatorGradient;
      View indicatorGradient = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGradient == null) {
        break missingId;
      }

      id = R.id.photoStub;
      ImageView photoStub = ViewBindings.findChildViewById(rootView, id);
      if (photoStub == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutUserPhotosBinding((FrameLayout) rootView, indicator, indicatorGradient,
          photoStub, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
