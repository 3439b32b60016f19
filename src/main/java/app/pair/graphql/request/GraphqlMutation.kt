package app.pair.graphql.request

import app.pair.App
import app.pair.models.PeopleAroundProfile

/**
 * An Input is sent wrapped as {"input": …}; Variables are sent as they are.
 */
open class GraphqlMutation(queryId: Int) : BaseQuery() {

    init {
        query = App.context.getString(queryId)
    }

    constructor(queryId: Int, input: Input) : this(queryId) {
        variables = GraphqlQuery.Variables(input)
    }

    constructor(queryId: Int, variables: Variables) : this(queryId) {
        this.variables = variables
    }

    /**
     * Only the id of the other user is sent.
     */
    constructor(queryId: Int, profile: PeopleAroundProfile) : this(queryId, UserInput(profile.id))

    constructor(queryId: Int, userIds: List<String>) : this(queryId, UsersInput(userIds))

    open class Variables

    private class UserInput(private val userId: String) : Input()

    private class UsersInput(private val userIds: List<String>) : Input()
}
