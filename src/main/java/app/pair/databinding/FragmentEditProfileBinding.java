/*
 * Binds the fragment_edit_profile layout, which mixes plain views with eight includes of one
 * shared item layout. bind resolves twenty-one ids in a fixed order. Each plain view is kept
 * directly, while each include's root is found as a View and passed to
 * LayoutEditProfileSocialInfoItemBinding.bind, so those fields are nested bindings. The first id
 * that cannot be found stops the lookups and is reported in a NullPointerException. inflate only
 * creates the tree and passes it to bind, so both entry points return the same complete set of
 * final references.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutMe;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing and only positions views against
   * others. It gets a field because it has an id.
   */
  @NonNull
  public final Barrier aboutMeBarrier;

  @NonNull
  public final ImageView aboutMeEdit;

  /**
   * aboutMeStub and aboutMeValue are separate text views, and this binding sets no visibility, so
   * which one shows is left to the caller.
   */
  @NonNull
  public final TextView aboutMeStub;

  @NonNull
  public final TextView aboutMeValue;

  /**
   * Only the ChipGroup has a field, so chips inside it are reached through the group.
   * chipMatchesAge has its own id and therefore its own field.
   */
  @NonNull
  public final ChipGroup chipGroupMyInterests;

  @NonNull
  public final Chip chipMatchesAge;

  /**
   * city has the same item binding type as the seven socialInfo fields. Each of the eight
   * instances holds its own views, bound from its own include root.
   */
  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding city;

  @NonNull
  public final ConstraintLayout matchesAgeLayout;

  /**
   * A RangeSlider keeps a list of values, one per thumb; this binding neither sets its range nor
   * reads its values.
   */
  @NonNull
  public final RangeSlider matchesAgeSlider;

  @NonNull
  public final TextView myInterests;

  @NonNull
  public final ImageView myInterestsEdit;

  @NonNull
  public final TextView personalInformation;

  /**
   * No adapter or layout manager is set here. A RecyclerView shows no items until the caller sets
   * both.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding socialInfoBodyType;

  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding socialInfoChildren;

  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding socialInfoEducation;

  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding socialInfoEthnicity;

  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding socialInfoIntent;

  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding socialInfoRelationshipStatus;

  @NonNull
  public final LayoutEditProfileSocialInfoItemBinding socialInfoWantKids;

  /**
   * Private. Only bind calls it, with every argument null-checked first, so the NonNull marks hold
   * for each field.
   */
  private FragmentEditProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutMe,
      @NonNull Barrier aboutMeBarrier, @NonNull ImageView aboutMeEdit,
      @NonNull TextView aboutMeStub, @NonNull TextView aboutMeValue,
      @NonNull ChipGroup chipGroupMyInterests, @NonNull Chip chipMatchesAge,
      @NonNull LayoutEditProfileSocialInfoItemBinding city,
      @NonNull ConstraintLayout matchesAgeLayout, @NonNull RangeSlider matchesAgeSlider,
      @NonNull TextView myInterests, @NonNull ImageView myInterestsEdit,
      @NonNull TextView personalInformation, @NonNull RecyclerView recycler,
      @NonNull LayoutEditProfileSocialInfoItemBinding socialInfoBodyType,
      @NonNull LayoutEditProfileSocialInfoItemBinding socialInfoChildren,
      @NonNull LayoutEditProfileSocialInfoItemBinding socialInfoEducation,
      @NonNull LayoutEditProfileSocialInfoItemBinding socialInfoEthnicity,
      @NonNull LayoutEditProfileSocialInfoItemBinding socialInfoIntent,
      @NonNull LayoutEditProfileSocialInfoItemBinding socialInfoRelationshipStatus,
      @NonNull LayoutEditProfileSocialInfoItemBinding socialInfoWantKids) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.aboutMeBarrier = aboutMeBarrier;
    this.aboutMeEdit = aboutMeEdit;
    this.aboutMeStub = aboutMeStub;
    this.aboutMeValue = aboutMeValue;
    this.chipGroupMyInterests = chipGroupMyInterests;
    this.chipMatchesAge = chipMatchesAge;
    this.city = city;
    this.matchesAgeLayout = matchesAgeLayout;
    this.matchesAgeSlider = matchesAgeSlider;
    this.myInterests = myInterests;
    this.myInterestsEdit = myInterestsEdit;
    this.personalInformation = personalInformation;
    this.recycler = recycler;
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
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so inflation never attaches
    // the root. The parent only supplies layout params, and attaching happens in the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id, looks the view up and breaks out of this block if the result is null.
    // Because id is written before every lookup, after a break it names the lookup that failed.
    missingId: {
      id = R.id.aboutMe;
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.aboutMeBarrier;
      Barrier aboutMeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeBarrier == null) {
        break missingId;
      }

      id = R.id.aboutMeEdit;
      ImageView aboutMeEdit = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeEdit == null) {
        break missingId;
      }

      id = R.id.aboutMeStub;
      TextView aboutMeStub = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeStub == null) {
        break missingId;
      }

      id = R.id.aboutMeValue;
      TextView aboutMeValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeValue == null) {
        break missingId;
      }

      id = R.id.chipGroupMyInterests;
      ChipGroup chipGroupMyInterests = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupMyInterests == null) {
        break missingId;
      }

      id = R.id.chipMatchesAge;
      Chip chipMatchesAge = ViewBindings.findChildViewById(rootView, id);
      if (chipMatchesAge == null) {
        break missingId;
      }

      id = R.id.city;
      // Looked up as a plain View and wrapped only after the null check, so the item binding's
      // bind never receives null.
      View city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }
      // The wrapping runs in the middle of the sequence, so if it throws, the ids after city are
      // never checked.
      LayoutEditProfileSocialInfoItemBinding cityBinding = LayoutEditProfileSocialInfoItemBinding.bind(city);

      id = R.id.matchesAgeLayout;
      ConstraintLayout matchesAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchesAgeLayout == null) {
        break missingId;
      }

      id = R.id.matchesAgeSlider;
      RangeSlider matchesAgeSlider = ViewBindings.findChildViewById(rootView, id);
      if (matchesAgeSlider == null) {
        break missingId;
      }

      id = R.id.myInterests;
      TextView myInterests = ViewBindings.findChildViewById(rootView, id);
      if (myInterests == null) {
        break missingId;
      }

      id = R.id.myInterestsEdit;
      ImageView myInterestsEdit = ViewBindings.findChildViewById(rootView, id);
      if (myInterestsEdit == null) {
        break missingId;
      }

      id = R.id.personalInformation;
      TextView personalInformation = ViewBindings.findChildViewById(rootView, id);
      if (personalInformation == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The seven socialInfo steps repeat the city pattern in this order: BodyType, Children,
      // Education, Ethnicity, Intent, RelationshipStatus, WantKids. This order decides which name
      // a failure reports.
      id = R.id.socialInfoBodyType;
      View socialInfoBodyType = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoBodyType == null) {
        break missingId;
      }
      LayoutEditProfileSocialInfoItemBinding socialInfoBodyTypeBinding = LayoutEditProfileSocialInfoItemBinding.bind(socialInfoBodyType);

      id = R.id.socialInfoChildren;
      View socialInfoChildren = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoChildren == null) {
        break missingId;
      }
      LayoutEditProfileSocialInfoItemBinding socialInfoChildrenBinding = LayoutEditProfileSocialInfoItemBinding.bind(socialInfoChildren);

      id = R.id.socialInfoEducation;
      View socialInfoEducation = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoEducation == null) {
        break missingId;
      }
      LayoutEditProfileSocialInfoItemBinding socialInfoEducationBinding = LayoutEditProfileSocialInfoItemBinding.bind(socialInfoEducation);

      id = R.id.socialInfoEthnicity;
      View socialInfoEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoEthnicity == null) {
        break missingId;
      }
      LayoutEditProfileSocialInfoItemBinding socialInfoEthnicityBinding = LayoutEditProfileSocialInfoItemBinding.bind(socialInfoEthnicity);

      id = R.id.socialInfoIntent;
      View socialInfoIntent = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoIntent == null) {
        break missingId;
      }
      LayoutEditProfileSocialInfoItemBinding socialInfoIntentBinding = LayoutEditProfileSocialInfoItemBinding.bind(socialInfoIntent);

      id = R.id.socialInfoRelationshipStatus;
      View socialInfoRelationshipStatus = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoRelationshipStatus == null) {
        break missingId;
      }
      LayoutEditProfileSocialInfoItemBinding socialInfoRelationshipStatusBinding = LayoutEditProfileSocialInfoItemBinding.bind(socialInfoRelationshipStatus);

      id = R.id.socialInfoWantKids;
      View socialInfoWantKids = ViewBindings.findChildViewById(rootView, id);
      if (socialInfoWantKids == null) {
        break missingId;
      }
      LayoutEditProfileSocialInfoItemBinding socialInfoWantKidsBinding = LayoutEditProfileSocialInfoItemBinding.bind(socialInfoWantKids);

      // The argument order must match the constructor's parameter list, and the eight item
      // bindings are passed, not their raw include views. The cast throws ClassCastException if
      // the layout's top element is not a CoordinatorLayout.
      return new FragmentEditProfileBinding((CoordinatorLayout) rootView, aboutMe, aboutMeBarrier,
          aboutMeEdit, aboutMeStub, aboutMeValue, chipGroupMyInterests, chipMatchesAge, cityBinding,
          matchesAgeLayout, matchesAgeSlider, myInterests, myInterestsEdit, personalInformation,
          recycler, socialInfoBodyTypeBinding, socialInfoChildrenBinding, socialInfoEducationBinding,
          socialInfoEthnicityBinding, socialInfoIntentBinding, socialInfoRelationshipStatusBinding,
          socialInfoWantKidsBinding);
    }
    // Example: if only socialInfoIntent were absent, the thirteen plain views and the first five
    // includes would already be found. The block would break with id equal to
    // R.id.socialInfoIntent, and getResourceName would give a name of the form
    // package:id/socialInfoIntent for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. Ids later in the order stay unreported until that one is
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
