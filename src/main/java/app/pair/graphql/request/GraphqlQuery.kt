/*
 * Loads the query text from a string resource id and sets the inherited query and optional
 * variables.
 */
package app.pair.graphql.request

import app.pair.App

class GraphqlQuery @JvmOverloads constructor(queryId: Int, variables: Any? = null) : BaseQuery() {

    init {
        // App.context must be set before any query is constructed.
        query = App.context.getString(queryId)
        this.variables = variables
    }

    open class Variables(private var input: Any)
}
