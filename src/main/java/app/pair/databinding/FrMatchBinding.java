/*
 * Binds the match screen, whose CoordinatorLayout root is also exposed as coordinatorLayout. Nine
 * further children are resolved by id: a chip group, a close image, an inner ConstraintLayout, a
 * text input and its layout, a page indicator, a photo image, a summary text and a ViewPager2.
 * inflate builds the tree and hands its root to bind. bind resolves those ids in a fixed order and
 * throws NullPointerException on the first missing one. Only after every lookup succeeds is the
 * root cast and the holder built.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

/**
 * Binding for R.layout.fr_match. The root itself is coordinatorLayout; photoStub starts hidden.
 */
public final class FrMatchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup, so it can
   * never be the missing view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * input and inputLayout are found by separate ids; this class does not check that one sits
   * inside the other.
   */
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * An IndefinitePagerIndicator from a third-party library; this binding does not connect it to
   * viewPager.
   */
  @NonNull
  public final IndefinitePagerIndicator pageIndicator;

  @NonNull
  public final ImageView photoStub;

  @NonNull
  public final TextView summary;

  @NonNull
  public final ViewPager2 viewPager;

  private FrMatchBinding(@NonNull CoordinatorLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull ImageView close, @NonNull ConstraintLayout constraintLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull IndefinitePagerIndicator pageIndicator,
      @NonNull ImageView photoStub, @NonNull TextView summary, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.input = input;
    this.inputLayout = inputLayout;
    this.pageIndicator = pageIndicator;
    this.photoStub = photoStub;
    this.summary = summary;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the layout root; addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fr_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrMatchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run chipGroup, close, constraintLayout, input, inputLayout, pageIndicator,
    // photoStub, summary, viewPager. If photoStub is absent, the first six are already found, id
    // stays R.id.photoStub, and summary and viewPager are never searched.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      IndefinitePagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.photoStub;
      ImageView photoStub = ViewBindings.findChildViewById(rootView, id);
      if (photoStub == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Done only once all nine lookups passed, so a root of the wrong type throws
      // ClassCastException here rather than being reported as a missing id.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new FrMatchBinding((CoordinatorLayout) rootView, chipGroup, close, constraintLayout,
          coordinatorLayout, input, inputLayout, pageIndicator, photoStub, summary, viewPager);
    }
    // Reached only through a break, with id set to the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
