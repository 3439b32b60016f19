/*
 * Shows one nearby person's profile page, with a photo pager on top and sections below for intent,
 * a gift button, their own words, name and online status, expandable personal details, and all
 * interests and shared interests. newInstance packs the profile and two mode flags into the
 * arguments. onCreate reads them back and builds the helper, so it must run before onViewCreated,
 * where each init step reads peopleAroundProfile and binding. createPhotosAdapter decides what the
 * pager holds (locked photos, plain photos, a gift slide) and wires the like, gift and purchase
 * callbacks. performLike then updates like state, the shared People lists and can open the match
 * screen.
 */
package app.pair.fragments.main.people_nearby.pages

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2

import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.main.people_nearby.pages.AdPartnerPhotos
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.fragments.FrTeachToUploadPhotos
import app.pair.fragments.main.FrMatch
import app.pair.fragments.main.FrSendGiftModal
import app.pair.helpers.for_fragments.main.people_nearby.pages.HelperFrPartnerProfile
import app.pair.managers.pageable_lists.People
import app.pair.models.Gift
import app.pair.models.GiftPartner
import app.pair.models.LockPhotoPartner
import app.pair.models.PeopleAroundProfile
import app.pair.models.PhotosEdge
import app.pair.models.SocialInfoType
import app.pair.ui.SendGiftManager
import app.pair.ui.views.UserPhotosScrollView
import app.pair.utils.color
import app.pair.utils.font
import app.pair.utils.sizeAbsolute
import app.pair.utils.spannable
import app.pair.utils.SystemUtils
import app.pair.utils.UiUtils

import com.google.android.material.chip.Chip
import com.google.android.material.shape.AbsoluteCornerSize

import java.util.Locale
import java.util.Random

/**
 * peopleAroundProfile, isQmMode, isDmMode, helper, binding and sendGiftManager are assigned here
 * but declared in FrPartnerProfileBase, which also drives the pager through the overridden members
 * below.
 */
class FrPartnerProfile : FrPartnerProfileBase() {

    companion object {
        /**
         * The bundle keys must match the ones read back in onCreate. The profile goes in as a
         * Parcelable, because onCreate reads it with getParcelable.
         */
        fun newInstance(
            peopleAroundProfile: PeopleAroundProfile,
            isQmMode: Boolean,
            isDmMode: Boolean
        ): FrPartnerProfile {
            return FrPartnerProfile().apply {
                arguments = bundleOf(
                    "people_around_profile" to peopleAroundProfile,
                    "is_qm_mode" to isQmMode,
                    "is_dm_mode" to isDmMode,
                )
            }
        }
    }

    /**
     * Assigned only in createPhotosAdapter. removeLockPhotoProfile and the adapter callbacks touch
     * it, so they can run only after the base class has asked for the adapter.
     */
    private lateinit var adapterPhotos: AdPartnerPhotos
    /**
     * Toggled by the personal-info "more" button. It starts false, matching the "more" arrow set
     * first in initPersonalInformation, so the first tap expands the extra block.
     */
    private var isExpandedPersonalInfo = false
    /**
     * Position of the photo just tapped in the like callback. -1 means none, and performLike then
     * falls back to the pager's current page. It is reset to -1 at the end of each performLike.
     */
    private var photoLikedPosition = -1

    /**
     * These overrides hand the base class the layout and the scroll view, pager and stub views it
     * works with.
     */
    override val layoutId: Int get() {
        return app.pair.R.layout.fr_page_partner_profile
    }

    override val rootScrollView: UserPhotosScrollView get() =
        binding.rootScrollView

    override val photosViewPager: ViewPager2 get() =
        binding.photosViewPager

    override val photoStub: ImageView get() =
        binding.photoStub

    /**
     * Rebuilds the pager contents after photos are unlocked. Locked items are dropped, and the
     * real photo edges are re-added, with the gift slide after them unless a gift was already sent
     * from the gallery. A null edge list adds only that gift slide.
     */
    override fun removeLockPhotoProfile() {
        adapterPhotos.removeAll()

        val edges = peopleAroundProfile.photos.edges ?: listOf()
        addDefaultPhotoItems(adapterPhotos, edges)
    }

    override fun updateBlockButton() {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the argument is missing, so this fragment must be created through
        // newInstance.
        peopleAroundProfile = requireArguments().getParcelable("people_around_profile")!!
        isQmMode = requireArguments().getBoolean("is_qm_mode")
        isDmMode = requireArguments().getBoolean("is_dm_mode")
        // The helper gets the same profile instance, so changes made here, such as canViewPhotos,
        // are seen by it too.
        helper = HelperFrPartnerProfile(this, peopleAroundProfile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initPersonalInfo calls requireView, which works here because the view already exists
        // once onViewCreated runs.
        initLookingFor()
        initSendGift()
        initOwnWords()
        initPersonalInfo()
        initInterests()
        initBothLike()
        initPhotoSpace()
    }

    override fun onStart() {
        // doOnLayout waits until the root has a measured height. The pager becomes that height
        // minus 124 dp in DM mode or 168 dp otherwise, plus 24 dp. In dp terms that nets 100 dp or
        // 144 dp less than the root. For example, with a 700 dp root in DM mode the pager is 600
        // dp.
        requireView().doOnLayout {
            val height =
                it.height - UiUtils.convertDpToPx(if (isDmMode) 124f else 168f) + UiUtils.convertDpToPx(
                    24f
                )
            // Setting layoutParams again (not only changing the height field) makes the view
            // request a new layout, so the new height takes effect.
            binding.photosViewPager.layoutParams =
                binding.photosViewPager.layoutParams.apply { this.height = height }
        }
        super.onStart()
    }

    /**
     * On top of the base pager setup, this adds a page listener that hides the name, status,
     * gradient and, in DM mode, the photo count over a gift slide or a private photo, and shows
     * them again on any other page.
     */
    override fun initPhotosViewPager() {
        super.initPhotosViewPager()

        binding.photosViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The cast relies on createPhotosAdapter having returned an AdPartnerPhotos.
                // LockPhotoPartner items are neither GiftPartner nor PhotosEdge, so they fall to
                // the else branch and keep the overlays visible.
                val adapter = binding.photosViewPager.adapter as AdPartnerPhotos
                when {
                    // Gift slide or private photo
                    adapter.items[position] is GiftPartner ||
                        adapter.items[position] is PhotosEdge && (adapter.items[position] as PhotosEdge).node.private -> {
                        binding.nameAge.visibility = View.GONE
                        if (isDmMode) {
                            // photoCountInfo is touched only in DM mode, because initPersonalInfo
                            // shows it only in that mode.
                            binding.photoCountInfo.visibility = View.GONE
                        }
                        binding.status.visibility = View.GONE
                        binding.infoGradient.visibility = View.GONE
                    }

                    else -> {
                        binding.nameAge.visibility = View.VISIBLE
                        if (isDmMode) {
                            binding.photoCountInfo.visibility = View.VISIBLE
                        }
                        binding.status.visibility = View.VISIBLE
                        binding.infoGradient.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Both views are made visible only when the intent id resolves to a title. Otherwise they keep
     * whatever visibility the layout gives them.
     */
    private fun initLookingFor() {
        val config = Data.APP_CONFIG.socialInfoMeta
        val title = config.getValueById(config.intent, peopleAroundProfile.socialInfo.intent)
        if (title != null) {
            binding.lookingForLabel.visibility = View.VISIBLE
            binding.lookingFor.visibility = View.VISIBLE
            binding.lookingFor.text = title
        }
    }

    /**
     * Fills the fixed rows (city, relationship, children, wanting kids, ethnicity), then builds
     * the collapsible container row by row. Four untitled rows come first, then the appearance and
     * lifestyle groups, then the partner-preference group. Rows whose value does not resolve are
     * skipped, so a group header can appear with fewer rows under it.
     */
    private fun initPersonalInformation(view: View) {
        val container = view.findViewById<ViewGroup>(app.pair.R.id.morePersonalInfoContainer)
        val config = Data.APP_CONFIG.socialInfoMeta
        val socialInfo = peopleAroundProfile.socialInfo

        binding.personalInfoHeader.text =
            getString(
                app.pair.R.string.profile_header_personal_information,
                peopleAroundProfile.genitiveCase,
            )

        binding.city.text = peopleAroundProfile.city.name

        // Each fixed row appears only when its field is non-null. The text is whatever
        // getValueById returns for that id.
        if (socialInfo.relationshipStatus != null) {
            binding.relationshipTitle.visibility = View.VISIBLE
            binding.relationship.text =
                config.getValueById(config.relationshipStatus, socialInfo.relationshipStatus)
            binding.relationship.visibility = View.VISIBLE
        }

        if (socialInfo.kidsAtHome != null) {
            binding.childrenTitle.visibility = View.VISIBLE
            binding.children.text = config.getValueById(config.kidsAtHome, socialInfo.kidsAtHome)
            binding.children.visibility = View.VISIBLE
        }

        if (socialInfo.wantsKids != null) {
            binding.wantKidsTitle.visibility = View.VISIBLE
            binding.wantKids.text = config.getValueById(config.wantsKids, socialInfo.wantsKids)
            binding.wantKids.visibility = View.VISIBLE
        }

        if (socialInfo.ethnicity != null) {
            binding.ethnicityTitle.visibility = View.VISIBLE
            binding.ethnicity.text = config.getValueById(config.ethnicity, socialInfo.ethnicity)
            binding.ethnicity.visibility = View.VISIBLE
        }

        // The button starts with the "more" arrow, in line with isExpandedPersonalInfo being
        // false.
        binding.personalInfoMore.setCompoundDrawablesWithIntrinsicBounds(
            /* left   = */ null,
            /* top    = */ null,
            /* right  = */ ContextCompat.getDrawable(requireContext(), app.pair.R.drawable.arrow_more_24x24),
            /* bottom = */ null
        )
        // beginDelayedTransition is called before the visibility change so the layout animates the
        // expand or collapse. The text and arrow are swapped to match the new state.
        binding.personalInfoMore.setOnClickListener {
            isExpandedPersonalInfo = !isExpandedPersonalInfo
            if (isExpandedPersonalInfo) {
                TransitionManager.beginDelayedTransition(binding.constraintLayout)
                container.visibility = View.VISIBLE
                binding.personalInfoMore.text =
                    getString(app.pair.R.string.expandable_button_less)
                binding.personalInfoMore.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), app.pair.R.drawable.arrow_less_24x24),
                    null
                )
            } else {
                TransitionManager.beginDelayedTransition(binding.constraintLayout)
                container.visibility = View.GONE
                binding.personalInfoMore.text =
                    getString(app.pair.R.string.expandable_button_more)
                binding.personalInfoMore.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), app.pair.R.drawable.arrow_more_24x24),
                    null
                )
            }
        }

        // These four rows go into the container without a header of their own.
        addItemPersonalInformation(
            container,
            app.pair.R.string.social_info_education,
            config.getValueById(config.education, socialInfo.education),
        )
        addItemPersonalInformation(
            container,
            app.pair.R.string.social_info_religion,
            config.getValueById(config.religion, socialInfo.religion),
        )
        addItemPersonalInformation(
            container,
            app.pair.R.string.social_info_political_views,
            config.getValueById(config.politicalViews, socialInfo.politicalViews),
        )
        addItemPersonalInformation(
            container,
            app.pair.R.string.social_info_language,
            config.getValueById(config.language, socialInfo.language),
        )
        // The appearance header is added only if at least one of its four fields is non-null. Each
        // row under it is still dropped if its lookup yields null.
        if (
            socialInfo.bodyType != null ||
            socialInfo.height != null ||
            socialInfo.eyeColor != null ||
            socialInfo.hairColor != null
        ) {
            createHeader(container, app.pair.R.string.profile_header_appearance)
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_body_type,
                config.getValueById(config.bodyType, socialInfo.bodyType),
            )
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_height,
                config.getValueById(config.height, socialInfo.height),
            )
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_eye_color,
                config.getValueById(config.eyeColor, socialInfo.eyeColor),
            )
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_hair_color,
                config.getValueById(config.hairColor, socialInfo.hairColor),
            )
        }
        // Same rule as the appearance group, applied to occupation, income, smoking and drinking.
        if (
            socialInfo.occupation != null ||
            socialInfo.income != null ||
            socialInfo.smokes != null ||
            socialInfo.drinks != null
        ) {
            createHeader(container, app.pair.R.string.profile_header_lifestyle)
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_occupation,
                config.getValueById(config.occupation, socialInfo.occupation),
            )
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_income,
                config.getValueById(config.income, socialInfo.income),
            )
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_smoking,
                config.getValueById(config.smokes, socialInfo.smokes),
            )
            addItemPersonalInformation(
                container,
                app.pair.R.string.social_info_drinking,
                config.getValueById(config.drinks, socialInfo.drinks),
            )
        }
        // The partner-preference group is gated by hasPerfectMatches. Each of its rows is a list
        // of ids, added only when that list is non-null and non-empty.
        val partner = peopleAroundProfile.getPartner()
        if (partner.hasPerfectMatches()) {
            createHeader(container, app.pair.R.string.profile_header_perfect_match)
            initItemPersonalInformation(
                container,
                partner.bodyType,
                config.bodyType,
                app.pair.R.string.social_info_body_type
            )
            initItemPersonalInformation(
                container,
                partner.eyeColor,
                config.eyeColor,
                app.pair.R.string.social_info_eye_color
            )
            initItemPersonalInformation(
                container,
                partner.hairColor,
                config.hairColor,
                app.pair.R.string.social_info_hair_color
            )
            initItemPersonalInformation(
                container,
                partner.smokes,
                config.smokes,
                app.pair.R.string.social_info_smoking
            )
            initItemPersonalInformation(
                container,
                partner.drinks,
                config.drinks,
                app.pair.R.string.social_info_drinking
            )
            initItemPersonalInformation(
                container,
                partner.occupation,
                config.occupation,
                app.pair.R.string.social_info_occupation
            )
            initItemPersonalInformation(
                container,
                partner.income,
                config.income,
                app.pair.R.string.social_info_income
            )
            initItemPersonalInformation(
                container,
                partner.intent,
                config.intent,
                app.pair.R.string.social_info_intent
            )
            initItemPersonalInformation(
                container,
                partner.relationshipStatus,
                config.relationshipStatus,
                app.pair.R.string.social_info_relationship
            )
            initItemPersonalInformation(
                container,
                partner.kidsAtHome,
                config.kidsAtHome,
                app.pair.R.string.social_info_children
            )
            initItemPersonalInformation(
                container,
                partner.wantsKids,
                config.wantsKids,
                app.pair.R.string.social_info_want_kids
            )
            initItemPersonalInformation(
                container,
                partner.language,
                config.language,
                app.pair.R.string.social_info_language
            )
            initItemPersonalInformation(
                container,
                partner.education,
                config.education,
                app.pair.R.string.social_info_education
            )
            initItemPersonalInformation(
                container,
                partner.religion,
                config.religion,
                app.pair.R.string.social_info_religion
            )
        }
    }

    /**
     * Inflates with attachToRoot false and then calls addView, so the row takes layout params from
     * the container. A null value adds nothing.
     */
    private fun addItemPersonalInformation(
        container: ViewGroup,
        @StringRes titleId: Int,
        value: String?,
    ) {
        if (value != null) {
            val v = requireActivity().layoutInflater.inflate(
                app.pair.R.layout.layout_partner_profile_personal_info_item,
                container,
                false
            ) as ViewGroup
            v.findViewById<TextView>(app.pair.R.id.title).setText(titleId)
            v.findViewById<TextView>(app.pair.R.id.value).text = value
            container.addView(v)
        }
    }

    /**
     * Turns a list of preference ids into one string through getValuesByIds with the given
     * delimiter ("; " unless passed), and adds it as a row. A null or empty list adds no row.
     */
    private fun initItemPersonalInformation(
        container: ViewGroup,
        userValues: List<String>?,
        values: List<SocialInfoType>,
        @StringRes titleId: Int,
        delimiter: String = "; ",
    ) {
        if (checkValues(userValues)) {
            val value = Data.APP_CONFIG.socialInfoMeta.getValuesByIds(values, userValues, delimiter)
            addItemPersonalInformation(container, titleId, value)
        }
    }

    /**
     * The header string is formatted with the profile's genitiveCase as its argument, then
     * appended to the container in call order.
     */
    private fun createHeader(
        container: ViewGroup,
        @StringRes strRes: Int,
    ) {
        val v = requireActivity().layoutInflater.inflate(
            app.pair.R.layout.layout_partner_profile_personal_info_header,
            container,
            false,
        ) as TextView
        v.text = String.format(getString(strRes), peopleAroundProfile.genitiveCase)
        container.addView(v)
    }

    /**
     * False for both null and empty lists, so neither produces a row.
     */
    private fun checkValues(arrayList: List<String>?): Boolean {
        return arrayList != null && arrayList.isNotEmpty()
    }

    /**
     * Builds chips for the interests both users share. It walks the viewer's own interest ids in
     * their order and keeps those the profile also has, then resolves them to interest objects.
     * The group is hidden when nothing is shared. updateInterests clears the chip group before
     * calling this again, so chips do not pile up.
     */
    private fun initBothLike() {
        val userInterestIds = arrayListOf<String>().apply {
            Data.PROFILE.interests.forEach { userInterest ->
                if (peopleAroundProfile.getInterests().contains(userInterest)) {
                    add(userInterest)
                }
            }
        }
        val userInterestList = Data.APP_CONFIG.getInterestsByIds(userInterestIds)

        if (userInterestList.isNotEmpty()) {
            // Keeps only the shared interests whose type equals "register", ignoring case. Its
            // size decides below whether chips get a click listener.
            val originalRegisterInterests = userInterestList.filter { userInterest ->
                (userInterest.type.equals("register", true))
            }
            for (i in userInterestList.indices) {
                // Chips get 8 dp corners, the app_base background, white 12 sp all-caps text and
                // the Noto Sans font. The minimum touch target is switched off so they keep their
                // compact size.
                val chip = Chip(requireContext()).apply {
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCornerSizes(
                        AbsoluteCornerSize(UiUtils.convertDpToPx(8f).toFloat())
                    ).build()
                    chipBackgroundColor =
                        ContextCompat.getColorStateList(context, app.pair.R.color.app_base)
                    setTextColor(Color.WHITE)
                    text = userInterestList[i].title
                    this.textSize = 12f
                    setEnsureMinTouchTargetSize(false)
                    isAllCaps = true
                    typeface = ResourcesCompat.getFont(requireContext(), app.pair.R.font.noto_sans_regular)
                    // Only "register"-type chips get a listener, and only when five or more shared
                    // interests of that type exist.
                    if (originalRegisterInterests.size >= 5 &&
                        userInterestList[i].type.equals(
                            "register", true
                        )
                    ) {
                        setOnClickListener {
                            originalRegisterInterests.filter {
                                it != userInterestList[i]
                            }.toMutableList().apply {
                                add(0, userInterestList[i])
                            }
                        }
                    }
                }
                binding.bothLikeChipGroup.addView(chip)
            }

            binding.bothLikeGroup.visibility = View.VISIBLE
        } else {
            binding.bothLikeGroup.visibility = View.GONE
        }
    }

    /**
     * Joins the profile's resolved interest titles with ", ", with no trailing separator. For
     * example ["Music", "Travel", "Art"] becomes "Music, Travel, Art". With no resolvable
     * interests the whole group is hidden.
     */
    private fun initInterests() {
        val userInterests = Data.APP_CONFIG.getInterestsByIds(peopleAroundProfile.getInterests())
        if (userInterests.isNotEmpty()) {
            var text = ""
            for (i in userInterests.indices) {
                text += userInterests[i].title
                if (i != userInterests.size - 1) {
                    text += ", "
                }
            }
            binding.interests.text = text

            binding.addMoreInterestToo.text = spanAddInterestsBtnText()
            binding.addMoreInterestToo.setOnClickListener {
                hideKeyboard()
            }
        } else {
            binding.interestsGroup.visibility = View.GONE
        }
    }

    private fun getDifferentInterests(): MutableList<String> {
        val registeredInterests = peopleAroundProfile.getInterests()
        val receivedInterests = mutableListOf<String>()

        if (!registeredInterests.isNullOrEmpty()) {
            receivedInterests.addAll(registeredInterests)

            val userInterests = Data.PROFILE.interests
            val iterator = receivedInterests.iterator()
            while (iterator.hasNext()) {
                val receivedInterest = iterator.next()
                for (userInterest in userInterests) {
                    if (receivedInterest == userInterest) {
                        iterator.remove()
                        break
                    }
                }
            }
        }
        return receivedInterests
    }

    /**
     * A gift is picked once per view creation. The same gift is shown on the button and passed to
     * the dialog on every tap.
     */
    private fun initSendGift() {
        val gift = getRandomGift()
        binding.sendGiftButton.setImage(gift.imgUrl)
        binding.sendGiftButton.setOnClickListener {
            hideKeyboard()
            showSendGiftDialog(gift)
        }
        binding.sendGiftButton.setBackgroundResource(app.pair.R.drawable.rounded_border_blue_bg)
        binding.sendGiftButton.setTitle(spanSendGiftBtnTitle())
        binding.sendGiftButton.setSubtitle(
            spanSendGiftBtnSubtitle()
        )
    }

    /**
     * Builds the two-line button label. The title is upper-cased in the default locale, 14 sp,
     * app_base coloured and Roboto Medium. After a newline comes a 12 sp taupe_gray subtitle. Each
     * spannable wraps the previous result, so size, colour and font spans stack on the same text.
     * The sp values become whole pixels through applyDimension; for example 14 sp at a scale of
     * 2.0 gives 28 px.
     */
    private fun spanAddInterestsBtnText(): CharSequence {
        val title = spannable {
            val text = getString(app.pair.R.string.compound_button_title_more_interests).uppercase(Locale.getDefault())
            var spanned = spannable {
                sizeAbsolute(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics).toInt(), text)
            }
            spanned = spannable { color(ContextCompat.getColor(requireContext(), app.pair.R.color.app_base), spanned) }
            spanned = spannable { font(ResourcesCompat.getFont(requireContext(), app.pair.R.font.roboto_medium), spanned) }
            spanned
        }
        val subtitle = spannable {
            val text = getString(app.pair.R.string.compound_button_subtitle_more_interests)
            var spanned = spannable {
                sizeAbsolute(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics).toInt(), text)
            }
            spanned = spannable { color(ContextCompat.getColor(requireContext(), app.pair.R.color.taupe_gray), spanned) }
            spanned
        }
        return SpannableStringBuilder(title).append("\n").append(subtitle)
    }

    /**
     * Same stacking as the interests label: an upper-cased 14 sp title with a fixed colour and
     * Roboto Medium.
     */
    private fun spanSendGiftBtnTitle(): CharSequence {
        return spannable {
            val text = getString(app.pair.R.string.send_gift_button).uppercase(Locale.getDefault())
            var spanned = spannable {
                sizeAbsolute(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics).toInt(), text)
            }
            spanned = spannable { color(Color.parseColor("#6C5CE7"), spanned) }
            spanned = spannable { font(ResourcesCompat.getFont(requireContext(), app.pair.R.font.roboto_medium), spanned) }
            spanned
        }
    }

    /**
     * Subtitle at 12 sp with a fixed grey and Noto Sans regular, built the same way.
     */
    private fun spanSendGiftBtnSubtitle(): CharSequence {
        return spannable {
            val text = getString(app.pair.R.string.compound_button_subtitle_break_ice)
            var spanned = spannable {
                sizeAbsolute(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics).toInt(), text)
            }
            spanned = spannable { color(Color.parseColor("#747474"), spanned) }
            spanned = spannable { font(ResourcesCompat.getFont(requireContext(), app.pair.R.font.noto_sans_regular), spanned) }
            spanned
        }
    }

    /**
     * Checks blocks in this order: if the viewer blocked this user, the blocked-user modal shows.
     * If this user blocked the viewer, a toast shows. Only otherwise is a SendGiftManager created
     * and stored in the shared field, and the gift modal shown. The manager's callback shows the
     * rate-us modal only while the fragment is still added, because it may fire after the fragment
     * has been removed.
     */
    private fun showSendGiftDialog(gift: Gift) {
        if (!peopleAroundProfile.viewerRelated.blocked) {
            if (!peopleAroundProfile.viewerRelated.userBlockedViewer) {

                sendGiftManager = SendGiftManager(
                    this,
                    peopleAroundProfile,
                    Constants.GiftPropertyValue.PROFILE
                ) {
                    if (isAdded) {
                        showRateUsModal(Constants.RateUsReason.GIFT_SEND)
                    }
                }

                FrSendGiftModal(sendGiftManager, gift).show(parentFragmentManager, null)
            } else {
                showBlockedToast(peopleAroundProfile)
            }
        } else {
            showViewerBlockedUserModal()
        }
    }

    /**
     * Picks uniformly from the gifts for the profile's sex. An empty list makes Random.nextInt(0)
     * throw IllegalArgumentException.
     */
    private fun getRandomGift(): Gift {
        val gifts = Data.APP_CONFIG.getGiftsBySex(peopleAroundProfile.sex)
        return gifts[Random().nextInt(gifts.size)]
    }

    /**
     * Shows the own-words text only when it is non-null and non-empty. The check runs in post
     * because lineCount is only meaningful after the text has been laid out. Text longer than five
     * lines is cut to five and gets a "more" button. One tap expands it fully and removes the
     * button, and it cannot be collapsed again.
     */
    private fun initOwnWords() {
        val ownWords = peopleAroundProfile.ownWords
        if (ownWords?.isNotEmpty() == true) {
            binding.ownWordsTitle.text = getString(
                app.pair.R.string.profile_header_own_words,
                peopleAroundProfile.genitiveCase,
            )
            binding.ownWords.text = ownWords
            binding.ownWordsTitle.visibility = View.VISIBLE
            binding.ownWords.visibility = View.VISIBLE

            val drawable = ContextCompat.getDrawable(requireContext(), app.pair.R.drawable.arrow_more_24x24)
            binding.ownWordsMore.post {
                if (binding.ownWords.lineCount > 5) {
                    binding.ownWords.maxLines = 5
                    binding.ownWordsMore.setCompoundDrawablesWithIntrinsicBounds(
                        /* left   = */ null,
                        /* top    = */ null,
                        /* right  = */ drawable,
                        /* bottom = */ null
                    )
                    binding.ownWordsMore.visibility = View.VISIBLE
                    binding.ownWordsMore.setOnClickListener {
                        TransitionManager.beginDelayedTransition(binding.constraintLayout)
                        binding.ownWords.maxLines = Integer.MAX_VALUE
                        binding.ownWordsMore.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun initPersonalInfo() {
        // The label is built as "firstName, fullYears".
        binding.nameAge.text = "${peopleAroundProfile.firstName}, ${peopleAroundProfile.fullYears}"
        // Status
        when (peopleAroundProfile.status ?: PeopleAroundProfile.Status.OFFLINE) {
            // A null status is treated as OFFLINE, which hides the status badge.
            PeopleAroundProfile.Status.OFFLINE -> {
                binding.status.visibility = View.GONE
            }
            PeopleAroundProfile.Status.RECENTLY_ONLINE -> {
                binding.status.visibility = View.VISIBLE
                binding.status.setImageResource(app.pair.R.drawable.user_status_bagel_recently_online)
            }
            PeopleAroundProfile.Status.ONLINE -> {
                binding.status.visibility = View.VISIBLE
                binding.status.setImageResource(app.pair.R.drawable.user_status_bagel_online)
            }
        }

        // The photo count appears only in DM mode and only for at least one photo. A count of 1
        // uses the singular string and 3 uses the plural, with the count passed as the format
        // argument.
        if (peopleAroundProfile.photos.totalCount > 0 && isDmMode) {
            val textId = if (peopleAroundProfile.photos.totalCount > 1) {
                app.pair.R.string.partner_photos_count_many
            } else {
                app.pair.R.string.partner_photos_count_one
            }
            binding.photoCountInfo.text = getString(textId, peopleAroundProfile.photos.totalCount)
            binding.photoCountInfo.visibility = View.VISIBLE
        }

        // PartnerSocialInfo
        initPersonalInformation(requireView())
    }

    /**
     * In DM mode the page indicator is hidden and swiping is turned off. The adapter gets five
     * callbacks: a photo tap, which leads to the purchase screen while photos are locked; a like;
     * a tap on the gift slide; a private-photo tap; and a photo unlock. The items are then filled
     * from the profile's photo edges.
     */
    override fun createPhotosAdapter(): AdRecyclerBase<*> {
        if (isDmMode) {
            binding.pageIndicator.visibility = View.GONE
            binding.photosViewPager.isUserInputEnabled = false
        }

        adapterPhotos = AdPartnerPhotos(
            this,
            peopleAroundProfile,
            { _ ->
                hideKeyboard()

                // Swipe to view all photos
                if (helper.isLockUserPhotos()) {
                    openFragmentSingleForResult(
                        SystemUtils.getPurchaseFragment(
                            Constants.VipFeature.VIEW_ALL_PHOTOS,
                            Constants.SubPurchasePropertyValue.PROFILE_PHOTO,
                        ),
                        17
                    )
                }
            },
            onLike@{ view, position, isLiked ->
                when {
                    // Upload photo stub
                    showPhotoUploadStub() -> {
                        // The upload-photo stub is checked first, so a viewer who must upload a
                        // photo is sent to that screen before any block or like-limit check.
                        openFragment(FrTeachToUploadPhotos.getInstance(app.pair.R.string.client_text_upload_profile_photo_to_send_like))
                    }
                    // Not blocked
                    peopleAroundProfile.viewerRelated.blocked == false -> {
                        // Can't like another user
                        if (peopleAroundProfile.viewerRelated.userBlockedViewer) {
                            // The profile user has blocked the viewer, so no like is sent.
                            showBlockedToast(peopleAroundProfile)

                        } else {
                            // Only likes from non-VIP viewers are limited. Unlikes always go
                            // through.
                            if (isLiked && !Data.PROFILE.isVip) {
                                // Current time in whole seconds, compared with nextLikeDt. If
                                // nextLikeDt is 600 seconds ahead, the like is refused for those
                                // 600 seconds.
                                val utc = (System.currentTimeMillis() / 1000).toInt()
                                if (utc < Data.PROFILE.nextLikeDt) {
                                    // Undoes the like on the tapped view before the purchase
                                    // screen opens, because no like was recorded.
                                    view.unlike()
                                    openFragmentSingleForResult(
                                        SystemUtils.getPurchaseFragment(
                                            Constants.VipFeature.UNLIMITED_LIKES,
                                            Constants.SubPurchasePropertyValue.UNLIM_LIKES
                                        ),
                                        20
                                    )
                                    return@onLike
                                }
                            }

                            // Saves the tapped position so performLike acts on that photo rather
                            // than on whatever page is current.
                            photoLikedPosition = position
                            // Passes false, so performLike does not call notifyItemChanged for
                            // this item.
                            performLike(isLiked, false)
                        }
                    }

                    else -> {
                        // Any value of blocked other than false, null included, counts as the
                        // viewer having blocked this user.
                        showViewerBlockedUserModal()
                    }
                }
            },
            { position, gift ->
                // Not blocked
                if (peopleAroundProfile.viewerRelated.blocked == false) {
                    // Decision for the gift slide. In the credits model, a free gift past the
                    // nextGiftDt cooldown is sent unless the upload stub applies. A free gift
                    // still in cooldown, or a paid gift, is sent only when enough coins remain.
                    // Otherwise nothing happens. Outside the credits model, VIPs always send.
                    // Others send a free gift past cooldown (again unless the stub applies), and
                    // in every other case the purchase screen opens.
                    val utc = (System.currentTimeMillis() / 1000).toInt()
                    // Credits model
                    if (Data.PROFILE.isUserInCreditsModel) {
                        if (gift.free) {
                            if (utc >= Data.PROFILE.nextGiftDt) {
                                if (!showPhotoUploadStub()) {
                                    // Each send removes the gift slide at its position, calls
                                    // updatePhotoContainer(0), and then sends the gift, in that
                                    // order.
                                    adapterPhotos.removeItem(position)
                                    updatePhotoContainer(0)
                                    sendGift(gift)
                                } else {
                                    openFragment(FrTeachToUploadPhotos.getInstance(app.pair.R.string.client_text_upload_profile_photo_to_send_gift))
                                }
                            } else if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.GIFT)) {
                                adapterPhotos.removeItem(position)
                                updatePhotoContainer(0)
                                sendGift(gift)
                            }
                        } else if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.GIFT)) {
                            adapterPhotos.removeItem(position)
                            updatePhotoContainer(0)
                            sendGift(gift)
                        }
                    } else {
                        // VIPs
                        if (Data.PROFILE.isVip) {
                            adapterPhotos.removeItem(position)
                            updatePhotoContainer(0)
                            sendGift(gift)
                        } else {
                            // Free gift available now
                            if (gift.free && utc >= Data.PROFILE.nextGiftDt) {
                                if (!showPhotoUploadStub()) {
                                    adapterPhotos.removeItem(position)
                                    updatePhotoContainer(0)
                                    sendGift(gift)
                                } else {
                                    openFragment(FrTeachToUploadPhotos.getInstance(app.pair.R.string.client_text_upload_profile_photo_to_send_gift))
                                }
                            } else {
                                openFragmentSingleForResult(
                                    SystemUtils.getPurchaseFragment(
                                        Constants.VipFeature.GIFT,
                                        Constants.SubPurchasePropertyValue.UNLIM_GIFTS
                                    ),
                                    18
                                )
                            }
                        }
                    }
                } else {
                    // The viewer has blocked this user, or blocked is null, so the blocked-user
                    // modal shows instead of sending.
                    showViewerBlockedUserModal()
                }
            },
            {
                // A tap on a private photo always opens the private-photo purchase screen.
                openFragmentSingleForResult(
                    SystemUtils.getPurchaseFragment(
                        Constants.VipFeature.PRIVATE_PHOTO,
                        Constants.SubPurchasePropertyValue.PRIVATE_PHOTO
                    ),
                    17
                )
            },
            {
                // In the credits model with enough coins, the pager is rebuilt with real photos,
                // canViewPhotos is set to true, and the helper is asked to buy with coins. Without
                // enough coins nothing happens here. Outside the credits model the purchase screen
                // opens.
                if (Data.PROFILE.isUserInCreditsModel) {
                    if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.PHOTOS)) {
                        removeLockPhotoProfile()
                        peopleAroundProfile.viewerRelated.canViewPhotos = true
                        helper.buyUserPhotosPerCoins()
                    }
                } else {
                    openFragmentSingleForResult(
                        SystemUtils.getPurchaseFragment(
                            Constants.VipFeature.USER_PHOTOS,
                            Constants.SubPurchasePropertyValue.PROFILE_PHOTO
                        ),
                        17
                    )
                }
            },
            isQmMode,
            isDmMode,
        )

        // A null or empty edge list leaves the adapter empty. Outside DM mode, photos are shown
        // locked when the credits model denies canViewPhotos, or otherwise when the helper reports
        // them locked. A gift slide is appended after the locked items unless a gift was already
        // sent from the gallery. DM mode always gets plain photos.
        peopleAroundProfile.photos?.edges?.let { edges ->
            if (edges.isNotEmpty()) {
                // Check if user photos is showing
                if (Data.PROFILE.isUserInCreditsModel && !isDmMode) {
                    if (!peopleAroundProfile.viewerRelated.canViewPhotos) {
                        edges.forEach { edge ->
                            adapterPhotos.addItem(LockPhotoPartner(edge))
                        }
                        if (!peopleAroundProfile.photos.isGiftAlreadySentFromGallery) {
                            adapterPhotos.addItem(GiftPartner())
                        }
                    } else {
                        addDefaultPhotoItems(adapterPhotos, edges)
                    }
                } else if (helper.isLockUserPhotos() && !isDmMode) { // Swipe to view all photos
                    edges.forEach { edge -> adapterPhotos.addItem(LockPhotoPartner(edge)) }

                    if (!peopleAroundProfile.photos.isGiftAlreadySentFromGallery) {
                        adapterPhotos.addItem(GiftPartner())
                    }
                } else {
                    addDefaultPhotoItems(adapterPhotos, edges)
                }
            }
        }

        return adapterPhotos
    }

    /**
     * Photos come first and the optional gift slide last, so adapter positions for photos match
     * their indices in edges.
     */
    private fun addDefaultPhotoItems(adapterPhotos: AdPartnerPhotos, edges: List<PhotosEdge>) {
        adapterPhotos.addItems(edges)
        if (!peopleAroundProfile.photos.isGiftAlreadySentFromGallery) {
            adapterPhotos.addItem(GiftPartner())
        }
    }

    /**
     * Removes the existing chips first so rebuilding does not add them twice.
     */
    override fun updateInterests() {
        binding.bothLikeChipGroup.removeAllViews()
        initBothLike()
    }

    /**
     * Updates like state for one photo and for the profile. The position indexes photos.edges
     * directly, which works because photo items lead the adapter in edge order; the `!!` throws if
     * edges is null. A first like of this profile puts it at the front of the liked-users list and
     * refreshes daily matches. If the profile had already liked the viewer, that first like
     * becomes a match: a match message is added, counters are updated, the profile goes into the
     * chat list and the match screen opens.
     */
    override fun performLike(isLiked: Boolean, notifyItem: Boolean) {
        val position =
            if (photoLikedPosition != -1) photoLikedPosition
            else binding.photosViewPager.currentItem
        val photosEdge = peopleAroundProfile.photos.edges!![position]
        val photoId = photosEdge.node.id
        photosEdge.node.viewerRelated.liked = isLiked

        var isNewLike = true
        if (isLiked) {
            if (notifyItem) {
                // Redraws the item only when the caller asks, since the like callback path passes
                // false.
                binding.photosViewPager.adapter?.notifyItemChanged(position)
            }
            // Whether the profile counted as liked is read before it is set below. So only the
            // first like adds it to the liked list and counts as new; later photo likes on the
            // same profile do not.
            if (peopleAroundProfile.viewerRelated.liked != true) {
                People.getLikedUsers().add(0, peopleAroundProfile)
            }

            // Check if new like
            if (peopleAroundProfile.viewerRelated.liked == true) {
                isNewLike = false
            } else {
                peopleAroundProfile.viewerRelated.liked = true
                refreshDailyMatches(peopleAroundProfile, true)
            }
            helper.likePhoto(photoId)

            // userLikedViewer is force-unwrapped and throws if null on this path.
            if (peopleAroundProfile.viewerRelated.userLikedViewer!! && isNewLike) {
                // Match!
                peopleAroundProfile.addMatchMessage()
                updateNavigationCounters()
                People.getChatUsers().add(0, peopleAroundProfile)
                openFragment(FrMatch.newInstance(peopleAroundProfile))
            } else if (helper.isShowRateUsModal()) {
                showPopupInterests()
            } else {
                showPopupInterests()
            }

            // When the viewer's preference asks for it, a liked profile is also faved and put at
            // the front of the faves list, but only if it was not faved already.
            if (Data.PROFILE.preferences.addUserToFavAfterEvent) {
                if (!peopleAroundProfile.viewerRelated.faved) {
                    peopleAroundProfile.viewerRelated.faved = true
                    People.getMyFaves().add(0, peopleAroundProfile)
                }
            }
        } else {
            // An unlike only reaches the helper for this photo. The profile-level liked flag and
            // the People lists are left as they are.
            helper.unlikePhoto(photoId)
        }

        // Cleared so a later performLike without a tap uses the pager's current page.
        photoLikedPosition = -1
    }

    private fun getTargetFragmentForPopupInterests(fragment: Fragment): Fragment =
        if (fragment.parentFragment != null) getTargetFragmentForPopupInterests(fragment.requireParentFragment())
        else fragment

    /**
     * In DM mode the spacer grows by 56 dp over the height the layout gives it. It runs once per
     * view creation, so the growth does not repeat.
     */
    private fun initPhotoSpace() {
        if (isDmMode) {
            binding.photoSpace.layoutParams = binding.photoSpace.layoutParams.apply {
                height += UiUtils.convertDpToPx(56f)
            }
        }
    }

    private fun showPopupInterests() {}
}
