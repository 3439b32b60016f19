/*
 * Base fragment for a partner profile page. Subclasses supply the layout, photo pager, scroll
 * view, photo stub and photo adapter. This class binds the layout, loads photos or shows a
 * placeholder chosen by sex, drives a vertical photo pager and records sent gifts. isDmMode is
 * read from the arguments in onCreate and decides whether the pager is linked to the scroll view,
 * and PHOTO_POSITION picks the starting photo. peopleAroundProfile must be assigned before
 * onViewCreated, and helper too when the profile has photos.
 */
package app.pair.fragments.main.people_nearby.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2

import app.pair.R
import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.constants.Constants
import app.pair.databinding.FrPagePartnerProfileBinding
import app.pair.fragments.FrBase
import app.pair.fragments.main.FrViewerBlockedUserModal
import app.pair.helpers.for_fragments.main.people_nearby.pages.HelperFrPartnerProfile
import app.pair.models.Gift
import app.pair.models.PeopleAroundProfile
import app.pair.models.UserGift
import app.pair.ui.SendGiftManager
import app.pair.ui.dialog.ModalShower
import app.pair.ui.views.UserPhotosScrollView
import app.pair.utils.AnalyticsUtils
import app.pair.utils.ToastUtils

abstract class FrPartnerProfileBase : FrBase() {
  protected lateinit var helper: HelperFrPartnerProfile
  protected var isQmMode = false
  protected var isDmMode = false
  /**
   * Stays null until a subclass creates it; while it is null, sendPendingGift does nothing.
   */
  protected var sendGiftManager: SendGiftManager? = null
  protected lateinit var peopleAroundProfile: PeopleAroundProfile
  lateinit var binding: FrPagePartnerProfileBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireArguments throws if the fragment has no arguments; a missing key reads as false.
    isDmMode = requireArguments().getBoolean(IS_DM_MODE)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
  {
    // layoutId comes from the subclass, but the view is always bound as
    // FrPagePartnerProfileBinding, so every subclass layout has to fit that binding.
    return initView(inflater, container, layoutId)
      .apply { binding = FrPagePartnerProfileBinding.bind(this) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    initPhotoStub()
  }

  private fun initPhotoStub()
  {
    val totalCount = peopleAroundProfile.photos.totalCount
    // With photos, loading is passed to the helper. With a total of zero or less, the stub shows a
    // placeholder, and any sex value other than "male" gets the female image.
    if (totalCount > 0)
    {
      helper.getAllUserPhotosIfNeed()
    }
    else
    {
      photoStub.setImageResource(
          if (peopleAroundProfile.sex == "male")
            R.drawable.ic_empty_photo_male_286dp
          else
            R.drawable.ic_empty_photo_female_286dp
      )
      photoStub.visibility = View.VISIBLE
    }
  }

  fun blockUser()
  {
  }

  fun showViewerBlockedUserModal()
  {
    ModalShower.showViewerBlockedUserModal(parentFragmentManager, peopleAroundProfile,
      object : FrViewerBlockedUserModal.OnClickUnblockListener {
        override fun onClickUnblock() {
          blockUser()
        }
      })
  }

  fun reInitPhotos()
  {
    helper.getAllUserPhotos()
  }

  abstract fun updateBlockButton()

  open fun performLike(isLiked: Boolean, notifyItem: Boolean){}

  open fun updateInterests(){}

  fun notifyPhotoAdapter()
  {
    // Only an AdRecyclerBase adapter is refreshed; any other adapter, or none, is ignored.
    val adapter = photosViewPager.adapter
    if (adapter is AdRecyclerBase<*>)
    {
      adapter.notifyDataSetChanged()
    }
  }

  open fun initPhotosViewPager()
  {
    binding.photosViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
    // ViewPager2 ignores setCurrentItem while it has no adapter, so the adapter is assigned before
    // the start position is applied.
    binding.photosViewPager.adapter = createPhotosAdapter()
    // In DM mode the scroll view is left unlinked from the pager.
    if(!isDmMode) rootScrollView.setViewPager(binding.photosViewPager)
    binding.pageIndicator.attachToViewPager2(binding.photosViewPager)
    // Jumps without animation to the PHOTO_POSITION argument, or to the first photo when it is
    // absent.
    binding.photosViewPager.setCurrentItem(requireArguments().getInt(PHOTO_POSITION, 0), false)
  }

  fun updatePhotoContainer(photoPosition: Int)
  {
    // Example: position 2 while the pager shows 0 jumps straight to 2. When the pager is already
    // there, only the indicator is redrawn.
    if (photoPosition != photosViewPager.currentItem)
      photosViewPager.setCurrentItem(photoPosition, false)
    else
      binding.pageIndicator.invalidate()
  }

  open fun removeLockPhotoProfile(){}

  fun sendPendingGift()
  {
    sendGiftManager?.sendPendingGift()
  }

  @get:LayoutRes abstract val layoutId: Int

  abstract val photosViewPager: ViewPager2

  abstract val rootScrollView: UserPhotosScrollView

  abstract val photoStub: ImageView

  abstract fun createPhotosAdapter(): AdRecyclerBase<*>

  fun removeGiftItem()
  {
    val adapter = photosViewPager.adapter
    if (adapter is AdRecyclerBase<*>)
    {
      // Removes the last item of an AdRecyclerBase adapter; any other adapter is left as it is.
      adapter.removeItem(adapter.itemCount - 1)
    }
  }

  protected fun sendGift(gift: Gift)
  {
    // Records the gift on the local profile (gift counts, a message entry, the gallery flag)
    // before the helper sends it. It then shows a toast, logs analytics with the GALLERY value and
    // offers the rate-us modal.
    val id = gift.id
    saveGift(id)
    peopleAroundProfile.addMessage(null, id, null)
    peopleAroundProfile.photos.giftAlreadySentFromGallery = true
    helper.sendGift(gift)
    showToast()
    AnalyticsUtils.sendGift(gift, Constants.GiftPropertyValue.GALLERY)
    showRateUsModal(Constants.RateUsReason.GIFT_SEND)
  }

  private fun saveGift(giftId: String)
  {
    // Raises the count of the first entry with the same id, or else appends a new entry with count
    // 1; sending "a" twice leaves one entry with count 2.
    val gifts = peopleAroundProfile.gifts
    var found = false
    for (gift in gifts)
    {
      if (gift.id == giftId)
      {
        gift.incrementCount()
        found = true
        break
      }
    }
    if (!found)
    {
      val gift = UserGift()
      gift.id = giftId
      gift.count = 1
      gifts.add(gift)
    }
  }

  private fun showToast()
  {
    val activity = activity
    val messageFormat = getString(R.string.toast_send_gift)
    // The profile's nominativeCase fills the format string's placeholder.
    val message = String.format(messageFormat, peopleAroundProfile.nominativeCase)
    ToastUtils.showImageToast(activity, message, R.drawable.ic_toast_gift_32dp)
  }

  open fun updateButtonsVisibility() {}

companion object
  {
    // Public argument key for the starting photo index, while IS_DM_MODE stays private to this
    // class.
    const val PHOTO_POSITION = "photo_position"
    private const val IS_DM_MODE = "is_dm_mode"
  }
}
