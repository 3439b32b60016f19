/*
 * Binds the quick-reply layout's title, body text, checkbox, continue button and point indicator
 * to typed fields. Unlike the other layouts, its root is a ConstraintLayout. inflate builds the
 * tree and bind verifies each child by id before the private constructor stores them. A binding
 * exists only when all five views were found, and its fields are fixed after construction.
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
import app.pair.ui.views.PointIndicator;

import com.google.android.material.button.MaterialButton;

public final class FragmentQuickReplyBinding implements ViewBinding {
  /**
   * A ConstraintLayout because bind casts the root to that type, so getRoot returns that type
   * directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final CheckBox checker;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final PointIndicator pointIndicator;

  @NonNull
  public final TextView title;

  private FragmentQuickReplyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull CheckBox checker, @NonNull MaterialButton continueBtn,
      @NonNull PointIndicator pointIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.checker = checker;
    this.continueBtn = continueBtn;
    this.pointIndicator = pointIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params. Whether to attach is decided below, not by
    // the inflater.
    View root = inflater.inflate(R.layout.fragment_quick_reply, parent, false);
    // When true, addView is called on parent, so parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentQuickReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // Lookups run in this order: body, checker, continueBtn, pointIndicator, title. The first one
    // missing leaves the block with id set to its id.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.checker;
      CheckBox checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.pointIndicator;
      PointIndicator pointIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pointIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // five views exist.
      return new FragmentQuickReplyBinding((ConstraintLayout) rootView, body, checker, continueBtn,
          pointIndicator, title);
    }
    // Example: if body, checker and continueBtn are found but pointIndicator is not, id is
    // R.id.pointIndicator, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
