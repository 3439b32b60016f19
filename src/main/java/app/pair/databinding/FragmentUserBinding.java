/*
 * Binds the views of the user profile screen: the name, age and status, two chip groups, the about
 * and interests texts, the chat and unblock buttons, the fave icon with its tip, a custom toolbar,
 * a custom scroll view and the included photo layout. inflate builds the tree and passes the root
 * to bind. bind finds fifteen ids in alphabetical order and wraps the photo include in
 * LayoutUserPhotosBinding. It either returns an instance with every field set or throws naming the
 * first id it could not find. Views that start hidden still count as required.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.PairMaterialToolbar;
import app.pair.ui.views.UserPhotosScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding for R.layout.fragment_user. userPhotosLayout is the included layout_user_photos; the fave
 * tip, the about block, the interests and the unblock button start hidden.
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as CoordinatorLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextView aboutMeValue;

  @NonNull
  public final TextView age;

  @NonNull
  public final MaterialButton chatBtn;

  @NonNull
  public final ChipGroup chipGroupMyInterests;

  @NonNull
  public final ChipGroup chipGroupPersonalInformation;

  @NonNull
  public final ImageView fave;

  @NonNull
  public final TextView myInterests;

  @NonNull
  public final TextView name;

  /**
   * Typed as the custom scroll view class, so its own methods are available without a cast.
   */
  @NonNull
  public final UserPhotosScrollView scrollView;

  /**
   * Declared as a plain View, so callers get only View methods here unless they cast to the actual
   * type used in the layout.
   */
  @NonNull
  public final View status;

  @NonNull
  public final FrameLayout tipUserFaveLayout;

  /**
   * Holds the custom toolbar class directly. Menu and navigation handling are left to the caller.
   */
  @NonNull
  public final PairMaterialToolbar toolbar;

  @NonNull
  public final MaterialButton unblock;

  /**
   * Holds a nested binding, not a View. Views inside the photo include are reached through its
   * fields, and its root through its getRoot.
   */
  @NonNull
  public final LayoutUserPhotosBinding userPhotosLayout;

  /**
   * The arguments are positional, and several share a type: five TextViews, two MaterialButtons
   * and two ChipGroups. Swapping two of the same type still compiles, so their order must match
   * the field assignments below.
   */
  private FragmentUserBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutMe,
      @NonNull TextView aboutMeValue, @NonNull TextView age, @NonNull MaterialButton chatBtn,
      @NonNull ChipGroup chipGroupMyInterests, @NonNull ChipGroup chipGroupPersonalInformation,
      @NonNull ImageView fave, @NonNull TextView myInterests, @NonNull TextView name,
      @NonNull UserPhotosScrollView scrollView, @NonNull View status,
      @NonNull FrameLayout tipUserFaveLayout, @NonNull PairMaterialToolbar toolbar,
      @NonNull MaterialButton unblock, @NonNull LayoutUserPhotosBinding userPhotosLayout) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.aboutMeValue = aboutMeValue;
    this.age = age;
    this.chatBtn = chatBtn;
    this.chipGroupMyInterests = chipGroupMyInterests;
    this.chipGroupPersonalInformation = chipGroupPersonalInformation;
    this.fave = fave;
    this.myInterests = myInterests;
    this.name = name;
    this.scrollView = scrollView;
    this.status = status;
    this.tipUserFaveLayout = tipUserFaveLayout;
    this.toolbar = toolbar;
    this.unblock = unblock;
    this.userPhotosLayout = userPhotosLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root while still using
    // parent to build layout params. addView runs only on request and then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it holds the id that failed. Checking
    // aboutMe first means that, on a foreign layout, the message usually names aboutMe.
    int id;
    missingId: {
      id = R.id.aboutMe;
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.aboutMeValue;
      TextView aboutMeValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeValue == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      MaterialButton chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chipGroupMyInterests;
      ChipGroup chipGroupMyInterests = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupMyInterests == null) {
        break missingId;
      }

      id = R.id.chipGroupPersonalInformation;
      ChipGroup chipGroupPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPersonalInformation == null) {
        break missingId;
      }

      id = R.id.fave;
      ImageView fave = ViewBindings.findChildViewById(rootView, id);
      if (fave == null) {
        break missingId;
      }

      id = R.id.myInterests;
      TextView myInterests = ViewBindings.findChildViewById(rootView, id);
      if (myInterests == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.scrollView;
      UserPhotosScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status;
      // Looked up as a plain View, so any view type with this id satisfies the check.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tipUserFaveLayout;
      // The tip container is required even though it starts hidden. Removing it from the layout
      // makes bind throw rather than leave the field null.
      FrameLayout tipUserFaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipUserFaveLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unblock;
      MaterialButton unblock = ViewBindings.findChildViewById(rootView, id);
      if (unblock == null) {
        break missingId;
      }

      // The include is found by its include id. The inner views are checked by
      // LayoutUserPhotosBinding.bind on the next line, which throws by itself if one of them is
      // absent.
      id = R.id.userPhotosLayout;
      View userPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhotosLayout == null) {
        break missingId;
      }
      LayoutUserPhotosBinding userPhotosLayoutBinding = LayoutUserPhotosBinding.bind(userPhotosLayout);

      // Every lookup has succeeded by this point. The cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new FragmentUserBinding((CoordinatorLayout) rootView, aboutMe, aboutMeValue, age,
          chatBtn, chipGroupMyInterests, chipGroupPersonalInformation, fave, myInterests, name,
          scrollView, status, tipUserFaveLayout, toolbar, unblock, userPhotosLayoutBinding);
    }
    // Only a break reaches here. The resource name, in package:id/name form, identifies the
    // missing view in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
