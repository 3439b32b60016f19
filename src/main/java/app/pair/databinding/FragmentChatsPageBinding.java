/*
 * Binds the chats page layout, R.layout.fragment_chats_page, whose root is a ConstraintLayout
 * holding a RecyclerView, a SwipeRefreshLayout and an included no-result layout. The included part
 * is not stored as a plain view; bind wraps it in its own LayoutNoResultBinding, so its children
 * are reached through that nested object. As in the sibling bindings, bind returns only when every
 * child was found and otherwise throws a NullPointerException naming the first missing id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class FragmentChatsPageBinding implements ViewBinding {
  /**
   * The root here is a ConstraintLayout, so getRoot and the cast in bind use that type instead of
   * CoordinatorLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding rather than a view; its own root is the view found under R.id.noResultLayout.
   */
  @NonNull
  public final LayoutNoResultBinding noResultLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentChatsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNoResultBinding noResultLayout, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.noResultLayout = noResultLayout;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chats_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsPageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.noResultLayout;
      // Looked up as a plain View, since only its presence is checked here before it is handed to
      // the nested binding.
      View noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before the recycler and refresh
      // layout are checked, so an error in the included layout shows up ahead of a missing
      // recycler.
      LayoutNoResultBinding binding_noResultLayout = LayoutNoResultBinding.bind(noResultLayout);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout; the nested binding object, not the raw
      // included view, goes into the field.
      return new FragmentChatsPageBinding((ConstraintLayout) rootView, binding_noResultLayout,
          recycler, swipeRefreshLayout);
    }
    // Only reached after a break; names the first missing id in the order noResultLayout,
    // recycler, swipeRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
