/*
 * Binds the item_spy_kit layout, a MaterialCardView root with an icon, a MaterialButton and two
 * TextViews, to typed fields. Either inflate method inflates the layout and passes its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind resolves all four children
 * by id before constructing, and throws on the first absent one.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemSpyKitBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton spyKitBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemSpyKitBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull MaterialButton spyKitBtn, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.spyKitBtn = spyKitBtn;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpyKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpyKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. If attachToParent is true, the root is then added
    // with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_spy_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpyKitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When any lookup returns null, control leaves the block with id naming that view. The code
    // after the block turns the id into its full resource name for the exception message.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.spyKitBtn;
      MaterialButton spyKitBtn = ViewBindings.findChildViewById(rootView, id);
      if (spyKitBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting requires the root to be a MaterialCardView.
      return new ItemSpyKitBinding((MaterialCardView) rootView, icon, spyKitBtn, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
