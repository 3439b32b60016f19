package app.pair.graphql.request

/**
 * Same input as QmLikeMutation, with the operation picked by queryId.
 */
class UserLikeMutation(queryId: Int, id: String, isLike: Boolean) :
    GraphqlMutation(queryId, MutationInput(id, isLike)) {

    private class MutationInput(
        private val userId: String,
        private val like: Boolean
    ) : Input()
}
