/*
 * Builds a card payment-method mutation under a query resource id chosen by the caller. It takes
 * integer expiry values and a cardholder name, and lets the card number, CVC and name be null.
 */
package app.pair.graphql.request

class CreateStripePaymentMethodMutationOld(
    queryId: Int,
    cardNumber: String?,
    expMonth: Int,
    expYear: Int,
    cvcCvv: String?,
    cardholderName: String?
) : GraphqlMutation(
    queryId, CreateStripePaymentMethodInput(
        CreateStripePaymentMethodInput.CreditCardInputType(
            cardNumber, expMonth.toString(), expYear.toString(), cvcCvv, cardholderName
        )
    )
) {
    class CreateStripePaymentMethodInput(creditCardInput: CreditCardInputType) :
        Input() {
        val creditCardInput = creditCardInput

        class CreditCardInputType(
            number: String?,
            expMonth: String,
            expYear: String,
            cvc: String?,
            cardholderName: String?
        ) {
            val number = number
            val expMonth = expMonth
            val expYear = expYear
            val cvc = cvc
            val cardholderName = cardholderName
        }
    }
}
