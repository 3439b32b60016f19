/*
 * Carries a connection page's hasNextPage flag and passes it through a Parcel or Java
 * serialization.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PageInfo implements Serializable, Parcelable {

    public Boolean hasNextPage;

    public PageInfo() {
    }

    private PageInfo(Parcel in) {
        // readValue paired with writeValue keeps a null flag apart from false, so callers must
        // handle null when unboxing.
        hasNextPage = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(hasNextPage);
    }
}
