/*
 * Binds the edit-payment-method modal: a LinearLayout root holding an apply button, two
 * LinearLayout containers and two RadioButtons. inflate creates the tree from the layout and
 * passes the root to bind. bind looks the five children up in a fixed order and throws on the
 * first missing one. Each view is stored in a final field and never looked up again.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fr_edit_payment_method_modal.
 */
public final class FrEditPaymentMethodModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LinearLayout googleContainer;

  /**
   * radioCard and radioGoogle are separate fields found by separate ids; nothing in this class
   * links them as one choice, so any exclusive checking is left to the caller.
   */
  @NonNull
  public final RadioButton radioCard;

  @NonNull
  public final RadioButton radioGoogle;

  private FrEditPaymentMethodModalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton applyBtn, @NonNull LinearLayout cardContainer,
      @NonNull LinearLayout googleContainer, @NonNull RadioButton radioCard,
      @NonNull RadioButton radioGoogle) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.cardContainer = cardContainer;
    this.googleContainer = googleContainer;
    this.radioCard = radioCard;
    this.radioGoogle = radioGoogle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrEditPaymentMethodModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrEditPaymentMethodModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so root stays the layout root for bind; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fr_edit_payment_method_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrEditPaymentMethodModalBinding bind(@NonNull View rootView) {
    int id;
    // Order is applyBtn, cardContainer, googleContainer, radioCard, radioGoogle. If radioCard is
    // absent, the first three are already found, id is left at R.id.radioCard, and radioGoogle is
    // never searched.
    missingId: {
      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.googleContainer;
      LinearLayout googleContainer = ViewBindings.findChildViewById(rootView, id);
      if (googleContainer == null) {
        break missingId;
      }

      id = R.id.radioCard;
      RadioButton radioCard = ViewBindings.findChildViewById(rootView, id);
      if (radioCard == null) {
        break missingId;
      }

      id = R.id.radioGoogle;
      RadioButton radioGoogle = ViewBindings.findChildViewById(rootView, id);
      if (radioGoogle == null) {
        break missingId;
      }

      // Reached only with all five views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FrEditPaymentMethodModalBinding((LinearLayout) rootView, applyBtn, cardContainer,
          googleContainer, radioCard, radioGoogle);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
