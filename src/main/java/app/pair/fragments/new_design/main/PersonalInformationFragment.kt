/*
 * Shows the profile's social-info questions as groups of chips and saves the chosen answers to the
 * shared profile and the server. Each answer starts from Data.PROFILE.socialInfo. A chip click
 * only writes the chosen option id into a matching temp field, so the profile is untouched until
 * save. onViewCreated builds the chip groups, scrolls to the section named by the
 * "social_info_sign" argument, then wires the save button. Saving copies all seven temp fields
 * into the profile, sends UpdateProfileMutation built from the profile, and closes the fragment.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentPersonalInformationBinding
import app.pair.databinding.LayoutEditSocialInfoItemBinding
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.EditProfileFragment.SocialInfoSign
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation
import app.pair.models.SocialInfoType
import com.google.android.material.chip.Chip

class PersonalInformationFragment : FrBase() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws NullPointerException.
     */
    private var _binding: FragmentPersonalInformationBinding? = null
    private val binding get() = _binding!!

    /**
     * The temp fields are read from the profile once, when the fragment object is constructed.
     * After that they change only through chip clicks, and save copies them back.
     */
    private var tempIntent = Data.PROFILE.socialInfo.intent
    private var tempRelationshipStatus = Data.PROFILE.socialInfo.relationshipStatus
    private var tempEthnicity = Data.PROFILE.socialInfo.ethnicity
    private var tempKidsAtHome = Data.PROFILE.socialInfo.kidsAtHome
    private var tempWantsKids = Data.PROFILE.socialInfo.wantsKids
    private var tempEducation = Data.PROFILE.socialInfo.education
    private var tempBodyType = Data.PROFILE.socialInfo.bodyType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _binding = FragmentPersonalInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Chips are added first, so the scroll in initScrollView measures item positions with
        // every chip group filled in.
        initItems()
        initScrollView()
        initSaveBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initItems() {
        initItem(
            binding.socialInfoIntent,
            R.string.client_text_what_are_you_looking_for,
            Data.APP_CONFIG.socialInfoMeta.intent,
            Data.PROFILE.socialInfo.intent
        ) { tempIntent = it }
        initItem(
            binding.socialInfoRelationshipStatus,
            R.string.client_text_what_is_your_relationship_status,
            Data.APP_CONFIG.socialInfoMeta.relationshipStatus,
            Data.PROFILE.socialInfo.relationshipStatus
        ) { tempRelationshipStatus = it }
        initItem(
            binding.socialInfoEthnicity,
            R.string.client_text_whats_your_ethnicity,
            Data.APP_CONFIG.socialInfoMeta.ethnicity,
            Data.PROFILE.socialInfo.ethnicity
        ) { tempEthnicity = it }
        initItem(
            binding.socialInfoChildren,
            R.string.client_text_do_you_have_kids_v2,
            Data.APP_CONFIG.socialInfoMeta.kidsAtHome,
            Data.PROFILE.socialInfo.kidsAtHome
        ) { tempKidsAtHome = it }
        initItem(
            binding.socialInfoWantKids,
            R.string.client_text_do_you_want_kids,
            Data.APP_CONFIG.socialInfoMeta.wantsKids,
            Data.PROFILE.socialInfo.wantsKids
        ) { tempWantsKids = it }
        initItem(
            binding.socialInfoEducation,
            R.string.client_text_what_level_of_education_do_you_have,
            Data.APP_CONFIG.socialInfoMeta.education,
            Data.PROFILE.socialInfo.education
        ) { tempEducation = it }
        initItem(
            binding.socialInfoBodyType,
            R.string.client_text_whats_your_body_type,
            Data.APP_CONFIG.socialInfoMeta.bodyType,
            Data.PROFILE.socialInfo.bodyType
        ) { tempBodyType = it }
    }

    /**
     * Filters the given options to those scoped to PROFILE and inflates one Chip per option. The
     * chip whose id equals socialInfoTypeId starts checked. A null id checks none, and the temp
     * field keeps whatever it held.
     */
    private fun initItem(layout: LayoutEditSocialInfoItemBinding, titleRes: Int, socialInfoTypes: List<SocialInfoType>, socialInfoTypeId: String?, onChipClicked: (String) -> Unit) {
        layout.title.setText(titleRes)
        Data.APP_CONFIG.socialInfoMeta
            .getSocialInfoTypesByScopeValue(socialInfoTypes, Constants.SocialInfoTypeScopeValue.PROFILE)
            .forEach { socialInfoType ->
                layoutInflater.inflate(R.layout.layout_chip, layout.chipGroup, false).also { view ->
                    (view as Chip).also {
                        it.text = socialInfoType.value
                        // With socialInfoTypeId "a" and options "a" and "b", only the "a" chip
                        // starts checked.
                        it.isChecked = socialInfoType.id == socialInfoTypeId
                        it.setOnClickListener {
                            // Records the id of the last clicked chip and keeps that chip
                            // checked, so the shown selection matches the recorded one.
                            (it as Chip).isChecked = true
                            // Only the temp field changes here. Clicking "b" after "a" leaves the
                            // temp holding "b", and nothing reaches the profile or server until
                            // save.
                            onChipClicked(socialInfoType.id)
                        }
                    }
                    layout.chipGroup.addView(view)
                }
            }
    }

    // Scrolls to the section given in the arguments, waiting for layout if needed
    private fun initScrollView() {
        with(binding.scrollView) {
            // Until the scroll view is laid out with no layout pending, the child tops read below
            // may be zero or stale, so the scroll is deferred to the next layout pass.
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself so later layout changes, such as chip groups
                        // resizing, do not jump the scroll position again.
                        view.removeOnLayoutChangeListener(this)
                        // A missing or non-SocialInfoSign argument makes this cast throw. The when
                        // has no else, so SocialInfoSign has exactly these seven constants.
                        scrollY = when (requireArguments().getSerializable("social_info_sign") as SocialInfoSign) {
                            // root.top is the item's offset within its parent, used directly as
                            // the scroll position.
                            SocialInfoSign.INTENT -> binding.socialInfoIntent.root.top
                            SocialInfoSign.RELATIONSHIP_STATUS -> binding.socialInfoRelationshipStatus.root.top
                            SocialInfoSign.ETHNICITY -> binding.socialInfoEthnicity.root.top
                            SocialInfoSign.KIDS_AT_HOME -> binding.socialInfoChildren.root.top
                            SocialInfoSign.WANTS_KIDS -> binding.socialInfoWantKids.root.top
                            SocialInfoSign.EDUCATION -> binding.socialInfoEducation.root.top
                            SocialInfoSign.BODY_TYPE -> binding.socialInfoBodyType.root.top
                        }
                    }
                })
            } else {
                // Same mapping as the deferred branch, applied at once because the layout is
                // already current.
                scrollY = when (requireArguments().getSerializable("social_info_sign") as SocialInfoSign) {
                    SocialInfoSign.INTENT -> binding.socialInfoIntent.root.top
                    SocialInfoSign.RELATIONSHIP_STATUS -> binding.socialInfoRelationshipStatus.root.top
                    SocialInfoSign.ETHNICITY -> binding.socialInfoEthnicity.root.top
                    SocialInfoSign.KIDS_AT_HOME -> binding.socialInfoChildren.root.top
                    SocialInfoSign.WANTS_KIDS -> binding.socialInfoWantKids.root.top
                    SocialInfoSign.EDUCATION -> binding.socialInfoEducation.root.top
                    SocialInfoSign.BODY_TYPE -> binding.socialInfoBodyType.root.top
                }
            }
        }
    }

    private fun initSaveBtn() {
        binding.saveBtn.setOnClickListener {
            // The temp values are written into the shared profile first, because
            // mutationUpdateProfile reads them from Data.PROFILE rather than from the temp fields.
            with(Data.PROFILE.socialInfo) {
                intent = tempIntent
                relationshipStatus = tempRelationshipStatus
                ethnicity = tempEthnicity
                kidsAtHome = tempKidsAtHome
                wantsKids = tempWantsKids
                education = tempEducation
                bodyType = tempBodyType
            }
            // close() follows the mutation call without waiting here for its result, so the local
            // profile already holds the new values whatever the server returns.
            mutationUpdateProfile()
            close()
        }
    }

    /**
     * Sends all seven social-info fields from Data.PROFILE in one UpdateProfileMutation, with the
     * response handled by ObserverStub using getHelper().
     */
    private fun mutationUpdateProfile() {
        GraphqlSingleton.mutation(
            ObserverStub(
                getHelper(),
                UpdateProfileMutation(
                    intent = Data.PROFILE.socialInfo.intent,
                    relationshipStatus = Data.PROFILE.socialInfo.relationshipStatus,
                    ethnicity = Data.PROFILE.socialInfo.ethnicity,
                    kidsAtHome = Data.PROFILE.socialInfo.kidsAtHome,
                    wantsKids = Data.PROFILE.socialInfo.wantsKids,
                    education = Data.PROFILE.socialInfo.education,
                    bodyType = Data.PROFILE.socialInfo.bodyType
                )
            )
        )
    }

    companion object {
        /**
         * Stores the section to scroll to under "social_info_sign"; initScrollView reads it with
         * requireArguments, which throws if no arguments were set.
         */
        fun newInstance(socialInfoSign: SocialInfoSign): PersonalInformationFragment {
            return PersonalInformationFragment().also {
                it.arguments = bundleOf("social_info_sign" to socialInfoSign)
            }
        }
    }
}
