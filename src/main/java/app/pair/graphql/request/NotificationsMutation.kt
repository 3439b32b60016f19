package app.pair.graphql.request

import app.pair.constants.Constants

/**
 * mutationName picks the operation. An empty or null user list means every user of these types.
 */
class NotificationsMutation(
    mutationName: Int,
    usersIds: List<String>?,
    notificationTypes: List<Constants.NotificationType>?
) : GraphqlMutation(mutationName, MutationInput(usersIds, notificationTypes)) {

    private class MutationInput(
        private val usersIds: List<String>?,
        private val notificationTypes: List<Constants.NotificationType>?
    ) : Input()
}
