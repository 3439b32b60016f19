/*
 * Pairs the restore_user string resource with an input holding the given email and password.
 */
package app.pair.graphql.request

import app.pair.R

class RestoreUserMutation(email: String, password: String) :
        GraphqlMutation(R.string.restore_user, MutationInput(email, password)) {

    private data class MutationInput(private val email: String, private val password: String) : Input()
}
