/*
 * inflate creates R.layout.ac_main and passes its root to bind. bind looks up each required child
 * by id, in order, and wraps the included splash layout in its own binding. The first id that is
 * not found stops the lookup, and its resource name goes into a NullPointerException. The root is
 * cast to FrameLayout, so the layout's root must be one.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for R.layout.ac_main. The fragment container is used by id only; splash is the included
 * layout_wall.
 */
public final class AcMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final View bottomNavigationViewDivider;

  @NonNull
  public final LayoutWallBinding splash;

  private AcMainBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull View bottomNavigationViewDivider,
      @NonNull LayoutWallBinding splash) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.bottomNavigationViewDivider = bottomNavigationViewDivider;
    this.splash = splash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added afterwards, so attachToParent true needs a
    // non-null parent. This also makes the result the layout root rather than the parent.
    View root = inflater.inflate(R.layout.ac_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bottomNavigationViewDivider;
      View bottomNavigationViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationViewDivider == null) {
        break missingId;
      }

      id = R.id.splash;
      View splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }
      LayoutWallBinding splashBinding = LayoutWallBinding.bind(splash);

      return new AcMainBinding((FrameLayout) rootView, bottomNavigationView,
          bottomNavigationViewDivider, splashBinding);
    }
    // For example, a layout without the divider produces a message ending in that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
