/*
 * Holds typed references to an upsale payment screen under a CoordinatorLayout root. The screen
 * has an app bar, a scrolling ConstraintLayout with a saved card list and add-card line, full and
 * discounted price blocks, card number, expiry and CVC fields with their wrappers, a Google pay
 * button in its container, a continue button, an error text, a full-screen progress and a success
 * screen. inflate inflates the layout without attaching it, adds it to parent on request, then
 * calls bind. bind resolves 24 required views in field order and returns them all or throws,
 * naming the first id not found.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.FooterButtonProgress;
import app.pair.ui.views.FullScreenProgress;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fr_upsale. groupHeader shows the saved card list and the add-card line; the
 * price blocks, the card fields, the Google button and the success screen start hidden.
 */
public final class FrUpsaleBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so a layout whose root is another type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addCard;

  /**
   * AppBarLayout's scrolling behaviours depend on a CoordinatorLayout above it, and this layout's
   * root is one.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This id is bound as a MaterialButton here, while the subscribe binding casts its view of the
   * same name to TextView.
   */
  @NonNull
  public final MaterialButton buyWithGoogle;

  @NonNull
  public final LinearLayout buyWithGoogleContainer;

  /**
   * Only the container is bound; no row inside cardList has a field here.
   */
  @NonNull
  public final LinearLayout cardList;

  /**
   * The edit text holds the typed number, while cardNumberInputLayout is the Material wrapper that
   * shows its hint and error.
   */
  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final TextInputLayout cardNumberInputLayout;

  @NonNull
  public final FooterButtonProgress continueBtn;

  @NonNull
  public final TextInputEditText cvcInput;

  @NonNull
  public final TextInputLayout cvcInputLayout;

  @NonNull
  public final TextView discountTerms;

  @NonNull
  public final TextView errorBlock;

  @NonNull
  public final TextInputEditText expirationDateInput;

  @NonNull
  public final TextInputLayout expirationDateInputLayout;

  @NonNull
  public final FullScreenProgress fullScreenProgress;

  /**
   * This Group reapplies its own visibility to each referenced view, so hiding one of those views
   * alone is undone while the group stays visible.
   */
  @NonNull
  public final Group groupHeader;

  @NonNull
  public final LinearLayout priceDescription;

  /**
   * The discounted price block has a separate field from priceDescription so that each block can
   * be shown or hidden on its own.
   */
  @NonNull
  public final LinearLayout priceDescriptionDiscount;

  @NonNull
  public final TextView priceFull;

  @NonNull
  public final TextView pricePeriod;

  @NonNull
  public final ConstraintLayout rootConstraint;

  /**
   * NestedScrollView takes part in nested scrolling, so its scrolls can reach the
   * CoordinatorLayout root and the app bar.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout stripeFieldsContainer;

  @NonNull
  public final FrameLayout successScreen;

  /**
   * The constructor is private, so instances come only from bind. Many slots share a type, such as
   * nine LinearLayout or TextView fields and three edit text and wrapper pairs, so a swapped
   * argument compiles but binds the wrong view.
   */
  private FrUpsaleBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView addCard,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton buyWithGoogle,
      @NonNull LinearLayout buyWithGoogleContainer, @NonNull LinearLayout cardList,
      @NonNull TextInputEditText cardNumberInput, @NonNull TextInputLayout cardNumberInputLayout,
      @NonNull FooterButtonProgress continueBtn, @NonNull TextInputEditText cvcInput,
      @NonNull TextInputLayout cvcInputLayout, @NonNull TextView discountTerms,
      @NonNull TextView errorBlock, @NonNull TextInputEditText expirationDateInput,
      @NonNull TextInputLayout expirationDateInputLayout,
      @NonNull FullScreenProgress fullScreenProgress, @NonNull Group groupHeader,
      @NonNull LinearLayout priceDescription, @NonNull LinearLayout priceDescriptionDiscount,
      @NonNull TextView priceFull, @NonNull TextView pricePeriod,
      @NonNull ConstraintLayout rootConstraint, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout stripeFieldsContainer, @NonNull FrameLayout successScreen) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.appBarLayout = appBarLayout;
    this.buyWithGoogle = buyWithGoogle;
    this.buyWithGoogleContainer = buyWithGoogleContainer;
    this.cardList = cardList;
    this.cardNumberInput = cardNumberInput;
    this.cardNumberInputLayout = cardNumberInputLayout;
    this.continueBtn = continueBtn;
    this.cvcInput = cvcInput;
    this.cvcInputLayout = cvcInputLayout;
    this.discountTerms = discountTerms;
    this.errorBlock = errorBlock;
    this.expirationDateInput = expirationDateInput;
    this.expirationDateInputLayout = expirationDateInputLayout;
    this.fullScreenProgress = fullScreenProgress;
    this.groupHeader = groupHeader;
    this.priceDescription = priceDescription;
    this.priceDescriptionDiscount = priceDescriptionDiscount;
    this.priceFull = priceFull;
    this.pricePeriod = pricePeriod;
    this.rootConstraint = rootConstraint;
    this.scrollView = scrollView;
    this.stripeFieldsContainer = stripeFieldsContainer;
    this.successScreen = successScreen;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrUpsaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from its layout_ attributes until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrUpsaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root and not parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fr_upsale, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrUpsaleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view.
    missingId: {
      id = R.id.addCard;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.buyWithGoogle;
      // A view of another class under this id throws a ClassCastException on this assignment
      // rather than the missing-view error.
      MaterialButton buyWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buyWithGoogle == null) {
        break missingId;
      }

      id = R.id.buyWithGoogleContainer;
      LinearLayout buyWithGoogleContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyWithGoogleContainer == null) {
        break missingId;
      }

      id = R.id.cardList;
      LinearLayout cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.cardNumberInputLayout;
      TextInputLayout cardNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      FooterButtonProgress continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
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

      id = R.id.discountTerms;
      TextView discountTerms = ViewBindings.findChildViewById(rootView, id);
      if (discountTerms == null) {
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
      FullScreenProgress fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.groupHeader;
      // The Group draws nothing itself, but it is still a child view, so it is found like the
      // others.
      Group groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.priceDescription;
      LinearLayout priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = R.id.priceDescriptionDiscount;
      LinearLayout priceDescriptionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceDescriptionDiscount == null) {
        break missingId;
      }

      id = R.id.priceFull;
      TextView priceFull = ViewBindings.findChildViewById(rootView, id);
      if (priceFull == null) {
        break missingId;
      }

      id = R.id.pricePeriod;
      TextView pricePeriod = ViewBindings.findChildViewById(rootView, id);
      if (pricePeriod == null) {
        break missingId;
      }

      id = R.id.rootConstraint;
      ConstraintLayout rootConstraint = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraint == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stripeFieldsContainer;
      LinearLayout stripeFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stripeFieldsContainer == null) {
        break missingId;
      }

      id = R.id.successScreen;
      FrameLayout successScreen = ViewBindings.findChildViewById(rootView, id);
      if (successScreen == null) {
        break missingId;
      }

      // This line is reached only when all 24 lookups succeeded, and the cast to CoordinatorLayout
      // happens here.
      return new FrUpsaleBinding((CoordinatorLayout) rootView, addCard, appBarLayout, buyWithGoogle,
          buyWithGoogleContainer, cardList, cardNumberInput, cardNumberInputLayout, continueBtn,
          cvcInput, cvcInputLayout, discountTerms, errorBlock, expirationDateInput,
          expirationDateInputLayout, fullScreenProgress, groupHeader, priceDescription,
          priceDescriptionDiscount, priceFull, pricePeriod, rootConstraint, scrollView,
          stripeFieldsContainer, successScreen);
    }
    // Example: if only successScreen is missing, all 23 earlier lookups run first and id ends as
    // R.id.successScreen, so the message ends with a name such as package:id/successScreen.
    String missingId = rootView.getResources().getResourceName(id);
    // Resources.getResourceName throws Resources.NotFoundException instead if the id is unknown to
    // the resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
