/*
 * Fills a RecyclerView of one nearby person's profile pages with three kinds of row: a photo
 * (public or private), a blurred locked photo with a prompt, and a send-gift card.
 * onCreateViewHolder picks the holder by using the view type as a layout resource id. Each holder
 * wires its clicks in init to the constructor callbacks and reads the bound position only when
 * tapped. isQmMode turns off photo and like clicks, and either isQmMode or isDmMode hides the like
 * control. Profile text and images come from peopleAroundProfile, while gift and access rules read
 * Data.PROFILE and Data.APP_CONFIG.
 */
package app.pair.adapters.main.people_nearby.pages

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.pair.BlurTransformation
import app.pair.R
import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.base.recycler.Item
import app.pair.adapters.base.recycler.VhBase
import app.pair.constants.Data
import app.pair.databinding.ItemPartnerProfileLockPhotoBinding
import app.pair.databinding.ItemPartnerProfilePhotoBinding
import app.pair.databinding.ItemPartnerProfileSendGiftBinding
import app.pair.fragments.main.matches.FrDailyMatch
import app.pair.models.Gift
import app.pair.models.LockPhotoPartner
import app.pair.models.PeopleAroundProfile
import app.pair.models.PhotosEdge
import app.pair.modules.GlideApp
import app.pair.ui.views.LikeView
import app.pair.utils.ImageUtils
import app.pair.utils.UiUtils
import app.pair.utils.inflate

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.util.Random

class AdPartnerPhotos(
  private val fragment: Fragment,
  private val peopleAroundProfile: PeopleAroundProfile,
  private val photoClicked: (Int) -> Unit,
  private val likeClicked: (LikeView, Int, Boolean) -> Unit,
  private val giftClicked: (Int, Gift) -> Unit,
  private val upgradeToViewClicked: () -> Unit,
  private val viewPhotosClicked: () -> Unit,
  private val isQmMode: Boolean,
  private val isDmMode: Boolean,
) : AdRecyclerBase<Item>() {
  /**
   * The value from the item's getItemViewType(1) is used as a layout resource, so it must equal
   * one of the three layout ids that onCreateViewHolder accepts, or creation throws.
   */
  override fun getItemLayoutRes(position: Int): Int {
    return items[position].getItemViewType(1)
  }

  /**
   * The view type is itself a layout id, so the same value is matched and then inflated directly.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VhBase {
    return when (viewType) {
      R.layout.item_partner_profile_lock_photo -> LockPhotoViewHolder(parent.inflate(viewType))
      R.layout.item_partner_profile_photo -> PhotoViewHolder(parent.inflate(viewType))
      R.layout.item_partner_profile_send_gift -> GiftViewHolder(parent.inflate(viewType))
      else -> throw IllegalStateException("Can't undefined type")
    }
  }

  /**
   * One photo page, made as wide as the screen. Public photos get a like control, and private
   * photos get a locked overlay.
   */
  private inner class PhotoViewHolder(itemView: View) : VhBase(itemView) {
    private lateinit var photosEdge: PhotosEdge
    private val binding = ItemPartnerProfilePhotoBinding.bind(itemView)
    /**
     * Each holder keeps one spinning drawable and reuses it as the Glide placeholder on every
     * bind.
     */
    private val loader = CircularProgressDrawable(itemView.context).apply {
      centerRadius = UiUtils.convertDpToPx(12f).toFloat()
      setColorSchemeColors(Color.parseColor("#9A9A9A"))
      start()
    }

    init {
      // The device display width in pixels is used, so each page matches the screen width whatever
      // the parent's width.
      val width = Resources.getSystem().displayMetrics.widthPixels
      binding.photo.layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
      // In QM mode no listeners are attached, so tapping the page or the like control does
      // nothing.
      if (!isQmMode) {
        // The position is read at click time, so it follows whichever item the recycled holder
        // shows now.
        itemView.setOnClickListener { photoClicked(bindingAdapterPosition) }
        binding.likeDislike.setOnViewClickListener { like ->
          likeClicked(binding.likeDislike, bindingAdapterPosition, like)
        }
      }
    }

    override fun bind(item: Item) {
      photosEdge = item as PhotosEdge
      // Visibility is set on every branch because recycled holders would otherwise keep the
      // previous item's state. The control shows only outside both modes and only for photos that
      // are not private.
      if (!isQmMode && !isDmMode) {
        if (!photosEdge.node.`private`) {
          binding.likeDislike.peopleAroundProfile = peopleAroundProfile
          photosEdge.node.viewerRelated.liked.run {
            // The control is synced to the photo's liked flag before it is shown.
            if (this) binding.likeDislike.like() else binding.likeDislike.unlike()
          }
          binding.likeDislike.visibility = View.VISIBLE
        } else {
          binding.likeDislike.visibility = View.GONE
        }
      } else {
        binding.likeDislike.visibility = View.GONE
      }

      GlideApp.with(itemView.context)
        .load(photosEdge.node.photoBig.url)
        .centerCrop()
        .placeholder(loader)
        .into(binding.photo)

      // A private photo still loads its big image underneath, with the first name and the upgrade
      // button laid over it.
      if (photosEdge.node.`private`) {
        binding.lockName.text = peopleAroundProfile.firstName
        binding.privatePhotoContainer.visibility = View.VISIBLE
        binding.upgradeToView.setOnClickListener { upgradeToViewClicked() }
      } else {
        binding.privatePhotoContainer.visibility = View.GONE
      }
    }
  }

  private inner class LockPhotoViewHolder(itemView: View) : VhBase(itemView) {
    private lateinit var lockPhotoPartner: LockPhotoPartner
    private val binding = ItemPartnerProfileLockPhotoBinding.bind(itemView)
    private val loader = CircularProgressDrawable(itemView.context).apply {
      centerRadius = UiUtils.convertDpToPx(12f).toFloat()
      setColorSchemeColors(Color.parseColor("#9A9A9A"))
      start()
    }

    init {
      binding.viewPhotosBtn.setOnClickListener { viewPhotosClicked() }
    }

    override fun bind(item: Item) {
      lockPhotoPartner = item as LockPhotoPartner
      // Users in the credits model get a fixed message. Everyone else gets a message with the
      // first name followed by 's.
      binding.msg.text = if (Data.PROFILE.isUserInCreditsModel()) {
        fragment.getString(R.string.client_text_profile_photos_are_locked)
      } else {
        fragment.getString(R.string.get_full_access_to_view_profile_photos, "${peopleAroundProfile.firstName}'s")
      }
      // The blur runs before the center crop, in the order given to MultiTransformation.
      GlideApp.with(itemView.context)
        .load(lockPhotoPartner.photo.node.photoBig.url)
        .transform(MultiTransformation(BlurTransformation(itemView.context), CenterCrop()))
        .placeholder(loader)
        .into(binding.photo)
    }
  }

  private inner class GiftViewHolder(itemView: View) : VhBase(itemView) {
    private lateinit var mGift: Gift
    private val binding = ItemPartnerProfileSendGiftBinding.bind(itemView)

    init {
      val width = Resources.getSystem().displayMetrics.widthPixels
      binding.sendGiftBackground.layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
      // The gift is picked once per holder here, not in bind, so a recycled holder offers the same
      // gift for every item it binds.
      initRandomGift()
      initButton()
    }

    override fun bind(item: Item) {
      initBackground()
      initHeader()
      initGiftImage()
    }

    // Non-VIP users get the free gift once nextGiftDt has passed; otherwise a random one is offered.
    private fun initRandomGift() {
      // The list must not be empty, because nextInt(size) throws for size 0.
      val giftsBySex = Data.APP_CONFIG.getGiftsBySex(peopleAroundProfile.sex)
      // Epoch seconds as an Int, compared directly with nextGiftDt, so both must use the same
      // unit.
      val currentTime = (System.currentTimeMillis() / 1000).toInt()
      val isVip = Data.PROFILE.isVip
      if (isVip) {
        mGift = giftsBySex[Random().nextInt(giftsBySex.size)]
      } else {
        val nextGiftDt = Data.PROFILE.nextGiftDt
        mGift = if (currentTime >= nextGiftDt) {
          // first throws NoSuchElementException if no gift in the list is marked free.
          giftsBySex.first { it.free }
        } else {
          giftsBySex[Random().nextInt(giftsBySex.size)]
        }
      }
    }

    private fun initBackground() {
      // When there is no main photo edge, nothing is loaded into the background.
      peopleAroundProfile.photos.mainPhotosEdge?.run {
        val circularProgressDrawable = CircularProgressDrawable(itemView.context).apply {
          centerRadius = UiUtils.convertDpToPx(12f).toFloat()
          setColorSchemeColors(Color.parseColor("#9A9A9A"))
          start()
        }
        // This request is tied to the fragment's lifecycle, while the photo holders use the view's
        // context.
        GlideApp.with(fragment)
          .load(node.photoBig.url)
          .placeholder(circularProgressDrawable)
          .centerCrop()
          .into(binding.sendGiftBackground)
      }
    }

    private fun initHeader() {
      // Any value other than exactly "male", including a different casing, gets the female header.
      binding.sendGiftHeader.setText(if (peopleAroundProfile.sex == "male") {
        R.string.send_gift_header_male
      } else {
        R.string.send_gift_header_female
      })
    }

    private fun initGiftImage() {
      // The image is hidden only when the parent is a FrDailyMatch and the screen is short as
      // well.
      if (fragment.parentFragment is FrDailyMatch && isDeviceDisplaySmall()) {
        binding.sendGiftImageContainer.visibility = View.GONE
      } else {
        // Tapping the image runs the same handler as the send button.
        binding.sendGiftImageContainer.setOnClickListener { binding.sendGiftButton.callOnClick() }
        ImageUtils.setImageByUrlInGoodQuality(mGift.imgUrl, binding.sendGiftImage)
      }
    }

    private fun isDeviceDisplaySmall(): Boolean {
      val h = Resources.getSystem().displayMetrics.heightPixels
      // The usable height is the screen height minus the status bar, compared with 568dp in
      // pixels. For example, a 1920 px screen with a 72 px bar at density 3 gives 1848 > 1704, so
      // the screen is not small.
      return (h - UiUtils.getStatusBarHeight(fragment.activity)) <= UiUtils.convertDpToPx(568f)
    }

    private fun initButton() {
      binding.sendGiftButton.setOnClickListener {
        // Taps are ignored while the holder has no adapter position, for example after its item
        // was removed.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
          giftClicked(bindingAdapterPosition, mGift)
        }
      }
    }
  }
}
