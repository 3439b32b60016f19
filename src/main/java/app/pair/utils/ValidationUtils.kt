/*
 * Validates form input for sign-up, password change and card payment. The get...Error functions
 * check rules in a fixed order and return the first failing rule's localized message from
 * App.context, or null when the input passes. The is...Valid functions return plain booleans. The
 * password checks all share isPasswordValid, so only their empty-field text differs.
 */
package app.pair.utils

import app.pair.App
import app.pair.R

import java.util.Calendar
import java.util.regex.Pattern

object ValidationUtils {

    /**
     * Order matters: empty, space and the 2..16 length bounds are reported before character rules.
     * \w allows ASCII letters, digits and underscore, and the underscore is then rejected
     * separately, so only letters and digits pass.
     */
    fun getNicknameError(nickname: String) =
        when {
            nickname.isEmpty() -> App.context.getString(R.string.error_nickname_empty)
            nickname.contains(" ") -> App.context.getString(R.string.error_nickname_space)
            nickname.length < 2 -> App.context.getString(R.string.error_nickname_small)
            nickname.length > 16 -> App.context.getString(R.string.error_nickname_big)
            else -> {
                val matcher = Pattern.compile("^\\w+$").matcher(nickname)
                when {
                    matcher.matches() && !nickname.contains("_") -> {
                        // Matches whenever three or more digits appear in any positions: 'ab12'
                        // returns null, 'a1b2c3' gets the two-numbers message.
                        val patternNumbers = Pattern.compile("(\\D*\\d\\D*){3,}").matcher(nickname)
                        if (patternNumbers.matches()) App.context.getString(R.string.client_text_nickname_can_contain_only_two_numbers_and_letters) else null
                    }
                    else -> App.context.getString(R.string.error_nickname_special_symbols)
                }
            }
        }

    fun getEmailError(email: String) =
        when {
            email.isEmpty() -> App.context.getString(R.string.error_email_empty)
            email.contains(" ") -> App.context.getString(R.string.error_email_space)
            // Only the presence of '@' is checked, so 'a@' passes.
            !isEmailValid(email) -> App.context.getString(R.string.error_email_incorrect)
            else -> null
        }

    /**
     * Bounds are inclusive: 18 and 99 pass, 17 and 100 fail. toInt throws NumberFormatException
     * for non-digit text, so the input must already be numeric.
     */
    fun getAgeError(age: String) =
        when {
            age.isEmpty() -> App.context.getString(R.string.client_text_please_enter_your_age)
            age.toInt() < 18 -> App.context.getString(R.string.client_text_you_must_be_at_least_s_years_old, "18")
            age.toInt() > 99 -> App.context.getString(R.string.client_text_max_age_exceeded)
            else -> null
        }

    fun getPasswordError(password: String) =
        when {
            password.isEmpty() -> App.context.getString(R.string.error_password_empty)
            !isPasswordValid(password) -> App.context.getString(R.string.error_password_small)
            else -> null
        }

    fun getCurrentPasswordError(password: String) =
        when {
            password.isEmpty() -> App.context.getString(R.string.error_current_password_empty)
            !isPasswordValid(password) -> App.context.getString(R.string.error_password_small)
            else -> null
        }

    fun getNewPasswordError(password: String) =
        when {
            password.isEmpty() -> App.context.getString(R.string.error_new_password_empty)
            !isPasswordValid(password) -> App.context.getString(R.string.error_password_small)
            else -> null
        }

    fun getNewPasswordConfirmationError(password: String) =
        when {
            password.isEmpty() -> App.context.getString(R.string.error_new_password_confirmation_empty)
            !isPasswordValid(password) -> App.context.getString(R.string.error_password_small)
            else -> null
        }

    private fun isEmailValid(email: String) = email.isNotEmpty() && email.contains("@")

    /**
     * Six characters is the minimum: 'abcde' fails, 'abcdef' passes; content is not checked.
     */
    private fun isPasswordValid(password: String) = password.isNotEmpty() && password.length >= 6

    /**
     * Only non-emptiness is checked, not digits or length.
     */
    fun isCardNumberValid(cardNumber: String) = cardNumber.isNotEmpty()

    // Year is two-digit and may be up to 50 years ahead; in the current year the month must not be past
    fun isExpirationDateValid(expirationMonth: String, expirationYear: String): Boolean {
        if (expirationMonth.isEmpty() || expirationYear.isEmpty()) return false

        val month = expirationMonth.toInt()
        val year = expirationYear.toInt()
        // Keeps the last two digits of a four-digit year, e.g. 2025 becomes 25, to compare with
        // the card's two-digit year.
        val currentYearString = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4)
        val currentYear = currentYearString.toInt()
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        val yearIsValid = currentYear <= year && year <= currentYear + 50

        // Example in June 2025: year 25 needs month 6..12, years 26 to 75 accept 1..12, and years
        // 24 or 76 fail. Month 0 always fails, and non-digit input throws from toInt above.
        val months = if (year == currentYear) {
            currentMonth
        } else 1

        val monthIsValid = months <= month && month < 13

        val isValid = yearIsValid && monthIsValid

        return isValid
    }

    /**
     * Counts characters only, so any three- or four-character string passes.
     */
    fun isCvcCvvValid(cvcCvv: String) = cvcCvv.length in 3..4
}
