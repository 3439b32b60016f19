/*
 * Wraps a tab page whose root is a SwipeRefreshLayout holding a RecyclerView, and exposes both as
 * typed fields. inflate inflates the page without attaching it, adds it to parent on request, then
 * calls bind. bind finds the recycler and reuses the root as srl, so rootView and srl always refer
 * to the same object.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.fr_notifications_tab_faved_me. The root itself is srl.
 */
public final class FrNotificationsTabFavedMeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout srl;

  private FrNotificationsTabFavedMeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout srl) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrNotificationsTabFavedMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrNotificationsTabFavedMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_notifications_tab_faved_me, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrNotificationsTabFavedMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      // If the recycler is missing, id is still R.id.recycler, and control goes to the
      // NullPointerException below.
      if (recycler == null) {
        break missingId;
      }

      // srl is taken from the root by cast, because ViewBindings.findChildViewById searches only
      // the children of rootView and never returns the root itself.
      SwipeRefreshLayout srl = (SwipeRefreshLayout) rootView;

      return new FrNotificationsTabFavedMeBinding((SwipeRefreshLayout) rootView, recycler, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
