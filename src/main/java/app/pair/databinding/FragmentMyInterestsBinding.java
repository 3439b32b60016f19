/*
 * Inflates the interests screen layout and binds its chip group, save button, scroll view and
 * title into final fields, filled in a single lookup pass. The inflate overloads create the view
 * tree and defer to bind, which checks the four ids in a fixed order. It either returns a binding
 * rooted at a CoordinatorLayout or throws a NullPointerException naming the first id it could not
 * find.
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

import com.google.android.material.chip.ChipGroup;

public final class FragmentMyInterestsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ButtonProgress saveBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  private FragmentMyInterestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull ButtonProgress saveBtn,
      @NonNull ScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.saveBtn = saveBtn;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs a non-null parent,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_my_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInterestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chipGroup;
      // The lookups run in declaration order, and the first null one decides which id the
      // exception reports.
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      ButtonProgress saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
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

      // The cast makes a CoordinatorLayout root a precondition of bind, separate from the four
      // child checks.
      return new FragmentMyInterestsBinding((CoordinatorLayout) rootView, chipGroup, saveBtn,
          scrollView, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // the resources do not know would throw from this call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
