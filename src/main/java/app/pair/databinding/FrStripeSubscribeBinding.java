/*
 * Holds typed references to a card subscription screen. It covers the toolbar and price text, an
 * anchor block of images and text, the card number, expiry and CVC fields each paired with its
 * TextInputLayout, a checkbox, an error text, two buy controls and a full-screen progress. inflate
 * inflates the layout without attaching it, adds it to parent on request, then calls bind. bind
 * resolves 19 required views in field order and either returns a complete binding or throws,
 * naming the first id it could not find. The fields are final and point at the views found at bind
 * time.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.FooterButtonProgress;
import app.pair.ui.views.FullScreenProgress;
import app.pair.ui.views.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fr_stripe_subscribe. The card fields, the anchor block and the buttons sit
 * in one scrolling column; the progress covers it.
 */
public final class FrStripeSubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView anchorDescription;

  @NonNull
  public final ImageView anchorPhoto;

  @NonNull
  public final FrameLayout anchorPhotoBg;

  @NonNull
  public final ImageView anchorPictureSmall;

  @NonNull
  public final FooterButtonProgress buyBtn;

  /**
   * This id is bound as a plain TextView here, while the upsale binding casts its view of the same
   * name to MaterialButton; each binding follows its own layout.
   */
  @NonNull
  public final TextView buyWithGoogle;

  /**
   * The edit text holds the typed value, while Material's TextInputLayout wrapper in
   * cardNumberInputLayout shows the hint and any error set on it.
   */
  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final TextInputLayout cardNumberInputLayout;

  @NonNull
  public final CheckBox checkBox;

  /**
   * The CVC field is paired with cvcInputLayout in the same way as the card number field is paired
   * with its layout.
   */
  @NonNull
  public final TextInputEditText cvcInput;

  @NonNull
  public final TextInputLayout cvcInputLayout;

  @NonNull
  public final TextView editPaymentMethod;

  @NonNull
  public final TextView errorBlock;

  /**
   * The expiry field is paired with expirationDateInputLayout in the same edit text and wrapper
   * pattern.
   */
  @NonNull
  public final TextInputEditText expirationDateInput;

  @NonNull
  public final TextInputLayout expirationDateInputLayout;

  @NonNull
  public final FullScreenProgress fullScreenProgress;

  @NonNull
  public final TextView priceAndPeriod;

  /**
   * This is the app's Toolbar from app.pair.ui.views, not the platform or androidx Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout vipAnchor;

  /**
   * The argument order must match the call in bind. Three TextInputEditText, three TextInputLayout
   * and several TextView slots share types, so a swap compiles but puts views in the wrong fields.
   */
  private FrStripeSubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView anchorDescription, @NonNull ImageView anchorPhoto,
      @NonNull FrameLayout anchorPhotoBg, @NonNull ImageView anchorPictureSmall,
      @NonNull FooterButtonProgress buyBtn, @NonNull TextView buyWithGoogle,
      @NonNull TextInputEditText cardNumberInput, @NonNull TextInputLayout cardNumberInputLayout,
      @NonNull CheckBox checkBox, @NonNull TextInputEditText cvcInput,
      @NonNull TextInputLayout cvcInputLayout, @NonNull TextView editPaymentMethod,
      @NonNull TextView errorBlock, @NonNull TextInputEditText expirationDateInput,
      @NonNull TextInputLayout expirationDateInputLayout,
      @NonNull FullScreenProgress fullScreenProgress, @NonNull TextView priceAndPeriod,
      @NonNull Toolbar toolbar, @NonNull LinearLayout vipAnchor) {
    this.rootView = rootView;
    this.anchorDescription = anchorDescription;
    this.anchorPhoto = anchorPhoto;
    this.anchorPhotoBg = anchorPhotoBg;
    this.anchorPictureSmall = anchorPictureSmall;
    this.buyBtn = buyBtn;
    this.buyWithGoogle = buyWithGoogle;
    this.cardNumberInput = cardNumberInput;
    this.cardNumberInputLayout = cardNumberInputLayout;
    this.checkBox = checkBox;
    this.cvcInput = cvcInput;
    this.cvcInputLayout = cvcInputLayout;
    this.editPaymentMethod = editPaymentMethod;
    this.errorBlock = errorBlock;
    this.expirationDateInput = expirationDateInput;
    this.expirationDateInputLayout = expirationDateInputLayout;
    this.fullScreenProgress = fullScreenProgress;
    this.priceAndPeriod = priceAndPeriod;
    this.toolbar = toolbar;
    this.vipAnchor = vipAnchor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrStripeSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrStripeSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root, which bind expects, and not
    // parent.
    View root = inflater.inflate(R.layout.fr_stripe_subscribe, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrStripeSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so any break leaves the failing id for the message after
    // this block.
    missingId: {
      id = R.id.anchorDescription;
      TextView anchorDescription = ViewBindings.findChildViewById(rootView, id);
      if (anchorDescription == null) {
        break missingId;
      }

      id = R.id.anchorPhoto;
      ImageView anchorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (anchorPhoto == null) {
        break missingId;
      }

      id = R.id.anchorPhotoBg;
      FrameLayout anchorPhotoBg = ViewBindings.findChildViewById(rootView, id);
      if (anchorPhotoBg == null) {
        break missingId;
      }

      id = R.id.anchorPictureSmall;
      ImageView anchorPictureSmall = ViewBindings.findChildViewById(rootView, id);
      if (anchorPictureSmall == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      FooterButtonProgress buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyWithGoogle;
      TextView buyWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buyWithGoogle == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      // A view of another class under this id throws a ClassCastException on this assignment, not
      // the missing-view error.
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.cardNumberInputLayout;
      TextInputLayout cardNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cvcInput;
      TextInputEditText cvcInput = ViewBindings.findChildViewById(rootView, id);
      if (cvcInput == null) {
        break missingId;
      }

      id = R.id.cvcInputLayout;
      TextInputLayout cvcInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvcInputLayout == null) {
        break missingId;
      }

      id = R.id.editPaymentMethod;
      TextView editPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentMethod == null) {
        break missingId;
      }

      id = R.id.errorBlock;
      TextView errorBlock = ViewBindings.findChildViewById(rootView, id);
      if (errorBlock == null) {
        break missingId;
      }

      id = R.id.expirationDateInput;
      TextInputEditText expirationDateInput = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInput == null) {
        break missingId;
      }

      id = R.id.expirationDateInputLayout;
      TextInputLayout expirationDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateInputLayout == null) {
        break missingId;
      }

      id = R.id.fullScreenProgress;
      // The progress view is found like any other child, and nothing here changes its visibility.
      FullScreenProgress fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.priceAndPeriod;
      TextView priceAndPeriod = ViewBindings.findChildViewById(rootView, id);
      if (priceAndPeriod == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vipAnchor;
      LinearLayout vipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vipAnchor == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, and rootView is cast to FrameLayout
      // only at this point.
      return new FrStripeSubscribeBinding((FrameLayout) rootView, anchorDescription, anchorPhoto,
          anchorPhotoBg, anchorPictureSmall, buyBtn, buyWithGoogle, cardNumberInput,
          cardNumberInputLayout, checkBox, cvcInput, cvcInputLayout, editPaymentMethod, errorBlock,
          expirationDateInput, expirationDateInputLayout, fullScreenProgress, priceAndPeriod,
          toolbar, vipAnchor);
    }
    // Example: if cardNumberInput and cvcInput are both absent, id stops at R.id.cardNumberInput,
    // so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
