/*
 * Builds a feedback mutation whose variables carry a reason id and a free-text message, under the
 * add_feedback query resource.
 */
package app.pair.graphql.request

import app.pair.R

class AddFeedbackMutation(reasonId: String, message: String) :
    GraphqlMutation(
        R.string.add_feedback, MutationInput(
            reasonId, message
        )
    ) {
    private data class MutationInput(
        val reasonId: String, val message: String
    ) : Input()
}
