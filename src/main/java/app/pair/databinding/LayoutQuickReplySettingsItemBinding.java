/*
 * Binds a settings row with a checkbox, a divider view and a title inside a ConstraintLayout.
 * inflate builds the row and passes the root to bind. bind finds each child by id in a fixed
 * order, then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class LayoutQuickReplySettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checker;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private LayoutQuickReplySettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checker, @NonNull View divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.checker = checker;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickReplySettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickReplySettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only lends layout parameters. Attaching is
    // a separate addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_quick_reply_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickReplySettingsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is checker, divider, title. A row missing only the title reaches the third lookup
    // and reports title.
    missingId: {
      id = R.id.checker;
      CheckBox checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when every
      // child was found.
      return new LayoutQuickReplySettingsItemBinding((ConstraintLayout) rootView, checker, divider,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
