/*
 * Exposes the single ImageView, giphy, inside a CardView inflated from item_giphy. inflate creates
 * the tree and calls bind. bind finds the child, fails with the child's resource name if it is
 * absent, and otherwise pairs it with the cast root.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ItemGiphyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView giphy;

  private ItemGiphyBinding(@NonNull final CardView rootView, @NonNull final ImageView giphy) {
    this.rootView = rootView;
    this.giphy = giphy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiphyBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiphyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against the parent with attachToRoot false keeps its layout params but leaves
    // attaching to addView, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_giphy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiphyBinding bind(@NonNull final View rootView) {
    // With only one child to find, a plain null check takes the place of a labeled block; a null
    // result means no view with this id sits below the root.
    final int id = R.id.giphy;
    final ImageView giphy = ViewBindings.findChildViewById(rootView, id);
    if (giphy == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a CardView, or this cast throws ClassCastException.
    return new ItemGiphyBinding((CardView) rootView, giphy);
  }
}
