package app.pair.models.type_payment_pages

import app.pair.constants.Constants

/**
 * Plan lengths counted in months: 1, 3 and 6; trial counts as one month.
 */
object PaymentTypeMonth : PaymentType {
    override val period = Constants.PaymentTypePeriod.MONTH
    override val denominator1month = 1f
    override val denominator3months = 3f
    override val denominator6months = 6f
    override val denominatorTrial = 1f
}
