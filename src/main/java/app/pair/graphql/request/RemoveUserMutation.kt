/*
 * Sends the remove-user mutation with the reason as its only input.
 */
package app.pair.graphql.request

import app.pair.R

class RemoveUserMutation(reason: String) : GraphqlMutation(R.string.remove_user, MutationInput(reason)) {

    private data class MutationInput(private val reason: String) : Input()
}
