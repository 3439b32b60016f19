/*
 * Binds the personal-information form to typed fields: a save button, a scroll view and seven
 * included items that all share the LayoutEditSocialInfoItemBinding type. inflate builds the tree
 * and passes its root to bind. bind looks up each child by id in a fixed order and wraps each
 * included item in its own nested binding as soon as it is found. The private constructor runs
 * only after all nine lookups succeed, so callers receive either a complete binding or an
 * exception. Because the seven items share one type, a caller sets each one up through the same
 * item binding API, picking the item by field name.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentPersonalInformationBinding implements ViewBinding {
  /**
   * A CoordinatorLayout because bind casts the root to that type. getRoot returns this exact
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The seven item fields are distinct binding instances over distinct included views. Changing
   * one does not touch the others, although they share a class.
   */
  @NonNull
  public final LayoutEditSocialInfoItemBinding socialInfoBodyType;

  @NonNull
  public final LayoutEditSocialInfoItemBinding socialInfoChildren;

  @NonNull
  public final LayoutEditSocialInfoItemBinding socialInfoEducation;

  @NonNull
  public final LayoutEditSocialInfoItemBinding socialInfoEthnicity;

  @NonNull
  public final LayoutEditSocialInfoItemBinding socialInfoIntent;

  @NonNull
  public final LayoutEditSocialInfoItemBinding socialInfoRelationshipStatus;

  @NonNull
  public final LayoutEditSocialInfoItemBinding socialInfoWantKids;

  /**
   * The parameter order must match the call at the end of bind. The seven item bindings all have
   * the same type, so swapping two arguments would still compile but attach items to the wrong
   * fields.
   */
  private FragmentPersonalInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton saveBtn, @NonNull ScrollView scrollView,
      @NonNull LayoutEditSocialInfoItemBinding socialInfoBodyType,
      @NonNull LayoutEditSocialInfoItemBinding socialInfoChildren,
      @NonNull LayoutEditSocialInfoItemBinding socialInfoEducation,
      @NonNull LayoutEditSocialInfoItemBinding socialInfoEthnicity,
      @NonNull LayoutEditSocialInfoItemBinding socialInfoIntent,
      @NonNull LayoutEditSocialInfoItemBinding socialInfoRelationshipStatus,
      @NonNull LayoutEditSocialInfoItemBinding socialInfoWantKids) {
    this.rootView = rootView;
    this.saveBtn = saveBtn;
    this.scrollView = scrollView;
    this.socialInfoBodyType = socialInfoBodyType;
    this.socialInfoChildren = socialInfoChildren;
    this.socialInfoEducation = socialInfoEducation;
    this.socialInfoEthnicity = socialInfoEthnicity;
    this.socialInfoIntent = socialInfoIntent;
    this.socialInfoRelationshipStatus = socialInfoRelationshipStatus;
    this.socialInfoWantKids = socialInfoWantKids;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add getRoot to a container before the form
    // is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only lets it build matching layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_personal_information, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // The block is left either by a return with a full binding or by a break with id naming the
    // missing view. No other path reaches the error code.
    missingId: {
      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Each included item is first found as a plain View by its include id, then wrapped.
      id = R.id.socialInfoBodyType;
      View socialInfoBodyType = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoBodyType == null) {
        break missingId;
      }
      // The nested bind runs right after each lookup, so an item missing its own children fails
      // here through that class's bind, before any later ids are checked.
      LayoutEditSocialInfoItemBinding binding_socialInfoBodyType = LayoutEditSocialInfoItemBinding.bind(socialInfoBodyType);

      id = R.id.socialInfoChildren;
      View socialInfoChildren = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoChildren == null) {
        break missingId;
      }
      LayoutEditSocialInfoItemBinding binding_socialInfoChildren = LayoutEditSocialInfoItemBinding.bind(socialInfoChildren);

      id = R.id.socialInfoEducation;
      View socialInfoEducation = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoEducation == null) {
        break missingId;
      }
      // Example: if socialInfoEducation is found but socialInfoEthnicity is not, the first three
      // item bindings have already been built and are simply discarded when the break jumps to the
      // error.
      LayoutEditSocialInfoItemBinding binding_socialInfoEducation = LayoutEditSocialInfoItemBinding.bind(socialInfoEducation);

      id = R.id.socialInfoEthnicity;
      View socialInfoEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoEthnicity == null) {
        break missingId;
      }
      LayoutEditSocialInfoItemBinding binding_socialInfoEthnicity = LayoutEditSocialInfoItemBinding.bind(socialInfoEthnicity);

      id = R.id.socialInfoIntent;
      View socialInfoIntent = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoIntent == null) {
        break missingId;
      }
      LayoutEditSocialInfoItemBinding binding_socialInfoIntent = LayoutEditSocialInfoItemBinding.bind(socialInfoIntent);

      id = R.id.socialInfoRelationshipStatus;
      View socialInfoRelationshipStatus = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoRelationshipStatus == null) {
        break missingId;
      }
      LayoutEditSocialInfoItemBinding binding_socialInfoRelationshipStatus = LayoutEditSocialInfoItemBinding.bind(socialInfoRelationshipStatus);

      id = R.id.socialInfoWantKids;
      View socialInfoWantKids = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoWantKids == null) {
        break missingId;
      }
      LayoutEditSocialInfoItemBinding binding_socialInfoWantKids = LayoutEditSocialInfoItemBinding.bind(socialInfoWantKids);

      // The argument order follows the constructor signature, not the lookup order alone. The cast
      // to CoordinatorLayout throws if the root is another type.
      return new FragmentPersonalInformationBinding((CoordinatorLayout) rootView, saveBtn,
          scrollView, binding_socialInfoBodyType, binding_socialInfoChildren,
          binding_socialInfoEducation, binding_socialInfoEthnicity, binding_socialInfoIntent,
          binding_socialInfoRelationshipStatus, binding_socialInfoWantKids);
    }
    // The message gives the full resource name for id, which is the first view in lookup order
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
