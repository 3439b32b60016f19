/*
 * Binds the fragment_create_profile layout, a ViewPager2, a PointIndicator and a ButtonProgress
 * under a CoordinatorLayout root. Callers either inflate the layout or pass an existing tree to
 * bind. bind finds the three views by id in a fixed order and returns a binding that holds them,
 * or throws for the first id it cannot find. Nothing here links the pager to the indicator or the
 * button.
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
import app.pair.ui.views.ButtonProgress;
import app.pair.ui.views.PointIndicator;

public final class FragmentCreateProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ButtonProgress continueBtn;

  @NonNull
  public final PointIndicator pointIndicator;

  /**
   * ViewPager2 shows no pages until the caller sets an adapter; this binding sets none.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCreateProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonProgress continueBtn, @NonNull PointIndicator pointIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.pointIndicator = pointIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the caller must add
    // the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.continueBtn;
      ButtonProgress continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.pointIndicator;
      PointIndicator pointIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pointIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null. The cast requires the layout's top
      // element to be a CoordinatorLayout.
      return new FragmentCreateProfileBinding((CoordinatorLayout) rootView, continueBtn,
          pointIndicator, viewPager);
    }
    // Example: a missing pointIndicator stops the block before viewPager is looked up, so id still
    // holds R.id.pointIndicator and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
