/*
 * Wraps the empty photo-path item, whose layout is a single FrameLayout, so frame and the root are
 * the same view. bind does no child lookup, only a null check and a cast.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

/**
 * Binding for R.layout.item_photo_path_empty. The root itself is frame.
 */
public final class ItemPhotoPathEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private ItemPhotoPathEmptyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoPathEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoPathEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent supplies only layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_photo_path_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoPathEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is needed because the root is the frame itself; a root that is not a FrameLayout
    // throws ClassCastException here.
    FrameLayout frame = (FrameLayout) rootView;

    return new ItemPhotoPathEmptyBinding((FrameLayout) rootView, frame);
  }
}
