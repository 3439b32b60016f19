package app.pair.graphql.request

/**
 * The request body. Retrofit serialises it by this declared type, so only these two fields are sent;
 * variables is Any? so Gson writes its runtime type, and a null one is left out.
 */
abstract class BaseQuery {
    var query: String? = null
    var variables: Any? = null
}
