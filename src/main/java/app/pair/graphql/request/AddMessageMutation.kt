/*
 * Builds a chat-message mutation. The outer variables pair the user id with a nested chat object
 * that repeats the same user id alongside the message text and type.
 */
package app.pair.graphql.request

import app.pair.R

class AddMessageMutation(userId: String, message: String, type: String) :
    GraphqlMutation(
        R.string.add_chat_message,
        MutationInput(userId, ChatInput(userId = userId,
                                        message = message,
                                        type = type))
    ) {
    /**
     * Extends GraphqlMutation.Variables rather than Input, while the nested chat object is typed
     * as Input.
     */
    private class MutationInput(private val id: String, private val chat: Input) : GraphqlMutation.Variables()

    private class ChatInput(userId: String, message: String, type: String) : Input() {
        private val userId = userId
        private val message = message
        private val type = type
    }
}
