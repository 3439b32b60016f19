/*
 * Gives typed, non-null references to the views of the fragment_filter layout, including seven
 * nested item bindings for the advanced criteria rows. A caller gets an instance either from
 * inflate, which inflates the layout and then calls bind, or by calling bind on a view it inflated
 * itself. bind looks up every required id under the root and stops at the first one that is
 * absent. It runs the private constructor only after all lookups succeed, so each public field is
 * assigned exactly once. getRoot hands back the top-level CoordinatorLayout.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same view object that was passed to bind,
   * cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView advancedCriteria;

  @NonNull
  public final ConstraintLayout ageLayout;

  /**
   * A RangeSlider carries two thumbs, so callers read a low and a high value from it.
   * distanceSlider below is a single-value Slider.
   */
  @NonNull
  public final RangeSlider ageSlider;

  @NonNull
  public final MaterialButton applyAndSearchBtn;

  @NonNull
  public final TextView basicCriteria;

  @NonNull
  public final Chip chipAge;

  @NonNull
  public final Chip chipDistance;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipLookingFor1;

  @NonNull
  public final Chip chipLookingFor2;

  @NonNull
  public final Chip chipLookingFor3;

  @NonNull
  public final ImageView cityEdit;

  @NonNull
  public final ConstraintLayout cityLayout;

  @NonNull
  public final TextView cityTitle;

  @NonNull
  public final TextView cityValue;

  /**
   * Holds a nested binding rather than a view, so the row's inner views are reached through this
   * object. The same binding type serves all seven criteria rows that follow.
   */
  @NonNull
  public final LayoutFilterAdvancedCriteriaItemBinding criteriaBodyType;

  @NonNull
  public final LayoutFilterAdvancedCriteriaItemBinding criteriaChildren;

  @NonNull
  public final LayoutFilterAdvancedCriteriaItemBinding criteriaEducation;

  @NonNull
  public final LayoutFilterAdvancedCriteriaItemBinding criteriaEthnicity;

  @NonNull
  public final LayoutFilterAdvancedCriteriaItemBinding criteriaIntent;

  @NonNull
  public final LayoutFilterAdvancedCriteriaItemBinding criteriaRelationship;

  @NonNull
  public final LayoutFilterAdvancedCriteriaItemBinding criteriaWantKids;

  @NonNull
  public final ConstraintLayout distanceLayout;

  @NonNull
  public final Slider distanceSlider;

  @NonNull
  public final ConstraintLayout lookingForLayout;

  @NonNull
  public final ConstraintLayout secureModeLayout;

  @NonNull
  public final TextView secureModeSubtitle;

  @NonNull
  public final SwitchMaterial secureModeSwitcher;

  @NonNull
  public final TextView secureModeTitle;

  /**
   * Private, so bind is the only code that creates instances, and every argument has already
   * passed its null check there. Many parameters share a type, such as the three looking-for chips
   * or the seven criteria bindings. The call in bind must therefore keep this exact order, because
   * swapping two of them would still compile and quietly bind the wrong views.
   */
  private FragmentFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView advancedCriteria, @NonNull ConstraintLayout ageLayout,
      @NonNull RangeSlider ageSlider, @NonNull MaterialButton applyAndSearchBtn,
      @NonNull TextView basicCriteria, @NonNull Chip chipAge, @NonNull Chip chipDistance,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipLookingFor1, @NonNull Chip chipLookingFor2,
      @NonNull Chip chipLookingFor3, @NonNull ImageView cityEdit,
      @NonNull ConstraintLayout cityLayout, @NonNull TextView cityTitle,
      @NonNull TextView cityValue, @NonNull LayoutFilterAdvancedCriteriaItemBinding criteriaBodyType,
      @NonNull LayoutFilterAdvancedCriteriaItemBinding criteriaChildren,
      @NonNull LayoutFilterAdvancedCriteriaItemBinding criteriaEducation,
      @NonNull LayoutFilterAdvancedCriteriaItemBinding criteriaEthnicity,
      @NonNull LayoutFilterAdvancedCriteriaItemBinding criteriaIntent,
      @NonNull LayoutFilterAdvancedCriteriaItemBinding criteriaRelationship,
      @NonNull LayoutFilterAdvancedCriteriaItemBinding criteriaWantKids,
      @NonNull ConstraintLayout distanceLayout, @NonNull Slider distanceSlider,
      @NonNull ConstraintLayout lookingForLayout, @NonNull ConstraintLayout secureModeLayout,
      @NonNull TextView secureModeSubtitle, @NonNull SwitchMaterial secureModeSwitcher,
      @NonNull TextView secureModeTitle) {
    this.rootView = rootView;
    this.advancedCriteria = advancedCriteria;
    this.ageLayout = ageLayout;
    this.ageSlider = ageSlider;
    this.applyAndSearchBtn = applyAndSearchBtn;
    this.basicCriteria = basicCriteria;
    this.chipAge = chipAge;
    this.chipDistance = chipDistance;
    this.chipGroup = chipGroup;
    this.chipLookingFor1 = chipLookingFor1;
    this.chipLookingFor2 = chipLookingFor2;
    this.chipLookingFor3 = chipLookingFor3;
    this.cityEdit = cityEdit;
    this.cityLayout = cityLayout;
    this.cityTitle = cityTitle;
    this.cityValue = cityValue;
    this.criteriaBodyType = criteriaBodyType;
    this.criteriaChildren = criteriaChildren;
    this.criteriaEducation = criteriaEducation;
    this.criteriaEthnicity = criteriaEthnicity;
    this.criteriaIntent = criteriaIntent;
    this.criteriaRelationship = criteriaRelationship;
    this.criteriaWantKids = criteriaWantKids;
    this.distanceLayout = distanceLayout;
    this.distanceSlider = distanceSlider;
    this.lookingForLayout = lookingForLayout;
    this.secureModeLayout = secureModeLayout;
    this.secureModeSubtitle = secureModeSubtitle;
    this.secureModeSwitcher = secureModeSwitcher;
    this.secureModeTitle = secureModeTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view given to bind. When the instance comes from inflate, that view is the
    // freshly inflated layout root and not the parent.
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root therefore gets no layout params from a parent, and
    // it is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view by hand, so root is the
    // layout's own top view. The parent is still passed so the inflater can build layout params
    // for the root that suit that parent.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly. A null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a required view is missing, the root has already been
    // added to the parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding exactly the
    // failing id. The checks run in this fixed order. For example, if ageSlider and cityTitle were
    // both absent, only ageSlider would be reported.
    missingId: {
      id = R.id.advancedCriteria;
      // findChildViewById returns null when no view below rootView has this id. Its generic result
      // is cast to the declared type at this assignment. A view of a different class under this id
      // therefore fails with ClassCastException here instead of being reported as missing.
      TextView advancedCriteria = ViewBindings.findChildViewById(rootView, id);
      if (advancedCriteria == null) {
        break missingId;
      }

      id = R.id.ageLayout;
      ConstraintLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.ageSlider;
      RangeSlider ageSlider = ViewBindings.findChildViewById(rootView, id);
      if (ageSlider == null) {
        break missingId;
      }

      id = R.id.applyAndSearchBtn;
      MaterialButton applyAndSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyAndSearchBtn == null) {
        break missingId;
      }

      id = R.id.basicCriteria;
      TextView basicCriteria = ViewBindings.findChildViewById(rootView, id);
      if (basicCriteria == null) {
        break missingId;
      }

      id = R.id.chipAge;
      Chip chipAge = ViewBindings.findChildViewById(rootView, id);
      if (chipAge == null) {
        break missingId;
      }

      id = R.id.chipDistance;
      Chip chipDistance = ViewBindings.findChildViewById(rootView, id);
      if (chipDistance == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipLookingFor1;
      Chip chipLookingFor1 = ViewBindings.findChildViewById(rootView, id);
      if (chipLookingFor1 == null) {
        break missingId;
      }

      id = R.id.chipLookingFor2;
      Chip chipLookingFor2 = ViewBindings.findChildViewById(rootView, id);
      if (chipLookingFor2 == null) {
        break missingId;
      }

      id = R.id.chipLookingFor3;
      Chip chipLookingFor3 = ViewBindings.findChildViewById(rootView, id);
      if (chipLookingFor3 == null) {
        break missingId;
      }

      id = R.id.cityEdit;
      ImageView cityEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      ConstraintLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.cityTitle;
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      id = R.id.cityValue;
      TextView cityValue = ViewBindings.findChildViewById(rootView, id);
      if (cityValue == null) {
        break missingId;
      }

      id = R.id.criteriaBodyType;
      // An included layout is found as a plain View. The null check covers only the include's
      // root; views inside it are looked up by the nested binding's bind.
      View criteriaBodyType = ViewBindings.findChildViewById(rootView, id);
      if (criteriaBodyType == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up. Any exception it throws appears
      // before later views in this method are checked.
      LayoutFilterAdvancedCriteriaItemBinding binding_criteriaBodyType = LayoutFilterAdvancedCriteriaItemBinding.bind(criteriaBodyType);

      id = R.id.criteriaChildren;
      View criteriaChildren = ViewBindings.findChildViewById(rootView, id);
      if (criteriaChildren == null) {
        break missingId;
      }
      LayoutFilterAdvancedCriteriaItemBinding binding_criteriaChildren = LayoutFilterAdvancedCriteriaItemBinding.bind(criteriaChildren);

      id = R.id.criteriaEducation;
      View criteriaEducation = ViewBindings.findChildViewById(rootView, id);
      if (criteriaEducation == null) {
        break missingId;
      }
      LayoutFilterAdvancedCriteriaItemBinding binding_criteriaEducation = LayoutFilterAdvancedCriteriaItemBinding.bind(criteriaEducation);

      id = R.id.criteriaEthnicity;
      View criteriaEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (criteriaEthnicity == null) {
        break missingId;
      }
      LayoutFilterAdvancedCriteriaItemBinding binding_criteriaEthnicity = LayoutFilterAdvancedCriteriaItemBinding.bind(criteriaEthnicity);

      id = R.id.criteriaIntent;
      View criteriaIntent = ViewBindings.findChildViewById(rootView, id);
      if (criteriaIntent == null) {
        break missingId;
      }
      LayoutFilterAdvancedCriteriaItemBinding binding_criteriaIntent = LayoutFilterAdvancedCriteriaItemBinding.bind(criteriaIntent);

      id = R.id.criteriaRelationship;
      View criteriaRelationship = ViewBindings.findChildViewById(rootView, id);
      if (criteriaRelationship == null) {
        break missingId;
      }
      LayoutFilterAdvancedCriteriaItemBinding binding_criteriaRelationship = LayoutFilterAdvancedCriteriaItemBinding.bind(criteriaRelationship);

      id = R.id.criteriaWantKids;
      View criteriaWantKids = ViewBindings.findChildViewById(rootView, id);
      if (criteriaWantKids == null) {
        break missingId;
      }
      LayoutFilterAdvancedCriteriaItemBinding binding_criteriaWantKids = LayoutFilterAdvancedCriteriaItemBinding.bind(criteriaWantKids);

      id = R.id.distanceLayout;
      ConstraintLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distanceSlider;
      Slider distanceSlider = ViewBindings.findChildViewById(rootView, id);
      if (distanceSlider == null) {
        break missingId;
      }

      id = R.id.lookingForLayout;
      ConstraintLayout lookingForLayout = ViewBindings.findChildViewById(rootView, id);
      if (lookingForLayout == null) {
        break missingId;
      }

      id = R.id.secureModeLayout;
      ConstraintLayout secureModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secureModeLayout == null) {
        break missingId;
      }

      id = R.id.secureModeSubtitle;
      TextView secureModeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secureModeSubtitle == null) {
        break missingId;
      }

      id = R.id.secureModeSwitcher;
      SwitchMaterial secureModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (secureModeSwitcher == null) {
        break missingId;
      }

      id = R.id.secureModeTitle;
      TextView secureModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (secureModeTitle == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root must be a CoordinatorLayout, or
      // this cast throws ClassCastException even though all the child views were found.
      return new FragmentFilterBinding((CoordinatorLayout) rootView, advancedCriteria, ageLayout,
          ageSlider, applyAndSearchBtn, basicCriteria, chipAge, chipDistance, chipGroup,
          chipLookingFor1, chipLookingFor2, chipLookingFor3, cityEdit, cityLayout, cityTitle,
          cityValue, binding_criteriaBodyType, binding_criteriaChildren, binding_criteriaEducation,
          binding_criteriaEthnicity, binding_criteriaIntent, binding_criteriaRelationship,
          binding_criteriaWantKids, distanceLayout, distanceSlider, lookingForLayout,
          secureModeLayout, secureModeSubtitle, secureModeSwitcher, secureModeTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // for example app.pair:id/ageSlider, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message names the id. A caller that
    // catches it has to expect that type and not a resource or inflation exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
