/*
 * Renders one chat conversation as a RecyclerView list of date separators, text, gif, gift and
 * photo messages from both sides, a trailing status row and a VhProgress row. onCreateViewHolder
 * treats each view type as a layout id and picks the holder class from it, and each holder's bind
 * casts the shared Item to its own model. Partner-side holders share
 * SwitchAvatarVisibilityViewHolder and compare neighbouring items to decide bubble shape and
 * avatar visibility. When a partner message ends a run, it posts a payload that hides the avatar
 * on the message before it, and onBindViewHolder applies that without a full bind. Global Data
 * state (profile, coins, VIP flag, app config) decides lock overlays, clickable spans, offer
 * prices and whether the status row shows a plug.
 */
package app.pair.adapters.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import app.pair.App
import app.pair.R
import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.base.recycler.Item
import app.pair.adapters.base.recycler.VhBase
import app.pair.adapters.base.recycler.VhProgress
import app.pair.constants.Constants
import app.pair.constants.Constants.CurrencyType
import app.pair.constants.Constants.MessageStatus
import app.pair.constants.Constants.PurchaseItemTypeEnum
import app.pair.constants.Constants.PurchaseTypeEnum
import app.pair.constants.Data
import app.pair.databinding.ItemChatDateSeparatorBinding
import app.pair.databinding.ItemChatMessageAshleyDefaultBinding
import app.pair.databinding.ItemChatMessageAshleyVipBinding
import app.pair.databinding.ItemChatMessageMyBinding
import app.pair.databinding.ItemChatMessageMyGifBinding
import app.pair.databinding.ItemChatMessageMyGiftBinding
import app.pair.databinding.ItemChatMessageMyPhotoBinding
import app.pair.databinding.ItemChatMessagePartnerBinding
import app.pair.databinding.ItemChatMessagePartnerGifBinding
import app.pair.databinding.ItemChatMessagePartnerGiftBinding
import app.pair.databinding.ItemChatMessagePartnerPhotoBinding
import app.pair.databinding.ItemChatStatusBinding
import app.pair.helpers.for_fragments.main.HelperFrChat
import app.pair.models.ChatDate
import app.pair.models.ChatPhoto
import app.pair.models.InAppPurchase
import app.pair.models.MessagesEdge
import app.pair.models.PeopleAroundProfile
import app.pair.models.type_payment_pages.PaymentTypeWeek
import app.pair.modules.GlideApp
import app.pair.ui.CustomClickSpan
import app.pair.utils.AnalyticsUtils
import app.pair.utils.ImageUtils
import app.pair.utils.PurchaseUtils
import app.pair.utils.UiUtils
import app.pair.utils.inflate
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Date
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.math.max
import kotlin.math.min

/**
 * The context supplies drawables and Glide requests, helper does gif lookups and gives the
 * currency type, and peopleAroundProfile is the chat partner whose id, photos and sex are read by
 * every partner-side holder. All taps are forwarded to clickListener.
 */
class AdChat(
    private val context: Context,
    private val helper: HelperFrChat,
    private val peopleAroundProfile: PeopleAroundProfile,
    private val clickListener: ClickListener
) : AdRecyclerBase<Item>() {

    companion object {
        /**
         * Used as a notifyItemChanged payload so that onBindViewHolder only hides the avatar of
         * the row instead of binding it again.
         */
        private const val PAYLOAD_AVATAR_VISIBILITY_GONE = 1
    }

    /**
     * The view type is a layout resource id: it is inflated as-is and also selects the holder
     * class, so a layout id returned for an item must appear in this list or an
     * IllegalArgumentException is thrown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
        return when (viewType) {
            R.layout.item_footer_progress_linear_gray -> VhProgress(
                parent.inflate(viewType)
            )
            R.layout.item_chat_date_separator -> DateViewHolder(parent.inflate(viewType))
            R.layout.item_chat_message_ashley_default -> AshleyDefaultViewHolder(
                parent.inflate(viewType)
            )
            R.layout.item_chat_message_ashley_vip -> AshleyVipViewHolder(
                parent.inflate(viewType)
            )
            R.layout.item_chat_message_my -> MyMessageViewHolder(parent.inflate(viewType))
            R.layout.item_chat_message_my_gif -> MyGifViewHolder(parent.inflate(viewType))
            R.layout.item_chat_message_my_gift -> MyGiftViewHolder(parent.inflate(viewType))
            R.layout.item_chat_message_my_photo -> MyPhotoViewHolder(parent.inflate(viewType))
            R.layout.item_chat_message_partner -> PartnerMessageViewHolder(
                parent.inflate(viewType)
            )
            R.layout.item_chat_message_partner_gif -> PartnerGifViewHolder(
                parent.inflate(viewType)
            )
            R.layout.item_chat_message_partner_gift -> PartnerGiftViewHolder(
                parent.inflate(viewType)
            )
            R.layout.item_chat_message_partner_photo -> PartnerPhotoViewHolder(
                parent.inflate(viewType)
            )
            R.layout.item_chat_status -> MessageStatusViewHolder(parent.inflate(viewType))
            else -> throw IllegalArgumentException("Can`t define item view type!!!")
        }
    }

    override fun onBindViewHolder(holder: VhBase, position: Int, payloads: MutableList<Any>) {
        // The cast relies on this payload being posted only by changePartnerAvatarVisibility, for
        // the item just before a partner-side message from the same sender, which is bound by a
        // SwitchAvatarVisibilityViewHolder subclass.
        if (payloads.contains(PAYLOAD_AVATAR_VISIBILITY_GONE)) {
            (holder as SwitchAvatarVisibilityViewHolder).changeVisibility(false)
            return
        }

        // Without the avatar payload the base adapter handles the bind, including empty-payload
        // full binds.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Keeps a status item pinned to the end of the list while new messages are appended.
     */
    override fun addItems(items: List<Item>) {
        if (super.items.size > 0) {
            // New messages go before the trailing status item, which is reset to "undefined"
            if (super.items[super.items.size - 1] is Constants.MessageStatus) {
                // Example: with [date, msg, DELIVERED] and two new messages, insertion happens at
                // index 2, giving [date, msg, m1, m2, DELIVERED]. The last slot is then
                // overwritten with UNDEFINED, so the status row shows its progress bar until a
                // real status is set.
                addItems(super.items.size - 1, items)
                super.items[super.items.size - 1] = Constants.MessageStatus.UNDEFINED
                notifyItemChanged(super.items.size - 1)
                return
            }
        }
        // An empty list, or one whose last item is not a status, gets a plain append.
        super.addItems(items)
    }

    /**
     * True only when the item directly above is a MessagesEdge with the same senderId, so a date
     * separator or any other item breaks a run. Position 0 and a list of fewer than two items
     * always return false.
     */
    fun hasPreviousItemFromSameSender(adapterPos: Int, senderId: String): Boolean {
        return itemCount - 1 > 0
                && adapterPos > 0
                && items[adapterPos - 1] is MessagesEdge
                && (items[adapterPos - 1] as MessagesEdge).node.senderId == senderId
    }

    /**
     * The last position always returns false, which makes the newest message of a run the one that
     * keeps its avatar.
     */
    private fun hasNextItemFromSameSender(adapterPos: Int, senderId: String): Boolean {
        return adapterPos < itemCount - 1
                && items[adapterPos + 1] is MessagesEdge
                && (items[adapterPos + 1] as MessagesEdge).node.senderId == senderId
    }

    private fun changePartnerAvatarVisibility(
        adapterPos: Int,
        messagesEdge: MessagesEdge,
        view: ImageView
    ) {
        // The avatar is shown only on the last message of a run from one sender. An earlier
        // message hides it when it binds, and the payload posted here hides it when the message
        // after it binds.
        if (!hasNextItemFromSameSender(adapterPos, messagesEdge.node.senderId)) {
            view.visibility = View.VISIBLE
            if (hasPreviousItemFromSameSender(adapterPos, messagesEdge.node.senderId)) {
                // notifyItemChanged is deferred to the main looper because RecyclerView rejects
                // change notifications made while it is laying out or binding, which is when this
                // code runs.
                Handler(Looper.getMainLooper()).post {
                    notifyItemChanged(adapterPos - 1, PAYLOAD_AVATAR_VISIBILITY_GONE)
                }
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Picks one of four bubble drawables. The side is chosen by comparing the sender with the
     * current profile id. The "again" variant is used when the item above is from the same sender,
     * so only the first message of a run gets the first-in-run shape. On the partner side the run
     * check uses peopleAroundProfile.id. The `!!` assumes each drawable resource resolves.
     */
    private fun getMsgBackground(adapterPos: Int, messagesEdge: MessagesEdge): Drawable =
        if (messagesEdge.node.senderId == Data.PROFILE.id) {
            if (this.hasPreviousItemFromSameSender(adapterPos, Data.PROFILE.id)) {
                ContextCompat.getDrawable(context, R.drawable.chat_message_my_again)!!
            } else {
                ContextCompat.getDrawable(context, R.drawable.chat_message_my)!!
            }
        } else {
            if (this.hasPreviousItemFromSameSender(adapterPos, peopleAroundProfile.id)) {
                ContextCompat.getDrawable(context, R.drawable.chat_message_partner_again)!!
            } else {
                ContextCompat.getDrawable(context, R.drawable.chat_message_partner)!!
            }
        }


    /**
     * Builds two RoundedCornersTransformation instances with zero margin that Glide applies in
     * sequence to round different corners. An own message that continues a run gets 16dp on the
     * left and 4dp on the right. The first own message gets 4dp bottom-right and 16dp on the other
     * corners. The partner side mirrors this: 4dp left and 16dp right when continuing a run, or
     * 4dp bottom-left and 16dp elsewhere. Each radius is multiplied by radiusCoefficient, so if
     * convertDpToPx(16f) gives 48 and the coefficient is 0.5, the radius becomes 24.
     */
    private fun getGifCornerTransformations(
        adapterPosition: Int,
        messagesEdge: MessagesEdge,
        radiusCoefficient: Float
    ): Array<Transformation<Bitmap>> =
        if (messagesEdge.node.senderId == Data.PROFILE.id) {
            if (this.hasPreviousItemFromSameSender(adapterPosition, Data.PROFILE.id)) {
                arrayOf(
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(16f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.LEFT
                    ),
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(4f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.RIGHT
                    )
                )
            } else {
                arrayOf(
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(4f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
                    ),
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(16f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT
                    )
                )
            }
        } else {
            if (this.hasPreviousItemFromSameSender(adapterPosition, peopleAroundProfile.id)) {
                arrayOf(
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(4f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.LEFT
                    ),
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(16f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.RIGHT
                    )
                )
            } else {
                arrayOf(
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(4f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.BOTTOM_LEFT
                    ),
                    RoundedCornersTransformation(
                        (UiUtils.convertDpToPx(16f) * radiusCoefficient).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT
                    )
                )
            }
        }

    /**
     * Clears the view first so that a recycled holder does not keep showing an earlier gif. It
     * then asks helper for the gif's url and pixel size, and in the callback fixes the view's
     * width to maxWidth and derives its height from the aspect ratio.
     */
    private fun loadGif(adapterPosition: Int, messagesEdge: MessagesEdge, gifView: ImageView) {
        ImageUtils.clearImage(gifView)
        helper.searchGifById(messagesEdge.node.giphyId) { url, width, height ->
            val sizeCoefficient: Float
            with(gifView.layoutParams as ConstraintLayout.LayoutParams) {
                // Both branches give the same height. For example, 480x270 with maxWidth 600 gives
                // a height of 600 * 0.5625 = 337. A 200x400 gif gives 600 / 0.5 = 1200. The
                // coefficient is the smaller of the gif width and maxWidth divided by the larger:
                // 480/600 = 0.8 in the first case and 200/600 ≈ 0.33 in the second.
                if (width > height) {
                    this.width = gifView.maxWidth
                    this.height = (gifView.maxWidth * (height.toFloat() / width)).toInt()
                    sizeCoefficient = min(width, gifView.maxWidth).toFloat() /
                            max(width, gifView.maxWidth)
                } else {
                    this.width = gifView.maxWidth
                    this.height = (gifView.maxWidth / (width.toFloat() / height)).toInt()
                    sizeCoefficient = min(width, gifView.maxWidth).toFloat() /
                            max(width, gifView.maxWidth)
                }
                // The params are assigned back because setLayoutParams is what requests a new
                // layout. Mutating the object alone would not resize the view.
                gifView.layoutParams = this
            }

            // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on
            // disk, so rebinding the same gif does not fetch it again.
            GlideApp.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                    *getGifCornerTransformations(
                        adapterPosition,
                        messagesEdge,
                        sizeCoefficient
                    )
                ).load(url).into(gifView)
        }
    }

    private fun setMessageText(text: String, textView: TextView) {
        // For support profiles, invisible marker characters enclose the clickable parts of the text
        if (Data.APP_CONFIG.isProfileSupport(peopleAroundProfile.id) && text.contains('\u2062')) {
            val spannable = SpannableString(text).apply {
                setSpan(
                    object : CustomClickSpan() {
                        override fun onClick(view: View) {
                            clickListener.openProfile()
                        }
                    },
                    text.indexOf('\u2062') + 1,
                    text.lastIndexOf('\u2062'),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The subscribe link, marked the same way with a different character, is added
                // only for users who are not VIP. For VIP users that part stays plain text.
                if (!Data.PROFILE.isVip && text.contains('\u2063')) {
                    setSpan(
                        object : CustomClickSpan() {
                            override fun onClick(view: View) {
                                clickListener.openSubscribe()
                            }
                        },
                        text.indexOf('\u2063') + 1,
                        text.lastIndexOf('\u2063'),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            textView.setText(spannable, TextView.BufferType.SPANNABLE)
            // LinkMovementMethod is what delivers taps on the TextView to the click spans set
            // above.
            textView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            // Other text gets no spans but the same buffer type and movement method, so a TextView
            // reused from a support message is reset.
            textView.setText(SpannableString(text), TextView.BufferType.SPANNABLE)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Own text message: a bubble background chosen by run position plus the text. It has no avatar
     * and no lock overlay.
     */
    inner class MyMessageViewHolder(itemView: View) : VhBase(itemView) {

        private val binding = ItemChatMessageMyBinding.bind(itemView)

        override fun bind(item: Item) {
            val messagesEdge = item as MessagesEdge
            binding.message.background = getMsgBackground(bindingAdapterPosition, messagesEdge)
            setMessageText(messagesEdge.node.text, binding.message)
        }
    }

    /**
     * Partner text message. It can be covered by a lock overlay and shows the partner avatar only
     * at the end of a run.
     */
    inner class PartnerMessageViewHolder(itemView: View) :
        SwitchAvatarVisibilityViewHolder(itemView) {

        private val binding = ItemChatMessagePartnerBinding.bind(itemView)

        override fun bind(item: Item) {
            val messagesEdge = item as MessagesEdge
            binding.message.background = getMsgBackground(bindingAdapterPosition, messagesEdge)
            setMessageText(messagesEdge.node.text, binding.message)

            val coins = Data.PROFILE.coins
            // The lock appears only for a user in the credits v2 model who has exactly zero coins,
            // and only on messages that isFirstDisplayedMessages reports. Every other path sets
            // the lock to GONE explicitly, so a recycled view never keeps an overlay from an
            // earlier message.
            if (Data.PROFILE.isUserInCreditsV2Model && coins != null && coins == 0) {
                if (peopleAroundProfile.viewerRelated.messages.isFirstDisplayedMessages(
                        messagesEdge
                    )
                ) {
                    // The overlay reuses the message's bubble drawable so that it matches the
                    // bubble shape.
                    binding.lockLayout.background =
                        getMsgBackground(bindingAdapterPosition, messagesEdge)
                    binding.lockLayout.setOnClickListener {
                        clickListener.onLockClicked()
                    }
                    binding.lockLayout.visibility = View.VISIBLE
                } else {
                    binding.lockLayout.visibility = View.GONE
                }
            } else {
                binding.lockLayout.visibility = View.GONE
            }

            // The avatar is loaded on every bind, and visibility is decided afterwards. The url is
            // null when the partner has no main photo or preview.
            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.getMainPhotosEdge()?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )
            changePartnerAvatarVisibility(bindingAdapterPosition, messagesEdge, binding.avatar)
        }
    }

    /**
     * Own gift message: only the gift image, resolved from the gift id through the app config.
     */
    inner class MyGiftViewHolder(itemView: View) : VhBase(itemView) {
        private val binding = ItemChatMessageMyGiftBinding.bind(itemView)

        override fun bind(item: Item) {
            val messagesEdge = item as MessagesEdge

            ImageUtils.setImageByUrlInGoodQuality(
                Data.APP_CONFIG.getGiftUrlById(messagesEdge.node.giftId),
                binding.gift
            )
        }
    }

    /**
     * Partner gift message, following the same lock and avatar rules as PartnerMessageViewHolder.
     */
    inner class PartnerGiftViewHolder(itemView: View) :
        SwitchAvatarVisibilityViewHolder(itemView) {

        private val binding = ItemChatMessagePartnerGiftBinding.bind(itemView)

        override fun bind(item: Item) {
            val messagesEdge = item as MessagesEdge
            ImageUtils.setImageByUrlInGoodQuality(
                Data.APP_CONFIG.getGiftUrlById(messagesEdge.node.giftId),
                binding.gift
            )

            val coins = Data.PROFILE.coins
            if (Data.PROFILE.isUserInCreditsV2Model && coins != null && coins == 0) {
                if (peopleAroundProfile.viewerRelated.messages.isFirstDisplayedMessages(
                        messagesEdge
                    )
                ) {
                    binding.lockLayout.background =
                        getMsgBackground(bindingAdapterPosition, messagesEdge)
                    binding.lockLayout.setOnClickListener {
                        clickListener.onLockClicked()
                    }
                    binding.lockLayout.visibility = View.VISIBLE
                } else {
                    binding.lockLayout.visibility = View.GONE
                }
            } else {
                binding.lockLayout.visibility = View.GONE
            }

            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.getMainPhotosEdge()?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )
            changePartnerAvatarVisibility(bindingAdapterPosition, messagesEdge, binding.avatar)
        }
    }

    /**
     * The click listener is set once in init and reads messagesEdge when the tap happens, so it
     * always uses the item bound last. messagesEdge is lateinit and is assigned only in bind.
     */
    inner class MyGifViewHolder(itemView: View) : VhBase(itemView) {

        private lateinit var messagesEdge: MessagesEdge
        private val binding = ItemChatMessageMyGifBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                clickListener.onGifClicked(messagesEdge.node.giphyId)
            }
        }

        override fun bind(item: Item) {
            this.messagesEdge = item as MessagesEdge
            loadGif(bindingAdapterPosition, messagesEdge, binding.gif)
        }
    }

    inner class PartnerGifViewHolder(itemView: View) :
        SwitchAvatarVisibilityViewHolder(itemView) {

        private lateinit var messagesEdge: MessagesEdge
        private val binding = ItemChatMessagePartnerGifBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                clickListener.onGifClicked(messagesEdge.node.giphyId)
            }
        }


        override fun bind(item: Item) {
            this.messagesEdge = item as MessagesEdge

            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.getMainPhotosEdge()?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )
            // The position is read once so that the gif corners, the lock background and the
            // avatar check all use the same value.
            val adapterPosition = bindingAdapterPosition

            loadGif(adapterPosition, messagesEdge, binding.gif)

            val coins = Data.PROFILE.coins
            if (Data.PROFILE.isUserInCreditsV2Model && coins != null && coins == 0) {
                if (peopleAroundProfile.viewerRelated.messages.isFirstDisplayedMessages(
                        messagesEdge
                    )
                ) {
                    binding.lockLayout.background =
                        getMsgBackground(adapterPosition, messagesEdge)
                    binding.lockLayout.setOnClickListener {
                        clickListener.onLockClicked()
                    }
                    binding.lockLayout.visibility = View.VISIBLE
                } else {
                    binding.lockLayout.visibility = View.GONE
                }
            } else {
                binding.lockLayout.visibility = View.GONE
            }

            changePartnerAvatarVisibility(adapterPosition, messagesEdge, binding.avatar)
        }
    }

    /**
     * Partner-side text message with an avatar. It has no lock overlay, unlike
     * PartnerMessageViewHolder.
     */
    inner class AshleyDefaultViewHolder(itemView: View) :
        SwitchAvatarVisibilityViewHolder(itemView) {

        private val binding = ItemChatMessageAshleyDefaultBinding.bind(itemView)

        override fun bind(item: Item) {
            val messagesEdge = item as MessagesEdge

            binding.message.background = getMsgBackground(bindingAdapterPosition, messagesEdge)
            setMessageText(messagesEdge.node.text, binding.message)

            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.getMainPhotosEdge()?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )
            changePartnerAvatarVisibility(bindingAdapterPosition, messagesEdge, binding.avatar)
        }
    }

    /**
     * Partner-side message with a subscription offer block showing two prices. Tapping the block
     * passes the block view to onOfferClicked.
     */
    inner class AshleyVipViewHolder(itemView: View) :
        SwitchAvatarVisibilityViewHolder(itemView) {

        private val binding = ItemChatMessageAshleyVipBinding.bind(itemView)

        init {
            binding.offerLayout.setOnClickListener {
                clickListener.onOfferClicked(binding.offerLayout)
            }
        }

        override fun bind(item: Item) {
            val messagesEdge = item as MessagesEdge
            binding.messageLayout.background =
                getMsgBackground(bindingAdapterPosition, messagesEdge)
            setMessageText(messagesEdge.node.text, binding.message)

            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.getMainPhotosEdge()?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )
            changePartnerAvatarVisibility(bindingAdapterPosition, messagesEdge, binding.avatar)

            // Both prices go through getPrice. The discounted one comes from all default
            // subscription purchases, and the other from those at level 8.
            binding.offerPriceDiscount.text = getPrice(
                Data.APP_CONFIG.getInAppPurchasesByTypes(
                    helper,
                    PurchaseItemTypeEnum.DEFAULT,
                    PurchaseTypeEnum.SUBSCRIPTION
                )
            )

            binding.offerPrice.text = getPrice(
                Data.APP_CONFIG.getInAppPurchasesByTypesAndLevel(
                    helper,
                    PurchaseItemTypeEnum.DEFAULT,
                    PurchaseTypeEnum.SUBSCRIPTION,
                    8
                )
            )
            // Sent on every full bind, so scrolling the row back into view sends it again. Avatar
            // payload updates return before bind and do not send it.
            AnalyticsUtils.sendChatPromoSubView()
        }

        /**
         * Takes the first purchase whose durationValue equals 6, which may be null. A weekly
         * period price is used only when the helper's currency type is not DEFAULT and
         * subscription details are loaded. Otherwise the purchase's periodPrice is formatted.
         */
        private fun getPrice(purchases: List<InAppPurchase>): String {
            val inAppPurchase = purchases.firstOrNull { it.durationValue == 6 }
            return if (helper.currencyType != CurrencyType.DEFAULT && Data.PURCHASE_DETAILS_SUBS != null) {
                PurchaseUtils.getPeriodPriceForPurchase(
                    PaymentTypeWeek,
                    inAppPurchase
                )
            } else {
                PurchaseUtils.getFormattedPrice(inAppPurchase?.periodPrice)
            }
        }
    }

    /**
     * Base class for all partner-side holders. Every layout bound through it must contain an
     * ImageView with id avatar. The init block reads the lazy property, so the lookup happens when
     * the holder is built, and the click opens the partner profile.
     */
    abstract inner class SwitchAvatarVisibilityViewHolder(itemView: View) :
        VhBase(itemView) {
        private val avatar: ImageView by lazy { itemView.findViewById(R.id.avatar) }

        init {
            avatar.setOnClickListener {
                clickListener.onPartnerClicked(peopleAroundProfile)
            }
        }

        /**
         * Called with false by the avatar payload path in onBindViewHolder.
         */
        fun changeVisibility(isVisible: Boolean) {
            if (isVisible) {
                avatar.visibility = View.VISIBLE
            } else {
                avatar.visibility = View.GONE
            }
        }
    }

    /**
     * Own photo message. The view is sized from the photo's real proportions before the image is
     * loaded.
     */
    inner class MyPhotoViewHolder(itemView: View) : VhBase(itemView) {

        private lateinit var messagesEdge: MessagesEdge
        private val binding = ItemChatMessageMyPhotoBinding.bind(itemView)

        init {

            binding.photo.setOnClickListener {
                clickListener.onPhotoClicked(messagesEdge.node.photo)
            }
            // A long press is handled only for messages that have an id. Returning false otherwise
            // leaves the press unconsumed.
            binding.photo.setOnLongClickListener { view ->
                if (messagesEdge.node.id != null) {
                    clickListener.onPhotoLongClicked(view, messagesEdge)

                } else {
                    false
                }
            }

        }

        override fun bind(item: Item) {
            this.messagesEdge = item as MessagesEdge
            val biggerSide = UiUtils.convertDpToPx(256f)
            val smallerSide = UiUtils.convertDpToPx(192f)

            val photo = messagesEdge.node.photo

            // A moderated photo that was not approved gets a square smallerSide frame and the
            // approval overlay. The early return skips sizing and loading the image.
            if (messagesEdge.node.photo.moderated && !photo.approved) {
                binding.photo.layoutParams = binding.photo.layoutParams.apply {
                    width = smallerSide
                    height = smallerSide
                }
                binding.approvedContainer.visibility = View.VISIBLE
                return
            }

            // Hidden here because the holder may be reused from a row where the overlay was shown.
            binding.approvedContainer.visibility = View.GONE
            var w: Int = smallerSide
            var h: Int = smallerSide
            if (photo.localPath) {
                // runCatching turns any failure in openInputStream into null, and a null stream
                // falls back to a square. With inJustDecodeBounds only the header is read, giving
                // outWidth and outHeight without decoding pixels. If the header cannot be decoded
                // both stay -1, which makes them equal and also produces a square.
                runCatching { App.context.contentResolver.openInputStream(Uri.parse(photo.url)) }
                    .getOrNull()
                    ?.let { inputStream ->
                        BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                            BitmapFactory.decodeStream(inputStream, null, this)
                            w = outWidth
                            h = outHeight
                        }
                        inputStream.close()
                    } ?: run {
                    w = smallerSide
                    h = smallerSide
                }

                // A second stream is opened because the first was consumed by decodeStream. The
                // dimensions are swapped when EXIF says the stored image is rotated by 90 or 270
                // degrees. For example, a 4000x3000 image with ROTATE_90 becomes w=3000 and h=4000
                // and is sized as portrait.
                runCatching { App.context.contentResolver.openInputStream(Uri.parse(photo.url)) }
                    .getOrNull()
                    ?.let { inputStreamM ->
                        ExifInterface(inputStreamM).let { exif ->
                            val orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED
                            )
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                                orientation == ExifInterface.ORIENTATION_ROTATE_270
                            ) {
                                val tmp = w
                                w = h
                                h = tmp
                            }
                        }
                        inputStreamM.close()
                    }
            } else {
                // For photos that are not local, the size comes from the message's photo model,
                // and a missing side falls back to smallerSide.
                w = photo.width ?: smallerSide
                h = photo.height ?: smallerSide
            }
            // Landscape photos get the larger width, portrait photos get the smaller height, and
            // square photos get smallerSide on both sides. For example, with biggerSide 768 and
            // smallerSide 576, a 4000x3000 photo becomes 768x576 (768*3000/4000), and a 3000x4000
            // photo becomes 432x576. Multiplying before dividing keeps the integer result exact up
            // to truncation.
            binding.photo.layoutParams = binding.photo.layoutParams.apply {

                if (w > h) {
                    width = biggerSide
                    height = width * h / w
                } else if (w < h) {
                    height = smallerSide
                    width = height * w / h
                } else {
                    width = smallerSide
                    height = smallerSide
                }
            }
            GlideApp.with(context).load(photo.url).into(binding.photo)
        }

    }


    /**
     * Partner photo message. A private photo shows only the private overlay. Otherwise it is sized
     * by the same rules as MyPhotoViewHolder, using the width and height from the model.
     */
    inner class PartnerPhotoViewHolder(itemView: View) :
        SwitchAvatarVisibilityViewHolder(itemView) {

        private lateinit var messagesEdge: MessagesEdge
        private val binding = ItemChatMessagePartnerPhotoBinding.bind(itemView)

        init {
            binding.photo.setOnClickListener {
                clickListener.onPhotoClicked(messagesEdge.node.photo)
            }
        }

        override fun bind(item: Item) {
            this.messagesEdge = item as MessagesEdge
            ImageUtils.setCircleImageForUserFace(
                peopleAroundProfile.photos.getMainPhotosEdge()?.node?.photoPreview?.url,
                binding.avatar,
                peopleAroundProfile.sex
            )

            if (!messagesEdge.node.photo.`private`) {
                binding.privateContainer.visibility = View.GONE
                val biggerSide = UiUtils.convertDpToPx(256f)
                val smallerSide = UiUtils.convertDpToPx(192f)
                val photo = messagesEdge.node.photo
                val w: Int = photo.width ?: smallerSide
                val h: Int = photo.height ?: smallerSide
                binding.photo.layoutParams =
                    binding.photo.layoutParams.apply {

                        if (w > h) {
                            width = biggerSide
                            height = width * h / w
                        } else if (w < h) {
                            height = smallerSide
                            width = height * w / h
                        } else {
                            width = smallerSide
                            height = smallerSide
                        }
                    }
                GlideApp.with(context).load(photo.url).into(binding.photo)
                changePartnerAvatarVisibility(bindingAdapterPosition, messagesEdge, binding.avatar)
            } else {
                binding.privateContainer.visibility = View.VISIBLE
            }
        }

    }


    /**
     * Formats the separator's millis with the device's locale-aware medium date format.
     */
    inner class DateViewHolder(itemView: View) : VhBase(itemView) {

        private val binding = ItemChatDateSeparatorBinding.bind(itemView)

        override fun bind(item: Item) {
            val chatDate = item as ChatDate

            val dateFormat: java.text.DateFormat =
                DateFormat.getMediumDateFormat(context)
            binding.date.text = dateFormat.format(Date(chatDate.millis))
        }
    }

    /**
     * Last row of the chat. When Data.PROFILE.upsale is null it shows a clickable plug instead of
     * a status. Otherwise UNDEFINED shows a progress bar, and the other statuses show their
     * toString text. NOT_DELIVERED uses its own color, while DELIVERED and READ share one.
     */
    inner class MessageStatusViewHolder(itemView: View) : VhBase(itemView) {

        private val binding = ItemChatStatusBinding.bind(itemView)

        init {
            binding.plug.setOnClickListener { clickListener.onPlugClicked() }
        }

        override fun bind(item: Item) {
            if (Data.PROFILE.upsale != null) {
                // INVISIBLE keeps the plug's space in the layout, while the status or progress bar
                // is drawn.
                binding.plug.visibility = View.INVISIBLE
                val status = item as MessageStatus
                when (status) {
                    MessageStatus.UNDEFINED -> {
                        binding.status.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    MessageStatus.NOT_DELIVERED -> showStatus(
                        status,
                        Color.parseColor("#FC3E39")
                    )
                    MessageStatus.DELIVERED -> showStatus(
                        status,
                        Color.parseColor("#979797")
                    )
                    MessageStatus.READ -> showStatus(
                        status,
                        Color.parseColor("#979797")
                    )
                }
            } else {
                binding.plug.visibility = View.VISIBLE
            }
        }

        /**
         * Hides the progress bar and shows the status text. It is used for every status except
         * UNDEFINED.
         */
        private fun showStatus(messageStatus: MessageStatus, color: Int) {
            binding.progressBar.visibility = View.INVISIBLE
            binding.status.visibility = View.VISIBLE
            binding.status.text = messageStatus.toString()
            binding.status.setTextColor(color)
        }
    }

    /**
     * Receives every user action from the rows. The Boolean returned by onPhotoLongClicked is
     * passed back as the long-click result, so it decides whether the press is consumed.
     */
    interface ClickListener {
        fun onPartnerClicked(peopleAroundProfile: PeopleAroundProfile)
        fun onPhotoClicked(chatPhoto: ChatPhoto)
        fun onPhotoLongClicked(view: View, chatPhoto: MessagesEdge): Boolean
        fun onGifClicked(giphyId: String)
        fun onLockClicked()
        fun onPlugClicked()
        fun openProfile()
        fun openSubscribe()
        fun onOfferClicked(view: View)
    }
}
