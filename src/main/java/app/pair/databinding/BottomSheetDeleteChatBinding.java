/*
 * Wraps the delete-chat bottom sheet, whose root LinearLayout is also exposed as menuItemsLayout,
 * so getRoot and that field return the same object. bind looks nothing up by id and so cannot
 * report a missing child. It only rejects a null root and casts it.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

/**
 * Binding for R.layout.bottom_sheet_delete_chat. The root itself is the menu items layout.
 */
public final class BottomSheetDeleteChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, filled by a cast in bind and not by an id lookup.
   */
  @NonNull
  public final LinearLayout menuItemsLayout;

  private BottomSheetDeleteChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuItemsLayout) {
    this.rootView = rootView;
    this.menuItemsLayout = menuItemsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeleteChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDeleteChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the layout root itself; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_delete_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDeleteChatBinding bind(@NonNull View rootView) {
    // Checks for null despite the annotation, so a null argument fails with the message rootView
    // before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here, before the binding is
    // built.
    LinearLayout menuItemsLayout = (LinearLayout) rootView;

    return new BottomSheetDeleteChatBinding((LinearLayout) rootView, menuItemsLayout);
  }
}
