/*
 * Builds an email-change mutation whose variables carry the email and password exactly as the
 * caller passed them.
 */
package app.pair.graphql.request

import app.pair.R

class ChangeEmailMutation(email: String, password: String) : GraphqlMutation(
    R.string.change_email, MutationInput(
        email, password
    )
) {
    private data class MutationInput(private val email: String, private val password: String) : Input()
}
