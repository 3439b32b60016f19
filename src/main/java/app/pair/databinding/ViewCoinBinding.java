/*
 * Binds the coin merge layout: five text views for count, bonus, free, popular and total price,
 * inflated directly into a parent view. inflate attaches them and binds to that parent, which
 * becomes the root. bind resolves the five children in order and throws, naming the first one
 * missing.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for the merge layout R.layout.view_coin, inflated into CoinView. Only count shows at
 * first.
 */
public final class ViewCoinBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView free;

  @NonNull
  public final TextView popular;

  @NonNull
  public final TextView totalPrice;

  private ViewCoinBinding(@NonNull View rootView, @NonNull TextView bonus, @NonNull TextView count,
      @NonNull TextView free, @NonNull TextView popular, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.count = count;
    this.free = free;
    this.popular = popular;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merge content must be attached on inflation, so it goes into parent here and parent is kept
    // as the root.
    inflater.inflate(R.layout.view_coin, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCoinBinding bind(@NonNull View rootView) {
    int id;
    // The order is bonus, count, free, popular, totalPrice. If only popular is absent, the first
    // three are found and the error names popular.
    missingId: {
      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }

      id = R.id.popular;
      TextView popular = ViewBindings.findChildViewById(rootView, id);
      if (popular == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // The root stays a plain View, since it is the caller's parent of any type.
      return new ViewCoinBinding(rootView, bonus, count, free, popular, totalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
