/*
 * Binds the layout_cancel_recurring layout, a LinearLayout root with two TextViews, to typed
 * fields. cancelRecurringContainer is the root itself, taken by cast, so it and getRoot return the
 * same LinearLayout. Both inflate overloads inflate unattached, add the root to the parent only on
 * request, and pass it to bind. bind finds the description and header by id and throws if either
 * is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutCancelRecurringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelRecurringContainer;

  @NonNull
  public final TextView cancelRecurringDescription;

  @NonNull
  public final TextView cancelRecurringHeader;

  private LayoutCancelRecurringBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelRecurringContainer,
      @NonNull TextView cancelRecurringDescription, @NonNull TextView cancelRecurringHeader) {
    this.rootView = rootView;
    this.cancelRecurringContainer = cancelRecurringContainer;
    this.cancelRecurringDescription = cancelRecurringDescription;
    this.cancelRecurringHeader = cancelRecurringHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCancelRecurringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCancelRecurringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching stays manual. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_cancel_recurring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCancelRecurringBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root rather than looked up, so this step never breaks out; only the cast
      // can fail, on a root of another type.
      LinearLayout cancelRecurringContainer = (LinearLayout) rootView;

      // The description is checked before the header, so if both are absent the message names
      // cancel_recurring_description.
      id = R.id.cancel_recurring_description;
      TextView cancelRecurringDescription = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecurringDescription == null) {
        break missingId;
      }

      id = R.id.cancel_recurring_header;
      TextView cancelRecurringHeader = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecurringHeader == null) {
        break missingId;
      }

      return new LayoutCancelRecurringBinding((LinearLayout) rootView, cancelRecurringContainer,
          cancelRecurringDescription, cancelRecurringHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
