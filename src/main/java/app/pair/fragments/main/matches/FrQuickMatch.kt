/*
 * Shows nearby profiles as a swipeable card stack: a right swipe likes the top profile and a left
 * swipe dislikes it, and the like, dislike and rewind buttons start the same swipes in code. Cards
 * come from the shared People.getQuickMatches() list or from pages that the helper fetches; the
 * helper then calls back into quickMatchesLoaded, errorLoadPeople or peoplePhotosLoaded. Before a
 * swipe goes through, a chain of withEnsure… checks runs: photo present, like limit, not blocked.
 * Screens opened for a result, such as profile details or purchases, report back through
 * onActivityResult, which replays the action by clicking the matching button. The loading flags
 * drive paging, and rewindDirection records the last swipe so that a rewind can undo it.
 */
package app.pair.fragments.main.matches

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.pair.R
import app.pair.adapters.main.quick_match.AdCardStack
import app.pair.constants.Constants
import app.pair.constants.Constants.AdsPlacement
import app.pair.constants.Constants.CreditsFeature
import app.pair.constants.Constants.RateUsReason
import app.pair.constants.Constants.SubPurchasePropertyValue
import app.pair.constants.Constants.VipFeature
import app.pair.constants.Data
import app.pair.databinding.FrMatchesTabQmBinding
import app.pair.fragments.FrBase
import app.pair.fragments.FrTeachToUploadPhotos
import app.pair.fragments.main.FrMatch
import app.pair.fragments.main.FrViewerBlockedUserModal
import app.pair.fragments.new_design.main.UserFragment
import app.pair.helpers.for_fragments.main.matches.HelperFrQuickMatch
import app.pair.listeners.PagingScrollListener
import app.pair.managers.pageable_lists.People
import app.pair.models.PageInfoEdges
import app.pair.models.PeopleAroundProfile
import app.pair.models.PhotosEdge
import app.pair.models.ProfileViewerRelated
import app.pair.ui.dialog.ModalShower
import app.pair.utils.AnalyticsUtils
import app.pair.utils.ImageUtils
import app.pair.utils.SystemUtils
import app.pair.utils.UiUtils

import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.RewindAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting

class FrQuickMatch: FrBase() {

    private val helper: HelperFrQuickMatch by lazy { HelperFrQuickMatch(this) }

    /**
     * The setter also drives the UI. Setting it to true hides the empty view and starts the
     * progress indicator, and false stops it. PagingScrollListener reads this flag so that no
     * second page request starts while one is running.
     */
    private var isPeopleLoading: Boolean = false
        set(value) {
            field = value

            if (value) {
                noResultLayout.visibility = View.GONE
                binding.quickMatchProgress.visibility = View.VISIBLE
                binding.quickMatchProgress.startProgress()
            } else {
                binding.quickMatchProgress.stopProgress()
                binding.quickMatchProgress.visibility = View.GONE
            }
        }

    /**
     * Copied from the page's hasNextPage. It stops paging, and after the last card it decides
     * whether the empty view appears.
     */
    private var isAllPeopleLoaded: Boolean = false

    /**
     * Holds the top position after the latest swipe or rewind, and stays -1 until the first one.
     * It sets the ad interval and picks the rewound card.
     */
    private var currentCardPosition = INVALID_CARD_POSITION
    /**
     * Assigned on every swipe. The rewind button stays disabled until a swipe enables it, and the
     * rewind button reads this value.
     */
    private lateinit var rewindDirection: Direction

    private var isRewindAllowed = false

    private lateinit var binding: FrMatchesTabQmBinding

    private lateinit var noResultLayout: FrameLayout

    /**
     * When the top card is the first one (position 0), no card lies behind it, so rewind is turned
     * off. For example, a rewind from position 1 lands on 0 and disables the button.
     */
    private fun setCurrentCardPosition(value: Int) {
        currentCardPosition = value
        if (currentCardPosition < 1 && isRewindAllowed)
            setRewindAllowed(false)
    }

    /**
     * Keeps the flag and the button's enabled state in step, so both must be changed only through
     * this method.
     */
    private fun setRewindAllowed(value: Boolean) {
        isRewindAllowed = value
        binding.rewindBtn.isEnabled = value
    }

    /**
     * Both are created in initCards during onViewCreated. The public notifyDataSetChanged checks
     * isInitialized because it may be called before that.
     */
    internal lateinit var adapter: AdCardStack
    internal lateinit var layoutManager: CardStackLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = initView(inflater, container, R.layout.fr_matches_tab_qm)
        binding = FrMatchesTabQmBinding.bind(view)
        return view
    }

    /**
     * The order matters: noResultLayout must exist before initEmptyResult, and
     * adapter/layoutManager must exist before the list is filled. An empty shared list triggers a
     * first-page load with refresh=true. Otherwise the cached profiles are reused, and the paging
     * end is read from that list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        noResultLayout = binding.root.findViewById(R.id.layoutNoResult)

        initEmptyResult()
        initCards()
        initButtons()
        initAds()

        if (People.getQuickMatches().size == 0) {
            isPeopleLoading = true
            helper.getQuickMatches(true)
        } else {
            binding.buttonsGroup.visibility = View.VISIBLE
            isAllPeopleLoaded = !People.getQuickMatches().hasNextPage()
            adapter.addItems(People.getQuickMatches())
        }
    }

    /**
     * RC_USER expects a "qm_like" extra on RESULT_OK (data!! assumes it is present). The like or
     * dislike is replayed through the buttons, so the same checks and swipe animation run.
     * Successful purchases refresh the cards and then replay the like or the rewind that the
     * purchase unlocked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // listen to what happened in the user profile screen:
        // if user is liked or not and call the same action on quick match
        when (requestCode) {
            RC_USER -> if (resultCode == Activity.RESULT_OK) {
                val isLiked = data!!.getBooleanExtra("qm_like", false)
                notifyDataSetChanged()
                likeDislikeUser(isLiked)
            } else notifyDataSetChanged()
            RC_PHOTO_PURCHASE -> if (resultCode == Activity.RESULT_OK)
                notifyDataSetChanged()
            RC_QM_LIKE_PURCHASE -> if (resultCode == Activity.RESULT_OK) {
                notifyDataSetChanged()
                likeCard()
            }
            RC_QM_UNDO_PURCHASE -> if (resultCode == Activity.RESULT_OK) {
                notifyDataSetChanged()
                rewind()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Drops every profile before topPosition, meaning the cards already swiped, from the shared
     * list, so the stack reopens at the first unseen card. Example: with topPosition 3, entries 0
     * to 2 are removed.
     */
    override fun onDestroyView() {
        if (!People.getQuickMatches().isEmpty()) {
            val subList = People.getQuickMatches().subList(0, layoutManager.topPosition)
            People.getQuickMatches().removeAll(subList)
        }
        helper.unsubscribeAll()
        super.onDestroyView()
    }

    // ---------------------------------- checking user profile method ------------------------------

    private fun withEnsureProfileHasPhoto(block: () -> Boolean) = if (showPhotoUploadStub()) {
        // When showPhotoUploadStub() is true, the photo-upload teaching screen opens and false is
        // returned, which stops the like or dislike. Otherwise the block's result is returned.
        openFragment(FrTeachToUploadPhotos.getInstance(R.string.client_text_upload_profile_photo_to_send_like))
        false
    } else block.invoke()

    /**
     * Compares the current time in seconds with nextLikeDt. For example, a non-VIP user at time
     * 1000 with nextLikeDt 1200 is sent to the unlimited-likes purchase instead. After a
     * successful purchase, onActivityResult calls likeCard.
     */
    private fun withEnsureProfileCanLikes(block: () -> Boolean): Boolean {
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        return if (!Data.PROFILE.isVip && currentTime < Data.PROFILE.nextLikeDt) {
            openFragmentSingleForResult(
                SystemUtils.getPurchaseFragment(
                    VipFeature.UNLIMITED_LIKES,
                    SubPurchasePropertyValue.UNLIM_LIKES
                ), RC_QM_LIKE_PURCHASE)
            false
        } else block.invoke()
    }

    /**
     * Runs the block only when topPosition is a valid index. With 5 items (lastIndex 4) and
     * topPosition 5 after the final swipe, nothing happens.
     */
    private fun withEnsureHasMorePeople(block: () -> Unit) {
        if (adapter.items.lastIndex >= layoutManager.topPosition)
            block.invoke()
    }

    /**
     * For a blocked user, shows a modal whose unblock action calls blockUser(false, …) on the
     * current top card, and returns false so no like is sent.
     */
    private fun withEnsureUserNotBlocked(user: PeopleAroundProfile, block:() -> Boolean)= if (user.viewerRelated.blocked) {
        ModalShower.showViewerBlockedUserModal(parentFragmentManager, adapter.items[layoutManager.topPosition],
            object : FrViewerBlockedUserModal.OnClickUnblockListener {
                override fun onClickUnblock() {
                    blockUser(false, adapter.items[layoutManager.topPosition])
                }
            })
        false
    } else block.invoke()

    // ----------------------------------- swipe buttons events ------------------------------------

    private fun initButtons() {
        // Opens the full profile of the card currently on top.
        binding.infoBtn.setOnClickListener {
            withEnsureHasMorePeople {
                goToDetailsScreen(adapter.items[layoutManager.topPosition])
            }
        }

        // The checks run in a fixed order: more cards, own photo, like limit, target not blocked.
        // Only then is the direction set to Right and the swipe started. The like itself is
        // recorded later, in onCardPreSwiped.
        binding.likeBtn.setOnClickListener {
            withEnsureHasMorePeople {
                withEnsureProfileHasPhoto {
                    withEnsureProfileCanLikes {
                        withEnsureUserNotBlocked(adapter.items[layoutManager.topPosition]) {
                            layoutManager.setSwipeAnimationSetting(
                                SwipeAnimationSetting.Builder()
                                    .setDirection(Direction.Right)
                                    .build()
                            )
                            // post queues the swipe on the view's message queue instead of running
                            // it inside the click handler.
                            binding.cardStack.post { binding.cardStack.swipe() }
                            true
                        }
                    }
                }
            }
        }

        binding.dislikeBtn.setOnClickListener {
            withEnsureHasMorePeople {
                withEnsureProfileHasPhoto {
                    layoutManager.setSwipeAnimationSetting(
                        SwipeAnimationSetting.Builder()
                            .setDirection(Direction.Left)
                            .build()
                    )
                    binding.cardStack.post { binding.cardStack.swipe() }
                    true
                }
            }
        }

        // Starts disabled. Only onCardSwiped turns it on, via setRewindAllowed.
        binding.rewindBtn.isEnabled = false
        binding.rewindBtn.setOnClickListener {
            // There are three paths. In the credits model, the rewind runs and coins are charged
            // only when the balance covers REWIND; otherwise nothing happens. VIP users rewind for
            // free. Everyone else sees the undo purchase, and a successful purchase clicks this
            // button again through rewind().
            when {
                Data.PROFILE.isUserInCreditsModel ->
                    if (Data.PROFILE.hasUserEnoughCoins(CreditsFeature.REWIND))
                        binding.cardStack.post {
                            // Rewind is disabled before the step back, so each swipe can be undone
                            // at most once.
                            setRewindAllowed(false)
                            layoutManager.setRewindAnimationSetting(
                                RewindAnimationSetting.Builder().setDirection(rewindDirection).build()
                            )
                            binding.cardStack.rewind()
                            helper.buyRewindForCoins()
                        }
                Data.PROFILE.isVip ->
                    binding.cardStack.post {
                        setRewindAllowed(false)
                        layoutManager.setRewindAnimationSetting(
                            RewindAnimationSetting.Builder().setDirection(rewindDirection).build()
                        )
                        binding.cardStack.rewind()
                    }
                else -> openFragmentSingleForResult(
                    SystemUtils.getPurchaseFragment(VipFeature.QM_UNDO, SubPurchasePropertyValue.QM_UNDO),
                    RC_QM_UNDO_PURCHASE
                )
            }
        }
    }

    /**
     * Marks the relation and the main photo as liked and faved, puts the user at the front of the
     * liked list (and of the faves when the preference says so), and sends the like mutation. Both
     * flags are read before liked is set to true. A match screen opens only when the other user
     * already liked the viewer (userLikedViewer!! fails if it is null) and no earlier rating
     * existed. Otherwise the rate-us modal is offered.
     */
    private fun processLike(user: PeopleAroundProfile, viewerRelated: ProfileViewerRelated) {
        val notAddedToFaves = viewerRelated.liked == null
        val notAddedToLikes = viewerRelated.liked == null
        viewerRelated.liked = true
        viewerRelated.faved = true
        user.photos.mainPhotosEdge?.let { it.node.viewerRelated.liked = true }
        People.getLikedUsers().add(0, user)
        if (Data.PROFILE.preferences.addUserToFavAfterEvent)
            People.getMyFaves().add(0, user)
        helper.likedUsers.add(user.id)
        helper.mutationQmLike(user.id, true)
        refreshDailyMatches(user, notAddedToFaves)
        // open match screen if conditions are met
        if (viewerRelated.userLikedViewer!! && notAddedToLikes) {
            user.addMatchMessage()
            updateNavigationCounters()
            People.getChatUsers().add(0, user)
            openFragment(FrMatch.newInstance(user))
        } else showRateUsModal(RateUsReason.QM_LIKE)
    }

    /**
     * Sets liked to false, removes the user from the liked list and sends the mutation with false.
     */
    private fun processDislike(user: PeopleAroundProfile) {
        val viewerRelated = user.viewerRelated
        val notAddedToFaves = viewerRelated.liked == null
        viewerRelated.liked = false
        People.getLikedUsers().remove(user)
        refreshDailyMatches(user, notAddedToFaves)
        helper.likedUsers.add(user.id)
        helper.mutationQmLike(user.id, false)
    }

    /**
     * Opens the profile only when the top card has a bound view holder. It passes the card's
     * current photo position, and RC_USER brings the like/dislike decision back.
     */
    private fun goToDetailsScreen(user: PeopleAroundProfile) {
        if (binding.cardStack.findViewHolderForAdapterPosition(layoutManager.topPosition) != null)
            openFragmentForResult(
                UserFragment.newInstance(
                    user, true, adapter.getUserPhotoPosition(layoutManager.topPosition)
                ),
                RC_USER
            )
    }

    // sets up the card stack; the paging scroll listener starts loading the next page,
    // @isPeopleLoading and @isAllPeopleLoaded are used for paging
    private fun initCards() {
        // The adapter callbacks lead to the profile screen, a photo fetch through the helper
        // (answered in peoplePhotosLoaded), or the private-photo purchase (answered with
        // RC_PHOTO_PURCHASE).
        adapter = AdCardStack(
            context = requireContext(),
            avatarClickCallback = { user -> goToDetailsScreen(user) },
            photoClaimClickCallback = { user, position -> helper.getUserPhotos(user, position) },
            showPrivatePhotoDialog = { _ ->
                openFragmentSingleForResult(
                    SystemUtils.getPurchaseFragment(
                        VipFeature.PRIVATE_PHOTO,
                        SubPurchasePropertyValue.PRIVATE_PHOTO
                    ),
                    RC_PHOTO_PURCHASE
                )
            }
        )
        layoutManager = CardStackLayoutManager(activity, object : CardStackListener {
            override fun onCardDragging(direction: Direction?, ratio: Float) {
                // The button matching the drag direction shrinks linearly with the drag ratio. If
                // the dimension were 0.8, the range would be 0.2, and a half drag (ratio 0.5)
                // would give scale 0.9.
                val minScaleValue = TypedValue()
                resources.getValue(R.dimen.like_dislike_min_scale, minScaleValue, true)
                val scaleRange = 1f - minScaleValue.float
                when (direction) {
                    Direction.Right -> {
                        val scale = 1f - scaleRange * ratio
                        binding.likeBtn.scaleX = scale
                        binding.likeBtn.scaleY = scale
                    }
                    Direction.Left -> {
                        val scale = 1f - scaleRange * ratio
                        binding.dislikeBtn.scaleX = scale
                        binding.dislikeBtn
                            .scaleY = scale
                    }
                    else -> { }
                }
            }

            // A drag was cancelled, so both buttons return to full size over the rewind
            // animation's duration.
            override fun onCardCanceled() {
                binding.likeBtn.animate()
                    .setDuration(layoutManager.cardStackSetting.rewindAnimationSetting.duration)
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
                binding.dislikeBtn.animate()
                    .setDuration(layoutManager.cardStackSetting.rewindAnimationSetting.duration)
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
            }

            // Returns true only after processLike or processDislike has run. It returns false when
            // a check stops the action or the direction is neither Left nor Right. The photo and
            // like-limit checks repeat here, so dragging a card by hand is gated too.
            override fun onCardPreSwiped(direction: Direction?): Boolean {
                val user = adapter.items[layoutManager.topPosition]
                return when (direction) {
                    Direction.Right -> withEnsureProfileHasPhoto {
                        withEnsureProfileCanLikes {
                            if (user.viewerRelated.blocked) {
                                ModalShower.showViewerBlockedUserModal(parentFragmentManager, adapter.items[layoutManager.topPosition],
                                    object : FrViewerBlockedUserModal.OnClickUnblockListener {
                                        override fun onClickUnblock() {
                                            blockUser(false, adapter.items[layoutManager.topPosition])
                                        }
                                    })
                                false
                            }
                            else {
                                processLike(user, user.viewerRelated)
                                true
                            }
                        }
                    }
                    Direction.Left -> withEnsureProfileHasPhoto {
                        processDislike(user)
                        true
                    }
                    else -> false
                }
            }

            // Enables rewind, records the new top position and the direction, and resets the
            // button scale. Reaching the end hides the buttons, but the empty view appears only if
            // no page is left to load. The ad shows when the position is a multiple of
            // ADS_POSITION: with an interval of 10, after the 10th swipe, the 20th, and so on.
            override fun onCardSwiped(direction: Direction) {
                setRewindAllowed(true)
                setCurrentCardPosition(layoutManager.topPosition)
                rewindDirection = direction
                binding.likeBtn.animate().setDuration(Duration.Fast.duration).scaleX(1f).scaleY(1f).start()
                binding.dislikeBtn.animate().setDuration(Duration.Fast.duration).scaleX(1f).scaleY(1f).start()
                if (layoutManager.topPosition == adapter.items.size) {
                    binding.buttonsGroup.visibility = View.GONE
                    if (isAllPeopleLoaded)
                        noResultLayout.visibility = View.VISIBLE
                }
                if (Data.PROFILE.getAdsByType(AdsPlacement.QUICK_MATCH) != null) {
                    if ((currentCardPosition % ADS_POSITION) == 0) { // check if need to show ad
                        AnalyticsUtils.sendAdsView("qmProfile")
                        binding.adsLayout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onCardDisappeared(view: View?, position: Int) {
            }

            override fun onCardAppeared(view: View?, position: Int) {
            }

            // The card now on top is the one just brought back. Only a rewound like is undone
            // through the helper and removed from the liked list; a rewound dislike sends nothing.
            override fun onCardRewound() {
                setCurrentCardPosition(layoutManager.topPosition)
                val ratedCard = adapter.items[currentCardPosition]
                if (rewindDirection == Direction.Right) {
                    helper.undoLike(ratedCard)
                    People.getLikedUsers().remove(ratedCard)
                }
            }
        })
        // Cards tilt up to 45 degrees while dragged, and two cards are laid out at once.
        layoutManager.setMaxDegree(45f)
        layoutManager.setVisibleCount(2)

        binding.cardStack.layoutManager = layoutManager
        binding.cardStack.adapter = adapter
        // The listener asks the loading flags before calling startLoading, which marks loading and
        // requests the next page without refresh.
        binding.cardStack.addOnScrollListener(object : PagingScrollListener() {
            override fun isLoading() = isPeopleLoading
            override fun isAllLoaded() = isAllPeopleLoaded
            override fun startLoading() {
                isPeopleLoading = true
                helper.getQuickMatches(false)
            }
        })
    }

    /**
     * A negative top margin equal to the status bar plus toolbar height pulls the empty view up
     * over that area. Its footer button returns to the people list.
     */
    private fun initEmptyResult() {
        val topOffset = getDimensionPixelOffset(R.dimen.status_bar_with_toolbar_height)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT)
        params.topMargin = -topOffset
        noResultLayout.setLayoutParams(params)
        UiUtils.initEmptyView(
            noResultLayout,
            R.drawable.ic_no_result_matches_136dp,
            R.string.empty_view_description_quick_matches_browse_people_nearby
        )
        noResultLayout.findViewById<Button>(R.id.footer_button).text = getString(R.string.footer_button_browse_singles)
        noResultLayout.findViewById<Button>(R.id.footer_button).setOnClickListener { backToPeople() }
    }

    /**
     * Called by the helper with a fetched page. A refresh replaces all cards and resyncs the
     * position, and later pages are appended. An empty page shows the empty view instead of the
     * buttons.
     */
    fun quickMatchesLoaded(people: PageInfoEdges, afterRefresh: Boolean) {
        isPeopleLoading = false
        isAllPeopleLoaded = !people.pageInfo.hasNextPage
        when {
            people.edges.isNotEmpty() -> {
                if (afterRefresh) {
                    adapter.swap(extractEdges(people))
                    setCurrentCardPosition(layoutManager.topPosition)
                } else adapter.addItems(extractEdges(people))
                binding.buttonsGroup.visibility = View.VISIBLE
            }
            else -> noResultLayout.visibility = View.VISIBLE
        }
    }

    /**
     *  Init simple ad for the quick match placement.
     */
    private fun initAds() {
        // Runs only when a quick-match ad exists. The card, chat and like controls open the ad
        // link and hide the ad, while the dislike control only hides it. The first image must
        // exist.
        Data.PROFILE.getAdsByType(AdsPlacement.QUICK_MATCH)?.let { ad ->
            val clickListener = View.OnClickListener {
                AnalyticsUtils.sendAdsClick("qmProfile")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)))
                binding.adsLayout.visibility = View.GONE
            }
            binding.adsLayout.setOnClickListener(clickListener)
            binding.adsChatNow.setOnClickListener(clickListener)
            binding.adsLike.setOnClickListener(clickListener)
            binding.adsDislike.setOnClickListener { binding.adsLayout.visibility = View.GONE }
            val adPhoto = ad.images[0].mobile
            ImageUtils.setImageByUrl(adPhoto, binding.adsPhoto)
        }
    }

    /**
     * Looks up the card by layout position. If that position has no card view holder, for example
     * because it is off screen, the photos are dropped.
     */
    fun peoplePhotosLoaded(position: Int, photosEdges: List<PhotosEdge>) {
        val holder = binding.cardStack.findViewHolderForLayoutPosition(position)
        if (holder is AdCardStack.CardViewHolder) {
            holder.addPhotos(photosEdges)
        }
    }

    /**
     * Unwraps each edge's node in page order.
     */
    private fun extractEdges(pageInfo: PageInfoEdges) : List<PeopleAroundProfile> {
        val users = mutableListOf<PeopleAroundProfile>()
        pageInfo.edges.forEach { edge -> users.add(edge.node) }
        return users
    }

    /**
     * Stops the progress indicator. The empty view appears only when no unseen card remains.
     */
    fun errorLoadPeople() {
        isPeopleLoading = false
        if (layoutManager.topPosition == adapter.itemCount)
            noResultLayout.visibility = View.VISIBLE
    }

    /**
     * Clicks the button rather than swiping directly, so the full check chain runs again after a
     * purchase.
     */
    private fun likeCard() {
        binding
            .likeBtn
            .callOnClick()
    }

    private fun rewind() {
        binding
            .rewindBtn
            .callOnClick()
    }

    /**
     * Posted so the click runs after the adapter refresh that precedes it in onActivityResult.
     */
    private fun likeDislikeUser(isLiked: Boolean){
        binding.cardStack.post {
            if(isLiked) binding
                .likeBtn
                .callOnClick()
            else binding
                .dislikeBtn
                .callOnClick()
        }
    }

    /**
     * Safe to call before onViewCreated, because it does nothing until the adapter exists.
     */
    fun notifyDataSetChanged() {
        if (::adapter.isInitialized) {
            adapter
                .notifyDataSetChanged()
        }

    }

    /**
     * The request codes tell onActivityResult which screen returned. ADS_POSITION is the number of
     * swipes between ad displays.
     */
    companion object {
        private const val INVALID_CARD_POSITION = -1
        private const val ADS_POSITION = Constants.ADS_QUICK_MATCHES_INTERVAL

        private const val RC_USER = 15
        private const val RC_PHOTO_PURCHASE = 17
        private const val RC_QM_LIKE_PURCHASE = 20
        private const val RC_QM_UNDO_PURCHASE = 21
    }

}
