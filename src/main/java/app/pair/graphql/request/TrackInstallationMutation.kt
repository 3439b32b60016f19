/*
 * Pairs the track_installation string resource with an input holding both given appsflyer values.
 */
package app.pair.graphql.request

import app.pair.R

class TrackInstallationMutation(appsflyerInfo: String?, appsflyerId: String?) :
        GraphqlMutation(R.string.track_installation,
                MutationInput(appsflyerInfo, appsflyerId)) {

    /**
     * Both fields accept null and are passed through as given.
     */
    private class MutationInput(private val appsflyerInfo: String?,
                                private val appsflyerId: String?) : Input()
}
