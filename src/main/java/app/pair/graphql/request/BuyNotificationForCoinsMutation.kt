package app.pair.graphql.request

import app.pair.R
import app.pair.constants.Constants

/**
 * Gson sends the type by its enum name, e.g. "fav_add".
 */
class BuyNotificationForCoinsMutation(notificationType: Constants.NotificationType, id: String) :
    GraphqlMutation(R.string.buy_notification_for_coins, MutationInput(notificationType, id)) {

    private class MutationInput(
        private val notificationType: Constants.NotificationType,
        private val userId: String
    ) : Input()
}
