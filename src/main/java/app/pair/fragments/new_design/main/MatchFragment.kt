/*
 * Shows a match screen for one profile passed in the arguments, with its photo, a subtitle,
 * optional smart-reply chips, a free-text message input and a gift button. Each send path checks
 * the viewer's status: hybrid model with coins, VIP, or the profile's canSendMessage flag. It then
 * either sends, or swaps to a coins or purchase screen through replaceFragment. A send records the
 * message on the profile, puts it at the head of the chat users, logs analytics and fires a
 * GraphQL mutation. closeScreen then posts a "match" result and closes. Gift choices arrive from
 * SendGiftBottomSheet through a "send_gift" fragment result.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.pair.R
import app.pair.constants.Constants.CreditsFeature
import app.pair.constants.Constants.GiftPropertyValue
import app.pair.constants.Constants.MessagePropertyValue
import app.pair.constants.Constants.MessageTypeEnum
import app.pair.constants.Constants.SubPurchasePropertyValue
import app.pair.constants.Constants.VipFeature
import app.pair.constants.Data
import app.pair.databinding.FragmentMatchBinding
import app.pair.extensions.loadByUrl
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.AddMessageMutation
import app.pair.graphql.request.SendGiftMutation
import app.pair.listeners.AnimationListener
import app.pair.managers.pageable_lists.People
import app.pair.models.Gift
import app.pair.models.PeopleAroundProfile
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils
import com.google.gson.Gson

class MatchFragment : FrBase() {

    companion object {
        /**
         * The profile is stored under the same key that onCreate reads with a non-null assertion,
         * so the fragment must be created through this factory or onCreate throws.
         */
        fun newInstance(peopleAroundProfile: PeopleAroundProfile) = MatchFragment().apply {
            arguments = bundleOf("people_around_profile" to peopleAroundProfile)
        }
    }

    private var _binding: FragmentMatchBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so view listeners must only run while the
     * view exists.
     */
    private val binding: FragmentMatchBinding
        get() = _binding!!

    lateinit var peopleAroundProfile: PeopleAroundProfile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peopleAroundProfile = requireArguments().getParcelable<PeopleAroundProfile>("people_around_profile")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        _binding = FragmentMatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning CONSUMED skips the default inset handling for photoLayout, so no system bar
        // insets are applied to it or passed to its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.photoLayout) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }

        // Three of these calls read whetherToShowSmartReplies at this moment: initPhotoLayout,
        // initSmartRepliesLayout and showSmartReplyTip. The margins, the chips and the tip
        // therefore agree on whether the replies row is shown.
        initPhotoLayout()
        initPhoto()
        initSubtitle()
        initClose()
        initSmartRepliesLayout()
        initMessageInput()
        showSmartReplyTip()
    }

    override fun onFragmentResult() {
        parentFragmentManager.setFragmentResultListener("send_gift", this) { _, result ->
            val gift = result.getParcelable<Gift>("gift")!!

            // A paid gift needs VIP. A free gift from a non-VIP is blocked until the current time
            // in seconds reaches nextGiftDt. For example, now 1000 and nextGiftDt 1200 opens the
            // purchase screen, while now 1200 sends. VIP users always send.
            if (!Data.PROFILE.isVip && !gift.free) {
                replaceFragment(SystemUtils.getPurchaseFragment(VipFeature.GIFT, SubPurchasePropertyValue.UNLIM_GIFTS))
            } else if (!Data.PROFILE.isVip && gift.free && SystemUtils.getCurrentTimeSecs() < Data.PROFILE.nextGiftDt.toInt()) {
                replaceFragment(SystemUtils.getPurchaseFragment(VipFeature.GIFT, SubPurchasePropertyValue.UNLIM_GIFTS))
            } else {
                sendGift(gift)
                closeScreen()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initPhotoLayout() {
        val params = binding.photoLayout.layoutParams as CoordinatorLayout.LayoutParams
        // The photo's bottom margin is the input height plus the replies row height when that row
        // is shown, so the photo ends above the bottom controls.
        params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.message_input_layout_height) +
                if (whetherToShowSmartReplies()) {
                    resources.getDimensionPixelOffset(R.dimen.smart_replies_layout_height)
                } else {
                    0
                }
    }

    private fun initPhoto() {
        val photo = peopleAroundProfile.photos.mainPhotosEdge
        // Without a main photo a stub is chosen by sex; any value other than "male" gets the
        // female stub.
        if (photo != null) {
            binding.photo.loadByUrl(photo.node.photoBig?.url)
        } else {
            binding.photo.setImageResource(
                if (peopleAroundProfile.sex == "male") {
                    R.drawable.ic_photo_stub_male
                } else {
                    R.drawable.ic_photo_stub_female
                }
            )
        }
    }

    private fun initSubtitle() {
        binding.subtitle.text = getString(R.string.client_text_don_t_miss_your_chance_text_s, peopleAroundProfile.firstName)
    }

    private fun initClose() {
        binding.close.setOnClickListener { close() }
    }

    private fun initSmartRepliesLayout() {
        if (whetherToShowSmartReplies()) {
            binding.smartRepliesLayout.root.visibility = View.VISIBLE

            for (smartReply in Data.APP_CONFIG.smartReplies) {
                // Inflated without attaching, then added explicitly below. An empty smartReplies
                // list leaves the row visible but empty.
                val smartReplyView = layoutInflater.inflate(R.layout.layout_smart_reply, binding.smartRepliesLayout.smartRepliesContent, false) as TextView
                smartReplyView.text = smartReply
                smartReplyView.setOnClickListener {
                    // In the hybrid model a VIP may send free only while no messages are displayed
                    // yet; otherwise the coin balance decides, and failing both opens
                    // CoinsFragment. Outside it, VIP or the profile's canSendMessage flag allows
                    // sending, else the purchase screen opens.
                    if (Data.PROFILE.isUserInHybridModel()) {
                        if (
                            (Data.PROFILE.isVip && !peopleAroundProfile.viewerRelated.messages.hasDisplayedMessages())
                            || Data.PROFILE.hasUserEnoughCoins(CreditsFeature.MESSAGE)
                            ) {
                            sendMessage(smartReply, MessagePropertyValue.PROFILE_COMPLIMENT)
                            closeScreen()
                        } else {
                            replaceFragment(CoinsFragment())
                        }
                    } else {
                        if (
                            Data.PROFILE.isVip
                            || peopleAroundProfile.viewerRelated.canSendMessage
                        ) {
                            sendMessage(smartReply, MessagePropertyValue.PROFILE_COMPLIMENT)
                            closeScreen()
                        } else {
                            openPurchaseFragment()
                        }
                    }
                }
                binding.smartRepliesLayout.smartRepliesContent.addView(smartReplyView)
            }
        }
    }

    private fun initMessageInput() {
        binding.messageInputLayout.gift.setOnClickListener {
            SendGiftBottomSheet.newInstance(peopleAroundProfile)
                .show(parentFragmentManager, null)
        }

        binding.messageInputLayout.textInputEditTextMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Enabled for any non-empty raw text, including whitespace only. The click handler
                // trims and ignores such input.
                binding.messageInputLayout.sendButton.isEnabled = s!!.isNotEmpty()
            }
        })

        binding.messageInputLayout.sendButton.setOnClickListener {
            val text = binding.messageInputLayout.textInputEditTextMessage.text!!.toString().trim()
            // Both checks are needed because whitespace-only text leaves the button enabled.
            if (text.isNotEmpty() && it.isEnabled) {
                // Same eligibility rules as the smart-reply chips, but logged as a plain message
                // rather than a profile compliment.
                if (Data.PROFILE.isUserInHybridModel()) {
                    if (
                        (Data.PROFILE.isVip && !peopleAroundProfile.viewerRelated.messages.hasDisplayedMessages())
                        || Data.PROFILE.hasUserEnoughCoins(CreditsFeature.MESSAGE)
                    ) {
                        sendMessage(text, MessagePropertyValue.MESSAGE)
                        closeScreen()
                    } else {
                        replaceFragment(CoinsFragment())
                    }
                } else {
                    if (Data.PROFILE.isVip || peopleAroundProfile.viewerRelated.canSendMessage) {
                        sendMessage(text, MessagePropertyValue.MESSAGE)
                        closeScreen()
                    } else {
                        openPurchaseFragment()
                    }
                }
            }
        }
    }

    private fun showSmartReplyTip() {
        // The tip appears only with the replies row and until the stored flag is cleared by the
        // first touch below.
        if (
            whetherToShowSmartReplies()
            && helper.defPrefs.isShowTipSmartReply
        ) {
            val params = binding.tipSmartReplyLayout.tipSmartReplyTriangle.layoutParams as LinearLayout.LayoutParams
            // The pointer is lifted by the input height plus the replies row height so it sits
            // just above the replies row.
            params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.message_input_layout_height) +
                    resources.getDimensionPixelOffset(R.dimen.smart_replies_layout_height)
            val root = binding.tipSmartReplyLayout.root
            root.visibility = View.VISIBLE
            root.setOnTouchListener { view, event ->
                // Touching the tip hides it for good; only ACTION_DOWN is left unconsumed
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The flag is cleared at once, but the view only becomes GONE when the
                        // fade animation ends.
                        val alphaAnimation = AnimationUtils.loadAnimation(root.context, R.anim.tip_hide)
                        alphaAnimation.setAnimationListener(object : AnimationListener() {
                            override fun onAnimationEnd(animation: Animation) {
                                root.visibility = View.GONE
                            }
                        })
                        root.startAnimation(alphaAnimation)
                        helper.defPrefs.isShowTipSmartReply = false
                        false
                    }
                    // Returning performClick keeps click handling reachable for accessibility
                    // services; other actions are consumed.
                    MotionEvent.ACTION_UP -> view.performClick()
                    else -> true
                }
            }
        }
    }

    private fun openPurchaseFragment() {
        replaceFragment(SystemUtils.getPurchaseFragment(VipFeature.WANTED_2_CHAT, SubPurchasePropertyValue.CHAT_MATCH))
    }

    private fun sendMessage(text: String, messagePropertyValue: MessagePropertyValue) {
        // The message is recorded on the local profile before the server call, so the profile
        // passed on by closeScreen already carries it.
        peopleAroundProfile.addMessage(
            text,
            null,
            null
        )
        // The profile is placed at the front of the chat users list.
        People.getChatUsers().add(0, peopleAroundProfile)
        
        AnalyticsUtils.sendMessage(messagePropertyValue)

        mutationAddMessage(text)
    }

    private fun sendGift(gift: Gift) {
        peopleAroundProfile.addMessage(
            null,
            gift.id,
            null
        )
        People.getChatUsers().add(0, peopleAroundProfile)

        AnalyticsUtils.sendGift(gift, GiftPropertyValue.MATCH)

        mutationSendGift(gift)
    }

    private fun mutationAddMessage(text: String) {
        // Coins are taken in onStart before the response, refunded in onError, and replaced by the
        // server balance in onSuccess. None of the callbacks touch the binding, so they can finish
        // after the screen has closed.
        GraphqlSingleton.mutation(object :
            ObserverStub(helper, AddMessageMutation(peopleAroundProfile.id, text, MessageTypeEnum.DEFAULT.toString())) {
            override fun onStart() {
                Data.PROFILE.decrementCoins(CreditsFeature.MESSAGE)
            }
            override fun onSuccess(data: GraphqlData) {
                // The returned chat node is converted to a PeopleAroundProfile through a Gson
                // tree. Only its canSendMessage flag is copied onto this fragment's profile.
                val peopleAroundProfile = Gson().fromJson(
                    Gson().toJsonTree(data.addChatMessage.node),
                    PeopleAroundProfile::class.java
                )!!

                this@MatchFragment.peopleAroundProfile.viewerRelated.canSendMessage = peopleAroundProfile.viewerRelated.canSendMessage

                Data.PROFILE.coins = data.addChatMessage.viewer.profile.coins

            }
            override fun onError(ex: Exception) {
                Data.PROFILE.incrementCoins(CreditsFeature.MESSAGE)
            }
        })
    }

    private fun mutationSendGift(gift: Gift) {
        // Only the next free-gift time is updated, and only on success. The cooldown check in
        // onFragmentResult depends on this value.
        GraphqlSingleton.mutation(object : ObserverStub(helper, SendGiftMutation(peopleAroundProfile.id, gift.id)) {
            override fun onSuccess(data: GraphqlData) {
                Data.PROFILE.nextGiftDt = data.sendGift.viewer.profile.nextGiftDt
            }
        })
    }

    private fun whetherToShowSmartReplies(): Boolean {
        // True while the profile has no displayed messages, so smart replies are offered only for
        // a first message.
        return !peopleAroundProfile.viewerRelated.messages.hasDisplayedMessages()
    }

    private fun closeScreen() {
        // The result is set before close so the listener for "match" receives the updated profile.
        parentFragmentManager.setFragmentResult(
            "match",
            bundleOf(
                "people_around_profile" to peopleAroundProfile
            )
        )
        close()
    }

}
