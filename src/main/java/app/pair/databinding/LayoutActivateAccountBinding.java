/*
 * Binds the layout_activate_account layout, a FrameLayout root holding a Button and a custom
 * Toolbar, to typed fields. The root appears twice: getRoot returns it, and activateAccountLayer
 * is the same view cast again, not a separate child. bind resolves the two real children by id and
 * throws on the first absent one, and both inflate methods end in bind.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.Toolbar;

public final class LayoutActivateAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind takes it from the root instead of a lookup.
   */
  @NonNull
  public final FrameLayout activateAccountLayer;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final Toolbar toolbarActivateLayer;

  private LayoutActivateAccountBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activateAccountLayer, @NonNull Button footerButton,
      @NonNull Toolbar toolbarActivateLayer) {
    this.rootView = rootView;
    this.activateAccountLayer = activateAccountLayer;
    this.footerButton = footerButton;
    this.toolbarActivateLayer = toolbarActivateLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activate_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivateAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No id is set for this step, so it cannot break out of the block. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout activateAccountLayer = (FrameLayout) rootView;

      // id is assigned before each lookup so that a break leaves it naming the absent view.
      id = R.id.footer_button;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.toolbar_activate_layer;
      Toolbar toolbarActivateLayer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivateLayer == null) {
        break missingId;
      }

      return new LayoutActivateAccountBinding((FrameLayout) rootView, activateAccountLayer,
          footerButton, toolbarActivateLayer);
    }
    // Only reached after footerButton or toolbarActivateLayer is found null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
