/*
 * Base fragment for a chat-list tab that shows profiles from a paged People store in a
 * RecyclerView, with one ad or VIP banner on top and a "no result" layout when the list is empty.
 * Subclasses supply the People store, the adapter, the GraphQL query id and the way to pull
 * PageInfoEdges out of a response. onViewCreated sets up swipe-to-refresh and the recycler. It
 * then runs a full reload through queryChatsUpdate if nothing is cached. Pull-to-refresh also
 * calls queryChatsUpdate, while scrolling near the end calls queryChatsNew to append the next
 * page. Both queries register their subscription in compositeDisposable, which onDestroyView
 * disposes before dropping the binding.
 */
package app.pair.fragments.new_design.main.pages.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pair.R
import app.pair.adapters.new_design.main.chats.ChatsBaseAdapter
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentChatsPageBinding
import app.pair.extensions.addItems
import app.pair.extensions.adapterBase
import app.pair.extensions.swapItems
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.SharedFieldsUtils
import app.pair.graphql.request.ExcludeIdsVariables
import app.pair.graphql.request.GraphqlQuery
import app.pair.managers.pageable_lists.People
import app.pair.models.Ads
import app.pair.models.PageInfoEdges
import app.pair.ui.views.recycler_view.decorations.VerticalMarginDividerDecoration
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class ChatPageBaseFragment : FrBase() {

    /**
     * Created in onViewCreated and disposed in onDestroyView, so it must not be touched before
     * onViewCreated runs; every query subscription is added here so it ends with the view.
     */
    internal lateinit var compositeDisposable: CompositeDisposable

    abstract val page: Page

    /**
     * Holds the loaded profiles and paging state; it outlives the view, so a recreated view can
     * show it again without a request.
     */
    abstract val people: People
    abstract val adapter: ChatsBaseAdapter

    /**
     * Sent in every GraphqlQuery built here, both for the first page and for later pages.
     */
    abstract val queryId: Int
    /**
     * Lets each subclass pick the edges for its own list out of the shared response type; both
     * queries use it before touching people.
     */
    abstract fun getPageInfoEdges(data: GraphqlData): PageInfoEdges

    /**
     * Read once when the fragment is constructed; when non-null it takes the top slot and no VIP
     * banner is added.
     */
    protected val ads: Ads? = Data.PROFILE.getAdsByType(Constants.AdsPlacement.CHAT)

    private var _binding: FragmentChatsPageBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    protected val binding
        get() = _binding!!

    /**
     * Builds a new list on each read: empty when people is empty, otherwise all profiles with one
     * header at index 0. The header is the ad if present, else a VIP banner for non-VIP users.
     * Example: 3 profiles, no ad, non-VIP gives [banner, p1, p2, p3].
     */
    protected val recyclerItems: List<Any>
        get() = mutableListOf<Any>().apply {
            if (people.isNotEmpty()) {
                addAll(people)
                ads?.let {
                    add(0, it)
                } ?: run {
                    if (whetherToShowVipBanner()) {
                        add(0, randomItemType)
                    }
                }
            }
        }

    enum class Page {
        MESSAGES,
        MY_FAVES,
        ;
    }

    // Picks one VIP banner type matching the profile's new counters and a random banner image
    protected val randomItemType: ChatsBaseAdapter.ItemType by lazy {
        mutableListOf<ChatsBaseAdapter.ItemType>().apply {
            if (Data.PROFILE.counters.newGuestsCount > 0) {
                add(ChatsBaseAdapter.ItemType.VIP_BANNER_VIEWED_ME)
            }
            if (Data.PROFILE.counters.newPhotoLikesCount > 0) {
                add(ChatsBaseAdapter.ItemType.VIP_BANNER_LIKED_ME)
            }
            if (Data.PROFILE.counters.newFavAddCount > 0) {
                add(ChatsBaseAdapter.ItemType.VIP_BANNER_FAVED_ME)
            }
            // Fallback so random() never runs on an empty list when no new-activity counter is
            // positive.
            if (isEmpty()) {
                add(ChatsBaseAdapter.ItemType.VIP_BANNER_NOTIFICATIONS)
            }
        }.random().apply {
            // A profile looking for "male" gets the man images; any other value gets the woman
            // images.
            val imageRes = if (Data.PROFILE.lookingFor == "male") {
                mutableListOf(
                    R.drawable.chats_banner_man_1,
                    R.drawable.chats_banner_man_2,
                    R.drawable.chats_banner_man_3,
                    R.drawable.chats_banner_man_4,
                )
            } else {
                mutableListOf(
                    R.drawable.chats_banner_woman_1,
                    R.drawable.chats_banner_woman_2,
                    R.drawable.chats_banner_woman_3,
                    R.drawable.chats_banner_woman_4,
                )
            }.random()
            // The notifications banner gets no image; because the property is lazy, the type and
            // image are chosen once per fragment instance.
            when (this) {
                ChatsBaseAdapter.ItemType.VIP_BANNER_VIEWED_ME -> {
                    setViewedMeImageRes(imageRes)
                }
                ChatsBaseAdapter.ItemType.VIP_BANNER_LIKED_ME -> {
                    setLikedMeImageRes(imageRes)
                }
                ChatsBaseAdapter.ItemType.VIP_BANNER_FAVED_ME -> {
                    setFavedMeImageRes(imageRes)
                }
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Not attached to the container here; the fragment machinery adds the returned root
        // itself.
        _binding = FragmentChatsPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSwipeRefreshLayout()
        initRecycler()

        // Must be created before queryChatsUpdate below, because the observer's onSubscribe adds
        // to it.
        compositeDisposable = CompositeDisposable()

        // Loads only when nothing is cached and the server may have more; cached profiles were
        // already shown by initRecycler.
        if (people.isEmpty() && people.hasNextPage()) {
            queryChatsUpdate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing cancels running queries so their callbacks do not reach binding after it is
        // set to null below.
        compositeDisposable.dispose()
        _binding = null
    }

    /**
     * Re-read on each call, so a change in VIP status affects the next rebuild of recyclerItems.
     */
    protected fun whetherToShowVipBanner(): Boolean {
        return !Data.PROFILE.isVip
    }

    protected fun initNoResultLayout(
        @DrawableRes imageRes: Int,
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int
    ) {
        binding.noResultLayout.apply {
            // Shown only when the list is empty and no page is left; an empty list with a next
            // page means loading is still pending.
            root.visibility = if (people.isEmpty() && !people.hasNextPage()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            noResultImage.setImageResource(imageRes)
            noResultTitle.setText(titleRes)
            noResultSubtitle.apply {
                setText(subtitleRes)

                visibility = View.VISIBLE
            }
            noResultBtn.apply {
                setText(R.string.client_text_find_people_v1)

                setOnClickListener {
                    navigation.openPeopleNearby()
                }
            }
        }
    }

    private fun initSwipeRefreshLayout() {
        binding.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.primary)

            setOnRefreshListener {
                queryChatsUpdate()
            }

            // The layout's own view state is not saved or restored with the fragment.
            isSaveEnabled = false
        }
    }

    private fun initRecycler() {
        // This local adapter shadows the abstract property; click handlers are set once per view
        // creation.
        val adapter = adapter.apply {
            setOnAdsClick {
                AnalyticsUtils.sendAdsClick("chatList")
                SystemUtils.openAdsUrl(this@ChatPageBaseFragment, it)
            }

            setOnVipBannerClick {
                val vipFeature: Constants.VipFeature = Constants.VipFeature.PEOPLE_INTERESTED_IN_YOU
                // Maps the tapped banner to the screen opened after purchase; the notifications
                // banner and any other type go to the people view.
                val navigationViewId: Int = when (it) {
                    ChatsBaseAdapter.ItemType.VIP_BANNER_VIEWED_ME -> {
                        R.id.navigation_view_viewed_me
                    }
                    ChatsBaseAdapter.ItemType.VIP_BANNER_LIKED_ME -> {
                        R.id.navigation_view_liked_me
                    }
                    ChatsBaseAdapter.ItemType.VIP_BANNER_FAVED_ME -> {
                        R.id.navigation_view_faved_me
                    }
                    else -> {
                        R.id.navigation_view_people
                    }
                }

                val purchaseFragment = SystemUtils.getPurchaseFragment(
                    vipFeature,
                    navigationViewId,
                    Constants.SubPurchasePropertyValue.CHATS_PROMO
                )
                replaceFragment(purchaseFragment)
            }
        }

        val linearLayoutManager = LinearLayoutManager(context)

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // No paging during a full refresh, and none while a loading row is shown, so one
                // page request runs at a time.
                if (!binding.swipeRefreshLayout.isRefreshing) {
                    if (adapter.itemCount > 0 &&
                        people.hasNextPage() &&
                        !adapter.hasLoadingItem()
                    ) {
                        val lastVisibleItemPosition =
                            linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        // Loads when within 6 items of the end. Example: 30 items, last fully
                        // visible position 23 gives 24 >= 24, so a request starts. With no fully
                        // visible item the position is -1.
                        if (lastVisibleItemPosition + 1 >=
                            adapter.itemCount - 6
                        ) {
                            queryChatsNew()
                        }
                    }
                }
            }
        }

        binding.recycler.apply {
            setLayoutManager(linearLayoutManager)
            setAdapter(adapter)
            addItemDecoration(VerticalMarginDividerDecoration(context))
            addOnScrollListener(scrollListener)

            setHasFixedSize(true)

            // Shows whatever people already holds, header included.
            addItems(recyclerItems)
        }
    }

    private fun queryChatsNew() {
        // Passes the ids already loaded so the server returns only profiles not yet in the list.
        val graphqlQuery = GraphqlQuery(
            queryId,
            ExcludeIdsVariables(people.excludeIds)
        )
        val observer = object :
            app.pair.graphql.ObserverStub(helper, graphqlQuery) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)

                compositeDisposable.add(d)
            }

            // Shows the loading row and blocks pull-to-refresh, so a reload cannot clear the list
            // while a page is being appended.
            override fun onStart() {
                binding.recycler.adapterBase.addLoadingItem()
                binding.swipeRefreshLayout.isEnabled = false
            }

            // The success flag is ignored; onStart's changes are undone either way.
            override fun onResult(isQuerySuccess: Boolean) {
                binding.recycler.adapterBase.removeLoadingItem()
                binding.swipeRefreshLayout.isEnabled = true
            }

            override fun onSuccess(data: GraphqlData) {
                getPageInfoEdges(data).also { pageInfoEdges ->
                    SharedFieldsUtils.initSharedFields(
                        pageInfoEdges, data.nodes
                    )

                    people.addProfiles(pageInfoEdges)

                    // The new rows are taken as the last edges.size entries of people. Example: 20
                    // loaded plus 10 edges gives subList(20, 30), appended after the existing
                    // rows.
                    val itemsAddedCount = pageInfoEdges.edges.size

                    binding.recycler.addItems(
                        people.subList(
                            people.size - itemsAddedCount, people.size
                        )
                    )
                }
            }
        }
        GraphqlSingleton.query(observer)
    }

    private fun queryChatsUpdate() {
        // No exclude ids, so the server returns the first page from scratch.
        val graphqlQuery = GraphqlQuery(queryId)
        val observer = object :
            app.pair.graphql.ObserverStub(helper, graphqlQuery) {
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
                getPageInfoEdges(data).also { pageInfoEdges ->
                    SharedFieldsUtils.initSharedFields(
                        pageInfoEdges, data.nodes
                    )

                    // Replaces the whole list; swapItems then rebuilds it with a fresh header and
                    // the view jumps back to the top.
                    people.clear()
                    people.addProfiles(pageInfoEdges)

                    binding.recycler.apply {
                        swapItems(recyclerItems)
                        layoutManager!!.scrollToPosition(0)

                        visibility = if (people.isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                    // Mirrors the recycler's visibility, so exactly one of the two is visible
                    // after a reload.
                    binding.noResultLayout.root.visibility = if (people.isNotEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
        GraphqlSingleton.query(observer)
    }
}
