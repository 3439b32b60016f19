/*
 * Sends the remind-password mutation with the email as its only input.
 */
package app.pair.graphql.request

import app.pair.R

class RemindPasswordMutation(email: String) : GraphqlMutation(R.string.remind_password, MutationInput(email)) {

    private data class MutationInput(private val email: String) : Input()
}
