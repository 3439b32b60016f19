/*
 * Formats a card-number field as the user types and reports its brand and digits through
 * callbacks. onTextChanged guesses the brand from the text's leading digits and reports it, with a
 * drawable id, only when it differs from the last brand reported. Each guess also rewrites the
 * static CardBrand.CVC_COUNT, which CvcTextWatcherOld reads as its length limit. afterTextChanged
 * strips the text to at most 16 digits, groups them in fours and writes them back. Because that
 * write fires the watcher again, currentNumber holds the last formatted text so the repeat call
 * does nothing.
 */
package app.pair.ui.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.pair.R
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class CardNumberTextWatcherOld(
    private val errorBlock: View,
    private val inputLayout: TextInputLayout,
    private val cardNumberChanged: (cardNumber: String) -> Unit,
    private val cardBrandChanged: (cardBrand: String, drawable: Int?) -> Unit,
    private val cardBrandEnded: () -> Unit
) : TextWatcher {

    /**
     * The companion holds brand names plus mutable CVC counts; these counts are static, so every
     * instance and CvcTextWatcherOld share one CVC_COUNT.
     */
    @Retention(AnnotationRetention.SOURCE)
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
            var DEFAULT_CVC_COUNT = 3
            var AMERICAN_EXPRESS_CVC_COUNT = 4
            /**
             * Rewritten on every getPossibleCardType call: 4 for American Express, 3 for any other
             * result.
             */
            var CVC_COUNT = DEFAULT_CVC_COUNT
        }
    }

    private var currentNumber = ""
    @CardBrand
    private var cardBrand: String = CardBrand.UNKNOWN

    init {
        // A new watcher resets the shared count, so an American Express value of 4 left by an
        // earlier instance does not carry over.
        CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
    }

    /**
     * Only brands other than UNKNOWN are looked up here; updateCardBrand sends a null drawable for
     * UNKNOWN.
     */
    private val brandResourceBrand = mapOf(
        CardBrand.AMERICAN_EXPRESS to R.drawable.stripe_ic_amex,
        CardBrand.DINERS_CLUB to R.drawable.stripe_ic_diners,
        CardBrand.DISCOVER to R.drawable.stripe_ic_discover,
        CardBrand.JCB to R.drawable.stripe_ic_jcb,
        CardBrand.MASTERCARD to R.drawable.stripe_ic_mastercard,
        CardBrand.VISA to R.drawable.stripe_ic_visa,
        CardBrand.UNIONPAY to R.drawable.stripe_ic_unknown,
        CardBrand.UNKNOWN to R.drawable.stripe_ic_unknown
    )

    private fun updateCardBrandFromNumber(partialNumber: String) {
        val brand = getPossibleCardType(partialNumber)
        updateCardBrand(brand)
    }

    private fun updateCardBrand(brand: String) {
        // Reports only changes, so typing more digits of an already detected brand fires no
        // callback.
        if (cardBrand == brand) {
            return
        }
        cardBrand = brand
        if (brand == CardBrand.UNKNOWN) {
            cardBrandChanged.invoke(brand, null)
        } else {
            cardBrandChanged.invoke(brand, brandResourceBrand[brand])
        }
    }

    /**
     * Patterns are tried in order and the first match wins. Each one must match the whole
     * whitespace-free string, so any non-digit gives Unknown. Example: "35" matches nothing and
     * stays Unknown, but "3528" matches JCB; "37" gives American Express with CVC_COUNT 4.
     */
    private fun getPossibleCardType(
        cardNumber: String
    ): String {
        var brand = CardBrand.UNKNOWN
        // Blank input resets CVC_COUNT to the default before returning.
        if (cardNumber.isBlank()) {
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
            return brand
        } else if (hasAnyPrefix(cardNumber, Pattern.compile("^(34|37)[0-9]*$"))) {
            CardBrand.CVC_COUNT = CardBrand.AMERICAN_EXPRESS_CVC_COUNT
            brand = CardBrand.AMERICAN_EXPRESS
        } else if (hasAnyPrefix(cardNumber, Pattern.compile("^(60|64|65)[0-9]*$"))) {
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
            brand = CardBrand.DISCOVER
        } else if (hasAnyPrefix(cardNumber, Pattern.compile("^(352[89]|35[3-8][0-9])[0-9]*$"))) {
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
            brand = CardBrand.JCB
        } else if (hasAnyPrefix(cardNumber, Pattern.compile("^(36|30|38|39)[0-9]*$"))) {
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
            brand = CardBrand.DINERS_CLUB
        } else if (hasAnyPrefix(cardNumber, Pattern.compile("^(4)[0-9]*$"))) {
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
            brand = CardBrand.VISA
        } else if (hasAnyPrefix(
                cardNumber, Pattern.compile(
                    "^(2221|2222|2223|2224|2225|2226|2227|2228|2229|222|223|224|225|226|227|228|" +
                            "229|23|24|25|26|270|271|2720|50|51|52|53|54|55|56|57|58|59|67)[0-9]*$"
                )
            )
        ) {
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
            brand = CardBrand.MASTERCARD
        } else if (hasAnyPrefix(cardNumber, Pattern.compile("^(62|81)[0-9]*$"))) {
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
            brand = CardBrand.UNIONPAY
        } else {
            // With no match, the count still returns to the default, dropping an American Express
            // 4 once the prefix stops matching.
            CardBrand.CVC_COUNT = CardBrand.DEFAULT_CVC_COUNT
        }
        return brand
    }

    private fun hasAnyPrefix(
        number: String,
        pattern: Pattern
    ): Boolean {
        // Whitespace is removed first so grouped text such as "3782 8224" is tested as "37828224".
        val matcher = pattern.matcher(number.replace("""\s""".toRegex(), ""))
        return matcher.matches()
    }


    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The brand is recomputed only when an edit starts within the first four characters, where
        // the prefixes lie; later edits keep the current brand.
        if (start < 4)
            updateCardBrandFromNumber(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Equal text means this call came from this watcher's own replace below, so it is ignored.
        if (s.toString() != currentNumber) {
            errorBlock.visibility = View.GONE
            inputLayout.run {
                error = null
                isErrorEnabled = false
            }
            var clean = s.toString().replace("\\s".toRegex(), "")
            // Only digits remain, e.g. "4242-42 a42" becomes "42424242".
            clean = clean.replace("[^\\d]".toRegex(), "")

            // With more than 16 digits, currentNumber stays unchanged and no callback fires, so
            // the replace below puts back the previous text and the keystroke is dropped.
            if (clean.length <= 16) {
                cardNumberChanged.invoke(clean)
                val sb = StringBuilder()
                for (i in 0 until clean.length) {
                    // A space goes before digits 5, 9 and 13, e.g. "4242424242" becomes "4242 4242
                    // 42".
                    if (i % 4 == 0 && i > 0) {
                        sb.append(" ")
                    }
                    sb.append(clean[i])
                }
                currentNumber = sb.toString()
                // With the filters cleared, no InputFilter can change or cut the formatted text
                // written next.
                s.filters = arrayOf()
            }

            s.replace(0, s.length, currentNumber, 0, currentNumber.length)
            // Fires whenever a change leaves exactly 16 digits, so the caller knows the number is
            // complete.
            if (clean.length == 16) {
                cardBrandEnded.invoke()
            }
        }
    }
}
