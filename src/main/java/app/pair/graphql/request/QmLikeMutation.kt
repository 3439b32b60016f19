/*
 * Builds the qm_like mutation, carrying a user id and a like flag.
 */
package app.pair.graphql.request

import app.pair.R

class QmLikeMutation(
    userId: String,
    like: Boolean
) : GraphqlMutation(R.string.qm_like, MutationInput(userId, like)) {
    /**
     * Unlike the other inputs here, this is not a data class, so it has no generated equals or
     * toString.
     */
    private class MutationInput(
        private val userId: String,
        private val like: Boolean
    ) : Input()
}
