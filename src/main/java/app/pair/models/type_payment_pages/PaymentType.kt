package app.pair.models.type_payment_pages

import app.pair.constants.Constants

/**
 * Each value counts how many units of period fit into that plan length.
 */
interface PaymentType {
    val period: Constants.PaymentTypePeriod
    val denominator1month: Float
    val denominator3months: Float
    val denominator6months: Float
    val denominatorTrial: Float
}
