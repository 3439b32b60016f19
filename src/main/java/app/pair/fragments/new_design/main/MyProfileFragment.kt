/*
 * Shows the user's own profile header and chooses which promotional banners to display, reading
 * everything from the shared PROFILE object. onViewCreated runs a fixed series of init steps.
 * These fill the header, wire navigation through replaceFragment, and reveal only the banners
 * whose hybrid-model and VIP conditions hold; the VIP banner also starts an auto-rotating features
 * pager. An UploadPhotosLoader is bound in onViewCreated and unbound in onDestroyView, and it
 * pushes finished uploads back so the header photo can change in place. The binding exists only
 * between onCreateView and onDestroyView, so every access to it must fall inside that window.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.pair.R
import app.pair.adapters.new_design.main.features.VipFeaturesAdapter
import app.pair.constants.Constants
import app.pair.constants.Data.PROFILE
import app.pair.databinding.FragmentMyProfileBinding
import app.pair.extensions.itemCount
import app.pair.extensions.loadByUrl
import app.pair.fragments.FrBase
import app.pair.models.PhotosNode
import app.pair.services.UploadPhotosService
import app.pair.utils.SystemUtils
import app.pair.utils.UploadPhotosLoader
import app.pair.utils.ViewPagerRotation

class MyProfileFragment : FrBase() {
    private var _binding: FragmentMyProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has set _binding to null.
     */
    private val binding get() = _binding!!

    private val uploadPhotosLoader = UploadPhotosLoader(
        this, object : UploadPhotosService.UploadStatusListener {
            override fun photoUploaded(
                uuid: String?,
                photosNode: PhotosNode,
                isMain: Boolean
            ) {
                // Only a new main photo changes the header; uploads of other photos are ignored
                // here.
                if (!isMain) return
                binding.photo.loadByUrl(photosNode.photoPreview.url)
            }
        }
    )

    /**
     * Attached to binding.viewPager in onViewCreated, and cancelled on destroy or when the user
     * swipes manually.
     */
    private val viewPagerRotation = ViewPagerRotation()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initCoins()
        initPhoto()
        initName()
        initAge()
        initEditProfileBtn()
        initVipBannerLayout()
        initSpyKitBannerLayout()
        initHybridVipBannerLayout()
        initCoinsBannerLayout()
        viewPagerRotation.setViewPager(binding.viewPager)
        uploadPhotosLoader.bindUploadPhotosService()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding before _binding is cleared keeps a late upload callback from reading a binding
        // that is gone.
        uploadPhotosLoader.unbindUploadPhotosService()
        viewPagerRotation.cancelRotation()
        _binding = null
    }

    /**
     * Refreshes the free-coins indicators but not the coinsCount text, and does so for
     * hybrid-model users only. The plus icon and the pulsing free badge are mutually exclusive:
     * with free coins available the plus is hidden and the badge animates.
     */
    fun updateCoins() {
        if (!PROFILE.isUserInHybridModel()) return
        binding.coinsPlus.isGone = PROFILE.freeCoinsIsAvailable
        binding.coinsFree.apply {
            if (PROFILE.freeCoinsIsAvailable) {
                val scaleAnim: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.free_coins_scale)
                animation = scaleAnim
                isVisible = true
            } else {
                // Clearing the animation before hiding stops a badge that an earlier call left
                // pulsing.
                clearAnimation()
                isVisible = false
            }
        }
    }

    private fun initToolbar() {
        binding.toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.settings -> {
                    replaceFragment(SettingsFragment())
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Unlike updateCoins, this also fills the balance, the badge label and the click target, then
     * reveals coinsGroup; non-hybrid users return before it is made visible.
     */
    private fun initCoins() {
        if (!PROFILE.isUserInHybridModel()) return
        binding.coinsCount.text = PROFILE.coins.toString()
        binding.coinsPlus.isGone = PROFILE.freeCoinsIsAvailable
        binding.coinsFree.apply {
            // The literal "+10" is the format argument of the free-coins label.
            text = context.getString(R.string.client_text_s_free, "+10")
            if (PROFILE.freeCoinsIsAvailable) {
                val scaleAnim: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.free_coins_scale)
                animation = scaleAnim
                isVisible = true
            }
        }
        binding.coinsClickable.setOnClickListener { replaceFragment(CoinsFragment()) }
        binding.coinsGroup.isVisible = true
    }

    private fun initPhoto() {
        binding.photo.run {
            // With a main photo, its preview URL is loaded; otherwise a stub is chosen by sex, and
            // any value other than "male" gets the female stub.
            val mainPhotosEdge = PROFILE.photos.mainPhotosEdge
            if (mainPhotosEdge != null) {
                loadByUrl(mainPhotosEdge.node.photoPreview?.url)
            } else {
                val stubRes = if (PROFILE.sex == "male") {
                    R.drawable.ic_photo_stub_male
                } else {
                    R.drawable.ic_photo_stub_female
                }
                setImageResource(stubRes)
            }
        }
    }

    private fun initName() {
        binding.name.text = PROFILE.firstName
    }

    private fun initAge() {
        // Produces a suffix such as ", 25" to sit after the name.
        binding.age.text = buildString {
            append(", ")
            append(PROFILE.fullYears)
        }
    }

    private fun initEditProfileBtn() {
        binding.editProfileBtn.setOnClickListener {
            replaceFragment(EditProfileFragment())
        }
    }

    /**
     * The banner checks split users by hybrid model and VIP. Non-hybrid non-VIP users see this
     * banner; non-hybrid VIP users with no upsale see the spy-kit banner. Hybrid non-VIP users see
     * the hybrid VIP banner plus the coins banner, and hybrid VIP users see only the coins banner.
     */
    private fun initVipBannerLayout() {
        val showBanner = !PROFILE.isUserInHybridModel() && !PROFILE.isVip
        if (!showBanner) return
        binding.vipBannerLayout.apply {
            isVisible = true
            // The adapter must be set before initIndicator reads the page count from the pager.
            initViewPager()
            initIndicator()
            initGetFullAccessBtn()
            viewPagerRotation.startViewPagerRotation()
        }
    }

    private fun initSpyKitBannerLayout() {
        val showBanner = !PROFILE.isUserInHybridModel() && PROFILE.isVip && PROFILE.upsale == null
        if (!showBanner) return
        binding.spyKitBannerLayout.apply {
            isVisible = true
            initUpgradeBtn()
        }
    }

    private fun initHybridVipBannerLayout() {
        val showBanner = PROFILE.isUserInHybridModel() && !PROFILE.isVip
        if (!showBanner) return
        binding.hybridVipBannerLayout.apply {
            setOnClickListener { openPurchaseFragment() }
            isVisible = true
        }
    }

    private fun initCoinsBannerLayout() {
        if (!PROFILE.isUserInHybridModel()) return
        binding.coinsBannerLayout.apply {
            isVisible = true
            setOnClickListener { replaceFragment(CoinsFragment()) }
        }
        // The copy varies by VIP status, while the banner itself shows for every hybrid user.
        if (!PROFILE.isVip) {
            binding.coinsTitle.setText(R.string.client_text_not_ready_to_subscribe_question_mark)
            binding.coinsSubtitle.setText(R.string.client_text_buy_coins_and_start_chatting)
        } else {
            binding.coinsTitle.setText(R.string.client_text_buy_more_save_more_emoji)
            binding.coinsSubtitle.setText(R.string.client_text_unleash_opportunities_to_find_someone_special)
        }
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            adapter = VipFeaturesAdapter(VipFeaturesAdapter.SliderLocation.MY_PROFILE)
            // Keeps every page but the current one alive; for example, 4 features give a limit of
            // 3, so no page is recreated during rotation.
            offscreenPageLimit = itemCount() - 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.indicator.setCurrentFeaturePosition(position)
                }
            })
            // Manual swiping stops the automatic rotation
            getChildAt(0).setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == 2) viewPagerRotation.cancelRotation()
                // Returning false leaves the event to the pager, so the swipe itself still
                // scrolls.
                false
            }
        }
    }

    private fun initIndicator() {
        binding.indicator.setFeatureCount(binding.viewPager.itemCount())
    }

    private fun initGetFullAccessBtn() {
        binding.getFullAccessBtn.setOnClickListener { openPurchaseFragment() }
    }

    private fun initUpgradeBtn() {
        binding.upgradeBtn.setOnClickListener {
            replaceFragment(UpsaleFragment.newInstance(Constants.UpsalePurchasePropertyValue.MY_PROFILE))
        }
    }

    /**
     * Shared by the VIP and hybrid VIP banners, with the purchase screen tagged with the
     * MY_PROFILE source.
     */
    private fun openPurchaseFragment() {
        val fragment = SystemUtils.getPurchaseFragment(
            subPurchasePropertyValue = Constants.SubPurchasePropertyValue.MY_PROFILE
        )
        replaceFragment(fragment)
    }
}
