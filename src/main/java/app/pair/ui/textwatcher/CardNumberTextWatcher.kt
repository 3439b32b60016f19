/*
 * Formats a card-number field as groups of four digits and tracks its raw digits, brand and CVC
 * length. onTextChanged re-derives the brand only for edits that start in the first four
 * characters. afterTextChanged strips non-digits, caps the number at MAX_INPUT_LENGTH and writes
 * back the spaced form. Callers read cardNumber, cardBrand and cvcCvvCount and receive the three
 * callbacks.
 */
package app.pair.ui.textwatcher

import android.text.Editable
import android.text.TextWatcher
import app.pair.R
import java.util.regex.Pattern

class CardNumberTextWatcher(
    private val cardNumberChanged: () -> Unit,
    private val cardNumberFilled: () -> Unit,
    private val cardBrandChanged: (drawableId: Int?) -> Unit
) : TextWatcher {

    companion object {
        @Deprecated("")
        private const val MAX_INPUT_LENGTH = 16

        @Deprecated("")
        private const val DEFAULT_CVC_CVV_COUNT = 3

        @Deprecated("")
        private const val AMERICAN_EXPRESS_CVC_CVV_COUNT = 4
    }

    /**
     * Digits only, at most MAX_INPUT_LENGTH long; formattedCardNumber is the same digits with
     * spaces, as last written to the field.
     */
    var cardNumber = ""
        private set
    private var formattedCardNumber = ""
    @CardBrand
    var cardBrand = CardBrand.UNKNOWN
        private set
    /**
     * 4 for American Express, 3 for every other brand; set together with cardBrand.
     */
    var cvcCvvCount = DEFAULT_CVC_CVV_COUNT
        private set

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Edits starting past index 3 leave the first four characters, which the brand prefixes
        // test, unchanged, so they are skipped.
        if (start >= 4) return

        updateCardBrand(s.toString())
    }

    override fun afterTextChanged(s: Editable) {
        // The replace below fires this watcher again; matching the formatted text ends that second
        // pass.
        if (s.toString() == formattedCardNumber) return

        // Get raw card number
        val currentText = s.toString().replace("""[^\d]""".toRegex(), "")

        // Longer input is reverted to the last formatted number
        if (currentText.length <= MAX_INPUT_LENGTH) {
            cardNumber = currentText
            cardNumberChanged.invoke()

            // Add a space between every 4 characters
            val builder = StringBuilder()
            // Example: 4242424242 becomes 4242 4242 42, with a space before indices 4, 8 and 12.
            cardNumber.forEachIndexed { i, character ->
                if (i % 4 == 0 && i > 0) builder.append(" ")
                builder.append(character)
            }
            formattedCardNumber = builder.toString()

            // Clears InputFilters so none can change or reject the formatted replacement.
            s.filters = arrayOf()
        }
        // Runs in both branches; in the over-long case cardNumber and cardNumberChanged stay
        // untouched.
        s.replace(0, s.length, formattedCardNumber, 0, formattedCardNumber.length)

        // Fires on every pass that ends with exactly 16 digits, including edits that keep the
        // length at 16.
        if (currentText.length == MAX_INPUT_LENGTH) {
            cardNumberFilled.invoke()
        }
    }

    /**
     * numberPart is the whole field text with spaces; the state and the callback change only when
     * the brand differs.
     */
    private fun updateCardBrand(numberPart: String) {
        val cardBrand = getCardBrand(numberPart)
        if (this.cardBrand == cardBrand) return

        this.cardBrand = cardBrand
        val cvcCvvCount = if (cardBrand == CardBrand.AMERICAN_EXPRESS) {
            AMERICAN_EXPRESS_CVC_CVV_COUNT
        } else {
            DEFAULT_CVC_CVV_COUNT
        }
        this.cvcCvvCount = cvcCvvCount
        // UnionPay maps to the unknown icon, and UNKNOWN maps to null.
        cardBrandChanged.invoke(
            when (this.cardBrand) {
                CardBrand.AMERICAN_EXPRESS -> R.drawable.stripe_ic_amex
                CardBrand.MASTERCARD -> R.drawable.stripe_ic_mastercard
                CardBrand.DISCOVER -> R.drawable.stripe_ic_discover
                CardBrand.JCB -> R.drawable.stripe_ic_jcb
                CardBrand.DINERS_CLUB -> R.drawable.stripe_ic_diners
                CardBrand.VISA -> R.drawable.stripe_ic_visa
                CardBrand.UNIONPAY -> R.drawable.stripe_ic_unknown
                else -> null
            }
        )
    }

    /**
     * Strips whitespace, then requires the whole string to match, so any other non-digit makes it
     * false.
     */
    private fun hasAnyPrefix(s: String, pattern: Pattern) =
        pattern.matcher(s.replace("""\s""".toRegex(), "")).matches()

    @Suppress("ReturnCount", "ComplexMethod")
    private fun getCardBrand(numberPart: String): String {
        // The first matching pattern wins. Example: 3782 8224 becomes 37828224, matches ^(34|37)
        // and is American Express. An empty string, or a bare 35 or 22, matches nothing and is
        // UNKNOWN.
        return when {
            hasAnyPrefix(
                numberPart, Pattern.compile(
                    "^(34|37)[0-9]*$"
                )
            ) -> CardBrand.AMERICAN_EXPRESS

            hasAnyPrefix(
                numberPart, Pattern.compile(
                    "^(60|64|65)[0-9]*$"
                )
            ) -> CardBrand.DISCOVER

            hasAnyPrefix(
                numberPart, Pattern.compile(
                    "^(352[89]|35[3-8][0-9])[0-9]*$"
                )
            ) -> CardBrand.JCB

            hasAnyPrefix(
                numberPart, Pattern.compile(
                    "^(36|30|38|39)[0-9]*$"
                )
            ) -> CardBrand.DINERS_CLUB

            hasAnyPrefix(
                numberPart, Pattern.compile(
                    "^(4)[0-9]*$"
                )
            ) -> CardBrand.VISA

            hasAnyPrefix(
                numberPart,
                Pattern.compile("^(2221|2222|2223|2224|2225|2226|2227|2228|2229|222|223|224|225|226|227|228|229|23|24|25|26|270|271|2720|50|51|52|53|54|55|56|57|58|59|67)[0-9]*$")
            ) -> CardBrand.MASTERCARD

            hasAnyPrefix(numberPart, Pattern.compile("^(62|81)[0-9]*$")) -> CardBrand.UNIONPAY
            else -> CardBrand.UNKNOWN
        }
    }

    /**
     * String constants rather than an enum; the annotation marks fields such as cardBrand that
     * hold one of these values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CardBrand {
        companion object {
            const val AMERICAN_EXPRESS = "American Express"
            const val DINERS_CLUB = "Diners Club"
            const val DISCOVER = "Discover"
            const val JCB = "JCB"
            const val MASTERCARD = "MasterCard"
            const val UNIONPAY = "UnionPay"
            const val UNKNOWN = "Unknown"
            const val VISA = "Visa"
        }
    }
}
