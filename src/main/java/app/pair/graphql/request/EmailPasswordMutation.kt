/*
 * Sends an email and password under whatever query resource id the caller supplies.
 */
package app.pair.graphql.request

class EmailPasswordMutation(queryId: Int, email: String, password: String) :
    GraphqlMutation(
        queryId, MutationInput(
            email, password
        )
    ) {
    private data class MutationInput(private val email: String, private val password: String) : Input()
}
