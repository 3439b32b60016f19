/*
 * A card saved with Stripe, with id, brand, last four digits and an active flag, passed as a
 * Parcelable and copied through a copy constructor. The flag is a nullable Boolean when read, but
 * setActive only sets true or false.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A card saved with Stripe; active marks the one chosen for payment.
 */
public class StripeCard implements Serializable, Parcelable {

    public String id;
    public String brand;
    public String last4;
    /**
     * Nullable: null means the flag was not set, which differs from false.
     */
    public Boolean active;

    public StripeCard() {
    }

    /**
     * Copies field by field; all four field types are immutable, so the copy shares nothing that
     * can change under it. A null card throws NullPointerException.
     */
    public StripeCard(StripeCard card) {
        id = card.id;
        brand = card.brand;
        last4 = card.last4;
        active = card.active;
    }

    private StripeCard(Parcel in) {
        id = in.readString();
        brand = in.readString();
        last4 = in.readString();
        // readValue keeps a null active flag as null.
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<StripeCard> CREATOR = new Creator<StripeCard>() {
        @Override
        public StripeCard createFromParcel(Parcel in) {
            return new StripeCard(in);
        }

        @Override
        public StripeCard[] newArray(int size) {
            return new StripeCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(brand);
        dest.writeString(last4);
        dest.writeValue(active);
    }

    /**
     * Takes a primitive, which is autoboxed, so this setter can never put null back into active.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
