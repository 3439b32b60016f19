/*
 * Binds the interest-picker layout, R.layout.fragment_choose_interests, to a coordinator root and
 * six required children: two texts, a chip group, a continue button, a point indicator and a
 * scroll view. inflate creates the layout and passes the root to bind. bind fills the fields only
 * after every lookup succeeds and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;
import app.pair.ui.views.PointIndicator;

import com.google.android.material.chip.ChipGroup;

public final class FragmentChooseInterestsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind's cast fixes its type as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ButtonProgress continueBtn;

  @NonNull
  public final PointIndicator pointIndicator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all six children already found.
   */
  private FragmentChooseInterestsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView body,
      @NonNull ChipGroup chipGroup, @NonNull ButtonProgress continueBtn,
      @NonNull PointIndicator pointIndicator, @NonNull ScrollView scrollView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.chipGroup = chipGroup;
    this.continueBtn = continueBtn;
    this.pointIndicator = pointIndicator;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's own root as the result, the view that bind
    // searches and casts.
    View root = inflater.inflate(R.layout.fragment_choose_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout containing all six ids, or the lookups or the cast fail.
   */
  @NonNull
  public static FragmentChooseInterestsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    // The lookups go body, chipGroup, continueBtn, pointIndicator, scrollView, title, so if both
    // chipGroup and title were absent, only chipGroup would be reported.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentChooseInterestsBinding((CoordinatorLayout) rootView, body, chipGroup,
          continueBtn, pointIndicator, scrollView, title);
    }
    // Only reached after a break; the numeric id becomes a name of the form package:id/entry, so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
