/*
 * Inflates the splash loading layout and pairs its root FrameLayout with a nested binding for the
 * child whose id is wall. Both inflate overloads end in bind. bind finds that child, wraps it
 * through LayoutWallBinding.bind and stores both in final fields. A missing child ends in a
 * NullPointerException that names its id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.ac_splash_loading_screen. wall is the included layout_wall.
 */
public final class AcSplashLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding built from the wall child rather than the child view itself.
   */
  @NonNull
  public final LayoutWallBinding wall;

  private AcSplashLoadingScreenBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutWallBinding wall) {
    this.rootView = rootView;
    this.wall = wall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSplashLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSplashLoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because inflate with true returns the parent
    // instead of the layout root that bind casts. parent still supplies layout params, and addView
    // attaches the view afterwards. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_splash_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSplashLoadingScreenBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a null lookup the break leaves it naming the missing
    // view for the message below.
    missingId: {
      id = R.id.wall;
      View wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }
      LayoutWallBinding wallBinding = LayoutWallBinding.bind(wall);

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new AcSplashLoadingScreenBinding((FrameLayout) rootView, wallBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
