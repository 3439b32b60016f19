/*
 * Holds typed references to the views of the fragment_coins layout, so callers need no repeated id
 * lookups. Instances come only from bind, which is reached directly for an existing view tree or
 * through inflate, which first builds the tree from the layout. bind resolves eleven views by id
 * in a fixed order. It either returns a binding that holds all of them or throws for the first one
 * it cannot find. Every field is final and set once, so a binding always describes the tree it was
 * made from.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;
import app.pair.ui.views.CoinView;

public final class FragmentCoinsBinding implements ViewBinding {
  /**
   * The layout's top view. It is private and exposed through getRoot, which returns it with its
   * concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * The five coin views are separate fields, one per id, not a list, so code that walks them must
   * name each one.
   */
  @NonNull
  public final CoinView coinView1;

  @NonNull
  public final CoinView coinView2;

  @NonNull
  public final CoinView coinView3;

  @NonNull
  public final CoinView coinView4;

  @NonNull
  public final CoinView coinView5;

  @NonNull
  public final LinearLayout coinViewsLayout;

  @NonNull
  public final TextView coinsCount;

  @NonNull
  public final ButtonProgress continueBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller, and it passes each view only after a null check; that is
   * what makes the NonNull marks on these fields hold.
   */
  private FragmentCoinsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
      @NonNull CoinView coinView1, @NonNull CoinView coinView2, @NonNull CoinView coinView3,
      @NonNull CoinView coinView4, @NonNull CoinView coinView5, @NonNull LinearLayout coinViewsLayout,
      @NonNull TextView coinsCount, @NonNull ButtonProgress continueBtn, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.coinView1 = coinView1;
    this.coinView2 = coinView2;
    this.coinView3 = coinView3;
    this.coinView4 = coinView4;
    this.coinView5 = coinView5;
    this.coinViewsLayout = coinViewsLayout;
    this.coinsCount = coinsCount;
    this.continueBtn = continueBtn;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true. The parent only lets the
    // inflater build layout params for the root, and attaching happens solely in the addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the single throw after it. id is
    // reassigned before each lookup, so after a break it holds the id that failed.
    missingId: {
      id = R.id.close;
      // The generic result is assigned to the declared type, so a view with this id but of another
      // class fails with a ClassCastException instead of being returned.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coinView1;
      CoinView coinView1 = ViewBindings.findChildViewById(rootView, id);
      if (coinView1 == null) {
        break missingId;
      }

      id = R.id.coinView2;
      CoinView coinView2 = ViewBindings.findChildViewById(rootView, id);
      if (coinView2 == null) {
        break missingId;
      }

      id = R.id.coinView3;
      CoinView coinView3 = ViewBindings.findChildViewById(rootView, id);
      if (coinView3 == null) {
        break missingId;
      }

      id = R.id.coinView4;
      CoinView coinView4 = ViewBindings.findChildViewById(rootView, id);
      if (coinView4 == null) {
        break missingId;
      }

      id = R.id.coinView5;
      CoinView coinView5 = ViewBindings.findChildViewById(rootView, id);
      if (coinView5 == null) {
        break missingId;
      }

      id = R.id.coinViewsLayout;
      LinearLayout coinViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinViewsLayout == null) {
        break missingId;
      }

      id = R.id.coinsCount;
      TextView coinsCount = ViewBindings.findChildViewById(rootView, id);
      if (coinsCount == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      ButtonProgress continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a CoordinatorLayout.
      return new FragmentCoinsBinding((CoordinatorLayout) rootView, close, coinView1, coinView2,
          coinView3, coinView4, coinView5, coinViewsLayout, coinsCount, continueBtn, image, title);
    }
    // Example: if coinView3 is absent, the break happens with id equal to R.id.coinView3.
    // getResourceName then yields a name of the form package:id/coinView3 for the message, even if
    // title is also missing, because only the first gap in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
