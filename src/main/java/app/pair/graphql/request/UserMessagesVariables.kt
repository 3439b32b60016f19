package app.pair.graphql.request

/**
 * One page of the chat with user id, older than the cursor; an empty cursor gives the newest page.
 */
class UserMessagesVariables(private val id: String, private val after: String?)
