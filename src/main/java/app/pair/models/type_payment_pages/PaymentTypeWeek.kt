package app.pair.models.type_payment_pages

import app.pair.constants.Constants

object PaymentTypeWeek : PaymentType {
    override val period = Constants.PaymentTypePeriod.WEEK
    override val denominator1month = 4f
    override val denominator3months = 12f
    /**
     * Six months count as 26.7 weeks, not 6 × 4 = 24.
     */
    override val denominator6months = 26.7f
    override val denominatorTrial = 4f
}
