/*
 * Runs the partner profile screen's calls to the server: loading the user's photos, sending a gift
 * and buying access to the photos with coins. Both paid actions take coins off the local balance
 * before the mutation goes out. On success, the server's values replace the local ones; on error,
 * the coins are given back. Loaded photos reach the pager only while the fragment is still
 * attached.
 */
package app.pair.helpers.for_fragments.main.people_nearby.pages

import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.fragments.main.people_nearby.pages.FrPartnerProfile
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.GraphqlMutation
import app.pair.graphql.request.SendGiftMutation
import app.pair.helpers.HelperBase
import app.pair.helpers.for_fragments.main.loadAllUserPhotos
import app.pair.models.Gift
import app.pair.models.PeopleAroundProfile

class HelperFrPartnerProfile(private val fragment: FrPartnerProfile, private val profile: PeopleAroundProfile) : HelperBase(fragment.activity) {

    fun getAllUserPhotosIfNeed() = loadAllUserPhotos(profile, false, ::initPhotos)

    fun getAllUserPhotos() = loadAllUserPhotos(profile, true, ::initPhotos)

    private fun initPhotos() {
        // The load finishes asynchronously, so the fragment may have left its activity by then and
        // its pager must not be built.
        if (fragment.isAdded) fragment.initPhotosViewPager()
    }

    fun sendGift(gift: Gift) {
        // Charged as in SendGiftManager: in the credits model, a paid gift or one sent before the
        // next free time costs coins, refunded on error under the same test.
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        // For example, with a credits-model user, a free gift at 1000 and nextGiftDt 1500 is
        // charged, while at 1600 it is not; a paid gift is always charged.
        val charged = Data.PROFILE.isUserInCreditsModel && (!gift.free || currentTime < Data.PROFILE.nextGiftDt)
        if (charged) Data.PROFILE.decrementCoins(Constants.CreditsFeature.GIFT)
        GraphqlSingleton.mutation(object : ObserverBase(this, SendGiftMutation(profile.id, gift.id)) {
            override fun onSuccess(data: GraphqlData) {
                // The server's coin count overwrites the local decrement, so the balance ends as
                // the server counts it.
                Data.PROFILE.nextGiftDt = data.sendGift.viewer.profile.nextGiftDt
                Data.PROFILE.coins = data.sendGift.viewer.profile.coins
            }

            override fun onError(e: Exception) {
                // Uses the charged value from sending time, so the refund matches the charge even
                // if nextGiftDt changed meanwhile.
                if (charged) Data.PROFILE.incrementCoins(Constants.CreditsFeature.GIFT)
            }
        })
    }

    fun buyUserPhotosPerCoins() {
        // Unlike gifts, there is no credits-model test here, so every call takes the coins first.
        Data.PROFILE.decrementCoins(Constants.CreditsFeature.PHOTOS)
        GraphqlSingleton.mutation(object : ObserverBase(this, GraphqlMutation(R.string.buy_user_photos_per_coins, profile)) {
            override fun onSuccess(data: GraphqlData) {
                Data.PROFILE.coins = data.buyUserPhotosPerCoins.viewer.profile.coins
            }

            override fun onError(e: Exception) {
                Data.PROFILE.incrementCoins(Constants.CreditsFeature.PHOTOS)
            }
        })
    }
}
