/*
 * Binds the item_send_gift layout, a FrameLayout root with four children, to typed fields: a plain
 * View, two TextViews and an ImageView. The inflate methods inflate without attaching, add the
 * root to the parent only when asked, and hand it to bind. bind resolves each child by id and
 * fails on the first one that is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ItemSendGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field without a cast.
   */
  @NonNull
  public final View checked;

  @NonNull
  public final TextView coinsLabel;

  @NonNull
  public final TextView freeLabel;

  @NonNull
  public final ImageView icon;

  private ItemSendGiftBinding(@NonNull FrameLayout rootView, @NonNull View checked,
      @NonNull TextView coinsLabel, @NonNull TextView freeLabel, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.checked = checked;
    this.coinsLabel = coinsLabel;
    this.freeLabel = freeLabel;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the root is added afterwards only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run checked, coinsLabel, freeLabel, icon. If, say, freeLabel is absent, id still
    // holds R.id.freeLabel when the block is left, and that name goes into the exception message.
    missingId: {
      id = R.id.checked;
      View checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.coinsLabel;
      TextView coinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinsLabel == null) {
        break missingId;
      }

      id = R.id.freeLabel;
      TextView freeLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLabel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ItemSendGiftBinding((FrameLayout) rootView, checked, coinsLabel, freeLabel, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
