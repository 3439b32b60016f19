/*
 * Inflates the matches screen layout and gathers its named views into one object whose public
 * final fields give direct references, so callers reach the card stack, progress bar, toolbar and
 * tip views without further lookups. Both inflate overloads end in bind, which also accepts a view
 * tree built elsewhere. bind looks up the eight required views in a fixed order and builds the
 * binding only when every one is found. The first absent id becomes a NullPointerException naming
 * that resource, and the included no-result layout is wrapped in its own nested binding.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.PairMaterialToolbar;

import com.yuyakaido.android.cardstackview.CardStackView;

public final class FragmentMatchesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardStackView cardStack;

  @NonNull
  public final LayoutNoResultBinding noResultLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout tipMatchesItemTitleLayout;

  @NonNull
  public final ImageView tipSwipeTeachingImage;

  @NonNull
  public final ConstraintLayout tipSwipeTeachingLayout;

  @NonNull
  public final TextView tipSwipeTeachingText;

  @NonNull
  public final PairMaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null.
   */
  private FragmentMatchesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardStackView cardStack, @NonNull LayoutNoResultBinding noResultLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout tipMatchesItemTitleLayout,
      @NonNull ImageView tipSwipeTeachingImage, @NonNull ConstraintLayout tipSwipeTeachingLayout,
      @NonNull TextView tipSwipeTeachingText, @NonNull PairMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cardStack = cardStack;
    this.noResultLayout = noResultLayout;
    this.progressBar = progressBar;
    this.tipMatchesItemTitleLayout = tipMatchesItemTitleLayout;
    this.tipSwipeTeachingImage = tipSwipeTeachingImage;
    this.tipSwipeTeachingLayout = tipSwipeTeachingLayout;
    this.tipSwipeTeachingText = tipSwipeTeachingText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and stays detached until
    // the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false stops
    // it from attaching; any attaching happens below. With attachToParent true the parent must be
    // non-null, since addView is called on it without a check.
    View root = inflater.inflate(R.layout.fragment_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardStack;
      // findChildViewById searches beneath rootView; a null result stops the whole pass at this
      // id.
      CardStackView cardStack = ViewBindings.findChildViewById(rootView, id);
      if (cardStack == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      View noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as its lookup succeeds; if a later view is missing,
      // this nested binding is dropped with the rest.
      LayoutNoResultBinding binding_noResultLayout = LayoutNoResultBinding.bind(noResultLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tipMatchesItemTitleLayout;
      LinearLayout tipMatchesItemTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipMatchesItemTitleLayout == null) {
        break missingId;
      }

      id = R.id.tipSwipeTeachingImage;
      ImageView tipSwipeTeachingImage = ViewBindings.findChildViewById(rootView, id);
      if (tipSwipeTeachingImage == null) {
        break missingId;
      }

      id = R.id.tipSwipeTeachingLayout;
      ConstraintLayout tipSwipeTeachingLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipSwipeTeachingLayout == null) {
        break missingId;
      }

      id = R.id.tipSwipeTeachingText;
      TextView tipSwipeTeachingText = ViewBindings.findChildViewById(rootView, id);
      if (tipSwipeTeachingText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a CoordinatorLayout still
      // fails here with a ClassCastException.
      return new FragmentMatchesBinding((CoordinatorLayout) rootView, cardStack,
          binding_noResultLayout, progressBar, tipMatchesItemTitleLayout, tipSwipeTeachingImage,
          tipSwipeTeachingLayout, tipSwipeTeachingText, toolbar);
    }
    // id still holds the last value assigned, which is the first view that came back null.
    // Example: if progressBar and toolbar are both absent, the pass stops at progressBar, so the
    // message names progressBar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
