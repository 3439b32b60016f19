/*
 * Shows nearby profiles from the pageable People list in a grid, optionally mixed with ad tiles or
 * spy-kit tiles, with a banner ad above. onViewCreated sets up the toolbar, pull-to-refresh, grid
 * and empty state from what the list already holds. Scrolling near the end calls
 * queryPeopleAroundNew, which appends a page to both the list and the adapter. Pull-to-refresh and
 * a "filter" fragment result call queryPeopleAroundUpdate, which clears the list and swaps every
 * adapter item. Each query subscription goes into compositeDisposable, which onDestroyView
 * disposes before it drops the binding.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pair.R
import app.pair.adapters.new_design.main.PeopleNearbyAdapter
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.databinding.FragmentPeopleNearbyBinding
import app.pair.extensions.addItems
import app.pair.extensions.adapterBase
import app.pair.extensions.loadByUrl
import app.pair.extensions.removeItems
import app.pair.extensions.swapItems
import app.pair.fragments.FrBase
import app.pair.fragments.main.FrChat
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.SharedFieldsUtils
import app.pair.graphql.request.GraphqlQuery
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.ui.views.recycler_view.decorations.CardPhotoDecoration
import app.pair.utils.AnalyticsUtils
import app.pair.utils.SystemUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PeopleNearbyFragment : FrBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws outside that window;
     * this is why query subscriptions are disposed before the binding is cleared.
     */
    private var _binding: FragmentPeopleNearbyBinding? = null
    private val binding get() = _binding!!
    /**
     * Created at the end of onViewCreated and disposed in onDestroyView; a disposed
     * CompositeDisposable disposes anything added to it later, so each new view needs a fresh
     * instance.
     */
    lateinit var compositeDisposable: CompositeDisposable

    /**
     * Paged profiles backing the grid; both queries change it in place and getRecyclerItems reads
     * it, so the adapter is rebuilt from its contents.
     */
    private val people = People.getPeopleAroundProfiles()
    /**
     * Ad for the INSIDE_PROFILE placement, kept apart from the PEOPLE_NEARBY banner in initAds;
     * when non-null and the spy-kit case does not apply, it becomes a tile every
     * ADS_PEOPLE_AROUND_TILE_INTERVAL profiles.
     */
    private val ads = Data.PROFILE.getAdsByType(Constants.AdsPlacement.INSIDE_PROFILE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentPeopleNearbyBinding.inflate(inflater, container, false).apply { _binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initAds()
        initToolbar()
        initSwipeRefreshLayout()
        initRecycler()
        initNoResultLayout()
        compositeDisposable = CompositeDisposable()
    }

    override fun onFragmentResult() {
        // On a "filter" result the grid and the empty view are both hidden and the spinner shown
        // until queryPeopleAroundUpdate clears it in onResult and sets visibility again in
        // onSuccess.
        parentFragmentManager.setFragmentResultListener("filter", this) { _, _ ->
            binding.apply {
                noResultLayout.root.isGone = true
                recycler.isGone = true
                swipeRefreshLayout.isRefreshing = true
                queryPeopleAroundUpdate()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.dispose()
        _binding = null
    }

    /**
     * Only the first image of the PEOPLE_NEARBY ad is loaded into the banner; a view event is sent
     * once here and a click event on each tap. With no ad of that type, the banner is left
     * untouched.
     */
    private fun initAds() {
        val ads = Data.PROFILE.getAdsByType(Constants.AdsPlacement.PEOPLE_NEARBY)
        ads?.let { adsByType ->
            binding.ads.apply {
                loadByUrl(adsByType.images[0].mobile)
                setOnClickListener {
                    AnalyticsUtils.sendAdsClick("peopleNearby")
                    SystemUtils.openAdsUrl(this@PeopleNearbyFragment, adsByType)
                }
            }
            AnalyticsUtils.sendAdsView("peopleNearby")
        }
    }

    private fun initToolbar() {
        binding.toolbar.setOnMenuItemClickListener {
            // The && short-circuits, so openFilterFragment runs only for the filter item, and let
            // { true } turns its result into true to mark the click handled; other items return
            // false.
            it.itemId == R.id.filter_people && openFilterFragment().let { true }
        }
    }

    private fun initSwipeRefreshLayout() {
        binding.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.primary)
            setOnRefreshListener { queryPeopleAroundUpdate() }
            // Pull-to-refresh starts disabled when the list is empty; queryPeopleAroundUpdate
            // enables it again only when results come back.
            isEnabled = people.isNotEmpty()
            isSaveEnabled = false
        }
    }

    private fun initRecycler() {
        val spanCount = resources.getInteger(R.integer.span_count_people_nearby)
        val adapter = PeopleNearbyAdapter(
                { replaceFragment(UserFragment.newInstance(it)) },
                {
                    helper.delayedChat(it)
                    val isHybrid = Data.PROFILE.isUserInHybridModel
                    val gotVip = Data.PROFILE.isVip
                    // The purchase screen replaces the chat only when the user is neither in the
                    // hybrid model nor VIP and the profile forbids messaging; helper.delayedChat
                    // runs in every case.
                    if (!isHybrid && !gotVip && !it.viewerRelated.canSendMessage)
                        replaceFragment(SystemUtils.getPurchaseFragment(Constants.VipFeature.WANTED_2_CHAT, R.id.open_chat_after_subscribe, it.id, Constants.SubPurchasePropertyValue.CHAT_PEOPLE))
                    else
                        replaceFragment(FrChat.getInstance(it))
                },
                {
                    val gotVip = Data.PROFILE.isVip
                    val nextLikeDt = Data.PROFILE.nextLikeDt
                    // Winks are free for VIP users, otherwise allowed once the current time in
                    // seconds reaches nextLikeDt. With nextLikeDt 1000 and now 999, the
                    // unlimited-winks purchase opens and false is returned; at 1000 the profile is
                    // winked and favorited, and true is returned.
                    if (gotVip || SystemUtils.getCurrentTimeSecs() >= nextLikeDt.toInt()) {
                        setProfileWink(it); addProfileToFavorite(it)
                        showRateUsModal(Constants.RateUsReason.WINK_PEOPLE)
                        return@PeopleNearbyAdapter true
                    } else {
                        replaceFragment(SystemUtils.getPurchaseFragment(Constants.VipFeature.UNLIMITED_WINKS, Constants.SubPurchasePropertyValue.UNLIM_WINKS))
                        return@PeopleNearbyAdapter false
                    }
                },
                { replaceFragment(UpsaleFragment.newInstance(Constants.UpsalePurchasePropertyValue.PEOPLE_NEARBY)) },
                {
                    AnalyticsUtils.sendAdsClick("profileInPeopleNearby")
                    SystemUtils.openAdsUrl(this@PeopleNearbyFragment, it)
                }
        )

        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = PeopleNearbyAdapter.ItemType.values()[adapter.getItemViewType(position)]

                    // Profile and ad tiles fill one column; any other view type, such as a spy-kit
                    // tile, takes the whole row.
                    return when (item) {
                        PeopleNearbyAdapter.ItemType.PEOPLE_AROUND_PROFILE, PeopleNearbyAdapter.ItemType.ADS -> 1
                        else -> spanCount
                    }
                }
            }
        }

        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                with(binding) {
                    // Loads the next page once the last fully visible item is within four rows of
                    // the end. With spanCount 2 the offset is 8, so with 40 items it fires when
                    // index 31 is fully visible. The loading-item check stops a second request
                    // while onStart's loading item is shown.
                    val offset = spanCount * 4
                    if (
                        !swipeRefreshLayout.isRefreshing
                        && adapter.itemCount > 0
                        && people.hasNextPage()
                        && !adapter.hasLoadingItem()
                        && layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= adapter.itemCount - offset
                    ) {
                        queryPeopleAroundNew()
                    }
                }
            }
        }.let(binding.recycler::addOnScrollListener)

        // Items are added only after the layout manager and adapter are set, starting from
        // whatever the list already holds.
        binding.recycler.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
            addItemDecoration(CardPhotoDecoration())
            setHasFixedSize(true)
        }.addItems(getRecyclerItems())
    }

    private fun initNoResultLayout() {
        binding.noResultLayout.apply {
            // The empty view shows only when the list has no profiles; its button opens the same
            // filter screen as the toolbar.
            root.isGone = people.isNotEmpty()
            noResultImage.setImageResource(R.drawable.ic_no_result_search)
            noResultTitle.setText(R.string.empty_view_description_people_nearby)
            noResultBtn.apply {
                setText(R.string.client_text_change_parameters)
                setOnClickListener { openFilterFragment() }
            }
        }
    }

    private fun openFilterFragment() = replaceFragment(FilterFragment())

    /**
     * Spy-kit tiles win over ads for VIP users with no upsale; otherwise ads are mixed in when
     * present, else the bare list is used. queryPeopleAroundNew's onSuccess repeats the same
     * choice for appended pages.
     */
    private fun getRecyclerItems() = if (Data.PROFILE.isVip && Data.PROFILE.upsale == null) {
        getPeopleAroundProfilesWithSpyKit()
    } else {
        when {
            ads != null -> getPeopleAroundProfilesWithAds()
            else -> people
        }
    }

    private fun setProfileWink(profile: PeopleAroundProfile) {
        profile.viewerRelated.winked = true
        helper.setWink(profile)
    }

    private fun addProfileToFavorite(profile: PeopleAroundProfile) {
        profile.viewerRelated.faved = true
        // Marks the profile as faved and puts it at the front of the faves list, always together
        // with the wink.
        People.getMyFaves().add(0, profile)
    }

    private fun queryPeopleAroundNew() {
        val query = GraphqlQuery(R.string.people_around, Data.PROFILE.getFindParameters(true))
        GraphqlSingleton.query(object : ObserverStub(helper, query) {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                compositeDisposable.add(disposable)
            }

            override fun onStart() {
                // The loading item and the disabled pull-to-refresh last until onResult, which
                // undoes both whether the query succeeded or not.
                binding.recycler.adapterBase.addLoadingItem()
                binding.swipeRefreshLayout.isEnabled = false
            }

            override fun onResult(isQuerySuccess: Boolean) {
                binding.recycler.adapterBase.removeLoadingItem()
                binding.swipeRefreshLayout.isEnabled = true
            }

            override fun onSuccess(result: GraphqlData) = with(binding) {
                SharedFieldsUtils.initSharedFields(result.viewer.peopleAround, result.nodes)
                people.addProfiles(result.viewer.peopleAround)
                // wasRemoval is read after addProfiles; when it is true, the first REQUEST_LIMIT
                // adapter items are removed before the new page is appended.
                val isProfileRemoved = people.wasRemoval()
                val profiles = result.viewer.peopleAround.edges.size
                if (isProfileRemoved) recycler.removeItems(0, Constants.REQUEST_LIMIT)
                // Only the newly loaded profiles, the last edges.size entries of the list, are
                // appended, with tiles placed to carry on the spacing of earlier pages.
                if (Data.PROFILE.isVip && Data.PROFILE.upsale == null) recycler.addItems(getPeopleAroundProfilesWithSpyKit(profiles))
                else if (this@PeopleNearbyFragment.ads != null) recycler.addItems(getPeopleAroundProfilesWithAds(profiles))
                else recycler.addItems(people.takeLast(profiles))
            }
        })
    }

    private fun queryPeopleAroundUpdate() {
        val query = GraphqlQuery(R.string.people_around, Data.PROFILE.getFindParameters(false))
        GraphqlSingleton.query(object : ObserverStub(helper, query) {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                compositeDisposable.add(disposable)
            }

            override fun onResult(isQuerySuccess: Boolean) {
                binding.swipeRefreshLayout.isRefreshing = false
            }

            override fun onSuccess(result: GraphqlData) = with(binding) {
                SharedFieldsUtils.initSharedFields(result.viewer.peopleAround, result.nodes)
                // Clearing before adding replaces every loaded page with the fresh first result.
                people.clear(); people.addProfiles(result.viewer.peopleAround)
                // Every adapter item is swapped for the rebuilt list and the grid scrolls to the
                // top; the grid is hidden when empty and the empty view shown instead.
                recycler.apply { swapItems(getRecyclerItems()); layoutManager!!.scrollToPosition(0) }.isGone = people.isEmpty()
                noResultLayout.root.isGone = people.isNotEmpty()
                swipeRefreshLayout.isEnabled = people.isNotEmpty()
            }
        })
    }

    /**
     * Spy-kit tiles come every 12 rows; with 2 columns, that is one after each 24 profiles.
     */
    private fun getPeopleAroundProfilesWithSpyKit(loadedProfilesSize: Int? = null) = getPeopleAroundProfilesWith(loadedProfilesSize, getInteger(R.integer.span_count_people_nearby) * 12, PeopleNearbyAdapter.ItemType.SPY_KIT)

    private fun getPeopleAroundProfilesWithAds(loadedProfilesSize: Int? = null) = getPeopleAroundProfilesWith(loadedProfilesSize, Constants.ADS_PEOPLE_AROUND_TILE_INTERVAL, ads!!)

    // Inserts item after every profilesInterval profiles, keeping the spacing of the profiles loaded before
    private fun getPeopleAroundProfilesWith(loadedProfilesSize: Int?, profilesInterval: Int, item: Any): List<Any> {
        // For an appended page only the last loadedProfilesSize profiles are processed; with null,
        // the whole list is.
        val tempList = loadedProfilesSize?.let(people::takeLast) ?: people
        // Counts the earlier profiles that follow the last tile, with 0 counted as a full
        // interval. With interval 10 and 45 profiles after a 20-profile page, (45 - 20) % 10 = 5;
        // with 40 and 20 it is 0, so 10. A full build uses 0.
        val remainder = loadedProfilesSize?.let { above -> ((people.size - above) % profilesInterval).let { if (it != 0) it else profilesInterval } } ?: 0
        // Interval boundaries reached once the earlier leftover is counted with the new profiles:
        // (20 + 5) / 10 = 2.
        val vipKitPosition = ((loadedProfilesSize ?: tempList.size) + remainder) / profilesInterval

        return buildList {
            addAll(tempList)
            // Each tile goes at position + interval × (position + 1) − remainder; adding position
            // allows for tiles already inserted. In the example this gives indices 5 and 16, so
            // the first tile completes the 10 begun on the previous page. When the count lands
            // exactly on a boundary, one insertion is dropped so no tile ends the list: 20
            // profiles with remainder 0 get one tile at index 10.
            repeat(vipKitPosition - if (((loadedProfilesSize ?: tempList.size) + remainder) % profilesInterval == 0) 1 else 0) { position -> add((position + profilesInterval * (position + 1)) - remainder, item) }
        }
    }
}
