/*
 * Gives typed access to fifteen views of a toolbar layout: text fields, image buttons, containers,
 * a search editor, a Space and a status icon. inflate attaches the layout's views to the caller's
 * parent and binds against that parent, so getRoot returns the parent. bind resolves the fifteen
 * ids one at a time in field order and holds the current id in a local, so that on the first miss
 * the thrown message can name it. A returned binding therefore has every field non-null.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

public final class ViewToolbarDefaultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView contextMenu;

  /**
   * A LinearLayout under R.id.custom_view. Like every other field it must be present, or bind
   * throws.
   */
  @NonNull
  public final LinearLayout customView;

  @NonNull
  public final ImageView hideSearch;

  @NonNull
  public final FrameLayout mainButtonContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FrameLayout photoLayout;

  /**
   * Plain EditText, so any EditText subclass under R.id.search_editor passes the cast.
   */
  @NonNull
  public final EditText searchEditor;

  /**
   * A Space is still a required view: removing it from the layout makes bind throw.
   */
  @NonNull
  public final Space spaceMargin;

  /**
   * Typed as View, so any widget class may carry R.id.status_icon.
   */
  @NonNull
  public final View statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView title;

  /**
   * Takes sixteen parameters: the root, then the fifteen views in bind's lookup order. Adding a
   * view needs a field, a parameter, an assignment and a lookup block in bind.
   */
  private ViewToolbarDefaultBinding(@NonNull View rootView, @NonNull TextView age,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView close,
      @NonNull ImageView contextMenu, @NonNull LinearLayout customView,
      @NonNull ImageView hideSearch, @NonNull FrameLayout mainButtonContainer,
      @NonNull TextView name, @NonNull ImageView photo, @NonNull FrameLayout photoLayout,
      @NonNull EditText searchEditor, @NonNull Space spaceMargin, @NonNull View statusIcon,
      @NonNull TextView statusText, @NonNull TextView title) {
    this.rootView = rootView;
    this.age = age;
    this.buttonContainer = buttonContainer;
    this.close = close;
    this.contextMenu = contextMenu;
    this.customView = customView;
    this.hideSearch = hideSearch;
    this.mainButtonContainer = mainButtonContainer;
    this.name = name;
    this.photo = photo;
    this.photoLayout = photoLayout;
    this.searchEditor = searchEditor;
    this.spaceMargin = spaceMargin;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a parent is given, the inflated views join it. The parent should hold no earlier
    // view with these ids, since each lookup returns the first match it reaches.
    inflater.inflate(R.layout.view_toolbar_default, parent);
    return ViewToolbarDefaultBinding.bind(parent);
  }

  @NonNull
  public static ViewToolbarDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Fifteen lookups run in a row. The first null leaves the block, so views after it are never
    // searched.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.button_container;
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

      id = R.id.custom_view;
      LinearLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.hide_search;
      ImageView hideSearch = ViewBindings.findChildViewById(rootView, id);
      if (hideSearch == null) {
        break missingId;
      }

      id = R.id.main_button_container;
      FrameLayout mainButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.search_editor;
      EditText searchEditor = ViewBindings.findChildViewById(rootView, id);
      if (searchEditor == null) {
        break missingId;
      }

      id = R.id.space_margin;
      Space spaceMargin = ViewBindings.findChildViewById(rootView, id);
      if (spaceMargin == null) {
        break missingId;
      }

      id = R.id.status_icon;
      View statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the argument order must match the
      // constructor's.
      return new ViewToolbarDefaultBinding(rootView, age, buttonContainer, close, contextMenu,
          customView, hideSearch, mainButtonContainer, name, photo, photoLayout, searchEditor,
          spaceMargin, statusIcon, statusText, title);
    }
    // With search_editor and title both absent, id still holds R.id.search_editor here, since the
    // break left the block before title was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
