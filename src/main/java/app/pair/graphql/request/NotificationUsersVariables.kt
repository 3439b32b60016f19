/*
 * Optional filter for notification users: a notification type and ids to exclude, both null by
 * default.
 */
package app.pair.graphql.request

import app.pair.constants.Constants

class NotificationUsersVariables(
    private val type: Constants.NotificationType? = null,
    private val excludeIds: List<String>? = null
)
