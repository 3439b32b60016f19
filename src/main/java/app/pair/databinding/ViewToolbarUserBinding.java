/*
 * Binds a reduced toolbar layout with a button container, a close image, a context menu image and
 * a main button frame. inflate attaches the layout to the supplied parent and binds the parent as
 * root. bind checks the four ids in order and either builds the binding or throws, naming the
 * first one that is absent.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ViewToolbarUserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView contextMenu;

  @NonNull
  public final FrameLayout mainButtonContainer;

  /**
   * Private, so instances come only from bind, once all four views are found.
   */
  private ViewToolbarUserBinding(@NonNull View rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView close,
      @NonNull ImageView contextMenu, @NonNull FrameLayout mainButtonContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.close = close;
    this.contextMenu = contextMenu;
    this.mainButtonContainer = mainButtonContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is caught here and named in the
    // exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(int, ViewGroup) attaches to a non-null root, so the four views end up in parent,
    // which bind then searches.
    inflater.inflate(R.layout.view_toolbar_user, parent);
    return ViewToolbarUserBinding.bind(parent);
  }

  @NonNull
  public static ViewToolbarUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_container;
      // These ids share names with the fifteen-view toolbar binding. Only views under this
      // rootView are searched, so each binding reads its own tree.
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.context_menu;
      ImageView contextMenu = ViewBindings.findChildViewById(rootView, id);
      if (contextMenu == null) {
        break missingId;
      }

      id = R.id.main_button_container;
      FrameLayout mainButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonContainer == null) {
        break missingId;
      }

      return new ViewToolbarUserBinding(rootView, buttonContainer, close, contextMenu,
          mainButtonContainer);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
