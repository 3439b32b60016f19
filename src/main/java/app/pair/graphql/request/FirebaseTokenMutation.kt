package app.pair.graphql.request

/**
 * requestType picks register or unregister; the token is null when unregistering and is then left out.
 */
class FirebaseTokenMutation(requestType: Int, firebaseToken: String?, installationId: String) :
    GraphqlMutation(requestType, MutationInput(firebaseToken, installationId)) {

    private class MutationInput(
        private val deviceToken: String?,
        private val installationId: String
    ) : Input()
}
