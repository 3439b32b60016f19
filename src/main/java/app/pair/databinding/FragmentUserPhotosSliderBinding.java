/*
 * Binds the two views of the user photo slider screen, a custom toolbar and a ViewPager2, under a
 * CoordinatorLayout root. inflate builds the tree and calls bind. bind finds the toolbar first and
 * then the pager, and throws naming the first one it cannot find. The binding holds only
 * references, so pages and toolbar actions are set up by the caller.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.PairMaterialToolbar;

/**
 * Binding for R.layout.fragment_user_photos_slider. The toolbar lies over the pager.
 */
public final class FragmentUserPhotosSliderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PairMaterialToolbar toolbar;

  /**
   * The pager has no adapter attached by this class. The caller must supply one before any page is
   * shown.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentUserPhotosSliderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PairMaterialToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPhotosSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without parent layout params, and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPhotosSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because attachToRoot is false. With attachToParent
    // true the view is then added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_photos_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPhotosSliderBinding bind(@NonNull View rootView) {
    // Holds whichever id was tried last. If the toolbar is found but the pager is not, the
    // exception names viewPager.
    int id;
    missingId: {
      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a CoordinatorLayout, even when both
      // child ids are found.
      return new FragmentUserPhotosSliderBinding((CoordinatorLayout) rootView, toolbar, viewPager);
    }
    // Reached only through a break, using the id left in the variable above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
