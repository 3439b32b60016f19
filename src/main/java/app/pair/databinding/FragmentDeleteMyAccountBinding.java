/*
 * Binds the fragment_delete_my_account layout, which holds a text input, a button, a toolbar, an
 * image and an included wall layout. bind finds each view by id in a fixed order. For the include,
 * it finds the include's root and passes it to LayoutWallBinding.bind, so the wall field is itself
 * a binding, not a view. A missing id at any step ends in one NullPointerException naming that id.
 * inflate only builds the tree before calling bind.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.PairMaterialToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentDeleteMyAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ads;

  @NonNull
  public final MaterialButton sendAndDeleteBtn;

  @NonNull
  public final TextInputEditText textInputEditTextReason;

  @NonNull
  public final PairMaterialToolbar toolbar;

  /**
   * A nested binding for the included layout. Its views are reached as wall's own fields, and
   * wall.getRoot gives the include's top view.
   */
  @NonNull
  public final LayoutWallBinding wall;

  private FragmentDeleteMyAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ads,
      @NonNull MaterialButton sendAndDeleteBtn, @NonNull TextInputEditText textInputEditTextReason,
      @NonNull PairMaterialToolbar toolbar, @NonNull LayoutWallBinding wall) {
    this.rootView = rootView;
    this.ads = ads;
    this.sendAndDeleteBtn = sendAndDeleteBtn;
    this.textInputEditTextReason = textInputEditTextReason;
    this.toolbar = toolbar;
    this.wall = wall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteMyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ads;
      ImageView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.sendAndDeleteBtn;
      MaterialButton sendAndDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendAndDeleteBtn == null) {
        break missingId;
      }

      id = R.id.textInputEditTextReason;
      TextInputEditText textInputEditTextReason = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextReason == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wall;
      // Found as a plain View and converted only after the null check below, so
      // LayoutWallBinding.bind never receives null.
      View wall = ViewBindings.findChildViewById(rootView, id);
      if (wall == null) {
        break missingId;
      }
      // Any exception thrown inside this call comes from LayoutWallBinding, not from the missingId
      // block here.
      LayoutWallBinding wallBinding = LayoutWallBinding.bind(wall);

      // The cast throws ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new FragmentDeleteMyAccountBinding((CoordinatorLayout) rootView, ads, sendAndDeleteBtn,
          textInputEditTextReason, toolbar, wallBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
