package app.pair.graphql.request

/**
 * Ids of the loaded profiles whose private photos are fetched again.
 */
class PrivatePhotosIdsVariables(private val ids: List<String>)
