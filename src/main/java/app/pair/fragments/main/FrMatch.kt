/*
 * Shows a matched profile as a vertical photo pager, a title that highlights the person's first
 * name, a row of smart reply chips and a message box. The profile arrives as a Parcelable argument
 * and is read lazily. The helper is built from it in onCreate, before any view exists.
 * onCreateView binds the layout, and onViewCreated then wires each part, since every init method
 * and listener reads binding. Sending a message runs pricing checks, then either opens a purchase
 * screen or closes this fragment and opens FrChat with the typed text.
 */
package app.pair.fragments.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.pair.R
import app.pair.adapters.main.AdMatchPhotos
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.constants.RequestCodes
import app.pair.helpers.for_fragments.main.HelperFrMatch
import app.pair.models.PeopleAroundProfile
import app.pair.ui.CustomTypefaceSpan
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils
import app.pair.utils.UiUtils
import app.pair.databinding.FrMatchBinding
import app.pair.fragments.FrBase
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup

class FrMatch : FrBase() {
    companion object {
        /**
         * The key used here must match the one read by the lazy property below, or that read
         * fails.
         */
        fun newInstance(peopleAroundProfile: PeopleAroundProfile) = FrMatch().apply {
            arguments = bundleOf(
                "people_around_profile" to peopleAroundProfile
            )
        }
    }

    private lateinit var binding: FrMatchBinding
    private lateinit var helper: HelperFrMatch

    /**
     * The !! throws if the fragment was made without this argument; the first access happens in
     * onCreate, when the helper is built.
     */
    private val peopleAroundProfile: PeopleAroundProfile by lazy { requireArguments().getParcelable("people_around_profile")!! }

    private var inputMode = Constants.InputMode.DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = HelperFrMatch(this, peopleAroundProfile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initView(inflater, container, R.layout.fr_match).also {
            binding = FrMatchBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager gets the insets with their system window part consumed, while the layout
        // itself gets the original insets back unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.constraintLayout, { _: View?, insets: WindowInsetsCompat ->
            ViewCompat.dispatchApplyWindowInsets(binding.viewPager, insets.consumeSystemWindowInsets())
            insets
        })
        initPhotos()
        initClose()
        initSummaryText()
        initSmartReplies()
        initInput()
    }

    private fun initSummaryText() {
        val target = peopleAroundProfile.firstName
        val source = getString(R.string.quick_matches_title, target)

        // The title is expected to start with the first name
        val targetEndIndex = target.length

        val span = SpannableStringBuilder(source)
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#e3e5e6")),
            targetEndIndex,
            source.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            0,
            targetEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Bold applies only to the name; with SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after
        // the name would also become bold.
        span.setSpan(
            CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.noto_sans_bold)),
            0,
            targetEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.summary.text = span
    }

    private fun initInput() {
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // The send icon turns blue only when the text has a non-whitespace character; an
            // all-spaces entry keeps it gray.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isBlank()) {
                    binding.inputLayout.endIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_send_gray_24dp)
                } else if (!s.isBlank()) {
                    binding.inputLayout.endIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_send_blue_24dp)
                }
            }
        })
        binding.inputLayout.setEndIconOnClickListener {
            // A blank message does nothing, whatever the user's plan.
            if (binding.input.text != null && !binding.input.text!!.isBlank()) {
                // The plan checks run in this order: credits model, credits V2, then the VIP or
                // free message path.
                if (Data.PROFILE.isUserInCreditsModel) {
                    // If the user has no coins for MESSAGE and the profile does not allow
                    // messaging, the tap is ignored.
                    if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE) || peopleAroundProfile.viewerRelated.canSendMessage) {
                        openChatFragment()
                    } else {
                        return@setEndIconOnClickListener
                    }
                } else if (Data.PROFILE.isUserInCreditsV2Model) {
                    // && binds tighter than ||, so chat opens when the profile offers a free
                    // message and freeMessagesLeft is not 0, or when coins cover MESSAGE_V2.
                    if (peopleAroundProfile.viewerRelated.freeMessage && Data.PROFILE.freeMessagesLeft != 0 || Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE_V2)) {
                        openChatFragment()
                    } else {
                        AnalyticsUtils.sendAttemptChatMessage()
                        return@setEndIconOnClickListener
                    }
                } else {
                    if (!Data.PROFILE.isVip) {
                        // A null freeMessagesLeft counts as 0, and all three conditions must hold
                        // for a free message.
                        if ((Data.PROFILE.freeMessagesLeft ?: 0) > 0 && peopleAroundProfile.viewerRelated.canSendMessage && peopleAroundProfile.viewerRelated.freeMessage) {
                            openChatFragment()
                            return@setEndIconOnClickListener
                        }
                        hideKeyboard()
                        // Non-VIP users without free messages go to the purchase screen first
                        openFragmentSingleForResult(
                            SystemUtils.getPurchaseFragment(
                                vipFeatureAnchor = Constants.VipFeature.WANTED_2_CHAT,
                                subPurchasePropertyValue = Constants.SubPurchasePropertyValue.CHAT_MATCH,
                                listener = { openChatFragment() }
                            ), 33
                        )
                        return@setEndIconOnClickListener
                    }
                    // VIP users go straight to chat.
                    openChatFragment()
                }
            }
        }
    }

    private fun initSmartReplies() {
        val list = helper.generateRandomSmartReplies()
        list.forEachIndexed { index, question ->
            val chip = Chip(ContextThemeWrapper(context, R.style.ChipOld_Match)).apply {
                val chipDrawable = ChipDrawable.createFromAttributes(context, null, 0, R.style.ChipOld_Match)
                setChipDrawable(chipDrawable)
                // A generated ID lets the checked-change listener map checkedId back to this chip.
                id = View.generateViewId()
                text = question
                setTextColor(ContextCompat.getColorStateList(context, R.color.selector_smart_reply_chip_text_match))
                layoutParams = ChipGroup.LayoutParams(ChipGroup.LayoutParams.WRAP_CONTENT, UiUtils.convertDpToPx(56f))
                // Only the outer chips get the 8dp margins; with a single reply, both margins land
                // on the same chip.
                if (index == 0) {
                    (this.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = UiUtils.convertDpToPx(8f)
                }
                if (index == list.size - 1) {
                    (this.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = UiUtils.convertDpToPx(8f)
                }
            }
            binding.chipGroup.addView(chip)
        }
        // Checking a chip copies its text into the input and puts the cursor at the end, and
        // unchecking clears the input. Editing the text afterwards leaves the chip checked, and
        // openChatFragment reads that state.
        binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != View.NO_ID) {
                for (i in 0 until group.childCount) {
                    val chip = binding.chipGroup.getChildAt(i) as Chip
                    if (group.getChildAt(i).id == checkedId) {
                        val text = chip.text.toString()
                        binding.input.setText(text)
                        binding.input.setSelection(text.length)
                        break
                    }
                }
            } else {
                binding.input.setText("")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 33 is the purchase screen's request code; the keyboard is shown again when it
            // returns.
            33 -> {
                showKeyboardPost(binding.input)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun openChatFragment() {
        // This fragment's target is passed to the chat fragment, together with RequestCodes.CHAT.
        val target = getTargetFragment()
        setResult(Activity.RESULT_OK, null)
        close()
        // The source is MATCH_MESSAGE only when inputMode is DEFAULT and no chip is checked. A
        // chip tapped and then edited still gives SMART_REPLIES.
        openFragmentForResultWithTarget(
            FrChat.getInstance(
                peopleAroundProfile,
                false,
                false,
                true,
                binding.input.text?.toString(),
                if (inputMode == Constants.InputMode.DEFAULT && binding.chipGroup.checkedChipId == View.NO_ID) FrChat.From.MATCH_MESSAGE else FrChat.From.SMART_REPLIES
            ), target, RequestCodes.CHAT
        )
    }

    private fun initPhotos() {
        // totalCount!! throws if it is null. A positive count asks the helper to load photos; zero
        // shows a placeholder, male for "male" and female for any other value.
        if (peopleAroundProfile.photos.totalCount!! > 0) {
            helper.getAllUserPhotosIfNeed()
        } else {
            binding.photoStub.setImageResource(if (peopleAroundProfile.sex == "male") R.drawable.ic_empty_photo_male_286dp else R.drawable.ic_empty_photo_female_286dp)
            binding.photoStub.visibility = View.VISIBLE
        }
    }

    fun initPhotosViewPager() {
        binding.viewPager.apply {
            // Returning false lets the pager still handle the swipe after focus and keyboard are
            // cleared.
            setOnTouchListener { view, event ->
                hideFocus(binding.coordinatorLayout)
                hideKeyboard()
                false
            }
            // Paging is turned off while the input has focus, so swiping while typing does not
            // change the photo.
            binding.input.setOnFocusChangeListener { view, hasFocus -> isUserInputEnabled = !hasFocus }
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = AdMatchPhotos().apply {
                peopleAroundProfile.photos?.edges?.let { edges ->
                    val publicEdges = edges.filterNot { it.node.private }
                    if (edges.isNotEmpty()) addItems(publicEdges)
                }
            }
            // The indicator attaches after the adapter is set.
            binding.pageIndicator.attachToViewPager2(this)
        }
    }

    private fun initClose() {
        binding.close.setOnClickListener {
            // The keyboard is hidden before the fragment closes.
            hideKeyboard()
            close()
        }
    }
}
