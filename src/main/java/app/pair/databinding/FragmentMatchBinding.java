/*
 * Gives typed, non-null references to the fragment_match layout: a close icon, a photo, the photo
 * container and a subtitle. It also wraps three included sections in their own bindings, for
 * message input, smart replies and a smart-reply tip. Callers get it from inflate, which calls
 * bind after inflating, or by calling bind directly on an inflated view. bind finds each required
 * view in a fixed order and throws on the first one missing, so a returned instance has every
 * field set.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class FragmentMatchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Holds a nested binding for an included section, not a view. The section's inner views are
   * reached through it, and its root is the view found under R.id.messageInputLayout.
   */
  @NonNull
  public final LayoutMessageInputBinding messageInputLayout;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final LayoutSmartRepliesBinding smartRepliesLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LayoutTipSmartReplyBinding tipSmartReplyLayout;

  /**
   * Private, so bind is the only caller. close and photo are both ImageView, so swapping them in
   * the call would compile but bind them the wrong way round.
   */
  private FragmentMatchBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
      @NonNull LayoutMessageInputBinding messageInputLayout, @NonNull ImageView photo,
      @NonNull ConstraintLayout photoLayout,
      @NonNull LayoutSmartRepliesBinding smartRepliesLayout, @NonNull TextView subtitle,
      @NonNull LayoutTipSmartReplyBinding tipSmartReplyLayout) {
    this.rootView = rootView;
    this.close = close;
    this.messageInputLayout = messageInputLayout;
    this.photo = photo;
    this.photoLayout = photoLayout;
    this.smartRepliesLayout = smartRepliesLayout;
    this.subtitle = subtitle;
    this.tipSmartReplyLayout = tipSmartReplyLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view afterwards, so root is the layout's top view. Passing
    // true for attachToParent requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup writes its id first, so a break leaves id set to the view that was not found.
    // For example, if photo and subtitle were both absent, only photo would be reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      // Found as a plain View because it is the root of an included layout. This check covers only
      // that root.
      View messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }
      // The nested bind runs before photo is looked up. Any exception it throws for its own views
      // appears before the later ids here are checked.
      LayoutMessageInputBinding binding_messageInputLayout = LayoutMessageInputBinding.bind(messageInputLayout);

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      ConstraintLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.smartRepliesLayout;
      View smartRepliesLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRepliesLayout == null) {
        break missingId;
      }
      LayoutSmartRepliesBinding binding_smartRepliesLayout = LayoutSmartRepliesBinding.bind(smartRepliesLayout);

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tipSmartReplyLayout;
      View tipSmartReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipSmartReplyLayout == null) {
        break missingId;
      }
      LayoutTipSmartReplyBinding binding_tipSmartReplyLayout = LayoutTipSmartReplyBinding.bind(tipSmartReplyLayout);

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a CoordinatorLayout.
      return new FragmentMatchBinding((CoordinatorLayout) rootView, close,
          binding_messageInputLayout, photo, photoLayout, binding_smartRepliesLayout, subtitle,
          binding_tipSmartReplyLayout);
    }
    // getResourceName gives the package:type/entry form of the failing id, which makes up the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
