/*
 * Collects typed references to the views of a partner profile page: a photo pager with its
 * indicator, stub and count text, the name and status views, and the text blocks for own words,
 * interests, shared likes and personal details, plus a gift button. inflate inflates the layout
 * without attaching it, adds it to parent on request, and passes the root to bind. bind resolves
 * 32 required views one by one, in the same order as the fields. It either returns a binding
 * holding all of them or throws, naming the first id it did not find. The references are fixed in
 * final fields at bind time, so later changes to the hierarchy are not reflected in them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pair.R;
import app.pair.ui.views.CompoundButton;
import app.pair.ui.views.UserPhotosScrollView;

import com.google.android.material.chip.ChipGroup;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

/**
 * Binding for R.layout.fr_page_partner_profile. The photo pager lies under the scroll view, whose
 * photoSpace keeps its area clear; morePersonalInfoContainer is looked up by id only.
 */
public final class FrPagePartnerProfileBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout; rootScrollView is a descendant, not this root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addMoreInterestToo;

  /**
   * Only the ChipGroup itself is bound; no view inside it has a field here.
   */
  @NonNull
  public final ChipGroup bothLikeChipGroup;

  /**
   * This is a ConstraintLayout Group, and its visibility is applied to each view it references, so
   * one call shows or hides that whole set.
   */
  @NonNull
  public final Group bothLikeGroup;

  @NonNull
  public final TextView children;

  @NonNull
  public final TextView childrenTitle;

  @NonNull
  public final TextView city;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView ethnicity;

  @NonNull
  public final TextView ethnicityTitle;

  /**
   * The field is typed as a plain View, so any view class under this id passes bind.
   */
  @NonNull
  public final View infoGradient;

  @NonNull
  public final TextView interests;

  /**
   * This is another Group, and its visibility spreads to its referenced views in the same way as
   * bothLikeGroup's.
   */
  @NonNull
  public final Group interestsGroup;

  @NonNull
  public final TextView lookingFor;

  @NonNull
  public final TextView lookingForLabel;

  @NonNull
  public final TextView nameAge;

  @NonNull
  public final TextView ownWords;

  @NonNull
  public final TextView ownWordsMore;

  @NonNull
  public final TextView ownWordsTitle;

  /**
   * The indicator comes from a third-party library, and this binding does not connect it to
   * photosViewPager.
   */
  @NonNull
  public final IndefinitePagerIndicator pageIndicator;

  @NonNull
  public final TextView personalInfoHeader;

  @NonNull
  public final TextView personalInfoMore;

  @NonNull
  public final TextView photoCountInfo;

  @NonNull
  public final View photoSpace;

  @NonNull
  public final ImageView photoStub;

  @NonNull
  public final ViewPager2 photosViewPager;

  @NonNull
  public final TextView relationship;

  @NonNull
  public final TextView relationshipTitle;

  @NonNull
  public final UserPhotosScrollView rootScrollView;

  /**
   * This is the app's CompoundButton from app.pair.ui.views, not android.widget.CompoundButton;
   * the import decides which class bind casts to.
   */
  @NonNull
  public final CompoundButton sendGiftButton;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView wantKids;

  @NonNull
  public final TextView wantKidsTitle;

  /**
   * The constructor is private, so instances come only from bind. Many parameters share the type
   * TextView, so passing two of them in swapped order would still compile and bind the wrong
   * views. The argument list in bind must therefore follow this order exactly.
   */
  private FrPagePartnerProfileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addMoreInterestToo, @NonNull ChipGroup bothLikeChipGroup,
      @NonNull Group bothLikeGroup, @NonNull TextView children, @NonNull TextView childrenTitle,
      @NonNull TextView city, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView ethnicity, @NonNull TextView ethnicityTitle, @NonNull View infoGradient,
      @NonNull TextView interests, @NonNull Group interestsGroup, @NonNull TextView lookingFor,
      @NonNull TextView lookingForLabel, @NonNull TextView nameAge, @NonNull TextView ownWords,
      @NonNull TextView ownWordsMore, @NonNull TextView ownWordsTitle,
      @NonNull IndefinitePagerIndicator pageIndicator, @NonNull TextView personalInfoHeader,
      @NonNull TextView personalInfoMore, @NonNull TextView photoCountInfo,
      @NonNull View photoSpace, @NonNull ImageView photoStub, @NonNull ViewPager2 photosViewPager,
      @NonNull TextView relationship, @NonNull TextView relationshipTitle,
      @NonNull UserPhotosScrollView rootScrollView, @NonNull CompoundButton sendGiftButton,
      @NonNull ImageView status, @NonNull TextView wantKids, @NonNull TextView wantKidsTitle) {
    this.rootView = rootView;
    this.addMoreInterestToo = addMoreInterestToo;
    this.bothLikeChipGroup = bothLikeChipGroup;
    this.bothLikeGroup = bothLikeGroup;
    this.children = children;
    this.childrenTitle = childrenTitle;
    this.city = city;
    this.constraintLayout = constraintLayout;
    this.ethnicity = ethnicity;
    this.ethnicityTitle = ethnicityTitle;
    this.infoGradient = infoGradient;
    this.interests = interests;
    this.interestsGroup = interestsGroup;
    this.lookingFor = lookingFor;
    this.lookingForLabel = lookingForLabel;
    this.nameAge = nameAge;
    this.ownWords = ownWords;
    this.ownWordsMore = ownWordsMore;
    this.ownWordsTitle = ownWordsTitle;
    this.pageIndicator = pageIndicator;
    this.personalInfoHeader = personalInfoHeader;
    this.personalInfoMore = personalInfoMore;
    this.photoCountInfo = photoCountInfo;
    this.photoSpace = photoSpace;
    this.photoStub = photoStub;
    this.photosViewPager = photosViewPager;
    this.relationship = relationship;
    this.relationshipTitle = relationshipTitle;
    this.rootScrollView = rootScrollView;
    this.sendGiftButton = sendGiftButton;
    this.status = status;
    this.wantKids = wantKids;
    this.wantKidsTitle = wantKidsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrPagePartnerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params from the root's layout_
    // attributes, so whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrPagePartnerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params from the root's layout_ attributes. attachToRoot
    // stays false, so inflate returns the layout root and not parent.
    View root = inflater.inflate(R.layout.fr_page_partner_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrPagePartnerProfileBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so at a break it holds the id that failed.
    int id;
    // Any break in this labeled block jumps past the return straight to the throw, which avoids 32
    // levels of nested ifs.
    missingId: {
      id = R.id.addMoreInterestToo;
      TextView addMoreInterestToo = ViewBindings.findChildViewById(rootView, id);
      if (addMoreInterestToo == null) {
        break missingId;
      }

      id = R.id.bothLikeChipGroup;
      ChipGroup bothLikeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (bothLikeChipGroup == null) {
        break missingId;
      }

      id = R.id.bothLikeGroup;
      // A Group is a view in the hierarchy, so it is found like any other child even though it
      // draws nothing.
      Group bothLikeGroup = ViewBindings.findChildViewById(rootView, id);
      if (bothLikeGroup == null) {
        break missingId;
      }

      id = R.id.children;
      TextView children = ViewBindings.findChildViewById(rootView, id);
      if (children == null) {
        break missingId;
      }

      id = R.id.childrenTitle;
      TextView childrenTitle = ViewBindings.findChildViewById(rootView, id);
      if (childrenTitle == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ethnicity;
      TextView ethnicity = ViewBindings.findChildViewById(rootView, id);
      if (ethnicity == null) {
        break missingId;
      }

      id = R.id.ethnicityTitle;
      TextView ethnicityTitle = ViewBindings.findChildViewById(rootView, id);
      if (ethnicityTitle == null) {
        break missingId;
      }

      id = R.id.infoGradient;
      // The search is typed as View, so only a missing view, not its class, can stop bind at this
      // step.
      View infoGradient = ViewBindings.findChildViewById(rootView, id);
      if (infoGradient == null) {
        break missingId;
      }

      id = R.id.interests;
      TextView interests = ViewBindings.findChildViewById(rootView, id);
      if (interests == null) {
        break missingId;
      }

      id = R.id.interestsGroup;
      Group interestsGroup = ViewBindings.findChildViewById(rootView, id);
      if (interestsGroup == null) {
        break missingId;
      }

      id = R.id.lookingFor;
      TextView lookingFor = ViewBindings.findChildViewById(rootView, id);
      if (lookingFor == null) {
        break missingId;
      }

      id = R.id.lookingForLabel;
      TextView lookingForLabel = ViewBindings.findChildViewById(rootView, id);
      if (lookingForLabel == null) {
        break missingId;
      }

      id = R.id.nameAge;
      TextView nameAge = ViewBindings.findChildViewById(rootView, id);
      if (nameAge == null) {
        break missingId;
      }

      id = R.id.ownWords;
      TextView ownWords = ViewBindings.findChildViewById(rootView, id);
      if (ownWords == null) {
        break missingId;
      }

      id = R.id.ownWordsMore;
      TextView ownWordsMore = ViewBindings.findChildViewById(rootView, id);
      if (ownWordsMore == null) {
        break missingId;
      }

      id = R.id.ownWordsTitle;
      TextView ownWordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ownWordsTitle == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      IndefinitePagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.personalInfoHeader;
      TextView personalInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoHeader == null) {
        break missingId;
      }

      id = R.id.personalInfoMore;
      TextView personalInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoMore == null) {
        break missingId;
      }

      id = R.id.photoCountInfo;
      TextView photoCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (photoCountInfo == null) {
        break missingId;
      }

      id = R.id.photoSpace;
      View photoSpace = ViewBindings.findChildViewById(rootView, id);
      if (photoSpace == null) {
        break missingId;
      }

      id = R.id.photoStub;
      ImageView photoStub = ViewBindings.findChildViewById(rootView, id);
      if (photoStub == null) {
        break missingId;
      }

      id = R.id.photosViewPager;
      // Only the pager view is fetched here; its adapter and pages are left to callers.
      ViewPager2 photosViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photosViewPager == null) {
        break missingId;
      }

      id = R.id.relationship;
      TextView relationship = ViewBindings.findChildViewById(rootView, id);
      if (relationship == null) {
        break missingId;
      }

      id = R.id.relationshipTitle;
      TextView relationshipTitle = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTitle == null) {
        break missingId;
      }

      id = R.id.rootScrollView;
      // The scroll view is searched for as a child of the root FrameLayout, so if it became the
      // layout root this lookup would fail, because roots are skipped.
      UserPhotosScrollView rootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollView == null) {
        break missingId;
      }

      id = R.id.sendGiftButton;
      // A view of another class under this id throws a ClassCastException on this assignment
      // rather than the missing-view error.
      CompoundButton sendGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.wantKids;
      TextView wantKids = ViewBindings.findChildViewById(rootView, id);
      if (wantKids == null) {
        break missingId;
      }

      id = R.id.wantKidsTitle;
      TextView wantKidsTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantKidsTitle == null) {
        break missingId;
      }

      // This line is reached only when all 32 lookups succeeded, and the cast here fails if the
      // layout root is not a FrameLayout.
      return new FrPagePartnerProfileBinding((FrameLayout) rootView, addMoreInterestToo,
          bothLikeChipGroup, bothLikeGroup, children, childrenTitle, city, constraintLayout,
          ethnicity, ethnicityTitle, infoGradient, interests, interestsGroup, lookingFor,
          lookingForLabel, nameAge, ownWords, ownWordsMore, ownWordsTitle, pageIndicator,
          personalInfoHeader, personalInfoMore, photoCountInfo, photoSpace, photoStub,
          photosViewPager, relationship, relationshipTitle, rootScrollView, sendGiftButton, status,
          wantKids, wantKidsTitle);
    }
    // Example: with every view present except ownWordsMore, id is R.id.ownWordsMore here. The
    // lookups after it never ran, so a later missing id is only reported once this one is present.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resource error, for any missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
