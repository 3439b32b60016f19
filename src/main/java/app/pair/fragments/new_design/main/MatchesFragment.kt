/*
 * Shows quick-match profiles as a swipeable card stack and drives liking, disliking and paging
 * from the swipes. When an ad for this placement exists, an ad card is mixed in after every twelve
 * profiles. The shared People quick-match list holds the profiles not yet swiped, while the card
 * stack adapter holds what is displayed, profiles and ads alike. A swipe updates the People lists
 * and the back end through likeUser or dislikeUser. A scroll listener pages in more profiles as
 * the top card nears the end, queryQuickMatchesUpdate does the first load when nothing is cached,
 * and two one-time tips are then shown in sequence.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.pair.R
import app.pair.adapters.new_design.main.MatchesAdapter
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentMatchesBinding
import app.pair.extensions.addItems
import app.pair.extensions.getItem
import app.pair.extensions.swapItems
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.SharedFieldsUtils
import app.pair.graphql.request.GraphqlQuery
import app.pair.graphql.request.QmLikeMutation
import app.pair.listeners.AnimationListener
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils
import app.pair.utils.showSnackbar
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Owns a CompositeDisposable created in onViewCreated and disposed in onDestroyView; both queries
 * add their subscriptions to it, so their callbacks stop before the binding is cleared.
 */
class MatchesFragment : FrBase() {
    private var _binding: FragmentMatchesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Profiles leave this shared list as they are liked or disliked, so it shrinks while the
     * adapter keeps the swiped cards.
     */
    private val people = People.getQuickMatches()
    internal lateinit var compositeDisposable: CompositeDisposable
    private lateinit var cardStackLayoutManager: CardStackLayoutManager
    /**
     * Keeps queryQuickMatchesNew from starting overlapping page requests: set in onStart, cleared
     * in onResult whatever the outcome.
     */
    private var isNewPeopleLoading = false
    // Profiles put into the card stack since it was last built, including ones already swiped away
    private var stackProfilesCount = 0
    /**
     * Null means no ad cards are built; otherwise this same object fills every ad slot and is what
     * a right swipe on an ad card opens.
     */
    private val ads = Data.PROFILE.getAdsByType(Constants.AdsPlacement.QUICK_MATCH)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentMatchesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: the stack and the no-result layout are built from what People already holds,
     * and compositeDisposable must exist before queryQuickMatchesUpdate adds its subscription.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initCardStack()
        // Init 'no result' layout
        initNoResultLayout()
        compositeDisposable = CompositeDisposable()
        // The first load runs only when nothing is cached and more pages exist; otherwise the
        // cached profiles are already in the stack and the tips can start.
        if (people.isEmpty() && people.hasNextPage()) {
            queryQuickMatchesUpdate()
        } else {
            showSwipeTeachingTip()
        }
    }

    override fun onFragmentResult() {
        // Receiving updates from 'User' page
        parentFragmentManager.setFragmentResultListener("user", this) { _, result ->
            val photoPosition = result.getInt("photo_position")
            // The top card's view holder can only be found once the RecyclerView is laid out;
            // after returning from the user page a layout may still be pending, so the lookup
            // waits for the next layout pass.
            if (ViewCompat.isLaidOut(binding.cardStack) && !binding.cardStack.isLayoutRequested) {
                // Only profile cards take a photo position; if the top card is an ad, the cast
                // gives null and nothing happens.
                binding.cardStack
                        .findViewHolderForAdapterPosition(cardStackLayoutManager.topPosition)
                        .let { it as? MatchesAdapter.PeopleAroundProfileViewHolder }
                        ?.updatePhotoPosition(photoPosition)
            } else {
                binding.cardStack.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                    ) {
                        // Removed on the first layout change, so later layouts do not apply the
                        // photo position again.
                        v.removeOnLayoutChangeListener(this)
                        (v as RecyclerView)
                                .findViewHolderForAdapterPosition(cardStackLayoutManager.topPosition)
                                .let { it as? MatchesAdapter.PeopleAroundProfileViewHolder }
                                ?.updatePhotoPosition(photoPosition)
                    }
                })
            }
        }
        // Receiving updates from 'Match' page
        parentFragmentManager.setFragmentResultListener("match", this) { _, result ->
            @Suppress("DEPRECATION")
            val peopleAroundProfile = result.getParcelable<Parcelable>("people_around_profile") as PeopleAroundProfile
            // The profile arrives as a Parcelable and is cast back to read its first name.
            showMessageSentSnack(peopleAroundProfile)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed before the binding is nulled, so no pending query callback reaches the binding
        // afterwards.
        compositeDisposable.dispose()
        _binding = null
    }

    private fun initToolbar() {
        val toolbar = binding.toolbar
        // Subscription button is visible only for non-VIP user
        if (!Data.PROFILE.isVip) {
            toolbar.setOnMenuItemClickListener { item: MenuItem ->
                if (item.itemId == R.id.buy_subscription) {
                    replaceFragment(SystemUtils.getPurchaseFragment(null, Constants.SubPurchasePropertyValue.MENU))
                    return@setOnMenuItemClickListener true
                } else {
                    return@setOnMenuItemClickListener false
                }
            }
        } else {
            toolbar.menu.findItem(R.id.buy_subscription).isVisible = false
        }
    }

    /**
     * The callbacks below capture cardStackAdapter and cardStackLayoutManager, so itemCount and
     * topPosition always refer to the live stack.
     */
    private fun initCardStack() {
        // Card Stack Adapter
        val cardStackAdapter = MatchesAdapter { peopleAroundProfile: PeopleAroundProfile, photoPosition: Int ->
            replaceFragment(UserFragment.newInstance(peopleAroundProfile, true, photoPosition))
        }
        // Card Stack Layout Manager
        val callback: CardStackListener = object : CardStackListener {
            // Runs with the swiped card still at topPosition; a card that is not a
            // PeopleAroundProfile is an ad. Right on a profile likes it and left dislikes it;
            // right on an ad opens its URL and left just passes it. Any other direction, or a like
            // blocked by the limit, returns false.
            override fun onCardPreSwiped(direction: Direction?): Boolean {
                val peopleAroundProfile = binding.cardStack
                        .getItem(cardStackLayoutManager.topPosition)
                        .let { (it as? PeopleAroundProfile) }
                if (peopleAroundProfile != null) {
                    return when (direction) {
                        Direction.Right -> {
                            // Non-VIP likes are rate-limited: while the current time in seconds is
                            // below nextLikeDt, the purchase screen opens instead and no like is
                            // recorded. mutationQmLike refreshes nextLikeDt after each like or
                            // dislike.
                            if (!Data.PROFILE.isVip && SystemUtils.getCurrentTimeSecs() < Data.PROFILE.nextLikeDt!!) {
                                replaceFragment(SystemUtils.getPurchaseFragment(
                                        Constants.VipFeature.UNLIMITED_LIKES,
                                        Constants.SubPurchasePropertyValue.UNLIM_LIKES))
                                return false
                            }
                            likeUser(peopleAroundProfile)
                            true
                        }
                        Direction.Left -> {
                            dislikeUser(peopleAroundProfile)
                            true
                        }
                        else -> false
                    }
                } else {
                    return when (direction) {
                        Direction.Right -> {
                            AnalyticsUtils.sendAdsClick("profileInMatches")
                            // Ad cards are only built when ads is non-null, and this branch relies
                            // on that.
                            SystemUtils.openAdsUrl(this@MatchesFragment, ads!!)
                            true
                        }
                        Direction.Left -> true
                        else -> false
                    }
                }
            }

            override fun onCardSwiped(direction: Direction) {
                // topPosition equal to itemCount means the swiped card was the last one; with 10
                // items, swiping index 9 moves topPosition to 10.
                if (cardStackLayoutManager.topPosition == cardStackAdapter.itemCount) {
                    // If next page has profiles then show progress bar
                    if (people.hasNextPage())
                        // Hidden again when queryQuickMatchesNew appends the next page.
                        binding.progressBar.visibility = View.VISIBLE
                    // Show 'no result' layout
                    else
                        binding.noResultLayout.root.visibility = View.VISIBLE
                }
            }

            override fun onCardDragging(direction: Direction, ratio: Float) {}
            override fun onCardRewound() {}
            override fun onCardCanceled() {}
            override fun onCardAppeared(view: View, position: Int) {}
            override fun onCardDisappeared(view: View, position: Int) {}
        }
        // Cards tilt up to 30 degrees, a quarter drag counts as a swipe, and vertical scrolling is
        // off.
        cardStackLayoutManager = CardStackLayoutManager(context, callback).apply {
            setMaxDegree(30.0f)
            setSwipeThreshold(0.25f)
            setCanScrollVertical(false)
            setOverlayInterpolator(DecelerateInterpolator())
        }
        // Card Stack Scroll Listener
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            // Checked on every scroll, not once per swipe. With 30 cards and a threshold of 6, a
            // request starts once topPosition reaches 24; hasNextPage and isNewPeopleLoading stop
            // useless or duplicate requests.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (cardStackAdapter.itemCount > 0) {
                    // If the current page is not last, load the next page
                    // If new profiles are not loading yet
                    if (people.hasNextPage() && !isNewPeopleLoading) {
                        // Load new profiles if we are sufficiently close to the end of the list.
                        val lastVisibleItem: Int = cardStackLayoutManager.topPosition
                        val totalItemCount: Int = cardStackAdapter.itemCount
                        val visibleThreshold = 6
                        if (lastVisibleItem >= totalItemCount - visibleThreshold) {
                            queryQuickMatchesNew()
                        }
                    }
                }
            }
        }
        val cardStack = binding.cardStack
        cardStack.layoutManager = cardStackLayoutManager
        cardStack.adapter = cardStackAdapter
        cardStack.addOnScrollListener(scrollListener)
        // Add elements to card stack
        cardStack.addItems(getRecyclerItems())
    }

    private fun initNoResultLayout() {
        val layout = binding.noResultLayout
        // Shown only when the list is empty and no page is left; an empty list with pages left
        // waits for the first load instead.
        layout.root.visibility = if (people.isEmpty() && !people.hasNextPage())
            View.VISIBLE
        else
            View.GONE
        layout.noResultImage.setImageResource(R.drawable.ic_no_result_quick_matches)
        layout.noResultTitle.setText(R.string.client_text_opps_come_back_later_to_match_with_new_people)
        layout.noResultBtn.run {
            setText(R.string.client_text_search_people_nearby)
            setOnClickListener { navigation.openPeopleNearby() }
        }
    }

    private fun showSwipeTeachingTip() {
        // Tips need profiles to point at. The swipe tip comes first and, once hidden, chains to
        // the item-title tip; if the swipe tip was already dismissed, the item-title tip is tried
        // at once.
        if (!people.isEmpty())
        // If tip visibility turned on
            if (helper.defPrefs.isShowTipSwipeTeaching) {
                val layout = binding.tipSwipeTeachingLayout
                layout.visibility = View.VISIBLE
                layout.setOnTouchListener { v: View, event: MotionEvent ->
                    // Touch down hides the tip without consuming the event
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val animation = AnimationUtils.loadAnimation(layout.context, R.anim.tip_hide)
                            animation.setAnimationListener(object : AnimationListener() {
                                override fun onAnimationEnd(animation: Animation) {
                                    // Remove image animation from memory when closing tip
                                    binding.tipSwipeTeachingImage.animation = null
                                    layout.visibility = View.GONE
                                    // Show next tip
                                    showMatchesItemTitleTip()
                                }
                            })
                            layout.startAnimation(animation)
                            // The flag is cleared at touch time, not when the animation ends, so
                            // leaving mid-animation still counts the tip as seen.
                            helper.defPrefs.setShowTipSwipeTeaching(false)
                            // Returning false leaves the touch for the views beneath, so the card
                            // stack can still react to it.
                            false
                        }
                        MotionEvent.ACTION_UP -> v.performClick()
                        else -> true
                    }
                }
                // Run swipe teaching image animation
                binding.tipSwipeTeachingImage
                        .animation = AnimationUtils.loadAnimation(context, R.anim.tip_swipe_teaching_image)
            } else {
                // Check if next tip visibility turned on
                showMatchesItemTitleTip()
            }
    }

    private fun showMatchesItemTitleTip() {
        // Shown until the first touch: ACTION_DOWN clears the flag, and the layout hides after the
        // tip_hide animation.
        if (helper.defPrefs.isShowTipMatchesItemTitle) {
            val layout = binding.tipMatchesItemTitleLayout
            layout.visibility = View.VISIBLE
            layout.setOnTouchListener { v: View, event: MotionEvent ->
                // Touch down hides the tip without consuming the event
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val animation = AnimationUtils.loadAnimation(layout.context, R.anim.tip_hide)
                        animation.setAnimationListener(object : AnimationListener() {
                            override fun onAnimationEnd(animation: Animation) {
                                layout.visibility = View.GONE
                            }
                        })
                        layout.startAnimation(animation)
                        helper.defPrefs.setShowTipMatchesItemTitle(false)
                        false
                    }
                    MotionEvent.ACTION_UP -> v.performClick()
                    else -> true
                }
            }
        }
    }

    private fun likeUser(peopleAroundProfile: PeopleAroundProfile) {
        // liked is null only for a profile never rated; one disliked earlier holds false, so
        // liking it later does not open the match page.
        val isPreviouslyNewUserOrNot = peopleAroundProfile.viewerRelated.liked == null
        peopleAroundProfile.viewerRelated.run {
            liked = true
            faved = true
        }
        // Move user to the liked list
        people.remove(peopleAroundProfile)
        // Put at index 0 so the newest like comes first in the liked and faves lists.
        People.getLikedUsers().add(0, peopleAroundProfile)
        People.getMyFaves().add(0, peopleAroundProfile)
        // Update user status on the back-end
        mutationQmLike(peopleAroundProfile.id, true)
        val hasUserLikedViewer = peopleAroundProfile.viewerRelated.userLikedViewer
        // A match needs the other user to have liked the viewer and this to be the first rating:
        // userLikedViewer true with liked previously null opens the match page, anything else
        // shows the rate-us modal.
        if (hasUserLikedViewer && isPreviouslyNewUserOrNot) {
            peopleAroundProfile.addMatchMessage()
            People.getChatUsers().add(0, peopleAroundProfile)
            navigation.updateChatsBadge()
            navigation.updateNotificationsBadge()
            // Open match page
            replaceFragment(MatchFragment.newInstance(peopleAroundProfile))
        } else {
            // Show app rate modal
            showRateUsModal(Constants.RateUsReason.QM_LIKE)
        }
    }

    private fun dislikeUser(peopleAroundProfile: PeopleAroundProfile) {
        peopleAroundProfile.viewerRelated.liked = false
        // Remove user from the quick matches and liked lists
        people.remove(peopleAroundProfile)
        // Removed from the liked list too; faves are left as they are.
        People.getLikedUsers().remove(peopleAroundProfile)
        // Update user status on the back-end
        mutationQmLike(peopleAroundProfile.id, false)
    }

    /**
     * Only onSuccess changes nextLikeDt, which the right-swipe check in onCardPreSwiped compares
     * with the current time.
     */
    private fun mutationQmLike(userId: String, isLiked: Boolean) {
        GraphqlSingleton.mutation(object : ObserverStub(helper, QmLikeMutation(userId, isLiked)) {
            override fun onSuccess(data: GraphqlData) {
                Data.PROFILE.nextLikeDt = data.qmLike.viewer.profile.nextLikeDt
            }
        })
    }

    /**
     * Builds the whole stack from People: through the ads path, which also resets
     * stackProfilesCount, or People itself when there is no ad.
     */
    private fun getRecyclerItems(): List<Any> {
        val items: MutableList<Any> = mutableListOf()
        if (!people.isEmpty()) {
            val profileItems: List<Any> = if (ads != null) {
                // Add 'people around' with ads
                getQuickMatchesProfilesWithAds(null)
            } else {
                // Add 'people around' without ads
                people
            }
            items.addAll(profileItems)
        }
        return items
    }

    /**
     * Appends the next page. It uses the same query as the first load, and the new profiles are
     * taken as the last edges.size entries of People after addProfiles.
     */
    private fun queryQuickMatchesNew() {
        GraphqlSingleton.query(object : ObserverStub(helper, GraphqlQuery(R.string.quick_matches)) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                compositeDisposable.add(d)
            }

            override fun onStart() {
                // Mark that we started to load new profiles
                isNewPeopleLoading = true
            }

            override fun onResult(isJobSuccess: Boolean) {
                // Mark that we finished loading new profiles
                isNewPeopleLoading = false
            }

            override fun onSuccess(data: GraphqlData) {
                SharedFieldsUtils.initSharedFields(data.viewer.quickMatches, data.nodes)
                // Save the next page
                people.addProfiles(data.viewer.quickMatches)
                // Send the list of new profiles to adapter
                val newProfiles: List<Any>
                // Profiles in this page alone; used to slice them off the tail of People and to
                // size the ad spacing.
                val newProfilesCountWithoutAds = data.viewer.quickMatches.edges.size
                // Add 'people around' with ads
                if (ads != null) {
                    newProfiles = getQuickMatchesProfilesWithAds(newProfilesCountWithoutAds)
                } else {
                    // Add 'people around' without ads
                    val startIndex = people.size - newProfilesCountWithoutAds
                    val endIndex = people.size
                    newProfiles = people.subList(startIndex, endIndex)
                }
                binding.cardStack.addItems(newProfiles)
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * The first load replaces the stack contents rather than appending, and only then tries the
     * tips, which need a non-empty list.
     */
    private fun queryQuickMatchesUpdate() {
        GraphqlSingleton.query(object : ObserverStub(helper, GraphqlQuery(R.string.quick_matches)) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                compositeDisposable.add(d)
            }

            override fun onStart() {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onResult(isJobSuccess: Boolean) {
                binding.progressBar.visibility = View.GONE
            }

            override fun onSuccess(data: GraphqlData) {
                SharedFieldsUtils.initSharedFields(data.viewer.quickMatches, data.nodes)
                // Save new profiles to 'QuickMatches' list
                people.addProfiles(data.viewer.quickMatches)
                // When ads exist, the rebuild goes through getQuickMatchesProfilesWithAds(null),
                // which restarts the ad spacing.
                binding.cardStack.swapItems(getRecyclerItems())
                showSwipeTeachingTip()
            }
        })
    }

    // Add Quick Matches profiles with ads
    private fun getQuickMatchesProfilesWithAds(loadedProfilesSize: Int?): List<Any> {
        // Number of profiles shown after the last ad before the new page, or the full frequency if none
        fun recalculateRemainder(loadedSize: Int, frequency: Int): Int {
            // stackProfilesCount is the count of profiles in the stack before the new page. If
            // there were 30 before, the remainder is 6 and the first new ad lands after 6 new
            // profiles. If there were 24 before, the remainder is 12 and an
            // ad goes at index 0, because the ad after profile 24 was held back while it would
            // have ended the list.
            val remainder = stackProfilesCount % frequency
            // For a new page the result is always between 1 and frequency.
            return if (remainder != 0) remainder else frequency
        }

        val remainder: Int
        // Null builds the whole list for a fresh stack; a number builds only the newest page,
        // taken from the tail of People.
        val profilesList: List<PeopleAroundProfile> = if (loadedProfilesSize == null) {
            // If init list
            people
        } else {
            val startIndex = people.size - loadedProfilesSize
            val endIndex = people.size
            people.subList(startIndex, endIndex)
        }
        // Init data sorting
        val adsFrequency = 12
        val profilesListSize: Int = if (loadedProfilesSize != null) {
            // If a new page was loaded
            remainder = recalculateRemainder(loadedProfilesSize, adsFrequency)
            // Grown only after the remainder was taken, so the remainder describes the stack as it
            // was before this page.
            stackProfilesCount += loadedProfilesSize
            loadedProfilesSize
        } else {
            // If init list or update
            remainder = 0
            // Reset rather than added to, since the whole stack is rebuilt from People.
            stackProfilesCount = profilesList.size
            profilesList.size
        }
        // Calculations
        val positionsCount = profilesListSize + remainder
        val count = positionsCount / adsFrequency
        // No ad is ever the last item. When the positions divide evenly, the last slot would end
        // the list, so it is dropped and comes back later through the full remainder. 24 profiles
        // give 24 / 12 = 2, less 1, so one ad; 30 profiles give two ads.
        val adsCount = if (positionsCount % adsFrequency == 0) count - 1 else count
        val resultList: MutableList<Any> = mutableListOf()
        // Load list with profiles and ads
        resultList.addAll(profilesList)
        // Each insert shifts later items by one, hence the + i. For 30 initial profiles, ads go to
        // indexes 12 and 25 (12 + 12 + 1). For a page of 20 after 30 profiles (remainder 6), they
        // go to indexes 6 and 19.
        for (i in 0 until adsCount) resultList.add(i * adsFrequency + adsFrequency + i - remainder, ads!!)
        return resultList
    }

    /**
     * Confirms the message sent from the match page, naming the recipient by first name.
     */
    private fun showMessageSentSnack(peopleAroundProfile: PeopleAroundProfile) {
        showSnackbar(
                binding.root,
                getString(R.string.client_text_message_to_s_was_sent, peopleAroundProfile.firstName)
        )
    }
}
