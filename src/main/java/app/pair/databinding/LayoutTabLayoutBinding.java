/*
 * Wraps the tab layout whose root is itself the TabLayout, so tabLayout and getRoot return the
 * same view. bind only checks for null and casts.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.layout_tab_layout. The root itself is the tab layout.
 */
public final class LayoutTabLayoutBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private LayoutTabLayoutBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching happens only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check here; a root that is not a TabLayout throws ClassCastException.
    TabLayout tabLayout = (TabLayout) rootView;

    return new LayoutTabLayoutBinding((TabLayout) rootView, tabLayout);
  }
}
