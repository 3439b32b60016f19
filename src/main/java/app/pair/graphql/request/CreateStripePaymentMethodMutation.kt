/*
 * Builds a Stripe payment-method mutation from raw card fields, nesting them as one credit card
 * object under a single creditCardInput variable. The expiry month and year are sent as strings,
 * unchanged from what the caller passes.
 */
package app.pair.graphql.request

import app.pair.R

class CreateStripePaymentMethodMutation(
    cardNumber: String,
    expMonth: String,
    expYear: String,
    cvcCvv: String
) : GraphqlMutation(
    R.string.create_stripe_payment_method,
    MutationInput(
        creditCardInput = CreditCardInputType(
            number = cardNumber,
            expMonth = expMonth,
            expYear = expYear,
            cvc = cvcCvv
        )
    )
) {
    class MutationInput(creditCardInput: CreditCardInputType) : Input() {
        private val creditCardInput = creditCardInput
    }

    /**
     * Unlike CreateStripePaymentMethodMutationOld, this object carries no cardholder name, and
     * every field is non-null.
     */
    class CreditCardInputType(number: String, expMonth: String, expYear: String, cvc: String) {
        private val number = number
        private val expMonth = expMonth
        private val expYear = expYear
        private val cvc = cvc
    }
}
