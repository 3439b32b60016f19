package app.pair.graphql.request

/**
 * Next photos of one user, without those already held. A null first lets the server pick the page size.
 */
class GetUserPhotosVariables(
    private val id: String,
    private val excludeIds: List<String>?,
    private val first: Int?
)
