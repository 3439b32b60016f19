/*
 * Binds the quick-match tab: a ConstraintLayout root with a card stack, like, dislike, rewind and
 * info buttons and a buttons group. It also holds a footer button, a QuickMatchProgress view and
 * five ad views: a chat-now button, like and dislike images, a photo and their FrameLayout.
 * inflate builds the tree and hands its root to bind. bind resolves the thirteen children in a
 * fixed order and throws on the first missing one. All are kept in final fields.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.QuickMatchProgress;

import com.google.android.material.button.MaterialButton;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * Binding for R.layout.fr_matches_tab_qm. layoutNoResult is looked up by id only; the progress, the
 * buttons, the ad and the empty view start hidden.
 */
public final class FrMatchesTabQmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton adsChatNow;

  @NonNull
  public final ImageView adsDislike;

  /**
   * adsLayout and the four ads views are found by their own ids; this class does not check that
   * they sit inside adsLayout.
   */
  @NonNull
  public final FrameLayout adsLayout;

  @NonNull
  public final ImageView adsLike;

  @NonNull
  public final ImageView adsPhoto;

  @NonNull
  public final LinearLayout buttonsGroup;

  /**
   * A CardStackView from a third-party library; only the view is held here, with no adapter or
   * manager set.
   */
  @NonNull
  public final CardStackView cardStack;

  @NonNull
  public final ImageView dislikeBtn;

  /**
   * Declared as a plain Button, unlike adsChatNow, which is a MaterialButton.
   */
  @NonNull
  public final Button footerButton;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final ImageView likeBtn;

  /**
   * QuickMatchProgress comes from app.pair.ui.views, as the import shows.
   */
  @NonNull
  public final QuickMatchProgress quickMatchProgress;

  @NonNull
  public final ImageView rewindBtn;

  private FrMatchesTabQmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton adsChatNow, @NonNull ImageView adsDislike,
      @NonNull FrameLayout adsLayout, @NonNull ImageView adsLike, @NonNull ImageView adsPhoto,
      @NonNull LinearLayout buttonsGroup, @NonNull CardStackView cardStack,
      @NonNull ImageView dislikeBtn, @NonNull Button footerButton, @NonNull ImageView infoBtn,
      @NonNull ImageView likeBtn, @NonNull QuickMatchProgress quickMatchProgress,
      @NonNull ImageView rewindBtn) {
    this.rootView = rootView;
    this.adsChatNow = adsChatNow;
    this.adsDislike = adsDislike;
    this.adsLayout = adsLayout;
    this.adsLike = adsLike;
    this.adsPhoto = adsPhoto;
    this.buttonsGroup = buttonsGroup;
    this.cardStack = cardStack;
    this.dislikeBtn = dislikeBtn;
    this.footerButton = footerButton;
    this.infoBtn = infoBtn;
    this.likeBtn = likeBtn;
    this.quickMatchProgress = quickMatchProgress;
    this.rewindBtn = rewindBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMatchesTabQmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrMatchesTabQmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps root as the layout root for bind; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fr_matches_tab_qm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrMatchesTabQmBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run from adsChatNow to rewindBtn in the order below. If cardStack is
    // absent, the six before it are already found, id stays R.id.cardStack, and the six after it
    // are never searched.
    missingId: {
      id = R.id.adsChatNow;
      MaterialButton adsChatNow = ViewBindings.findChildViewById(rootView, id);
      if (adsChatNow == null) {
        break missingId;
      }

      id = R.id.adsDislike;
      ImageView adsDislike = ViewBindings.findChildViewById(rootView, id);
      if (adsDislike == null) {
        break missingId;
      }

      id = R.id.adsLayout;
      FrameLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.adsLike;
      ImageView adsLike = ViewBindings.findChildViewById(rootView, id);
      if (adsLike == null) {
        break missingId;
      }

      id = R.id.adsPhoto;
      ImageView adsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (adsPhoto == null) {
        break missingId;
      }

      id = R.id.buttonsGroup;
      LinearLayout buttonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGroup == null) {
        break missingId;
      }

      id = R.id.cardStack;
      CardStackView cardStack = ViewBindings.findChildViewById(rootView, id);
      if (cardStack == null) {
        break missingId;
      }

      id = R.id.dislikeBtn;
      ImageView dislikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (dislikeBtn == null) {
        break missingId;
      }

      // The resource id is spelled footer_button while the field is footerButton, so searching the
      // layout for the field name will not find it.
      id = R.id.footer_button;
      // findChildViewById casts to the declared type, so a view here that is not a Button throws
      // ClassCastException, not the missing-view exception.
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.likeBtn;
      ImageView likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.quickMatchProgress;
      QuickMatchProgress quickMatchProgress = ViewBindings.findChildViewById(rootView, id);
      if (quickMatchProgress == null) {
        break missingId;
      }

      id = R.id.rewindBtn;
      ImageView rewindBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewindBtn == null) {
        break missingId;
      }

      // All thirteen views are non-null here; the cast still needs a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new FrMatchesTabQmBinding((ConstraintLayout) rootView, adsChatNow, adsDislike,
          adsLayout, adsLike, adsPhoto, buttonsGroup, cardStack, dislikeBtn, footerButton, infoBtn,
          likeBtn, quickMatchProgress, rewindBtn);
    }
    // Reached only through a break, with id naming the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
