/*
 * Shows another user's profile screen: name, age, online status, a vertical photo pager,
 * personal-info and interest chips, and actions to fave, block, report or chat. The profile is
 * read from the fragment arguments in onCreate, and each init step in onViewCreated then binds one
 * part of it to the views. Fave and block actions change the shared profile object in place,
 * update the People lists and Data.PROFILE counters, and pass the change to helper. Results from
 * the report and photo-slider screens come back through fragment result listeners. When the screen
 * was opened from matches, the last photo position is sent back under "user" in onDestroy.
 */
package app.pair.fragments.new_design.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2

import app.pair.R
import app.pair.adapters.new_design.main.user_photos.UserPhotosAdapter
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentUserBinding
import app.pair.extensions.addItems
import app.pair.fragments.FrBase
import app.pair.fragments.main.FrChat
import app.pair.listeners.AnimationListener
import app.pair.managers.pageable_lists.People
import app.pair.models.Interest
import app.pair.models.PeopleAroundProfile
import app.pair.models.SocialInfoType
import app.pair.utils.AnalyticsUtils
import app.pair.utils.showSnackbar
import app.pair.utils.SystemUtils

import com.google.android.material.chip.Chip

import kotlin.properties.Delegates

class UserFragment : FrBase() {

    private var _binding: FragmentUserBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView, because _binding is set and cleared
     * there. A read outside that window throws a NullPointerException from !!.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreate from the arguments. Its viewerRelated.faved and viewerRelated.blocked
     * flags are then changed in place by the fave and block actions, so other holders of the same
     * object see the changes.
     */
    private lateinit var peopleAroundProfile: PeopleAroundProfile

    private var fromMatches: Boolean by Delegates.notNull()
    /**
     * The notNull delegate throws if this is read before it is set. It is filled from the
     * arguments only when fromMatches is true, and otherwise only by onPageSelected. onDestroy
     * reads it only when fromMatches is true, so that read always has a value.
     */
    private var currentPhotoPosition: Int by Delegates.notNull()

    /**
     * Pairs each personal-info field with its chip icon. The constant order here has no effect on
     * display, because initPersonalInfo adds the chips in its own call order.
     */
    private enum class SocialInfoSign(
        val imageRes: Int
    ) {
        INTENT(R.drawable.ic_user_intent),
        RELATIONSHIP_STATUS(R.drawable.ic_user_relationship),
        ETHNICITY(R.drawable.ic_user_ethnicity),
        EDUCATION(R.drawable.ic_user_education),
        BODY_TYPE(R.drawable.ic_user_body_type),
        KIDS_AT_HOME(R.drawable.ic_user_kids_at_home),
        WANTS_KIDS(R.drawable.ic_user_want_kids);

        // Written in initPersonalInfo just before the constant is added to the list. Enum
        // constants are single shared instances, so this holds the value written most recently by
        // any UserFragment.
        lateinit var title: String
    }

    companion object {
        /**
         * Packs the arguments that onCreate reads back. photoPosition is only read when
         * fromMatches is true, so any value passed without that flag is ignored.
         */
        fun newInstance(
            peopleAroundProfile: PeopleAroundProfile,
            fromMatches: Boolean = false,
            photoPosition: Int? = 0
        ) = UserFragment().apply {
            arguments = bundleOf(
                "people_around_profile" to peopleAroundProfile,
                "from_matches" to fromMatches,
                "photo_position" to photoPosition
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built without newInstance or without a profile under
        // this key.
        peopleAroundProfile = requireArguments().getParcelable<PeopleAroundProfile>("people_around_profile")!!
        fromMatches = requireArguments().getBoolean("from_matches")
        // currentPhotoPosition is left unset when not coming from matches, because the pager
        // callback will set it.
        if (fromMatches) currentPhotoPosition = requireArguments().getInt("photo_position")
        // onCreate also runs when the system recreates the fragment, so this call repeats in that
        // case.
        helper.viewProfile(peopleAroundProfile)
    }

    /**
     * Inflates without attaching to the container, as fragments require, and keeps the binding for
     * the view's lifetime.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentUserBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            root.isClickable = true // keep touches from falling through to the views below

            // initIndicator must run before initViewPager. Jumping to a saved photo can fire
            // onPageSelected, which moves the indicator, so its feature count has to be set first.
            initToolbar()
            initName()
            initAge()
            initStatus()
            initFave()
            initScrollView()
            initIndicator()
            initViewPager()
            initPhotoStub()
            initPersonalInfo()
            initAboutMe()
            initMyInterests()
            initChat()
            initBlock()
            // Runs last so the tip overlay is made visible on top of the fully bound screen.
            showUserFaveTip()
        }
    }

    override fun onFragmentResult() {
        // The slider reports the photo the user stopped on. The pager jumps to it without
        // animation, and onPageSelected then updates currentPhotoPosition and the indicator.
        parentFragmentManager.setFragmentResultListener("user_photos_slider", this) { _, args ->
            val position = args.getInt("photo_position")
            binding.userPhotosLayout.viewPager.setCurrentItem(position, false)
        }

        // The reason id may be null if the bundle lacks it. It is passed on to helper.reportUser
        // as it stands, and the thank-you snackbar is shown right away.
        parentFragmentManager.setFragmentResultListener("user_report_choose_reason", this) { _, args ->
            val reasonId = args.getString("reason_id")
            helper.reportUser(peopleAroundProfile.id, reasonId, null)
            showReportSnack()
        }

        // Picking "write reason" sends no data. The reason is fixed to the localized "other"
        // string, and the text is entered on ReportReasonFragment, whose own result arrives under
        // "report_reason".
        parentFragmentManager.setFragmentResultListener("user_report_write_reason", this) { _, _ ->
            val reasonId = getString(R.string.user_reason_other)
            replaceFragment(ReportReasonFragment.newInstance(
                peopleAroundProfile, reasonId, fromMode = ReportReasonFragment.FromMode.USER_REPORT
            ))
        }

        parentFragmentManager.setFragmentResultListener("report_reason", this) { _, _ ->
            showReportSnack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the result only for the matches flow and only when photos exist. With no photos
        // the pager never set currentPhotoPosition beyond its argument value.
        if (fromMatches && whetherToShowRecycler()) {
            parentFragmentManager.setFragmentResult(
                "user",
                bundleOf("photo_position" to currentPhotoPosition)
            )
        }
    }

    private fun initToolbar() {
        // Block updates data first, then the menu, the unblock/chat buttons and the snackbar. This
        // is the mirror image of the unblock handler in initBlock.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.block -> {
                    blockUser()
                    hideBlockMenuItem()
                    showBlock()
                    showBlockSnack(isUserBlocked = true)
                    true
                }

                R.id.report -> {
                    UserReportBottomSheet().show(parentFragmentManager, null)
                    true
                }

                else -> false
            }
        }
        // A user who is already blocked gets no block item; it comes back through
        // showBlockMenuItem after an unblock.
        if (peopleAroundProfile.viewerRelated.blocked) hideBlockMenuItem()
    }

    private fun initName() {
        binding.name.text = peopleAroundProfile.firstName
    }

    private fun initAge() {
        // The leading comma lets the age view read as a continuation of the name, e.g. "Anna" + ",
        // 27".
        binding.age.text = ", ${peopleAroundProfile.fullYears}"
    }

    private fun initStatus() {
        with (binding.status) {
            when (peopleAroundProfile.status) {
                PeopleAroundProfile.Status.ONLINE -> {
                    setBackgroundResource(R.drawable.user_status_online)
                    visibility = View.VISIBLE
                }

                PeopleAroundProfile.Status.RECENTLY_ONLINE -> {
                    setBackgroundResource(R.drawable.user_status_recently_online)
                    visibility = View.VISIBLE
                }

                // A null status is treated like OFFLINE, and the dot is removed from layout.
                PeopleAroundProfile.Status.OFFLINE, null -> visibility = View.GONE
            }
        }
    }

    private fun initFave() {
        // Reads the flag at call time, so it reflects the value the click handler has just
        // written.
        fun UserFragment.updateFaveImage() {
            binding.fave.setImageResource(
                when (peopleAroundProfile.viewerRelated.faved) {
                    true -> R.drawable.ic_user_toolbar_fave_yes
                    false -> R.drawable.ic_user_toolbar_fave_no
                }
            )
        }

        binding.fave.setOnClickListener {
            // Toggles from the current in-memory flag rather than from the icon. For example,
            // false becomes true, the yes icon is shown, and the profile goes into the faves list.
            val isFaved = !peopleAroundProfile.viewerRelated.faved
            peopleAroundProfile.viewerRelated.faved = isFaved
            helper.addToFavorite(peopleAroundProfile, isFaved)
            updateFaveImage()
            if (isFaved) {
                AnalyticsUtils.sendAddToFavManually()
                // Inserted at index 0 so the newest fave is first. Removal on un-fave goes by
                // object equality in the People list.
                People.getMyFaves().add(0, peopleAroundProfile)
                showRateUsModal(Constants.RateUsReason.FAVE_ADD)
            } else {
                People.getMyFaves().remove(peopleAroundProfile)
            }
        }
        // Sets the icon once at start-up, before any click.
        updateFaveImage()
    }

    private fun initScrollView() {
        // Links the scroll view to the pager; what the scroll view does with it lies in its own
        // class.
        binding.scrollView.setViewPager(binding.userPhotosLayout.viewPager)
    }

    private fun initIndicator() {
        if (whetherToShowIndicator()) {
            binding.userPhotosLayout.indicator.apply {
                visibility = View.VISIBLE
                // One indicator feature per photo. Example: three photos give three features, and
                // onPageSelected highlights positions 0 to 2.
                setFeatureCount(peopleAroundProfile.photos.edges.size)
            }
            binding.userPhotosLayout.indicatorGradient.visibility = View.VISIBLE
        }
    }

    private fun initViewPager() {
        if (whetherToShowRecycler()) {
            binding.userPhotosLayout.viewPager.apply {
                visibility = View.VISIBLE
                orientation = ViewPager2.ORIENTATION_VERTICAL
                // Keeps two pages on each side built, so the next photos are ready when swiping
                // vertically.
                offscreenPageLimit = 2

                // The tapped photo is mapped back to its index in edges, and the slider opens at
                // that index.
                adapter = UserPhotosAdapter { replaceFragment(UserPhotosSliderFragment
                    .newInstance(peopleAroundProfile, peopleAroundProfile.photos.edges.indexOf(it))) }

                // Keeps currentPhotoPosition in step with the visible page so onDestroy can report
                // it, and moves the indicator only when it is shown.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        currentPhotoPosition = position
                        if (whetherToShowIndicator()) binding.userPhotosLayout.indicator.setCurrentFeaturePosition(position)
                    }
                })

                addItems(peopleAroundProfile.photos.edges)

                // Restores the photo the user was on in matches. false means the pager jumps
                // without a scroll animation.
                if (fromMatches) setCurrentItem(currentPhotoPosition, false)
            }
        }
    }

    private fun initPhotoStub() {
        // The stub appears only when there are no photos, which is the exact case where the pager
        // stays hidden. Any sex other than "male", including null, gets the female stub.
        if (peopleAroundProfile.photos.edges.isEmpty()) {
            binding.userPhotosLayout.photoStub.apply {
                visibility = View.VISIBLE
                setImageResource(
                    when (peopleAroundProfile.sex) {
                        "male" -> R.drawable.ic_photo_stub_male
                        else -> R.drawable.ic_photo_stub_female
                    }
                )
            }
        }
    }

    private fun initPersonalInfo() {
        with (binding) {
            (layoutInflater.inflate(
                R.layout.layout_chip_user_personal_info,
                chipGroupPersonalInformation,
                false
            ) as Chip).apply {
                // The city chip is always added first and always shown, ahead of the optional
                // social-info chips.
                text = peopleAroundProfile.city.name
                setChipIconResource(R.drawable.ic_user_city)
                chipGroupPersonalInformation.addView(this)
            }

            // The order of the calls below sets the chip order on screen.
            val personalInfoSigns = buildList {
                fun MutableList<SocialInfoSign>.addNotNullSocialInfoSign(
                    socialInfo: String?,
                    socialInfoSign: SocialInfoSign,
                    socialInfoTypes: List<SocialInfoType>
                ) {
                    // A field is skipped when it is null or when its id has no match in the app
                    // config list. Only matched fields get a chip, titled with the config's value.
                    if (socialInfo != null) {
                        socialInfoTypes.find { it.id == socialInfo }?.let {
                            socialInfoSign.apply { title = it.value }
                            add(socialInfoSign)
                        }
                    }
                }

                addNotNullSocialInfoSign(
                    peopleAroundProfile.socialInfo.intent,
                    SocialInfoSign.INTENT,
                    Data.APP_CONFIG.socialInfoMeta.intent
                )
                addNotNullSocialInfoSign(
                    peopleAroundProfile.socialInfo.relationshipStatus,
                    SocialInfoSign.RELATIONSHIP_STATUS,
                    Data.APP_CONFIG.socialInfoMeta.relationshipStatus
                )
                addNotNullSocialInfoSign(
                    peopleAroundProfile.socialInfo.ethnicity,
                    SocialInfoSign.ETHNICITY,
                    Data.APP_CONFIG.socialInfoMeta.ethnicity
                )
                addNotNullSocialInfoSign(
                    peopleAroundProfile.socialInfo.education,
                    SocialInfoSign.EDUCATION,
                    Data.APP_CONFIG.socialInfoMeta.education
                )
                addNotNullSocialInfoSign(
                    peopleAroundProfile.socialInfo.bodyType,
                    SocialInfoSign.BODY_TYPE,
                    Data.APP_CONFIG.socialInfoMeta.bodyType
                )
                addNotNullSocialInfoSign(
                    peopleAroundProfile.socialInfo.kidsAtHome,
                    SocialInfoSign.KIDS_AT_HOME,
                    Data.APP_CONFIG.socialInfoMeta.kidsAtHome
                )
                addNotNullSocialInfoSign(
                    peopleAroundProfile.socialInfo.wantsKids,
                    SocialInfoSign.WANTS_KIDS,
                    Data.APP_CONFIG.socialInfoMeta.wantsKids
                )
            }

            // Each sign uses the title written a moment ago in the builder.
            personalInfoSigns.forEach {
                (layoutInflater.inflate(
                    R.layout.layout_chip_user_personal_info,
                    chipGroupPersonalInformation,
                    false
                ) as Chip).apply {
                    text = it.title
                    setChipIconResource(it.imageRes)
                    chipGroupPersonalInformation.addView(this)
                }
            }
        }
    }

    private fun initAboutMe() {
        // Both the heading and the text stay hidden for a null or empty text.
        peopleAroundProfile.ownWords?.let {
            if (it.isNotEmpty()) {
                binding.aboutMe.visibility = View.VISIBLE
                with (binding.aboutMeValue) {
                    text = it
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initMyInterests() {
        if (peopleAroundProfile.interests.isNotEmpty()) {
            binding.myInterests.visibility = View.VISIBLE
            binding.chipGroupMyInterests.visibility = View.VISIBLE

            // Kotlin sorts are stable, so shared interests come first and each group stays sorted
            // by title. Example: Reading, Cooking and Music with Music shared become Music,
            // Cooking, Reading.
            Data.APP_CONFIG.getInterestsByIds(peopleAroundProfile.interests)
                .sortedBy { it.title }
                .sortedByDescending { hasSavedInterest(it.id) }.forEach { interest ->
                    (layoutInflater.inflate(
                        R.layout.layout_chip_interest,
                        binding.chipGroupMyInterests,
                        false
                    ) as Chip).apply {
                        text = interest.title
                        chipIcon = getInterestIcon(interest)
                        // The checked state marks interests the viewer also has; with clicks off,
                        // it is only a visual mark.
                        isChecked = hasSavedInterest(interest.id)
                        isClickable = false
                        binding.chipGroupMyInterests.addView(this)
                    }
                }
        }
    }

    private fun initChat() {
        with (binding.chatBtn) {
            // Blocked users get no chat button; showBlock and hideBlock toggle it later.
            visibility = if (!peopleAroundProfile.viewerRelated.blocked) View.VISIBLE else View.GONE
            setOnClickListener {
                helper.delayedChat(peopleAroundProfile)
                // The purchase check runs only when no chat is in the back stack. It sends non-VIP
                // viewers who cannot message this user to the purchase screen, unless they are in
                // the hybrid model and did not come from matches. The purchase source differs for
                // the matches flow.
                if (!hasChatInBackStack()) {
                    // users who may not write yet are sent to the purchase screen instead of the chat
                    if (!Data.PROFILE.isVip && !peopleAroundProfile.viewerRelated.canSendMessage && (!Data.PROFILE.isUserInHybridModel() || fromMatches)) {
                        replaceFragment(SystemUtils.getPurchaseFragment(
                            Constants.VipFeature.WANTED_2_CHAT,
                            R.id.open_chat_after_subscribe,
                            peopleAroundProfile.id,
                            if (fromMatches) Constants.SubPurchasePropertyValue.QM_CHAT else Constants.SubPurchasePropertyValue.CHAT_PROFILE))
                        return@setOnClickListener
                    }
                }
                // Reached when a chat is already in the back stack or the purchase check passes;
                // helper.delayedChat has already been called either way.
                openFragment(FrChat.getInstance(peopleAroundProfile))
            }
        }
    }

    private fun initBlock() {
        with (binding.unblock) {
            // Visible exactly when the chat button is hidden, so one of the two is always offered.
            visibility = if (peopleAroundProfile.viewerRelated.blocked) View.VISIBLE else View.GONE
            setOnClickListener {
                // Reverses blockUser and restores the menu item and chat button removed on block.
                unblockUser()
                showBlockMenuItem()
                hideBlock()
                showBlockSnack(isUserBlocked = false)
            }
        }
    }

    private fun showUserFaveTip() {
        with (helper) {
            // The tip is shown only while the preference is true. The first touch clears it, so it
            // appears at most until the user touches it once.
            if (defPrefs.isShowTipUserFave) {
                binding.tipUserFaveLayout.apply layout@{
                    visibility = View.VISIBLE
                    setOnTouchListener { view, event ->
                        when (event.action) {
                            // Returns false so the down event is not consumed here and the view's
                            // own touch handling still gets it. The hide animation removes the
                            // layout when it ends.
                            MotionEvent.ACTION_DOWN -> {
                                AnimationUtils.loadAnimation(context, R.anim.tip_hide).apply {
                                    setAnimationListener(object : AnimationListener() {
                                        override fun onAnimationEnd(animation: Animation) {
                                            this@layout.visibility = View.GONE
                                        }
                                    })
                                    startAnimation(this)
                                }
                                // Cleared on touch, not on animation end, so leaving mid-animation
                                // still stops the tip from showing again.
                                defPrefs.isShowTipUserFave = false
                                false
                            }

                            // Forwards the lift as a click for accessibility; other actions are
                            // consumed by returning true.
                            MotionEvent.ACTION_UP -> view.performClick()

                            else -> true
                        }
                    }
                }
            }
        }
    }

    /**
     * More than one photo is needed. Example: one photo shows the pager but no indicator.
     */
    private fun whetherToShowIndicator() = peopleAroundProfile.photos.edges.size > 1

    /**
     * Any photo at all enables the pager, and the same test gates the result sent in onDestroy.
     */
    private fun whetherToShowRecycler() = peopleAroundProfile.photos.edges.isNotEmpty()

    private fun blockUser() {
        peopleAroundProfile.viewerRelated.blocked = true
        People.getBlocked().add(0, peopleAroundProfile)
        // The counter is raised in step with adding the profile to the blocked list; unblockUser
        // lowers it by one.
        Data.PROFILE.counters.apply { blockedUsersCount += 1 }
        helper.blockUser(peopleAroundProfile, true)
    }

    private fun unblockUser() {
        peopleAroundProfile.viewerRelated.blocked = false
        People.getBlocked().remove(peopleAroundProfile)
        // Lowers the counter blockUser raised and removes the profile from the blocked list by
        // equality.
        Data.PROFILE.counters.apply { blockedUsersCount -= 1 }
        helper.blockUser(peopleAroundProfile, false)
    }

    private fun showBlockMenuItem() {
        binding.toolbar.menu.findItem(R.id.block).isVisible = true
    }

    private fun hideBlockMenuItem() {
        binding.toolbar.menu.findItem(R.id.block).isVisible = false
    }

    private fun showBlock() {
        binding.unblock.visibility = View.VISIBLE
        binding.chatBtn.visibility = View.GONE
    }

    private fun hideBlock() {
        binding.unblock.visibility = View.GONE
        binding.chatBtn.visibility = View.VISIBLE
    }

    private fun showBlockSnack(isUserBlocked: Boolean) {
        // The message depends on the action just taken: blocked says the user can no longer
        // message you, unblocked says you can chat again.
        showSnackbar(binding.root, if (isUserBlocked) R.string.client_text_user_is_blocked_now_he_is_not_able_to_send_you_messages else R.string.client_text_user_is_unblocked_you_can_chat_now)
    }

    private fun showReportSnack() {
        showSnackbar(binding.root, R.string.client_text_thank_you_report_has_been_sent)
    }

    /**
     * Checks an interest id against the viewer's own profile interests, not against the shown
     * user's.
     */
    private fun hasSavedInterest(interest: String) = Data.PROFILE.interests.contains(interest)

    private fun getInterestIcon(interest: Interest): Drawable? {
        // Looks for an exact interest-id icon first, then falls back to the interest's category.
        // An unknown id and category give 0, which yields no icon.
        val imageRes = when (interest.id) {
            "aW50ZXJlc3Q6OTA1NDg0MQ==" -> R.drawable.ic_interest_camping_hiking
            "aW50ZXJlc3Q6OTEzMTI5Mg==" -> R.drawable.ic_interest_charity
            "aW50ZXJlc3Q6OTEzMTI5Mw==" -> R.drawable.ic_interest_collecting
            "aW50ZXJlc3Q6OTEzMTI5NA==" -> R.drawable.ic_interest_computer_games
            "aW50ZXJlc3Q6OTA1NDg1MQ==" -> R.drawable.ic_interest_cooking
            "aW50ZXJlc3Q6OTA1NDg1Mg==" -> R.drawable.ic_interest_craft_making
            "aW50ZXJlc3Q6OTA1NDg1Nw==" -> R.drawable.ic_interest_cycling
            "aW50ZXJlc3Q6OTA1NDg1OA==" -> R.drawable.ic_interest_dance
            "aW50ZXJlc3Q6OTA1NDkxOQ==" -> R.drawable.ic_interest_drawing_painting
            "aW50ZXJlc3Q6OTA1NDg4MA==" -> R.drawable.ic_interest_fitness_gym
            "aW50ZXJlc3Q6OTA1NDg3Ng==" -> R.drawable.ic_interest_gardening
            "aW50ZXJlc3Q6OTA1NDg5Mw==" -> R.drawable.ic_interest_internet_browsing
            "aW50ZXJlc3Q6OTA1NDkxNA==" -> R.drawable.ic_interest_music
            "aW50ZXJlc3Q6OTEzMTI5NQ==" -> R.drawable.ic_interest_outdoor_hobbies
            "aW50ZXJlc3Q6OTEzMTI5Ng==" -> R.drawable.ic_interest_pets
            "aW50ZXJlc3Q6OTA1NDkyMQ==" -> R.drawable.ic_interest_photography
            "aW50ZXJlc3Q6OTEzMTI5Nw==" -> R.drawable.ic_interest_play_sport_games
            "aW50ZXJlc3Q6OTA1NDkyNg==" -> R.drawable.ic_interest_playing_cards
            "aW50ZXJlc3Q6OTA1NDkzMg==" -> R.drawable.ic_interest_reading
            "aW50ZXJlc3Q6OTA1NDk0MA==" -> R.drawable.ic_interest_running_jogging
            "aW50ZXJlc3Q6OTA1NDk0NA==" -> R.drawable.ic_interest_shopping
            "aW50ZXJlc3Q6OTEzMTI5OA==" -> R.drawable.ic_interest_singing
            "aW50ZXJlc3Q6OTEzMTI5OQ==" -> R.drawable.ic_interest_social_networking
            "aW50ZXJlc3Q6OTEzMTMwMA==" -> R.drawable.ic_interest_spirituality
            "aW50ZXJlc3Q6OTA1NDk2NQ==" -> R.drawable.ic_interest_swimming
            "aW50ZXJlc3Q6OTA1NDk4Mw==" -> R.drawable.ic_interest_traveling
            "aW50ZXJlc3Q6OTA1NDk5Mg==" -> R.drawable.ic_interest_walking
            "aW50ZXJlc3Q6OTA1NDk5Ng==" -> R.drawable.ic_interest_watching_movies
            "aW50ZXJlc3Q6OTEzMTMwMQ==" -> R.drawable.ic_interest_watching_sports
            "aW50ZXJlc3Q6OTA1NDk5Nw==" -> R.drawable.ic_interest_watching_tv
            else -> {
                // Fallback by category for interests with no icon of their own.
                when (interest.categoryId) {
                    "aW50Q2F0OmFjdGl2aXRpZXM=" -> R.drawable.ic_interest_category_activities
                    "aW50Q2F0OmZvb2Q=" -> R.drawable.ic_interest_category_food
                    "aW50Q2F0Om1vdmllcw==" -> R.drawable.ic_interest_category_movies
                    "aW50Q2F0Om11c2lj" -> R.drawable.ic_interest_category_music
                    "aW50Q2F0OnNwb3J0cw==" -> R.drawable.ic_interest_category_sports
                    else -> 0
                }
            }
        }

        // 0 marks the no-icon case, so the chip gets a null icon instead of a failed resource
        // lookup.
        return if (imageRes != 0) ContextCompat.getDrawable(requireContext(), imageRes) else null
    }
}
