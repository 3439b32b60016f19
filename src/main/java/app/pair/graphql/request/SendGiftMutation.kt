/*
 * Pairs the send_gift string resource with an input holding the given user and gift ids.
 */
package app.pair.graphql.request

import app.pair.R

class SendGiftMutation(userId: String, giftId: String) :
        GraphqlMutation(R.string.send_gift, MutationInput(userId, giftId)) {

    private class MutationInput(private val userId: String, private val giftId: String) : Input()
}
