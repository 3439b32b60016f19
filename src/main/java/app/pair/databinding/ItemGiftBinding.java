/*
 * Binds the item_gift layout: a ConstraintLayout root holding a TextView, free, and an ImageView,
 * gift. The inflate overloads create the view tree and defer to bind. bind resolves both children
 * in order, stops at the first one that is absent, and builds the holder only when both are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView free;

  @NonNull
  public final ImageView gift;

  private ItemGiftBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView free,
      @NonNull final ImageView gift) {
    this.rootView = rootView;
    this.free = free;
    this.gift = gift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the parent gives layout params without adopting the view; the
    // explicit addView that follows needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // free is looked up before gift, so if both are absent the message names free, since the break
    // happens at the first failure while id still holds R.id.free.
    missingId: {
      id = R.id.free;
      final TextView free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }

      id = R.id.gift;
      final ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for a root of another type.
      return new ItemGiftBinding((ConstraintLayout) rootView, free, gift);
    }
    // The id left by the break is converted to its resource name, so the exception tells which
    // view the layout lacks.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
