/*
 * Sends an app rating as the rate_app mutation input; the Int is passed on without any range
 * check.
 */
package app.pair.graphql.request

import app.pair.R

class RateAppMutation(rating: Int) :
    GraphqlMutation(R.string.rate_app, MutationInput(rating)) {
    private data class MutationInput(private val rating: Int) : Input()
}
