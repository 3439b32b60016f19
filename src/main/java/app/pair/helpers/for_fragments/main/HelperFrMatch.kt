/*
 * Helper for the match screen. It shuffles smart replies from the app config and loads every photo
 * of the shown profile. loadAllUserPhotos calls itself once per page, adding each page to
 * profile.photos, until no next page remains or a page comes back empty. onDone then runs once,
 * also after an error.
 */
package app.pair.helpers.for_fragments.main

import app.pair.R
import app.pair.constants.Data
import app.pair.fragments.main.FrMatch
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.GetUserPhotosVariables
import app.pair.graphql.request.GraphqlQuery
import app.pair.helpers.HelperBase
import app.pair.models.PeopleAroundProfile
import app.pair.models.Profile

import com.google.gson.Gson

class HelperFrMatch(private val fragment: FrMatch, private val profile: PeopleAroundProfile) : HelperBase(fragment.activity) {

    /**
     * shuffled returns a new list each call and leaves the config's list in its order.
     */
    fun generateRandomSmartReplies(): List<String> = Data.APP_CONFIG.smartReplies.shuffled()

    fun getAllUserPhotosIfNeed() = loadAllUserPhotos(profile, false) {
        // The pager is built only while the fragment is still added, since the answer can arrive
        // after it has gone.
        if (fragment.isAdded) fragment.initPhotosViewPager()
    }
}

/**
 * Pages through the user's photos until the server reports no next page, then calls onDone, which
 * also runs on error. fromStart drops the photos already held and loads them again.
 */
internal fun HelperBase.loadAllUserPhotos(profile: PeopleAroundProfile, fromStart: Boolean, onDone: () -> Unit) {
    val photos = profile.photos
    // Without fromStart, a profile with no known next page gets no request, and onDone runs at
    // once.
    if (!fromStart && photos.pageInfo?.hasNextPage != true) return onDone()
    val query = GraphqlQuery(R.string.get_user_photos,
            GetUserPhotosVariables(profile.id, if (fromStart) null else photos.excludeIds, null))
    GraphqlSingleton.query(object : ObserverBase(this, query) {
        override fun onSuccess(data: GraphqlData) {
            val gson = Gson()
            // The node is turned into a Gson tree and read back as a Profile to get its typed
            // photos.
            val loaded = gson.fromJson(gson.toJsonTree(data.node), Profile::class.java).photos
            // Old photos are cleared only once the first page has arrived, so an error keeps them.
            if (fromStart) photos.edges.clear()
            photos.edges.addAll(loaded.edges)
            photos.pageInfo = loaded.pageInfo
            // An empty page ends the loop even if pageInfo still reports more. Otherwise the next
            // call stops through the hasNextPage check.
            if (loaded.edges.isEmpty()) onDone() else loadAllUserPhotos(profile, false, onDone)
        }

        override fun onError(e: Exception) = onDone()
    })
}
