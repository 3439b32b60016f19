/*
 * Wraps email, password and an optional token into a mutation input, sent under the
 * generate_access_token string resource.
 */
package app.pair.graphql.request

import app.pair.R

class GenerateAccessTokenMutation(
    email: String,
    password: String,
    token: String? = null
) : GraphqlMutation(R.string.generate_access_token, MutationInput(email, password, token)) {
    /**
     * selfDeletedErrorKey is always true, because no constructor argument sets it.
     */
    private data class MutationInput(
        private val email: String,
        private val password: String,
        private val token: String?,
        private val selfDeletedErrorKey: Boolean = true
    ) : Input()
}
