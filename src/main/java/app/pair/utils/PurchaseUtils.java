/*
 * Turns store product details into display strings for payment pages: formatted total and
 * per-period prices, and a percentage saving against a monthly product. An InAppPurchase is
 * matched by id to a PurchaseDetails entry in the shared Data lists. A PaymentType supplies the
 * divisor for the purchase's type and duration, and the result is formatted in the device locale
 * with the product's currency. The price methods return null when no details entry matches.
 */
package app.pair.utils;

import app.pair.R;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.models.InAppPurchase;
import app.pair.models.PurchaseDetails;
import app.pair.models.type_payment_pages.PaymentType;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class PurchaseUtils {
    /**
     * Resolves the divisor from the payment type first, so the purchase's type and duration decide
     * which denominator the per-period price uses.
     */
    public static String getPeriodPriceForPurchase(PaymentType paymentType, InAppPurchase inAppPurchase) {
        float period;
        period = getDelimiter(paymentType, inAppPurchase);

        return getPeriodPriceForPurchase(period, inAppPurchase);
    }

    /**
     * Returns null when the purchase has no details entry; otherwise the details compute the price
     * for the given period, which is formatted in the entry's own currency.
     */
    public static String getPeriodPriceForPurchase(float period, InAppPurchase purchase) {
        String str = null;
        PurchaseDetails purchaseDetails = getPurchaseDetails(purchase);
        if (purchaseDetails != null) {
            str = getFormattedPrice(purchaseDetails.priceCurrencyCode, purchaseDetails.getPriceForPeriod(period));
        }
        return str;
    }

    /**
     * Only default purchases with duration 3, 6 or 28 and trial purchases with duration 28 get a
     * denominator; every other combination yields 0. The duration is unboxed, so it must not be
     * null.
     */
    private static float getDelimiter(PaymentType paymentType, InAppPurchase purchase) {
        float f = 0.0f;
        Integer duration = purchase.getDurationValue();
        if (purchase.getType().equals(Constants.PurchaseItemTypeEnum.DEFAULT.getTypeValue())) {
            switch (duration.intValue()) {
                case 3:
                    f = paymentType.getDenominator3months();
                    break;
                case 6:
                    f = paymentType.getDenominator6months();
                    break;
                case 28:
                    f = paymentType.getDenominator1month();
                    break;
                default:
                    break;
            }
        } else if (purchase.getType().equals(Constants.PurchaseItemTypeEnum.TRIAL.getTypeValue()) && duration.intValue() == 28) {
            f = paymentType.getDenominatorTrial();
        }
        return f;
    }

    /**
     * Both purchases need a details entry, otherwise the result is null.
     */
    public static String getSaveForPurchase(PaymentType paymentType, InAppPurchase currentPurchase, InAppPurchase monthlyPurchase) {
        PurchaseDetails monthlyPurchaseDetails = getPurchaseDetails(monthlyPurchase);
        PurchaseDetails currentPurchaseDetails = getPurchaseDetails(currentPurchase);
        if (monthlyPurchaseDetails == null || currentPurchaseDetails == null) {
            return null;
        }
        float monthlyPurchaseDenominator = getDelimiter(paymentType, monthlyPurchase);
        float currentPurchaseDenominator = getDelimiter(paymentType, currentPurchase);
        float monthlyPurchasePrice = monthlyPurchaseDetails.getPriceForPeriod(monthlyPurchaseDenominator).floatValue();
        float currentPurchasePrice = currentPurchaseDetails.getPriceForPeriod(currentPurchaseDenominator).floatValue();
        Integer currentPurchaseDuration = currentPurchase.getDurationValue();
        // On TOTAL pages the current price is still a whole-term price, so it is divided by the
        // duration to compare per unit with the monthly price; for example 48 with a duration of 6
        // gives 8.
        if (paymentType.getPeriod().equals(Constants.PaymentTypePeriod.TOTAL)) {
            //    price total/countOfMonths->X   monthlyPrice->100%
            currentPurchasePrice = currentPurchasePrice / currentPurchaseDuration;
        }
        // The saving is the percentage drop from the monthly price, rounded: monthly 10 and
        // current 8 give (10 - 8) / 10 * 100 = 20, returned as "20". A dearer current price gives
        // a negative value.
        int save = Math.round((monthlyPurchasePrice - currentPurchasePrice) / monthlyPurchasePrice * 100);
        return String.valueOf(save);
    }

    /**
     * Formats the full product price with no division; null when no details entry matches.
     */
    public static String getTotalPriceForPurchase(InAppPurchase inAppPurchase) {
        String str = null;
        PurchaseDetails purchaseDetails = getPurchaseDetails(inAppPurchase);
        if (purchaseDetails != null) {
            str = getFormattedPrice(purchaseDetails.priceCurrencyCode, purchaseDetails.getPriceDecimal());
        }
        return str;
    }

    private static PurchaseDetails getPurchaseDetails(InAppPurchase inAppPurchase) {
        // Subscription purchases search the subscription list and all other types the in-app list;
        // a list that is still null yields null rather than an exception.
        List<PurchaseDetails> purchaseDetailsList = inAppPurchase.purchaseType.equals(Constants.PurchaseTypeEnum.SUBSCRIPTION.getTypeValue()) ?
                Data.PURCHASE_DETAILS_SUBS : Data.PURCHASE_DETAILS_IN_APP;
        if (purchaseDetailsList != null) {
            String productId = inAppPurchase.getInAppId();
            // The first entry with an equal product id wins, so later duplicates are ignored.
            for (PurchaseDetails purchaseDetails : purchaseDetailsList) {
                if (purchaseDetails.productId.equals(productId)) {
                    return purchaseDetails;
                }
            }
        }
        return null;
    }

    public static String getFormattedPrice(Double price) {
        // Always formats in USD; new BigDecimal(double) keeps the double's exact binary value,
        // which the two-digit cap then rounds.
        return getFormattedPrice("USD", new BigDecimal(price));
    }

    private static String getFormattedPrice(String currencyCode, BigDecimal price) {
        // The locale follows the device default while the currency comes from the code, so layout
        // is local but the symbol is the product's. Currency.getInstance throws
        // IllegalArgumentException for an unknown code.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.forLanguageTag(Locale.getDefault().toLanguageTag()));
        Currency currency = Currency.getInstance(currencyCode);
        format.setCurrency(currency);
        // With 0 to 2 fraction digits, 5 prints with no decimals, 9.5 with one, and 9.999 rounds
        // to 10.
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);
        return format.format(price);
    }

    /**
     * Periods are checked in this order, and a period matching none returns 0, which callers must
     * treat as no string resource.
     */
    public static int getSubscribePerStringId(PaymentType paymentType) {
        if (paymentType.getPeriod().equals(Constants.PaymentTypePeriod.TOTAL)) {
            return R.string.purchase_price_total;
        }
        if (paymentType.getPeriod().equals(Constants.PaymentTypePeriod.WEEK)) {
            return R.string.client_text_week;
        }
        if (paymentType.getPeriod().equals(Constants.PaymentTypePeriod.MONTH)) {
            return R.string.client_text_month;
        }
        if (paymentType.getPeriod().equals(Constants.PaymentTypePeriod.DAY)) {
            return R.string.client_text_day;
        }
        return 0;
    }
}
