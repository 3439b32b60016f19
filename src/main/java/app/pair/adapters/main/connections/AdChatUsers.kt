/*
 * Adapter for a chat list that mixes five row kinds: swipeable conversation rows, premium teaser
 * rows, ad rows, AshleyProfile rows and a progress footer. Layout resource ids serve as view
 * types, so getItemLayoutRes picks an id and onCreateViewHolder maps it back to a holder class.
 * Each holder stores its item in a lateinit field during bind. Click listeners are set once in
 * init and read that field, so a tap always goes to a constructor callback with the item most
 * recently bound to that row. Conversation rows also read the global Data.PROFILE and
 * helper.isLockUserChats to decide how much of the last message to show.
 */
package app.pair.adapters.main.connections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import app.pair.BlurTransformation
import app.pair.R
import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.base.recycler.Item
import app.pair.adapters.base.recycler.VhBase
import app.pair.adapters.base.recycler.VhProgress
import app.pair.adapters.decorators.swipe.Swipable
import app.pair.adapters.decorators.swipe.SwipeConfig
import app.pair.adapters.decorators.swipe.SwipeViewHolder
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.ItemAdsInChatsBinding
import app.pair.databinding.ItemAshleyInChatsBinding
import app.pair.databinding.ItemChatsBinding
import app.pair.databinding.ItemPremiumInChatsBinding
import app.pair.fragments.FrBase
import app.pair.helpers.HelperBase
import app.pair.models.Ads
import app.pair.models.AshleyProfile
import app.pair.models.PeopleAroundProfile
import app.pair.models.PremiumInChats
import app.pair.modules.GlideApp
import app.pair.utils.AnalyticsUtils
import app.pair.utils.ImageUtils
import app.pair.utils.inflate
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.util.Locale

/**
 * Each callback receives the item bound to the tapped row. itemClicked also receives the swipe
 * state at the moment of the tap.
 */
class AdChatUsers constructor(
    fragment: FrBase,
    private val helper: HelperBase,
    private val itemClicked: (PeopleAroundProfile, Swipable.State) -> Unit,
    private val chatClicked: (PeopleAroundProfile) -> Unit,
    private val deleteClicked: (PeopleAroundProfile) -> Unit,
    private val premiumProfileClicked: (PremiumInChats.Type) -> Unit,
    private val premiumStubClicked: (PremiumInChats.Type) -> Unit,
    private val adsClicked: (Ads) -> Unit,
    private val ashleyClicked: (AshleyProfile) -> Unit

) : AdRecyclerBase<Item>() {

    /**
     * Built once from the fragment's context and shared by every premium row. The blur runs before
     * the circle crop, in the order given. requireContext throws if the fragment is not attached,
     * so the adapter must be created while it is.
     */
    private val blurWithCircleCropTransformation =
        MultiTransformation(BlurTransformation(fragment.requireContext()), CircleCrop())

    /**
     * Profiles choose their own layout through getItemViewType(1). Every other item type uses the
     * base class's mapping.
     */
    override fun getItemLayoutRes(position: Int): Int {
        return if (items[position] is PeopleAroundProfile) {
            items[position].getItemViewType(1)
        } else {
            super.getItemLayoutRes(position)
        }
    }

    /**
     * viewType is the layout id from getItemLayoutRes, so each branch inflates exactly the layout
     * it matched. Any id outside these five throws, so a new item layout needs a branch here as
     * well.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
        return when (viewType) {
            R.layout.item_chats -> VhChatUsers(parent.inflate(viewType))
            R.layout.item_premium_in_chats -> VhPremiumInChats(parent.inflate(viewType))
            R.layout.item_ads_in_chats -> VhAdsInChats(parent.inflate(viewType))
            R.layout.item_ashley_in_chats -> VhAshleyInChats(parent.inflate(viewType))
            R.layout.item_footer_progress_linear_gray -> VhProgress(parent.inflate(viewType))
            else -> throw IllegalStateException("Can't define item view type!")
        }
    }

    private inner class VhAdsInChats(itemView: View) : VhBase(itemView) {
        private lateinit var ads: Ads
        private val binding = ItemAdsInChatsBinding.bind(itemView)
        init {
            itemView.setOnClickListener {
                // Relies on bind having run first, because ads is lateinit and reading it unset
                // throws.
                adsClicked.invoke(ads)
            }
        }

        override fun bind(item: Item) {
            ads = item as Ads
            // The view event is sent on every bind, so an ad row that scrolls back into view is
            // counted again.
            AnalyticsUtils.sendAdsView("chatList")
            // Only the first image is used, and an empty images list throws here.
            ImageUtils.setCircleImageForUserFace(ads.images[0].mobile, binding.photo, null)
            // Ad rows always show a badge of 1, whatever their content.
            binding.unreadCount.updateBadge(1)
        }
    }

    private inner class VhAshleyInChats(itemView: View) : VhBase(itemView) {
        private lateinit var ashleyProfile: AshleyProfile
        private val binding = ItemAshleyInChatsBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                ashleyClicked.invoke(ashleyProfile)
            }
        }

        override fun bind(item: Item) {
            ashleyProfile = item as AshleyProfile
            ImageUtils.setCircleImageForUserFace(
                ashleyProfile.photos.mainPhotosEdge?.node?.photoPreview?.url,
                binding.avatar,
                ashleyProfile.sex
            )
            binding.name.text = ashleyProfile.firstName
            (binding.userStatus.background as GradientDrawable).setColor(ashleyProfile.status!!.color)
            // Unlike conversation rows, a null unreadCount here throws instead of leaving the
            // badge alone.
            binding.unreadCount.updateBadge(ashleyProfile.viewerRelated.messages.unreadCount!!.toInt())
            binding.who.text = binding.who.context.getString(
                R.string.lists_base_item_who,
                ashleyProfile.nominativeCase
            )
        }
    }

    /**
     * One rule drives both the look and the click. A non-null peopleAroundProfile gives a blurred
     * "someone" row and premiumProfileClicked. A null one gives a promo stub and
     * premiumStubClicked. Both callbacks receive stubType.
     */
    private inner class VhPremiumInChats(itemView: View) : VhBase(itemView) {
        private lateinit var premiumInChats: PremiumInChats
        private val binding = ItemPremiumInChatsBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                if (premiumInChats.peopleAroundProfile != null) {
                    premiumProfileClicked.invoke(premiumInChats.stubType)
                } else {
                    premiumStubClicked.invoke(premiumInChats.stubType)
                }
            }
        }

        override fun bind(item: Item) {
            premiumInChats = item as PremiumInChats
            if (premiumInChats.peopleAroundProfile != null) {
                bindPeople()
            } else {
                bindStub()
            }
        }

        /**
         * Sets smallIcon visibility and title maxLines on every bind, because a recycled holder
         * may still carry bindPeople's values.
         */
        private fun bindStub() {
            binding.smallIcon.visibility = View.GONE
            binding.title.maxLines = Int.MAX_VALUE
            // The when is exhaustive over the enum, so adding a Type fails to compile until both
            // this and bindPeople handle it.
            val (bigIcon, title) = when (premiumInChats.stubType) {
                PremiumInChats.Type.FAVED_ME -> {
                    R.drawable.ic_promo_big_add_to_fave to R.string.client_text_see_who_faved_you
                }
                PremiumInChats.Type.LIKED_ME -> {
                    R.drawable.ic_promo_big_like to R.string.client_text_recently_liked_you
                }
                PremiumInChats.Type.VIEWED_ME -> {
                    R.drawable.ic_promo_big_view to R.string.client_text_see_who_viewed_you_lowercase
                }
            }

            GlideApp.with(binding.avatar)
                .load(bigIcon)
                .circleCrop()
                .into(binding.avatar)
            binding.title.text = binding.title.context.getString(title)
            binding.subtitle.text =
                binding.subtitle.context.getString(R.string.client_text_get_premium_to_find_out)
        }

        /**
         * Here the stub-type text moves to the subtitle and the title becomes a generic "someone"
         * string. For LIKED_ME, the title shows client_text_someone, the subtitle shows
         * client_text_recently_liked_you, and the small like icon is drawn.
         */
        private fun bindPeople() {
            binding.smallIcon.visibility = View.VISIBLE
            binding.title.maxLines = 1

            val (title, smallIcon) = when (premiumInChats.stubType) {
                PremiumInChats.Type.FAVED_ME -> {
                    R.string.client_text_see_who_faved_you to R.drawable.ic_promo_small_faved
                }

                PremiumInChats.Type.LIKED_ME -> {
                    R.string.client_text_recently_liked_you to R.drawable.ic_promo_small_like
                }

                PremiumInChats.Type.VIEWED_ME -> {
                    R.string.client_text_see_who_viewed_you_lowercase to R.drawable.ic_promo_small_view
                }
            }

            binding.title.text = binding.title.context.getString(R.string.client_text_someone)
            binding.subtitle.text = binding.subtitle.context.getString(title)

            // bind reaches this method only when the profile is non-null.
            val peopleAroundProfile = premiumInChats.peopleAroundProfile!!
            // Uses photoBig rather than the preview size used by other rows. The chain yields null
            // when any link is missing.
            val mainPhotoUrl = peopleAroundProfile.photos.mainPhotosEdge?.node?.photoBig?.url

            GlideApp.with(binding.avatar)
                .load(mainPhotoUrl)
                .transform(blurWithCircleCropTransformation)
                .into(binding.avatar)

            GlideApp.with(binding.smallIcon)
                .load(smallIcon)
                .into(binding.smallIcon)
        }
    }

    /**
     * The content view swipes left to reveal the delete and chat buttons. stateListener keeps the
     * toggle icon in step with the swipe state.
     */
    inner class VhChatUsers(itemView: View) : SwipeViewHolder(itemView) {
        val binding = ItemChatsBinding.bind(itemView)
        private lateinit var peopleAroundProfile: PeopleAroundProfile

        init {
            // A tap while the row is swiped open only closes it. In any other state it opens the
            // item through itemClicked.
            binding.content.setOnClickListener {
                when (state) {
                    Swipable.State.LEFT_SWIPED -> close()
                    else -> itemClicked.invoke(peopleAroundProfile, state)
                }
            }
            // The toggle button opens and closes the same menu that swiping reveals.
            binding.toggleSwipeMenu.setOnClickListener {
                when (state) {
                    Swipable.State.LEFT_SWIPED -> close()
                    else -> open(Swipable.MoveDirection.LEFT)
                }
            }
            binding.actionDelete.setOnClickListener {
                deleteClicked.invoke(peopleAroundProfile)
            }
            binding.actionChat.setOnClickListener {
                chatClicked.invoke(peopleAroundProfile)
            }

            // Blue icon when closed, gray when swiped. Any other state leaves the icon unchanged.
            stateListener = (object : Swipable.StateListener {
                override fun onStateChanged(swipable: Swipable, state: Swipable.State) {
                    when (state) {
                        Swipable.State.NORMAL -> binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_blue_24dp)
                        Swipable.State.LEFT_SWIPED -> binding.toggleSwipeMenu.setImageResource(R.drawable.ic_context_menu_vertical_gray_24dp)
                        else -> {}
                    }
                }
            })
        }

        /**
         * A new config is built on every read. Only left swipes are allowed, and the two action
         * buttons act as the right-side action views.
         */
        override val swipeActionsConfig: SwipeConfig get() {
            return SwipeConfig(binding.content).apply {
                setSwipeDirections(listOf(Swipable.MoveDirection.LEFT))
                setRightActionViews(mutableListOf(binding.actionDelete, binding.actionChat))
            }
        }

        override fun bind(item: Item) {
            peopleAroundProfile = item as PeopleAroundProfile
            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.mainPhotosEdge?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )

            // Upper-cases the first character with the default locale
            fun String.capitalize(): String =
                if (isNotEmpty()) substring(0, 1).uppercase(Locale.getDefault()) + substring(1) else this

            // For example, "anna" becomes "Anna". An empty name stays empty.
            val firstName = peopleAroundProfile.firstName.capitalize()
            // This "/ city" subtitle is kept only when there are no message edges. Otherwise it is
            // overwritten below.
            val secondName = "/ ${peopleAroundProfile.city.name}"
            binding.name.text = firstName
            binding.tvSubTitle.text = secondName
            (binding.userStatus.background as GradientDrawable).setColor(peopleAroundProfile.status!!.color)

            val messages = peopleAroundProfile.viewerRelated.messages
            // A null count skips the badge and colours entirely, so they keep whatever a previous
            // bind set on this recycled row. Zero gives gray text, and any other count gives
            // black.
            messages.unreadCount?.toInt()?.let {
                binding.unreadCount.updateBadge(it)
                if (it == 0) {
                    binding.name.setTextColor(Color.parseColor("#737373"))
                    binding.tvSubTitle.setTextColor(Color.parseColor("#737373"))
                } else {
                    binding.name.setTextColor(Color.BLACK)
                    binding.tvSubTitle.setTextColor(Color.BLACK)
                }
            }

            // Reset before the checks so a recycled row with no messages does not keep an earlier
            // visible label.
            binding.who.visibility = View.GONE
            if (messages.edges.size > 0) {
                // Only edges[0] is shown. A null node throws.
                val message = messages.edges[0].node!!
                // type is compared with the enum constant names. QM and WANTS_CHAT messages hide
                // the "who" label.
                if (Constants.MessageTypeEnum.QM.toString() == message.type || Constants.MessageTypeEnum.WANTS_CHAT.toString() == message.type) {
                    binding.who.visibility = View.GONE
                } else {
                    binding.who.visibility = View.VISIBLE
                }
                // The label names the other person when they sent the message, and "you"
                // otherwise.
                if (message.senderId == peopleAroundProfile.id) {
                    binding.who.text = binding.who.context.getString(
                        R.string.lists_base_item_who, peopleAroundProfile.nominativeCase
                    )
                } else {
                    binding.who.text = binding.who.context.getString(
                        R.string.lists_base_item_who, itemView.context.getString(R.string.nominative_case_you)
                    )
                }
                // Precedence runs: chat lock, then credits-v2 with zero coins, then media labels.
                // When locked, a message from the other person shows
                // client_text_has_sent_you_a_message_chat, and one from the viewer shows
                // sent_a_message. The coin branch never shows media labels.
                binding.tvSubTitle.text = if (helper.isLockUserChats) {
                    binding.tvSubTitle.context.getString(if (message.senderId != peopleAroundProfile.id) R.string.sent_a_message else R.string.client_text_has_sent_you_a_message_chat)
                } else if (Data.PROFILE!!.isUserInCreditsV2Model() && Data.PROFILE!!.coins == 0) {
                    // Without coins the first incoming message stays hidden behind a placeholder
                    if (message.senderId == peopleAroundProfile.id) {
                        // Only the other person's first displayed message is masked. Later ones
                        // show their text.
                        if (peopleAroundProfile.viewerRelated.messages.isFirstDisplayedMessages(messages.edges[0])) {
                            binding.tvSubTitle.context.getString(R.string.client_text_has_sent_you_a_message_chat)
                        } else {
                            message.text
                        }
                    } else {
                        message.text
                    }
                } else {
                    // Checks run giphy, then photo, then gift, so a message with both giphyId and
                    // photo is labelled as giphy.
                    if (message.giphyId != null) {
                        binding.tvSubTitle.context.getString(R.string.lists_base_item_giphy)
                    } else if (message.photo != null) {
                        binding.tvSubTitle.context.getString(R.string.lists_base_item_photo)
                    } else if (message.giftId != null) {
                        binding.tvSubTitle.context.getString(R.string.client_text_sent_a_gift)
                    } else {
                        message.text
                    }
                }
            }
        }
    }
}
