/*
 * Runs the conversations page of the chats screen. It gives ChatPageBaseFragment the page kind,
 * the chat-users People list and query, and a way to read chat users from GraphQL data. A long
 * press on a row opens DeleteChatBottomSheet, and its "delete_chat" result is handled in
 * onFragmentResult. That handler clears the chat's messages, unread counters, badges, list entry
 * and recycler row, then asks the server to hide the chat. notifyUsersChanged inserts a newly
 * active profile, or refreshes and reorders rows when the profile is already shown.
 */
package app.pair.fragments.new_design.main.pages.chats

import android.os.Bundle
import android.view.View

import app.pair.R
import app.pair.adapters.new_design.main.chats.MessagesAdapter
import app.pair.constants.Data.PROFILE
import app.pair.extensions.addItem
import app.pair.extensions.adapterBase
import app.pair.extensions.getItemPosition
import app.pair.extensions.hasItem
import app.pair.extensions.removeItem
import app.pair.fragments.main.FrChat
import app.pair.fragments.new_design.main.ChatsFragment
import app.pair.fragments.new_design.main.DeleteChatBottomSheet
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.GraphqlMutation
import app.pair.managers.pageable_lists.People
import app.pair.models.Messages
import app.pair.models.PageInfoEdges
import app.pair.models.PeopleAroundProfile
import app.pair.utils.AnalyticsUtils

class MessagesPageFragment : ChatPageBaseFragment() {
    override val page = Page.MESSAGES
    override val people: People = People.getChatUsers()
    override val queryId = R.string.chat_users

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Picture and texts for the empty state when there are no conversations yet.
        initNoResultLayout(R.drawable.ic_no_result_messages, R.string.client_text_no_conversation_yet, R.string.client_text_find_someone_to_start_chatting)
        super.onViewCreated(view, savedInstanceState)
    }
    override fun onFragmentResult() {
        parentFragmentManager.setFragmentResultListener("delete_chat", this) { _, result ->
            val profile: PeopleAroundProfile = result.getParcelable("people_around_profile")!!
            val messages: Messages = profile.getViewerRelated().messages

            // unreadCount is nullable, so only a positive count is taken from the global counter.
            // For example, 3 unread lowers newMessagesCount by 3 and is then reset to 0, so a
            // repeated result subtracts nothing more.
            if (messages.unreadCount != null && messages.unreadCount > 0) {
                with(PROFILE.counters) { newMessagesCount -= messages.unreadCount }
                messages.unreadCount = 0
            }
            // With no edges and hasNextPage false, this profile's message paging has nothing left
            // to show or load.
            messages.edges.clear()
            messages.pageInfo.hasNextPage = false

            (parentFragment as ChatsFragment).updateBadge()
            navigation.updateChatsBadge()
            AnalyticsUtils.sendChatDeleteFromChatLists(profile)
            people.remove(profile)

            with(binding.recycler) {
                removeItem(profile)
                // Once the last person is gone, the banner row is removed as well: the ads row if
                // there is one, otherwise the VIP item. Only the no-result layout is then shown.
                if (people.isEmpty()) {
                    when {
                        ads != null -> removeItem(ads)
                        whetherToShowVipBanner() -> removeItem(randomItemType)
                    }
                    binding.noResultLayout.root.visibility = View.VISIBLE
                }
            }
            // The hide request is sent only after the local lists, counters and badges have been
            // updated.
            mutationHideChats(profile)
        }
    }

    /**
     * Since this is a getter, each read builds a new MessagesAdapter.
     */
    override val adapter get() = MessagesAdapter(
        onItemClick = {
            binding.swipeRefreshLayout.isRefreshing = false
            (parentFragment as ChatsFragment).updateBadge()
            AnalyticsUtils.sendChatOpenFromChatLists(it)
            replaceFragment(FrChat.getInstance(it))
        },
        onItemLongClick = {
            when {
                // Returning false leaves the long press unconsumed, and no delete sheet is shown
                // while refreshing or while a loading row is present.
                binding.swipeRefreshLayout.isRefreshing -> false
                binding.recycler.adapterBase.hasLoadingItem() -> false
                else -> { DeleteChatBottomSheet.newInstance(it).show(parentFragmentManager, null); true }
            }
        }
    )

    override fun getPageInfoEdges(data: GraphqlData): PageInfoEdges = data.viewer.chatUsers

    fun notifyUsersChanged(peopleAroundProfile: PeopleAroundProfile) {
        with(binding.recycler) {
            if (hasItem(peopleAroundProfile).not()) {
                binding.noResultLayout.root.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
                val banner = ads != null || whetherToShowVipBanner()
                // A banner takes position 0. When people has exactly one entry, the banner row is
                // inserted first and the profile goes to position 1; without a banner, the profile
                // goes to 0.
                if (people.size == 1 && banner) addItem(0, randomItemType)
                addItem(if (banner) 1 else 0, peopleAroundProfile)
            } else {
                // For a profile already in the list, the visible row is rebound if it has a view
                // holder. The adapter then reorders its rows against recyclerItems.
                findViewHolderForAdapterPosition(getItemPosition(peopleAroundProfile))?.let{ model ->
                    if (model is MessagesAdapter.PeopleAroundProfileViewHolder) model.updateItemAfterPushOrSocket()}
                (adapter as MessagesAdapter).swapItemsAfterPushOrSocket(this@MessagesPageFragment.recyclerItems)
            }
        }
    }

    private fun mutationHideChats(peopleAroundProfile: PeopleAroundProfile) {
        // The hide_chats mutation takes a one-item list with the profile id, and helper goes to
        // ObserverStub for the reply.
        val callback = ObserverStub(helper, GraphqlMutation(R.string.hide_chats, listOf(peopleAroundProfile.id)))
        GraphqlSingleton.mutation(callback)
    }
}
