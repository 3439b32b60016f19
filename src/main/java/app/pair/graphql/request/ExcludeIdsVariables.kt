package app.pair.graphql.request

/**
 * Ids already loaded, so the next page brings others. Null, for the first page, is left out.
 */
class ExcludeIdsVariables(private val excludeIds: List<String>?)
