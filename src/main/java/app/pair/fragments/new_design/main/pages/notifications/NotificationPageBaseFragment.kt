/*
 * Base for one notifications page (viewers, photo likers or favoriters) that shows a grid of
 * profiles backed by the subclass's People list. The list is reloaded from the first page on
 * pull-to-refresh, or when the view is created with an empty list that still has pages to load.
 * Further pages are appended while scrolling. Both queries register their subscriptions in
 * compositeDisposable, which onDestroyView disposes before dropping the binding. Tapping a card
 * either opens the purchase screen (hybrid design) or clears that profile's unread count, marks it
 * viewed on the server, refreshes badges and opens the profile.
 */
package app.pair.fragments.new_design.main.pages.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pair.R
import app.pair.adapters.new_design.main.notifications.NotificationsAdapter
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentNotificationPageBinding
import app.pair.extensions.adapterBase
import app.pair.extensions.addItem
import app.pair.extensions.addItems
import app.pair.extensions.getItemPosition
import app.pair.extensions.hasItem
import app.pair.extensions.swapItems
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.NotificationsFragment
import app.pair.fragments.new_design.main.UserFragment
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.SharedFieldsUtils
import app.pair.graphql.request.GraphqlQuery
import app.pair.graphql.request.NotificationUsersVariables
import app.pair.graphql.request.NotificationsMutation
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.ui.views.recycler_view.decorations.CardPhotoDecoration
import app.pair.utils.SystemUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class NotificationPageBaseFragment: FrBase() {

    enum class Page {
        VIEWED_ME,
        LIKED_ME,
        FAVED_ME
    }

    private var _binding: FragmentNotificationPageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    val binding: FragmentNotificationPageBinding get() = _binding!!
    abstract val page: Page
    abstract val notificationType: Constants.NotificationType
    /**
     * Created anew in every onViewCreated and disposed in onDestroyView, so each view instance
     * gets its own container.
     */
    lateinit var compositeDisposable: CompositeDisposable
    abstract val people: People

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = FragmentNotificationPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The recycler is set up and compositeDisposable created before any query, because the query
     * callbacks add items to the adapter and register their subscription in compositeDisposable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSwipeRefreshLayout()
        initRecycler()
        compositeDisposable = CompositeDisposable()

        // When People already holds profiles, initRecycler has shown them and no request is sent.
        if (people.isNullOrEmpty() && people.hasNextPage()) {
            queryNotificationUsersUpdate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing first stops pending query callbacks, which all touch binding, from running
        // after it is nulled below.
        compositeDisposable.dispose()
        _binding = null
    }

    /**
     * Called for a profile arriving by push or socket. A new profile is inserted at the top of the
     * adapter only, and the empty state is hidden. For a known profile, its view holder is
     * refreshed if currently bound (otherwise the safe cast yields null), then the adapter
     * reorders itself against people.
     */
    fun notifyUsersChanged(peopleAroundProfile: PeopleAroundProfile) {
        if (!binding.recycler.hasItem(peopleAroundProfile)) {
            binding.noResultLayout.root.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
            binding.recycler.addItem(0, peopleAroundProfile)
        } else {
            val recycler = binding.recycler
            (recycler.findViewHolderForAdapterPosition(
                recycler.getItemPosition(peopleAroundProfile)
            ) as? NotificationsAdapter.PeopleAroundProfileViewHolder)
                ?.updateItemAfterPushOrSocket()
            (recycler.adapter as NotificationsAdapter)
                .swapItemsAfterPushOrSocket(people)
        }
    }

    /**
     * The empty state shows only when the list is empty and no next page remains; an empty list
     * with a next page keeps it hidden because a load is still expected.
     */
    protected fun initNoResultLayout(imageRes: Int, titleRes: Int, subtitleRes: Int, btnTextRes: Int) {
        val noResultLayout = binding.noResultLayout
        noResultLayout.root.visibility =
            if (people.isNullOrEmpty() && !people.hasNextPage()) View.VISIBLE else View.GONE
        noResultLayout.noResultImage.setImageResource(imageRes)
        noResultLayout.noResultTitle.setText(titleRes)
        noResultLayout.noResultSubtitle.setText(subtitleRes)
        noResultLayout.noResultSubtitle.visibility = View.VISIBLE
        noResultLayout.noResultBtn.setText(btnTextRes)
        noResultLayout.noResultBtn.setOnClickListener {
            onNoResultBtnClick()
        }
    }

    private fun initSwipeRefreshLayout() {
        val swipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.primary)
        // A refresh always restarts from the first page and replaces the whole list.
        swipeRefreshLayout.setOnRefreshListener { queryNotificationUsersUpdate() }
        // Disable hack: Don't save, don't restore
        swipeRefreshLayout.isSaveEnabled = false
    }

    private fun initRecycler() {
        val spanCount = resources.getInteger(R.integer.span_count_notifications)
        // The trailing lambda is the card click handler and receives the tapped profile as it.
        val notificationsAdapter = NotificationsAdapter(
            page,
            (parentFragment as NotificationsFragment).whetherToShowHybridDesign()
        ) {
            // Any refresh spinner is stopped before navigating away.
            binding.swipeRefreshLayout.isRefreshing = false
            // Hybrid / default design
            if ((parentFragment as NotificationsFragment).whetherToShowHybridDesign()) {
                // Show purchase fragment
                replaceFragment(
                    SystemUtils.getPurchaseFragment(
                        vipFeatureAnchor = Constants.VipFeature.PEOPLE_INTERESTED_IN_YOU,
                        subPurchasePropertyValue = Constants.SubPurchasePropertyValue.NOTIFICATIONS
                    )
                )
            } else {
                // Open profile fragment
                val notificationItem = when (page) {
                    Page.VIEWED_ME -> it.viewerRelated.notifications.profileVisit
                    Page.LIKED_ME -> it.viewerRelated.notifications.photoLike
                    Page.FAVED_ME -> it.viewerRelated.notifications.favorite
                }
                // Unread counts are subtracted from both the page counter and the total, e.g.
                // unreadCount 3 with newGuestsCount 5 and newNotificationsCount 7 leaves 2 and 4.
                // Zeroing the item afterwards keeps a second tap from subtracting again or
                // resending the mutation.
                if (notificationItem.unreadCount > 0) {
                    Data.PROFILE.counters.apply {
                        when (page) {
                            Page.VIEWED_ME -> newGuestsCount -= notificationItem.unreadCount
                            Page.LIKED_ME -> newPhotoLikesCount -= notificationItem.unreadCount
                            Page.FAVED_ME -> newFavAddCount -= notificationItem.unreadCount
                        }
                        newNotificationsCount -= notificationItem.unreadCount
                    }
                    notificationItem.unreadCount = 0
                    mutationMarkNotificationAsViewed(it.id, notificationType)
                }
                (parentFragment as NotificationsFragment).updateBadge(page)
                navigation.updateNotificationsBadge()
                replaceFragment(UserFragment.newInstance(it))
            }
        }
        val layoutManager = GridLayoutManager(context, spanCount)
        // Profile cards take one span, and other item types span the full row. For example, with
        // spanCount 3, three cards share a row and the loading item takes a row alone. This relies
        // on adapter view types being ItemType ordinals.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = notificationsAdapter.getItemViewType(position)
                // Profile cards take one span, every other item takes the full row
                return if (NotificationsAdapter.ItemType.values()[viewType] == NotificationsAdapter.ItemType.PEOPLE_AROUND_PROFILE) 1 else spanCount
            }
        }
        val onScroll = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging fires once the last fully visible item is within three rows of the end.
                // With spanCount 2 and 40 items, it fires when position + 1 >= 34. The
                // loading-item check stops repeat requests, since paging adds that item in
                // onStart.
                if (
                // Is not refreshing
                    !binding.swipeRefreshLayout.isRefreshing
                    // Is not list empty
                    && notificationsAdapter.itemCount > 0
                    // Has next page
                    && people.hasNextPage()
                    // Is loading item not visible
                    && !notificationsAdapter.hasLoadingItem()
                    // Last completely visible item is near the end of the list
                    && layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= notificationsAdapter.itemCount - 3 * spanCount
                ) {
                    // Query notification users: next page
                    queryNotificationUsersNew()
                }
            }
        }
        binding.recycler.let { recycler ->
            recycler.layoutManager = layoutManager
            recycler.adapter = notificationsAdapter
            recycler.addItemDecoration(CardPhotoDecoration())
            recycler.addOnScrollListener(onScroll)
            recycler.setHasFixedSize(true)
            // Profiles already held in People are shown immediately, for example when the view is
            // recreated.
            recycler.addItems(people)
            // Hybrid design
            if ((parentFragment as NotificationsFragment).whetherToShowHybridDesign()) {
                // Add extra padding for bottom button
                recycler.setPaddingRelative(
                    recycler.paddingStart, recycler.paddingTop, recycler.paddingEnd,
                    recycler.resources.getDimensionPixelOffset(R.dimen.button_gradient_height)
                )
            }
        }
    }

    /**
     * Runs when the empty-state button is tapped; subclasses choose the action.
     */
    protected abstract fun onNoResultBtnClick()

    /**
     * Fire-and-forget: the subscription is not added to compositeDisposable and no result is
     * handled here.
     */
    private fun mutationMarkNotificationAsViewed(peopleAroundProfileId: String, notificationType: Constants.NotificationType) {
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                NotificationsMutation(
                    mutationName = R.string.mark_notification_as_viewed,
                    usersIds = listOf(peopleAroundProfileId),
                    notificationTypes = listOf(notificationType)
                )
            )
        )
    }

    /**
     * Appends the next page. excludeIds sends the ids already loaded, so the server returns other
     * profiles instead of a page offset.
     */
    private fun queryNotificationUsersNew() {
        GraphqlSingleton.query(
            object : ObserverStub(
                helper,
                GraphqlQuery(
                    queryId = R.string.notification_users,
                    variables = NotificationUsersVariables(
                        type = notificationType,
                        excludeIds = people.excludeIds
                    )
                )
            ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    compositeDisposable.add(d)
                }

                override fun onStart() {
                    // Disabling pull-to-refresh while paging keeps a refresh from clearing the
                    // list mid-append.
                    binding.recycler.adapterBase.addLoadingItem()
                    binding.swipeRefreshLayout.isEnabled = false
                }

                override fun onResult(isQuerySuccess: Boolean) {
                    // onResult runs on both success and failure, so the loading item and refresh
                    // gesture are always restored.
                    binding.recycler.adapterBase.removeLoadingItem()
                    binding.swipeRefreshLayout.isEnabled = true
                }

                override fun onSuccess(data: GraphqlData) {
                    SharedFieldsUtils.initSharedFields(
                        data.viewer.notificationUsers,
                        data.nodes
                    )
                    // initSharedFields runs first so the new profiles carry the shared node data
                    // before they are stored.
                    people.addProfiles(data.viewer.notificationUsers)
                    val range = data.viewer.notificationUsers.edges.size
                    // Only the newly appended tail is added to the adapter. For example, 30
                    // profiles after adding 10 edges gives subList(20, 30).
                    binding.recycler.addItems(people.subList(people.size - range, people.size))
                }
            }
        )
    }

    /**
     * Replaces the list with the first page; no excludeIds are sent, so any previously loaded
     * profiles may come back.
     */
    private fun queryNotificationUsersUpdate() {
        GraphqlSingleton.query(
            object : ObserverStub(
                helper,
                GraphqlQuery(
                    queryId = R.string.notification_users,
                    variables = NotificationUsersVariables(type = notificationType)
                )
            ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    compositeDisposable.add(d)
                }

                override fun onStart() {
                    binding.swipeRefreshLayout.isRefreshing = true
                }

                override fun onResult(isQuerySuccess: Boolean) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                override fun onSuccess(data: GraphqlData) {
                    SharedFieldsUtils.initSharedFields(
                        data.viewer.notificationUsers,
                        data.nodes
                    )
                    people.apply {
                        // Clearing before adding makes the result replace the old list rather than
                        // extend it.
                        clear()
                        addProfiles(data.viewer.notificationUsers)
                    }
                    binding.recycler.let {
                        it.swapItems(people)
                        // The non-null assertion relies on initRecycler having set the layout
                        // manager, which onViewCreated does before any query.
                        it.layoutManager!!.scrollToPosition(0)
                        it.visibility = if (people.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    // The empty state and the recycler are toggled in opposite ways from the same
                    // emptiness check.
                    binding.noResultLayout.root.visibility = if (people.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }
        )
    }

}
