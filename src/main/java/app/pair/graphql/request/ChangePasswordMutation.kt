/*
 * Builds a password-change mutation that sends the password, the new password and its
 * confirmation. Nothing here checks that the two new values match.
 */
package app.pair.graphql.request

import app.pair.R

class ChangePasswordMutation(password: String, newPassword: String, newPasswordConfirm: String) :
    GraphqlMutation(
        R.string.change_password, MutationInput(
            password, newPassword, newPasswordConfirm
        )
    ) {
    private data class MutationInput(
        private val password: String, private val newPassword: String, private val newPasswordConfirm: String
    ) : Input()
}
