package app.pair.graphql.request

import app.pair.R

/**
 * Either reason or details may be null; a null one is left out.
 */
class ReportUserMutation(userId: String, reason: String?, details: String?) :
    GraphqlMutation(R.string.report_user, MutationInput(userId, reason, details)) {

    private class MutationInput(
        private val userId: String,
        private val reason: String?,
        private val details: String?
    ) : Input()
}
