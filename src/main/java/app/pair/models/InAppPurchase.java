/*
 * Describes one purchasable product with its ids, kind, duration and prices, mostly as public
 * fields plus a few getters, and passes it through a Parcel or Java serialization. Every numeric
 * field is boxed, so a value the server leaves out stays null rather than turning into 0.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A product the app offers. purchaseType is a Constants.PurchaseTypeEnum value, type a
 * Constants.PurchaseItemTypeEnum value; durationValue counts months, days or coins by type.
 */
public class InAppPurchase implements Serializable, Parcelable {

    public String inAppId;
    public String purchaseType;
    public String type;
    public Integer durationValue;
    public String durationText;
    public String period;
    /**
     * Prices are Doubles. totalPrice is what getTotalPrice returns, and periodPrice is kept
     * alongside it; nothing here links the two by calculation.
     */
    public Double totalPrice;
    public Double periodPrice;
    /**
     * percentSave is a number and percentText its ready-made text; nothing here derives one from
     * the other.
     */
    public Integer percentSave;
    public String percentText;
    public Integer priceLevel;

    public InAppPurchase() {
    }

    /**
     * Reads eleven fields in exactly the order writeToParcel writes them, and a mismatch would
     * shift every later field. The boxed fields go through readValue so nulls survive.
     */
    private InAppPurchase(Parcel in) {
        inAppId = in.readString();
        purchaseType = in.readString();
        type = in.readString();
        durationValue = (Integer) in.readValue(Integer.class.getClassLoader());
        durationText = in.readString();
        period = in.readString();
        totalPrice = (Double) in.readValue(Double.class.getClassLoader());
        periodPrice = (Double) in.readValue(Double.class.getClassLoader());
        percentSave = (Integer) in.readValue(Integer.class.getClassLoader());
        percentText = in.readString();
        priceLevel = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<InAppPurchase> CREATOR = new Creator<InAppPurchase>() {
        @Override
        public InAppPurchase createFromParcel(Parcel in) {
            return new InAppPurchase(in);
        }

        @Override
        public InAppPurchase[] newArray(int size) {
            return new InAppPurchase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inAppId);
        dest.writeString(purchaseType);
        dest.writeString(type);
        dest.writeValue(durationValue);
        dest.writeString(durationText);
        dest.writeString(period);
        dest.writeValue(totalPrice);
        dest.writeValue(periodPrice);
        dest.writeValue(percentSave);
        dest.writeString(percentText);
        dest.writeValue(priceLevel);
    }

    public String getInAppId() {
        return inAppId;
    }

    public String getType() {
        return type;
    }

    public Integer getDurationValue() {
        return durationValue;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public String getPercentText() {
        return percentText;
    }
}
