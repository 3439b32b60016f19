/*
 * Binds the quick-reply settings layout: three included reply items, each wrapped in a
 * LayoutQuickReplySettingsItemBinding, a selection label and a toolbar. inflate builds the view
 * tree and hands its root to bind. bind finds each child by id in a fixed order, wraps each
 * included item in its own binding right after finding it, and builds this object only when every
 * lookup succeeds. Callers reach each reply item's inner views through the matching nested
 * binding, not through this class.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.PairMaterialToolbar;

public final class FragmentQuickReplySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The three reply fields have the same type but wrap different included views. Which field maps
   * to which view is set only by the include ids used in bind.
   */
  @NonNull
  public final LayoutQuickReplySettingsItemBinding quickReply1;

  @NonNull
  public final LayoutQuickReplySettingsItemBinding quickReply2;

  @NonNull
  public final LayoutQuickReplySettingsItemBinding quickReply3;

  @NonNull
  public final TextView selectQuickReply;

  @NonNull
  public final PairMaterialToolbar toolbar;

  /**
   * quickReply1 to quickReply3 share a type, so their order in this signature and in the call at
   * the end of bind must stay aligned; a swap would still compile.
   */
  private FragmentQuickReplySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutQuickReplySettingsItemBinding quickReply1,
      @NonNull LayoutQuickReplySettingsItemBinding quickReply2,
      @NonNull LayoutQuickReplySettingsItemBinding quickReply3,
      @NonNull TextView selectQuickReply, @NonNull PairMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.quickReply1 = quickReply1;
    this.quickReply2 = quickReply2;
    this.quickReply3 = quickReply3;
    this.selectQuickReply = selectQuickReply;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickReplySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickReplySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent is used only to make layout params of the right
    // type.
    View root = inflater.inflate(R.layout.fragment_quick_reply_settings, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickReplySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // id is set before each lookup so the error code after the block can name the view that was
    // not found.
    missingId: {
      id = R.id.quickReply1;
      View quickReply1 = ViewBindings.findChildViewById(rootView, id);
      if (quickReply1 == null) {
        break missingId;
      }
      // Each nested bind runs before the next include is looked up. An exception from it
      // propagates unchanged and skips the remaining lookups and the message below.
      LayoutQuickReplySettingsItemBinding binding_quickReply1 = LayoutQuickReplySettingsItemBinding.bind(quickReply1);

      id = R.id.quickReply2;
      View quickReply2 = ViewBindings.findChildViewById(rootView, id);
      if (quickReply2 == null) {
        break missingId;
      }
      LayoutQuickReplySettingsItemBinding binding_quickReply2 = LayoutQuickReplySettingsItemBinding.bind(quickReply2);

      id = R.id.quickReply3;
      View quickReply3 = ViewBindings.findChildViewById(rootView, id);
      if (quickReply3 == null) {
        break missingId;
      }
      LayoutQuickReplySettingsItemBinding binding_quickReply3 = LayoutQuickReplySettingsItemBinding.bind(quickReply3);

      // Only found when all three reply items were found and bound.
      id = R.id.selectQuickReply;
      TextView selectQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (selectQuickReply == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new FragmentQuickReplySettingsBinding((CoordinatorLayout) rootView,
          binding_quickReply1, binding_quickReply2, binding_quickReply3, selectQuickReply, toolbar);
    }
    // Example: if quickReply1 and quickReply2 bind but quickReply3 is absent, id is
    // R.id.quickReply3 and the two finished item bindings are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
