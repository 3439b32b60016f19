/*
 * Runs the favourites page of the chats screen. It gives ChatPageBaseFragment the page kind, the
 * favourites People list, the favorite_users query and the favoriteUsers edges from GraphQL data.
 * Its adapter opens a user profile on item click, and on chat click opens either the chat or a
 * purchase screen.
 */
package app.pair.fragments.new_design.main.pages.chats

import android.os.Bundle
import android.view.View

import app.pair.R
import app.pair.adapters.new_design.main.chats.MyFavesAdapter
import app.pair.constants.Constants
import app.pair.constants.Data.PROFILE
import app.pair.fragments.main.FrChat
import app.pair.fragments.new_design.main.UserFragment
import app.pair.graphql.GraphqlData
import app.pair.managers.pageable_lists.People
import app.pair.models.PageInfoEdges
import app.pair.utils.SystemUtils

class MyFavesPageFragment : ChatPageBaseFragment() {
    override val page = Page.MY_FAVES
    override val people: People = People.getMyFaves()
    override val queryId = R.string.favorite_users

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Picture and texts for the empty state when there are no favourites.
        initNoResultLayout(R.drawable.ic_no_result_my_faves, R.string.client_text_no_faves_yet, R.string.client_text_search_and_find_people_you_like)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Since this is a getter, each read builds a new MyFavesAdapter.
     */
    override val adapter get() = MyFavesAdapter(
        onItemClick = {
            binding.swipeRefreshLayout.isRefreshing = false
            replaceFragment(UserFragment.newInstance(it))
        },
        onChatClick = {
            binding.swipeRefreshLayout.isRefreshing = false
            helper.delayedChat(it)
            if (PROFILE.isUserInHybridModel() || PROFILE.isVip || it.getViewerRelated().canSendMessage)
                replaceFragment(FrChat.getInstance(it))
            else// purchase screen
                replaceFragment(
                    SystemUtils.getPurchaseFragment(
                        Constants.VipFeature.WANTED_2_CHAT, R.id.open_chat_after_subscribe, it.id,
                        Constants.SubPurchasePropertyValue.CHAT_MY_FAVES
                    )
                )
        })

    override fun getPageInfoEdges(data: GraphqlData): PageInfoEdges = data.viewer.favoriteUsers
}
