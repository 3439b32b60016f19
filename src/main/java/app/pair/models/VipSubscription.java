/*
 * Carries no data: the Parcel constructor reads nothing and writeToParcel writes nothing, so a
 * parcel round trip yields a new empty instance.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The viewer's VIP subscription; nothing reads its content.
 */
public class VipSubscription implements Serializable, Parcelable {

    public VipSubscription() {
    }

    /**
     * Matches the empty writeToParcel; a new field must be added to both, in the same order.
     */
    private VipSubscription(Parcel in) {
    }

    public static final Creator<VipSubscription> CREATOR = new Creator<VipSubscription>() {
        @Override
        public VipSubscription createFromParcel(Parcel in) {
            return new VipSubscription(in);
        }

        @Override
        public VipSubscription[] newArray(int size) {
            return new VipSubscription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
