/*
 * Loads pages of quick-match profiles through GraphQL and hands them to FrQuickMatch. It drops
 * profiles whose IDs are in likedUsers or that are already in the shared People quick-match list.
 * It also fetches more photos for one profile card and buys a rewind with coins. The page and
 * photo requests add their Disposable to mCompositeDisposable, which a refresh clears before it
 * starts a new page request. The rewind purchase takes the coins off locally first, puts them back
 * on error and takes the server's count on success.
 */
package app.pair.helpers.for_fragments.main.matches

import app.pair.R
import app.pair.activities.AcMain
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.fragments.main.matches.FrQuickMatch
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.SharedFieldsUtils
import app.pair.graphql.request.BuyRewindForCoinsMutation
import app.pair.graphql.request.GetUserPhotosVariables
import app.pair.graphql.request.GraphqlQuery
import app.pair.helpers.HelperBase
import app.pair.managers.pageable_lists.People
import app.pair.models.Edge
import app.pair.models.PageInfoEdges
import app.pair.models.PeopleAroundProfile
import app.pair.models.Profile

import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class HelperFrQuickMatch(private val fragment: FrQuickMatch) : HelperBase(fragment.activity) {
    /**
     * IDs of profiles that filterLiked removes from every loaded page. Nothing in this class adds
     * to it, so callers fill it.
     */
    var likedUsers = HashSet<String>()

    init {
        mCompositeDisposable = CompositeDisposable()
    }

    fun getQuickMatches(isRefresh: Boolean) {
        if (isRefresh) {
            // Clearing disposes the page and photo requests still in flight, so a stale result
            // cannot arrive after the refreshed page.
            mCompositeDisposable!!.clear()
            makePeopleRequest(isRefresh)
        } else {
            makePeopleRequest(isRefresh)
        }
    }

    private fun makePeopleRequest(isRefresh: Boolean) {
        val query = GraphqlQuery(R.string.quick_matches)

        GraphqlSingleton.query(object : ObserverBase(this, query) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                this@HelperFrQuickMatch.mCompositeDisposable!!.add(d)
            }

            override fun onSuccess(data: GraphqlData) {
                SharedFieldsUtils.initSharedFields(data.viewer.quickMatches, data.nodes)
                // The !! makes a null hasNextPage from the server throw inside onSuccess.
                People.getQuickMatches().hasNextPage = data.viewer.quickMatches.pageInfo.hasNextPage!!

                val notLiked = filterLiked(data.viewer.quickMatches.edges)
                // This is a copy, so edges can be removed from it while notLiked is iterated.
                // Example: notLiked [A, B] with A already shared gives quickMatches [B], and the
                // shared list gains B.
                val quickMatches = ArrayList(notLiked)
                // Profiles already in the shared quick-match list are not shown again
                for (edge in notLiked) {
                    if (!People.getQuickMatches().contains(edge.node)) {
                        People.getQuickMatches().add(edge.node)
                    } else {
                        quickMatches.remove(edge)
                    }
                }

                // The server's pageInfo is passed on unchanged even when filtering left fewer
                // edges than the server sent.
                fragment.quickMatchesLoaded(PageInfoEdges(data.viewer.quickMatches.pageInfo, quickMatches), isRefresh)
            }

            override fun onError(e: Exception?) {
                fragment.errorLoadPeople()
            }
        })
    }

    /**
     * Keeps the input order and returns an empty list for empty input.
     */
    private fun filterLiked(edges: List<Edge>): List<Edge> {
        val result = ArrayList<Edge>()
        for (edge in edges) {
            val profile = edge.node
            if (!likedUsers.contains(profile.id)) {
                result.add(edge)
            }
        }
        return result
    }

    fun getUserPhotos(peopleAroundProfile: PeopleAroundProfile, cardAdapterPosition: Int) {
        // Sends the profile ID and its current photos.excludeIds, with null as the third variable.
        val query = GraphqlQuery(R.string.get_user_photos, GetUserPhotosVariables(peopleAroundProfile.id,
                peopleAroundProfile.photos.excludeIds, null))

        GraphqlSingleton.query(object : ObserverBase(this, query) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                this@HelperFrQuickMatch.mCompositeDisposable!!.add(d)
            }

            override fun onSuccess(data: GraphqlData?) {
                val gson = Gson()
                // Converts data.node to a Profile by going through a Gson JSON tree. The !! throws
                // if data is null.
                val profile = gson.fromJson(gson.toJsonTree(data!!.node), Profile::class.java)
                val photos = profile.photos
                peopleAroundProfile.photos.pageInfo = photos.pageInfo
                // The profile keeps every page of photos loaded so far and takes the newest
                // pageInfo, but the fragment receives only this page's edges for
                // cardAdapterPosition.
                peopleAroundProfile.photos.edges.addAll(photos.edges)
                fragment.peoplePhotosLoaded(cardAdapterPosition, photos.edges)
            }

            // Errors are ignored, and the fragment gets no callback.
            override fun onError(e: Exception) {

            }
        })
    }

    fun buyRewindForCoins() {
        // Coins are deducted before the server answers.
        Data.PROFILE.decrementCoins(Constants.CreditsFeature.REWIND)
        val acMain = fragment.activity as AcMain
        val helper = acMain.helper
        val mutation = BuyRewindForCoinsMutation()
        // The observer is bound to AcMain's helper, and its subscription is not added to
        // mCompositeDisposable, so a refresh does not cancel the purchase.
        GraphqlSingleton.mutation(object : ObserverBase(helper, mutation) {
            override fun onError(e: Exception) {
                Data.PROFILE.incrementCoins(Constants.CreditsFeature.REWIND)
            }

            override fun onSuccess(data: GraphqlData) {
                // The server's coin count replaces the locally decremented value.
                Data.PROFILE.coins = data.buyRewindForCoins.viewer.profile.coins
            }
        })
    }
}
