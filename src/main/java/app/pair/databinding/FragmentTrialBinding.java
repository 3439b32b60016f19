/*
 * Holds typed references to the trial screen's views so callers can reach them without calling
 * findViewById. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required view by id in a fixed order, binds the included wall layout through
 * LayoutWallBinding, and then either returns a fully filled instance or throws. Every field is
 * final and is set once in the private constructor, and bind is the only caller of that
 * constructor.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;

/**
 * Binding for R.layout.fragment_trial. wall is the included layout_wall, which covers the screen
 * while a purchase is confirmed.
 */
public final class FragmentTrialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. getRoot can return it typed as CoordinatorLayout
   * because bind casts the root to that type before the constructor runs.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ButtonProgress continueBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  /**
   * Holds a nested binding rather than a View. Reach the views inside the included layout through
   * the fields of that binding.
   */
  @NonNull
  public final LayoutWallBinding wall;

  private FragmentTrialBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
      @NonNull ButtonProgress continueBtn, @NonNull TextView description,
      @NonNull FrameLayout imageLayout, @NonNull TextView timer, @NonNull TextView title,
      @NonNull LayoutWallBinding wall) {
    this.rootView = rootView;
    this.close = close;
    this.continueBtn = continueBtn;
    this.description = description;
    this.imageLayout = imageLayout;
    this.timer = timer;
    this.title = title;
    this.wall = wall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no container, so it gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but attachToRoot is false. It can build layout params suited to
    // parent, leaves the view unattached, and returns the layout's own root rather than parent.
    // The view is added below only on request. When attachToParent is true, parent must not be
    // null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up. When a lookup fails and control breaks out of the
    // labelled block, the exception below therefore names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      ButtonProgress continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wall;
      View wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }
      // The include is found by its own id. LayoutWallBinding.bind then checks the views inside it
      // and throws by itself if one of them is missing.
      LayoutWallBinding wallBinding = LayoutWallBinding.bind(wall);

      // The cast throws ClassCastException if bind is given a view that is not a
      // CoordinatorLayout, for example the root of a different layout.
      return new FragmentTrialBinding((CoordinatorLayout) rootView, close, continueBtn, description,
          imageLayout, timer, title, wallBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/name
    // form, so a missing close view gives a message that ends in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
