package app.pair.models;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A store product's price, as Play Billing reports it.
 */
public class PurchaseDetails {

    public String productId;
    public String priceCurrencyCode;
    public long priceAmountMicros;

    public BigDecimal getPriceDecimal() {
        return BigDecimal.valueOf(priceAmountMicros, 6);
    }

    /**
     * The price split over the given number of periods, to the cent.
     */
    public BigDecimal getPriceForPeriod(float periods) {
        return getPriceDecimal().divide(BigDecimal.valueOf(periods), 2, RoundingMode.HALF_UP);
    }
}
