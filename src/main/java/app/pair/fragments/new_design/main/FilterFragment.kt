/*
 * Edits the user's search filter: gender, age range, distance, city, secure mode and seven
 * social-info criteria. Starting values come from PROFILE.searchSettings. The sliders and chips
 * hold the working basic values, and each criterion's selected ids live on its SocialInfoSign
 * constant. City and criterion choices come back through fragment-result listeners. Pressing apply
 * first reports analytics, then copies every value back into PROFILE.searchSettings, posts an
 * empty "filter" result and closes the screen.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Constants.SocialInfoTypeScopeValue
import app.pair.constants.Constants.SubPurchasePropertyValue
import app.pair.constants.Constants.UpsalePurchasePropertyValue
import app.pair.constants.Constants.VipFeature
import app.pair.constants.Data.APP_CONFIG
import app.pair.constants.Data.PROFILE
import app.pair.databinding.FragmentFilterBinding
import app.pair.databinding.LayoutFilterAdvancedCriteriaItemBinding
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.FilterFragment.SocialInfoSign.*
import app.pair.models.City
import app.pair.models.SocialInfoType
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils
import java.util.Objects

class FilterFragment: FrBase() {

    /**
     * One constant per advanced criterion, pairing a title with its selectable types. The
     * arguments are evaluated once, when the enum class is first initialised, so they reflect
     * APP_CONFIG at that moment; requireNonNull throws a NullPointerException with the given
     * message if a meta list is null.
     */
    enum class SocialInfoSign(
        @field:StringRes
        val titleRes: Int,
        val socialInfoTypes: List<SocialInfoType>
    ) {
        INTENT(
            R.string.social_info_intent,
            getFilteredSocialInfoTypes(Objects.requireNonNull(
                APP_CONFIG.socialInfoMeta.intent,
                "APP_CONFIG.socialInfoMeta.intent must not be null"
            ))
        ),
        RELATIONSHIP_STATUS(
            R.string.social_info_relationship,
            getFilteredSocialInfoTypes(Objects.requireNonNull(
                APP_CONFIG.socialInfoMeta.relationshipStatus,
                "APP_CONFIG.socialInfoMeta.relationshipStatus must not be null"
            ))
        ),
        ETHNICITY(
            R.string.social_info_ethnicity,
            getFilteredSocialInfoTypes(Objects.requireNonNull(
                APP_CONFIG.socialInfoMeta.ethnicity,
                "APP_CONFIG.socialInfoMeta.ethnicity must not be null"
            ))
        ),
        EDUCATION(
            R.string.social_info_education,
            getFilteredSocialInfoTypes(Objects.requireNonNull(
                APP_CONFIG.socialInfoMeta.education,
                "APP_CONFIG.socialInfoMeta.education must not be null"
            ))
        ),
        BODY_TYPE(
            R.string.social_info_body_type,
            getFilteredSocialInfoTypes(Objects.requireNonNull(
                APP_CONFIG.socialInfoMeta.bodyType,
                "APP_CONFIG.socialInfoMeta.bodyType must not be null"
            ))
        ),
        KIDS_AT_HOME(
            R.string.client_text_have_kids,
            getFilteredSocialInfoTypes(Objects.requireNonNull(
                APP_CONFIG.socialInfoMeta.kidsAtHome,
                "APP_CONFIG.socialInfoMeta.kidsAtHome must not be null"
            ))
        ),
        WANTS_KIDS(
            R.string.social_info_want_kids,
            getFilteredSocialInfoTypes(Objects.requireNonNull(
                APP_CONFIG.socialInfoMeta.wantsKids,
                "APP_CONFIG.socialInfoMeta.wantsKids must not be null"
            ))
        );

        /**
         * Current selection for this criterion. Each constant exists once per process, so this
         * list outlives any one fragment. Reading it before assignment throws
         * UninitializedPropertyAccessException, which the fragment's field initialisers prevent by
         * seeding all seven from saved settings.
         */
        lateinit var socialInfoTypesIds: List<String>
    }

    private var _binding: FragmentFilterBinding? = null

    private val binding: FragmentFilterBinding
        get() = _binding!!

    private var city = PROFILE.searchSettings.city
    /**
     * The also blocks reset each constant's ids from PROFILE whenever a fragment is constructed,
     * discarding unapplied selections left on the shared constants.
     */
    private var intentSign = INTENT.also { it.socialInfoTypesIds = PROFILE.searchSettings.intent }
    private var relationshipStatusSign = RELATIONSHIP_STATUS.also {
        PROFILE.searchSettings.relationshipStatus.also { itr ->
            it.socialInfoTypesIds =  itr
        }
    }
    private var ethnicitySign  = ETHNICITY.also { it.socialInfoTypesIds = PROFILE.searchSettings.ethnicity }
    private var educationSign  = EDUCATION.also { it.socialInfoTypesIds = PROFILE.searchSettings.education }
    private var bodyTypeSign = BODY_TYPE.also { it.socialInfoTypesIds = PROFILE.searchSettings.bodyType }
    private var kidsAtHomeSign = KIDS_AT_HOME.also { it.socialInfoTypesIds = PROFILE.searchSettings.kidsAtHome }
    private var wantsKidsSign = WANTS_KIDS.also { it.socialInfoTypesIds = PROFILE.searchSettings.wantsKids }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSecureMode()
        initLookingFor()
        initAge()
        initDistance()
        initCity()
        initAdvancedCriteria()
        initApplyAndSearchBtn()
    }

    override fun onFragmentResult() {
        // Replaces the working city and its label. The city is only written to the profile in
        // searchPeople.
        parentFragmentManager.setFragmentResultListener("search_city", this) { _: String, result: Bundle ->
            city = result.getParcelable<City>("city")
            binding.cityValue.text = city.name
        }

        parentFragmentManager.setFragmentResultListener("select_social_info_type", this) { _: String, result: Bundle ->
            val socialInfoSign = result.getSerializable("social_info_sign") as SocialInfoSign
            val ids = result.getStringArrayList("ids")!!
            // VIP users get the selection applied at once. Others are sent to the purchase screen,
            // and the same ids are applied only if that screen invokes the callback.
            if (PROFILE.isVip) {
                socialInfoSign.socialInfoTypesIds = ids
                setSocialInfoTypes(socialInfoSign)
            } else {
                openFragmentSingle(SystemUtils.getPurchaseFragment(VipFeature.FILTER, SubPurchasePropertyValue.ADVANCED_SEARCH) {
                    socialInfoSign.socialInfoTypesIds = ids
                    setSocialInfoTypes(
                        socialInfoSign
                    )
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not retained; the binding getter throws after this
        // point.
        _binding = null
    }

    private fun initSecureMode() {
        // The row is shown only to VIP users or when an upsale exists. Only an existing upsale
        // lets the toggle persist to helper.secureMode; otherwise the switch is flipped back and
        // the upsale screen opens.
        if (PROFILE.isVip || PROFILE.upsale != null) {
            binding.secureModeLayout.visibility = View.VISIBLE
            binding.secureModeSwitcher.isChecked = helper.secureMode
            binding.secureModeSwitcher.setOnCheckedChangeListener { button, isChecked ->
                if (PROFILE.upsale != null) {
                    helper.secureMode = isChecked
                } else {
                    button.isChecked = !isChecked
                    replaceFragment(UpsaleFragment.newInstance(UpsalePurchasePropertyValue.SECURE_MODE))
                }
            }
        }
    }

    private fun initLookingFor() {
        // sexAll takes priority over sex, and any stored sex other than "female", including null,
        // selects the second chip.
        binding.chipGroup.check(when {
            PROFILE.searchSettings.sexAll -> R.id.chipLookingFor3
            PROFILE.searchSettings.sex == "female" -> R.id.chipLookingFor1
            else -> R.id.chipLookingFor2
        })
    }

    /**
     * Reads the slider's two thumbs directly, e.g. values 18.0 and 35.0 give "18-35".
     */
    private fun ageChipValue(): String = "$ageFromValue-$ageToValue"

    private fun initAge() {
        binding.ageSlider.values = listOf(PROFILE.searchSettings.ageFrom.toFloat(), PROFILE.searchSettings.ageTo.toFloat())
        // The label follows the thumbs live; the line after sets it once so it is correct before
        // any drag.
        binding.ageSlider.addOnChangeListener { _, _, _ -> binding.chipAge.text = ageChipValue() }
        binding.chipAge.text = ageChipValue()
    }

    private fun distanceFromSettings(): Float {
        var distance = PROFILE.searchSettings.distance
        // Clamps the stored distance into 0..60 before it reaches the slider, e.g. 75 becomes 60
        // and -5 becomes 0.
        if (distance < 0) distance = 0 else if (distance > 60) distance = 60
        return distance.toFloat()
    }

    /**
     * Only the unit word changes with the measurement system; the slider number is passed through
     * unconverted.
     */
    private fun distanceChipValue(): String = getString(when (SystemUtils.metric) {
        Constants.MeasuresSystem.METRIC -> R.string.filter_slider_value_with_unit_km
        Constants.MeasuresSystem.IMPERIAL -> R.string.filter_slider_value_with_unit_mi
    }, distanceValue)

    private fun initDistance() {
        binding.distanceSlider.value = distanceFromSettings()
        binding.distanceSlider.addOnChangeListener { _, _, _ -> binding.chipDistance.text = distanceChipValue() }
        binding.chipDistance.text = distanceChipValue()
    }

    private fun initCity() {
        binding.cityTitle.text = getString(R.string.hint_city) + ": "
        binding.cityValue.text = city.name
        binding.cityEdit.setOnClickListener { replaceFragment(SearchCityFragment()) }
    }

    /**
     * The last row passes false so it draws no divider below it.
     */
    private fun initAdvancedCriteria() {
        initCriteriaItem(binding.criteriaIntent, intentSign)
        initCriteriaItem(binding.criteriaRelationship, relationshipStatusSign)
        initCriteriaItem(binding.criteriaEthnicity, ethnicitySign)
        initCriteriaItem(binding.criteriaEducation, educationSign)
        initCriteriaItem(binding.criteriaBodyType, bodyTypeSign)
        initCriteriaItem(binding.criteriaChildren, kidsAtHomeSign)
        initCriteriaItem(binding.criteriaWantKids, wantsKidsSign, false)
    }

    private fun initCriteriaItem(layout: LayoutFilterAdvancedCriteriaItemBinding, socialInfoSign: SocialInfoSign, showDivider: Boolean = true) {
        layout.title.text = getString(socialInfoSign.titleRes)
        // An empty selection leaves the colon and value as the layout defines them; clearing is
        // handled in updateCriteriaItem.
        if (!socialInfoSign.socialInfoTypesIds.isEmpty()) {
            layout.colon.visibility = View.VISIBLE
            layout.value.text = getValueForCriteriaItem(socialInfoSign)
        }
        // The bottom sheet receives the sign so its answer can be routed back to the matching row
        // through "select_social_info_type".
        layout.add.setOnClickListener { AddSocialInfoBottomSheet.newInstance(socialInfoSign).show(parentFragmentManager, null) }
        if (showDivider) layout.divider.visibility = View.VISIBLE
    }

    /**
     * Analytics run before searchPeople closes the screen, while the binding is still available to
     * read.
     */
    private fun initApplyAndSearchBtn() = binding.applyAndSearchBtn.setOnClickListener {
        trackSearchAnalytics()
        searchPeople()
    }

    /**
     * Each branch stores the sign in its own field (the same constant, as enums are singletons)
     * and refreshes only the row bound to that criterion.
     */
    private fun setSocialInfoTypes(socialInfoSign: SocialInfoSign) {
        when (socialInfoSign) {
            INTENT -> {
                intentSign = socialInfoSign
                updateCriteriaItem(binding.criteriaIntent, intentSign)
            }
            RELATIONSHIP_STATUS -> {
                relationshipStatusSign = socialInfoSign
                updateCriteriaItem(binding.criteriaRelationship, relationshipStatusSign)
            }
            ETHNICITY -> {
                ethnicitySign = socialInfoSign
                updateCriteriaItem(binding.criteriaEthnicity, ethnicitySign)
            }
            EDUCATION -> {
                educationSign = socialInfoSign
                updateCriteriaItem(binding.criteriaEducation, educationSign)
            }
            BODY_TYPE -> {
                bodyTypeSign = socialInfoSign
                updateCriteriaItem(binding.criteriaBodyType, bodyTypeSign)
            }
            KIDS_AT_HOME -> {
                kidsAtHomeSign = socialInfoSign
                updateCriteriaItem(binding.criteriaChildren, kidsAtHomeSign)
            }
            WANTS_KIDS -> {
                wantsKidsSign = socialInfoSign
                updateCriteriaItem(binding.criteriaWantKids, wantsKidsSign)
            }
        }
    }

    private fun updateCriteriaItem(layout: LayoutFilterAdvancedCriteriaItemBinding, socialInfoSign: SocialInfoSign) {
        // Unlike initCriteriaItem, this handles the empty case too, since a row can go from filled
        // to empty after the sheet returns no ids.
        if (!socialInfoSign.socialInfoTypesIds.isEmpty()) {
            layout.colon.visibility = View.VISIBLE
            layout.value.text = getValueForCriteriaItem(socialInfoSign)
        } else {
            layout.colon.visibility = View.GONE
            layout.value.text = ""
        }
    }

    /**
     * Turns the selected ids into display text joined by ", ", looked up among this criterion's
     * filter-scoped types.
     */
    private fun getValueForCriteriaItem(socialInfoSign: SocialInfoSign) =
        APP_CONFIG.socialInfoMeta.getValuesByIds(socialInfoSign.socialInfoTypes, socialInfoSign.socialInfoTypesIds, ", ")

    private fun searchPeople() {
        // All values are read from the current widgets and fields, so nothing reaches the profile
        // until apply is pressed.
        PROFILE.searchSettings.also {
            it.sex = sexValue
            it.sexAll = sexAllValue
            it.ageFrom = ageFromValue
            it.ageTo = ageToValue
            it.distance = distanceValue
            it.city = city
            it.intent = intentSign.socialInfoTypesIds
            it.relationshipStatus = relationshipStatusSign.socialInfoTypesIds
            it.ethnicity = ethnicitySign.socialInfoTypesIds
            it.education = educationSign.socialInfoTypesIds
            it.bodyType = bodyTypeSign.socialInfoTypesIds
            it.kidsAtHome = kidsAtHomeSign.socialInfoTypesIds
            it.wantsKids = wantsKidsSign.socialInfoTypesIds
        }
        // The empty bundle is only a signal under the "filter" key; listeners must read the new
        // settings from PROFILE.
        parentFragmentManager.setFragmentResult("filter", bundleOf())
        close()
    }

    private fun trackSearchAnalytics() {
        // The last argument is true when at least one advanced criterion has an id selected.
        AnalyticsUtils.sendSearchChange(
            genderValue,
            ageFromValue.toString(),
            ageToValue.toString(),
            distanceValue.toString(),
            city.name,
            intentSign.socialInfoTypesIds.isNotEmpty()
                    || relationshipStatusSign.socialInfoTypesIds.isNotEmpty()
                    || ethnicitySign.socialInfoTypesIds.isNotEmpty()
                    || educationSign.socialInfoTypesIds.isNotEmpty()
                    || bodyTypeSign.socialInfoTypesIds.isNotEmpty()
                    || kidsAtHomeSign.socialInfoTypesIds.isNotEmpty()
                    || wantsKidsSign.socialInfoTypesIds.isNotEmpty()
        )
    }

    /**
     * For the third chip, or no chip, the stored sex is kept unchanged; sexAllValue carries the
     * "all" choice instead.
     */
    private val sexValue: String? get() = when (binding.chipGroup.checkedChipId) {
        R.id.chipLookingFor1 -> "female"
        R.id.chipLookingFor2 -> "male"
        else -> PROFILE.searchSettings.sex
    }

    /**
     * Unlike sexValue, the analytics form maps every other chip state to "both".
     */
    private val genderValue: String get() = when (binding.chipGroup.checkedChipId) {
        R.id.chipLookingFor1 -> "female"
        R.id.chipLookingFor2 -> "male"
        else -> "both"
    }

    private val sexAllValue: Boolean get() = binding.chipGroup.checkedChipId == R.id.chipLookingFor3
    /**
     * toInt truncates the float thumb value, e.g. 34.9 becomes 34; index 0 is the lower thumb and
     * index 1 the upper.
     */
    private val ageFromValue: Int get() = binding.ageSlider.values[0].toInt()
    private val ageToValue: Int get() = binding.ageSlider.values[1].toInt()
    private val distanceValue: Int get() = binding.distanceSlider.value.toInt()

    companion object {

        // Keeps only the types whose scope allows use in the filter. Private in the companion, yet
        // reachable from the nested enum's constructors.
        private fun getFilteredSocialInfoTypes(socialInfoTypes: List<SocialInfoType>) =
            APP_CONFIG.socialInfoMeta.getSocialInfoTypesByScopeValue(socialInfoTypes, SocialInfoTypeScopeValue.FILTER)
    }
}
