/*
 * Binds the item_partner_profile_send_gift layout and exposes its background image, button, header
 * text, gift image and the FrameLayout holding that image. The root is another FrameLayout. Either
 * inflate overload builds the tree and passes its root to bind, while bind alone wraps a tree
 * inflated elsewhere. bind finds the five ids one after another and builds the instance only when
 * all of them exist; otherwise it throws with the first missing id's name. The view references are
 * final and set once, so one binding stays tied to one inflated tree.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ItemPartnerProfileSendGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sendGiftBackground;

  @NonNull
  public final Button sendGiftButton;

  @NonNull
  public final TextView sendGiftHeader;

  @NonNull
  public final ImageView sendGiftImage;

  /**
   * A FrameLayout child found by id, separate from the FrameLayout root.
   */
  @NonNull
  public final FrameLayout sendGiftImageContainer;

  /**
   * Private so that only bind constructs instances, after each argument has been checked non-null.
   * Two ImageView arguments sit in this list, so swapping them would still compile.
   */
  private ItemPartnerProfileSendGiftBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView sendGiftBackground, @NonNull Button sendGiftButton,
      @NonNull TextView sendGiftHeader, @NonNull ImageView sendGiftImage,
      @NonNull FrameLayout sendGiftImageContainer) {
    this.rootView = rootView;
    this.sendGiftBackground = sendGiftBackground;
    this.sendGiftButton = sendGiftButton;
    this.sendGiftHeader = sendGiftHeader;
    this.sendGiftImage = sendGiftImage;
    this.sendGiftImageContainer = sendGiftImageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerProfileSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerProfileSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a parent can still set layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_partner_profile_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerProfileSendGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is background, button, header, image, container. If both header and image are
      // missing, the error names sendGiftHeader.
      id = R.id.sendGiftBackground;
      ImageView sendGiftBackground = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftBackground == null) {
        break missingId;
      }

      id = R.id.sendGiftButton;
      Button sendGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.sendGiftHeader;
      TextView sendGiftHeader = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftHeader == null) {
        break missingId;
      }

      id = R.id.sendGiftImage;
      ImageView sendGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftImage == null) {
        break missingId;
      }

      id = R.id.sendGiftImageContainer;
      // The lookup searches below rootView, so the root FrameLayout itself is not matched for this
      // id.
      FrameLayout sendGiftImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftImageContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. A root that is not a FrameLayout throws
      // ClassCastException.
      return new ItemPartnerProfileSendGiftBinding((FrameLayout) rootView, sendGiftBackground,
          sendGiftButton, sendGiftHeader, sendGiftImage, sendGiftImageContainer);
    }
    // Resolves the failed id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
