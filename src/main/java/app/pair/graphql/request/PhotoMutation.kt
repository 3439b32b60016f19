/*
 * Generic photo mutation: the caller picks the query resource id and supplies the photo id as
 * input.
 */
package app.pair.graphql.request

class PhotoMutation(queryId: Int, photoId: String) :
    GraphqlMutation(queryId, MutationInput(photoId)) {

    private data class MutationInput(val photoId: String) : Input()
}
