/*
 * Base class for a notifications tab that shows the paged profile list from profilesManager in a
 * RecyclerView, with pull-to-refresh and loading of further pages on scroll. Subclasses must set
 * the lateinit views, the adapter and the empty-state ids in initFields, because onViewCreated
 * reads them right after that call. Page requests go through getHelper(), and a Progress footer
 * item in the adapter marks a request in progress. When a request finishes,
 * hideFooterProgress(Boolean) rebuilds the list or drops the footer, updates the parent's badges
 * and stops the refresh spinner.
 */
package app.pair.fragments.main.notifications.tabs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.pair.R
import app.pair.adapters.base.recycler.AdRecyclerBase
import app.pair.adapters.base.recycler.Item
import app.pair.adapters.base.recycler.Progress
import app.pair.adapters.decorators.DividerDecoration
import app.pair.adapters.decorators.swipe.SwipeItemDecorator
import app.pair.constants.Constants
import app.pair.constants.RequestCodes
import app.pair.fragments.FrBase
import app.pair.helpers.for_fragments.main.notifications.HelperFrNotificationsTab
import app.pair.managers.pageable_lists.People
import app.pair.models.PeopleAroundProfile
import app.pair.models.ViewerRelatedNotifications
import app.pair.ui.dialog.DialogShower
import app.pair.utils.NetworkUtils
import app.pair.utils.UiUtils
import app.pair.utils.setEmptyResultLayout

abstract class FrNotificationsTabBase : FrBase() {

    protected lateinit var recyclerView: RecyclerView
    protected lateinit var recyclerAdapter: AdRecyclerBase<Item>
    protected lateinit var swipeItemDecorator: SwipeItemDecorator
    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Assigned in onAttach from the parent fragment, so the tab must be hosted inside a fragment
     * that implements BadgeManager.
     */
    protected lateinit var badgeManager: FrBase.BadgeManager

    // local
    protected var emptyImageId = 0

    /**
     * These empty-state ids and emptyImageId are read by inflateNoResultLayout during
     * initRecyclerView, so initFields must set them; a value left at 0 is passed on unchanged.
     */
    protected var emptyTitleId = 0

    protected var emptyMessageId = 0

    /**
     * Created in initRecyclerView, so tryToDownloadNextPage and removeUserInternal only work once
     * the view has been set up.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    abstract val profilesManager: People

    abstract override fun getHelper(): HelperFrNotificationsTab

    /**
     * Must initialize recyclerView, recyclerAdapter and swipeRefreshLayout; any of them left unset
     * throws when setup reads it.
     */
    protected abstract fun initFields()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if there is no parent fragment or if the parent does not implement
        // BadgeManager.
        badgeManager = parentFragment as FrBase.BadgeManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: the fields must exist before the adapter is filled, and
        // swipeItemDecorator is created in initRecyclerView before the refresh listener can use
        // it.
        initFields()
        swapAdapterItems()
        initRecyclerView()
        initSwipeRefreshLayout()

        // автоматически начинаем загрузку
        if (profilesManager.isEmpty() && profilesManager.hasNextPage()) {
            // Setting the spinner in code does not fire the refresh listener, so the refresh is
            // started explicitly on the next line.
            swipeRefreshLayout.isRefreshing = true
            getHelper().refreshUserList()
        }
    }

    abstract fun markAllItemsAsViewed()

    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = recyclerAdapter
        recyclerView.setEmptyResultLayout(inflateNoResultLayout())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                tryToDownloadNextPage()
            }
        })
        val dividerItemDecoration = DividerDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_thin)!!)
        swipeItemDecorator = SwipeItemDecorator(recyclerView)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.addItemDecoration(swipeItemDecorator)
    }

    private fun tryToDownloadNextPage() {
        if (profilesManager.hasNextPage() && !recyclerAdapter.hasRecyclerFooterProgress()) {
            val lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            // Loads when the last fully visible row is within the final two positions; with 20
            // items, position 17 gives 18 > 18 (no load) and position 18 gives 19 > 18 (load).
            if (lastVisiblePosition + 1 > linearLayoutManager.itemCount - 2) {
                downloadPage()
            }
        }
    }

    private fun inflateNoResultLayout(): View {
        val noResultLayout: View = View.inflate(activity, R.layout.layout_no_result_old, null)
        val extraPadding = getDimensionPixelOffset(R.dimen.status_bar_with_toolbar_height)
        noResultLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // The negative margin pulls the empty view up by the status bar plus toolbar height.
            topMargin = -extraPadding
        }
        UiUtils.initEmptyView(noResultLayout as ViewGroup, emptyImageId, emptyTitleId, emptyMessageId)
        val footerButton = noResultLayout.findViewById<Button>(R.id.footer_button)
        footerButton.text = getString(R.string.footer_button_view_people_nearby)
        footerButton.setOnClickListener { v: View? ->
            backToPeople()
        }
        return noResultLayout
    }

    private fun initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_base)
        // Stops the refreshing state from being saved with the view's state and restored from it.
        swipeRefreshLayout.isSaveEnabled = false
        swipeRefreshLayout.setOnRefreshListener {
            // Closes open swiped rows before the list is replaced, so no row stays swiped open
            // over changed data.
            swipeItemDecorator.closeAllSwipedItems()
            getHelper().refreshUserList()
        }
    }

    protected abstract fun updateCounters(viewerRelatedNotifications: ViewerRelatedNotifications)

    protected abstract fun updateItemBadge(peopleAroundProfile: PeopleAroundProfile)

    protected open fun swapAdapterItems() {
        // Guarded because notifyUsersChanged and onActivityResult can run before initFields has
        // created the adapter.
        if (::recyclerAdapter.isInitialized) {
            recyclerAdapter.swap(profilesManager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCodes.USER) {
            swapAdapterItems()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Callback for a finished page request: on success the adapter is refilled from
     * profilesManager; on failure only the Progress footer is removed.
     */
    fun hideFooterProgress(isAddingSuccess: Boolean) {
        if (isAddingSuccess) {
            swapAdapterItems()
        } else {
            hideFooterProgress()
        }
        badgeManager.updateBadges()
        swipeRefreshLayout.isRefreshing = false
    }

    private fun hideFooterProgress() {
        // Assumes the Progress footer is always the last adapter item.
        if (recyclerAdapter.hasRecyclerFooterProgress() && recyclerAdapter.itemCount > 0) {
            recyclerAdapter.removeItem(recyclerAdapter.itemCount - 1)
        }
    }

    protected fun removeUser(peopleAroundProfile: PeopleAroundProfile?, notificationType: Constants.NotificationType) {
        // Throws on a null profile; a profile that is not shown (-1) is ignored.
        val position = recyclerAdapter.getItemPositionByValue(peopleAroundProfile!!)
        if (position != -1) {
            removeUserInternal(peopleAroundProfile, notificationType)
            recyclerAdapter.removeItem(position)
        }
    }

    protected open fun removeUserInternal(profile: PeopleAroundProfile, notificationType: Constants.NotificationType) {
        profilesManager.remove(profile)
        // Removes the profile locally first, then asks the helper to clear its notifications of
        // this type.
        getHelper().removeNotifications(listOf(notificationType), listOf(profile.id))

        // если дошли до конца списка - подгружаем следующую страницу
        if (profilesManager.hasNextPage() && !recyclerAdapter.hasRecyclerFooterProgress()) {
            val lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            // This runs before removeUser deletes the adapter row, so itemCount still includes
            // that row; with 20 items, position 17 gives 20 > 20 (no load) and position 18 gives
            // 21 > 20 (load).
            if (lastVisiblePosition + 3 > recyclerAdapter.itemCount) {
                downloadPage()
            }
        }
    }

    private fun downloadPage() {
        // Stops paging once the adapter holds more than 1000 items.
        if (recyclerAdapter.itemCount > 1000) return
        // Posting moves the adapter change out of the scroll callback, where RecyclerView does not
        // allow it. The footer check is repeated inside because several posts can be queued before
        // the first one runs.
        recyclerView.post {
            if (NetworkUtils.isNetworkAvailable()) {
                if (!recyclerAdapter.hasRecyclerFooterProgress()) {
                    recyclerAdapter.addItem(Progress())
                    getHelper().getNextUsers()
                }
            } else {
                DialogShower.showCheckInternetDialog(parentFragmentManager)
            }
        }
    }

    fun notifyUsersChanged() {
        swapAdapterItems()
        (if (::badgeManager.isInitialized) this.badgeManager else null)?.updateBadges()
    }

}
